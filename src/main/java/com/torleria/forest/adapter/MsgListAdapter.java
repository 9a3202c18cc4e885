/*
 * Lists messages in a RecyclerView with an unread marker and reports a tap on a row to one
 * OnItemClickListener, passing the message id, the position and the bean. The caller's list is the
 * backing store: setNotifyDataChanges appends pages to it, and setRead sets one entry's state to
 * "1" and redraws only that row, which lets a caller clear the marker after a tap.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.MsgListBean;

import java.util.List;

public class MsgListAdapter extends RecyclerView.Adapter<MsgListAdapter.MsgListViewHolder> {

    /**
     * Held by reference, so appends and state changes also alter the caller's list.
     */
    private List<MsgListBean.DataListBean> mList;
    private Context mContext;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener1){
        listener = listener1;
    }

    public interface OnItemClickListener{
        void onItemClick(String id, int position, MsgListBean.DataListBean bean);
    }

    public static class MsgListViewHolder extends RecyclerView.ViewHolder{

        View mMsgState;
        TextView mMsgItemTitle,mMsgItemTime,mMsgItemContent;
        RelativeLayout mMsgItemGroup;

        public MsgListViewHolder(@NonNull View itemView) {
            super(itemView);
            mMsgState = itemView.findViewById(R.id.msgItem_state);
            mMsgItemTitle = (TextView)itemView.findViewById(R.id.msgItem_title);
            mMsgItemTime = (TextView)itemView.findViewById(R.id.msgItem_time);
            mMsgItemContent = (TextView)itemView.findViewById(R.id.msgItem_content);
            mMsgItemGroup = (RelativeLayout)itemView.findViewById(R.id.msgItem_group);
        }
    }

    public MsgListAdapter(Context context, List<MsgListBean.DataListBean> list){
        mContext = context;
        mList = list;
    }

    /**
     * Ignores a null or empty page; otherwise it appends the page and redraws every row.
     */
    public void setNotifyDataChanges(List<MsgListBean.DataListBean> list){
        if (list != null && list.size() != 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Out-of-range positions, including -1, are ignored. A valid position is marked "1" and only
     * that row rebinds, e.g. setRead(4) on a 10-item list redraws row 4.
     */
    public void setRead(int position){
        if (position >= 0 && position < mList.size()){
            mList.get(position).setState("1");
            notifyItemChanged(position);
        }
    }

    @NonNull
    @Override
    public MsgListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.msg_list_item, parent, false);
        return new MsgListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MsgListViewHolder holder, final int position) {
        final MsgListBean.DataListBean bean = mList.get(position);
        holder.mMsgItemTitle.setText(bean.getTitle());
        holder.mMsgItemContent.setText(bean.getContent());
        holder.mMsgItemTime.setText(bean.getTime());
        // State "0" shows the unread dot, while "1", null or any other value hides it; both
        // branches set visibility so that a recycled row doesn't keep the dot.
        if ("0".equals(bean.getState())){
            holder.mMsgState.setVisibility(View.VISIBLE);
        }else {
            holder.mMsgState.setVisibility(View.GONE);
        }

        holder.mMsgItemGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is read at click time; with none set, the tap is dropped.
                if (listener != null){
                    listener.onItemClick(bean.getId(), position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }
}
