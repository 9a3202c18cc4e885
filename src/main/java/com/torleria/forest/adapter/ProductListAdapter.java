/*
 * Binds a list of product entries to RecyclerView rows, each showing a rounded thumbnail, title,
 * price, view count, a place name and a distance, with an optional delete icon. The adapter holds
 * the caller's list by reference, so setNotify(list) appends to that same list and removeData
 * shrinks it before the view is told to refresh. onBindViewHolder picks the thumbnail source and
 * the place text from each entry's fields. Row clicks and delete clicks go to the listener set
 * through setOnItemClickListener, when one is set.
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

import com.torleria.forest.R;
import com.torleria.forest.bean.ProductListBean;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.util.List;

/**
 * @function 商品列表适配器
 */
public class ProductListAdapter extends RecyclerView.Adapter<ProductListAdapter.ProductViewHolder> {

    /**
     * Both callbacks receive the bound entry and the adapter position captured when the row was
     * last bound.
     */
    public interface OnItemClickListener {
        void onItemClick(ProductListBean.DataListBean data, int position);
        void onItemDeleteClick(ProductListBean.DataListBean data, int position);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private List<ProductListBean.DataListBean> mList;
    /**
     * When false, the delete icon is hidden on every row. Only the three-argument constructor can
     * set it to true.
     */
    private boolean isShowDelete;

    public ProductListAdapter(Context mContext, List<ProductListBean.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
        this.isShowDelete = false;
    }

    public ProductListAdapter(Context mContext, List<ProductListBean.DataListBean> mList, boolean isShowDelete) {
        this.mContext = mContext;
        this.mList = mList;
        this.isShowDelete = isShowDelete;
    }

    /**
     * Appends rather than replaces, as for loading further pages. Null or empty input is ignored,
     * so this cannot clear the list. The list given to the constructor must be non-null and must
     * support addAll.
     */
    public void setNotify(List<ProductListBean.DataListBean> list) {
        if (list == null || list.size() == 0) {
            return;
        }
        mList.addAll(list);
        setNotify();
    }

    public void setNotify() {
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. For example, pos 3 on a three-item list does nothing.
     */
    public void removeData(int pos) {
        if (pos > -1 && pos < mList.size()) {
            mList.remove(pos);
            notifyItemRemoved(pos);
            // The full refresh also rebinds the remaining rows, so their click handlers pick up
            // their shifted positions.
            notifyDataSetChanged();
        }
    }

    @Override
    public ProductViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mInflate = LayoutInflater.from(mContext).inflate(R.layout.shop_product_item, parent, false);
        return new ProductViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(ProductViewHolder holder, int position) {
        ProductListBean.DataListBean dataListBean = mList.get(position);
        //展示商品图片
        String icon = dataListBean.getIcon();
        List<String> images = dataListBean.getImages();
        String video = dataListBean.getVideo();
        // The thumbnail comes from the icon first, then a frame taken from the video URL, then the
        // first image, then the placeholder drawable. The corner radius is 4 in every branch.
        if (!StringHelper.isEmpty(icon)){
            GlideHelper.loadImageWithCornerWithThumbnail(mContext, icon, holder.itemIcon, 4);
        } else if (!StringHelper.isEmpty(video)){
            // Appends a query string to the video URL that asks for a JPEG snapshot frame instead
            // of the video itself.
            GlideHelper.loadImageWithCornerWithThumbnail(mContext, video + "?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,ar_auto,m_fast", holder.itemIcon, 4);
        } else if (images != null && images.size() > 0){
            String url = images.get(0);
            GlideHelper.loadImageWithCornerWithThumbnail(mContext, url, holder.itemIcon, 4);
        } else {
            GlideHelper.loadImageWithCornerWithThumbnail(mContext, R.mipmap.icon_placeholder, holder.itemIcon, 4);
        }
        //商品标题
        String title = dataListBean.getTitle();
        holder.title.setText(title);
        //商品金额
        holder.money.setText("￥" + dataListBean.getPrice());
        //人数
        holder.watch.setText(dataListBean.getBrowse_number()+ "人查看");
        //本地
        String province_city_town = dataListBean.getProvince_city_town();
        // Precondition: province_city_town must not be null. "A_B_C" splits into three parts and
        // keeps "A" and "B"; "A_B" gives the same result; "A" gives province "A" only. Java's
        // split drops trailing empty strings, so "A_" also yields just "A".
        String[] split = province_city_town.split("_");
        String province = "";
        String city = "";
        if (split.length > 2) {
            province = split[0];
            city = split[1];
        } else if (split.length == 2) {
            province = split[0];
            city = split[1];
        } else if (split.length == 1) {
            province = split[0];
        }
        // Shows the most specific non-empty part: the city, else the province, else the raw
        // string. For "" the split yields one empty part, so the raw empty string is shown.
        if (!StringHelper.isEmpty(city)){
            holder.local.setText(city);
        } else if (!StringHelper.isEmpty(province)){
            holder.local.setText(province);
        } else {
            holder.local.setText(province_city_town);
        }
        //距离
        if (!StringHelper.isEmpty(dataListBean.getDistance())){
            holder.distance.setText("距您" + dataListBean.getDistance());
        } else {
            holder.distance.setText("");
        }
        //是否显示删除
        if (isShowDelete){
            holder.delete.setVisibility(View.VISIBLE);
            // The listener field is read at click time, not at bind time, so a listener set after
            // binding still receives clicks. The same holds for the row click below.
            holder.delete.setOnClickListener(view -> {
                if (listener != null){
                    listener.onItemDeleteClick(dataListBean, position);
                }
            });
        } else {
            holder.delete.setVisibility(View.GONE);
        }
        holder.itemGroup.setOnClickListener(view -> {
            if (listener != null){
                listener.onItemClick(dataListBean, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is null-safe, but setNotify, removeData and binding still need a non-null
        // list.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches the child views of shop_product_item once per inflated row, so binding does no
     * lookups.
     */
    public class ProductViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout itemGroup;
        private SquareImageView itemIcon;
        private TextView title;
        private TextView money;
        private TextView watch;
        private TextView local;
        private TextView distance;
        private ImageView delete;

        public ProductViewHolder(View itemView) {
            super(itemView);

            itemGroup = (RelativeLayout) itemView.findViewById(R.id.shopProductItem_group);
            itemIcon = (SquareImageView) itemView.findViewById(R.id.shopProductItem_image);
            title = (TextView) itemView.findViewById(R.id.shopProductItem_title);
            money = (TextView) itemView.findViewById(R.id.shopProductItem_money);
            watch = (TextView) itemView.findViewById(R.id.shopProductItem_watch);
            local = (TextView) itemView.findViewById(R.id.shopProductItem_local);
            distance = (TextView) itemView.findViewById(R.id.shopProductItem_distance);
            delete = (ImageView) itemView.findViewById(R.id.shopProductItem_delete);
        }
    }

    /**
     * Converts dp to pixels, rounding to the nearest pixel. For example, 10dp at density 2.75
     * gives 27.5 + 0.5 = 28.0, which the cast turns into 28.
     */
    private int dp2px(Context context, float dpValue){
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }
}
