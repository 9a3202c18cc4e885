/*
 * Shows a comment list with avatar, name, text, time and a like heart with a compact count. Paging
 * appends rows, a refresh replaces them, and updateCommentLove flips one comment's like state
 * locally; each calls notifyDataSetChanged, so every visible row redraws. Tapping a row's like
 * area only reports the comment id and position to the LoveClickListener; the adapter changes
 * nothing on the tap itself.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torleria.forest.R;
import com.torleria.forest.bean.VideoCommentListBean;
import com.torleria.forest.helper.NumberHelper;
import com.torleria.forest.helper.StringHelper;

import java.math.RoundingMode;
import java.util.List;

public class VideoCommentListAdapter extends BaseAdapter {

    private Context mContext;
    private List<VideoCommentListBean.DataListBean> mList;

    private LoveClickListener listener;

    public VideoCommentListAdapter(Context context, List<VideoCommentListBean.DataListBean> list) {
        mContext = context;
        mList = list;

    }

    public void setOnLoveClickListener(LoveClickListener listener) {
        this.listener = listener;
    }

    /**
     * Appends the next page and redraws; a null or empty page is ignored with no redraw.
     */
    public void loadMoreNotify(List<VideoCommentListBean.DataListBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces all rows with the given list. A null or empty list leaves the old rows in place
     * instead of clearing them.
     */
    public void updateCommentNotify(List<VideoCommentListBean.DataListBean> list) {
        if (list != null && list.size() > 0) {
            mList.clear();
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the comment like state and adjusts the count by one, for example "0" with 4 likes
     * becomes "1" with 5. Any value other than empty or "0" counts as liked. Out-of-range
     * positions are ignored.
     */
    public void updateCommentLove(int position) {
        if (position >= 0 && position < mList.size()) {
            VideoCommentListBean.DataListBean itemBean = mList.get(position);
            if (StringHelper.isEmpty(itemBean.getLike()) || "0".equals(itemBean.getLike())) {
                itemBean.setLike("1");
                itemBean.setLikeNumber(itemBean.getLikeNumber() + 1);
            } else {
                itemBean.setLike("0");
                itemBean.setLikeNumber(itemBean.getLikeNumber() - 1);
            }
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
        // The id is the position, so ids shift when rows are inserted or removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A row is inflated only when there is no view to reuse; its holder is stored as the tag,
        // and reused views read it back.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.video_comment_item, parent, false);

            holder = new ViewHolder();
            holder.itemAvatar = convertView.findViewById(R.id.videoCommonItem_avatar);
            holder.itemName = convertView.findViewById(R.id.videoCommonItem_nickname);
            holder.itemContent = convertView.findViewById(R.id.videoCommonItem_content);
            holder.itemTime = convertView.findViewById(R.id.videoCommonItem_time);
            holder.itemLoveImg = convertView.findViewById(R.id.videoCommonItem_love_image);
            holder.itemLoveNumber = convertView.findViewById(R.id.videoCommonItem_love_number);
            holder.itemLoveGroup = convertView.findViewById(R.id.videoCommonItem_love_group);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VideoCommentListBean.DataListBean itemBean = mList.get(position);

        String icon = itemBean.getIcon();
        // Loads the avatar as a circle-cropped bitmap, showing the default avatar if the load
        // fails.
        Glide.with(mContext).asBitmap().load(icon).error(R.mipmap.icon_default_avatar).apply(RequestOptions.circleCropTransform()).into(holder.itemAvatar);

        String nickname = itemBean.getNickname();
        holder.itemName.setText("" + nickname);

        String comment = itemBean.getContent();
        holder.itemContent.setText("" + comment);

        String time = itemBean.getCreate_date();
        holder.itemTime.setText("" + time);

        String like = itemBean.getLike();
        // Empty or "0" shows the plain heart; any other value counts as liked.
        if (StringHelper.isEmpty(like) || "0".equals(like)) {
            holder.itemLoveImg.setImageResource(R.mipmap.icon_love);
        } else {
            holder.itemLoveImg.setImageResource(R.mipmap.icon_love_red);
        }
        int likeNumber = itemBean.getLikeNumber();
        // Counts above 10000 are shown in units of ten thousand with a "w" suffix. For example,
        // 12345 becomes 1.2345, which goes to NumberHelper.formatNumber with scale 2 and
        // RoundingMode.UP, and the returned double is shown with "w". Exactly 10000 stays "10000",
        // and 0 or less shows blank.
        if (likeNumber > 10000) {
            double aDouble = NumberHelper.formatNumber((double) (likeNumber / 10000.0), 2, RoundingMode.UP);
            holder.itemLoveNumber.setText(aDouble + "w");
        } else if (likeNumber > 0) {
            holder.itemLoveNumber.setText("" + likeNumber);
        } else {
            holder.itemLoveNumber.setText("");
        }

        // A new listener is set on each getView so it captures this row's bean and position.
        holder.itemLoveGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onLoveClick(itemBean.getId(), position);
                }
            }
        });

        return convertView;
    }


    /**
     * Child views cached per inflated row.
     */
    private class ViewHolder {

        private ImageView itemAvatar;
        private TextView itemName;
        private TextView itemContent;
        private TextView itemTime;
        private ImageView itemLoveImg;
        private TextView itemLoveNumber;
        private LinearLayout itemLoveGroup;
    }

    public interface LoveClickListener {
        void onLoveClick(String comment_id, int position);
    }
}
