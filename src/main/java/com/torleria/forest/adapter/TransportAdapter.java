/*
 * Renders vehicle transport listings as RecyclerView rows: vehicle name, length and load, owner
 * contact, address, up to four photos, an optional video thumbnail and a free/busy badge. One
 * adapter serves two modes fixed by isMine at construction. In owner mode each row shows
 * status-toggle and edit controls and sends its clicks to OnItemEditClickListener. Otherwise it
 * shows contact controls, hidden when the signed-in user owns the listing, and sends clicks to
 * OnItemClickListener. The constructor's list is held by reference and grown by
 * setNotifyDataChange, and binding sets visibility for both outcomes of each condition so recycled
 * holders show only their current row.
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
import com.torleria.forest.bean.TransInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.util.List;

/**
 * @describe 运输车辆信息适配器
 */

public class TransportAdapter extends RecyclerView.Adapter<TransportAdapter.TransViewHolder> {

    /**
     * Used to inflate rows and as the context for every GlideHelper load.
     */
    private Context mContext;
    /**
     * Shared with the caller and appended to in place by setNotifyDataChange, so it must be
     * mutable and non-null there.
     */
    private List<TransInfo.DataListBean> mList;
    private OnItemClickListener listener;
    /**
     * Never changes after construction; it selects both which control group a row shows and which
     * listener its clicks reach.
     */
    private boolean isMine = false;
    /**
     * Consulted only when isMine is true; listener is used only when it is false.
     */
    private OnItemEditClickListener editListener;

    /**
     * Viewer mode: isMine stays false, so rows show contact controls and use OnItemClickListener.
     */
    public TransportAdapter(Context mContext, List<TransInfo.DataListBean> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    /**
     * Passing true gives owner mode, with status and edit controls in place of the contact group.
     */
    public TransportAdapter(Context mContext, List<TransInfo.DataListBean> mList, boolean isMine) {
        this.mContext = mContext;
        this.mList = mList;
        this.isMine = isMine;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener editListener) {
        this.editListener = editListener;
    }

    @NonNull
    @Override
    public TransViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.trans_item, parent, false);
        return new TransViewHolder(view);
    }

    /**
     * Null or empty input is ignored with no redraw; otherwise entries are appended and every row
     * is refreshed.
     */
    public void setNotifyDataChange(List<TransInfo.DataListBean> list) {
        if(list != null && list.size() > 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull TransViewHolder holder, int position) {
        // The divider is hidden on the last row only; with five entries, position 4 hides it and
        // positions 0 to 3 show it.
        if(position == (mList.size() - 1)) {
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }
        TransInfo.DataListBean bean = mList.get(position);
        // Concatenating with "" shows a null value as the text "null"; length and load get metre
        // and tonne suffixes appended directly to the returned value.
        holder.carName.setText(""+bean.getCarname());
        holder.carLength.setText(bean.getHccar_length()+"米");
        holder.carWeight.setText(bean.getHccar_title()+"吨");
        holder.carUserName.setText(""+bean.getName());
        holder.carUserPhone.setText(""+bean.getPhone());
        // Region and street address go on two lines of the same view.
        holder.carAddress.setText(bean.getProvince_city_town() + "\n" + bean.getAddress());
        List<String> images = bean.getImages();
        // With no photos the photo title and grid are hidden and each tile is set INVISIBLE, so a
        // recycled holder does not keep another row's images showing.
        if(images == null || images.size() == 0) {
            holder.titleGroup.setVisibility(View.GONE);
            holder.imageGroup.setVisibility(View.GONE);
            holder.carPhoto1.setVisibility(View.INVISIBLE);
            holder.carPhoto2.setVisibility(View.INVISIBLE);
            holder.carPhoto3.setVisibility(View.INVISIBLE);
            holder.carPhoto4.setVisibility(View.INVISIBLE);
        } else {
            holder.titleGroup.setVisibility(View.VISIBLE);
            holder.imageGroup.setVisibility(View.VISIBLE);
            // Photos fill tiles left to right; for two images tiles 1 and 2 load them and tiles 3
            // and 4 become INVISIBLE, which keeps their layout space so the shown tiles stay in
            // place.
            if(images.size() == 1) {
                holder.carPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.carPhoto1, 4);
                holder.carPhoto2.setVisibility(View.INVISIBLE);
                holder.carPhoto3.setVisibility(View.INVISIBLE);
                holder.carPhoto4.setVisibility(View.INVISIBLE);
            } else if(images.size() == 2) {
                holder.carPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.carPhoto1, 4);
                holder.carPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.carPhoto2, 4);
                holder.carPhoto3.setVisibility(View.INVISIBLE);
                holder.carPhoto4.setVisibility(View.INVISIBLE);
            } else if(images.size() == 3) {
                holder.carPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.carPhoto1, 4);
                holder.carPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.carPhoto2, 4);
                holder.carPhoto3.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(2), holder.carPhoto3, 4);
                holder.carPhoto4.setVisibility(View.INVISIBLE);
            } else {
                holder.carPhoto1.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.carPhoto1, 4);
                holder.carPhoto2.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.carPhoto2, 4);
                holder.carPhoto3.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(2), holder.carPhoto3, 4);
                holder.carPhoto4.setVisibility(View.VISIBLE);
                GlideHelper.loadImageWithCorner(mContext, images.get(3), holder.carPhoto4, 4);
            }
        }
        // "0".equals is null-safe: only status "0" gets the green free badge, and any other value,
        // null included, gets the red busy badge.
        if("0".equals(bean.getStatus())) {
            holder.carStatusHint.setText("空闲中,可以联系");
            holder.carStatusHint.setBackgroundResource(R.drawable.round_corner_green_shape);
        } else {
            holder.carStatusHint.setText("工作中,请稍后联系");
            holder.carStatusHint.setBackgroundResource(R.drawable.round_corner_red_shape);
        }
        // The video block appears only when the URL is non-empty and ends in ".mp4"; the video URL
        // itself is passed to GlideHelper as the thumbnail source.
        String video = bean.getVideo();
        if(!StringHelper.isEmpty(video) && video.endsWith(".mp4")) {
            holder.videoGroup.setVisibility(View.VISIBLE);
            holder.videoTitleGroup.setVisibility(View.VISIBLE);
            holder.carVideoGroup.setVisibility(View.VISIBLE);
            GlideHelper.loadImageWithCorner(mContext, video, holder.carVideo, 4);
            // Owner mode routes the tap to editListener and viewer mode to listener; if the chosen
            // one is null the tap does nothing.
            holder.carVideo.setOnClickListener((v) -> {
                if(isMine) {
                    if(editListener != null) {
                        editListener.onShowVideo(position, video);
                    }
                } else {
                    if(listener != null) {
                        listener.onShowVideo(position, video);
                    }
                }
            });
        } else {
            holder.videoGroup.setVisibility(View.GONE);
            holder.videoTitleGroup.setVisibility(View.GONE);
            holder.carVideoGroup.setVisibility(View.INVISIBLE);
            holder.carVideoGroup.setVisibility(View.INVISIBLE);
        }
        // Owner mode: the contact group is hidden and the status and edit controls are shown.
        if(isMine) {
            holder.linkGroup.setVisibility(View.GONE);
            holder.mineStatusGroup.setVisibility(View.VISIBLE);
            // The toggle offers the opposite of the current state: a row with status "0" offers
            // switching to working, and any other status offers switching back to free.
            if("0".equals(bean.getStatus())) {
                holder.mineStatus.setText("修改为\"正在工作中\"");
            } else {
                holder.mineStatus.setText("修改为\"空闲中\"");
            }
            // Only reports the tap with position and bean; changing the status and redrawing are
            // left to the listener.
            holder.mineStatus.setOnClickListener((v) -> {
                if(editListener != null) {
                    editListener.onEditStatusClick(position, bean);
                }
            });
            holder.mineEdit.setOnClickListener((v) -> {
                if(editListener != null) {
                    editListener.onEditClick(position, bean);
                }
            });
            // Each tile checks that its index exists in images before reporting, so a tap can
            // never read past the end of the list.
            holder.carPhoto1.setOnClickListener((v) -> {
                if(editListener != null && images != null && images.size() > 0) {
                    editListener.onShowBigImage(position, images.get(0));
                }
            });
            holder.carPhoto2.setOnClickListener((v) -> {
                if(editListener != null && images != null && images.size() > 1) {
                    editListener.onShowBigImage(position, images.get(1));
                }
            });
            holder.carPhoto3.setOnClickListener((v) -> {
                if(editListener != null && images != null && images.size() > 2) {
                    editListener.onShowBigImage(position, images.get(2));
                }
            });
            holder.carPhoto4.setOnClickListener((v) -> {
                if(editListener != null && images != null && images.size() > 3) {
                    editListener.onShowBigImage(position, images.get(3));
                }
            });
        } else {
            holder.carPhoto1.setOnClickListener((v) -> {
                if(listener != null && images != null && images.size() > 0) {
                    listener.onShowBigImage(position, images.get(0));
                }
            });
            holder.carPhoto2.setOnClickListener((v) -> {
                if(listener != null && images != null && images.size() > 1) {
                    listener.onShowBigImage(position, images.get(1));
                }
            });
            holder.carPhoto3.setOnClickListener((v) -> {
                if(listener != null && images != null && images.size() > 2) {
                    listener.onShowBigImage(position, images.get(2));
                }
            });
            holder.carPhoto4.setOnClickListener((v) -> {
                if(listener != null && images != null && images.size() > 3) {
                    listener.onShowBigImage(position, images.get(3));
                }
            });
            // Viewer mode: the owner controls are hidden for every row.
            holder.mineStatusGroup.setVisibility(View.GONE);
            // Contact controls stay visible when no user is signed in (empty uid) or the uid
            // differs from the listing's member_id; they are hidden only when the uid matches, so
            // users are not offered their own listing.
            String uid = UserInfoManager.getUid();
            if(StringHelper.isEmpty(uid)) {
                holder.linkGroup.setVisibility(View.VISIBLE);
            } else {
                if(uid.equals(bean.getMember_id())) {
                    holder.linkGroup.setVisibility(View.GONE);
                } else {
                    holder.linkGroup.setVisibility(View.VISIBLE);
                }
            }
            // Phone and online-contact taps both pass the whole bean, leaving the listener to read
            // whatever contact fields it needs.
            holder.linkTel.setOnClickListener((v) -> {
                if(listener != null) {
                    listener.onCallPhoneClick(position, bean);
                }
            });
            holder.linkOnline.setOnClickListener((v) -> {
                if(listener != null) {
                    listener.onOnLineClick(position, bean);
                }
            });
        }
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    /**
     * Caches all child views of one inflated row; the photo and video views are square image
     * views.
     */
    public static class TransViewHolder extends RecyclerView.ViewHolder {

        private TextView carName;
        private TextView carLength;
        private TextView carWeight;
        private TextView carUserName;
        private TextView carUserPhone;
        private TextView carAddress;
        private SquareImageView carPhoto1;
        private SquareImageView carPhoto2;
        private SquareImageView carPhoto3;
        private SquareImageView carPhoto4;
        private RelativeLayout carVideoGroup;
        private SquareImageView carVideo;
        private LinearLayout titleGroup;
        private LinearLayout videoTitleGroup;
        private LinearLayout imageGroup;
        private LinearLayout videoGroup;
        private LinearLayout linkGroup;
        private TextView linkOnline;
        private TextView linkTel;
        private LinearLayout mineStatusGroup;
        private TextView mineStatus;
        private TextView mineEdit;
        private TextView carStatusHint;
        /**
         * A TextView used as the divider between rows, hidden on the last one.
         */
        private TextView line;

        public TransViewHolder(View view) {
            super(view);
            carName = view.findViewById(R.id.transItem_carName);
            carLength = view.findViewById(R.id.transItem_carLength);
            carWeight = view.findViewById(R.id.transItem_carWeight);
            carUserName = view.findViewById(R.id.transItem_carUserName);
            carUserPhone = view.findViewById(R.id.transItem_carUserPhone);
            carAddress = view.findViewById(R.id.transItem_carAddress);
            carPhoto1 = view.findViewById(R.id.transItem_carPhoto1);
            carPhoto2 = view.findViewById(R.id.transItem_carPhoto2);
            carPhoto3 = view.findViewById(R.id.transItem_carPhoto3);
            carPhoto4 = view.findViewById(R.id.transItem_carPhoto4);
            carVideoGroup = view.findViewById(R.id.transItem_carVideoGroup);
            carVideo = view.findViewById(R.id.transItem_carVideo);
            titleGroup = view.findViewById(R.id.transItem_car_title_group);
            videoTitleGroup = view.findViewById(R.id.transItem_car_video_title_group);
            imageGroup = view.findViewById(R.id.transItem_car_image_group);
            videoGroup = view.findViewById(R.id.transItem_car_video_group);
            linkGroup = view.findViewById(R.id.transItem_status_group);
            linkOnline = view.findViewById(R.id.transItem_online);
            linkTel = view.findViewById(R.id.transItem_tel);
            mineStatusGroup = view.findViewById(R.id.transItem_mine_status_group);
            mineStatus = view.findViewById(R.id.transItem_mine_status);
            mineEdit = view.findViewById(R.id.transItem_mine_edit);
            carStatusHint = view.findViewById(R.id.transItem_status_hint);
            line = view.findViewById(R.id.transItem_line);
        }
    }

    /**
     * Viewer-mode callbacks: media viewing plus the two contact actions.
     */
    public interface OnItemClickListener {
        void onShowBigImage(int position, String url);
        void onShowVideo(int position, String url);
        void onCallPhoneClick(int position, TransInfo.DataListBean bean);
        void onOnLineClick(int position, TransInfo.DataListBean bean);
    }

    /**
     * Owner-mode callbacks; it repeats the two media methods so owners can also open photos and
     * videos, and adds status and edit actions.
     */
    public interface OnItemEditClickListener {
        void onShowBigImage(int position, String url);
        void onShowVideo(int position, String url);
        void onEditStatusClick(int position, TransInfo.DataListBean bean);
        void onEditClick(int position, TransInfo.DataListBean bean);
    }
}
