/*
 * Checks the product detail page from three sides: a logged-in buyer, the owner and a guest. setUp
 * logs the seller in and publishes two products, which get ids 1 and 2 in that order. The seller
 * stays the current user until a test logs in someone else, so opening before any other login
 * gives the owner's view. The open helper is package-visible and is reused by the comment and
 * pay-dialog tests as their entry point.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.issue.SupplyActivity;
import com.torleria.forest.view.login.LoginActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The product detail: what a buyer sees, collecting, recommendations; the owner's and a guest's view. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailActivityTest {
    private AppRun app;
    /**
     * uid of the seller of both products, kept in case a test needs the owner.
     */
    private String seller;

    @Before
    public void setUp() {
        app = new AppRun();
        seller = app.login("13800000091");
        ShopActivityTest.publish(app, seller, "香樟树苗", "2");
        ShopActivityTest.publish(app, seller, "红枫", "2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Builds the activity with the productId extra and polls until the title has text. That text
     * marks the product as loaded, so callers can click right away.
     */
    static ProductDetailActivity open(String id) {
        ProductDetailActivity detail = Robolectric.buildActivity(ProductDetailActivity.class,
                new Intent().putExtra("productId", id)).setup().get();
        TextView title = detail.findViewById(R.id.productDetail_title);
        AppRun.waitFor(() -> title.getText().length() > 0);
        return detail;
    }

    @Test
    public void buyerSeesTheProductCollectsItAndOpensARecommendation() {
        String buyer = app.login("13800000092");
        ProductDetailActivity detail = open("1");
        // "￥20.00" follows from the SKU price "20" that publish saves. The view count is expected
        // to be 1 after this single open.
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of(
                "香樟树苗", "￥20.00", "1人浏览", "花木城", "收藏")));
        // productDetail_group4 is visible to a buyer. The owner test below expects it gone.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.productDetail_group4).getVisibility());

        detail.findViewById(R.id.productDetail_love_group).performClick();
        TextView love = detail.findViewById(R.id.productDetail_love_text);
        // Collecting is asynchronous, so the test polls the label before asking the server.
        AppRun.waitFor(() -> love.getText().toString().equals("已收藏"));
        // Exactly one collected product on the server confirms the single click made one record.
        assertEquals(1, app.post("/api/getCollectProductList", "{uid:'" + buyer + "'}").get("totalCount").getAsInt());

        // The first recommendation row must lead to product 2, the other product from setUp, not
        // to the product being viewed.
        AppRun.row(detail.findViewById(R.id.productDetail_reportRv), 0).findViewById(R.id.shopProductItem_group).performClick();
        assertEquals("2", AppRun.next(detail, ProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void ownerMayEditAndGuestsMustLogInToCollect() {
        // No other login happened here, so the seller from setUp is still current and sees the
        // owner's view.
        ProductDetailActivity own = open("1");
        assertEquals(View.GONE, own.findViewById(R.id.productDetail_group4).getVisibility());
        own.findViewById(R.id.productDetail_edit).performClick();
        // Edit starts SupplyActivity and passes the current product under "productInfo".
        Intent edit = shadowOf(own).getNextStartedActivity();
        assertEquals(SupplyActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(edit.hasExtra("productInfo"));

        // Clearing the user info makes the next open a guest view.
        com.torleria.forest.common.UserInfoManager.clearUserInfo();
        ProductDetailActivity guest = open("1");
        guest.findViewById(R.id.productDetail_love_group).performClick();
        assertEquals("请先登录后再操作", ShadowToast.getTextOfLatestToast());
        // After the toast, a guest's collect tap must also start LoginActivity.
        AppRun.next(guest, LoginActivity.class);
    }
}
