/*
 * Tests the search result screen for the keyword "香樟". setUp posts three category-2 videos, two of
 * which match the keyword, and one matching product, then likes video 1. Video results live in the
 * fragment tagged "f0" and products in "f1". ViewPager2's fragment adapter tags its pages "f" plus
 * the item id, and the tests find them that way. The helpers wait for each fragment, then for its
 * list to reach the expected count, before they read rows.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Search results: videos with the like sort, products; a new or empty keyword. */
@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        String author = app.login("13800000161");
        VideoActivityTest.post(app, author, "香樟基地", "2");
        VideoActivityTest.post(app, author, "香樟苗圃", "2");
        VideoActivityTest.post(app, author, "红枫", "2");
        ShopActivityTest.publish(app, author, "香樟树苗", "2");
        // Only video 1, "香樟基地", gets a like. Sorting by likes must therefore move it above "香樟苗圃",
        // which the default order shows first.
        app.post("/api/like", "{uid:'" + author + "',video_id:'1'}");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static SearchResultActivity open() {
        // The keyword reaches the screen through the "searchKeyWorld" extra, the same one
        // SearchActivity sends.
        return Robolectric.buildActivity(SearchResultActivity.class, new Intent().putExtra("searchKeyWorld", "香樟")).setup().get();
    }

    private static ListView videos(SearchResultActivity result, int count) {
        // The fragment is created after setup, so its lookup is polled before requireView is
        // called.
        AppRun.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("f0") != null);
        ListView list = result.getSupportFragmentManager().findFragmentByTag("f0").requireView().findViewById(R.id.videoSearchVideo_ListView);
        // The video list is reused after a new search, so callers pass the count they expect and
        // wait for it.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    private static String content(ListView list, int position) {
        // Builds a fresh row through the adapter, so the texts reflect the data now held and not
        // an old bound view.
        return AppRun.texts(list.getAdapter().getView(position, null, list)).toString();
    }

    @Test
    public void findsVideosSortedByLikesAndProducts() {
        SearchResultActivity result = open();
        ListView list = videos(result, 2);
        // Default order: the newer matching video, "香樟苗圃", comes first.
        assertTrue(content(list, 0).contains("香樟苗圃"));
        // This switches the results to the like sort. The list then reloads, and the test polls
        // for the new first row.
        result.findViewById(R.id.videoSearchVideo_love_group).performClick();
        AppRun.waitFor(() -> content(list, 0).contains("香樟基地"));
        list.performItemClick(null, 0, 0);
        Intent play = shadowOf(result).getNextStartedActivity();
        assertEquals(HotVideoActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("香樟", play.getStringExtra("searchContent"));
        // The started player gets the keyword and the id of the tapped row, which is video 1 after
        // the like sort.
        assertEquals("1", play.getStringExtra("videoId"));

        TabLayout tabs = result.findViewById(R.id.searchResult_tabLayout);
        tabs.selectTab(tabs.getTabAt(1));
        // The product page also needs its view before requireView, so the wait covers both the
        // fragment and its view.
        AppRun.waitFor(() -> result.getSupportFragmentManager().findFragmentByTag("f1") != null
                && result.getSupportFragmentManager().findFragmentByTag("f1").getView() != null);
        RecyclerView products = result.getSupportFragmentManager().findFragmentByTag("f1").requireView()
                .findViewById(R.id.videoSearchProduct_ListView);
        // Only "香樟树苗" matches among the products, so the list settles at exactly one item.
        AppRun.waitFor(() -> products.getAdapter() != null && products.getAdapter().getItemCount() == 1);
        AppRun.row(products, 0).findViewById(R.id.shopProductItem_group).performClick();
        assertEquals("1", AppRun.next(result, ProductDetailActivity.class).getIntent().getStringExtra("productId"));
    }

    @Test
    public void newKeywordReloadsTheVideosAndAnEmptyOneIsRefused() {
        SearchResultActivity result = open();
        ListView list = videos(result, 2);
        EditText keyword = result.findViewById(R.id.searchResult_et);
        keyword.setText("");
        result.findViewById(R.id.titleView_menuText).performClick();
        // An empty keyword is refused with a toast before any reload.
        assertEquals("请输入搜索视频/商品的名称!", ShadowToast.getTextOfLatestToast());
        keyword.setText("红枫");
        result.findViewById(R.id.titleView_menuText).performClick();
        // Only one of the three videos contains "红枫", so the same list must drop to one row.
        AppRun.waitFor(() -> list.getAdapter().getCount() == 1);
        assertTrue(content(list, 0).contains("红枫"));
        // With a result present, the empty view stays hidden.
        assertEquals(View.GONE, result.findViewById(R.id.videoSearchVideo_ListView_empty).getVisibility());
    }
}
