// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.utils.GSYVideoType: picture scaling and
// renderer settings.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {

    public static final int SCREEN_TYPE_DEFAULT = 0;

    /** No picture is rendered in this stand-in, so these settings have nothing to change. */
    public static void setShowType(int type) {
    }

    public static void setRenderType(int type) {
    }
}
