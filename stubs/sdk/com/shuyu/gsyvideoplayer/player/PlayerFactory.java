// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.PlayerFactory: picks the media engine.
package com.shuyu.gsyvideoplayer.player;

public class PlayerFactory {

    /** There is no media engine in this stand-in, so there is nothing to pick. */
    public static void setPlayManager(Class<?> playManager) {
    }
}
