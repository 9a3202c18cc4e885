/*
 * Runs the shopping cart under Robolectric against the AppRun backend. fillCart seeds the cart
 * through the server, and open waits for the expected number of rows to load. PayOrderActivityTest
 * uses both helpers too. The tests cover selecting all items, the total and count on the bottom
 * bar, raising a quantity, and handing the selection to checkout. They also cover the two checkout
 * refusals and deleting every selected row.
 */
package com.torleria.forest.view.shop;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.ShopCarList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shopping cart: selecting, quantities, the total, deleting, going to checkout. */
@RunWith(RobolectricTestRunner.class)
public class ShoppingCarActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** One seller's two items in the buyer's cart (added through the server): 10.00 ×2 and 20.00 ×1, freight 5.00. */
    static void fillCart(AppRun app) {
        // Each login switches the current user. The seller must be logged in to create the
        // product, the buyer to fill the cart. The buyer stays logged in when this returns.
        String seller = app.login("13900000101");
        app.post("/api/saveProduct", "{uid:'" + seller + "',title:'桂花',sendmoney:'5',skuList:[{title:'A',price:'10',stock:'5'},{title:'B',price:'20',stock:'5'}]}");
        String buyer = app.login("13900000102");
        app.post("/api/addCart", "{uid:'" + buyer + "',sku_id:'1',count:2}");
        app.post("/api/addCart", "{uid:'" + buyer + "',sku_id:'2',count:1}");
    }

    /**
     * Waits until the adapter holds exactly the given number of rows, 2 after fillCart. Any other
     * count makes the wait fail to settle.
     */
    static ShoppingCarActivity open(int rows) {
        ShoppingCarActivity cart = Robolectric.buildActivity(ShoppingCarActivity.class).setup().get();
        RecyclerView rv = cart.findViewById(R.id.shoppingCar_Rv);
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == rows);
        return cart;
    }

    private static String text(ShoppingCarActivity cart, int id) {
        return ((TextView) cart.findViewById(id)).getText().toString();
    }

    @Test
    public void selectedItemsAreTotalledAndCheckedOut() {
        fillCart(app);
        ShoppingCarActivity cart = open(2);
        cart.findViewById(R.id.shoppingCar_bottom_selectAll).performClick();
        // With all items selected: 10 × 2 + 20 × 1 + 5 freight = 50.00. The pay button counts
        // selected rows, not units.
        assertEquals("￥50.00", text(cart, R.id.shoppingCar_bottom_money));
        assertEquals("去结算(2)", text(cart, R.id.shoppingCar_bottom_pay));
        RecyclerView rv = cart.findViewById(R.id.shoppingCar_Rv);
        AppRun.row(rv, 0).findViewById(R.id.shopCarItem_addNumber).performClick(); // the newest, 20.00 ×1
        // Row 0 goes from ×1 to ×2: 10 × 2 + 20 × 2 + 5 = 70.00.
        assertEquals("￥70.00", text(cart, R.id.shoppingCar_bottom_money));
        cart.findViewById(R.id.shoppingCar_bottom_pay).performClick();
        PayOrderActivity pay = AppRun.next(cart, PayOrderActivity.class);
        // Checkout from the cart passes the mode string and the selected rows to the pay screen.
        assertEquals("saveCartOrder", pay.getIntent().getStringExtra("type"));
        assertEquals(2, ((ShopCarList) pay.getIntent().getSerializableExtra("productList")).getDataList().size());
    }

    @Test
    public void checkoutChecksAndDeletingEverything() {
        app.login("13900000103");
        // An empty cart refuses checkout before any check on the selection.
        Robolectric.buildActivity(ShoppingCarActivity.class).setup().get().findViewById(R.id.shoppingCar_bottom_pay).performClick();
        assertEquals("购物车是空的，快去选择商品吧", ShadowToast.getTextOfLatestToast());
        fillCart(app);
        ShoppingCarActivity cart = open(2);
        cart.findViewById(R.id.shoppingCar_bottom_pay).performClick();
        // The cart has rows but none are selected yet.
        assertEquals("请先选择商品再结算", ShadowToast.getTextOfLatestToast());
        cart.findViewById(R.id.shoppingCar_bottom_selectAll).performClick();
        // The title menu deletes the selected rows. With all of them selected the cart empties,
        // and the count and total fall back to zero.
        cart.findViewById(R.id.shoppingCar_titleView).findViewById(R.id.titleView_menuText).performClick();
        RecyclerView rv = cart.findViewById(R.id.shoppingCar_Rv);
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 0);
        assertEquals("去结算(0)", text(cart, R.id.shoppingCar_bottom_pay));
        assertEquals("￥0.00", text(cart, R.id.shoppingCar_bottom_money));
    }
}
