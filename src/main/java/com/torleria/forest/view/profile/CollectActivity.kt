/*
 * Shows a two-page screen with a video list fragment and a product list fragment, switched only by
 * a tab bar. onCreate sets the layout, looks up the views, builds the pager, then links tab
 * selection to the pager. The view lookup must come first because the other steps read the
 * lateinit fields. Swiping is turned off, so a page changes only when a tab is selected.
 */
package com.torleria.forest.view.profile

import android.os.Bundle
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.torleria.forest.R
import com.torleria.forest.adapter.VideoFragmentAdapter
import com.torleria.forest.base.BaseActivity
import com.torleria.forest.base.BaseLazyFragment
import com.torleria.forest.widget.TitleView

class CollectActivity : BaseActivity() {
    //控件
    private lateinit var mTitleView: TitleView
    private lateinit var mViewPager:ViewPager2
    private lateinit var mTabLayout: TabLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_collect)

        //初始化view
        initView()
        //初始化滑动页面
        initFragment()
        //初始化点击
        initClick()
    }

    /**
     * init fragment
     */
    private fun initFragment() {
        // One Bundle instance is set as the arguments of both fragments, so anything put in it is
        // seen by both.
        val bundle = Bundle()
        // new Fragment
        val collectVideoFragment = CollectVideoFragment()
        val collectProductFragment = CollectProductFragment()
        //传递数据
        collectVideoFragment.arguments = bundle
        collectProductFragment.arguments = bundle
        //初始化数据
        val fragmentList = mutableListOf<BaseLazyFragment>()
        // List order is page order: index 0 is the video page and index 1 the product page, and
        // tab positions are used directly as these indexes.
        fragmentList.add(collectVideoFragment)
        fragmentList.add(collectProductFragment)
        //禁止用户滑动
        mViewPager.isUserInputEnabled = false
        //初始化viewPager2
        mViewPager.adapter = VideoFragmentAdapter(this, fragmentList)
    }

    /**
     * init click
     */
    private fun initClick() {
        //切换标签时同步切换页面
        mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { it1 -> mViewPager.setCurrentItem(it1.position) }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })
    }

    private fun initView() {
        mTitleView = findViewById(R.id.collectTitleView)
        mViewPager = findViewById(R.id.collectViewPager)
        mTabLayout = findViewById(R.id.collect_tabLayout)
    }
}
