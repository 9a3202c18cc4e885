/*
 * Shows a grid of image or video thumbnails from a list of strings that are either remote URLs or
 * local file paths, drawing each with rounded corners through GlideHelper. Entries ending in
 * ".mp4" get a play overlay. A thumbnail tap goes to onShowPlayClick for those entries and to
 * onShowBigImageClick for all others. setNotifyDataChange removes an entry only when the string at
 * that position still equals the given path. Parent adapters create one instance per row and
 * attach their own listener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.io.File;
import java.util.List;

public class GridImageAdapter extends RecyclerView.Adapter<GridImageAdapter.GridImageViewHolder> {

    private Context mContext;
    private List<String> mDataList;

    public void setOnGridImageItemClickListener(OnGridImageItemClickListener listener) {
        this.mListener = listener;
    }

    private OnGridImageItemClickListener mListener;

    public interface OnGridImageItemClickListener {
        void onDeleteImageClick(String path, int position);

        void onShowBigImageClick(String path, int position);

        void onShowPlayClick(String url, int position);
    }

    public GridImageAdapter(Context context, List<String> list) {
        mContext = context;
        mDataList = list;
    }

    /**
     * An empty path returns at once. An in-range position always triggers a full rebind, even when
     * the stored string differs and nothing is removed.
     */
    public void setNotifyDataChange(String path, int position) {
        if (StringHelper.isEmpty(path)) {
            return;
        }
        if (position >= 0 && position < mDataList.size()) {
            String str = mDataList.get(position);
            if (!TextUtils.isEmpty(str) && str.equals(path)) {
                mDataList.remove(position);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public GridImageViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.grid_nine_image_item, viewGroup, false);
        return new GridImageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GridImageViewHolder associationNineViewHolder, int i) {
        String path = mDataList.get(i);
        // Any path beginning with "http" is loaded as a URL string; anything else is wrapped in a
        // File and loaded from local storage.
        if (path.startsWith("http") || path.startsWith("https")) {
            GlideHelper.loadImageWithCorner(mContext, path, associationNineViewHolder.icon, 4);
        } else {
            GlideHelper.loadImageWithCorner(mContext, new File(path), associationNineViewHolder.icon, 4);
        }

        // Videos are detected only by the lowercase ".mp4" suffix; other names are shown as plain
        // images.
        if (path.endsWith(".mp4")) {
            associationNineViewHolder.player.setVisibility(View.VISIBLE);
        } else {
            associationNineViewHolder.player.setVisibility(View.GONE);
        }

        // The delete control is hidden on every bind, though its click handler is still attached
        // below.
        associationNineViewHolder.delete.setVisibility(View.GONE);
        associationNineViewHolder.delete.setOnClickListener(view -> {
            if (mListener != null) {
                mListener.onDeleteImageClick(path, i);
            }
        });

        // The same tap target routes by suffix, so "a.mp4" goes to play and "a.jpg" goes to the
        // big-image view.
        associationNineViewHolder.icon.setOnClickListener(view -> {
            if (mListener != null) {
                if (path.endsWith(".mp4")) {
                    mListener.onShowPlayClick(path, i);
                } else {
                    mListener.onShowBigImageClick(path, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    static class GridImageViewHolder extends RecyclerView.ViewHolder {

        private SquareImageView icon;
        private ImageView delete;
        private ImageView player;

        GridImageViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.gridNineImage_icon);
            delete = view.findViewById(R.id.gridNineImage_delete);
            player = view.findViewById(R.id.gridNineImage_player);
        }
    }
}
