/*
 * Binds each buying-offer entry to a detail row showing a display name, phone, price, region text
 * and a three-column grid of its images or videos. The grid is built through a fresh
 * GridImageAdapter on every bind. Chat and call controls appear only when the entry has a member
 * id or a phone. Taps on those controls, on grid images and on videos are forwarded to the single
 * OnItemClickListener set by the host, after checking that the listener exists and that the needed
 * value is not empty. The list passed in is held as is, and getItemCount treats null as empty.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.BuyingOfferListInfo;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class AskListDetailAdapter extends RecyclerView.Adapter<AskListDetailAdapter.AskListDetailViewHolder> {

    private Context mContext;
    private List<BuyingOfferListInfo.DataListBean> mList;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    /**
     * Callbacks the host implements; the bind code passes each one only values it has already
     * checked as non-empty.
     */
    public interface OnItemClickListener {
        void onShowBigImageClick(String filePath);

        void onShowVideoClick(String url);

        void onCallClick(String phone);

        void onChatClick(String memberId, String name);
    }

    public AskListDetailAdapter(Context context, List<BuyingOfferListInfo.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public AskListDetailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ask_buy_detail_item, viewGroup, false);
        return new AskListDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AskListDetailViewHolder askListViewHolder, int i) {
        // The click lambdas below capture this bean, so a tap reports the entry that was bound to
        // this holder at bind time.
        BuyingOfferListInfo.DataListBean dataListBean = mList.get(i);
        // The name falls back from nickname to type; when both are empty, no name text is set in
        // this bind.
        if (!StringHelper.isEmpty(dataListBean.getNickname())) {
            askListViewHolder.mItemName.setText(dataListBean.getNickname());
        } else if (!StringHelper.isEmpty(dataListBean.getType())) {
            askListViewHolder.mItemName.setText(dataListBean.getType());
        }
        askListViewHolder.mItemPhone.setText(dataListBean.getPhone());
        askListViewHolder.mItemPrice.setText(dataListBean.getPrice());
        askListViewHolder.mItemSelectAddress.setText(dataListBean.getProvince_city_town());
        // A new three-column grid manager and image adapter are created on each bind, since each
        // entry carries its own image list.
        askListViewHolder.mItemRv.setLayoutManager(new GridLayoutManager(mContext, 3));
        GridImageAdapter associationNineAdapter = new GridImageAdapter(mContext, dataListBean.getImages());
        askListViewHolder.mItemRv.setAdapter(associationNineAdapter);

        // INVISIBLE rather than GONE keeps the view's space in the layout, so the row keeps its
        // shape whether or not the control shows.
        if (StringHelper.isEmpty(dataListBean.getMemberId())) {
            askListViewHolder.mItemOnline.setVisibility(View.INVISIBLE);
        } else {
            askListViewHolder.mItemOnline.setVisibility(View.VISIBLE);
        }
        if (StringHelper.isEmpty(dataListBean.getPhone())) {
            askListViewHolder.mItemCallPhone.setVisibility(View.INVISIBLE);
        } else {
            askListViewHolder.mItemCallPhone.setVisibility(View.VISIBLE);
        }

        associationNineAdapter.setOnGridImageItemClickListener(new GridImageAdapter.OnGridImageItemClickListener() {

            @Override
            public void onDeleteImageClick(String path, int position) {

            }

            @Override
            public void onShowBigImageClick(String path, int position) {
                // A path is forwarded only when it is non-empty, so the host never gets a blank
                // image to enlarge.
                if (listener != null && !StringHelper.isEmpty(path)) {
                    listener.onShowBigImageClick(path);
                }
            }

            @Override
            public void onShowPlayClick(String url, int position) {
                if (listener != null && !StringHelper.isEmpty(url)) {
                    listener.onShowVideoClick(url);
                }
            }

        });

        askListViewHolder.mItemOnline.setOnClickListener(view -> {
            if (listener != null && !StringHelper.isEmpty(dataListBean.getMemberId())) {
                // The nickname is passed as the chat name even when the row displayed the type
                // instead.
                listener.onChatClick(dataListBean.getMemberId(), dataListBean.getNickname());
            }
        });

        askListViewHolder.mItemCallPhone.setOnClickListener(view -> {
            if (listener != null && !StringHelper.isEmpty(dataListBean.getPhone())) {
                listener.onCallClick(dataListBean.getPhone());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public static class AskListDetailViewHolder extends RecyclerView.ViewHolder {
        TextView mItemPrice;
        TextView mItemName;
        TextView mItemPhone;
        TextView mItemSelectAddress;
        RecyclerView mItemRv;
        TextView mItemOnline;
        TextView mItemCallPhone;

        public AskListDetailViewHolder(View view) {
            super(view);
            mItemPrice = view.findViewById(R.id.askListItem_price);
            mItemName = view.findViewById(R.id.askListItem_name);
            mItemPhone = view.findViewById(R.id.askListItem_phone);
            mItemSelectAddress = view.findViewById(R.id.askListItem_selectAddress);
            mItemRv = view.findViewById(R.id.askListItem_rv);
            mItemOnline = view.findViewById(R.id.askListItem_online);
            mItemCallPhone = view.findViewById(R.id.askListItem_callPhone);
        }
    }
}
