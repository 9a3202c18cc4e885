/*
 * Tests the shop screen. Its tabs page through product categories, a keyword search filters the
 * current list, and the create button is gated by login and certification. publish is shared by
 * the other tests in this package to seed products through the same saveProduct post the app uses.
 * The first tab shows category "2" and the second tab, tagged "f1", shows category "3".
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.login.LoginActivity;
import com.torleria.forest.view.issue.SupplyActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The shop: products by category and keyword, and who may publish. */
@RunWith(RobolectricTestRunner.class)
public class ShopActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** A product of the seller with one SKU (20.00, stock 10), as the publish job saves it. */
    static void publish(AppRun app, String uid, String title, String type) {
        // type picks the category. The city part of province_city_town is what list rows show. The
        // one SKU gives every product the price 20.00 and stock 10 that other tests assert.
        app.post("/api/saveProduct", "{uid:'" + uid + "',title:'" + title + "',type:'" + type + "',icon:'/files/seed/p.png',"
                + "images:'/files/seed/p.png',video:'',content:'<p>好苗</p>',sendmoney:'0',address:'花木城',"
                + "province_city_town:'浙江省_杭州市_萧山区',skuList:[{title:'1米',price:'20',stock:'10'}]}");
    }

    @Test
    public void browsesACategoryAndSearchesByKeyword() {
        String uid = app.login("13800000081");
        publish(app, uid, "香樟树苗", "2");
        publish(app, uid, "红枫", "2");
        publish(app, uid, "画眉鸟", "3");
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        RecyclerView rv = shop.findViewById(R.id.shopRv);
        // The first tab lists only the two category-2 products out of three published.
        AppRun.waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 2);
        com.google.android.material.tabs.TabLayout tabs = shop.findViewById(R.id.shopSearch_TabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        // Selecting a tab must also move the ViewPager2 to the same index.
        assertEquals(1, ((androidx.viewpager2.widget.ViewPager2) shop.findViewById(R.id.shopSearch_viewpager)).getCurrentItem());
        AppRun.waitFor(() -> shop.getSupportFragmentManager().findFragmentByTag("f1") != null);
        // Each tab page has its own shopRv. This is the one inside the second page's fragment, not
        // the activity's first list.
        RecyclerView birds = shop.getSupportFragmentManager().findFragmentByTag("f1").requireView().findViewById(R.id.shopRv);
        // The bird product of category "3" is the only one expected on the second tab.
        AppRun.waitFor(() -> birds.getAdapter() != null && AppRun.texts(AppRun.row(birds, 0)).contains("画眉鸟"));

        ((EditText) shop.findViewById(R.id.shopSearch_et)).setText("红枫");
        shop.findViewById(R.id.shopSearch_btn).performClick();
        // The keyword applies to the first tab's list and leaves one of its two products.
        AppRun.waitFor(() -> rv.getAdapter().getItemCount() == 1);
        // Row texts in order: title, price from the SKU, view count, and the city taken from
        // province_city_town.
        assertEquals("[红枫, ￥20.00, 0人查看, 杭州市]", AppRun.texts(AppRun.row(rv, 0)).toString());
        AppRun.row(rv, 0).findViewById(R.id.shopProductItem_group).performClick();
        // "红枫" was the second product published, so its id is "2".
        assertEquals("2", AppRun.next(shop, ProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void publishingNeedsLoginAndCertification() {
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        shop.findViewById(R.id.shopCreate).performClick();
        // A guest gets a toast and is sent to LoginActivity.
        assertEquals("请先登录后再发布", ShadowToast.getTextOfLatestToast());
        AppRun.next(shop, LoginActivity.class);
        app.login("13800000082");
        shop.findViewById(R.id.shopCreate).performClick();
        // A logged-in but uncertified user is refused with a toast pointing to the "我的" screen.
        assertEquals("在'我的'界面实名认证后可以发布商品", ShadowToast.getTextOfLatestToast());
        app.certify("13800000082");
        shop.findViewById(R.id.shopCreate).performClick();
        // Only after certification does the button start SupplyActivity.
        assertEquals(SupplyActivity.class.getName(), org.robolectric.Shadows.shadowOf(shop).getNextStartedActivity().getComponent().getClassName());
    }
}
