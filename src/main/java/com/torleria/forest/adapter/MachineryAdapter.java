/*
 * Binds a list of machinery listings into cards for a RecyclerView and routes each card's taps to
 * one of two caller-supplied callback interfaces. The constructor flag picks the mode for the
 * whole adapter: in owner mode each card shows edit, status and delete actions wired to
 * OnItemEditClickListener, and otherwise it shows contact actions wired to OnItemClickListener.
 * Listeners are set through setters after construction and may still be null when a tap arrives,
 * so every handler checks for null first. New pages of data are appended through
 * setNotifyDataChange, which grows the same list object the caller passed in.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.GcjxInfo.DataListBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.util.List;

/**
 * Each card is inflated from machinery_item and filled entirely in onBindViewHolder;
 * MechViewHolder only caches the child views.
 */
public class MachineryAdapter extends RecyclerView.Adapter<MachineryAdapter.MechViewHolder> {

    /**
     * Used both to inflate card layouts and as the context for every image load.
     */
    private Context mContext;
    /**
     * Held by reference, not copied, so items appended here also appear in the caller's list and
     * the reverse.
     */
    private List<DataListBean> mList;
    //是否是我发布的机械
    private boolean isMine;
    /**
     * Receives taps in browsing mode; stays null until setOnItemClickListener is called, and taps
     * are then ignored.
     */
    private OnItemClickListener listener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
    /**
     * Receives taps in owner mode; it is only invoked when isMine is true, so it can stay unset
     * for other lists.
     */
    private OnItemEditClickListener editListener;
    public void setOnItemEditClickListener(OnItemEditClickListener editListener) {
        this.editListener = editListener;
    }

    /**
     * The mode flag is fixed for the adapter's lifetime, so showing both modes needs two adapters.
     */
    public MachineryAdapter(Context mContext, List<DataListBean> mList, boolean ismine) {
        this.mContext = mContext;
        this.mList = mList;
        this.isMine = ismine;
    }

    /**
     * Appends rather than replaces, so a null or empty page leaves the list unchanged and triggers
     * no redraw.
     */
    public void setNotifyDataChange(List<DataListBean> mList) {
        if (mList != null && mList.size() > 0) {
            this.mList.addAll(mList);
            notifyDataSetChanged();
        }
    }

    @Override
    public MechViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.machinery_item, parent, false);
        return new MechViewHolder(view);
    }

    /**
     * Every visibility and click listener is set again on each bind because holders are recycled;
     * a card that skipped a step could keep the state of the row it showed before.
     */
    @Override
    public void onBindViewHolder(@NonNull MechViewHolder holder, int position) {
        // Hides the divider only on the last row; with five items, positions 0 to 3 show it and
        // position 4 hides it.
        if (position >= mList.size() - 1) {
            holder.mLine.setVisibility(View.GONE);
        } else {
            holder.mLine.setVisibility(View.VISIBLE);
        }
        DataListBean dataListBean = mList.get(position);
        //非0:正在工作，0或空:空闲中...
        String status = dataListBean.getStatus();
        // A null or empty status counts as idle, the same as "0"; any other value, such as "2",
        // counts as working.
        if (StringHelper.isEmpty(status) || "0".equals(status)) {
            //绿色...
            holder.mStatus.setText("车辆空闲中...");
            // The edit button always offers the opposite of the current state, so its text flips
            // together with the status badge.
            holder.mEditStatus.setText("修改为\"正在工作中\"");
            holder.mStatus.setBackgroundResource(R.drawable.round_corner_green_shape);
        } else {
            //红色...
            holder.mStatus.setText("车辆正在工作中...");
            holder.mEditStatus.setText("修改为\"空闲中\"");
            holder.mStatus.setBackgroundResource(R.drawable.round_corner_red_shape);
        }
        //1:挖掘机 2:吊机 3:货车 4:叉车 5:自备吊 6:铲车
        String type = dataListBean.getType();
        // Codes are compared as strings, so a null or unlisted code such as "7" falls through to
        // the last branch.
        if ("1".equals(type)) {
            holder.mType.setText("挖掘机");
        } else if ("2".equals(type)) {
            holder.mType.setText("吊机");
        } else if ("3".equals(type)) {
            holder.mType.setText("货车");
        } else if ("4".equals(type)) {
            holder.mType.setText("叉车");
        } else if ("5".equals(type)) {
            holder.mType.setText("自备吊");
        } else if ("6".equals(type)) {
            holder.mType.setText("铲车");
        } else {
            holder.mType.setText("其他");
        }
        //挖掘机/吊机品牌
        holder.mCarName.setText(dataListBean.getType_name());
        //挖机/吊机型号...
        holder.mCarModel.setText(dataListBean.getXh());
        //吨位...
        if (!StringHelper.isEmpty(dataListBean.getDun())) {
            // The unit is appended only when a tonnage exists; otherwise a prompt to contact the
            // owner is shown in place of a number.
            holder.mWeight.setText(dataListBean.getDun() + "吨");
        } else {
            holder.mWeight.setText("联系车主咨询");
        }
        //名称...
        holder.mName.setText(dataListBean.getName());
        //电话...
        holder.mPhone.setText(dataListBean.getPhone());
        //地址...
        holder.mAddress.setText(dataListBean.getProvince_city_town() + "\n" + dataListBean.getAddress());
        //图片...
        List<String> imageList = dataListBean.getImages();
        // With no images, both the section title and the image row are hidden, so the card
        // collapses that area.
        if (imageList == null || imageList.size() == 0) {
            holder.mTitleGroup.setVisibility(View.GONE);
            holder.mImageGroup.setVisibility(View.GONE);
        } else {
            holder.mTitleGroup.setVisibility(View.VISIBLE);
            holder.mImageGroup.setVisibility(View.VISIBLE);
            // At most four slots exist, and each unused slot is set to INVISIBLE rather than GONE
            // so the filled slots keep their width; for two images, slots 1 and 2 load and slots 3
            // and 4 stay blank.
            if (imageList.size() == 1) {
                holder.mCarPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(0), holder.mCarPhoto1, 4);
                holder.mCarPhoto2.setVisibility(View.INVISIBLE);
                holder.mCarPhoto3.setVisibility(View.INVISIBLE);
                holder.mCarPhoto4.setVisibility(View.INVISIBLE);
            } else if (imageList.size() == 2) {
                holder.mCarPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(0), holder.mCarPhoto1, 4);
                holder.mCarPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(1), holder.mCarPhoto2, 4);
                holder.mCarPhoto3.setVisibility(View.INVISIBLE);
                holder.mCarPhoto4.setVisibility(View.INVISIBLE);
            } else if (imageList.size() == 3) {
                holder.mCarPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(0), holder.mCarPhoto1, 4);
                holder.mCarPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(1), holder.mCarPhoto2, 4);
                holder.mCarPhoto3.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(2), holder.mCarPhoto3, 4);
                holder.mCarPhoto4.setVisibility(View.INVISIBLE);
            } else {
                // Covers four or more images, and only the first four are shown; a list of six
                // still loads indices 0 to 3.
                holder.mCarPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(0), holder.mCarPhoto1, 4);
                holder.mCarPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(1), holder.mCarPhoto2, 4);
                holder.mCarPhoto3.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(2), holder.mCarPhoto3, 4);
                holder.mCarPhoto4.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, imageList.get(3), holder.mCarPhoto4, 4);
            }
        }
        //视频...
        String video = dataListBean.getVideo();
        // The video title and block are shown or hidden together depending on whether a video
        // string is present.
        if (StringHelper.isEmpty(video)) {
            holder.mVideoGroup.setVisibility(View.GONE);
            holder.mVideoTitleGroup.setVisibility(View.GONE);
        } else {
            holder.mVideoGroup.setVisibility(View.VISIBLE);
            holder.mVideoTitleGroup.setVisibility(View.VISIBLE);
            // The same video string is handed to the image loader for this view and is later
            // passed to onShowVideoClick when the block is tapped.
            GlideHelper.loadImageWithCorner(mContext, video, holder.mCarVideo, 4);
        }

        // Owner mode hides the contact row and shows the edit row, and the other branch does the
        // reverse; the buttons in the hidden row get no new listeners.
        if (isMine) {
            holder.mStatusGroup.setVisibility(View.GONE);
            holder.mEditGroup.setVisibility(View.VISIBLE);
            //点击修改工作状态...
            holder.mEditStatus.setOnClickListener(view -> {
                // The lambda captures this bind's item and position, which are what the callback
                // receives.
                if (null != editListener) {
                    editListener.onEditStatus(dataListBean, position);
                }
            });
            //点击编辑...
            holder.mEdit.setOnClickListener(view -> {
                if (null != editListener) {
                    editListener.onEdit(dataListBean, position);
                }
            });
            //点击删除...
            holder.mEditDelete.setOnClickListener(view -> {
                if (null != editListener) {
                    editListener.onEditDelete(dataListBean, position);
                }
            });
            //查看图片...
            holder.mCarPhoto1.setOnClickListener(view -> {
                // The index check runs at tap time against this bind's list, so a slot only
                // reports an image that exists, for example slot 2 needs at least two images.
                if (null != editListener && imageList != null && imageList.size() > 0) {
                    editListener.onBigImageClick(imageList.get(0));
                }
            });
            holder.mCarPhoto2.setOnClickListener(view -> {
                if (null != editListener && imageList != null && imageList.size() > 1) {
                    editListener.onBigImageClick(imageList.get(1));
                }
            });
            holder.mCarPhoto3.setOnClickListener(view -> {
                if (null != editListener && imageList != null && imageList.size() > 2) {
                    editListener.onBigImageClick(imageList.get(2));
                }
            });
            holder.mCarPhoto4.setOnClickListener(view -> {
                if (null != editListener && imageList != null && imageList.size() > 3) {
                    editListener.onBigImageClick(imageList.get(3));
                }
            });
            //查看视频...
            holder.mCarVideoGroup.setOnClickListener(view -> {
                if (null != editListener && !StringHelper.isEmpty(video)) {
                    editListener.onShowVideoClick(video);
                }
            });
        } else {
            // In browsing mode the edit row is always hidden, whatever the item.
            holder.mEditGroup.setVisibility(View.GONE);
            // Contact buttons are hidden on the user's own listings: they show when member_id is
            // empty or differs from the current uid, and hide only on an exact match.
            if (StringHelper.isEmpty(dataListBean.getMember_id()) ||
                    !dataListBean.getMember_id().equals(UserInfoManager.getUid())) {
                holder.mStatusGroup.setVisibility(View.VISIBLE);
            } else {
                holder.mStatusGroup.setVisibility(View.GONE);
            }
            //查看图片...
            holder.mCarPhoto1.setOnClickListener(view -> {
                // Same index guards as in owner mode, but reports to the browsing listener
                // instead.
                if (null != listener && imageList != null && imageList.size() > 0) {
                    listener.onBigImageClick(imageList.get(0));
                }
            });
            holder.mCarPhoto2.setOnClickListener(view -> {
                if (null != listener && imageList != null && imageList.size() > 1) {
                    listener.onBigImageClick(imageList.get(1));
                }
            });
            holder.mCarPhoto3.setOnClickListener(view -> {
                if (null != listener && imageList != null && imageList.size() > 2) {
                    listener.onBigImageClick(imageList.get(2));
                }
            });
            holder.mCarPhoto4.setOnClickListener(view -> {
                if (null != listener && imageList != null && imageList.size() > 3) {
                    listener.onBigImageClick(imageList.get(3));
                }
            });
            //查看视频...
            holder.mCarVideoGroup.setOnClickListener(view -> {
                if (null != listener && !StringHelper.isEmpty(video)) {
                    listener.onShowVideoClick(video);
                }
            });
            //点击在线联系...
            holder.mOnline.setOnClickListener(view -> {
                // Contact taps pass the whole item so the callback can read its phone or member
                // data itself.
                if (null != listener) {
                    listener.onOnlineClick(dataListBean, position);
                }
            });
            //点击电话...
            holder.mTel.setOnClickListener(view -> {
                if (null != listener) {
                    listener.onTelClick(dataListBean, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero when no list was supplied, so an adapter built with null still displays
        // empty.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once per inflated card, so binding never searches the layout again.
     */
    public static class MechViewHolder extends RecyclerView.ViewHolder {
        private TextView mStatus, mType, mWeight, mName, mPhone, mAddress;
        private LinearLayout mTitleGroup, mImageGroup;
        private SquareImageView mCarPhoto1, mCarPhoto2, mCarPhoto3, mCarPhoto4;
        private LinearLayout mVideoTitleGroup, mVideoGroup;
        private RelativeLayout mCarVideoGroup;
        private SquareImageView mCarVideo;
        private LinearLayout mStatusGroup;
        private TextView mOnline, mTel;
        private LinearLayout mEditGroup;
        private TextView mEditStatus, mEdit, mEditDelete;
        private TextView mCarModel, mCarName;
        private TextView mLine;

        /**
         * Every field is filled from a fixed id in machinery_item, and any id missing from that
         * layout would leave its field null and fail at bind time.
         */
        public MechViewHolder(View itemView) {
            super(itemView);
            mStatus = itemView.findViewById(R.id.machineryItem_status);
            mType = itemView.findViewById(R.id.machineryItem_type);
            mWeight = itemView.findViewById(R.id.machineryItem_weight);
            mName = itemView.findViewById(R.id.machineryItem_name);
            mPhone = itemView.findViewById(R.id.machineryItem_phone);
            mAddress = itemView.findViewById(R.id.machineryItem_address);
            mTitleGroup = itemView.findViewById(R.id.machineryItem_title_group);
            mImageGroup = itemView.findViewById(R.id.machineryItem_image_group);
            mCarPhoto1 = itemView.findViewById(R.id.machineryItem_carPhoto1);
            mCarPhoto2 = itemView.findViewById(R.id.machineryItem_carPhoto2);
            mCarPhoto3 = itemView.findViewById(R.id.machineryItem_carPhoto3);
            mCarPhoto4 = itemView.findViewById(R.id.machineryItem_carPhoto4);
            mVideoTitleGroup = itemView.findViewById(R.id.machineryItem_video_title_group);
            mVideoGroup = itemView.findViewById(R.id.machineryItem_title_carVideoGroup);
            mCarVideoGroup = itemView.findViewById(R.id.machineryItem_carVideoGroup);
            mCarVideo = itemView.findViewById(R.id.machineryItem_carVideo);
            mStatusGroup = itemView.findViewById(R.id.machineryItem_status_group);
            mOnline = itemView.findViewById(R.id.machineryItem_online);
            mTel = itemView.findViewById(R.id.machineryItem_tel);
            mEditGroup = itemView.findViewById(R.id.machineryItem_edit_group);
            mEditStatus = itemView.findViewById(R.id.machineryItem_edit_status);
            mEdit = itemView.findViewById(R.id.machineryItem_edit);
            mEditDelete = itemView.findViewById(R.id.machineryItem_delete);
            mCarModel = itemView.findViewById(R.id.machineryItem_model);
            mCarName = itemView.findViewById(R.id.machineryItem_carName);
            mLine = itemView.findViewById(R.id.machineryItem_line);
        }
    }

    /**
     * 非编辑点击事件回调...
     */
    public interface OnItemClickListener {
        //查看大图...
        void onBigImageClick(String url);
        /**
         * Receives the item's video string unchanged, and is called only when that string is
         * non-empty.
         */
        void onShowVideoClick(String url);
        //点击在线联系...
        void onOnlineClick(DataListBean listBean, int position);
        //点击电话联系...
        void onTelClick(DataListBean listBean, int position);
    }

    /**
     * 我的租赁机械点击编辑回调...
     */
    public interface OnItemEditClickListener {
        //修改工作状态...
        void onEditStatus(DataListBean listBean, int position);
        //编辑...
        void onEdit(DataListBean listBean, int position);
        //点击删除...
        void onEditDelete(DataListBean listBean, int position);
        //查看大图...
        void onBigImageClick(String url);
        /**
         * Mirrors the browsing callback for the owner's cards; its implementation receives the
         * same non-empty video string.
         */
        void onShowVideoClick(String url);
    }
}
