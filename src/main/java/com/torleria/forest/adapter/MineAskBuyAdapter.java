/*
 * Shows a user's ask-to-buy entries in a RecyclerView, one inflated row per DataListBean, and
 * turns taps on a row or its buttons into calls on one OnItemClickListener. The caller's list is
 * the backing store: the constructor takes it, setNotify appends to it, and getItemCount and
 * onBindViewHolder read it. Binding maps the bean's expired flag to a status label, an icon and
 * which buttons show, while the actions themselves belong to whoever registers the listener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.MineAskBuyInfo;

import java.util.List;

public class MineAskBuyAdapter extends RecyclerView.Adapter<MineAskBuyAdapter.MineAskBuyViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller by reference; setNotify adds to this same object, so it must be
     * non-null and mutable before more pages arrive.
     */
    private List<MineAskBuyInfo.DataListBean> mList;
    /**
     * Optional; while it is null, every click handler set in onBindViewHolder does nothing.
     */
    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    /**
     * Fired from row taps: onDetailClick gets the bean id and row position, and the other three
     * get the whole bean.
     */
    public interface OnItemClickListener{
        void onDetailClick(String id, int position);
        void onEditClick(MineAskBuyInfo.DataListBean bean);
        void onDelClick(MineAskBuyInfo.DataListBean bean);
        void onAbortClick(MineAskBuyInfo.DataListBean bean);
    }

    public static class MineAskBuyViewHolder extends RecyclerView.ViewHolder{

        private TextView itemName,
                            itemNumber,
                            itemAddress,
                            itemStartTime,
                            itemEndTime,
                            itemOfferNumber,
                            itemOfferBtn,
                            itemStatusTv,
                            itemBtn,
                            itemAbortBtn;
        private ImageView itemStatusIv;
        private LinearLayout itemOfferGroup;
        private RelativeLayout itemGroup;
        public MineAskBuyViewHolder(@NonNull View itemView) {
            super(itemView);
            itemName = (TextView)itemView.findViewById(R.id.askBuyItem_name);
            itemNumber = (TextView)itemView.findViewById(R.id.askBuyItem_number);
            itemAddress = (TextView)itemView.findViewById(R.id.askBuyItem_address);
            itemStartTime = (TextView)itemView.findViewById(R.id.askBuyItem_startTime);
            itemEndTime = (TextView)itemView.findViewById(R.id.askBuyItem_endTime);
            itemOfferNumber = (TextView)itemView.findViewById(R.id.askBuyItem_offerNumber);
            itemOfferBtn = (TextView)itemView.findViewById(R.id.askBuyItem_offerBtn);
            itemStatusIv = (ImageView)itemView.findViewById(R.id.askBuyItem_status_Iv);
            itemStatusTv = (TextView)itemView.findViewById(R.id.askBuyItem_status_Tv);
            itemOfferGroup = (LinearLayout)itemView.findViewById(R.id.askBuyItem_offerGroup);
            itemBtn = (TextView)itemView.findViewById(R.id.askBuyItem_btn);
            itemAbortBtn = (TextView)itemView.findViewById(R.id.askBuyItem_abort);
            itemGroup = (RelativeLayout)itemView.findViewById(R.id.askBuyItem_group);
        }
    }

    public MineAskBuyAdapter(Context context, List<MineAskBuyInfo.DataListBean> list){
        mContext = context;
        mList = list;
    }

    /**
     * Appends a page and redraws all rows; a null or empty page is ignored, so nothing is redrawn.
     */
    public void setNotify(List<MineAskBuyInfo.DataListBean> list){
        if (list != null && list.size() != 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public MineAskBuyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.mine_ask_buy_item, parent, false);
        return new MineAskBuyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MineAskBuyViewHolder holder, final int position) {
        final MineAskBuyInfo.DataListBean bean = mList.get(position);
        // String concatenation turns each value into text whatever the getter returns, and a null
        // becomes the text "null".
        holder.itemName.setText("" + bean.getTitle());
        holder.itemEndTime.setText("" + bean.getEnd_date());
        holder.itemStartTime.setText("" + bean.getCreate_date());
        // Builds the label "已有N人报价" from getNumber, e.g. 3 gives "已有3人报价".
        holder.itemOfferNumber.setText("已有" + bean.getNumber() + "人报价");
        // Each branch sets the visibility of all three buttons, because a recycled holder keeps
        // whatever the previous row left. "1" shows 已截止 with the red icon and hides the abort
        // button, "0" shows 报价中 with the green icon and the abort button, and any other value,
        // null included, falls through to 已下架 with the red icon.
        String enabled = bean.getExpired();
        if ("1".equals(enabled)){
            holder.itemAbortBtn.setVisibility(View.GONE);
            holder.itemBtn.setVisibility(View.VISIBLE);
            holder.itemOfferBtn.setVisibility(View.VISIBLE);
            holder.itemStatusTv.setText("已截止");
            holder.itemStatusIv.setImageResource(R.mipmap.icon_offer_red);
        }else if ("0".equals(enabled)){
            holder.itemAbortBtn.setVisibility(View.VISIBLE);
            holder.itemBtn.setVisibility(View.VISIBLE);
            holder.itemOfferBtn.setVisibility(View.VISIBLE);
            holder.itemStatusTv.setText("报价中");
            holder.itemStatusIv.setImageResource(R.mipmap.icon_offer_green);
            // Once a quote exists, e.g. getNumber() is 2, the offer button leading to onEditClick
            // is hidden; at 0 it stays visible.
            if (bean.getNumber() > 0){
                holder.itemOfferBtn.setVisibility(View.GONE);
            }
        }else {
            holder.itemAbortBtn.setVisibility(View.GONE);
            holder.itemBtn.setVisibility(View.VISIBLE);
            holder.itemOfferBtn.setVisibility(View.VISIBLE);
            holder.itemStatusTv.setText("已下架");
            holder.itemStatusIv.setImageResource(R.mipmap.icon_offer_red);
        }

        // The listener field is read at click time, so a listener set after binding still gets
        // clicks; the bean and position are the ones captured at this bind.
        holder.itemGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onDetailClick(bean.getId(), position);
                }
            }
        });

        // The offer button routes to onEditClick.
        holder.itemOfferBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onEditClick(bean);
                }
            }
        });
        // itemBtn is visible in every state and routes to onDelClick.
        holder.itemBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onDelClick(bean);
                }
            }
        });
        // Reachable only in the "0" state, because the other branches hide this button.
        holder.itemAbortBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null){
                    mListener.onAbortClick(bean);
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
