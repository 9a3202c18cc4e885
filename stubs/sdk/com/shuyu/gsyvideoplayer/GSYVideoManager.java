// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.GSYVideoManager, which no registry serves:
// keeps the one player that last started and pauses, resumes or releases it. No media engine here.
package com.shuyu.gsyvideoplayer;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer player;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    public static void onPause() {
        if (INSTANCE.player != null) INSTANCE.player.onVideoPause();
    }

    public static void onResume() {
        if (INSTANCE.player != null) INSTANCE.player.onVideoResume();
    }

    public static void releaseAllVideos() {
        if (INSTANCE.player != null) INSTANCE.player.release();
        INSTANCE.player = null;
    }

    /** Makes this the playing player; the one before it is released. */
    public void setPlayer(StandardGSYVideoPlayer player) {
        if (this.player != null && this.player != player) this.player.release();
        this.player = player;
    }

    public boolean isPlaying() {
        return player != null && player.getCurrentState() == StandardGSYVideoPlayer.CURRENT_STATE_PLAYING;
    }
}
