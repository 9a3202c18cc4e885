/*
 * Builds the rows of a list of video search results. Each row shows the poster's round avatar,
 * name, post time, text, like, comment and share counts, location, distance and a cover image with
 * rounded corners. getView reuses rows through a ViewHolder stored in each row's tag, so it
 * inflates a layout and looks up its views only when the list gives it no row to recycle. The item
 * list is the one passed to the constructor, held by reference. updateDataNotify appends new pages
 * to it, so later results add to earlier ones instead of replacing them.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.torleria.forest.R;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.helper.StringHelper;

import java.util.List;

public class SearchResultVideoAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoListBean.DataListBean> mList;

    public SearchResultVideoAdapter(Context context, List<VideoListBean.DataListBean> list) {
        mContext = context;
        mList = list;
    }

    /**
     * Appends a further page to the end of the held list and redraws the rows. A null or empty
     * page is ignored and leaves the list as it was. The held list must be non-null and accept
     * addAll, because this method changes it in place.
     */
    public void updateDataNotify(List<VideoListBean.DataListBean> list) {
        if (list != null && !(list.size() <= 0)) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the view shows no rows instead of failing.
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
        // A null convertView means there is no row to reuse, so a new row is inflated, each child
        // is looked up once and the views are kept in a ViewHolder set as the row's tag. A
        // recycled row gives back the same holder from its tag, with no further lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Passing the parent with attachToRoot set to false lets the parent supply the row's
            // layout params, while the list view itself does the attaching.
            view = LayoutInflater.from(mContext).inflate(R.layout.search_video_result_item, parent, false);
            viewHolder.itemAvatar = view.findViewById(R.id.searchVideoResultItem_avatar);
            viewHolder.itemImage = view.findViewById(R.id.searchVideoResultItem_image);
            viewHolder.itemNickname = view.findViewById(R.id.searchVideoResultItem_nickname);
            viewHolder.itemTime = view.findViewById(R.id.searchVideoResultItem_time);
            viewHolder.itemLoveNumber = view.findViewById(R.id.searchVideoResultItem_loveNumber);
            viewHolder.itemMsgNumber = view.findViewById(R.id.searchVideoResultItem_msgNumber);
            viewHolder.itemShareNumber = view.findViewById(R.id.searchVideoResultItem_shareNumber);
            viewHolder.itemAdress = view.findViewById(R.id.searchVideoResultItem_address);
            viewHolder.itemDistance = view.findViewById(R.id.searchVideoResultItem_distance);
            viewHolder.itemContent = view.findViewById(R.id.searchVideoResultItem_content);
            viewHolder.itemLove = view.findViewById(R.id.searchVideoResultItem_love);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        VideoListBean.DataListBean dataListBean = mList.get(position);
        String icon = dataListBean.getIcon();
        // The avatar is cropped to a circle. If loading fails, the default avatar is shown
        // instead.
        Glide.with(mContext)
                .load(icon)
                .error(R.mipmap.icon_default_avatar)
                .apply(RequestOptions.circleCropTransform())
                .into(viewHolder.itemAvatar);
        // Adding the value to an empty string turns it into text whatever its type. A null value
        // becomes the text "null".
        String nickname = "" + dataListBean.getNickname();
        viewHolder.itemNickname.setText(nickname);
        String content = "" + dataListBean.getContent();
        viewHolder.itemContent.setText(content);
        String createDate = "" + dataListBean.getCreate_date();
        viewHolder.itemTime.setText(createDate);
        String isLove = dataListBean.getLike();
        // Only a like value of exactly "1" shows the red heart. Null, empty or any other value,
        // such as "0" or "2", shows the plain heart.
        if (StringHelper.isEmpty(isLove) || !"1".equals(isLove)) {
            viewHolder.itemLove.setImageResource(R.mipmap.icon_love);
        } else {
            viewHolder.itemLove.setImageResource(R.mipmap.icon_love_red);
        }
        String loveNumber = "" + dataListBean.getLike_number();
        viewHolder.itemLoveNumber.setText(loveNumber);
        String msgNumber = "" + dataListBean.getComment_number();
        viewHolder.itemMsgNumber.setText(msgNumber);
        String shareNumber = "" + dataListBean.getSharesnumber();
        viewHolder.itemShareNumber.setText(shareNumber);
        String distance = "" + dataListBean.getDistance();
        viewHolder.itemDistance.setText("距您" + distance);
        String provinceCityTown = dataListBean.getProvince_city_town();
        viewHolder.itemAdress.setText(provinceCityTown);

        String image = dataListBean.getImage();
        // The center crop runs before the rounded corners, so the 4 dp corners are cut on the
        // cropped frame rather than on the edges of the source image.
        RequestOptions options = RequestOptions.bitmapTransform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(dp2px(mContext, 4))));
        Glide.with(mContext)
                .load(image)
                .apply(options)
                .into(viewHolder.itemImage);

        return view;
    }

    /**
     * Holds the child views found once for each inflated row, so rebinding a recycled row skips
     * findViewById.
     */
    private class ViewHolder {
        private ImageView itemAvatar;
        private ImageView itemImage;
        private TextView itemNickname;
        private TextView itemTime;
        private TextView itemLoveNumber;
        private TextView itemMsgNumber;
        private TextView itemShareNumber;
        private TextView itemAdress;
        private TextView itemDistance;
        private TextView itemContent;
        private ImageView itemLove;
    }

    /**
     * Converts dp to pixels and rounds to the nearest pixel by adding 0.5 before truncating. For 4
     * dp at density 2.75: 11.0 + 0.5 = 11.5, truncated to 11. At density 3: 12.5, truncated to 12.
     */
    private int dp2px(Context mContext, float dpValue) {
        float f = mContext.getResources().getDisplayMetrics().density;
        return (int) (dpValue * f + 0.5f);
    }
}
