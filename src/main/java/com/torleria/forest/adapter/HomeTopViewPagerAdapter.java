/*
 * Shows banner images in a ViewPager that behaves as if it were endless. getCount reports
 * Integer.MAX_VALUE, and instantiateItem maps each page onto the banner list by modulo. Each page
 * gets a new full-size ImageView that Glide loads with a centre crop. That view is also the page
 * key, so isViewFromObject compares by identity and destroyItem simply removes it. A tap reports
 * the wrapped index and its banner to the listener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.torleria.forest.bean.HomeDataBean;

import java.util.List;

public class HomeTopViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<HomeDataBean.BannerListBean> mList;
    private OnItemClickListener listener;
    private ViewGroup.LayoutParams mParams;

    public HomeTopViewPagerAdapter(Context context, List<HomeDataBean.BannerListBean> list) {
        super();
        this.mContext = context;
        this.mList = list;
        mParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Example: with 3 banners, page 7 shows index 1. The list must not be empty here, because
        // the modulo needs a nonzero size.
        position %= mList.size();
        // Copied into an effectively final variable so the click lambda can capture the wrapped
        // index.
        int finalPosition = position;
        HomeDataBean.BannerListBean bannerListBean = mList.get(position);
        String url = bannerListBean.getImage();
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext).load(url).centerCrop().into(imageView);
        container.addView(imageView);
        imageView.setOnClickListener(view -> {
            if (null != listener)
                listener.onItemClick(finalPosition, bannerListBean);
        });
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    // Effectively endless so the banner can keep scrolling; positions wrap around the list.
    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, HomeDataBean.BannerListBean bannerListBean);
    }
}
