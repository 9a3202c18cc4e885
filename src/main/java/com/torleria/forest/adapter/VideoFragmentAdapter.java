/*
 * Serves an already-built list of lazy fragments to ViewPager2 by position; addTab appends one and
 * refreshes every page.
 */
package com.torleria.forest.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.torleria.forest.base.BaseLazyFragment;

import java.util.List;

public class VideoFragmentAdapter extends FragmentStateAdapter {

    private List<BaseLazyFragment> mList;

    public VideoFragmentAdapter(@NonNull FragmentActivity fragmentActivity, List<BaseLazyFragment> list) {
        super(fragmentActivity);

        mList = list;
    }

    public void addTab(BaseLazyFragment fragment) {
        mList.add(fragment);

        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        if (mList != null && mList.size() > 0) {
            // Returns the stored fragment instance rather than building a new one, so the same
            // object is handed out for a position each time.
            return mList.get(position);
        } else {
            return null;
        }

    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
