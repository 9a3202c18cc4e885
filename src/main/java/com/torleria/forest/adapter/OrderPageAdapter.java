/*
 * Feeds a fixed list of lazily loading fragments and their tab titles to a ViewPager, one page per
 * fragment. Both lists are read by the same index, so the title list needs at least as many
 * entries as the fragment list.
 */
package com.torleria.forest.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.torleria.forest.base.BaseLazyFragment;

import java.util.List;

public class OrderPageAdapter extends FragmentPagerAdapter {

    /**
     * 数据源
     */
    private List<BaseLazyFragment> mList;

    /**
     * 子标题
     */
    private List<String> mListTitle;

    public OrderPageAdapter(FragmentManager manager, List<BaseLazyFragment> list, List<String> listTitle) {
        super(manager);
        this.mList = list;
        this.mListTitle = listTitle;
    }

    @Override
    public Fragment getItem(int position) {
        return mList.get(position);
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mListTitle.get(position);
    }
}
