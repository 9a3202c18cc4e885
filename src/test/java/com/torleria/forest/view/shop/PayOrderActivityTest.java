/*
 * Robolectric tests take PayOrderActivity through its two entry paths: the cart with every item
 * selected, and one product passed in intent extras. Addresses are added with app.post, and
 * pickAddress then chooses the first row in MyAddressActivity and comes back to the pay screen.
 * The Alipay path is simulated by setting the static PayTask.testResult, and the WeChat path by
 * calling WXPayEntryActivity.onResp directly. Afterwards the stored order is read back with
 * getOrderById or orderList. tearDown clears PayTask.testResult, because as a static it would
 * otherwise carry over into the next test.
 */
package com.torleria.forest.view.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.view.order.OrderActivity;
import com.torleria.forest.view.profile.MyAddressActivity;
import com.torleria.forest.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Confirming and paying an order: from the cart or a single product, choosing the address. */
@RunWith(RobolectricTestRunner.class)
public class PayOrderActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        PayTask.testResult = null;
        app.stop();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private void address(String name) {
        // The body is a loose JSON string with single quotes, and the uid from UserInfoManager
        // ties the new address to the current user.
        app.post("/api/addAddress", "{uid:'" + com.torleria.forest.common.UserInfoManager.getUid() + "',name:'" + name
                + "',phone:'13900000102',address:'花园路1号',province_city_town:'浙江省 杭州市 萧山区'}");
    }

    /** Picks the newest address in the list PayOrderActivity opens; returns its name. */
    private static String pickAddress(PayOrderActivity pay) {
        pay.findViewById(R.id.payOrder_address_group).performClick();
        MyAddressActivity list = AppRun.next(pay, MyAddressActivity.class);
        RecyclerView rv = list.findViewById(R.id.myAddress_rv);
        // The address list fills after loading, so row 0 does not exist until the adapter reports
        // items.
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() > 0);
        View row = AppRun.row(rv, 0);
        row.findViewById(R.id.addressListItem_group).performClick();
        // Clicking a row in this flow ends MyAddressActivity; the name is read from the same row
        // view after the click.
        assertTrue(list.isFinishing());
        return ((TextView) row.findViewById(R.id.addressListItem_name)).getText().toString();
    }

    @Test
    public void cartOrderIsPaidWithChosenAddress() {
        ShoppingCarActivityTest.fillCart(app);
        address("张三");
        address("李四");
        ShoppingCarActivity cart = ShoppingCarActivityTest.open(2);
        cart.findViewById(R.id.shoppingCar_bottom_selectAll).performClick();
        cart.findViewById(R.id.shoppingCar_bottom_pay).performClick();
        PayOrderActivity pay = AppRun.next(cart, PayOrderActivity.class);
        // Two addresses are added, 张三 and then 李四. The pay screen starts on 张三, while the list's
        // first row, which pickAddress takes, is 李四.
        AppRun.waitFor(() -> "张三".equals(text(pay, R.id.payOrder_userName)));
        // The total ￥50.00 and the first goods row at 25.00 are the values this cart is expected
        // to give.
        assertEquals("￥50.00", text(pay, R.id.payOrder_money));
        View row = AppRun.row(pay.findViewById(R.id.payOrder_goods_rv), 0);
        assertEquals("25.00", ((TextView) row.findViewById(R.id.payOrderItem_money)).getText().toString());
        assertEquals("李四", pickAddress(pay));
        assertEquals("李四", text(pay, R.id.payOrder_userName));
        ((EditText) pay.findViewById(R.id.payOrder_input)).setText("请用纸箱包装");

        pay.findViewById(R.id.payOrder_submit).performClick();
        View dialog = AppRun.dialog(pay, "PayBottomDialog");
        // The payment dialog repeats the same ￥50.00 total, and the check is made against all of
        // its texts.
        assertTrue(AppRun.texts(dialog).contains("购物结算支付:￥50.00"));
        dialog.findViewById(R.id.payDialog_zfb_group).performClick();
        // The result is set after the Alipay option is chosen and before the pay button is
        // pressed. With this status the screen finishes and opens PaySuccessActivity, which
        // carries the new orderId.
        PayTask.testResult = Map.of("resultStatus", "9000");
        dialog.findViewById(R.id.payDialogBtn).performClick();
        AppRun.waitFor(pay::isFinishing);
        String orderId = AppRun.next(pay, PaySuccessActivity.class).getIntent().getStringExtra("orderId");
        // Reading the order back shows that the picked address and the remark were saved, not just
        // displayed.
        JsonObject order = app.post("/api/getOrderById", "{uid:'" + com.torleria.forest.common.UserInfoManager.getUid()
                + "',orderId:'" + orderId + "'}");
        assertEquals("李四", order.get("userName").getAsString());
        assertEquals("请用纸箱包装", order.get("remarks").getAsString());
    }

    @Test
    public void singleProductNeedsAddressAndCancelledWechatPayOpensOrders() {
        ShoppingCarActivityTest.fillCart(app);
        // The product is fetched through the same API and then deserialized into the bean that the
        // activity expects as productInfo.
        ProductDetailBean product = new Gson().fromJson(app.post("/api/getProductById", "{id:'1'}"), ProductDetailBean.class);
        Intent intent = new Intent().putExtra("type", "saveOrder").putExtra("productInfo", product)
                .putExtra("skuId", "1").putExtra("number", "2");
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, intent).setup().get();
        // No address exists yet, so loading raises the add-address toast. Submitting before any
        // pick raises a different toast, checked two lines below.
        AppRun.waitFor(() -> "请先添加收货地址".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("￥25.00", text(pay, R.id.payOrder_money));
        pay.findViewById(R.id.payOrder_submit).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        address("王五");
        pickAddress(pay);

        pay.findViewById(R.id.payOrder_submit).performClick();
        // The pay button is pressed without choosing an option. The wait below treats pay_type "1"
        // on the newest order as the sign that this choice was recorded.
        AppRun.dialog(pay, "PayBottomDialog").findViewById(R.id.payDialogBtn).performClick();
        String uid = com.torleria.forest.common.UserInfoManager.getUid();
        // The first entry in orderList is taken as the order just submitted.
        String orderId = app.post("/api/orderList", "{uid:'" + uid + "'}").getAsJsonArray("dataList").get(0).getAsJsonObject().get("orderId").getAsString();
        AppRun.waitFor(() -> "1".equals(app.post("/api/getOrderById", "{uid:'" + uid + "',orderId:'" + orderId + "'}").get("pay_type").getAsString()));
        AppRun.replied();
        PayResp cancelled = new PayResp();
        cancelled.errCode = PayResp.ErrCode.ERR_USER_CANCEL;
        // extData carries the single-product type and the 25.00 amount as a JSON string on the
        // response.
        cancelled.extData = "{\"type\":\"payForSingle\",\"money\":\"25.00\"}";
        // onResp is called on a freshly built WXPayEntryActivity, so no real WeChat callback is
        // involved.
        Robolectric.buildActivity(WXPayEntryActivity.class).setup().get().onResp(cancelled);
        assertEquals("支付取消/失败", ShadowToast.getTextOfLatestToast());
        // A cancelled payment finishes the pay screen and opens OrderActivity on the allOrder
        // filter.
        assertTrue(pay.isFinishing());
        assertEquals("allOrder", AppRun.next(pay, OrderActivity.class).getIntent().getStringExtra("type"));
    }
}
