/*
 * Checks that picking a product in ProductListActivity, opened from the post screen's product row,
 * closes the list and writes the product title back onto the post screen. One product is first
 * saved for a logged-in user through the API, so the list shows exactly one row.
 */
package com.torleria.forest.view.live;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.issue.SendImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Linking one of my products to a post, from the post screen's product row. */
@RunWith(RobolectricTestRunner.class)
public class ProductListActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void pickedProductIsShownOnThePost() {
        String uid = app.login("13800000801");
        app.post("/api/saveProduct", "{uid:'" + uid + "',title:'红枫',icon:'/files/seed/p.png',images:'/files/seed/p.png',"
                + "skuList:[{title:'一米',price:'20',stock:'5'}],province_city_town:'浙江省_杭州市_萧山区',type:2}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendImageActivity.class)
                .putExtra("sendType", "video").putExtra("selectType", 1);
        SendImageActivity send = Robolectric.buildActivity(SendImageActivity.class, intent).setup().get();
        send.findViewById(R.id.sendImage_product_group).performClick();
        ProductListActivity products = AppRun.next(send, ProductListActivity.class);
        RecyclerView list = products.findViewById(R.id.productList_rv);
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        AppRun.row(list, 0).findViewById(R.id.shopProductItem_group).performClick();
        // Both asserts run right after the click with no wait, so finishing the list and showing
        // the title on the post screen must both happen before the click returns under
        // Robolectric.
        assertEquals(true, products.isFinishing());
        assertEquals("红枫", ((TextView) send.findViewById(R.id.sendImage_product)).getText().toString());
    }
}
