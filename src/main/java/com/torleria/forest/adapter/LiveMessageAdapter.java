/*
 * Renders a live-room feed in which each LiveMessage becomes one line of text with the sender's
 * nickname coloured. Type 0 is an enter or leave notice chosen by status, type 1 a flower gift
 * with its count, and type 2 a chat message. Messages arrive one at a time or in batches; a batch
 * skips any message that equals the current last one. The list is shared with the caller by
 * reference.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.orhanobut.logger.Logger;
import com.torleria.forest.R;
import com.torleria.forest.bean.LiveMessage;

import java.util.List;

public class LiveMessageAdapter extends RecyclerView.Adapter<LiveMessageAdapter.LiveMessageViewHolder> {
    private Context mContext;
    private List<LiveMessage> mList;

    public LiveMessageAdapter(Context context, List<LiveMessage> data) {
        this.mContext = context;
        this.mList = data;
    }

    public void setNotifyData(LiveMessage bean) {
        // Only types above 0 are added through this path, so a type 0 enter or leave message
        // passed here is dropped; the batch path accepts it. A null message is also ignored.
        if (bean != null && bean.getType() > 0) {
            mList.add(bean);
            notifyDataSetChanged();
        }
    }

    /**
     * With an empty list this returns -1, while a null list returns 0.
     */
    public int getMessageListLastPosition() {
        return mList == null ? 0 : mList.size() - 1;
    }

    public void setNotifyData(List<LiveMessage> list) {
        // The batch must be non-null, because its size is read for logging before any check.
        Logger.d("list:" + list.size());
        if (list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LiveMessage messageBean = list.get(i);
                // With nothing to compare against, the first message is added directly.
                if (mList.isEmpty()) {
                    mList.add(messageBean);
                    continue;
                }
                // 与最后一条消息完全相同时不重复添加
                boolean isOk1 = (messageBean.getType() == mList.get(mList.size() - 1).getType());
                // Fields are compared as strings through "" + value, so two nulls match as "null"
                // and numbers match by their text. The last element may be one added earlier in
                // this same batch, so repeats inside a batch collapse too: the batch A, A, B on a
                // list ending in A adds only B.
                boolean isOk2 = (("" + messageBean.getStatus()).equals("" + mList.get(mList.size() - 1).getStatus()));
                boolean isOk3 = (("" + messageBean.getNickname()).equals("" + mList.get(mList.size() - 1).getNickname()));
                boolean isOk4 = (("" + messageBean.getRoomId()).equals("" + mList.get(mList.size() - 1).getRoomId()));
                boolean isOk5 = (("" + messageBean.getMemberId()).equals("" + mList.get(mList.size() - 1).getMemberId()));
                boolean isOk6 = (("" + messageBean.getMessage()).equals("" + mList.get(mList.size() - 1).getMessage()));
                boolean isOk7 = (("" + messageBean.getFlowerNumber()).equals("" + mList.get(mList.size() - 1).getFlowerNumber()));
                // Any single field that differs is enough to add the message.
                if (!isOk1 || !isOk2 || !isOk3 || !isOk4 || !isOk5 || !isOk6 || !isOk7) {
                    mList.add(messageBean);
                }
            }
            // One refresh for the whole batch, which runs even when every message was skipped.
            notifyDataSetChanged();
        }
    }

    @Override
    public LiveMessageAdapter.LiveMessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_room_message_item, parent, false);
        return new LiveMessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveMessageAdapter.LiveMessageViewHolder holder, int position) {
        LiveMessage bean = mList.get(position);
        int type = bean.getType();
        holder.itemMessage.setMovementMethod(LinkMovementMethod.getInstance());
        holder.itemMessage.setHighlightColor(0xFFFFFFFF);
        String name = bean.getNickname();
        SpannableString spanMessage;
        // One span per bind, used by whichever branch runs; a given span object is attached to
        // only one text.
        ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#15FFB1"));
        // Status "0" gives the enter text, and any other status, null included, gives the leave
        // text.
        if (type == 0) {
            String oldText = "";
            if ("0".equals(bean.getStatus())) {
                oldText = name + "进入了直播间";
            } else {
                oldText = name + "离开了直播间";
            }
            spanMessage = new SpannableString(oldText);
            //name颜色
            spanMessage.setSpan(span,
                    0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            holder.itemMessage.setText(spanMessage);
        } else if (type == 1) {
            String oldText = name + "送出了" + bean.getFlowerNumber() + "朵鲜花";
            spanMessage = new SpannableString(oldText);
            //name颜色
            spanMessage.setSpan(span,
                    0, name.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            holder.itemMessage.setText(spanMessage);
        } else if (type == 2) {
            // Here the colour also covers the colon: nickname "Li" and message "hi" give "Li: hi",
            // and the span 0..3 colours "Li:". Types 0 and 1 colour only the name. A type other
            // than 0, 1 or 2 sets no text, so a recycled holder keeps its previous line.
            String oldText = name + ": " + bean.getMessage();
            spanMessage = new SpannableString(oldText);
            //name颜色
            spanMessage.setSpan(span,
                    0, name.length() + 1,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            holder.itemMessage.setText(spanMessage);
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class LiveMessageViewHolder extends RecyclerView.ViewHolder {
        private TextView itemMessage;

        public LiveMessageViewHolder(View itemView) {
            super(itemView);
            itemMessage = itemView.findViewById(R.id.liveMessage_message);
        }
    }
}
