/*
 * Feeds a ViewPager a carousel of image URLs that appears endless. getCount reports
 * Integer.MAX_VALUE for a non-empty list, and instantiateItem maps each page position back into
 * the list with a modulo. Pages removed in destroyItem go into a pool, and instantiateItem reuses
 * them before inflating new ones. Taps report the image's index in the list, not the pager
 * position.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.torleria.forest.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片轮播适配器
 */
public class ImageViewPagerAdapter extends PagerAdapter {

    private Context mContext;

    private List<String> mList;

    /**
     * Detached page views kept for reuse; destroyItem appends to it and instantiateItem takes from
     * the front.
     */
    private List<View> mViewPool;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }


    public ImageViewPagerAdapter(Context context,List<String> list){
        mContext = context;
        mList = list;
        mViewPool = new ArrayList<>();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // An empty list makes getCount return 0, so this fallback is reached only if the pager
        // asks for a page anyway.
        if (mList == null || mList.size() == 0)return super.instantiateItem(container, position);

        View view = null;
        ViewHolder holder = null;
        // A pooled view already carries its ViewHolder as its tag, so only freshly inflated views
        // need one created.
        if (mViewPool.size() != 0){
            view = mViewPool.get(0);
            mViewPool.remove(0);
        }

        if (view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.image_viewpager_item,container,false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Maps the huge virtual position to a real index; with 3 URLs, position 7 becomes 1.
        position = position % mList.size();
        final int finalPosition = position;
        String url = mList.get(finalPosition);
        holder.icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(mContext)
                .load(url)
                .thumbnail(0.4f)
                .into(holder.icon);

        // 视频截图显示播放按钮
        if (url.endsWith("?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,ar_auto,m_fast")){
            holder.play.setVisibility(View.VISIBLE);
        } else {
            holder.play.setVisibility(View.GONE);
        }

        // The page must be in the container before it is returned, because isViewFromObject
        // matches pages by identity with this returned view.
        container.addView(view);

        holder.icon.setOnClickListener(v -> {
            if (listener != null)listener.onItemClick(finalPosition);
        });

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        mViewPool.add(view);
        container.removeView(view);
    }

    @Override
    public int getCount() {
        if (mList == null || mList.size() == 0)return 0;
        // Reports a very large count so the user can keep swiping in either direction while
        // positions wrap with the modulo above.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }


    private class ViewHolder{

        private ImageView icon;
        private ImageView play;

        public ViewHolder(View view){
            icon = view.findViewById(R.id.imageViewPager_image);
            play = view.findViewById(R.id.imageViewPager_player);
        }
    }

    /**
     * 回调
     */
    public interface OnItemClickListener{
        void onItemClick(int position);
    }
}
