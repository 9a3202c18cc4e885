/*
 * Shows a list of orders in a RecyclerView, one card per order, and turns taps on the card or its
 * two action buttons into calls on one OnOrderItemClickListener. The adapter keeps the caller's
 * list by reference, and setNotifyDataChanged appends pages to it and redraws every row. For each
 * row, onBindViewHolder fills the card from the order's first detail entry. It then picks the
 * button labels, visibility and callbacks from the order's status string. The listener can be set
 * or replaced at any time, because every click handler reads the field when it is tapped, not when
 * the row is bound.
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
 * Binding depends only on mList, listener and the holder's views, and the handled status codes run
 * from "1" to "8".
 */
public class OrderListAdapter extends RecyclerView.Adapter<OrderListAdapter.OrderListViewHolder> {


    //<editor-fold desc="变量">
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据
     */
    private List<OrderList.DataListBean> mList;
    //</editor-fold>

    /**
     * 监听
     */
    private OnOrderItemClickListener listener;

    /**
     * Passing null turns off every callback without breaking binding, because each handler checks
     * the field for null before calling it.
     */
    public void setOnOrderItemClickListener(OnOrderItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * The list is stored as given, so appends made through setNotifyDataChanged also change the
     * caller's list. It must be non-null and support addAll for appends to work.
     */
    public OrderListAdapter(Context context, List<OrderList.DataListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * Appends instead of replacing, which fits paged loading: a list of 10 orders plus a page of 5
     * grows to 15, and every row is rebound. A null or empty page is ignored and causes no redraw.
     */
    public void setNotifyDataChanged(List<OrderList.DataListBean> list){
        if(list != null && list.size() != 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public OrderListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating against parent with attachToRoot false gives the item layout params from the
        // RecyclerView and leaves attaching the view to the RecyclerView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.order_list_item, parent, false);
        return new OrderListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderListViewHolder holder, int position) {
        OrderList.DataListBean dataListBean = mList.get(position);
        List<OrderList.DataListBean.DetailsListBean> detailsList = dataListBean.getDetailsList();
        //填充数据
        if(detailsList != null && detailsList.size() > 0){
            // Only the first detail entry is shown, so an order with three products shows the
            // first product's image, title, spec, price and quantity. When the details list is
            // null or empty, these views are not set in this bind.
            OrderList.DataListBean.DetailsListBean detailsListBean = detailsList.get(0);
            GlideHelper.loadImageWithCorner(mContext, detailsListBean.getImage(), R.mipmap.icon_placeholder, holder.mIcon, 4);
            holder.mTitle.setText(detailsListBean.getTitle());
            holder.mSku.setText(detailsListBean.getSkutitle());
            holder.mPrice.setText("单价:" + detailsListBean.getPrice());
            holder.mNumber.setText("数量:" + detailsListBean.getNumber());
        }
        // Freight and payment come from the order itself, not from a detail entry, so they are set
        // even when the order has no details.
        holder.mFreightMoney.setText(dataListBean.getSendMoney());
        holder.mPayMoney.setText(dataListBean.getAmount());
        // A tap anywhere on the card group reports the order id. The handler is set again on every
        // bind, so a recycled holder reports the order it now shows.
        holder.mOrderGroup.setOnClickListener(v -> {
            //查看订单详情
            if(listener != null){
                listener.onOrderDetailClick(dataListBean.getOrderId());
            }
        });
        // Comparing with "1".equals(status) and the lines below means a null status matches no
        // branch and does not throw.
        String status = dataListBean.getStatus();
        // In status "1", the first button calls onCancelOrderClick and the second calls
        // onPayOrderClick. Both pass the row position captured at bind time and the order bean, so
        // the listener can update or remove that entry.
        if("1".equals(status)){
            //取消订单、立即支付
            holder.mBtn1.setText("取消订单");
            holder.mBtn2.setText("立即支付");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn1.setOnClickListener(v -> {
                //取消订单
                if(listener != null){
                    listener.onCancelOrderClick(position, dataListBean);
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //立即支付
                if(listener != null){
                    listener.onPayOrderClick(position, dataListBean);
                }
            });
        }else if("2".equals(status)){
            //联系卖家、确认收货
            holder.mBtn1.setText("联系卖家");
            holder.mBtn2.setText("确认收货");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            // In status "2", the first button goes to onFindSellerClick and the second goes to
            // onGetOrderClick.
            holder.mBtn1.setOnClickListener(v -> {
                //联系卖家
                if(listener != null){
                    listener.onFindSellerClick(position, dataListBean);
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //确认收货
                if(listener != null){
                    listener.onGetOrderClick(position, dataListBean);
                }
            });
        }else if("3".equals(status)){
            //查看物流、确认收货
            holder.mBtn1.setText("查看物流");
            holder.mBtn2.setText("确认收货");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn1.setOnClickListener(v -> {
                //查看物流
                if(listener != null){
                    // In status "3", the first button goes to onOrderDetailClick with the order id
                    // only, the same call a tap on the card makes. No position is passed.
                    listener.onOrderDetailClick(dataListBean.getOrderId());
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //确认收货
                if(listener != null){
                    listener.onGetOrderClick(position, dataListBean);
                }
            });
        }else if("4".equals(status)){
            //申请售后、去评价
            holder.mBtn1.setText("申请售后");
            holder.mBtn2.setText("去评价");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn1.setOnClickListener(v -> {
                //申请售后
                if(listener != null){
                    // Statuses "4" and "5" both route the first button to onRefundOrderClick. In
                    // status "4", the second button goes to onEvaluateOrderClick.
                    listener.onRefundOrderClick(position, dataListBean);
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //评价
                if(listener != null){
                    listener.onEvaluateOrderClick(position, dataListBean);
                }
            });
        }else if("5".equals(status)){
            //申请售后、删除订单
            holder.mBtn1.setText("申请售后");
            holder.mBtn2.setText("删除订单");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn1.setOnClickListener(v -> {
                //申请售后
                if(listener != null){
                    listener.onRefundOrderClick(position, dataListBean);
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //删除订单
                if(listener != null){
                    // In status "5", the second button goes to onDelOrderClick instead of the
                    // evaluate callback.
                    listener.onDelOrderClick(position, dataListBean);
                }
            });
        }else if("6".equals(status)){
            //只显示联系卖家
            holder.mBtn1.setText("");
            holder.mBtn2.setText("联系卖家");
            // GONE takes the first button out of the layout, not just out of sight, and its text
            // is cleared. Any handler it kept from an earlier bind cannot fire while it stays
            // gone.
            holder.mBtn1.setVisibility(View.GONE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn2.setOnClickListener(v -> {
                //联系卖家
                if(listener != null){
                    listener.onFindSellerClick(position, dataListBean);
                }
            });
        }else if("7".equals(status)){
            //删除订单、联系卖家
            holder.mBtn1.setText("删除订单");
            holder.mBtn2.setText("联系卖家");
            holder.mBtn1.setVisibility(View.VISIBLE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            // In status "7", delete and contact seller appear on the first and second buttons, in
            // the reverse of the status "5" and status "6" placements.
            holder.mBtn1.setOnClickListener(v -> {
                //删除订单
                if(listener != null){
                    listener.onDelOrderClick(position, dataListBean);
                }
            });
            holder.mBtn2.setOnClickListener(v -> {
                //联系卖家
                if(listener != null){
                    listener.onFindSellerClick(position, dataListBean);
                }
            });
        }else if("8".equals(status)){
            //只显示删除订单
            holder.mBtn1.setText("");
            holder.mBtn2.setText("删除订单");
            // Status "8" uses the same layout as status "6", one visible second button, but it
            // calls onDelOrderClick.
            holder.mBtn1.setVisibility(View.GONE);
            holder.mBtn2.setVisibility(View.VISIBLE);
            holder.mBtn2.setOnClickListener(v -> {
                //删除订单
                if(listener != null){
                    listener.onDelOrderClick(position, dataListBean);
                }
            });
        }

    }

    /**
     * A null list gives 0 rows, so onBindViewHolder is never reached with it.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches each card's views once, when the holder is created, so binding does no repeated
     * findViewById lookups. mBtn1 and mBtn2 are reused for whichever actions the status selects.
     */
    public static class OrderListViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="控件">
        /**
         * 切换订单订单详情
         */
        private RelativeLayout mOrderGroup;

        /**
         * 图片
         */
        private ImageView mIcon;

        /**
         * 标题
         */
        private TextView mTitle;

        /**
         * 规格
         */
        private TextView mSku;

        /**
         * 单价
         */
        private TextView mPrice;
        /**
         * 购买数量
         */
        private TextView mNumber;

        /**
         * 运费
         */
        private TextView mFreightMoney;

        /**
         * 付款
         */
        private TextView mPayMoney;

        /**
         * 第一个按钮
         */
        private TextView mBtn1;

        /**
         * 第二个按钮
         */
        private TextView mBtn2;
        //</editor-fold>

        public OrderListViewHolder(@NonNull View itemView) {
            super(itemView);
            // Every id must exist in order_list_item. findViewById returns null for a missing id,
            // and binding would then fail on that field.
            mOrderGroup = itemView.findViewById(R.id.orderListItem_group);
            mIcon = itemView.findViewById(R.id.orderListItem_icon);
            mTitle = itemView.findViewById(R.id.orderListItem_title);
            mSku = itemView.findViewById(R.id.orderListItem_sku);
            mPrice = itemView.findViewById(R.id.orderListItem_price);
            mNumber = itemView.findViewById(R.id.orderListItem_number);
            mFreightMoney = itemView.findViewById(R.id.orderListItem_freight_money);
            mPayMoney = itemView.findViewById(R.id.orderListItem_payMoney);
            mBtn1 = itemView.findViewById(R.id.orderListItem_btn1);
            mBtn2 = itemView.findViewById(R.id.orderListItem_btn2);
        }
    }

    /**
     * 订单监听
     */
    public interface OnOrderItemClickListener{

        /**
         * 查看订单详情
         * @param orderId 订单id
         */
        void onOrderDetailClick(String orderId);

        /**
         * 取消订单
         * @param position 下标
         * @param bean 数据模型
         */
        void onCancelOrderClick(int position, OrderList.DataListBean bean);

        /**
         * 支付订单
         * @param position 下标
         * @param bean 数据模型
         */
        void onPayOrderClick(int position, OrderList.DataListBean bean);

        /**
         * 联系卖家
         * @param position 下标
         * @param bean 数据模型
         */
        void onFindSellerClick(int position, OrderList.DataListBean bean);

        /**
         * 申请售后
         * @param position 下标
         * @param bean 数据模型
         */
        void onRefundOrderClick(int position, OrderList.DataListBean bean);

        /**
         * 去评价
         * @param position 下标
         * @param bean 数据模型
         */
        void onEvaluateOrderClick(int position, OrderList.DataListBean bean);

        /**
         * 删除订单
         * @param position 下标
         * @param bean 数据模型
         */
        void onDelOrderClick(int position, OrderList.DataListBean bean);

        /**
         * 确认收货
         * @param position 下标
         * @param bean 数据模型
         */
        void onGetOrderClick(int position, OrderList.DataListBean bean);
    }
}
