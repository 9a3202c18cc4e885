/*
 * Supplies a ViewPager with one full-size, center-cropped ImageView per transport entry from the
 * list passed in. Glide loads each page's image from the entry's video URL with a fixed query
 * string appended. A tap hands that page's entry to the listener, if one is set. The page view
 * itself is the key object the pager matches back to a view.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.torleria.forest.bean.TransportCarInfo;

import java.util.List;

public class TransportBannerAdapter extends PagerAdapter {

    private Context mContext;
    /**
     * Held by reference; a null list shows zero pages, but instantiateItem assumes a non-null list
     * once a position is requested.
     */
    private List<TransportCarInfo.DataListBean> mList;
    private OnBannerItemClickListener listener;
    /**
     * Click handlers read this field at tap time, so a listener set after pages are built still
     * receives clicks.
     */
    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        this.listener = listener;
    }

    public TransportBannerAdapter(Context context, List<TransportCarInfo.DataListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        TransportCarInfo.DataListBean dataListBean = mList.get(position);
        ImageView imageView = new ImageView(mContext);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

        String video = dataListBean.getVideo();
        Glide.with(mContext)
                .load(video+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,ar_auto,m_fast").into(imageView);
        // The page must be attached here; destroyItem later removes the same view through the
        // returned object.
        container.addView(imageView);

        imageView.setOnClickListener(v -> {
            if (listener != null) listener.onItemClick(dataListBean);
        });
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Holds because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    public interface OnBannerItemClickListener{
        void onItemClick(TransportCarInfo.DataListBean dataListBean);
    }

}
