/*
 * Shows purchase requests as rows with title, count, dates, a status icon and an offer button. The
 * list passed to the constructor is kept and extended in place by setNotifyAll. Ownership decides
 * what a row offers: the owner sees how many offers have been made and never sees the offer
 * button, while other users see the offer button only while the request has not expired. Two uid
 * reads are involved: mUid is captured once at construction, and the offer-count row re-reads the
 * uid on every bind.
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

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.AskBuyListBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class AskBuyAdapter extends RecyclerView.Adapter<AskBuyAdapter.AskBuyViewHolder> {
    private Context mContext;
    private List<AskBuyListBean.DataListBean> mList;
    /**
     * Captured once in the constructor and used only to hide the offer button on the viewer's own
     * requests.
     */
    private String mUid;


    private OnItemClickListener mListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    public AskBuyAdapter(Context context, List<AskBuyListBean.DataListBean> list) {
        mContext = context;
        mList = list;
        mUid = UserInfoManager.getUid();
    }

    /**
     * A null or empty page is ignored; otherwise items are appended to the shared list and
     * everything is redrawn.
     */
    public void setNotifyAll(List<AskBuyListBean.DataListBean> list) {
        if (list == null || list.size() == 0) return;
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public AskBuyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.ask_buy_item, parent, false);
        return new AskBuyViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(AskBuyViewHolder holder, final int position) {
        final AskBuyListBean.DataListBean bean = mList.get(position);

        // Concatenating with "" turns null fields into the text "null" rather than passing null to
        // setText.
        holder.itemName.setText("" + bean.getTitle());
        holder.itemNumber.setText("" + bean.getNumber());
        holder.itemEndTime.setText("" + bean.getEnd_date());
        holder.itemStartTime.setText("" + bean.getCreate_date());

        // The offer-count row appears only for a logged-in viewer who owns the request; its count
        // comes from getNumber, the same value that itemNumber shows.
        if (StringHelper.isEmpty(UserInfoManager.getUid())) {
            holder.itemOfferNumberGroup.setVisibility(View.GONE);
        } else {
            if (UserInfoManager.getUid().equals(bean.getMember_id())) {
                holder.itemOfferNumber.setText("已有" + bean.getNumber() + "人报价");
                holder.itemOfferNumberGroup.setVisibility(View.VISIBLE);
            } else {
                holder.itemOfferNumberGroup.setVisibility(View.GONE);
            }
        }

        // Only an expired flag of exactly "1" marks the request closed; any other value shows it
        // as open, with the offer button visible.
        if ("1".equals(bean.getExpired())) {
            holder.itemStatusTv.setText("已截止");
            holder.itemStatusIv.setImageResource(R.mipmap.icon_offer_red);
            holder.itemOfferGroup.setVisibility(View.GONE);
        } else {
            holder.itemStatusTv.setText("报价中");
            holder.itemStatusIv.setImageResource(R.mipmap.icon_offer_green);
            holder.itemOfferGroup.setVisibility(View.VISIBLE);
        }
        // Runs after the expiry branch so that it overrides it. For example, with expired "0" the
        // button is shown by the branch above, and if member_id equals mUid it is hidden again
        // here.
        if (!StringHelper.isEmpty(mUid) && bean.getMember_id().equals(mUid)) {
            holder.itemOfferGroup.setVisibility(View.GONE);
        }

        // Reassigned on each bind so that the captured id and position always match the item
        // currently shown in this holder.
        holder.itemOfferBtn.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onOfferByIdClick(bean.getId(), position);
            }
        });

        holder.itemGroup.setOnClickListener(view -> {
            if (null != mListener) {
                mListener.onDetailClick(bean.getId(), position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        if (null == mList) return 0;
        return mList.size();
    }

    /**
     * Looks up each child view once per inflated row; the fields are private but stay reachable
     * from the enclosing adapter.
     */
    static class AskBuyViewHolder extends RecyclerView.ViewHolder {
        private TextView itemName;
        private TextView itemNumber;
        private TextView itemAddress;
        private TextView itemStartTime;
        private TextView itemEndTime;
        private TextView itemOfferNumber;
        private TextView itemOfferBtn;
        private ImageView itemStatusIv;
        private TextView itemStatusTv;
        private LinearLayout itemOfferGroup;
        private RelativeLayout itemGroup;
        private LinearLayout itemOfferNumberGroup;

        public AskBuyViewHolder(View itemView) {
            super(itemView);
            itemName = itemView.findViewById(R.id.askBuyItem_name);
            itemNumber = itemView.findViewById(R.id.askBuyItem_number);
            itemAddress = itemView.findViewById(R.id.askBuyItem_address);
            itemStartTime = itemView.findViewById(R.id.askBuyItem_startTime);
            itemEndTime = itemView.findViewById(R.id.askBuyItem_endTime);
            itemOfferNumber = itemView.findViewById(R.id.askBuyItem_offerNumber);
            itemOfferBtn = itemView.findViewById(R.id.askBuyItem_offerBtn);
            itemStatusIv = itemView.findViewById(R.id.askBuyItem_status_Iv);
            itemStatusTv = itemView.findViewById(R.id.askBuyItem_status_Tv);
            itemOfferGroup = itemView.findViewById(R.id.askBuyItem_offerGroup);
            itemGroup = itemView.findViewById(R.id.askBuyItem_group);
            itemOfferNumberGroup = itemView.findViewById(R.id.askBuyItem_offerNumber_group);
        }
    }

    /**
     * Both callbacks receive the request id and the adapter position at the time of binding.
     */
    public interface OnItemClickListener {
        void onDetailClick(String id, int position);

        void onOfferByIdClick(String id, int position);
    }

}
