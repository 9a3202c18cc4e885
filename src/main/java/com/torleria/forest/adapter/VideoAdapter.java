/*
 * Binds a feed of video posts into full-screen RecyclerView rows. Each row has a looping player
 * fed through the cache proxy, author details, a follow button, like, comment and share counts,
 * and an optional product link. The toggle methods change the bean in place and call
 * notifyItemChanged with a "partial" payload; the payload overload then keeps the recorded flag,
 * so the plain bind refreshes only the like or follow views. A bind with no payload clears the
 * flag for its position and does a full bind. Every bind, full or partial, reattaches click
 * handlers that pass the bean's ids and views to the VideoItemClickListener.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.bean.VideoListBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.widget.GsyVideoView;
import com.torleria.forest.widget.LikeLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.List;

/**
 * Feed adapter for full-screen video items. Besides full binds it supports partial rebinds: a
 * pending like, comment-count or follow update makes the next partial bind of its row refresh only that
 * part of the row and skip player setup.
 */
public class VideoAdapter extends RecyclerView.Adapter<VideoAdapter.VideoViewHolder> {

    private Context mContext;
    private List<VideoListBean.DataListBean> mList;

    /**
     * Obtained from MyApplication once; every video URL is turned into a local proxy URL through
     * it before the player receives it, so playback goes through the cache server.
     */
    private HttpProxyCacheServer mProxy;

    /**
     * Null until setOnVideoItemClickListener is called; every click handler checks for null, so
     * taps do nothing before then.
     */
    private VideoItemClickListener mListener;

    /**
     * Flags for the partial rebinds, consumed and reset by the next bind of the flagged position.
     * The like flag is checked first, then the comment flag, then the follow flag. Only one of
     * them is handled per bind.
     */
    private int updateLovePosition = -1;
    /**
     * -1 means no follow rebind is pending; set by setAttentionNotifyDataChange and cleared by the
     * next bind of that position.
     */
    private int updateAttentionPosition = -1;
    /**
     * When true, the next plain bind of any row refreshes only that row's comment count, whatever
     * its position, and then clears the flag.
     */
    private boolean updateWithVideo = false;
    /**
     * Follow button of the row bound most recently, overwritten on every bind, partial or full,
     * whichever row it is; null until the first bind.
     */
    private ImageView mImageView;

    public VideoAdapter(Context context, List<VideoListBean.DataListBean> list) {
        mContext = context;
        mList = list;

        mProxy = MyApplication.getProxy(context);
    }

    public void setOnVideoItemClickListener(VideoItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Returns the follow button saved by the latest bind, or null if no row has been bound yet.
     */
    public ImageView getAttentionView() {
        return mImageView != null ? mImageView : null;
    }

    /**
     * Appends a non-empty page to the list passed to the constructor; null or empty input is
     * ignored. No notify call is made here, so the new rows appear only after a notify on this
     * adapter.
     */
    public void setNotifyDataChanged(List<VideoListBean.DataListBean> list) {
        if (list != null && list.size() > 0) {
            mList.addAll(list);
        }
    }

    /**
     * Flips the like state in place and adjusts the count by one, for example "0" with 12 likes
     * becomes "1" with 13. Any value other than empty or "0" is treated as liked and
     * decremented, then rebinds that item. Positions out of range are ignored.
     */
    public void setLoveNotifyDataChanged(int position) {
        if (position >= 0 && position < mList.size()) {
            updateLovePosition = position;

            VideoListBean.DataListBean itemBean = mList.get(position);
            if (StringHelper.isEmpty(itemBean.getLike()) || "0".equals(itemBean.getLike())) {
                itemBean.setLike("1");
                itemBean.setLike_number(itemBean.getLike_number() + 1);
            } else {
                itemBean.setLike("0");
                itemBean.setLike_number(itemBean.getLike_number() - 1);
            }
            // A non-empty payload keeps updateLovePosition set through the payload overload, so
            // the rebind changes only the heart and count and does not set the player up again.
            notifyItemChanged(position, "partial");
        }
    }

    /**
     * Flips the follow flag between "0" and "1"; empty or "0" becomes "1", any other value "0". It
     * records the position so the rebind it asks for refreshes only the follow button.
     */
    public void setAttentionNotifyDataChange(int position) {
        if (position >= 0 && position < mList.size()) {
            updateAttentionPosition = position;

            VideoListBean.DataListBean itemBean = mList.get(position);
            if (StringHelper.isEmpty(itemBean.getAttention()) || "0".equals(itemBean.getAttention())) {
                itemBean.setAttention("1");
            } else {
                itemBean.setAttention("0");
            }
            // Same payload route as the like toggle, so only the follow button's visibility is
            // refreshed.
            notifyItemChanged(position, "partial");
        }
    }


    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload means a full bind (a new or recycled row, or a notify without payload).
        // Clearing the flags here keeps a stale flag from turning that bind into a partial one
        // that would leave the player and text unset.
        if (payloads.isEmpty()) {
            if (updateLovePosition == position) {
                updateLovePosition = -1;
            }
            if (updateAttentionPosition == position) {
                updateAttentionPosition = -1;
            }
        }
        // With a payload the flags stay as they are and the plain bind picks what to refresh; the
        // payload's contents are not inspected.
        onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        VideoListBean.DataListBean itemBean = mList.get(position);

        mImageView = holder.videoAttention;

        // Uses the same liked rule as the toggle: any non-empty value other than "0". The count is
        // shown as is, for example 13 as "13".
        if (updateLovePosition == position) {
            String like = itemBean.getLike();
            int likeNumber = itemBean.getLike_number();
            boolean isLike = !StringHelper.isEmpty(like) && !"0".equals(like);
            if (isLike) {
                holder.videoLove.setImageResource(R.mipmap.icon_love_red);
            } else {
                holder.videoLove.setImageResource(R.mipmap.icon_love);
            }
            holder.videoLoveNumber.setText("" + likeNumber);

            updateLovePosition = -1;
        }else if (updateWithVideo) {
            holder.videoCommentNumber.setText(""+itemBean.getComment_number());
            updateWithVideo = false;
        }else if (updateAttentionPosition == position) {
            String attention = itemBean.getAttention();
            if (!StringHelper.isEmpty(attention) && "1".equals(attention)) {
                holder.videoAttention.setVisibility(View.INVISIBLE);
            } else {
                holder.videoAttention.setVisibility(View.VISIBLE);
            }
            updateAttentionPosition = -1;
        } else {
            String video = itemBean.getVideo();
            // Proxy URL for the post's video, so the player reads through the local cache.
            String videoUrl = mProxy.getProxyUrl(video);
            String video_thum = itemBean.getImage();
            String product_img = itemBean.getPhoto();
            // The cover is the post image, falling back to the photo field when the image is
            // empty.
            String thumbUrl = StringHelper.isNotEmpty(video_thum) ? video_thum : product_img;
            // With no playable URL only the static cover view is made visible and loaded; the
            // player is not set up in this bind.
            if (StringHelper.isEmpty(videoUrl)) {
                holder.videoThumb.setVisibility(View.VISIBLE);
                GlideHelper.loadImage(mContext, thumbUrl, holder.videoThumb);
            } else {
                // A fresh cover view that fills the player is created on each full bind, loaded by
                // Glide and handed to the player as its thumbnail.
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(mContext).load(thumbUrl).into(imageView);

                holder.videoPlayer.setThumbImageView(imageView);
                holder.videoPlayer.setUp(videoUrl, true, null, null, "");
                // The adapter position is recorded on the player both as its play position and as
                // its view tag.
                holder.videoPlayer.setPlayPosition(position);
                holder.videoPlayer.setLooping(true);
                holder.videoPlayer.setAutoFullWithSize(true);
                // Looping is on, and the player is not released when audio focus is lost.
                holder.videoPlayer.setReleaseWhenLossAudio(false);
                holder.videoPlayer.setShowFullAnimation(true);
                holder.videoPlayer.setTag(position);
            }

            String uid = UserInfoManager.getUid();
            // The follow button is hidden on the user's own posts (uid equals member_id) and on
            // authors already followed; an empty uid never counts as own.
            if (!StringHelper.isEmpty(uid) && uid.equals(itemBean.getMember_id())) {
                holder.videoAttention.setVisibility(View.GONE);
            } else {
                String attention = itemBean.getAttention();
                boolean isAttention = !StringHelper.isEmpty(attention) && !"0".equals(attention);
                if (isAttention) {
                    holder.videoAttention.setVisibility(View.GONE);
                } else {
                    holder.videoAttention.setVisibility(View.VISIBLE);
                }
            }

            String like = itemBean.getLike();
            int likeNumber = itemBean.getLike_number();
            boolean isLike = !StringHelper.isEmpty(like) && !"0".equals(like);
            if (isLike) {
                holder.videoLove.setImageResource(R.mipmap.icon_love_red);
            } else {
                holder.videoLove.setImageResource(R.mipmap.icon_love);
            }
            holder.videoLoveNumber.setText("" + likeNumber);

            int commentNumber = itemBean.getComment_number();
            holder.videoCommentNumber.setText("" + commentNumber);

            String sharesnumber = itemBean.getSharesnumber();
            // The share count goes on a second line under the "分享" label; a null count shows as
            // "null", as with the other "" + value texts below.
            holder.videoShareNumber.setText("分享\n" + sharesnumber);

            String venue = itemBean.getProvince_city_town();
            if (venue == null) {
                venue = "";
            }
            // Only the last segment of the region string is shown. For example "A_B_C" shows "C";
            // "_" is checked before "-". A null venue is shown as blank.
            if (venue.contains("_")) {
                // split drops trailing empty parts, so "A_B_" shows "B".
                String[] split = venue.split("_");
                int length = split.length;
                holder.videoAddress.setText("" + split[length - 1]);
            } else if (venue.contains("-")) {
                String[] split = venue.split("-");
                int length = split.length;
                holder.videoAddress.setText("" + split[length - 1]);
            } else {
                holder.videoAddress.setText("" + venue);
            }
            String distance = itemBean.getDistance();
            // An empty distance or exactly "10000" leaves the text blank; any other value is shown
            // raw after "距离您", for example "1.2km" becomes "距离您1.2km".
            if (StringHelper.isEmpty(distance) || "10000".equals(distance)) {
                holder.videoDistance.setText("");
            } else {
                holder.videoDistance.setText("距离您" + distance);
            }

            String nickname = itemBean.getNickname();
            holder.videoName.setText("" + nickname);

            String content = itemBean.getContent();
            holder.videoDesc.setText("" + content);

            String icon = itemBean.getIcon();
            // One fixed avatar URL is replaced by the bundled default image without a load. Other
            // URLs go to GlideHelper with the default avatar resource passed along.
            if ("https://app.media-host.example/userfiles/75.png".equals(icon)) {
                holder.videoAvatar.setImageResource(R.mipmap.icon_default_avatar);
            } else {
                GlideHelper.loadCircleImage(mContext, icon, R.mipmap.icon_default_avatar, holder.videoAvatar);
            }

            String create_date = itemBean.getCreate_date();
            holder.videoTime.setText("" + create_date);

            String label_title = itemBean.getLabel_title();
            // An empty label hides the tag view; otherwise it is shown with a "#" prefix, for
            // example "travel" becomes "#travel".
            if (StringHelper.isEmpty(label_title)) {
                holder.videoTag.setText("");
                holder.videoTag.setVisibility(View.GONE);
            } else {
                holder.videoTag.setText("#" + label_title);
                holder.videoTag.setVisibility(View.VISIBLE);
            }

            String product_title = itemBean.getProduct_title();
            String product_id = itemBean.getProduct_id();
            // The product link shows only when the product id is non-empty and not "0" and the
            // title is non-empty, so id "0" hides it even when a title is present.
            boolean isEmpty = StringHelper.isEmpty(product_id) || "0".equals(product_id) || StringHelper.isEmpty(product_title);
            if (!isEmpty) {
                holder.videoPayName.setText("" + product_title);
                holder.videoPayGroup.setVisibility(View.VISIBLE);
            } else {
                holder.videoPayGroup.setVisibility(View.GONE);
            }
        }

        // Handlers are set again on every bind, replacing those of the row this holder showed
        // before. They capture this bind's itemBean and position.
        holder.videoAvatarCircle.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onToUserHome(itemBean);
            }
        });
        holder.videoAttention.setOnClickListener(v -> {
            if (mListener != null) {
                // The button itself is passed so the listener can change it directly.
                mListener.onAttentionClick(itemBean.getMember_id(), itemBean.getNickname(), position, holder.videoAttention);
            }
        });
        holder.videoLoveGroup.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onLoveClick(itemBean.getId(), position, holder.videoLove, holder.videoLoveNumber);
            }
        });
        holder.videoComment.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendMsgClick(itemBean.getId(),holder.videoCommentNumber);
            }
        });
        holder.videoShare.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShareClick(itemBean);
            }
        });
        holder.videoPayGroup.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayGoodsClick(itemBean.getProduct_id());
            }
        });
        // Double-tap layer over the row. A tap that counts as a like only ever likes and never
        // unlikes, and it reads holder.getLayoutPosition() at tap time rather than the bound
        // position.
        holder.mVideoLoveView.setOnLikeClickListener(new LikeLayout.OnLikeClickListener() {
            @Override
            public void onLikeClick() {
                Logger.d("LoveView:onLikeClick");
                String like = itemBean.getLike();
                boolean isLike = !StringHelper.isEmpty(like) && !"0".equals(like);
                if (!isLike) {
                    if (mListener != null) {
                        mListener.onLoveClick(itemBean.getId(), holder.getLayoutPosition(), holder.videoLove, holder.videoLoveNumber);
                    }
                }
            }

            @Override
            public void onPauseClick() {
                // A single tap toggles the shared GSYVideoManager between pause and resume, based
                // on whether the manager of this holder's player reports playing.
                if (holder.videoPlayer.getGSYVideoManager().isPlaying()) {
                    Logger.d("LoveView:onPauseClick---isPlaying");
                    GSYVideoManager.onPause();
                } else {
                    Logger.d("LoveView:onPauseClick---stopPlaying");
                    GSYVideoManager.onResume();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null.
        return mList == null ? 0 : mList.size();
    }

    /**
     * Looks up each child view once per inflated row so binds do not search the layout again.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {

        private GsyVideoView videoPlayer;           //播放器
        private ImageView videoThumb;               //没播放时,播放器封面
        private TextView videoAddress;              //地址
        private TextView videoDistance;             //距离
        private TextView videoTag;                  //标签
        private TextView videoDesc;                 //描述
        private TextView videoName;                 //昵称
        private TextView videoTime;                 //时间

        private LinearLayout videoPayGroup;         //视频关联的组
        private TextView videoPayName;              //视频商品名字

        private ImageView videoAvatar;              //头像
        private ImageView videoAvatarCircle;        //外边圆圈
        private ImageView videoAttention;           //关注

        private RelativeLayout videoLoveGroup;      //点赞组
        private ImageView videoLove;                //点赞
        private TextView videoLoveNumber;           //点赞数字
        private RelativeLayout videoComment;        //评论
        private TextView videoCommentNumber;        //评论数字
        private RelativeLayout videoShare;          //分享
        private TextView videoShareNumber;          //分享数字

        private LikeLayout mVideoLoveView;          //双击点赞效果


        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);

            videoPlayer = itemView.findViewById(R.id.videoItem_player);
            videoThumb = itemView.findViewById(R.id.videoItem_thumb);
            videoAddress = itemView.findViewById(R.id.videoItem_address);
            videoDistance = itemView.findViewById(R.id.videoItem_distance);
            videoTag = itemView.findViewById(R.id.videoItem_tag);
            videoDesc = itemView.findViewById(R.id.videoItem_desc);
            videoName = itemView.findViewById(R.id.videoItem_name);
            videoTime = itemView.findViewById(R.id.videoItem_time);
            videoPayGroup = itemView.findViewById(R.id.videoItem_pay_group);
            videoPayName = itemView.findViewById(R.id.videoItem_pay_name);
            videoAvatar = itemView.findViewById(R.id.videoItem_avatar);
            videoAvatarCircle = itemView.findViewById(R.id.videoItem_avatar_circle);
            videoLoveGroup = itemView.findViewById(R.id.videoItem_love_group);
            videoLove = itemView.findViewById(R.id.videoItem_love);
            videoAttention = itemView.findViewById(R.id.videoItem_attention);
            videoLoveNumber = itemView.findViewById(R.id.videoItem_love_number);
            videoComment = itemView.findViewById(R.id.videoItem_comment);
            videoCommentNumber = itemView.findViewById(R.id.videoItem_comment_number);
            videoShare = itemView.findViewById(R.id.videoItem_share);
            videoShareNumber = itemView.findViewById(R.id.videoItem_share_number);
            mVideoLoveView = itemView.findViewById(R.id.videoLoveView);
        }
    }

    /**
     * Callbacks receive the row's views along with the ids, so the listener can update the heart,
     * count or button in place.
     */
    public interface VideoItemClickListener {
        void onLoveClick(String videoId, int position, ImageView loveImg,TextView loveNumber);

        void onSendMsgClick(String videoId,TextView tv);

        void onShareClick(VideoListBean.DataListBean dataListBean);

        void onAttentionClick(String memberId, String nickname, int position, ImageView loveImg);

        void onPayGoodsClick(String product_id);

        void onToUserHome(VideoListBean.DataListBean dataListBean);
    }
}
