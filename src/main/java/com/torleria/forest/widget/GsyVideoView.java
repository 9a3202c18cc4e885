/*
 * A video player view built on StandardGSYVideoPlayer that strips away almost all visible
 * controls: the constructors call init, which hides the back and fullscreen buttons, time labels,
 * progress bars and loading indicator, and turns off the Wi-Fi tip. Playback is toggled by tapping
 * the video surface. touchSurfaceDown records where and when the touch began, touchSurfaceMove
 * tracks the movement, and touchSurfaceUp decides whether it was a tap. The state overrides keep
 * the top and bottom containers invisible in every state, and only the pause state shows the start
 * button.
 */
package com.torleria.forest.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.torleria.forest.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import moe.codeest.enviews.ENDownloadView;

public class GsyVideoView extends StandardGSYVideoPlayer

{
   /**
    * Down position (x1, y1) and latest derived position (x2, y2) of the current touch, compared in
    * touchSurfaceUp.
    */
   float x1, y1, x2, y2;

    /**
     * Wall-clock milliseconds at touch down; touchSurfaceUp uses it to time the touch.
     */
    long downTime;
    public GsyVideoView(Context context, Boolean fullFlag) {
        super(context, fullFlag);
        init();
    }

    public GsyVideoView(Context context) {
        super(context);
        init();
    }

    public GsyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Runs after each superclass constructor, so the base views it hides have already been set up.
     */
    private void init() {
        mNeedShowWifiTip = false;
        ImageView back = getBackButton();
        back.setClickable(false);
        back.setAlpha(0);
        back.setVisibility(GONE);

        ImageView fullButton = getFullscreenButton();
        fullButton.setVisibility(GONE);
        fullButton.setAlpha(0);
        fullButton.setClickable(false);

        // Sets the base class's control-dismiss delay to 1000.
        mDismissControlTime = 1000;

        mCurrentTimeTextView.setVisibility(GONE);
        mTotalTimeTextView.setVisibility(GONE);
        mBottomProgressBar.setVisibility(GONE);
        mProgressBar.setVisibility(GONE);

        mLoadingProgressBar.setVisibility(GONE);

    }

    /**
     * Exposes the base class's mOriginUrl field to callers.
     */
    public String getUrl() {
        return mOriginUrl;
    }

    @Override
    protected void resolveUIState(int state) {
        super.resolveUIState(state);
    }

    @Override
    protected void touchSurfaceMove(float deltaX, float deltaY, float y) {
        // The base class passes movement values here, not raw coordinates, so they are added to
        // the down position before touchSurfaceUp applies its small-movement threshold.
        x2 = x1 + deltaX;
        y2 = y1 + deltaY;
    }

    @Override
    protected void touchSurfaceDown(float x, float y) {
        // Both points start at the down coordinates, so a touch with no move events gives zero
        // movement in touchSurfaceUp.
        x1 = x;
        x2 = x;
        y1 = y;
        y2 = y;
        downTime = System.currentTimeMillis();
    }

    @Override
    protected void touchSurfaceUp() {
        // a short touch that barely moved counts as a tap and toggles playback
        if (System.currentTimeMillis() - downTime < 500) {
            // Example: down at (100, 200), then a move of (15, -10), gives x2 = 115 and y2 = 190;
            // both differences are under 20, so a release within 500 ms toggles playback, while a
            // move of 25 in either axis would not.
            if (Math.abs(x2 - x1) < 20 && Math.abs(y2 - y1) < 20) {
                clickStartIcon();
            }
        }
    }

    /**
     * Left empty, so double taps start no action here; only single taps in touchSurfaceUp toggle
     * playback.
     */
    @Override
    protected void touchDoubleUp(MotionEvent e) {

    }

    @Override
    public void onClick(View v) {
        // Super is not called, so only clicks on the start id toggle playback and clicks on other
        // views are ignored.
        if (v.getId() == R.id.start){
            clickStartIcon();
        }

    }

    @Override
    protected void startDismissControlViewTimer() {
        super.startDismissControlViewTimer();
    }

    @Override
    protected void cancelDismissControlViewTimer() {
        super.cancelDismissControlViewTimer();
    }

    @Override
    protected void changeUiToNormal() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, GONE);
        setViewShowState(mLoadingProgressBar, GONE);
        // In the idle state the thumbnail is visible and the start button is gone, leaving the
        // surface tap as the only way to start.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ?
                VISIBLE : GONE);

        updateStartImage();


        // An ENDownloadView loading bar is hidden and reset, so an animation from preparing does
        // not carry into this state.
        if (mLoadingProgressBar instanceof ENDownloadView) {
            mLoadingProgressBar.setVisibility(GONE);
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
    }

    @Override
    protected void changeUiToPlayingShow() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ?
                VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            mLoadingProgressBar.setVisibility(GONE);
            ((ENDownloadView) mLoadingProgressBar).reset();
        }

        updateStartImage();


        // The thumbnail is hidden after a delay of 100 ms instead of at once, so it stays briefly
        // over the surface as playback begins.
        mThumbImageViewLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                mThumbImageViewLayout.setVisibility(View.GONE);
            }
        },100);


    }

    @Override
    protected void changeUiToPreparingShow() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);

        // The thumbnail stays visible while the video prepares.
        setViewShowState(mThumbImageViewLayout, VISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            ENDownloadView enDownloadView = (ENDownloadView) mLoadingProgressBar;
            // The indicator is started, but kept hidden, only when getCurrentState() returns 0; in
            // any other state it is left as it is.
            if(enDownloadView.getCurrentState()==0){
                enDownloadView.setVisibility(GONE);
                mLoadingProgressBar.setVisibility(GONE);
                ((ENDownloadView) mLoadingProgressBar).start();
            }

        }
    }

    @Override
    protected void changeUiToPauseShow() {
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomContainer, View.INVISIBLE);
        // Pause is the only state in which the start button is visible.
        setViewShowState(mStartButton, VISIBLE);
        setViewShowState(mLoadingProgressBar, View.INVISIBLE);
        setViewShowState(mThumbImageViewLayout, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mLockScreen, (mIfCurrentIsFullscreen && mNeedLockFull) ?
                VISIBLE : GONE);

        if (mLoadingProgressBar instanceof ENDownloadView) {
            mLoadingProgressBar.setVisibility(GONE);
            ((ENDownloadView) mLoadingProgressBar).reset();
        }
        updateStartImage();
        // Delegates to the base class's pause-cover handling after the start icon is updated.
        updatePauseCover();
    }

    @Override
    protected void hideAllWidget() {
        setViewShowState(mBottomContainer, View.INVISIBLE);
        setViewShowState(mTopContainer, View.INVISIBLE);
        setViewShowState(mBottomProgressBar, View.INVISIBLE);
        setViewShowState(mStartButton, View.INVISIBLE);

    }

    @Override
    protected void dismissProgressDialog() {
    }

    @Override
    protected void showProgressDialog(float deltaX, String seekTime, int seekTimePosition, String totalTime, int totalTimeDuration) {
    }

}
