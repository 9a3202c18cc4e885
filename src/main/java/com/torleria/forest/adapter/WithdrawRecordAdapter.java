/*
 * Lists withdrawal records. Each row shows the amount with a yen sign, the date, a status text
 * chosen from the status code, a fixed title and the order number. setNotify appends a page and
 * redraws; rows are never replaced or removed here.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.torleria.forest.R;
import com.torleria.forest.bean.UserBillBean;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class WithdrawRecordAdapter extends BaseAdapter {

    private Context mContext;
    private List<UserBillBean.DataListBean> mList;

    public WithdrawRecordAdapter(Context context, List<UserBillBean.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends a page and redraws; null or empty input is ignored.
     */
    public void setNotify(List<UserBillBean.DataListBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder is created when a row is inflated and kept as the view's tag, so reused rows
        // skip the view lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.withdraw_record_item, parent, false);

            holder = new ViewHolder();
            holder.icon = convertView.findViewById(R.id.withdrawRecordItem_icon);
            holder.title = convertView.findViewById(R.id.withdrawRecordItem_title);
            holder.time = convertView.findViewById(R.id.withdrawRecordItem_time);
            holder.money = convertView.findViewById(R.id.withdrawRecordItem_money);
            holder.status = convertView.findViewById(R.id.withdrawRecordItem_status);
            holder.order = convertView.findViewById(R.id.withdrawRecordItem_order);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UserBillBean.DataListBean itemBean = mList.get(position);
        String money = itemBean.getMoney();
        // The amount is shown raw after "￥", for example "50.00" becomes "￥50.00"; null shows
        // "￥null".
        holder.money.setText("￥" + money);

        String create_date = itemBean.getCreate_date();
        // The date string is set directly, so null leaves the text empty.
        holder.time.setText(create_date);

        String status = itemBean.getStatus();
        // Empty or "1" shows "审核中" (under review), "2" "同意提现" (approved), "3" "提现拒绝" (rejected),
        // and any other value, such as "4", "提现失败" (failed).
        if (StringHelper.isEmpty(status) || "1".equals(status)) {
            holder.status.setText("审核中");
        } else {
            if ("2".equals(status)) {
                holder.status.setText("同意提现");
            } else if ("3".equals(status)) {
                holder.status.setText("提现拒绝");
            } else {
                holder.status.setText("提现失败");
            }
        }

        // Every row gets the same two-line title, whatever the record.
        holder.title.setText("零钱提现：\n提现到微信余额");
        holder.order.setText("订单编号："+itemBean.getOrdernumber());
        return convertView;
    }

    private static class ViewHolder {
        private ImageView icon;
        private TextView title;
        private TextView time;
        private TextView money;
        private TextView status;
        private TextView order;
    }
}
