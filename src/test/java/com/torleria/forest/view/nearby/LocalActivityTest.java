/*
 * Starts the image post screen and opens LocalActivity from its location row, then walks the
 * two-step place search. Text typed in the search box yields input tips, and choosing a tip yields
 * places around it. Choosing a place finishes LocalActivity and puts the place's title on the post
 * screen. Both lookups read the static lists Inputtips.testTips and PoiSearch.testPois, which
 * tearDown resets to null.
 */
package com.torleria.forest.view.nearby;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.Tip;
import com.amap.api.services.poisearch.PoiSearch;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.view.issue.SendImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Picking a place (N3) for a video post: search a tip, then a place around it. */
@RunWith(RobolectricTestRunner.class)
public class LocalActivityTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
    }

    @After
    public void tearDown() {
        // Both lists are static, so leaving them set would feed these results to later tests.
        Inputtips.testTips = null;
        PoiSearch.testPois = null;
        app.stop();
    }

    @Test
    public void searchedPlaceGoesBackToTheVideoPost() {
        app.login("13800000001");
        SendImageActivity post = Robolectric.buildActivity(SendImageActivity.class,
                new Intent().putExtra("sendType", "image").putExtra("selectType", 1)).setup().get();
        post.findViewById(R.id.sendImage_local_group).performClick();
        LocalActivity local = AppRun.next(post, LocalActivity.class);

        // The lists are set after LocalActivity opens but before text is typed, and typing is what
        // shows the tip list.
        Inputtips.testTips = List.of(new Tip("西湖", "杭州市西湖区", new LatLonPoint(30.25, 120.14)));
        PoiSearch.testPois = List.of(new PoiItem("p1", new LatLonPoint(30.251, 120.141), "西湖苗圃", "龙井路1号"));
        ((EditText) local.findViewById(R.id.local_search)).setText("西湖");
        ListView tips = local.findViewById(R.id.local_search_listView);
        // Visibility and a count of one together show the typed text produced the single tip.
        AppRun.waitFor(() -> tips.getVisibility() == View.VISIBLE && tips.getAdapter().getCount() == 1);
        tips.performItemClick(null, 0, 0);
        ListView places = local.findViewById(R.id.local_map_listView);
        // Checking the first place's title makes sure the adapter holds this place before it is
        // clicked.
        AppRun.waitFor(() -> places.getVisibility() == View.VISIBLE && places.getAdapter() != null
                && "西湖苗圃".equals(((PoiItem) places.getAdapter().getItem(0)).getTitle()));
        places.performItemClick(null, 0, 0);
        // LocalActivity is already finishing right after the click, while the post screen's label
        // is awaited below.
        assertTrue(local.isFinishing());
        AppRun.waitFor(() -> "西湖苗圃".contentEquals(((TextView) post.findViewById(R.id.sendImage_local)).getText()));
    }
}
