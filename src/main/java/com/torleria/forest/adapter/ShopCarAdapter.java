/*
 * Drives a shopping-cart RecyclerView in which consecutive items from the same merchant share one
 * shop header. Each row shows the item's image, title, price, freight, variant and an editable
 * quantity, plus check marks for the item and for its shop. The adapter does not change quantities
 * or selections itself. Taps on the minus, plus and check controls go to the OnItemClickListener,
 * and updated values come back through setOnItemNotify for one row or setNotifyAll for the whole
 * list. While an item is in stock, a TextWatcher on its quantity field keeps the value at least 1.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.ShopCarList;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class ShopCarAdapter extends RecyclerView.Adapter<ShopCarAdapter.ShopCarViewHolder> {

    private Context mContext;
    private List<ShopCarList.DataListBean> mList;
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mListener = onItemClickListener;
    }

    public ShopCarAdapter(Context context, List<ShopCarList.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * 参数选择局部刷新
     */
    public void setOnItemNotify(ShopCarList.DataListBean bean, int position) {
        // Positions outside the list are ignored. Only the quantity and the selected state are
        // copied from the given bean into the stored item; every other stored field keeps its
        // value.
        if (position >= 0 && position < mList.size()) {
            ShopCarList.DataListBean dataListBean = mList.get(position);
            dataListBean.setQty(bean.getQty());
            dataListBean.setSelect(bean.getSelect());
            // There is no override that handles payloads, so the full onBindViewHolder still runs
            // for this row. A non-null payload lets the default item animator rebind the same
            // holder instead of cross-fading a copy.
            notifyItemChanged(position, "abc");
        }
    }

    /**
     * 数据集合全局刷新
     */
    public void setNotifyAll(List<ShopCarList.DataListBean> list) {
        // Replaces the whole list and rebinds every row. A null or empty list is ignored and the
        // old items stay shown, so this method cannot empty the cart.
        if (list != null && !(list.size() == 0)) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public ShopCarViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.shop_car_item, parent, false);
        return new ShopCarViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopCarViewHolder holder, int position) {
        ShopCarList.DataListBean carListBean = mList.get(position);
        // the shop header is shown only where the merchant differs from the previous item
        if (position == 0) {
            holder.shopNameGroup.setVisibility(View.VISIBLE);
        } else if (position <= mList.size() - 1) {
            String merchantId = mList.get(position).getMerchantId();
            String merchantId1 = mList.get(position - 1).getMerchantId();
            // For merchant ids A, A, B the headers are shown, hidden, shown. If either id is
            // empty, the header is shown even when the two ids match.
            if (!StringHelper.isEmpty(merchantId) && !StringHelper.isEmpty(merchantId1) && merchantId.equals(merchantId1)) {
                holder.shopNameGroup.setVisibility(View.GONE);
            } else {
                holder.shopNameGroup.setVisibility(View.VISIBLE);
            }
        }

        holder.shopName.setText(carListBean.getMerchantName());

        String image = carListBean.getImage();
        // An empty image URL falls back to the placeholder resource. Both paths use the same
        // corner value of 4 in GlideHelper.
        if (StringHelper.isEmpty(image)) {
            GlideHelper.loadImageWithCorner(mContext, R.mipmap.icon_placeholder, holder.itemIcon, 4);
        } else {
            GlideHelper.loadImageWithCorner(mContext, image, holder.itemIcon, 4);
        }

        holder.itemName.setText(carListBean.getTitle());
        holder.itemMoney.setText("￥" + carListBean.getPrice());
        // Only an empty value or the exact text "0.00" counts as free shipping. Any other text is
        // shown after the freight label.
        if (StringHelper.isEmpty(carListBean.getSendmoney())
                || "0.00".equals(carListBean.getSendmoney())) {
            holder.itemFreight.setText("包邮");
        } else {
            holder.itemFreight.setText("运费:" + carListBean.getSendmoney());
        }
        holder.itemType.setText(carListBean.getSkutitle());
        // The previous watcher is detached before setText. Otherwise setting the text during bind
        // would run that watcher, which was captured for whatever item the holder showed before.
        if (holder.payNumberWatcher != null) {
            holder.itemPayNumber.removeTextChangedListener(holder.payNumberWatcher);
        }
        // Stock must parse as an integer, or parseInt throws. An out-of-stock item shows quantity
        // 0 and the status label instead of its stored quantity.
        if (Integer.parseInt(carListBean.getStock()) == 0) {
            holder.itemPayNumber.setText("0");
            holder.shopStatus.setVisibility(View.VISIBLE);
        } else {
            holder.shopStatus.setVisibility(View.GONE);
            holder.itemPayNumber.setText(carListBean.getQty());
        }

        // Only "0" shows the item as unchecked. Any other value, null included, shows it as
        // checked.
        if ("0".equals(carListBean.getSelect())) {
            holder.itemCheck.setImageResource(R.mipmap.icon_unchecked);
        } else {
            holder.itemCheck.setImageResource(R.mipmap.icon_checked);
        }

        // The shop check mark uses the same rule on this item's selectAll field.
        if ("0".equals(carListBean.getSelectAll())) {
            holder.checkAll.setImageResource(R.mipmap.icon_unchecked);
        } else {
            holder.checkAll.setImageResource(R.mipmap.icon_checked);
        }

        // Minus and plus do nothing when the item is out of stock or no listener is set. The
        // listener receives the row's quantity field so it can write the new count there directly.
        holder.itemCutNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && Integer.parseInt(carListBean.getStock()) != 0) {
                    mListener.onItemDeleteClick(position, carListBean, holder.itemPayNumber);
                }
            }
        });

        holder.itemAddNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null && Integer.parseInt(carListBean.getStock()) != 0) {
                    mListener.onItemAddClick(position, carListBean, holder.itemPayNumber);
                }
            }
        });

        // Both check taps only report the position and item. Any change of state arrives later
        // through setOnItemNotify or setNotifyAll.
        holder.checkAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemSelectAllClick(position, carListBean);
                }
            }
        });

        holder.itemCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.onItemSelectClick(position, carListBean);
                }
            }
        });

        // A new watcher is added on every bind; the one from the previous bind is removed above,
        // so each row keeps a single watcher.
        holder.payNumberWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // While the item is in stock, a quantity that is cleared or below 1 is reset to
                // "1", so clearing the field or typing 0 gives 1. The reset runs this watcher
                // again, which then sees 1 and stops.
                if (Integer.parseInt(carListBean.getStock()) != 0) {
                    String value = "" + holder.itemPayNumber.getText();
                    if (StringHelper.isEmpty(value) || Integer.parseInt(value) < 1) {
                        holder.itemPayNumber.setText("1");
                    }
                } else {
                    holder.itemPayNumber.setText("0");
                }
            }
        };
        holder.itemPayNumber.addTextChangedListener(holder.payNumberWatcher);
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows.
        return mList == null ? 0 : mList.size();
    }

    static class ShopCarViewHolder extends RecyclerView.ViewHolder {

        private RelativeLayout shopNameGroup;
        private ImageView checkAll;
        private TextView shopName;
        private TextView shopStatus;
        private ImageView itemCheck;
        private ImageView itemIcon;
        private TextView itemName;
        private TextView itemType;
        private TextView itemMoney;
        private TextView itemFreight;
        private ImageView itemCutNumber;
        private ImageView itemAddNumber;
        private EditText itemPayNumber;
        /**
         * The watcher attached by the latest bind, kept so the next bind can detach it before
         * setting the quantity text.
         */
        private TextWatcher payNumberWatcher;

        ShopCarViewHolder(View itemView) {
            super(itemView);
            shopNameGroup = itemView.findViewById(R.id.shopCarItem_shopName_group);
            checkAll = itemView.findViewById(R.id.shopCarItem_checkAll);
            shopName = itemView.findViewById(R.id.shopCarItem_shopName);
            shopStatus = itemView.findViewById(R.id.shopCarItem_shopStatus);
            itemCheck = itemView.findViewById(R.id.shopCarItem_check);
            itemIcon = itemView.findViewById(R.id.shopCarItem_icon);
            itemName = itemView.findViewById(R.id.shopCarItem_name);
            itemType = itemView.findViewById(R.id.shopCarItem_type);
            itemMoney = itemView.findViewById(R.id.shopCarItem_money);
            itemFreight = itemView.findViewById(R.id.shopCarItem_freight);
            itemCutNumber = itemView.findViewById(R.id.shopCarItem_cutNumber);
            itemAddNumber = itemView.findViewById(R.id.shopCarItem_addNumber);
            itemPayNumber = itemView.findViewById(R.id.shopCarItem_payNumber);
        }
    }

    /**
     * Every callback receives the row position and its item. The two quantity callbacks also
     * receive the row's quantity field.
     */
    public interface OnItemClickListener {
        void onItemSelectAllClick(int position, ShopCarList.DataListBean item);

        void onItemDeleteClick(int position, ShopCarList.DataListBean item, EditText number);

        void onItemAddClick(int position, ShopCarList.DataListBean item, EditText number);

        void onItemSelectClick(int position, ShopCarList.DataListBean item);
    }
}
