/*
 * Shows a list of image paths as rounded thumbnails. The special entry "default_image" is drawn as
 * an "add" tile with no delete button. Taps are passed to the listener: the delete button reports
 * the path and position, the placeholder asks for a new selection, and a real image asks to be
 * shown full size. The adapter keeps the caller's list and edits it in place through the
 * setNotifyDataChange methods. The caller therefore sees every removal and every re-added
 * placeholder.
 */
package com.torleria.forest.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.io.File;
import java.util.List;

public class HomePageAdapter extends RecyclerView.Adapter<HomePageAdapter.HomePageViewHolder> {

    private List<String> mDataList;
    private Context mContext;
    private OnHomePageItemClickListener mListener;
    /**
     * Chooses the placeholder icon: 1 shows image-or-video, 2 shows image, and any other value
     * shows video. The two-argument constructor defaults it to 1.
     */
    private int type;

    public void setOnHomePageItemClickListener(OnHomePageItemClickListener listener) {
        this.mListener = listener;
    }

    public HomePageAdapter(Context context, List<String> list) {
        super();
        this.mContext = context;
        this.mDataList = list;
        type = 1;
    }

    public HomePageAdapter(Context context, List<String> list, int type) {
        super();
        this.mContext = context;
        this.mDataList = list;
        this.type = type;
    }

    /**
     * Removes the entry only if the slot still holds exactly this path, so a stale position cannot
     * delete the wrong item. A blank path, the placeholder marker or an out-of-range position
     * returns without a refresh.
     */
    public void setNotifyDataChange(String path, int position) {
        if (!StringHelper.isEmpty(path) && !"default_image".equals(path) && position >= 0 && position < mDataList.size()) {
            String delPath = mDataList.get(position);
            if (!TextUtils.isEmpty(delPath) && delPath.equals(path)) mDataList.remove(position);
            notifyDataSetChanged();
        }
    }

    /**
     * Works like the two-argument version, then rebuilds the placeholder. Every "default_image"
     * entry is removed, scanning from the end so that each removal does not shift indices still to
     * be visited.
     */
    public void setNotifyDataChange(String path, int position, int number) {
        if (!StringHelper.isEmpty(path) && !"default_image".equals(path) && position >= 0 && position < mDataList.size()) {
            String delPath = mDataList.get(position);
            if (!TextUtils.isEmpty(delPath) && delPath.equals(path)) mDataList.remove(position);
            for (int index = mDataList.size() - 1; index >= 0; index--) {
                if ("default_image".equals(mDataList.get(index))) {
                    mDataList.remove(index);
                }
            }
            // Example: with number 9 and two real paths left, 2 < 9, so one placeholder is
            // appended at the end. With 9 paths no placeholder is added, so the add tile is gone
            // once the limit is reached.
            if (mDataList.size() < number) {
                mDataList.remove("mDataList");
                mDataList.add("default_image");
            }
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public HomePageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.homepage_item, parent, false);
        return new HomePageViewHolder(view);
    }

    @SuppressLint("RecyclerView")
    @Override
    public void onBindViewHolder(@NonNull HomePageViewHolder holder, int position) {
        String path = mDataList.get(position);
        // The placeholder hides its delete button, so the user can only tap it to add more.
        if ("default_image".equals(path)) {
            if (type == 1)
                GlideHelper.loadImageWithCorner(mContext, R.mipmap.icon_add_image_or_video, holder.icon, 4);
            else if (type == 2)
                GlideHelper.loadImageWithCorner(mContext, R.mipmap.icon_add_image, holder.icon, 4);
            else
                GlideHelper.loadImageWithCorner(mContext, R.mipmap.icon_add_video, holder.icon, 4);
            holder.delete.setVisibility(View.GONE);
        } else if (!TextUtils.isEmpty(path)) {
            // A path containing "http" is loaded as a URL, and any other path is loaded as a local
            // file.
            if (path.contains("http") || path.contains("https"))
                GlideHelper.loadImageWithCorner(mContext, path, holder.icon, 4);
            else
                GlideHelper.loadImageWithCorner(mContext, new File(path), holder.icon, 4);
            holder.delete.setVisibility(View.VISIBLE);
        }
        // The lambda captures path and position at bind time. The caller can pass both back to
        // setNotifyDataChange, which checks that the path still matches before removing anything.
        holder.delete.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDeleteImageClick(path, position);
            }
        });
        holder.icon.setOnClickListener(view -> {
            if (mListener != null) {
                if ("default_image".equals(path)) mListener.onSelectImageClick();
                else mListener.onShowBigImageClick(path, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty.
        return mDataList == null ? 0 : mDataList.size();
    }

    static class HomePageViewHolder extends RecyclerView.ViewHolder {
        private SquareImageView icon;
        private ImageView delete;

        HomePageViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.homePageItem_icon);
            delete = itemView.findViewById(R.id.homePageItem_delete);
        }
    }

    public interface OnHomePageItemClickListener {

        void onDeleteImageClick(String path, int position);

        void onSelectImageClick();

        void onShowBigImageClick(String path, int position);

    }
}
