/*
 * Binds a user's videos to RecyclerView rows built from the user_video layout, each showing a
 * corner-rounded cover image and a watch count. A row shows a delete icon when the adapter is
 * built in mine mode, or when the logged-in user's id equals the video's member id; otherwise the
 * icon is hidden. Taps on the cover or the delete icon go to one optional listener with the row's
 * bean and its bind-time position. The caller's list is kept and changed in place by appending
 * pages and by removal.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.torleria.forest.helper.image.view.SquareImageView;

import java.util.List;

public class UserVideoAdapter extends RecyclerView.Adapter<UserVideoAdapter.ViewHolder> {

    private Context mContext;
    private List<UserVideo.DataListBean> mList;
    /**
     * When true, every row shows the delete icon without checking the logged-in user; the
     * two-argument constructor leaves it false.
     */
    private boolean isMine;

    public UserVideoAdapter(Context context, List<UserVideo.DataListBean>list){
        this.mContext = context;
        this.mList = list;
        this.isMine = false;
    }

    public UserVideoAdapter(Context context, List<UserVideo.DataListBean>list,boolean isMine){
        this.mContext = context;
        this.mList = list;
        this.isMine = isMine;
    }

    /**
     * Appends a further page to the shared list and rebinds all rows; null or empty input is
     * ignored and triggers no refresh.
     */
    public void setOnDataChanged(List<UserVideo.DataListBean> list) {
        if (list != null && list .size() != 0) {
            mList.addAll(list);
            setOnDataChanged();
        }
    }

    public void setOnDataChanged(){
        notifyDataSetChanged();
    }

    /**
     * Negative or past-the-end positions and a null list are ignored, so removal never throws for
     * a bad index.
     */
    public void removeData(int position) {
        if (position < 0) return;
        if (mList == null) return;
        if (mList.size() <= position) return;
        mList.remove(position);
        notifyItemChanged(position);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.user_video, parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        UserVideo.DataListBean dataListBean = mList.get(position);

        // 视频图片展示
        String image = dataListBean.getImage();
        GlideHelper.loadImageWithCorner(mContext, image,holder.videoImage,4);

        // 观看次数
        String member_id = dataListBean.getMember_id();
        int browernumber = dataListBean.getBrowernumber();
        // Prefixing the empty string turns the int into text; passing the int straight to setText
        // would make it a string resource id.
        holder.videoWatchNumber.setText("" + browernumber);

        // 显示删除
        if (isMine) {
            holder.videoDelete.setVisibility(View.VISIBLE);
            holder.videoDelete.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.onItemDeleteClick(dataListBean,position);
                }
            });
        } else {
            // Outside mine mode the delete icon appears only on the current user's own videos; an
            // empty uid matches nothing, so the icon stays hidden.
            String uid = UserInfoManager.getUid();
            if (!StringHelper.isEmpty(uid) && uid.equals(member_id)){
                holder.videoDelete.setVisibility(View.VISIBLE);
                holder.videoDelete.setOnClickListener(v -> {
                    if (mListener != null) {
                        mListener.onItemDeleteClick(dataListBean,position);
                    }
                });
            } else {
                holder.videoDelete.setVisibility(View.GONE);
            }
        }

        // The listener gets the bean and position captured at this bind; removeData's full refresh
        // rebinds rows so those values are renewed.
        holder.videoImage.setOnClickListener(v -> {
            if (mListener != null){
                mListener.onItemClick(dataListBean,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder{
        private SquareImageView videoImage;
        private ImageView videoDelete;
        private TextView videoWatchNumber;

        public ViewHolder(View itemView) {
            super(itemView);
            videoImage = itemView.findViewById(R.id.mUserVideoItem_image);
            videoDelete = itemView.findViewById(R.id.mUserVideoItemDelete);
            videoWatchNumber = itemView.findViewById(R.id.mUserVideoItemWatchNumber);
        }
    }

    /**
     * Rounds density-scaled dp to the nearest pixel: at density 2.0, 10.3dp gives 20.6 + 0.5 =
     * 21.1, truncated to 21.
     */
    private int dp2px(Context context, float dipValue){
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue*scale + 0.5f);
    }

    /**
     * Callbacks for a cover tap and a delete tap; both receive the row's bean and its bind-time
     * position.
     */
    public interface OnItemClickListener{
        void onItemClick(UserVideo.DataListBean beans,int position);
        void onItemDeleteClick(UserVideo.DataListBean beans,int position);
    }

    /**
     * Null until set; every tap handler checks it, so taps before registration do nothing.
     */
    private OnItemClickListener mListener;
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }
}
