/*
 * Shows a list of products. Each row has a rounded cover image, title, price, view count, address
 * and distance. A tap on a row goes to one listener with that row's bean and position. Pages are
 * appended to the caller's list through setNotify. Images are loaded through Glide here, with a
 * corner radius converted from 4 dp to pixels for the current screen density.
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torleria.forest.R;
import com.torleria.forest.bean.ProductDetailBean;

import java.util.List;

public class ProductDetailReportAdapter extends RecyclerView.Adapter<ProductDetailReportAdapter.ProductViewHolder> {

    //<editor-fold desc="变量">
    /**
     * 上下文环境
     */
    private Context mContext;

    /**
     * 数据
     */
    private List<ProductDetailBean.DataListBean> mList;
    //</editor-fold>


    //<editor-fold desc="条目监听">

    public interface OnItemClickListener{
        /**
         * 点击条目
         * @param bean 点击条目数据
         * @param position 条目下标
         */
        void onItemClick(ProductDetailBean.DataListBean bean, int position);
    }

    /**
     * Read at tap time, so it can be set after rows are bound. If it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }
    //</editor-fold>

    public ProductDetailReportAdapter(Context context, List<ProductDetailBean.DataListBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    /**
     * 追加数据并刷新
     * @param list 新数据
     */
    public void setNotify(List<ProductDetailBean.DataListBean> list){
        // The list given to the constructor must be non-null and support addAll, because pages are
        // added to that same instance.
        if(list != null && list.size() != 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public ProductViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_product_item, parent, false);
        return new ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ProductViewHolder holder, int position) {
        ProductDetailBean.DataListBean bean = mList.get(position);
        //加载图片资源
        String icon = bean.getIcon();
        // CenterCrop runs before RoundedCorners, so the corners are cut from the cropped image
        // that fills the view. The 4 dp radius becomes pixels through dp2px.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp2px(mContext, 4))));
        // If the load fails, the placeholder drawable is shown instead of the image.
        Glide.with(mContext).asBitmap().load(icon).apply(options).error(R.mipmap.icon_placeholder).into(holder.itemIcon);

        //标题
        String title = bean.getTitle();
        holder.title.setText(title);

        //价格
        holder.money.setText("￥" + bean.getPrice());

        //浏览人数
        holder.watch.setText(bean.getBrowse_number() + "人查看");

        //地址
        holder.local.setText(bean.getAddress());

        //距离
        holder.distance.setText("距您" + bean.getDistance());

        // The handler captures this bind's bean and position and is set again on each bind, so a
        // recycled holder reports the product it now shows.
        holder.itemGroup.setOnClickListener(v -> {
            if(listener != null){
                listener.onItemClick(bean, position);
            }
        });
    }

    /**
     * A null list gives 0 rows.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Declared non-static, so each holder keeps a reference to its adapter. Its views are found
     * once, when the holder is created.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{

        //<editor-fold desc="声明控件">
        /**
         * 条目组
         */
        private RelativeLayout itemGroup;

        /**
         * 图片封面
         */
        private ImageView itemIcon;

        /**
         * 标题
         */
        private TextView title;

        /**
         * 价格
         */
        private TextView money;

        /**
         * 浏览人数
         */
        private TextView watch;

        /**
         * 地址
         */
        private TextView local;

        /**
         * 距离
         */
        private TextView distance;
        //</editor-fold>

        public ProductViewHolder(@NonNull View itemView) {
            super(itemView);

            // Each id must exist in shop_product_item, because findViewById returns null for a
            // missing id.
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
     * dp转像素
     * @param context 上下文
     * @param dipValue dp值
     * @return 像素值
     */
    private int dp2px(Context context, float dipValue){
        // The density scale converts dp to pixels for the current screen, so the same dp radius
        // looks the same size on different screens.
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive values: at
        // density 2.625, 4 dp gives 10.5 + 0.5 = 11.0, which becomes 11.
        return (int) (dipValue * scale + 0.5f);
    }
}
