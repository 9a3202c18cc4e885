/*
 * Shows LabourInfo.DataBean records in a RecyclerView, one labour_item row per record, and passes
 * taps on a row's detail and call views to an OnItemClickListener. The list given to the
 * constructor is kept by reference and setNotify appends to it, so the caller and the adapter work
 * on the same list. When a row is bound, its status becomes a coloured label and its divider is
 * hidden on the last row. The call view shows only when the record has a phone and does not belong
 * to the user whose uid UserInfoManager returns.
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
import com.torleria.forest.bean.LabourInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class LabourAdapter extends RecyclerView.Adapter<LabourAdapter.LabourViewHolder> {
    private Context mContext;
    /**
     * Shared with the caller, not copied; getItemCount treats a null list as zero rows.
     */
    private List<LabourInfo.DataBean> mList;
    private OnItemClickListener listener;

    /**
     * 点击事件
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        // May stay null; the click lambdas check it at tap time, so taps before this is set do
        // nothing.
        this.listener = listener;
    }

    public LabourAdapter(Context context, List<LabourInfo.DataBean> data) {
        this.mContext = context;
        this.mList = data;
    }

    /**
     * Only a non-null, non-empty batch is appended; otherwise the list and the view stay as they
     * are.
     */
    public void setNotify(List<LabourInfo.DataBean> data) {
        if (data != null && data.size() != 0) {
            mList.addAll(data);
            // A full refresh rebinds every row, so the row that used to be last shows its divider
            // again once new rows follow it.
            notifyDataSetChanged();
        }
    }

    @Override
    public LabourViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.labour_item, parent, false);
        return new LabourViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final LabourViewHolder holder, final int position) {
        final LabourInfo.DataBean bean = mList.get(position);
        final String phone = bean.getPhone();
        // True only for the final row: with 5 items, position 4 hides the line. Holders are
        // recycled, so the else branch must restore the line.
        if (position >= (mList.size() - 1)) {
            holder.mItemLine.setVisibility(View.GONE);
        } else {
            holder.mItemLine.setVisibility(View.VISIBLE);
        }
        //开始绑定
        holder.mItemType.setText(bean.getContent() + "");
        holder.mItemAddress.setText(bean.getLocation() + "  " + bean.getAddress());
        holder.mItemPhone.setText(phone);
        holder.mItemNumber.setText(bean.getNumber() + "人");
        holder.mItemName.setText(bean.getName());
        holder.mItemDistance.setText(bean.getDistance());
        String status = bean.getStatus();
        // 非数字的状态不更新状态标签
        if (StringHelper.isEmpty(status) || StringHelper.isRealNumber(status)) {
            if (StringHelper.isEmpty(status) || "1".equals(status)) {
                holder.mItemStatus.setText("正在招工中...");
                holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_green_shape);
            } else if ("0".equals(status)) {
                holder.mItemStatus.setText("招工已停止...");
                holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_gray_shape);
            } else {
                holder.mItemStatus.setText("工人已招满...");
                holder.mItemStatus.setBackgroundResource(R.drawable.round_corner_red_shape);

            }
        }
        String uid = UserInfoManager.getUid();
        // No phone hides the button. With a phone, it shows when no uid is stored or the record's
        // memberid differs from it, and it is hidden on the user's own records. INVISIBLE keeps
        // the button's space in the layout.
        if (StringHelper.isEmpty(phone)) {
            holder.mItemCall.setVisibility(View.INVISIBLE);
        } else if (StringHelper.isEmpty(uid) || !uid.equals(bean.getMemberid())) {
            holder.mItemCall.setVisibility(View.VISIBLE);
        } else {
            holder.mItemCall.setVisibility(View.INVISIBLE);
        }
        // Listeners are set again on every bind so that the captured bean, phone and position
        // match the record now shown in this holder.
        holder.mItemDetail.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemDetailClick(bean.getId(), position);
            }
        });
        holder.mItemCall.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemCallClick(phone);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once, when the row is inflated, so binding does not search the
     * layout again.
     */
    public static class LabourViewHolder extends RecyclerView.ViewHolder {
        LinearLayout mItemGroup;
        TextView mItemDistance;
        TextView mItemDetail;
        TextView mItemStatus;
        TextView mItemType;
        TextView mItemNumber;
        TextView mItemName;
        TextView mItemPhone;
        TextView mItemAddress;
        TextView mItemCall;
        TextView mItemLine;

        public LabourViewHolder(View view) {
            super(view);
            mItemGroup = view.findViewById(R.id.labourItem_group);
            mItemDistance = view.findViewById(R.id.labourItem_distance);
            mItemDetail = view.findViewById(R.id.labourItem_detail);
            mItemStatus = view.findViewById(R.id.labourItem_status);
            mItemType = view.findViewById(R.id.labourItem_type);
            mItemNumber = view.findViewById(R.id.labourItem_number);
            mItemName = view.findViewById(R.id.labourItem_name);
            mItemPhone = view.findViewById(R.id.labourItem_phone);
            mItemAddress = view.findViewById(R.id.labourItem_address);
            mItemCall = view.findViewById(R.id.labourItem_call);
            mItemLine = view.findViewById(R.id.labourItem_line);
        }
    }

    /**
     * onItemDetailClick gets the record id and the position it had at bind time; onItemCallClick
     * gets the phone string that was bound.
     */
    public interface OnItemClickListener {
        void onItemDetailClick(String itemId, int position);

        void onItemCallClick(String phone);
    }
}
