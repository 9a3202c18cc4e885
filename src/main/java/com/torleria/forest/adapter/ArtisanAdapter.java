/*
 * Renders a mutable list of ArtisanListInfo.DataBean entries as rows showing content, location and
 * address, phone, head count, name, distance and a status badge. The adapter keeps the very list
 * reference passed to it and appends later pages through setOnNotify, so the caller's list grows
 * along with it. The visibility of the edit and call buttons depends on the current uid, read from
 * UserInfoManager on every bind: edit appears only in isMine mode on the viewer's own entries, and
 * call appears only on other people's entries that have a phone. Row clicks are forwarded to an
 * optional OnItemClickListener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.ArtisanListInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class ArtisanAdapter extends RecyclerView.Adapter<ArtisanAdapter.ArtisanViewHolder> {
    private Context mContext;
    private List<ArtisanListInfo.DataBean> mList;
    /**
     * When false, the edit button is hidden on every row regardless of ownership.
     */
    private boolean isMine;
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.listener = onItemClickListener;
    }

    public ArtisanAdapter(Context context, List<ArtisanListInfo.DataBean> list, boolean isMe) {
        mContext = context;
        mList = list;
        isMine = isMe;
    }

    /**
     * A null or empty page is ignored; otherwise items are appended to the shared list and the
     * whole list is redrawn.
     */
    public void setOnNotify(List<ArtisanListInfo.DataBean> moreList) {
        if (moreList != null && moreList.size() > 0) {
            mList.addAll(moreList);
            notifyDataSetChanged();
        }
    }

    @Override
    public ArtisanViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.artisan_item, parent, false);
        return new ArtisanViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(final ArtisanViewHolder holder, final int position) {
        // Hides the divider on the last row only: with 5 items, position 4 satisfies 4 >= 4 and is
        // hidden, while positions 0–3 show it. Both branches are needed because recycled holders
        // keep their earlier visibility.
        if (position >= mList.size() - 1) {
            holder.mItemLine.setVisibility(View.GONE);
        } else {
            holder.mItemLine.setVisibility(View.VISIBLE);
        }

        final ArtisanListInfo.DataBean bean = mList.get(position);
        // String concatenation turns a null content into the text "null" instead of passing null
        // to setText.
        holder.mItemType.setText("" + bean.getContent());
        holder.mItemAddress.setText(bean.getLocation() + "  " + bean.getAddress());
        final String phone = bean.getPhone();
        holder.mItemPhone.setText(phone);
        // Only a team type of exactly "1" gets the team label; any other value, including null, is
        // shown as an individual.
        if ("1".equals(bean.getTeamType())) {
            holder.mItemNumber.setText(bean.getNumber() + "人(团队)");
        } else {
            holder.mItemNumber.setText(bean.getNumber() + "人(个人)");
        }
        holder.mItemName.setText(bean.getName());
        holder.mItemDistance.setText(bean.getDistance());
        // Read on each bind rather than cached, so a change of login shows up the next time a row
        // is bound.
        String uid = UserInfoManager.getUid();
        if (isMine) {
            if (!StringHelper.isEmpty(uid) && uid.equals(bean.getMemberid())) {
                holder.mItemEdit.setVisibility(View.VISIBLE);
            } else {
                holder.mItemEdit.setVisibility(View.GONE);
            }
        } else {
            holder.mItemEdit.setVisibility(View.GONE);
        }
        // The call button is hidden when there is no phone, and also on the viewer's own entry,
        // where calling would mean calling oneself.
        if (StringHelper.isEmpty(phone)) {
            holder.mItemCall.setVisibility(View.GONE);
        } else {
            if (StringHelper.isNotEmpty(uid) && uid.equals(bean.getMemberid())) {
                holder.mItemCall.setVisibility(View.GONE);
            } else {
                holder.mItemCall.setVisibility(View.VISIBLE);
            }
        }
        // Badge cases: non-empty text that isRealNumber rejects gives red "working"; a numeric "0"
        // gives grey "paused"; any other numeric value except "1" (for example "2") gives red
        // "working"; an empty status or "1" gives green "searching".
        String status = bean.getStatus();
        if (!StringHelper.isEmpty(status) && !StringHelper.isRealNumber(status)) {// 如果为汉字
            holder.mItemStatus.setText("正在工作中...");
            holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_red_shape);
        } else if (!StringHelper.isEmpty(status) && !"1".equals(status)) {
            if ("0".equals(status)) {
                holder.mItemStatus.setText("已暂停找工...");
                holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_gray_shape);
            } else {
                holder.mItemStatus.setText("正在工作中...");
                holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_red_shape);
            }
        } else {
            holder.mItemStatus.setText("正在找工中...");
            holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_green_shape);
        }

        // Listeners are reassigned on every bind and capture this bind's bean and position, so a
        // recycled holder never fires for its previous item.
        holder.mItemDetail.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemDetailClick(bean.getId(), position);
            }
        });

        holder.mItemEdit.setOnClickListener(view -> {
            if (null != listener) {
                listener.onItemEditClick(bean, position);
            }
        });

        holder.mItemCall.setOnClickListener(view -> {
            // The phone is checked again because the button may have been made visible for a
            // different item before this view was recycled.
            if (null != listener && StringHelper.isNotEmpty(phone)) {
                listener.onItemCallClick(phone);
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of failing.
        if (null == mList) return 0;
        return mList.size();
    }

    /**
     * Looks up each child view once per inflated row so that binding does not repeat findViewById
     * calls.
     */
    public static class ArtisanViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mItemGroup;
        TextView mItemDistance;
        TextView mItemDetail;
        TextView mItemEdit;
        TextView mItemStatus;
        TextView mItemType;
        TextView mItemTypeNumber;
        TextView mItemNumber;
        TextView mItemName;
        TextView mItemPhone;
        TextView mItemAddress;
        TextView mItemCall;
        TextView mItemLine;

        public ArtisanViewHolder(View itemView) {
            super(itemView);
            mItemGroup = itemView.findViewById(R.id.artisanItem_group);
            mItemDistance = itemView.findViewById(R.id.artisanItem_distance);
            mItemDetail = itemView.findViewById(R.id.artisanItem_detail);
            mItemEdit = itemView.findViewById(R.id.artisanItem_edit);
            mItemStatus = itemView.findViewById(R.id.artisanItem_status);
            mItemType = itemView.findViewById(R.id.artisanItem_type);
            mItemTypeNumber = itemView.findViewById(R.id.artisanItem_type_number);
            mItemNumber = itemView.findViewById(R.id.artisanItem_number);
            mItemName = itemView.findViewById(R.id.artisanItem_name);
            mItemPhone = itemView.findViewById(R.id.artisanItem_phone);
            mItemAddress = itemView.findViewById(R.id.artisanItem_address);
            mItemCall = itemView.findViewById(R.id.artisanItem_call);
            mItemLine = itemView.findViewById(R.id.artisanItem_line);
        }
    }

    /**
     * Implemented by the hosting screen; detail clicks pass only the id, edit clicks pass the
     * whole bean, and call clicks pass the non-empty phone.
     */
    public interface OnItemClickListener {
        void onItemDetailClick(String id, int position);

        void onItemEditClick(ArtisanListInfo.DataBean bean, int position);

        void onItemCallClick(String phone);
    }

}
