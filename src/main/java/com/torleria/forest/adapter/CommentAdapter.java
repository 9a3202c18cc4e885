/*
 * Shows review entries with the reviewer name, a labelled date, the text and a four-column grid of
 * attached images through a GridImageAdapter created on each bind. Only taps on grid images reach
 * the host, through onImageShowBig; delete and video taps from the grid are ignored. setNotify
 * appends entries to the held list and rebinds all rows.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.MyCommentListBean;

import java.util.List;

public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    private Context mContext;
    private List<MyCommentListBean.DataListBean> mList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onImageShowBig(String url);
    }

    public CommentAdapter(Context context, List<MyCommentListBean.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    public void setNotify(List<MyCommentListBean.DataListBean> list) {
        // Null or empty input leaves the list and the display unchanged.
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.comment_item, viewGroup, false);
        return new CommentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommentViewHolder commentViewHolder, int i) {
        MyCommentListBean.DataListBean dataListBean = mList.get(i);
        String nickname = dataListBean.getNickname();
        commentViewHolder.mItemName.setText(nickname);
        String createDate = dataListBean.getCreateDate();
        // The date string is shown as received, after a fixed label prefix, with no formatting.
        commentViewHolder.mItemTime.setText("评价时间:" + createDate);
        String content = dataListBean.getContent();
        commentViewHolder.mItemContent.setText(content);
        // Four columns here, compared with three in the buying-offer detail rows.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4);
        commentViewHolder.mItemImage.setLayoutManager(gridLayoutManager);
        GridImageAdapter associationNineAdapter = new GridImageAdapter(mContext, dataListBean.getImages());
        commentViewHolder.mItemImage.setAdapter(associationNineAdapter);
        associationNineAdapter.setOnGridImageItemClickListener(new GridImageAdapter.OnGridImageItemClickListener() {

            @Override
            public void onDeleteImageClick(String path, int position) {

            }

            @Override
            public void onShowBigImageClick(String path, int position) {
                // Only the listener is checked here; the path is forwarded without an emptiness
                // check.
                if (listener != null) {
                    listener.onImageShowBig(path);
                }
            }

            @Override
            public void onShowPlayClick(String url, int position) {

            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class CommentViewHolder extends RecyclerView.ViewHolder {
        private ImageView mItemIcon;
        private TextView mItemName;
        private TextView mItemTime;
        private TextView mItemContent;
        private RecyclerView mItemImage;


        public CommentViewHolder(View view) {
            super(view);
            mItemIcon = view.findViewById(R.id.commentItem_icon);
            mItemName = view.findViewById(R.id.commentItem_name);
            mItemTime = view.findViewById(R.id.commentItem_time);
            mItemContent = view.findViewById(R.id.commentItem_content);
            mItemImage = view.findViewById(R.id.commentItem_image);
        }
    }
}
