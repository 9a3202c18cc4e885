/*
 * Keeps a TabLayout and a ViewPager2 pointing at the same index in both directions, and adds a
 * chainable setup extension for ViewPager2. Each listener writes to the other widget only when the
 * two disagree. So one user action causes at most one echo and never an endless loop. If either
 * argument is null, setUpWithTabLayout does nothing.
 */
package com.torleria.forest.helper

import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.tabs.TabLayout

object ViewPagerHelper {

    /**
     * 建立关联(vp和tab)
     */
    fun setUpWithTabLayout(tabLayout: TabLayout?, viewPager: ViewPager2?) {
        if (tabLayout != null&& viewPager != null){
            tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {

                }

                override fun onTabUnselected(tab: TabLayout.Tab?) {

                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    val currentItem = viewPager.currentItem
                    val position = tab!!.position
                    // Worked case: tab 2 is tapped while page 0 shows, so the page is set to 2.
                    // Then onPageSelected(2) finds tab 2 already selected and stops there.
                    if (currentItem != position) {
                        viewPager.currentItem = position
                    }
                }
            })
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback(){
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    if (tabLayout.selectedTabPosition != position){
                        // This assumes tab index equals page index, so the tab count must cover
                        // every page position.
                        tabLayout.selectTab(tabLayout.getTabAt(position))
                    }
                }
            })
        }
    }

    /**
     * vp2初始化
     * @param mAdapter
     * @param offsetLimit
     * @param isScroll
     */
    fun ViewPager2.init(mAdapter: FragmentStateAdapter, offsetLimit: Int, isScroll: Boolean): ViewPager2 {
        // ViewPager2 rejects an offscreenPageLimit below 1 unless it is
        // OFFSCREEN_PAGE_LIMIT_DEFAULT. Passing isScroll false turns off swiping only; code and
        // tabs can still change pages. The receiver is returned so setup can chain.
        adapter = mAdapter
        offscreenPageLimit = offsetLimit
        isUserInputEnabled = isScroll
        return this
    }
}
