/*
 * Displays shipment tracking steps, one row per trace entry with its accept time and station text,
 * in the order the list holds them, with no click handling.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.ExpressBean;

import java.util.List;

public class ExpressAdapter extends RecyclerView.Adapter<ExpressAdapter.ExpressViewHolder> {

    private Context mContext;
    private List<ExpressBean.TracesBean> mList;

    public ExpressAdapter(Context context, List<ExpressBean.TracesBean> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public ExpressViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.express_item, viewGroup, false);
        return new ExpressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExpressViewHolder expressViewHolder, int i) {
        // Both values are set exactly as the trace entry holds them, without formatting.
        ExpressBean.TracesBean tracesBean = mList.get(i);
        expressViewHolder.mExpressTime.setText(tracesBean.getAcceptTime());
        expressViewHolder.mExpressContent.setText(tracesBean.getAcceptStation());
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before any tracking data
        // arrives.
        return mList == null ? 0 : mList.size();
    }

    public static class ExpressViewHolder extends RecyclerView.ViewHolder {
        TextView mExpressTime;
        TextView mExpressContent;

        public ExpressViewHolder(View view) {
            super(view);
            mExpressTime = view.findViewById(R.id.express_time);
            mExpressContent = view.findViewById(R.id.express_content);
        }
    }
}
