/*
 * Renders saved addresses as cards in a RecyclerView and forwards taps on the default, edit,
 * delete and card areas to one OnItemClickListener. Two separate per-item flags drive the look:
 * isdefault picks the checked or unchecked icon, and isChecked, an in-memory selection stored on
 * the beans, picks the card background. onCheckClick is the only code here that changes isChecked;
 * it keeps at most one entry selected and lets a second tap on the same entry clear it.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.AddressListBean;

import java.util.List;

public class MyAddressAdapter extends RecyclerView.Adapter<MyAddressAdapter.MyAddressViewHolder> {

    private Context mContext;
    /**
     * The caller's list, used directly; onCheckClick writes the checked flag into its beans.
     */
    private List<AddressListBean.DataListBean> mList;

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener1){
        listener = listener1;
    }

    /**
     * Does nothing unless position is in range and bean is non-null; the entry to select is taken
     * by position, not from bean. Toggle example: with item 2 checked, calling with 2 leaves none
     * checked, while calling with 1 clears item 2 and checks item 1.
     */
    public void onCheckClick(int position, AddressListBean.DataListBean bean){
        if (position >= 0 && mList.size() > position && bean != null){
            // -1 means no entry was checked; if several were, the loop keeps the index of the last
            // one.
            int index = -1;
            for (int i = 0; i < mList.size(); i ++){
                if (mList.get(i).isChecked()){
                    index = i;
                }
            }
            // Clearing every flag first keeps the single-selection rule even when more than one
            // entry was checked beforehand.
            for (int i = 0; i < mList.size(); i ++){
                mList.get(i).setChecked(false);
            }
            if (index != position){
                mList.get(position).setChecked(true);
            }
            // Redraws the whole list, since both the old and the new selected card change colour.
            notifyDataSetChanged();
        }
    }

    public interface OnItemClickListener{
        void onDefaultClick(int position, AddressListBean.DataListBean bean);
        void onEditClick(int position, AddressListBean.DataListBean bean);
        void onDeleteClick(int position, AddressListBean.DataListBean bean);
        void onSelectClick(int position, AddressListBean.DataListBean bean);
    }

    public static class MyAddressViewHolder extends RecyclerView.ViewHolder{
        private ImageView defaultAddressIcon;
        private TextView name, phone,address;
        private LinearLayout defaultAddress, editAddress, deleteAddress;
        private RelativeLayout group;
        private CardView cardGroup;
        public MyAddressViewHolder(@NonNull View itemView) {
            super(itemView);
            defaultAddressIcon = (ImageView)itemView.findViewById(R.id.addressListItem_default_address_icon);
            name = (TextView)itemView.findViewById(R.id.addressListItem_name);
            phone = (TextView)itemView.findViewById(R.id.addressListItem_phone);
            address = (TextView)itemView.findViewById(R.id.addressListItem_address);
            defaultAddress = (LinearLayout)itemView.findViewById(R.id.addressListItem_default_address);
            editAddress = (LinearLayout) itemView.findViewById(R.id.addressListItem_edit);
            deleteAddress = (LinearLayout) itemView.findViewById(R.id.addressListItem_default_delete);
            group = (RelativeLayout)itemView.findViewById(R.id.addressListItem_group);
            cardGroup = (CardView)itemView.findViewById(R.id.addressListItem_cardGroup);
        }
    }

    public MyAddressAdapter(Context context, List<AddressListBean.DataListBean> list){
        mContext = context;
        mList = list;
    }

    @NonNull
    @Override
    public MyAddressViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.address_list_item, parent, false);
        return new MyAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyAddressViewHolder holder, final int position) {
        final AddressListBean.DataListBean bean = mList.get(position);
        // Only the string "1" marks the default; any other value, null included, shows the
        // unchecked icon.
        if ("1".equals(bean.getIsdefault())){
            holder.defaultAddressIcon.setImageResource(R.mipmap.icon_checked);
        }else {
            holder.defaultAddressIcon.setImageResource(R.mipmap.icon_unchecked);
        }
        // The "" + concatenation makes a null field show as the text "null".
        holder.name.setText(""+bean.getName());
        holder.phone.setText(""+bean.getPhone());
        holder.address.setText(""+bean.getAddress());

        // A selected card gets the #eeeeee background, and every other card is reset to white so
        // that a recycled card loses an old highlight.
        if (bean.isChecked()){
            holder.cardGroup.setCardBackgroundColor(Color.parseColor("#eeeeee"));
        }else {
            holder.cardGroup.setCardBackgroundColor(Color.WHITE);
        }

        holder.defaultAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDefaultClick(position, bean);
                }
            }
        });
        holder.editAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onEditClick(position, bean);
                }
            }
        });
        holder.deleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onDeleteClick(position, bean);
                }
            }
        });
        // A tap on the card body calls onSelectClick but does not change isChecked here; only
        // onCheckClick does that.
        holder.group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null){
                    listener.onSelectClick(position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows.
        return mList == null ? 0 : mList.size();
    }
}
