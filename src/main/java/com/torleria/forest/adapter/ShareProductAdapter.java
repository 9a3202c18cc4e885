/*
 * Supplies product cards to a RecyclerView. Each card shows a product image with rounded corners,
 * title, price, view count, location and distance. setNotify appends pages of products to the list
 * given to the constructor and rebinds every row. A tap on a card goes to the listener set through
 * setOnItemClickListener, if one is set, together with the item and its position.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torleria.forest.R;
import com.torleria.forest.bean.ShareProductBean;

import java.util.List;

public class ShareProductAdapter extends RecyclerView.Adapter<ShareProductAdapter.ProductViewHolder> {

    private Context mContext;
    private List<ShareProductBean.DataListBean> mList;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public ShareProductAdapter(Context context, List<ShareProductBean.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends a page and refreshes every row. Null or empty input is ignored. The held list must
     * be non-null, because it is changed in place.
     */
    public void setNotify(List<ShareProductBean.DataListBean> list) {
        if (list != null && !(list.size() == 0)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same card layout.
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ShareProductBean.DataListBean dataListBean = mList.get(position);
        String icon = dataListBean.getIcon();
        // The image is center-cropped first and then given 4 dp rounded corners, so the corners
        // are cut on the cropped frame. If loading fails, the placeholder is shown.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp2px(mContext, 4))));
        Glide.with(mContext)
                .asBitmap()
                .load(icon)
                .apply(options)
                .error(R.mipmap.icon_placeholder)
                .into(holder.itemIcon);
        String title = dataListBean.getTitle();
        holder.title.setText(title);
        holder.money.setText("￥" + dataListBean.getPrice());
        holder.watch.setText(dataListBean.getBrowse_number() + "人查看");
        holder.local.setText(dataListBean.getProvince_city_town());
        holder.distance.setText("距您" + dataListBean.getDistance());
        // The listener is read when the card is tapped, not when it is bound, so a listener set
        // after binding still receives taps. The item and position passed are the ones captured
        // when the card was bound.
        holder.itemGroup.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(dataListBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private ImageView itemIcon;
        private TextView title;
        private TextView money;
        private TextView watch;
        private TextView local;
        private TextView distance;
        private RelativeLayout itemGroup;

        public ProductViewHolder(View itemView) {
            super(itemView);
            itemGroup = itemView.findViewById(R.id.shopProductItem_group);
            itemIcon = itemView.findViewById(R.id.shopProductItem_image);
            title = itemView.findViewById(R.id.shopProductItem_title);
            money = itemView.findViewById(R.id.shopProductItem_money);
            watch = itemView.findViewById(R.id.shopProductItem_watch);
            local = itemView.findViewById(R.id.shopProductItem_local);
            distance = itemView.findViewById(R.id.shopProductItem_distance);
        }
    }

    /**
     * Receives the tapped item and the position it had when it was bound.
     */
    public interface OnItemClickListener {
        void onItemClick(ShareProductBean.DataListBean item, int position);
    }

    /**
     * Rounds dp times density to the nearest pixel. For 4 dp at density 1.5: 6.0 + 0.5 = 6.5,
     * truncated to 6.
     */
    private int dp2px(Context mContext, float dpValue) {
        float f = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * f + 0.5f);
    }
}
