/*
 * Hosts a swipeable set of VideoFragment pages for one board type, with three text tabs above them
 * that mirror the current page. The type comes from the "videoType" extra: it chooses the middle
 * tab's label and, in initViewPager, which pages are built and in what order. Tab clicks set the
 * pager's item and restyle the tabs, and page swipes restyle them through a page-change callback.
 * dispatchTouchEvent watches each gesture and turns off pager swiping while the finger moves more
 * vertically than horizontally, so the pager reacts only to mostly horizontal swipes.
 */
package com.torleria.forest.view.home

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.viewpager2.widget.ViewPager2

import com.torleria.forest.MyApplication
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoFragmentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.common.UserInfoManager
import com.torleria.forest.helper.StatusBarUtils
import com.torleria.forest.helper.StringHelper
import com.torleria.forest.helper.event.EventBusHelper
import com.torleria.forest.widget.TitleView

/**
 * 首页-视频
 */
class VideoActivity : BaseActivity() {
    private val mViewPager: ViewPager2 by lazy { findViewById(R.id.video_viewPager) }
    private val mVideoTitle: TitleView by lazy { findViewById(R.id.video_title) }
    private val tab1Text: TextView by lazy { findViewById(R.id.videoTab1_text) }
    private val tab2Text: TextView by lazy { findViewById(R.id.videoTab2_text) }
    private val tab3Text: TextView by lazy { findViewById(R.id.videoTab3_text) }
    /**
     * Pages in pager order; cleared and rebuilt by initViewPager and handed to
     * VideoFragmentAdapter.
     */
    private val mList = ArrayList<BaseLazyFragment>()
    /**
     * Board type from the "videoType" extra, default 2; 100 and 5 give single-page layouts.
     */
    private var mType = 2

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_video)
        StatusBarUtils.setStatusBarDarkMode(this)
        initView()
    }

    private fun initViewPager() {
        // The main page receives mType as its videoType string, for example "3" for type 3.
        val recommendedFragment = VideoFragment()
        val recommendedBundle = Bundle()
        recommendedBundle.putString("videoType", mType.toString())
        recommendedFragment.arguments = recommendedBundle

        mList.clear()
        // Type 100 shows only the attention page and type 5 only the main page, both with the side
        // tabs hidden; other types show nearby, main and, for a logged-in user, attention.
        when (mType) {
            100 -> {
                tab1Text.visibility = View.INVISIBLE
                tab3Text.visibility = View.INVISIBLE
                val attentionFragment = VideoFragment()
                val attentionBundle = Bundle()
                attentionBundle.putString("videoType", "attention")
                attentionFragment.arguments = attentionBundle
                mList.add(attentionFragment)
            }
            5 -> {
                tab1Text.visibility = View.INVISIBLE
                tab3Text.visibility = View.INVISIBLE
                mList.add(recommendedFragment)
            }
            else -> {
                tab1Text.visibility = View.VISIBLE
                val nearbyFragment = VideoFragment()
                val nearbyBundle = Bundle()
                nearbyBundle.putString("videoType", "nearBy")
                nearbyFragment.arguments = nearbyBundle
                mList.add(nearbyFragment)
                mList.add(recommendedFragment)
                // A non-empty uid adds the attention page as a third page, so this branch yields
                // two or three pages.
                if (!StringHelper.isEmpty(UserInfoManager.getUid())) {
                    val attentionFragment = VideoFragment()
                    val attentionBundle = Bundle()
                    attentionBundle.putString("videoType", "attention")
                    attentionFragment.arguments = attentionBundle
                    mList.add(attentionFragment)
                    tab3Text.visibility = View.VISIBLE
                } else {
                    tab3Text.visibility = View.INVISIBLE
                }
            }
        }
        mViewPager.adapter = VideoFragmentAdapter(this, mList)
        // One page starts at index 0; two or more start at index 1, the main page, because nearby
        // sits at index 0.
        if (mList.size == 1) {
            mViewPager.setCurrentItem(0, false)
        } else if (mList.size > 1) {
            mViewPager.setCurrentItem(1, false)
        }
        switchTab(1)
        mViewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // Positions outside 0..2 are ignored; single-page layouts keep the middle tab
                // highlighted, since their only page sits at index 0.
                if (position > 2 || position < 0) return
                if (mList.size == 1) {
                    switchTab(1)
                } else {
                    switchTab(position)
                }
            }
        })
    }

    private fun switchTab(position: Int) {
        // The chosen tab gets the highlight color at 18sp and the others the plain color at 15sp;
        // any position other than 0 or 1 highlights the third tab.
        when (position) {
            0 -> {
                tab1Text.setTextColor(Color.parseColor("#ff0000"))
                tab2Text.setTextColor(Color.parseColor("#ffffff"))
                tab3Text.setTextColor(Color.parseColor("#ffffff"))
                tab1Text.textSize = 18f
                tab2Text.textSize = 15f
                tab3Text.textSize = 15f
            }
            1 -> {
                tab1Text.setTextColor(Color.parseColor("#ffffff"))
                tab2Text.setTextColor(Color.parseColor("#ff0000"))
                tab3Text.setTextColor(Color.parseColor("#ffffff"))
                tab1Text.textSize = 15f
                tab2Text.textSize = 18f
                tab3Text.textSize = 15f
            }
            else -> {
                tab1Text.setTextColor(Color.parseColor("#ffffff"))
                tab2Text.setTextColor(Color.parseColor("#ffffff"))
                tab3Text.setTextColor(Color.parseColor("#ff0000"))
                tab1Text.textSize = 15f
                tab2Text.textSize = 15f
                tab3Text.textSize = 18f
            }
        }
    }

    private fun initView() {
        try {
            // If reading the extra throws, the catch sets type 2 and its label; types not listed
            // keep the label from the layout.
            mType = intent.getIntExtra("videoType", 2)
            when (mType) {
                1 -> tab2Text.text = "农特产品板块"
                2 -> tab2Text.text = "绿化苗木板块"
                3 -> tab2Text.text = "花鸟宠鱼板块"
                4 -> tab2Text.text = "会议视频板块"
                5 -> tab2Text.text = "休闲娱乐板块"
                6 -> tab2Text.text = "古玩工艺板块"
                100 -> tab2Text.text = "我的关注"
            }
        } catch (e: Exception) {
            mType = 2
            tab2Text.text = "绿化苗木板块"
        }
        try {
            switchTab(1)
            initViewPager()
            // Uses the located city as the first tab's label, or the fallback label when no city
            // is known yet.
            tab1Text.text = if (!StringHelper.isEmpty(MyApplication.mLocationCity)) MyApplication.mLocationCity else "附近"
            tab3Text.text = "关注"
            tab1Text.setOnClickListener {
                mViewPager.currentItem = 0
                // Without a city, posts "main_send_location" and keeps the fallback label; once a
                // city is known, a later click shows it.
                if (StringHelper.isEmpty(MyApplication.mLocationCity)) {
                    EventBusHelper.getInstance().postOk("main_send_location")
                    tab1Text.text = "附近"
                } else {
                    tab1Text.text = MyApplication.mLocationCity
                }
                switchTab(0)
            }
            mVideoTitle.setOnBackClickListener { finish() }
            mVideoTitle.setOnMenuIconClickListener {
                startActivity(Intent(this, SearchActivity::class.java))
            }
            tab2Text.setOnClickListener {
                mViewPager.currentItem = 1
                switchTab(1)
            }
            tab3Text.setOnClickListener {
                mViewPager.currentItem = 2
                switchTab(2)
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any exception during setup is printed and reported with a toast instead of ending
            // the activity.
            showToast("网络异常，请稍后重试")
        }
    }

    /**
     * Coordinates of the last ACTION_DOWN, used to judge the direction of each later move; reset
     * to 0 on ACTION_UP.
     */
    private var scrollX = 0
    private var scrollY = 0

    /**
     * 分发触摸事件
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        try {
            ev?.let {
                when (it.action) {
                    MotionEvent.ACTION_DOWN -> {
                        //记录按下坐标
                        scrollX = ev.x.toInt()
                        scrollY = ev.y.toInt()
                    }
                    MotionEvent.ACTION_MOVE -> {
                        val curX = ev.x.toInt()
                        val curY = ev.y.toInt()
                        // For a touch at (100,200) that moves to (110,260), disX is 10 and disY is
                        // 60, so the pager stops taking swipes.
                        val disX = curX - scrollX
                        val disY = curY - scrollY
                        //判断用户滑动意图
                        if (Math.abs(disX) < Math.abs(disY)) mViewPager.isUserInputEnabled = false
                    }
                    MotionEvent.ACTION_UP -> {
                        //重置viewPager2
                        scrollX = 0
                        scrollY = 0
                        // Only ACTION_UP turns swiping back on, so once a gesture disables the
                        // pager it stays off until the finger lifts.
                        mViewPager.isUserInputEnabled = true
                    }
                }
            }
            // The event is always passed on to super, also after an exception, so child views
            // still receive every touch.
            return super.dispatchTouchEvent(ev)
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
            showToast("网络异常，请稍后重试")
            return super.dispatchTouchEvent(ev)
        }
    }
}
