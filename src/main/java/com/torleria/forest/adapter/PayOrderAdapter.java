/*
 * Lists the cart items being paid for, one row per item. The shop name appears only above the
 * first item of each run of items from the same merchant. Each row also shows unit price,
 * quantity, its own freight and a row total worked out from those three strings. The adapter reads
 * the list it was given and never changes it.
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
import com.torleria.forest.bean.ShopCarList;
import com.torleria.forest.helper.NumberHelper;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class PayOrderAdapter extends RecyclerView.Adapter<PayOrderAdapter.PayOrderViewHolder> {

    //<editor-fold desc="变量">
    /**
     * 上下文
     */
    private Context mContext;

    /**
     * 数据
     */
    private List<ShopCarList.DataListBean> mList;
    //</editor-fold>

    public PayOrderAdapter(Context context, List<ShopCarList.DataListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    @NonNull
    @Override
    public PayOrderViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.pay_order_item, parent, false);
        return new PayOrderViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PayOrderViewHolder holder, int position) {
        ShopCarList.DataListBean bean = mList.get(position);
        // The first row has no previous row to compare with, so it always starts a group and shows
        // the shop header.
        if(position == 0){
            //显示商铺数据
            holder.mGoodsGroup.setVisibility(View.VISIBLE);
        }else {
            // The shop header is decided by comparing with the previous row, so items must come
            // grouped by merchant. Merchants A, A, B show headers on rows 0 and 2, while A, B, A
            // would show A's header twice. The previous row's merchant id must be non-null,
            // because equals is called on it.
            ShopCarList.DataListBean dataListBean = mList.get(position - 1);
            if(dataListBean.getMerchantId().equals(bean.getMerchantId())){
                //隐藏商铺数据
                holder.mGoodsGroup.setVisibility(View.GONE);
            }else {
                //显示商铺数据
                holder.mGoodsGroup.setVisibility(View.VISIBLE);
            }
        }

        //填充数据
        String image = bean.getImage();
        GlideHelper.loadImageWithCorner(mContext, image, R.mipmap.icon_placeholder, holder.mGoodsImage, 4);
        // The shop name is set on every row, including rows whose header group is hidden.
        holder.mShopName.setText(bean.getMerchantName());
        holder.mGoodsTitle.setText(bean.getTitle());
        holder.mGoodsDetail.setText(bean.getSkutitle());
        //商品价格及数量
        String num = bean.getQty();
        String money = bean.getPrice();
        String freightMoney = bean.getSendmoney();
        holder.mGoodsMoney.setText("单价:" + money);
        holder.mGoodsNumber.setText("购买数量:" + num);
        //运费
        holder.mFreightMoney.setText(freightMoney);

        //价格
        if(StringHelper.isRealNumber(num) && StringHelper.isRealNumber(money) && StringHelper.isRealNumber(freightMoney)){
            // Row total is quantity times unit price plus this row's freight. For example, 2 ×
            // 10.5 + 6 = 27.00. The quantity is parsed as an int.
            double v = Integer.parseInt(num) * Double.parseDouble(money);
            double v1 = Double.parseDouble(freightMoney);
            double result = v + v1;
            // Shown with two decimals, as the order totals are.
            holder.mMoney.setText(NumberHelper.formatNumber(result, 2));
        }else {
            // If any of the three values fails the number check, the total is cleared, so a
            // recycled row never keeps the previous item's total.
            holder.mMoney.setText("");
        }
    }

    /**
     * A null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Holds one row's views, found once when the holder is created and reused on each bind.
     */
    public static class PayOrderViewHolder extends RecyclerView.ViewHolder {
        //<editor-fold desc="控件">
        /**
         * 运费
         */
        private TextView mFreightMoney;

        /**
         * 商铺名称组
         */
        private LinearLayout mGoodsGroup;

        /**
         * 订单金额
         */
        private TextView mMoney;

        /**
         * 商铺名称
         */
        private TextView mShopName;

        /**
         * 图片封面
         */
        private ImageView mGoodsImage;

        /**
         * 标题
         */
        private TextView mGoodsTitle;

        /**
         * 标题详情
         */
        private TextView mGoodsDetail;

        /**
         * 价格
         */
        private TextView mGoodsMoney;

        /**
         * 数量
         */
        private TextView mGoodsNumber;
        //</editor-fold>


        public PayOrderViewHolder(@NonNull View itemView) {
            super(itemView);
            // Each id must exist in pay_order_item, because findViewById returns null for a
            // missing id.
            mFreightMoney = itemView.findViewById(R.id.payOrderItem_freight_money);
            mGoodsGroup = itemView.findViewById(R.id.payOrderItem_shopName_group);
            mMoney = itemView.findViewById(R.id.payOrderItem_money);
            mShopName = itemView.findViewById(R.id.payOrderItem_shopName);
            mGoodsImage = itemView.findViewById(R.id.payOrderItem_goods_image);
            mGoodsTitle = itemView.findViewById(R.id.payOrderItem_goods_title);
            mGoodsDetail = itemView.findViewById(R.id.payOrderItem_goods_detail);
            mGoodsMoney = itemView.findViewById(R.id.payOrderItem_goods_money);
            mGoodsNumber = itemView.findViewById(R.id.payOrderItem_goods_number);
        }
    }
}
