/*
 * Shows a bottom payment sheet for an order whose id, type and amount come from the fragment
 * arguments. The user picks WeChat (payType "1", the default) or Alipay ("2"), and the pay button
 * asks an auth or order presenter to create the payment. The presenter answers through the View
 * callbacks here: WeChat orders go to WeChatPayHelper, while Alipay order strings are paid on a
 * worker thread whose result comes back to mHandler on the main looper. A 9000 Alipay status is
 * re-posted through EventBus as a "pay_type" event, which this dialog also receives in
 * onMainEventThread to toast and slide itself out.
 */
package com.torleria.forest.view.dialog;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.coderdream.anim.MAnim;

import com.alipay.sdk.app.PayTask;
import com.orhanobut.logger.Logger;
import com.torleria.forest.R;
import com.torleria.forest.base.BaseDialogFragment;
import com.torleria.forest.bean.WechatOrderInfo;
import com.torleria.forest.bean.ZfbOrderInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;
import com.torleria.forest.helper.pay.PayResult;
import com.torleria.forest.helper.wechat.WeChatPayHelper;
import com.torleria.forest.mvp.contract.PayAuthContract;
import com.torleria.forest.mvp.contract.PayOrderContract;
import com.torleria.forest.mvp.presenter.PayAuthPresenter;
import com.torleria.forest.mvp.presenter.PayOrderPresenter;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支付订单窗口
 *
 */
public class PayBottomDialog   extends BaseDialogFragment implements PayAuthContract.View, PayOrderContract.View {

  private View mView;
  private LinearLayout mPayDialogGroup;
  private TextView mPayDialogMoney;
  private View payDialogBg;
  private LinearLayout payDialogWechatGroup;
  private ImageView payDialogWechatCheck;
  private LinearLayout payDialogZfbGroup;
  private ImageView payDialogZfbCheck;
  private TextView payDialogBtn;
  //支付方式默认：微信
  private String payType = "1";

  /**
   * Read from the arguments in initView and null when no arguments were given; orderType chooses
   * both the label text and the presenter used for payment.
   */
  private String orderId;
  private String orderType;
  private String orderMoney;
  //支付宝支付结果回调
  public static final int SDK_PAY_FLAG = 123456;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    // Registration happens on each view creation, and events reach this dialog through
    // onMainEventThread.
    EventBusHelper.getInstance().register(this);

    if (getDialog() != null && (getDialog().getWindow()) != null) {
      // A fully transparent window background leaves only the inflated layout visible, whose
      // backdrop alpha is set in initView.
      getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    }
    mView = inflater.inflate(R.layout.fragment_pay_bottom_dialog, container, false);
    initView();
    // initView must run first, because the listeners are attached to the views it looks up.
    initClick();
    return mView;
  }

  private void initClick() {
    //隐藏自己
    this.payDialogBg.setOnClickListener(view -> initDismissDialog());
    //切换-微信支付
    this.payDialogWechatGroup.setOnClickListener(view -> {
      this.payDialogWechatCheck.setImageResource(R.mipmap.icon_checked);
      this.payDialogZfbCheck.setImageResource(R.mipmap.icon_unchecked);
      payType = "1";
    });
    //切换-支付宝支付
    this.payDialogZfbGroup.setOnClickListener(view -> {
      this.payDialogZfbCheck.setImageResource(R.mipmap.icon_checked);
      this.payDialogWechatCheck.setImageResource(R.mipmap.icon_unchecked);
      //2-支付宝支付
      payType = "2";
    });
    this.payDialogBtn.setOnClickListener(view -> {
      String userId = UserInfoManager.getUid();
      // orderType must be non-null here, since switching on a null String throws
      // NullPointerException; any type not listed matches no case, and nothing is sent.
      switch (orderType) {
        case "personAuth":
        case "companyAuth":
          // A new presenter is created on each tap; its replies arrive in the View callbacks
          // below, where payType decides which payment path applies.
          new PayAuthPresenter(PayBottomDialog.this).onPayAuthOrder(userId, orderId, payType);
          break;
        case "payForCart":
        case "payForSingle":
        case "payForOrderView":
          new PayOrderPresenter(PayBottomDialog.this).onPayOrder(userId, orderId, payType);
          break;
      }
    });
  }

  /**
   * Runs the show animation's values in reverse order (0, -20dp, 341dp over 300) and dismisses
   * only from the animation's callback, so the sheet slides out before the fragment goes away.
   */
  private void initDismissDialog() {
    MAnim.getInstance()
        .new with(mPayDialogGroup)
        .translationY(300, new LinearInterpolator(), 0, dp2px(-20), dp2px(341))
        .call(this::dismiss)
        .start();
  }

  private void initView() {
    mPayDialogGroup = mView.findViewById(R.id.payDialog_group);
    mPayDialogMoney = mView.findViewById(R.id.payDialog_money);
    payDialogBg = mView.findViewById(R.id.payDialogBg);
    payDialogBg.setAlpha(getAlphaBackground());

    payDialogWechatGroup = mView.findViewById(R.id.payDialog_wechat_group);
    payDialogWechatCheck = mView.findViewById(R.id.payDialog_wechatCheck);
    payDialogZfbGroup = mView.findViewById(R.id.payDialog_zfb_group);
    payDialogZfbCheck = mView.findViewById(R.id.payDialog_zfbCheck);
    payDialogBtn = mView.findViewById(R.id.payDialogBtn);

    Bundle argument = getArguments();
    if (argument != null) {
      orderId = argument.getString("orderId");
      orderType = argument.getString("orderType");
      orderMoney = argument.getString("orderMoney");
    }
    // The three shopping types share one label; a type not listed here keeps the layout's own
    // text.
    if ("personAuth".equals(orderType)) {
      mPayDialogMoney.setText("个人认证费用支付:￥" + orderMoney);
    } else if ("companyAuth".equals(orderType)) {
      mPayDialogMoney.setText("企业认证费用支付:￥" + orderMoney);
    } else if ("promotion".equals(orderType)) {
      mPayDialogMoney.setText("推广费用支付:￥" + orderMoney);
    } else if ("payForCart".equals(orderType)) {
      mPayDialogMoney.setText("购物结算支付:￥" + orderMoney);
    } else if ("payForSingle".equals(orderType)) {
      mPayDialogMoney.setText("购物结算支付:￥" + orderMoney);
    } else if ("payForOrderView".equals(orderType)) {
      mPayDialogMoney.setText("购物结算支付:￥" + orderMoney);
    }
    // Starts the slide-in only after the label text is set.
    initShowDialog();
  }

  private void initShowDialog() {
    MAnim.getInstance()
        .new with(mPayDialogGroup)
        .translationY(300, new LinearInterpolator(), dp2px(341), dp2px(-20), 0)
        .start();
  }

  @Override
  public void onPayAuthWechatSuccess(WechatOrderInfo wechatOrderInfo) {
    // Acts only while WeChat is still selected and the server result is "0"; any other reply is
    // ignored without a message.
    if ("1".equals(payType)) {
      if (wechatOrderInfo != null && "0".equals(wechatOrderInfo.getResult())) {
        WechatOrderInfo.BodyBean wechatOrder = wechatOrderInfo.getBody();
        if (wechatOrder != null) {
          // Built by concatenation, so orderType "payForCart" with money "12.50" gives
          // {"type":"payForCart","money":"12.50"}.
          String props = "{\"type\":\"" + orderType + "\",\"money\":\"" + orderMoney + "\"}";
          WeChatPayHelper.payOrder(getActivity(), wechatOrder, props);
        }
      }
    }
  }

  @Override
  public void onPayAuthZfbSuccess(ZfbOrderInfo zfbOrderInfo) {
    if (zfbOrderInfo != null && !StringHelper.isEmpty(zfbOrderInfo.getBody())) {
      // payV2 waits for the Alipay flow to finish, so it runs on a new thread; the result map goes
      // to mHandler instead of touching views from that thread.
      Runnable payRunnable = () -> {
        PayTask aliPay = new PayTask(getActivity());
        Map<String, String> result = aliPay.payV2(zfbOrderInfo.getBody(), true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      };
      //启动支付线程
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    }
  }

  /**
   * Bound to the main looper, so the toast and the EventBus post run on the UI thread; only
   * SDK_PAY_FLAG messages are handled.
   */
  private Handler mHandler = new Handler(Looper.getMainLooper()) {

    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case SDK_PAY_FLAG:
          PayResult payResult = new PayResult((Map<String, String>) msg.obj);
          Logger.d(msg.obj);
          //9000 表示支付成功
          if ("9000".equals(payResult.getResultStatus())) {
            // Success is broadcast instead of handled here, so this dialog and any other
            // subscriber react through onMainEventThread.
            EventBusHelper.getInstance().postStringOK("pay_type", orderType);
          } else {
            showToast("支付失败");
          }
          break;
        default:
          break;
      }
    }
  };

  /**
   * Toasts success for the four listed types, but slides the dialog out for every "pay_type"
   * event, including types without a toast.
   */
  public void eventMessageOk(EventMessage eventMessage) {
    Logger.d("message:" + eventMessage.getEventType());
    if (eventMessage.getEventType().equals("pay_type")) {
      if ("personAuth".equals(eventMessage.getEventStringMsg())) {
        Logger.d("message支付成功:" + eventMessage.getEventType());
        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
      } else if ("payForCart".equals(eventMessage.getEventStringMsg())) {
        Logger.d("message支付成功:" + eventMessage.getEventType());
        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
      } else if ("payForSingle".equals(eventMessage.getEventStringMsg())) {
        Logger.d("message支付成功:" + eventMessage.getEventType());
        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
      } else if ("payForOrderView".equals(eventMessage.getEventStringMsg())) {
        Logger.d("message支付成功:" + eventMessage.getEventType());
        Toast.makeText(getActivity(), "支付成功", Toast.LENGTH_LONG).show();
      }
      initDismissDialog();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMainEventThread(EventMessage eventMessage) {
    // Only action 273 is routed to eventMessageOk; other actions are ignored.
    switch (eventMessage.getEventAction()) {
      case 273:
        eventMessageOk(eventMessage);
        break;
    }
  }

  /**
   * Empty loading callbacks: no progress is shown, and presenter errors reach no display.
   */
  @Override
  public void onStartLoading() {

  }

  /**
   * Same WeChat handling as onPayAuthWechatSuccess, applied to shopping orders from
   * PayOrderPresenter.
   */
  @Override
  public void onPayOrderSuccess(WechatOrderInfo wechatOrderInfo) {
    //1-微信支付
    if ("1".equals(payType)) {
      if (wechatOrderInfo != null && "0".equals(wechatOrderInfo.getResult())) {
        WechatOrderInfo.BodyBean wechatOrder = wechatOrderInfo.getBody();
        if (wechatOrder != null) {
          String props = "{\"type\":\"" + orderType + "\",\"money\":\"" + orderMoney + "\"}";
          WeChatPayHelper.payOrder(getActivity(), wechatOrder, props);
        }
      }
    }
  }

  @Override
  public void onZfbPayOrderSuccess(ZfbOrderInfo zfbOrderInfo) {
    // Same Alipay flow as onPayAuthZfbSuccess; a null reply or empty body starts no payment.
    if (zfbOrderInfo != null && !StringHelper.isEmpty(zfbOrderInfo.getBody())) {
      Runnable payRunnable = () -> {
        PayTask aliPay = new PayTask(getActivity());
        Map<String, String> result = aliPay.payV2(zfbOrderInfo.getBody(), true);
        Message msg = new Message();
        msg.what = SDK_PAY_FLAG;
        msg.obj = result;
        mHandler.sendMessage(msg);
      };
      //启动支付线程
      Thread payThread = new Thread(payRunnable);
      payThread.start();
    }
  }

  @Override
  public void onEndLoading() {

  }

  @Override
  public void onLoadError(String desc) {

  }
}
