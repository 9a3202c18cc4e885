/*
 * Builds SimpleVideoPlayActivity from a video URL and a title extra, then checks that the title
 * view shows the title and that the GSY player reports the playing state right after setup. No
 * server data is read, so this test creates no AppRun.
 */
package com.torleria.forest.view.home;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.torleria.forest.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Plain playback of a logistics video, up to the player stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SimpleVideoPlayActivityTest {

    @Test
    public void showsTheTitleAndStartsThePlayer() {
        SimpleVideoPlayActivity play = Robolectric.buildActivity(SimpleVideoPlayActivity.class, new Intent()
                .putExtra("videoUrl", "/files/seed/top1.mp4").putExtra("videoTitle", "苗木运输")).setup().get();
        // The title sits in an included title view, so the text view is found inside
        // simpleVideoTitleView.
        assertEquals("苗木运输", ((TextView) play.findViewById(R.id.simpleVideoTitleView).findViewById(R.id.titleView_content)).getText().toString());
        StandardGSYVideoPlayer player = play.findViewById(R.id.simpleVideoPlayer);
        assertEquals(StandardGSYVideoPlayer.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}
