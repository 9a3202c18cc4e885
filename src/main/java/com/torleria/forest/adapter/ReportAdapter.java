/*
 * Presents report reasons as single-choice chips styled from each entry's status field. Unselected
 * chips get a grey rounded shape with the default text colour, and selected ones a green shape
 * with white text. Clicking passes the position and title to the listener, while setNotify(index)
 * makes that entry the only one with status "1" and then refreshes every row.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.ReportReason;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

/**
 * @function 举报Adapter
 */
public class ReportAdapter extends RecyclerView.Adapter<ReportAdapter.ReportViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, String title);
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private Context mContext;
    private List<ReportReason.DataListBean> mList;

    public ReportAdapter(Context mContext, List<ReportReason.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void setNotify(int index) {
        // Indexes outside 0 to size-1 are ignored rather than clamped, so a bad index keeps the
        // previous choice.
        if (index < 0 || index >= mList.size()) {
            return;
        }
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setStatus("0");
        }
        mList.get(index).setStatus("1");
        notifyDataSetChanged();
    }

    @Override
    public ReportViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mInflate = LayoutInflater.from(mContext).inflate(R.layout.report_item, parent, false);
        return new ReportViewHolder(mInflate);
    }

    @Override
    public void onBindViewHolder(ReportViewHolder holder, int position) {
        ReportReason.DataListBean data = mList.get(position);
        //设置数据
        String status = data.getStatus();
        // Null, empty and "0" all count as unselected, and any other status renders as selected.
        // The same title is set in both branches, so only the colour and the background differ.
        if (StringHelper.isEmpty(status) || "0".equals(status)) {
            holder.mReportItemText.setText(data.getTitle());
            holder.mReportItemText.setTextColor(ContextCompat.getColor(mContext, R.color.textColorDefault));
            holder.mReportItemText.setBackgroundResource(R.drawable.round_corner_gray_grey_shape);
        } else {
            holder.mReportItemText.setText(data.getTitle());
            holder.mReportItemText.setTextColor(ContextCompat.getColor(mContext, R.color.white));
            holder.mReportItemText.setBackgroundResource(R.drawable.round_corner_green_shape);
        }

        // The position is fixed at bind time, and the listener is checked at click time, so it may
        // be set after binding.
        holder.mReportItemText.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemClick(position, data.getTitle());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ReportViewHolder extends RecyclerView.ViewHolder {

        TextView mReportItemText;

        public ReportViewHolder(View itemView) {
            super(itemView);

            mReportItemText = (TextView) itemView.findViewById(R.id.report_item_text);
        }
    }
}
