/*
 * Shows a scrollable list of freight posts, one card per item, with a status badge, the poster's
 * name and phone, start and end addresses, the goods text, up to four photos and an optional video
 * thumbnail. The isMine flag, fixed at construction, picks the card's mode. In owner mode the
 * status-toggle and edit controls are shown and photo, video and edit taps go to the edit
 * listener. In public mode the contact controls are shown unless the logged-in user posted the
 * item, and taps go to the plain listener. Online and phone taps always go to the plain listener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.HzzcInfo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.util.List;

/**
 * Binds HzzcInfo.DataListBean items into hzzc_item rows; callers page in more rows through
 * setNotifyDataChange.
 */
public class HzzcAdapter extends RecyclerView.Adapter<HzzcAdapter.HzzcViewHolder> {

    private Context mContext;

    /**
     * The constructor stores the caller's list reference, and setNotifyDataChange appends into
     * that same object, so it must be non-null and mutable before more pages are added.
     */
    private List<HzzcInfo.DataListBean> mList;

    /**
     * Receives the online and phone taps in both modes, and also receives photo and video taps
     * when isMine is false.
     */
    private OnItemClickListener listener;

    /**
     * Consulted only when isMine is true; a null listener makes those taps do nothing.
     */
    private OnItemEditClickListener editListener;

    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener = listener;
    }

    public void setOnItemEditClickListener(OnItemEditClickListener editListener){
        this.editListener = editListener;
    }


    /**
     * Set once in the constructor and read on every bind, so all rows of one adapter share the
     * same mode.
     */
    private boolean isMine;

    public HzzcAdapter(Context context, List<HzzcInfo.DataListBean> list, boolean isMine){
        mContext = context;
        mList = list;
        this.isMine = isMine;
    }

    /**
     * Appends rather than replaces, and ignores null or empty pages, then redraws the whole list;
     * for example, 10 rows plus a page of 5 gives 15.
     */
    public void setNotifyDataChange(List<HzzcInfo.DataListBean> list){
        if (list != null && list.size() > 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public HzzcViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with attachToRoot false lets the row take the parent's layout params
        // while RecyclerView attaches it itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.hzzc_item, parent, false);
        return new HzzcViewHolder(view);
    }

    /**
     * Holders are recycled between positions, so every branch below sets the visibility of each
     * view it touches; leaving one out would let a previous item's state leak into this row.
     */
    @Override
    public void onBindViewHolder(HzzcViewHolder holder, int position) {

        /* 最后一个Item，线条显示方式 */
        if (position == mList.size() - 1){
            // Only the final row hides its divider; with 5 items, position 4 gets GONE and
            // positions 0 to 3 get VISIBLE.
            holder.line.setVisibility(View.GONE);
        } else {
            holder.line.setVisibility(View.VISIBLE);
        }

        HzzcInfo.DataListBean bean = mList.get(position);

        /* 显示发布状态 */
        if ("0".equals(bean.getStatus())){
            holder.mHzzcItemStatusHint.setText("正在找车中...");
            // The toggle button label always offers the opposite of the current status, so it is
            // set even when isMine hides its group.
            holder.mineStatus.setText("修改为\"已找到车辆\"");
            holder.mHzzcItemStatusHint.setBackgroundResource(R.drawable.round_corner_green_shape);
        } else {
            holder.mineStatus.setText("修改为\"找车中\"");
            holder.mHzzcItemStatusHint.setText("已找到车辆，正在运输中...");
            holder.mHzzcItemStatusHint.setBackgroundResource(R.drawable.round_corner_red_shape);
        }

        /* 用户信息 */
        holder.mHzzcItemCarUserName.setText(bean.getName() + "");
        holder.mHzzcItemCarUserPhone.setText(bean.getPhone() + "");

        /* 地址信息 */
        holder.mHzzcItemEndAddressText.setText(bean.getEnd_province_city_town() + "  " + bean.getEnd_address());
        // Each address line is the region text, two spaces, then the street text; the start line
        // reads getAddress while the end line reads getEnd_address.
        holder.mHzzcItemStartAddressText.setText(bean.getStart_province_city_town() + "  " + bean.getAddress());

        /* 产品名称 */
        holder.mHzzcItemProduct.setText(bean.getContent());

        // Kept final so the photo click lambdas below can capture this item's list.
        final List<String> images = bean.getImages();
        if (images == null || images.size() == 0){     // 集合为null或长度为0，隐藏组件
            holder.mHzzcItemCarImageGroup.setVisibility(View.GONE);
        } else if (images.size() == 1){     // 集合长度等于1
            holder.mHzzcItemCarImageGroup.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto1.setVisibility(View.VISIBLE);
            // Unused photo slots are INVISIBLE rather than GONE, so they keep their space and the
            // visible photos stay in fixed grid positions.
            holder.mHzzcItemCarPhoto2.setVisibility(View.INVISIBLE);
            holder.mHzzcItemCarPhoto3.setVisibility(View.INVISIBLE);
            holder.mHzzcItemCarPhoto4.setVisibility(View.INVISIBLE);
            GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.mHzzcItemCarPhoto1, 4);
        } else if (images.size() == 2){ // 集合长度等于2
            holder.mHzzcItemCarImageGroup.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto1.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto2.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto3.setVisibility(View.INVISIBLE);
            holder.mHzzcItemCarPhoto4.setVisibility(View.INVISIBLE);
            GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.mHzzcItemCarPhoto1, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.mHzzcItemCarPhoto2, 4);
        } else if (images.size() == 3){ // 集合长度等于3
            holder.mHzzcItemCarImageGroup.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto1.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto2.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto3.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto4.setVisibility(View.INVISIBLE);
            GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.mHzzcItemCarPhoto1, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.mHzzcItemCarPhoto2, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(2), holder.mHzzcItemCarPhoto3, 4);
        } else { // 集合长度大于等于4
            holder.mHzzcItemCarImageGroup.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto1.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto2.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto3.setVisibility(View.VISIBLE);
            holder.mHzzcItemCarPhoto4.setVisibility(View.VISIBLE);
            GlideHelper.loadImageWithCorner(mContext, images.get(0), holder.mHzzcItemCarPhoto1, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(1), holder.mHzzcItemCarPhoto2, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(2), holder.mHzzcItemCarPhoto3, 4);
            GlideHelper.loadImageWithCorner(mContext, images.get(3), holder.mHzzcItemCarPhoto4, 4);
        }

        /* 视频截图 */
        final String video = bean.getVideo();
        // A missing or empty video hides the whole video group; otherwise the video string itself
        // is passed to the image loader for the thumbnail.
        if (StringHelper.isEmpty(video)){   // 视频没有，则隐藏视频组件
            holder.mHzzcItemCarVideoTitleGroup.setVisibility(View.GONE);
        } else {
            holder.mHzzcItemCarVideoTitleGroup.setVisibility(View.VISIBLE);
            GlideHelper.loadImageWithCorner(mContext,video,holder.mHzzcItemCarVideo,4);
        }

        /* 判断是否是自己发布的信息 */
        if (isMine){
            holder.mHzzcItemStatusGroup.setVisibility(View.GONE);
            holder.mineStatusGroup.setVisibility(View.VISIBLE);
        } else {
            holder.mineStatusGroup.setVisibility(View.GONE);
            // Contact buttons show when no one is logged in or when the logged-in uid differs from
            // the poster's member_id. A null member_id never equals the uid, so such rows show
            // contact buttons.
            String uid = UserInfoManager.getUid();
            if (StringHelper.isEmpty(uid)){     // 未登录，显示联系物流组件
                holder.mHzzcItemStatusGroup.setVisibility(View.VISIBLE);
            } else {
                if (!uid.equals(bean.getMember_id())){      // 登录，不是本人，则显示联系物流组件
                    holder.mHzzcItemStatusGroup.setVisibility(View.VISIBLE);
                } else {    // 登录，是本人，隐藏联系物流组件
                    holder.mHzzcItemStatusGroup.setVisibility(View.GONE);
                }
            }
        }

        /* 判断是否是Mine */
        if (isMine){
            // Listeners are reattached on every bind so each captures this bind's position and
            // bean; the position is fixed at bind time.
            holder.mineStatus.setOnClickListener(view -> {
                if (editListener != null){
                    editListener.onEditStatusClick(position,bean);
                }
            });
            holder.mineEdit.setOnClickListener(view -> {
                if (editListener != null){
                    editListener.onEditClick(position,bean);
                }
            });
            // Each photo tap checks that its index exists before reporting it; photo 1 needs at
            // least one image and photo 4 needs at least four.
            holder.mHzzcItemCarPhoto1.setOnClickListener(view -> {
                if (editListener != null){
                    if (images  == null || images.size() <= 0){
                        return;
                    }
                    editListener.onShowBigImage(images.get(0));
                }
            });
            holder.mHzzcItemCarPhoto2.setOnClickListener(view -> {
                if (editListener != null){
                    if (images  == null || images.size() <= 1){
                        return;
                    }
                    editListener.onShowBigImage(images.get(1));
                }
            });
            holder.mHzzcItemCarPhoto3.setOnClickListener(view -> {
                if (editListener != null){
                    if (images  == null || images.size() <= 2){
                        return;
                    }
                    editListener.onShowBigImage(images.get(2));
                }
            });
            holder.mHzzcItemCarPhoto4.setOnClickListener(view -> {
                if (editListener != null){
                    if (images  == null || images.size() <= 3){
                        return;
                    }
                    editListener.onShowBigImage(images.get(3));
                }
            });
            // The video tap passes the raw video string through without checking it is empty.
            holder.mHzzcItemCarVideo.setOnClickListener(view -> {
                if (editListener != null){
                    editListener.onShowVideo(bean.getVideo());
                }
            });

        } else {
            // These handlers mirror the owner branch with the same index guards, but they report
            // to the plain listener.
            holder.mHzzcItemCarPhoto1.setOnClickListener(view -> {
                if (listener != null){
                    if (images  == null || images.size() <= 0){
                        return;
                    }
                    listener.onShowBigImage(images.get(0));
                }
            });
            holder.mHzzcItemCarPhoto2.setOnClickListener(view -> {
                if (listener != null){
                    if (images  == null || images.size() <= 1){
                        return;
                    }
                    listener.onShowBigImage(images.get(1));
                }
            });
            holder.mHzzcItemCarPhoto3.setOnClickListener(view -> {
                if (listener != null){
                    if (images  == null || images.size() <= 2){
                        return;
                    }
                    listener.onShowBigImage(images.get(2));
                }
            });
            holder.mHzzcItemCarPhoto4.setOnClickListener(view -> {
                if (listener != null){
                    if (images  == null || images.size() <= 3){
                        return;
                    }
                    listener.onShowBigImage(images.get(3));
                }
            });
            holder.mHzzcItemCarVideo.setOnClickListener(view -> {
                if (listener != null){
                    listener.onShowVideo(bean.getVideo());
                }
            });
        }

        // This handler and the phone handler are attached in both modes, although owner mode hides
        // their group.
        holder.mHzzcItemOnline.setOnClickListener(view -> {
            if (listener != null){
                listener.onOnlineClick(position,bean);
            }
        });

        holder.mHzzcItemTel.setOnClickListener(view -> {
            if (listener != null){
                listener.onPhoneClick(position,bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be built before data arrives.
        return mList == null ? 0 : mList.size();
    }


    /**
     * Looks up each row's views once, when the holder is created, so binding only sets values and
     * visibility.
     */
    public static class HzzcViewHolder extends RecyclerView.ViewHolder{

        /*
         * 找车状态：
         * */
        private TextView mHzzcItemStatusHint;       // 找车状态

        /*
         * 发布者信息：
         * */
        private TextView mHzzcItemCarUserName;      // 发布者名称
        private TextView mHzzcItemCarUserPhone;     // 发布者手机号码

        /*
         * 发布起始地址信息：
         * */
        private TextView mHzzcItemEndAddressText;           // 目的地址
        private TextView mHzzcItemStartAddressText;         // 发货地址

        /*
         * 货品名称：
         * */
        private TextView mHzzcItemProduct;                  // 货品名称

        /*
         * 发布车的图片：
         *      1、车的图片的组
         *      2、车的信息视频的组
         * */
        private LinearLayout mHzzcItemCarImageGroup;        // 发布车的图片

        private SquareImageView mHzzcItemCarPhoto1;         // 图片1
        private SquareImageView mHzzcItemCarPhoto2;         // 图片2
        private SquareImageView mHzzcItemCarPhoto3;         // 图片3
        private SquareImageView mHzzcItemCarPhoto4;         // 图片4

        /*
         * 视频
         * */
        private LinearLayout mHzzcItemCarVideoTitleGroup;   // 发布车的视频

        private SquareImageView mHzzcItemCarVideo;          // 视频

        /*
         * 在线联系：
         * */
        private LinearLayout mHzzcItemStatusGroup;          // 在线联系和电话
        private TextView mHzzcItemOnline;                   // 在线联系
        private TextView mHzzcItemTel;                      // 电话

        /*
         * 修改发布状态：
         * */
        private LinearLayout mineStatusGroup;
        private TextView mineStatus;
        private TextView mineEdit;
        /**
         * Divider under each row, hidden only for the last position.
         */
        private TextView line;

        /**
         * Every id must exist in hzzc_item, since onBindViewHolder uses each field without a null
         * check.
         */
        public HzzcViewHolder(View itemView) {
            super(itemView);
            mHzzcItemStatusHint = itemView.findViewById(R.id.hzzcItem_status_hint);
            mHzzcItemCarUserName = itemView.findViewById(R.id.hzzcItem_carUserName);
            mHzzcItemCarUserPhone = itemView.findViewById(R.id.hzzcItem_carUserPhone);
            mHzzcItemEndAddressText = itemView.findViewById(R.id.hzzcItem_end_address_text);
            mHzzcItemStartAddressText = itemView.findViewById(R.id.hzzcItem_start_address_text);
            mHzzcItemProduct = itemView.findViewById(R.id.hzzcItem_product);
            mHzzcItemCarImageGroup = itemView.findViewById(R.id.hzzcItem_car_image_group);
            mHzzcItemCarPhoto1 = itemView.findViewById(R.id.hzzcItem_carPhoto1);
            mHzzcItemCarPhoto2 = itemView.findViewById(R.id.hzzcItem_carPhoto2);
            mHzzcItemCarPhoto3 = itemView.findViewById(R.id.hzzcItem_carPhoto3);
            mHzzcItemCarPhoto4 = itemView.findViewById(R.id.hzzcItem_carPhoto4);
            mHzzcItemCarVideoTitleGroup = itemView.findViewById(R.id.hzzcItem_car_video_title_group);
            mHzzcItemCarVideo = itemView.findViewById(R.id.hzzcItem_carVideo);
            mHzzcItemStatusGroup = itemView.findViewById(R.id.hzzcItem_status_group);
            mHzzcItemOnline = itemView.findViewById(R.id.hzzcItem_online);
            mHzzcItemTel = itemView.findViewById(R.id.hzzcItem_tel);

            mineStatusGroup = itemView.findViewById(R.id.hzzcItem_mine_status_group);
            mineStatus = itemView.findViewById(R.id.hzzcItem_mine_status);
            mineEdit = itemView.findViewById(R.id.hzzcItem_mine_edit);
            line = itemView.findViewById(R.id.hzzcItem_line);
        }
    }


    /**
     * 显示图片回调
     */
    public interface OnItemClickListener{

        /* 显示图片 */
        void onShowBigImage(String url);

        /* 显示视频 */
        void onShowVideo(String video);

        /* 在线物流 */
        void onOnlineClick(int position, HzzcInfo.DataListBean bean);

        /* 联系电话 */
        void onPhoneClick(int position, HzzcInfo.DataListBean bean);
    }

    /**
     * 显示图片回调
     */
    public interface OnItemEditClickListener {

        /* 显示图片 */
        void onShowBigImage(String url);

        /* 显示视频 */
        void onShowVideo(String video);

        /* 编辑状态 */
        void onEditStatusClick(int position, HzzcInfo.DataListBean bean);

        /* 编辑 */
        void onEditClick(int position, HzzcInfo.DataListBean bean);
    }


}
