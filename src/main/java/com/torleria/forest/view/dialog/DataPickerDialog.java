/*
 * Shows a bottom sheet with a date-time picker bounded to the next two years, slides it in as soon
 * as its views are bound, and keeps the latest picked value in currentTime. Confirming posts that
 * value as a decimal string of milliseconds under "ask_buy_product_time" through EventBusHelper,
 * then slides the sheet out and dismisses it. Tapping the backdrop or the cancel text only slides
 * it out. The fragment registers itself with EventBusHelper when its view is created.
 */
package com.torleria.forest.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import cn.coderdream.anim.MAnim;

import com.loper7.date_time_picker.DateTimePicker;
import com.orhanobut.logger.Logger;
import com.torleria.forest.R;
import com.torleria.forest.base.BaseDialogFragment;
import com.torleria.forest.helper.event.EventBusHelper;
import com.torleria.forest.helper.event.EventMessage;

import java.util.Objects;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 介绍：日期选择器
 */

public class DataPickerDialog extends BaseDialogFragment {

    private View mView;
    private DateTimePicker mDataPicker;
    private TextView mDismiss;
    private TextView mSubmit;
    private LinearLayout mDataPickerGroup;
    private View mDataPickerBackground;

    /**
     * The picked time; starts as the time the picker shows by default (now).
     */
    private long currentTime = System.currentTimeMillis();

    /**
     * The steps must run in this order: the layout is inflated before initView looks up its
     * children, and initView runs before initClick because the click handlers are set on the
     * fields initView fills.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //注册EventBus
        EventBusHelper.getInstance().register(this);
        // A transparent window background leaves only the inflated layout visible, so the backdrop
        // view's alpha decides how dark the area behind the sheet looks.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        mView = inflater.inflate(R.layout.fragment_datapicker_dialog, container, false);
        initView();
        initClick();
        return mView;
    }

    private void initClick() {
        mDataPickerBackground.setOnClickListener(view -> initDismissDialog());
        mDismiss.setOnClickListener(v -> initDismissDialog());
        //提交
        mSubmit.setOnClickListener(v -> {
            // currentTime holds the last value from the change listener, or the field's starting
            // time if the picker was never moved.
            EventBusHelper.getInstance().postStringOK("ask_buy_product_time", currentTime + "");
            initDismissDialog();
        });
    }

    private void initDismissDialog() {
        // with is an inner class of the object getInstance returns, hence the qualified new; the
        // group moves from 0 through dp2px(-20) to dp2px(301), and dismiss is chained through call
        // instead of being run at once.
        MAnim.getInstance()
                .new with(mDataPickerGroup)
                .translationY(300, new LinearInterpolator(), 0f, dp2px(-20f), dp2px(300f + 1f))
                .call(this::dismiss)
                .start();
    }

    private void initView() {
        mDataPicker = mView.findViewById(R.id.dataPicker_view);
        mDismiss = mView.findViewById(R.id.dataPicker_dismiss);
        mSubmit = mView.findViewById(R.id.dataPicker_submit);
        mDataPickerGroup = mView.findViewById(R.id.dataPicker_group);
        mDataPickerBackground = mView.findViewById(R.id.dataPicker_Bg);
        mDataPickerBackground.setAlpha(getAlphaBackground());
        mDataPicker.setDisplayType(new int[]{0, 1, 2});
        mDataPicker.setDefaultMillisecond(System.currentTimeMillis());
        mDataPicker.setMinMillisecond(System.currentTimeMillis());
        // The 1000L turns the product into a long before it grows: 365*24*60*60 = 31,536,000 fits
        // in an int, times 1000L gives 31,536,000,000 ms, and times 2 gives 63,072,000,000 ms,
        // which is 730 days past now.
        mDataPicker.setMaxMillisecond(System.currentTimeMillis() + 365 * 24 * 60 * 60 * 1000L * 2);
        mDataPicker.showLabel(true);
        //主题颜色
        mDataPicker.setThemeColor(ContextCompat.getColor(Objects.requireNonNull(getActivity()), R.color.textColorGreen));
        //字体大小
        mDataPicker.setTextSize(15);

        // Each change overwrites currentTime, so only the last value before submit is posted.
        mDataPicker.setOnDateTimeChangedListener(dateTime -> {
            Logger.d(dateTime);
            currentTime = dateTime;
            return null;
        });
        initShowDialog();
    }

    //显示Dialog
    private void initShowDialog() {
        // The reverse of initDismissDialog: the group starts dp2px(301) down, passes dp2px(-20)
        // and settles at 0, so the sheet overshoots a little on entry.
        MAnim.getInstance()
                .new with(mDataPickerGroup)
                .translationY(300, new LinearInterpolator(), dp2px(300f + 1f), dp2px(-20f), 0f)
                .start();
    }

    /**
     * EventBus 接收事件
     *
     * @param event 消息
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMainEventThread(EventMessage event) {
        // Only action 273 is forwarded to eventMessageOk; any other action is dropped.
        switch (event.getEventAction()) {
            case 273:
                eventMessageOk(event);
                break;
            default:
                break;
        }
    }

    private void eventMessageOk(EventMessage event) {

    }
}
