/*
 * Tests the comment dialog opened from a video in the category feed. An empty comment is refused,
 * a posted comment refreshes the dialog list, the dialog count and the feed item's count, and
 * liking a comment updates its row. setUp posts one category-2 video by another user, and the
 * viewer logs in last so the comment is made in the viewer's name.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torleria.forest.AppRun;
import com.torleria.forest.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Commenting on a video from the feed and liking a comment. */
@RunWith(RobolectricTestRunner.class)
public class VideoCommentDialogFragmentTest {
    private AppRun app;

    @Before
    public void setUp() {
        app = new AppRun();
        VideoActivityTest.post(app, app.login("13800000131"), "香樟基地", "2");
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Test
    public void commentsAndLikesAComment() {
        String viewer = app.login("13800000132");
        VideoActivity feed = VideoActivityTest.open();
        View video = VideoActivityTest.firstVideo(feed);
        video.findViewById(R.id.videoItem_comment).performClick();
        // The dialog is found by its fragment tag "VideoCommentDialogFragment".
        View dialog = AppRun.dialog(feed, "VideoCommentDialogFragment");
        dialog.findViewById(R.id.videoComment_submit).performClick();
        // Submitting with nothing typed only shows a toast.
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());

        ((EditText) dialog.findViewById(R.id.videoComment_editText)).setText("好苗");
        dialog.findViewById(R.id.videoComment_submit).performClick();
        ListView list = dialog.findViewById(R.id.videoComment_listView);
        // Posting is asynchronous, so the test waits until the list holds the single new comment.
        AppRun.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1条评论", ((TextView) dialog.findViewById(R.id.videoComment_number)).getText().toString());
        // The comment count also updates on the feed item under the dialog.
        assertEquals("1", ((TextView) video.findViewById(R.id.videoItem_comment_number)).getText().toString());
        // getView builds a fresh row from the adapter's current data.
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(AppRun.texts(row).containsAll(java.util.List.of("花木用户" + viewer, "好苗")));

        row.findViewById(R.id.videoCommonItem_love_group).performClick();
        // The like comes back asynchronously, so the row is rebuilt until the like count "1"
        // appears.
        AppRun.waitFor(() -> AppRun.texts(list.getAdapter().getView(0, null, list)).contains("1"));
    }
}
