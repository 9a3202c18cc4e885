/*
 * Binds a vertical feed of user videos to rows from the video_item layout, each holding a GSY
 * player, author details, counters and action buttons. A row with a video URL gets a looping
 * player whose source goes through the app's HttpProxyCacheServer, with a thumbnail loaded from
 * that URL plus a fixed query. A row without a video shows a photo or image instead.
 * setLoveNotifyDataChanged flips a like in the data, and the next bind of that position takes a
 * light path that only redraws the heart and count. Taps on row controls go to one optional
 * VideoItemClickListener, while the LikeLayout overlay's like callback only ever likes and its
 * pause callback toggles shared playback.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.graphics.Color;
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
import com.bumptech.glide.request.RequestOptions;
import com.danikula.videocache.HttpProxyCacheServer;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.widget.GsyVideoView;
import com.torleria.forest.widget.LikeLayout;
import com.shuyu.gsyvideoplayer.GSYVideoManager;

import java.util.ArrayList;
import java.util.List;

public class UserVideoListAdapter extends RecyclerView.Adapter<UserVideoListAdapter.VideoViewHolder> {

    private Context mContext;
    private List<UserVideo.DataListBean> mList;
    /**
     * Obtained once from MyApplication; each full bind asks it for a proxy URL, so playback
     * streams through its local cache.
     */
    private HttpProxyCacheServer mProxy;
    /**
     * -1 means no like redraw is pending.
     */
    private int updateLovePosition = -1;
    /**
     * A value of 0 or more sends the next bind that does not take the like path down an
     * attention-only path, which resets it to -1.
     */
    private int updateAttentionPosition = -1;
    /**
     * Fixed at construction; on a full bind, true hides the attention icon on every row.
     */
    private boolean isAttention = false;
    private ArrayList<String> mProxyList = new ArrayList<>();

    public UserVideoListAdapter(Context context, List<UserVideo.DataListBean> list,boolean isAttention) {
        this.mContext = context;
        this.mList = list;
        this.isAttention = isAttention;
        this.mProxy = MyApplication.getProxy(context);
    }

    /**
     * Appends a page to the caller's list and refreshes every row; null or empty input is ignored.
     */
    public void setNotifyDataChanged(List<UserVideo.DataListBean> list) {
        if (list != null && list.size()>0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    /**
     * Flips the local like state and count optimistically; null, empty or "0" means not liked and
     * any other value counts as liked, matching the bind. Nothing is notified here; the caller
     * must trigger the rebind, and
     * updateLovePosition is only consumed by that next bind.
     */
    public void setLoveNotifyDataChanged(int position) {
        // Out-of-range positions change nothing and leave any pending redraw position as it was.
        if (position >= 0 && position < mList.size()) {
            updateLovePosition = position;

            UserVideo.DataListBean bean = mList.get(position);
            String like = bean.getLike();
            // Example: like "0" with 5 likes becomes "1" with 6; a later call turns "1" with 6
            // back into "0" with 5.
            if (StringHelper.isEmpty(like) || "0".equals(like)) {
                bean.setLike("1");
                bean.setLike_number(bean.getLike_number()+1);
            } else {
                bean.setLike("0");
                bean.setLike_number(bean.getLike_number()-1);
            }
        }
    }

    @NonNull
    @Override
    public VideoViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_item, parent, false);
        return new VideoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull VideoViewHolder holder, int position) {
        UserVideo.DataListBean dataListBean = mList.get(position);
        // Only a holder already fully bound to the toggled position takes the light path and
        // clears the flag; any other row or holder gets its full setup.
        if (updateLovePosition == position
                && Integer.valueOf(position).equals(holder.videoPlayer.getTag())) {
            // The light path redraws only the heart icon and count and skips the player setUp, so
            // the player is not handed a new source.
            String like = dataListBean.getLike();
            int like_number = dataListBean.getLike_number();
            boolean isLove = (!StringHelper.isEmpty(like)) && (!"0".equals(like)) ;
            if (isLove) {
                holder.videoLove.setImageResource(R.mipmap.icon_love_red);
            } else {
                holder.videoLove.setImageResource(R.mipmap.icon_love);
            }
            holder.videoLoveNumber.setText(""+like_number);
            updateLovePosition = -1;
        } else if (updateAttentionPosition >= 0){
            if (isAttention) {
                holder.videoAttention.setVisibility(View.VISIBLE);
            } else {
                holder.videoAttention.setVisibility(View.INVISIBLE);
            }
            updateAttentionPosition = -1;
        } else {
            String video = dataListBean.getVideo();
            // With a video URL, the static thumb view is hidden and the player supplies its own
            // thumbnail.
            if (!StringHelper.isEmpty(video)) {
                holder.videoThumb.setVisibility(View.GONE);
                // A new ImageView is made on each full bind and handed to the player as its
                // thumbnail, loaded from the video URL plus the fixed query.
                ImageView view = new ImageView(mContext);
                view.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                Glide.with(mContext)
                        .load(video+"?x-oss-process=video/snapshot,t_1000,f_jpg,w_0,h_0,ar_auto,m_fast")
                        .into(view);
                holder.videoPlayer.setThumbImageView(view);

                // The player is given the cache server's proxy URL rather than the original, so
                // the stream is fetched through that server.
                String proxyUrl = mProxy.getProxyUrl(video);
                holder.videoPlayer.setUp(proxyUrl,true,null,null,"");
                holder.videoPlayer.setPlayPosition(position);
                holder.videoPlayer.setLooping(true);
                holder.videoPlayer.setAutoFullWithSize(true);
                holder.videoPlayer.setReleaseWhenLossAudio(false);
                holder.videoPlayer.setShowFullAnimation(false);
                // The tag records the position this holder was last fully bound to; the light like
                // path requires it to match.
                holder.videoPlayer.setTag(position);
            } else {
                holder.videoThumb.setVisibility(View.VISIBLE);
                holder.videoThumb.setBackgroundColor(Color.BLACK);
                // A photo takes precedence over an image; with neither, nothing is loaded over the
                // black background.
                if (!StringHelper.isEmpty(dataListBean.getPhoto())){
                    GlideHelper.loadImage(mContext,dataListBean.getPhoto(),holder.videoThumb);
                } else if (!StringHelper.isEmpty(dataListBean.getImage())){
                    GlideHelper.loadImage(mContext,dataListBean.getImage(),holder.videoThumb);
                }
            }
            holder.videoPlayer.setAutoFullWithSize(true);
            holder.videoPlayer.setReleaseWhenLossAudio(false);
            holder.videoPlayer.setShowFullAnimation(false);
            // Set again outside the video branch so rows without a video also carry the position
            // tag the like path checks.
            holder.videoPlayer.setTag(position);

            String icon = dataListBean.getIcon();
            // circleCrop makes Glide crop the avatar bitmap to a circle before display.
            Glide.with(mContext).asBitmap().load(icon).apply(new RequestOptions().circleCrop())
                    .into(holder.videoAvatar);

            String uid = UserInfoManager.getUid();
            // The attention icon is hidden on the current user's own videos and, when isAttention
            // is set, on every row; an empty uid never matches.
            if (!StringHelper.isEmpty(uid) && uid.equals(dataListBean.getMember_id())){
                holder.videoAttention.setVisibility(View.GONE);
            } else {
                if (isAttention){
                    holder.videoAttention.setVisibility(View.GONE);
                } else {
                    holder.videoAttention.setVisibility(View.VISIBLE);
                }
            }
            String like = dataListBean.getLike();
            int like_number = dataListBean.getLike_number();
            // Same liked test as setLoveNotifyDataChanged and the light path: any value other than
            // null, empty or "0" counts as liked.
            boolean isLove = (!StringHelper.isEmpty(like)) && (!"0".equals(like));
            if (isLove) {
                holder.videoLove.setImageResource(R.mipmap.icon_love_red);
            } else {
                holder.videoLove.setImageResource(R.mipmap.icon_love);
            }
            holder.videoLoveNumber.setText(""+like_number);
            int comment_number = dataListBean.getComment_number();
            holder.videoCommentNumber.setText(""+comment_number);
            // These String fields are concatenated onto "", so a null value shows as the text
            // "null".
            String sharesnumber = dataListBean.getSharesnumber();
            holder.videoShareNumber.setText(""+sharesnumber);

            String address = dataListBean.getProvince_city_town();
            holder.videoAddress.setText(""+address);
            String distance = dataListBean.getDistance();
            // An empty distance hides the view; otherwise the text gets a fixed prefix label.
            if (!StringHelper.isEmpty(distance)){
                holder.videoDistance.setText("距离您"+distance);
                holder.videoDistance.setVisibility(View.VISIBLE);
            } else {
                holder.videoDistance.setVisibility(View.GONE);
            }
            String nikeName = dataListBean.getNickname();
            holder.videoName.setText(""+nikeName);
            String content = dataListBean.getContent();
            holder.videoDesc.setText(""+content);
            String createDate = dataListBean.getCreate_date();
            holder.videoTime.setText(""+createDate);

            String tagTitle = dataListBean.getLabel_title();
            // The tag view is cleared as well as hidden, so a recycled row keeps no earlier tag
            // text.
            if (StringHelper.isEmpty(tagTitle)){
                holder.videoTag.setText("");
                holder.videoTag.setVisibility(View.GONE);
            } else {
                holder.videoTag.setText("#"+tagTitle);
                holder.videoTag.setVisibility(View.VISIBLE);
            }

            String productTitle = dataListBean.getProduct_title();
            String productId = dataListBean.getProduct_id();
            // A product counts as attached only when its id is neither empty nor "0"; the title is
            // shown without its own check.
            boolean haveGoods = (!StringHelper.isEmpty(productId)) && (!"0".equals(productId));
            if (haveGoods) {
                holder.videoPayName.setText(""+productTitle);
                holder.videoPayGroup.setVisibility(View.VISIBLE);
            } else {
                holder.videoPayGroup.setVisibility(View.GONE);
            }
        }


        // Listeners are reattached on every bind, including light and attention-only binds, so
        // each tap reports the latest bind's bean and position.
        holder.videoAvatarCircle.setOnClickListener(v -> {
            if (mListener != null) mListener.onToUserHome(dataListBean);
        });
        holder.videoAttention.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onAttentionClick(dataListBean.getMember_id(),dataListBean.getNickname(),
                        position,holder.videoAttention);
            }
        });
        holder.videoLoveGroup.setOnClickListener(v -> {
            if (mListener != null) {
               mListener.onLoveClick(dataListBean.getId(),position,holder.videoLove,holder.videoLoveNumber);
            }
        });
        holder.videoComment.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onSendMsgClick(dataListBean.getId());
            }
        });
        holder.videoShare.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onShareClick(dataListBean);
            }
        });
        holder.videoPayGroup.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onPayGoodsClick(dataListBean.getProduct_id());
            }
        });
        // Unlike the heart button, this callback never unlikes: it forwards only when the bean is
        // not yet liked, and it passes the holder's current layout position rather than the
        // bind-time one.
        holder.mVideoLoveView.setOnLikeClickListener(new LikeLayout.OnLikeClickListener() {
            @Override
            public void onLikeClick() {
                Logger.d("LoveView:onLikeClick");
                String like = dataListBean.getLike();
                boolean isLove = (!StringHelper.isEmpty(like)) && (!"0".equals(like));
                if (!isLove) {
                    if (mListener != null) {
                        mListener.onLoveClick(dataListBean.getId(),holder.getLayoutPosition(),
                                holder.videoLove,holder.videoLoveNumber);
                    }
                }
            }
            @Override
            public void onPauseClick() {
                // Toggles playback through GSYVideoManager's static pause and resume, based on
                // whether this player's manager reports playing; the listener is not involved.
                if(holder.videoPlayer.getGSYVideoManager().isPlaying()){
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
        return mList==null? 0 : mList.size();
    }

    /**
     * Looks up every child view once per inflated row, so binds only set values.
     */
    public class VideoViewHolder extends RecyclerView.ViewHolder{
        private GsyVideoView videoPlayer;
        private ImageView videoThumb;
        private TextView videoAddress;
        private TextView videoDistance;
        private TextView videoTag;
        private TextView videoDesc;
        private TextView videoName;
        private TextView videoTime;
        private LinearLayout videoPayGroup;
        private TextView videoPayName;
        private ImageView videoAvatar;
        private ImageView videoAvatarCircle;
        private RelativeLayout videoLoveGroup;
        private ImageView videoAttention;
        private ImageView videoLove;
        private TextView videoLoveNumber;
        private RelativeLayout videoComment;
        private TextView videoCommentNumber;
        private RelativeLayout videoShare;
        private TextView videoShareNumber;
        private LikeLayout mVideoLoveView;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            videoThumb = itemView.findViewById(R.id.videoItem_thumb);
            videoPlayer = itemView.findViewById(R.id.videoItem_player);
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
     * Row actions reported to the host; onAttentionClick and onLoveClick also receive this row's
     * own icon and count views.
     */
    public interface VideoItemClickListener{
        void onToUserHome(UserVideo.DataListBean bean);
        void onAttentionClick(String userId,String fromUserName,
                              int position,ImageView attentionView);
        void onSendMsgClick(String videoId);
        void onLoveClick(String videoId, int position, ImageView loveView, TextView loveCountView);
        void onPayGoodsClick(String goodsId);
        void onShareClick(UserVideo.DataListBean bean);
    }

    /**
     * Null until set; every forwarding handler checks it, so taps before registration are ignored.
     */
    private VideoItemClickListener mListener;
    public void setOnVideoItemClickListener(VideoItemClickListener listener) {
        this.mListener = listener;
    }
}
