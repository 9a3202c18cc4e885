/*
 * Binds shop order records to RecyclerView rows, showing the first line item's image, title, SKU,
 * unit price and quantity, plus the order's freight, paid amount and a status label. The adapter
 * keeps the list passed to its constructor and appends to it through setNotifyDataChanged, so
 * caller and adapter share one list object. Row taps, the details button and, for status "2"
 * orders, an extra button all report the order id through a single OnShopOrderItemClickListener.
 * That listener may be set at any time; clicks before it is set do nothing.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.OrderList;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

/**
 * @describe 商城订单列表adapter
 */

public class ShopOrderListAdapter extends RecyclerView.Adapter<ShopOrderListAdapter.OrderListViewHolder> {

    /**
     * Used only to obtain the LayoutInflater and as the context for GlideHelper image loads.
     */
    private Context mContext;
    /**
     * Held by reference and grown in place, so it must be a mutable, non-null list before
     * setNotifyDataChanged is called; getItemCount alone tolerates null.
     */
    private List<OrderList.DataListBean> mList;
    private OnShopOrderItemClickListener listener;

    /**
     * Optional: every click handler checks for null, so rows can be bound and shown before a
     * listener exists.
     */
    public void setOnShopOrderItemClickListener(OnShopOrderItemClickListener listener) {
        this.listener = listener;
    }

    public ShopOrderListAdapter(Context mContext, List<OrderList.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Appends a page of orders and redraws all rows. Null or empty input returns before notifying,
     * so an empty page leaves both the list and the screen unchanged; entries already present are
     * not filtered out.
     */
    public void setNotifyDataChanged(List<OrderList.DataListBean> list) {
        if(list == null || list.size() == 0) {
            return;
        }
        this.mList.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_order_list_item, parent, false);
        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        OrderList.DataListBean bean = mList.get(position);
        List<OrderList.DataListBean.DetailsListBean> detailsList = bean.getDetailsList();
        // Only the first detail entry of an order fills the item views; any further entries are
        // not shown, and an order with no details skips this block entirely.
        if(detailsList != null && detailsList.size() > 0) {
            OrderList.DataListBean.DetailsListBean detailBean = detailsList.get(0);
            GlideHelper.loadImageWithCorner(mContext, detailBean.getImage(), R.mipmap.icon_placeholder, holder.mIcon, 4);
            holder.mTitle.setText(detailBean.getTitle());
            holder.mSku.setText(detailBean.getSkutitle());
            holder.mPrice.setText("单价:" + detailBean.getPrice());
            holder.mNumber.setText("数量:" + detailBean.getNumber());
        }
        // Freight and paid amount are set as the bean returns them, with no prefix or formatting.
        holder.mFreightMoney.setText(bean.getSendMoney());
        holder.mPayMoney.setText(bean.getAmount());
        // Status codes "1" to "8" each select their own label and make the status view visible;
        // any other value falls to default and hides the view, so the row shows no status text.
        String status = bean.getStatus();
        switch (status) {
            case "1":
                holder.mStatus.setText("订单状态：等待客户付款");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "2":
                holder.mStatus.setText("订单状态：待发货");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "3":
                holder.mStatus.setText("订单状态：待收货");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "4":
                holder.mStatus.setText("订单状态：待评价");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "5":
                holder.mStatus.setText("订单状态：已评价");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "6":
                holder.mStatus.setText("订单状态：退款中");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "7":
                holder.mStatus.setText("订单状态：同意退款");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            case "8":
                holder.mStatus.setText("订单状态：订单已取消");
                holder.mStatus.setVisibility(View.VISIBLE);
                break;
            default:
                holder.mStatus.setVisibility(View.GONE);
                break;
        }
        // The row, the details button and the status "2" button all call onOrderDetailClick with
        // the same order id, so the listener cannot tell which of them was tapped.
        holder.mOrderGroup.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onOrderDetailClick(bean.getOrderId());
            }
        });
        holder.mBtn.setText("查看详情");
        // The extra button exists only for status "2". Visibility is set in both branches because
        // holders are reused, and a holder last bound to a status "2" order would otherwise keep
        // its button visible.
        if("2".equals(status)) {
            holder.mSend.setVisibility(View.VISIBLE);
            holder.mSend.setOnClickListener((v) -> {
                if(listener != null) {
                    listener.onOrderDetailClick(bean.getOrderId());
                }
            });
        } else {
            holder.mSend.setVisibility(View.GONE);
        }
        holder.mBtn.setVisibility(View.VISIBLE);
        holder.mBtn.setOnClickListener((v) -> {
            if(listener != null) {
                listener.onOrderDetailClick(bean.getOrderId());
            }
        });
    }

    /**
     * A null list counts as empty rather than failing.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once when a row is inflated, so binding only sets values and never
     * searches the view tree.
     */
    public static class OrderListViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout mOrderGroup;
        private ImageView mIcon;
        private TextView mTitle;
        private TextView mSku;
        private TextView mPrice;
        private TextView mNumber;
        private TextView mFreightMoney;
        private TextView mPayMoney;
        private TextView mBtn;
        private TextView mSend;
        private TextView mStatus;

        public OrderListViewHolder(View view) {
            super(view);
            mOrderGroup = view.findViewById(R.id.shopOrderListItem_group);
            mIcon = view.findViewById(R.id.shopOrderListItem_icon);
            mTitle = view.findViewById(R.id.shopOrderListItem_title);
            mSku = view.findViewById(R.id.shopOrderListItem_sku);
            mPrice = view.findViewById(R.id.shopOrderListItem_price);
            mNumber = view.findViewById(R.id.shopOrderListItem_number);
            mFreightMoney = view.findViewById(R.id.shopOrderListItem_freight_money);
            mPayMoney = view.findViewById(R.id.shopOrderListItem_payMoney);
            mBtn = view.findViewById(R.id.shopOrderListItem_btn);
            mSend = view.findViewById(R.id.shopOrderListItem_send);
            mStatus = view.findViewById(R.id.shopOrderListItem_status);
        }
    }

    /**
     * Single callback for every clickable part of a row; it receives only the order id, not the
     * position or bean.
     */
    public interface OnShopOrderItemClickListener {
        void onOrderDetailClick(String orderId);
    }
}
