/*
 * Shows two lazily loaded fragments, one for shared videos and one for shared products, in a
 * ViewPager2 that only the tab row can move. initView must run before initFragment and initClick,
 * since both dereference the views it looks up.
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

class ShareActivity : BaseActivity() {

    private var mTitleView: TitleView? = null
    private var mViewPager: ViewPager2? = null
    private var mTabLayout: TabLayout? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_share)
        initView()
        initFragment()
        initClick()
    }

    private fun initFragment() {
        val bundle = Bundle()
        val fragment1 = ShareVideoFragment()
        val fragment2 = ShareProductFragment()

        // Both fragments receive the same empty Bundle as their arguments.
        fragment1.arguments = bundle
        fragment2.arguments = bundle

        val fragments: ArrayList<BaseLazyFragment> = ArrayList()
        fragments.add(fragment1)
        fragments.add(fragment2)

        // Swiping is disabled, so the selected tab alone decides the page. The tab's position is
        // used directly as the page index.
        mViewPager!!.isUserInputEnabled = false
        mViewPager!!.adapter = VideoFragmentAdapter(this, fragments)
    }


    private fun initClick() {
        mTabLayout!!.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {
                if (tab != null) {
                    mViewPager!!.currentItem = tab.position
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {}

            override fun onTabReselected(tab: TabLayout.Tab?) {}
        })
    }

    private fun initView() {
        mTitleView = findViewById(R.id.shareTitleView)
        mViewPager = findViewById(R.id.shareViewPager)
        mTabLayout = findViewById(R.id.share_tabLayout)
    }
}
