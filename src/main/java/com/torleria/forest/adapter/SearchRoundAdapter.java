/*
 * Lists points of interest from the AMap search services, one row for each PoiItem, showing its
 * title with its snippet text below it. Rows are reused through a ViewHolder kept in each row's
 * tag, so inflating and looking up views happen only for new rows. The list is held by reference,
 * and no method here changes it.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.torleria.forest.R;

import java.util.List;

public class SearchRoundAdapter extends BaseAdapter {

    private Context mContext;
    private List<PoiItem> mList;

    public SearchRoundAdapter(Context context, List<PoiItem> object) {
        mContext = context;
        mList = object;
    }

    @Override
    public int getCount() {
        // A null list gives no rows.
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
        ViewHolder viewHolder;
        View view;
        // With no recycled row, a new row is inflated and its child views are cached in its tag. A
        // recycled row supplies its views from that tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(mContext).inflate(R.layout.search_poi_item, parent, false);
            viewHolder.addressIcon = view.findViewById(R.id.searchPoiItem_icon);
            viewHolder.name = view.findViewById(R.id.searchPoiItem_name);
            viewHolder.address = view.findViewById(R.id.searchPoiItem_address);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        PoiItem poiItem = mList.get(position);
        String title = poiItem.getTitle();
        String snippet = poiItem.getSnippet();
        // Only the title and snippet are set on each bind. The icon view keeps whatever the layout
        // gives it.
        viewHolder.name.setText(title);
        viewHolder.address.setText(snippet);
        return view;
    }

    private class ViewHolder {
        private ImageView addressIcon;
        private TextView name;
        private TextView address;
    }
}
