/*
 * Plays a single video with a GSY standard player, taking its address and title from the
 * "videoUrl" and "videoTitle" extras and showing the title in the activity's TitleView. onCreate
 * reads the extras, binds the views, then configures playback and starts it. The lifecycle
 * overrides pause, resume and release the player.
 */
package com.torleria.forest.view.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.torleria.forest.R;
import com.torleria.forest.base.BaseActivity;
import com.torleria.forest.widget.TitleView;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class SimpleVideoPlayActivity extends BaseActivity {

    private StandardGSYVideoPlayer mVideoPlayer;
    private TitleView simpleVideoTitleView;

    private String videoUrl;
    private String videoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_video_play);

        Intent intent = getIntent();
        videoUrl = intent.getStringExtra("videoUrl");
        videoTitle = intent.getStringExtra("videoTitle");
        initView();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        simpleVideoTitleView.setTitleContent(videoTitle);
        // setUp hands the URL and title to the player; the player's built-in title text and back
        // button are then hidden, which leaves the TitleView as the only title.
        mVideoPlayer.setUp(videoUrl, false, videoTitle);
        mVideoPlayer.getTitleTextView().setVisibility(View.GONE);
        mVideoPlayer.getBackButton().setVisibility(View.GONE);
        //关闭滑动手势
        mVideoPlayer.setIsTouchWiget(false);
        //设置开启wifi提示显示
        mVideoPlayer.setNeedShowWifiTip(true);
        //开始播放
        mVideoPlayer.startPlayLogic();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        mVideoPlayer = findViewById(R.id.simpleVideoPlayer);
        simpleVideoTitleView = findViewById(R.id.simpleVideoTitleView);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mVideoPlayer.onVideoPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mVideoPlayer.onVideoResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // releaseAllVideos goes through the shared GSYVideoManager rather than through this player
        // instance.
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // The callback is cleared before leaving, so player events no longer reach a listener
        // while the activity closes.
        mVideoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
