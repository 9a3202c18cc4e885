/*
 * Shows a product's specification options as selectable text chips and marks one at a time as
 * selected through each entry's status field, "1" for selected and "0" for not. The constructor
 * selects the first entry, setNotify(index) moves the selection, and onBindViewHolder styles each
 * chip from its status. A chip click only reports its position and entry to the listener, so the
 * caller must call setNotify for the highlight to move.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.ProductDetailBean;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

/**
 * @function 商品规格RecyclerView适配器
 */
public class ProductSkuAdapter extends RecyclerView.Adapter<ProductSkuAdapter.ProductSkuViewPager> {

    public interface OnItemClickListener {
        void onItemClick(int position, ProductDetailBean.SkuListBean skuListBean);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private List<ProductDetailBean.SkuListBean> mList;

    /**
     * Changes the caller's entries in place: for three specs the statuses become "1", "0", "0".
     * The list must be non-null because its size is read here.
     */
    public ProductSkuAdapter(Context mContext, List<ProductDetailBean.SkuListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        //默认第一个选中
        int size = mList.size();
        for (int i = 0; i < size; i++){
            if (i == 0){
                mList.get(i).setStatus("1");
            } else {
                mList.get(i).setStatus("0");
            }
        }
    }

    public void setNotify(int index) {
        //更新状态
        if (index <= 0){
            index = 0;
        }
        if (index >= mList.size() - 1){
            index =  mList.size() - 1;
        }
        for (int i = 0; i < mList.size(); i++){
            mList.get(i).setStatus("0");
        }
        mList.get(index).setStatus("1");
        notifyDataSetChanged();
    }

    @Override
    public ProductSkuViewPager onCreateViewHolder(ViewGroup parent, int viewType) {
        View mInflate = LayoutInflater.from(mContext).inflate(R.layout.product_sku_item, parent, false);
        return new ProductSkuViewPager(mInflate);
    }

    @Override
    public void onBindViewHolder(ProductSkuViewPager holder, int position) {
        ProductDetailBean.SkuListBean skuListBean = mList.get(position);
        //设置规格
        String title = skuListBean.getTitle();
        //根据状态判断
        String status = skuListBean.getStatus();
        // Binding also normalises the status. Empty becomes "0", and any value other than "0",
        // such as "2", is rewritten to "1", so later checks see only those two values.
        if (StringHelper.isEmpty(status) || "0".equals(status)){
            skuListBean.setStatus("0");
            holder.mSkuItemText.setTextColor(ContextCompat.getColor(mContext, R.color.textColorBlack));
            holder.mSkuItemText.setBackgroundResource(R.drawable.product_sku_unselect);
        } else {
            skuListBean.setStatus("1");
            holder.mSkuItemText.setBackgroundResource(R.drawable.product_sku_select);
            holder.mSkuItemText.setTextColor(ContextCompat.getColor(mContext, R.color.textColorGreen));
        }
        holder.mSkuItemText.setText(title);
        // The position passed on is the one captured at bind time, and the listener is looked up
        // only when the chip is clicked.
        holder.mSkuItemText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onItemClick(position, skuListBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ProductSkuViewPager extends RecyclerView.ViewHolder {

        private TextView mSkuItemText;

        public ProductSkuViewPager(View itemView) {
            super(itemView);

            mSkuItemText = (TextView) itemView.findViewById(R.id.productSkuItem_text);
        }
    }
}
