/*
 * Fills live-room list rows with a nickname, a follower count, a viewer count, a circular avatar
 * and a rounded cover image, plus a status badge. setNotify appends a page of rooms to the list
 * given to the constructor and then refreshes everything. Tapping a row's container reports the
 * position and room entry to the listener, when one is set.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.RoomListBean;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

/**
 * @function 直播间列表布局
 */
public class RoomListAdapter extends RecyclerView.Adapter<RoomListAdapter.RoomListViewHolder>{

    public interface OnItemClickListener {
        void onItemClick(int position, RoomListBean.DataListBean dataListBean);
    }
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener mListener) {
        this.mListener = mListener;
    }

    private Context mContext;
    private List<RoomListBean.DataListBean> mList;

    public RoomListAdapter(Context mContext, List<RoomListBean.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public RoomListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mInflate= LayoutInflater.from(mContext).inflate(R.layout.room_list_item, parent, false);
        return new RoomListViewHolder(mInflate);
    }

    /**
     * Append-only: null or empty pages are ignored, so this never clears the list. The
     * constructor's list must be non-null and mutable for addAll to work.
     */
    public void setNotify(List<RoomListBean.DataListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RoomListViewHolder holder, final int position) {
        final RoomListBean.DataListBean dataListBean = mList.get(position);
        holder.nickname.setText(dataListBean.getNickname());
        holder.fansNumber.setText("粉丝:" + dataListBean.getAttentionNumber());
        holder.watchNumber.setText(dataListBean.getLooks() + "人观看");
        //加载头像
        GlideHelper.loadCircleImage(mContext, dataListBean.getIcon(), holder.avatar);
        // The cover image uses a corner radius of 4, while the avatar above is cropped to a
        // circle.
        GlideHelper.loadImageWithCorner(mContext, dataListBean.getImage(), holder.liveImage, 4);
        String status = dataListBean.getStatus();
        // Only the exact string "0" shows the resting badge on the grey shape. Null, empty or any
        // other value falls through to the live badge on the green shape.
        if ("0".equals(status)){
            //休息
            holder.livingStatus.setText("休息中...");
            holder.livingStatus.setBackgroundResource(R.drawable.round_corner_gray_shape);
        } else {
            //直播中
            holder.livingStatus.setText("直播中...");
            holder.livingStatus.setBackgroundResource(R.drawable.round_corner_green_shape);
        }
        // The final local position is captured when the row is bound. The listener field is read
        // only when the row is tapped.
        holder.liveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null){
                    mListener.onItemClick(position, dataListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is null-safe, but setNotify and binding still need a non-null list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Being static, the holder keeps no reference to the adapter. It caches the room_list_item
     * child views once per inflated row.
     */
    public static class RoomListViewHolder extends RecyclerView.ViewHolder{

        //头像
        private ImageView avatar;
        //昵称
        private TextView nickname;
        //观看人数
        private TextView watchNumber;
        //粉丝人数
        private TextView fansNumber;
        //直播图片
        private ImageView liveImage;
        //直播状态
        private TextView livingStatus;
        private RelativeLayout liveGroup;

        public RoomListViewHolder(View itemView) {
            super(itemView);

            avatar = (ImageView) itemView.findViewById(R.id.roomListItem_icon);
            nickname = (TextView) itemView.findViewById(R.id.roomListItem_name);
            watchNumber = (TextView) itemView.findViewById(R.id.roomListItem_watchNumber);
            fansNumber = (TextView) itemView.findViewById(R.id.roomListItem_fansNumber);
            liveImage = (ImageView) itemView.findViewById(R.id.roomListItem_watchImage);
            livingStatus = (TextView) itemView.findViewById(R.id.roomListItem_liveStatus);
            liveGroup = (RelativeLayout) itemView.findViewById(R.id.roomListItem_group);
        }
    }
}
