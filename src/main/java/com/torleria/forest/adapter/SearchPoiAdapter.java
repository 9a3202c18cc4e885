/*
 * Adapts a list of map search tips to an AdapterView such as a ListView, showing each tip's name
 * and address in a search_poi_item row. getView inflates a row only when no recycled view is
 * offered. It keeps the child views it looks up in a ViewHolder stored as the row's tag, so
 * recycled rows are refilled without new lookups.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.help.Tip;
import com.torleria.forest.R;

import java.util.List;

public class SearchPoiAdapter extends BaseAdapter {

    private Context mContext;
    private List<Tip> mList;

    public SearchPoiAdapter(Context mContext, List<Tip> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no bounds check, so the position must lie within 0 to size-1.
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is simply the position, so ids shift whenever the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder mHolder;
        // A null convertView means no row is available for reuse, so a new one is inflated and its
        // holder attached. Otherwise the holder is read back from the tag.
        if (convertView == null) {
            mHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.search_poi_item, parent, false);
            mHolder.addressIcon = (ImageView) convertView.findViewById(R.id.searchPoiItem_icon);
            mHolder.name = (TextView) convertView.findViewById(R.id.searchPoiItem_name);
            mHolder.address = (TextView) convertView.findViewById(R.id.searchPoiItem_address);
            convertView.setTag(mHolder);
        } else {
            mHolder = (ViewHolder) convertView.getTag();
        }

        //实现数据
        Tip poiItem = mList.get(position);
        String name = poiItem.getName();
        String address = poiItem.getAddress();
        //填充数据
        mHolder.name.setText(name);
        mHolder.address.setText(address);
        //返回视图
        return convertView;
    }

    /**
     * Held as the row view's tag, so each inflated row does its three child lookups only once.
     */
    private class ViewHolder {
        //图标
        private ImageView addressIcon;
        //名称
        private TextView name;
        //详细地址
        private TextView address;
    }
}
