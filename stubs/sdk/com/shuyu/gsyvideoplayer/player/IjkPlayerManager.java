// Stand-in for GSYVideoPlayer's com.shuyu.gsyvideoplayer.player.IjkPlayerManager (the ijk engine):
// only its class is named, in PlayerFactory.setPlayManager; there is no engine here.
package com.shuyu.gsyvideoplayer.player;

public class IjkPlayerManager {
}
