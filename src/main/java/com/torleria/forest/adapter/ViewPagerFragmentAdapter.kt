/*
 * Supplies ViewPager2 pages from a given ShopFragment list. The count is the list size, and each
 * position returns the instance already in the list rather than a new fragment.
 */
package com.torleria.forest.adapter

import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.torleria.forest.view.home.ShopFragment

import java.util.ArrayList

class ViewPagerFragmentAdapter(
    fragmentActivity: FragmentActivity,
    private val list: ArrayList<ShopFragment>
) :
    FragmentStateAdapter(fragmentActivity) {


    override fun getItemCount(): Int {
        return list.size
    }

    override fun createFragment(position: Int): ShopFragment {
        return list[position]
    }

}
