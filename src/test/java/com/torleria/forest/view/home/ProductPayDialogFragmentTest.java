/*
 * Tests ProductPayDialogFragment, which the product detail page opens for both add-to-cart and
 * buy-now. The two buttons share one dialog, and the result of submit depends on which button
 * opened it. setUp publishes product 1 with one SKU priced 20 and stock 10, then logs the buyer in
 * last so the dialog acts for the buyer. The dialog helper clicks a detail button and returns the
 * dialog's view, found by its fragment tag.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.view.shop.PayOrderActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The SKU dialog of a product: add to cart, buy now, quantity and login rules. */
@RunWith(RobolectricTestRunner.class)
public class ProductPayDialogFragmentTest {
    private AppRun app;
    private String buyer;

    @Before
    public void setUp() {
        app = new AppRun();
        ShopActivityTest.publish(app, app.login("13800000101"), "香樟树苗", "2");
        buyer = app.login("13800000102");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Clicks the given detail button, then looks up the shown dialog by the tag
     * "ProductPayDialogFragment".
     */
    private static View dialog(ProductDetailActivity detail, int button) {
        detail.findViewById(button).performClick();
        return AppRun.dialog(detail, "ProductPayDialogFragment");
    }

    @Test
    public void addsTwoOfTheSkuToTheCart() {
        View dialog = dialog(ProductDetailActivityTest.open("1"), R.id.productDetail_addShopCar);
        // The first three texts are the price, the stock of 10 and the shipping text that
        // sendmoney "0" gives.
        assertEquals(java.util.List.of("￥20.00", "库存10件", "包邮"), AppRun.texts(dialog).subList(0, 3));
        // The quantity starts at 1, so one add makes 2. That 2 is the qty the cart list must
        // report.
        dialog.findViewById(R.id.productPayDialog_addNumber).performClick();
        dialog.findViewById(R.id.productPayDialog_submit).performClick();
        // Adding to the cart is asynchronous, so the test waits for the success toast before
        // reading the server.
        AppRun.waitFor(() -> "加入购物车成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, app.post("/api/cartList", "{uid:'" + buyer + "'}").getAsJsonArray("dataList").get(0)
                .getAsJsonObject().get("qty").getAsInt());
    }

    @Test
    public void buyNowOpensTheOrderAndQuantityStaysWithinStock() {
        ProductDetailActivity detail = ProductDetailActivityTest.open("1");
        View dialog = dialog(detail, R.id.productDetail_pay);
        EditText number = dialog.findViewById(R.id.productPayDialog_payNumber);
        number.setText("10");
        // At 10, the same as the stock, one more add keeps the number at 10.
        dialog.findViewById(R.id.productPayDialog_addNumber).performClick();
        assertEquals("10", number.getText().toString());
        number.setText("");
        // An empty number is refused with a toast, and no activity is started.
        dialog.findViewById(R.id.productPayDialog_submit).performClick();
        assertEquals("数量不能为空", ShadowToast.getTextOfLatestToast());
        number.setText("3");
        dialog.findViewById(R.id.productPayDialog_submit).performClick();
        // Buy now does not create the order here. It starts PayOrderActivity with type
        // "saveOrder", the SKU id and the typed number "3".
        Intent order = shadowOf(detail).getNextStartedActivity();
        assertEquals(PayOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("saveOrder", order.getStringExtra("type"));
        assertEquals("1", order.getStringExtra("skuId"));
        assertEquals("3", order.getStringExtra("number"));

        UserInfoManager.clearUserInfo();
        // The same dialog, still open after the user info is cleared, now refuses with the login
        // toast.
        dialog.findViewById(R.id.productPayDialog_submit).performClick();
        assertEquals("请先登录后再继续操作", ShadowToast.getTextOfLatestToast());
    }
}
