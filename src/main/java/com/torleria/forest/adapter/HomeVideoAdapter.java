/*
 * Binds video entries into cards. Each card shows a rounded thumbnail, the trimmed content as a
 * title (hidden when blank), a view count, and a short place name taken from an
 * underscore-separated location string. addData appends further pages to the same list.
 * setOnItemRefresh raises one entry's count locally and rebinds only that row. A card tap passes
 * its position and bean to the listener.
 */
package com.torleria.forest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class HomeVideoAdapter extends RecyclerView.Adapter<HomeVideoAdapter.HomeVideoViewHolder> {

    private Context mContext;
    private List<VideoListBean.DataListBean> mList;
    private OnItemClickListener listener;

    public HomeVideoAdapter(Context context, List<VideoListBean.DataListBean> list) {
        super();
        this.mContext = context;
        this.mList = list;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends to the held list in place, so the constructor's list must be non-null and mutable.
     * Null or empty input is ignored with no refresh.
     */
    public void addData(List<VideoListBean.DataListBean> list) {
        if (null != list && 0 != list.size()) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Adds one to the stored browse count and rebinds only that row, so the count on screen
     * changes without reloading. An out-of-range position is ignored.
     */
    public void setOnItemRefresh(int position) {
        if (position >= 0 && position < mList.size()) {
            VideoListBean.DataListBean dataListBean = mList.get(position);
            dataListBean.setBrowernumber(dataListBean.getBrowernumber() + 1);
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public HomeVideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.home_gv_video_item, parent, false);
        return new HomeVideoViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull HomeVideoViewHolder holder, int position) {
        VideoListBean.DataListBean videoBean = mList.get(position);
        GlideHelper.loadImageWithCornerWithThumbnail(mContext, videoBean.getImage(), holder.imageIcon, 4);
        // Content must be non-null, because trim runs before the emptiness check.
        if (!StringHelper.isEmpty(videoBean.getContent().trim())) {
            holder.title.setText(videoBean.getContent().trim());
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        // Shows the browse count followed by a fixed text suffix.
        holder.watch.setText(videoBean.getBrowernumber() + "人观看");
        String province_city_town = videoBean.getProvince_city_town();
        // Example: "A_B_C" gives province A, city B and town C. "A_B" fills province and city, and
        // "A" fills only the province. "_B" gives an empty province and city B. Parts after the
        // third are ignored.
        String[] province_city_town1 = province_city_town.split("_");
        String province = "";
        String city = "";
        String town = "";
        if (province_city_town1.length > 2) {
            province = province_city_town1[0];
            city = province_city_town1[1];
            town = province_city_town1[2];
        } else if (province_city_town1.length == 2) {
            province = province_city_town1[0];
            city = province_city_town1[1];
        } else if (province_city_town1.length == 1) {
            province = province_city_town1[0];
        }
        // Prefer the city, fall back to the province, then the raw value.
        if (!StringHelper.isEmpty(city)) {
            holder.local.setText(city);
        } else if (!StringHelper.isEmpty(province)) {
            holder.local.setText(province);
        } else {
            // Used when neither part has text. For example, "_".split("_") yields an empty array,
            // so the raw "_" is shown.
            holder.local.setText(province_city_town);
        }
        holder.group.setOnClickListener(view -> {
            // The position is the one captured when this row was bound.
            if (null != listener) listener.onItemClick(position, videoBean);
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. Example: 10 dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    private int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    static class HomeVideoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageIcon;
        private TextView title;
        private TextView watch;
        private TextView local;
        private RelativeLayout group;

        HomeVideoViewHolder(@NonNull View itemView) {
            super(itemView);
            imageIcon = itemView.findViewById(R.id.homeVideoItem_image);
            title = itemView.findViewById(R.id.homeVideoItem_title);
            watch = itemView.findViewById(R.id.homeVideoItem_watch);
            local = itemView.findViewById(R.id.homeVideoItem_local);
            group = itemView.findViewById(R.id.homeVideoItem_group);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, VideoListBean.DataListBean videoBean);
    }
}
