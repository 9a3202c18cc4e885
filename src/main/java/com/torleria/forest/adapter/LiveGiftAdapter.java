/*
 * Shows gift choices as tiles with a flower count and keeps a single selection in each bean's
 * status field: "1" means selected, and "0" or empty means not. A tap reports the index and bean
 * to the listener. setNotifyData(index) marks that one bean and clears all others, then rebinds
 * every tile. The list is held by reference, so these status changes also appear in the caller's
 * list.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.GiftListBean;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class LiveGiftAdapter extends RecyclerView.Adapter<LiveGiftAdapter.LiveGiftViewHolder> {
    private Context mContext;
    private List<GiftListBean.DataListBean> mList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public LiveGiftAdapter(Context context, List<GiftListBean.DataListBean> data) {
        this.mContext = context;
        this.mList = data;
    }

    /**
     * An index outside 0..size-1, such as -1, changes nothing and keeps the current selection.
     */
    public void setNotifyData(int index) {
        if (index >= 0 && index < mList.size()) {
            // Every status is cleared first so only one tile stays selected: with three beans and
            // index 1, the statuses become "0", "1", "0".
            for (int i = 0; i < mList.size(); i++) {
                GiftListBean.DataListBean bean = mList.get(i);
                bean.setStatus("0");
            }
            GiftListBean.DataListBean bean = mList.get(index);
            bean.setStatus("1");
            // A full refresh covers both the newly selected tile and the previously selected one,
            // wherever they are.
            notifyDataSetChanged();
        }
    }

    @Override
    public LiveGiftAdapter.LiveGiftViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_gift_item, parent, false);
        return new LiveGiftViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveGiftAdapter.LiveGiftViewHolder holder, int position) {
        final GiftListBean.DataListBean bean = mList.get(position);
        String number = bean.getNumber();
        // The number is used as given, so "10" shows as 10 followed by the flower suffix.
        holder.itemText.setText(number + "朵鲜花");
        //开始绑定
        if (StringHelper.isEmpty(bean.getStatus()) || "0".equals(bean.getStatus())) {
            holder.itemBackground.setBackgroundResource(R.drawable.round_corner_gray_shape);
            holder.itemText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.itemIcon.setImageResource(R.mipmap.icon_flower_white);
        } else {
            holder.itemBackground.setBackgroundResource(R.drawable.round_corner_green_shape);
            holder.itemText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.itemIcon.setImageResource(R.mipmap.icon_flower_white);
        }
        // The click reports the position captured at bind time together with its bean.
        holder.itemBackground.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemSelectClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class LiveGiftViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout itemBackground;
        private ImageView itemIcon;
        private TextView itemText;

        public LiveGiftViewHolder(View itemView) {
            super(itemView);
            itemBackground = itemView.findViewById(R.id.liveGiftItem_background);
            itemIcon = itemView.findViewById(R.id.liveGiftItem_icon);
            itemText = itemView.findViewById(R.id.liveGiftItem_text);
        }
    }

    public interface OnItemClickListener {
        void onItemSelectClick(int index, GiftListBean.DataListBean bean);
    }
}
