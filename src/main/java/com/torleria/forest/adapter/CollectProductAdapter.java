/*
 * Lists collected products as cards with a rounded cover image, title, price, view count, address
 * and distance. A card tap is reported with its bean and position to one OnItemClickListener. The
 * list given to the constructor is kept and grown by setNotify, which appends entries and rebinds
 * everything. The corner radius is written in dp and converted to pixels with dp2px using the
 * screen density.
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
import com.torleria.forest.bean.CollectProductBean;

import java.util.List;

public class CollectProductAdapter extends RecyclerView.Adapter<CollectProductAdapter.ProductViewHolder> {

    private Context mContext;
    private List<CollectProductBean.DataListBean> mList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(CollectProductBean.DataListBean dataListBean, int position);
    }

    public CollectProductAdapter(Context context, List<CollectProductBean.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Null or empty input is ignored; otherwise entries are appended to the held list and all rows
     * are rebound.
     */
    public void setNotify(List<CollectProductBean.DataListBean> list) {
        if (list != null && list.size() != 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_product_item, viewGroup, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder productViewHolder, int i) {
        CollectProductBean.DataListBean dataListBean = mList.get(i);
        String icon = dataListBean.getIcon();
        // Center-crop runs before the rounding, so the corners are cut from the already-filled
        // frame; the 4dp radius is converted to pixels here on each bind.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp2px(mContext, 4))));
        // Loading as a bitmap lets the bitmap transforms apply; a failed load shows the
        // placeholder resource.
        Glide.with(mContext).asBitmap().load(icon).apply(options).error(R.mipmap.icon_placeholder).into(productViewHolder.itemIcon);
        String title = dataListBean.getTitle();
        productViewHolder.title.setText(title);
        // Price, view count and distance are joined to fixed prefix or suffix labels; by Java
        // string concatenation, a null value shows as the text "null".
        productViewHolder.money.setText("￥" + dataListBean.getPrice());
        productViewHolder.watch.setText(dataListBean.getBrowse_number() + "人查看");
        productViewHolder.local.setText(dataListBean.getAddress());
        productViewHolder.distance.setText("距您" + dataListBean.getDistance());
        productViewHolder.itemGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // The position passed is the index at bind time, alongside the bean itself.
                    listener.onItemClick(dataListBean, i);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before truncating: 4dp at density 2.625 gives 10.5
     * + 0.5 = 11.0, so 11 px; at density 1.5 it gives 6.0 + 0.5 = 6.5, so 6 px.
     */
    private int dp2px(Context context, float value) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (value * scale + 0.5f);
    }

    public class ProductViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemGroup;
        private ImageView itemIcon;
        private TextView title;
        private TextView money;
        private TextView watch;
        private TextView local;
        private TextView distance;

        public ProductViewHolder(View view) {
            super(view);
            itemGroup = view.findViewById(R.id.shopProductItem_group);
            itemIcon = view.findViewById(R.id.shopProductItem_image);
            title = view.findViewById(R.id.shopProductItem_title);
            money = view.findViewById(R.id.shopProductItem_money);
            watch = view.findViewById(R.id.shopProductItem_watch);
            local = view.findViewById(R.id.shopProductItem_local);
            distance = view.findViewById(R.id.shopProductItem_distance);
        }
    }
}
