package com.torleria.forest.view.nearby;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.AppRun;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A member's videos on their home page (N5) and the full-screen feed they open. */
@RunWith(RobolectricTestRunner.class)
public class UserVideoFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        MyApplication.mLat = "30.27";
        MyApplication.mLon = "120.15";
    }

    @After
    public void tearDown() {
        MyApplication.mLat = "";
        MyApplication.mLon = "";
        app.stop();
    }

    private String videoOfB() {
        String b = app.login("13800000002");
        String files = "http://127.0.0.1:" + app.server.port() + "/files/seed/";
        app.post("/api/saveVideo", "{uid:'" + b + "',title:'红枫基地',content:'新到一批红枫',video:'" + files + "v.mp4',image:'"
                + files + "v.png',province_city_town:'浙江省_杭州市_西湖区',lat:'30.27',lon:'120.15'}");
        return b;
    }

    private static RecyclerView videos(String memberId) {
        UserHomeActivity home = Robolectric.buildActivity(UserHomeActivity.class, new Intent().putExtra("memberId", memberId)).setup().get();
        AppRun.waitFor(() -> home.findViewById(R.id.userVideoRecyclerView) != null
                && ((RecyclerView) home.findViewById(R.id.userVideoRecyclerView)).getChildCount() == 1);
        return home.findViewById(R.id.userVideoRecyclerView);
    }

    @Test
    public void videoOpensTheFeedWithItsDistance() {
        String b = videoOfB();
        app.login("13800000001");
        RecyclerView grid = videos(b);
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.mUserVideoItemDelete).getVisibility());
        grid.getChildAt(0).findViewById(R.id.mUserVideoItem_image).performClick();
        UserVideoActivity feed = AppRun.next((android.app.Activity) grid.getContext(), UserVideoActivity.class);
        AppRun.waitFor(() -> feed.findViewById(R.id.videoItem_distance) != null);
        assertEquals("距离您0m", ((TextView) feed.findViewById(R.id.videoItem_distance)).getText().toString());
    }

    @Test
    public void ownerDeletesOwnVideo() {
        String b = videoOfB();
        RecyclerView grid = videos(b);
        grid.getChildAt(0).findViewById(R.id.mUserVideoItemDelete).performClick();
        AppRun.waitFor(() -> grid.getChildCount() == 0);
        assertEquals(0, app.post("/api/getMyVideoList", "{uid:'" + b + "'}").get("totalCount").getAsInt());
    }
}
