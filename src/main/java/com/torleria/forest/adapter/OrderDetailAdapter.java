/*
 * Shows the goods lines of one order in a RecyclerView. Each row loads the item image with rounded
 * corners, shows the title, SKU text, unit price, quantity and freight, and computes a line total
 * when all three amounts parse. Rows have no click handling, and the list passed to the
 * constructor is read as it is, with no way to add items afterwards.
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
import com.torleria.forest.bean.OrderDetail;
import com.torleria.forest.helper.NumberHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class OrderDetailAdapter extends RecyclerView.Adapter<OrderDetailAdapter.OrderDetailViewHolder> {

    /**
     * Read only by position here; the adapter never changes it.
     */
    private List<OrderDetail.DataListBean> mList;
    private Context mContext;

    /**
     * Holds the row views, looked up once per inflated layout so that binding does no
     * findViewById.
     */
    public static class OrderDetailViewHolder extends RecyclerView.ViewHolder{

        private LinearLayout mGoodsGroup;
        private TextView mFreightMoney, mMoney, mShopName, mGoodsTitle,mGoodsNumber,mGoodsDetail, mGoodsMoney;
        private ImageView mGoodsImage;
        public OrderDetailViewHolder(View view){
            super(view);
            mFreightMoney = (TextView)view.findViewById(R.id.payOrderItem_freight_money);
            mGoodsGroup = (LinearLayout)view.findViewById(R.id.payOrderItem_shopName_group);
            mMoney = (TextView)view.findViewById(R.id.payOrderItem_money);
            mShopName = (TextView)view.findViewById(R.id.payOrderItem_shopName);
            mGoodsImage = (ImageView)view.findViewById(R.id.payOrderItem_goods_image);
            mGoodsTitle = (TextView)view.findViewById(R.id.payOrderItem_goods_title);
            mGoodsDetail = (TextView)view.findViewById(R.id.payOrderItem_goods_detail);
            mGoodsMoney = (TextView)view.findViewById(R.id.payOrderItem_goods_money);
            mGoodsNumber = (TextView)view.findViewById(R.id.payOrderItem_goods_number);
        }
    }

    public OrderDetailAdapter(Context context, List<OrderDetail.DataListBean> list){
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public OrderDetailViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false gives the row the parent's layout params while
        // RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_order_item, parent, false);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OrderDetailViewHolder holder, int position) {
        OrderDetail.DataListBean bean= mList.get(position);
        // The shop-name header is hidden on each bind, so rows in this list never show it, even
        // when a holder is reused.
        holder.mGoodsGroup.setVisibility(View.GONE);
        String img_url = bean.getImage();
        GlideHelper.loadImageWithCorner(mContext,img_url,R.mipmap.icon_placeholder,holder.mGoodsImage,4);
        holder.mGoodsTitle.setText(bean.getTitle());
        holder.mGoodsDetail.setText(bean.getSkutitle());
        // The three amounts stay as strings: they are shown raw and are parsed below only after
        // the check, to compute the total.
        String goodsNumber = bean.getNumber();
        String goodsMoney = bean.getPrice();
        String freightMoney = bean.getSendMoney();
        // Labels prefix the raw values, e.g. price "12.5" shows as "单价:12.5" and quantity "3" as
        // "购买数量:3"; freight is shown with no label.
        holder.mGoodsMoney.setText("单价:" + goodsMoney);
        holder.mGoodsNumber.setText("购买数量:" + goodsNumber);
        holder.mFreightMoney.setText(freightMoney);
        // If any of the three values fails isRealNumber, mMoney is cleared so a recycled
        // holder does not keep the previous row's total.
        if (StringHelper.isRealNumber(goodsNumber)  && StringHelper.isRealNumber(goodsMoney) && StringHelper.isRealNumber(freightMoney)){
            // The total is quantity × unit price + freight, computed in double and shown with two
            // decimals, e.g. 3 × 12.5 + 10 = 47.50. Integer.parseInt requires a whole quantity, so
            // this relies on isRealNumber rejecting decimals.
            holder.mMoney.setText(NumberHelper.formatNumber((Integer.parseInt(goodsNumber) * Double.parseDouble(goodsMoney)) + Double.parseDouble(freightMoney), 2));
        } else {
            holder.mMoney.setText("");
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }
}
