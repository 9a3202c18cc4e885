/*
 * Shows strings as a numbered ranking in an AdapterView. Each row shows its 1-based rank and its
 * text, and the first three ranks get a different badge background. Row views are recycled through
 * a holder kept in each view's tag.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torleria.forest.R;

import java.util.List;

public class HotWorldAdapter extends BaseAdapter {

    private Context mContext;
    private List<String> mList;

    public HotWorldAdapter(Context context, List<String> list) {
        super();
        this.mContext = context;
        this.mList = list;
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
        // The position itself serves as the row id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        View view;
        // findViewById runs only when a new row is inflated. A recycled row gets its holder back
        // from the tag.
        if (null == convertView) {
            holder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.hot_world_item, parent, false);
            holder.hotWorldItemNumber = view.findViewById(R.id.hotWorldItem_number);
            holder.hotWorldItemContent = view.findViewById(R.id.hotWorldItem_content);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }
        // The top three entries get a highlighted badge.
        if (position < 3) holder.hotWorldItemNumber.setBackgroundResource(R.drawable.hot_world1_shape);
        else holder.hotWorldItemNumber.setBackgroundResource(R.drawable.hot_world2_shape);
        // The rank is position plus one, so the first row shows "1". Joining with "" turns the
        // number into text, because setText with a bare int would treat it as a resource id.
        holder.hotWorldItemNumber.setText("" + (position + 1));
        holder.hotWorldItemContent.setText(mList.get(position));
        return view;
    }

    private class ViewHolder {
        private TextView hotWorldItemNumber;
        private TextView hotWorldItemContent;
    }
}
