/*
 * Lists SKU entries with title, price and stock in a RecyclerView, showing a header group only
 * above the first row, and reports taps on a row's delete icon with that row's position and entry.
 * The list given to the constructor is held by reference: setNotifyDataChange(List) appends to it,
 * while the no-argument overload only redraws, for callers that changed the shared list directly.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.SkuListBean;

import java.util.List;

public class SupplySkuAdapter extends RecyclerView.Adapter<SupplySkuAdapter.SkuViewHolder> {

    private Context mContext;
    private List<SkuListBean> mList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public SupplySkuAdapter(Context mContext, List<SkuListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Redraws every row from the current shared list without changing it.
     */
    public void setNotifyDataChange() {
        notifyDataSetChanged();
    }

    /**
     * Null or empty input is ignored and triggers no redraw; otherwise the entries are appended
     * and all rows are refreshed.
     */
    public void setNotifyDataChange(List<SkuListBean> list) {
        if(list != null && list.size() > 0) {
            mList.addAll(list);
            setNotifyDataChange();
        }
    }

    @NonNull
    @Override
    public SkuViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.supply_sku_item, parent, false);
        return new SkuViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SkuViewHolder holder, int position) {
        // The header group belongs to the first row only; the else branch is needed because a
        // recycled holder that once showed position 0 would otherwise keep the header.
        if(position == 0) {
            holder.mTitleGroup.setVisibility(View.VISIBLE);
        } else {
            holder.mTitleGroup.setVisibility(View.GONE);
        }
        SkuListBean bean = mList.get(position);
        // Concatenating with "" turns a null title into the text "null" instead of passing null to
        // setText.
        holder.mTitle.setText("" + bean.getTitle());
        holder.mPrice.setText(bean.getPrice());
        holder.mStock.setText(bean.getStock());
        // The position is captured when the row is bound and is passed to the listener with the
        // bean; nothing happens if no listener is set.
        holder.mDelete.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onDeleteItemClick(position, bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; it caches the row's
     * views once at inflation.
     */
    public class SkuViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mTitleGroup;
        private TextView mTitle;
        private TextView mPrice;
        private TextView mStock;
        private ImageView mDelete;

        public SkuViewHolder(View view) {
            super(view);
            mTitleGroup = view.findViewById(R.id.skuList_title_group);
            mTitle = view.findViewById(R.id.skuList_title);
            mPrice = view.findViewById(R.id.skuList_price);
            mStock = view.findViewById(R.id.skuList_stock);
            mDelete = view.findViewById(R.id.skuList_delete);
        }
    }

    /**
     * Only deletion is reported; taps elsewhere on the row have no handler.
     */
    public interface OnItemClickListener {
        void onDeleteItemClick(int position, SkuListBean bean);
    }
}
