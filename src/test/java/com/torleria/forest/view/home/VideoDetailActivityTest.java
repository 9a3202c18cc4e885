/*
 * Tests VideoDetailActivity fed with a row of the viewer's shared-video list, parsed with Gson
 * into the bean the activity expects under "videoDetail". The author posts first and the viewer
 * logs in second, so every action in the activity runs as the viewer. The activity counts a browse
 * when shown. The test then likes the video, follows the author and collects the video from the
 * share sheet, waiting on each asynchronous result.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.torleria.forest.AppRun;
import com.torleria.forest.R;
import com.torleria.forest.bean.VideoListBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A video opened from the user's shared list: play, like, follow, share sheet. */
@RunWith(RobolectricTestRunner.class)
public class VideoDetailActivityTest {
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
    public void showsTheSharedVideoAndLikesFollowsAndCollectsIt() {
        VideoActivityTest.post(app, app.login("13800000171"), "香樟基地", "2");
        String viewer = app.login("13800000172");
        // Sharing video 1 puts it into the viewer's shared list, which the next request reads
        // back.
        app.post("/api/share", "{uid:'" + viewer + "',video_id:'1'}");
        // The row the profile's shared-videos list passes on a tap.
        VideoListBean.DataListBean bean = new Gson().fromJson(app.post("/api/getShareVideoList", "{uid:'" + viewer + "'}")
                .getAsJsonArray("dataList").get(0), VideoListBean.DataListBean.class);
        VideoDetailActivity detail = Robolectric.buildActivity(VideoDetailActivity.class,
                new Intent().putExtra("videoDetail", bean)).setup().get();
        // The author name is built from the author's uid. The place is shown as the raw
        // province_city_town string. The "0" is a count that starts at zero.
        assertTrue(AppRun.texts(detail.getWindow().getDecorView()).containsAll(java.util.List.of(
                "花木用户10001", "香樟基地", "#苗木", "浙江省_杭州市_萧山区", "0")));
        // Opening the detail counts one browse on the server.
        AppRun.waitFor(() -> app.post("/api/getVideoById", "{id:'1'}").get("browernumber").getAsInt() == 1);

        detail.findViewById(R.id.videoDetail_love_group).performClick();
        TextView likes = detail.findViewById(R.id.videoDetail_love_number);
        // The like count is polled, because it changes only after the request returns.
        AppRun.waitFor(() -> likes.getText().toString().equals("1"));
        detail.findViewById(R.id.videoDetail_attention).performClick();
        // Here following hides the button with GONE, while the feed item uses INVISIBLE.
        AppRun.waitFor(() -> detail.findViewById(R.id.videoDetail_attention).getVisibility() == View.GONE);

        detail.findViewById(R.id.videoDetail_share).performClick();
        View sheet = AppRun.dialog(detail, "VideoShareDialogFragment");
        // The video is not collected yet, so the sheet offers "收藏".
        assertEquals("收藏", ((TextView) sheet.findViewById(R.id.shareVideoDialog_collect_text)).getText().toString());
        sheet.findViewById(R.id.shareVideoDialog_collect).performClick();
        // Collecting is confirmed by the success toast, which the test polls for.
        AppRun.waitFor(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
    }
}
