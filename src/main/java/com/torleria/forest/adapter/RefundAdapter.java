/*
 * Lists refund reasons as single-choice text items whose highlighted background follows each
 * entry's status field. A click hands the position and reason name to the listener. The highlight
 * changes only when the caller then calls setNotifyClick with that position, which clears every
 * status, marks the chosen one "1" and refreshes the whole list.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.RefundList;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

/**
 * @function 退款原因Adapter
 */
public class RefundAdapter extends RecyclerView.Adapter<RefundAdapter.RefundViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String reason);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private List<RefundList.DataListBean> mList;

    public RefundAdapter(Context mContext, List<RefundList.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setNotifyClick(int index) {
        // Out-of-range indexes return early and leave the current selection unchanged. For
        // example, index 4 on a four-item list does nothing.
        if (index >= mList.size() || index < 0) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setStatus("0");
        }
        mList.get(index).setStatus("1");
        notifyDataSetChanged();
    }

    @Override
    public RefundViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mInflate = LayoutInflater.from(mContext).inflate(R.layout.refund_item, parent, false);
        return new RefundViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(RefundViewHolder holder, int position) {
        RefundList.DataListBean data = mList.get(position);
        holder.mRefundItemText.setText(data.getName());

        // Any non-empty status other than "0" counts as selected; null, empty and "0" all show the
        // unselected background. Only the background changes; the text colour is never set here.
        if (!StringHelper.isEmpty(data.getStatus()) && !"0".equals(data.getStatus())){
            holder.mRefundItemText.setBackgroundResource(R.drawable.product_sku_select);
        } else {
            holder.mRefundItemText.setBackgroundResource(R.drawable.product_sku_unselect);
        }

        // The listener is read when the item is clicked, so it may be attached after the rows are
        // bound.
        holder.mRefundItemText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, data.getName());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class RefundViewHolder extends RecyclerView.ViewHolder {

        private TextView mRefundItemText;

        public RefundViewHolder(View itemView) {
            super(itemView);

            mRefundItemText = (TextView) itemView.findViewById(R.id.refundItem_text);
        }
    }
}
