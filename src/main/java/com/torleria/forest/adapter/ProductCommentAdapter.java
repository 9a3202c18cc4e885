/*
 * Lists product comments, each with a nickname, time, text and a nested four-column grid of the
 * comment's images. Pages are appended to the caller's list through setNotify. Every bind builds a
 * new grid adapter for the row. Only its large-image tap is passed on, as the image address, to
 * this adapter's listener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.CommentListInfo;

import java.util.List;

public class ProductCommentAdapter extends RecyclerView.Adapter<ProductCommentAdapter.CommentViewHolder> {

    //<editor-fold desc="定义属性">
    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * 数据
     */
    private List<CommentListInfo.DataListBean> mList;
    //</editor-fold>

    /**
     * 点击图片监听
     */
    public interface OnItemClickListener{

        /**
         * 查看大图
         * @param imageUrl 图片地址
         */
        void onImageShowBig(String imageUrl);
    }

    /**
     * Read when an image is tapped, not when a row is bound, so it can be set after rows appear.
     * If it is null, image taps do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is kept as given, so setNotify also grows the caller's list. It must be non-null
     * for appends.
     */
    public ProductCommentAdapter(Context context, List<CommentListInfo.DataListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * A null or empty page is ignored. Otherwise the page is added after the existing comments and
     * every row is redrawn.
     */
    public void setNotify(List<CommentListInfo.DataListBean> list){
        if(list != null && list.size() > 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public CommentViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, parent, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentViewHolder holder, int position) {
        CommentListInfo.DataListBean bean = mList.get(position);
        String nickname = bean.getNickname();
        holder.mItemName.setText(nickname);
        String createDate = bean.getCreateDate();
        holder.mItemTime.setText("评价时间:" + createDate);
        String content = bean.getContent();
        holder.mItemContent.setText(content);
        // A new GridLayoutManager and GridImageAdapter are made on every bind, so a recycled
        // holder never shows the previous comment's images. The grid always has 4 columns.
        holder.mItemImage.setLayoutManager(new GridLayoutManager(mContext, 4));
        GridImageAdapter gridImageAdapter = new GridImageAdapter(mContext, bean.getImages());
        holder.mItemImage.setAdapter(gridImageAdapter);
        gridImageAdapter.setOnGridImageItemClickListener(new GridImageAdapter.OnGridImageItemClickListener() {
            @Override
            public void onShowBigImageClick(String data, int position) {
                // Only the image address is forwarded. The grid index passed in shadows the row
                // position and is dropped.
                if(listener != null){
                    listener.onImageShowBig(data);
                }
            }

            // Play taps and delete taps from the grid are ignored in this list.
            @Override
            public void onShowPlayClick(String filePath, int position) {

            }

            @Override
            public void onDeleteImageClick(String data, int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds one comment row's views, found once when the holder is created.
     */
    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="声明控件">

        /**
         * 用户头像
         */
        private ImageView mItemIcon;

        /**
         * 用户名称
         */
        private TextView mItemName;

        /**
         * 评价时间
         */
        private TextView mItemTime;

        /**
         * 评价内容
         */
        private TextView mItemContent;

        /**
         * 图片资源
         */
        private RecyclerView mItemImage;
        //</editor-fold>

        public CommentViewHolder(@NonNull View itemView) {
            super(itemView);
            mItemIcon = itemView.findViewById(R.id.commentItem_icon);
            mItemName = itemView.findViewById(R.id.commentItem_name);
            mItemTime = itemView.findViewById(R.id.commentItem_time);
            mItemContent = itemView.findViewById(R.id.commentItem_content);
            mItemImage = itemView.findViewById(R.id.commentItem_image);
        }
    }
}
