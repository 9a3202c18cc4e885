/*
 * Lists the products in a live-room shop bag, each with an image, title, price and one button. The
 * isPay flag set in the constructor decides the button label and callback for every row: true
 * sends taps to onLiveShopPayProduct, false to onLiveShopUpProduct. The product list is kept by
 * reference, and no method here changes it.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.LiveShopBagBean;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class LiveShopBagAdapter extends RecyclerView.Adapter<LiveShopBagAdapter.LiveShopBagViewHolder> {
    /**
     * Fixed for the adapter's lifetime, so every row uses the same button mode.
     */
    private boolean isPay;
    private Context mContext;
    private List<LiveShopBagBean.DataListBean> mList;
    private OnLiveShopClickListener listener;

    /**
     * 点击事件
     */
    public void setOnLiveShopClickListener(OnLiveShopClickListener listener) {
        this.listener = listener;
    }

    public LiveShopBagAdapter(Context context, List<LiveShopBagBean.DataListBean> data, boolean isPay) {
        this.mContext = context;
        this.mList = data;
        this.isPay = isPay;
    }

    @Override
    public LiveShopBagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.live_shop_bag_item, parent, false);
        return new LiveShopBagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveShopBagViewHolder holder, final int position) {
        final LiveShopBagBean.DataListBean bean = mList.get(position);
        //开始绑定
        GlideHelper.loadImageWithCorner(mContext, bean.getIcon(), holder.itemIcon, 4);
        holder.itemProductName.setText(bean.getTitle());
        // The price is shown as returned by getPrice, after a yuan sign.
        holder.itemProductPrice.setText("￥" + bean.getPrice());
        if (isPay) {
            holder.itemBtn.setText("立即购买");
        } else {
            holder.itemBtn.setText("下家商品");
        }
        // The listener is read at tap time, so one set after binding still receives clicks. The
        // position and bean are those captured when the row was bound.
        holder.itemBtn.setOnClickListener(view -> {
            if (listener != null) {
                if (isPay) {
                    listener.onLiveShopPayProduct(position, bean);
                } else {
                    listener.onLiveShopUpProduct(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class LiveShopBagViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon;
        private TextView itemProductName;
        private TextView itemProductPrice;
        private TextView itemBtn;

        public LiveShopBagViewHolder(View view) {
            super(view);
            itemIcon = view.findViewById(R.id.liveShopBagItem_icon);
            itemProductName = view.findViewById(R.id.liveShopBagItem_product_name);
            itemProductPrice = view.findViewById(R.id.liveShopBagItem_product_price);
            itemBtn = view.findViewById(R.id.liveShopBagItem_btn);
        }
    }

    /**
     * Both callbacks get the bound position and bean; which one fires depends only on isPay.
     */
    public interface OnLiveShopClickListener {
        void onLiveShopPayProduct(int index, LiveShopBagBean.DataListBean item);

        void onLiveShopUpProduct(int index, LiveShopBagBean.DataListBean item);
    }
}
