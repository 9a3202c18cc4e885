/*
 * Detects a double tap on a FrameLayout and floats a heart image up from the point of the second
 * tap. onTouchEvent counts taps on ACTION_UP and posts delayed messages to a Handler that holds
 * the view weakly. If the 200 ms SINGLE_CLICK message arrives with one tap counted, both pause
 * callbacks fire. After a double tap, the DOUBLE_CLICK message clears the count 150 ms later.
 * addHeartView adds a randomly tilted ImageView, plays a quick shrink and then a fade, grow and
 * upward drift, and removes the view when the drift ends.
 */
package com.torleria.forest.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Matrix
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Message
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.ImageView
import com.torleria.forest.R
import java.lang.ref.WeakReference
import java.util.Random
import kotlin.math.abs

/**
 *
 * Description: 双击爱心
 *
 */
class LikeLayout : FrameLayout {
    companion object {
        /**
         * Pixels the finger may move between down and up before a lone tap is thrown away. Only
         * the first tap is checked.
         */
        private const val MAX_DISTANCE = 100
        /**
         * Window in milliseconds in which a second tap must land to count as a double tap.
         */
        private const val DURING_TIME = 200L
        private const val ANIM_DURING = 100L
        private const val HIDE_ANIM_DURING = 500L
        /**
         * Delay after a double tap before the count is cleared, so quick extra taps add more
         * hearts.
         */
        private const val CLICK_INTERVAL = 150L
        private const val WIDTH = 260
        private const val HEIGHT = 260
        /**
         * Span of the random tilt in degrees, centred near zero.
         */
        private const val ARC_NUM = 20
        private const val SHOW_SCALE = 1.2f
        private const val HIDE_SCALE = 1.5f
        private const val FLY_DISTANCE = -150f
        private const val SINGLE_CLICK = 0
        private const val DOUBLE_CLICK = 1

        // Holds the layout weakly so pending click messages don't leak the view
        private class LikeLayoutHandler(view: LikeLayout) : Handler() {
            private val mView = WeakReference(view)

            /**
             * Does nothing if the layout has already been garbage collected.
             */
            override fun handleMessage(msg: Message) {
                super.handleMessage(msg)
                when(msg.what) {
                    SINGLE_CLICK -> {
                        mView.get()?.pauseClick()
                    }
                    DOUBLE_CLICK -> {
                        mView.get()?.onPause()
                    }
                }
            }
        }
    }

    private var touchStartX = 0f
    private var touchStartY = 0f
    private val mHandler = LikeLayoutHandler(this)
    /**
     * Shared between touch handling and the handler callbacks. It is cleared by pauseClick, by
     * onPause or by a moved tap.
     */
    private var mClickCount = 0
    private var mListener: OnLikeClickListener? = null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * addHeartView centres on this drawable's intrinsic size, not on the 260x260 view size.
     */
    private var icon: Drawable = resources.getDrawable(R.mipmap.icon_hear)

    init {
        // Lets hearts that grow past 1.5x scale and drift up 150 px draw outside this layout's
        // bounds.
        clipChildren = false
    }

    fun setOnLikeClickListener(listener: OnLikeClickListener) {
        mListener = listener
    }

    /**
     * Returns true for every event so that this layout keeps getting the gesture after
     * ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        when(event?.action) {
            MotionEvent.ACTION_DOWN -> {
                val curX = event.x
                val curY = event.y
                touchStartX = curX
                touchStartY = curY
            }
            MotionEvent.ACTION_UP -> {
                val curX = event.x
                val curY = event.y
                mClickCount++
                mHandler.removeCallbacksAndMessages(null)
                // Example: a first up at t=0 schedules SINGLE_CLICK for t=200. A second up at
                // t=120 cancels it, makes the count 2, shows a heart and schedules a reset for
                // t=270. A third tap before then makes the count 3 and adds another heart.
                if (mClickCount >= 2) {
                    addHeartView(curX, curY)
                    onLikeListener.invoke()
                    mListener?.onLikeClick()
                    mHandler.sendEmptyMessageDelayed(DOUBLE_CLICK, CLICK_INTERVAL)
                } else if ((abs(touchStartX - event.x) > MAX_DISTANCE) || (abs(touchStartY - event.y) > MAX_DISTANCE)) {
                    mHandler.removeMessages(SINGLE_CLICK)
                    mHandler.removeMessages(DOUBLE_CLICK)
                    mClickCount = 0
                } else if (mClickCount < 2) {
                    mHandler.sendEmptyMessageDelayed(SINGLE_CLICK, DURING_TIME)
                }
                touchStartX = 0f
                touchStartY = 0f
            }
        }
        return true
    }

    var onLikeListener: () -> Unit = {}
        set(value) {
            field = value
        }
    var onPauseListener: () -> Unit = {}

    /**
     * Both pause callbacks fire only when exactly one tap arrived in the window.
     */
    private fun pauseClick() {
        if (mClickCount == 1) {
            mListener?.onPauseClick()
            onPauseListener.invoke()
        }
        mClickCount = 0
    }

    /**
     * Public, so the host can also cancel pending messages.
     */
    fun onPause() {
        mClickCount = 0
        mHandler.removeCallbacksAndMessages(null)
    }

    private fun addHeartView(x: Float, y: Float) {
        val params = LayoutParams(WIDTH, HEIGHT)
        // Puts the heart's horizontal centre and bottom edge at the touch. Example: a 100x100
        // drawable tapped at (300,400) gets left 250 and top 300.
        params.leftMargin = (x - icon.intrinsicWidth / 2).toInt()
        params.topMargin = (y - icon.intrinsicHeight).toInt()
        val img = ImageView(context)
        img.scaleType = ImageView.ScaleType.MATRIX
        val matrix = Matrix()
        // postRotate with no pivot rotates the image about its top-left corner.
        matrix.postRotate(getRandomRotate())
        img.imageMatrix = matrix
        img.setImageDrawable(icon)
        img.layoutParams = params
        addView(img)
        val showAnimSet = getShowAnimSet(img)
        val hideAnimSet = getHideAnimSet(img)
        showAnimSet.start()
        showAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                hideAnimSet.start()
            }
        })
        hideAnimSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator?) {
                super.onAnimationEnd(animation)
                removeView(img)
            }
        })
    }

    private fun getShowAnimSet(view: ImageView): AnimatorSet {
        val animX = ObjectAnimator.ofFloat(view, "scaleX", SHOW_SCALE, 1f)
        val animY = ObjectAnimator.ofFloat(view, "scaleY", SHOW_SCALE, 1f)
        val animSet = AnimatorSet()
        animSet.playTogether(animX, animY)
        animSet.duration = ANIM_DURING
        return animSet
    }

    private fun getHideAnimSet(view: ImageView): AnimatorSet {
        // Over 500 ms the heart fades to 0.1 alpha, grows to 1.5x and rises 150 px.
        val animAlpha = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.1f)
        val animX = ObjectAnimator.ofFloat(view, "scaleX", 1f, HIDE_SCALE)
        val animY = ObjectAnimator.ofFloat(view, "scaleY", 1f, HIDE_SCALE)
        val animTranY = ObjectAnimator.ofFloat(view, "translationY", 0f, FLY_DISTANCE)
        val animSet = AnimatorSet()
        animSet.playTogether(animAlpha, animX, animY, animTranY)
        animSet.duration = HIDE_ANIM_DURING
        return animSet
    }

    private fun getRandomRotate(): Float {
        // nextInt(20) gives 0 to 19, so the tilt ranges from -10 to 9 degrees.
        return (Random().nextInt(ARC_NUM) - ARC_NUM/2).toFloat()
    }

    interface OnLikeClickListener {
        fun onLikeClick()
        fun onPauseClick()
    }

}
