/*
 * Drives the order list screen against the AppRun harness. `order` builds a seller's product, the
 * buyer's address and an order, then moves the order to the wanted stage through server calls.
 * `tab` waits for one page's rows, and `buttons` reads a row's two action labels. The tests reach
 * the screen from the mine tab, as buyer and as seller, and after a cancelled WeChat payment, and
 * check tab titles, button labels and amounts. The fragment tests in this package reuse these
 * static helpers.
 */
package com.torleria.forest.view.order;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.MainActivity;
import com.torleria.forest.view.shop.PayOrderActivity;
import com.torleria.forest.wxapi.WXPayEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The order list: opened from the mine tab and after a failed payment; tab "0" all, "1" unpaid. */
@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {
    /**
     * setUp gives each test its own AppRun, and tearDown stops it when the test ends.
     */
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * b's shop sells 红枫 (100 a piece, 10 freight); a buys two, and the order goes as far as the
     * stage: 1 unpaid, 2 paid, 3 shipped, 4 received. a stays logged in; returns the order id.
     */
    static String order(AppRun app, int stage) {
        // The seller logs in first so the product is theirs. The buyer logs in after and stays the
        // current user when the method returns. The 100 price and 10 freight give an order of 2
        // pieces a total of 2 × 100 + 10 = 210.
        String seller = app.login("13800000002");
        app.post("/api/saveProduct", "{uid:'" + seller + "',title:'红枫',sendmoney:'10',skuList:[{title:'1米',price:'100',stock:'5'}]}");
        String buyer = app.login("13800000001");
        app.post("/api/addAddress", "{uid:'" + buyer + "',name:'张三',phone:'13800000001',address:'龙井路1号',province_city_town:'浙江省_杭州市_西湖区'}");
        // The order refers to sku 1 and address 1, and its id is read from the response's id
        // field.
        String id = app.post("/api/saveOrder", "{uid:'" + buyer + "',sku_id:'1',address_id:'1',number:'2',message:'请尽快发货'}")
                .get("id").getAsString();
        // Stages build on each other: stage 3 runs both the payment notice and the shipment, while
        // stage 1 returns right after saving and leaves the order unpaid.
        if (stage > 1) app.server.notifyPaid(id);
        if (stage > 2) app.post("/api/sendGoods", "{uid:'" + seller + "',id:'" + id + "',trackingNumber:'SF1001'}");
        // Per the stage list above, this buyer's getOrder call is the step that brings the order
        // to received at stage 4.
        if (stage > 3) app.post("/api/getOrder", "{uid:'" + buyer + "',id:'" + id + "'}");
        return id;
    }

    /** The order rows of the tab, once loaded. */
    static RecyclerView tab(OrderActivity orders, int index, int rows) {
        // Picks the page by its place in the fragment manager, so index 0 means the all tab and 1
        // the unpaid tab only if the fragments are listed in tab order.
        Fragment page = orders.getSupportFragmentManager().getFragments().get(index);
        RecyclerView list = page.requireView().findViewById(R.id.orderAll_rv);
        // Waits for an exact row count rather than any rows, so a list still holding partial data
        // does not pass.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    /**
     * Returns the first and second button labels in that order, so callers compare against a
     * two-element list.
     */
    static List<String> buttons(RecyclerView list, int position) {
        View row = AppRun.row(list, position);
        return List.of(((TextView) row.findViewById(R.id.orderListItem_btn1)).getText().toString(),
                ((TextView) row.findViewById(R.id.orderListItem_btn2)).getText().toString());
    }

    @Test
    public void mineTabOpensAllOrdersAndTheUnpaidTab() {
        // Leaves one paid order of two pieces. The buyer, still logged in, then places a second
        // order of one piece that stays unpaid.
        order(app, 2);
        app.post("/api/saveOrder", "{uid:'" + UserInfoManager.getUid() + "',sku_id:'1',address_id:'1',number:'1'}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.mine_order).performClick();
        OrderActivity orders = AppRun.next(main, OrderActivity.class);
        ViewPager pager = orders.findViewById(R.id.order_viewPager);
        assertEquals("全部", pager.getAdapter().getPageTitle(0));
        assertEquals("待付款", pager.getAdapter().getPageTitle(1));
        // The newer unpaid order is row 0 and the paid one is row 1, so the all tab lists the
        // latest first.
        RecyclerView all = tab(orders, 0, 2);
        assertEquals(List.of("取消订单", "立即支付"), buttons(all, 0));
        assertEquals(List.of("联系卖家", "确认收货"), buttons(all, 1));
        RecyclerView unpaid = tab(orders, 1, 1);
        // One piece at 100 plus 10 freight gives 100 + 10 = 110.00.
        assertEquals("110.00", ((TextView) AppRun.row(unpaid, 0).findViewById(R.id.orderListItem_payMoney)).getText().toString());
    }

    @Test
    public void mineTabOpensTheShopsOrdersWithTheirFreight() {
        order(app, 2);
        // Switches to the seller so the mine tab's shop orders show the order they received.
        app.login("13800000002");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_mine).performClick();
        main.findViewById(R.id.mine_shop_order).performClick();
        View row = AppRun.row(tab(AppRun.next(main, OrderActivity.class), 0, 1), 0);
        assertEquals("10.00", ((TextView) row.findViewById(R.id.shopOrderListItem_freight_money)).getText().toString());
        // Two pieces at 100 plus the 10 freight shown above gives 2 × 100 + 10 = 210.00.
        assertEquals("210.00", ((TextView) row.findViewById(R.id.shopOrderListItem_payMoney)).getText().toString());
    }

    @Test
    public void failedPaymentOfANewOrderOpensAllOrders() {
        order(app, 2);
        // The product is read back from the server, so the payment screen gets the product and sku
        // that the order helper saved.
        ProductDetailBean product = new Gson().fromJson(app.post("/api/getProductById", "{id:'1'}"), ProductDetailBean.class);
        PayOrderActivity pay = Robolectric.buildActivity(PayOrderActivity.class, new Intent().putExtra("productInfo", product)
                .putExtra("type", "saveOrder").putExtra("skuId", "1").putExtra("number", "1")).setup().get();
        // Submits only after the address hint hides, since the buyer already has a saved address.
        AppRun.waitFor(() -> pay.findViewById(R.id.payOrder_address_hint).getVisibility() == View.GONE);
        pay.findViewById(R.id.payOrder_submit).performClick();
        AppRun.dialog(pay, "PayBottomDialog").findViewById(R.id.payDialogBtn).performClick();
        // Polls the server until this order's pay_type reads 1, so the WeChat reply below comes
        // after the order was placed through the pay dialog.
        AppRun.waitFor(() -> app.post("/api/getOrderById", "{uid:'" + UserInfoManager.getUid() + "',orderId:'20210002'}")
                .get("pay_type").getAsString().equals("1"));
        AppRun.replied();
        PayResp resp = new PayResp();
        // A user cancel tagged payForSingle, with 110.00 (one piece plus freight), takes the
        // failure path of the payment result.
        resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        resp.extData = "{\"type\":\"payForSingle\",\"money\":\"110.00\"}";
        Robolectric.buildActivity(WXPayEntryActivity.class, AppRun.fromWeChat(resp)).setup();
        AppRun.waitFor(pay::isFinishing);
        assertEquals("支付取消/失败", ShadowToast.getTextOfLatestToast());
        // After the failure the payment screen opens the order list, whose unpaid tab holds the
        // new order with cancel and pay still offered.
        OrderActivity orders = AppRun.next(pay, OrderActivity.class);
        assertEquals(List.of("取消订单", "立即支付"), buttons(tab(orders, 1, 1), 0));
    }
}
