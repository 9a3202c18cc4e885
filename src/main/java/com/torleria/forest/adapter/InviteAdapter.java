/*
 * Lists invited users, showing an avatar as a circle with a default image, a nickname, a phone
 * number and a join date on each row. The caller's list is kept by reference, and addData appends
 * later pages into it before redrawing every row.
 */
package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.bean.SpreaderList;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class InviteAdapter extends RecyclerView.Adapter<InviteAdapter.InviteViewHolder> {

    private Context mContext;


    /**
     * Holds the caller's list object itself, so addData needs it to be non-null and mutable.
     */
    private List<SpreaderList.DataListBean> mList;

    public InviteAdapter(Context context, List<SpreaderList.DataListBean> list){
        mContext = context;
        mList = list;
    }

    /**
     * Null or empty pages are ignored; otherwise rows are appended and the whole list is redrawn,
     * for example 20 rows plus 10 gives 30.
     */
    public void addData(List<SpreaderList.DataListBean> list){
        if (list != null && list.size() > 0){
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public InviteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.invite_item,parent,false);
        return new InviteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(InviteViewHolder holder, int position) {
        SpreaderList.DataListBean bean = mList.get(position);

        /* 显示头像 */
        String icon = bean.getIcon();
        // The mipmap default avatar is handed to the loader along with the icon URL.
        GlideHelper.loadCircleImage(mContext,icon,R.mipmap.icon_default_avatar,holder.mInviteItemIcon);

        /* 显示昵称 */
        String nickname = bean.getNickname();
        // The nickname is set as returned, without the label prefix the phone and time rows get.
        holder.mInviteItemName.setText(nickname);

        /* 显示电话 */
        holder.mInviteItemPhone.setText("手机号码：" + bean.getPhone());

        /* 显示时间 */
        holder.mInviteItemTime.setText("加入时间：" + bean.getCreateDate());
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows rather than throwing.
        return mList == null ? 0 : mList.size();
    }

    public static class InviteViewHolder extends RecyclerView.ViewHolder{

        private ImageView mInviteItemIcon;
        private TextView mInviteItemName;
        private TextView mInviteItemPhone;
        private TextView mInviteItemTime;

        /**
         * Views are looked up once per holder, so each bind only sets content.
         */
        public InviteViewHolder(View itemView) {
            super(itemView);

            mInviteItemIcon = itemView.findViewById(R.id.inviteItem_icon);

            mInviteItemName = itemView.findViewById(R.id.inviteItem_name);

            mInviteItemPhone = itemView.findViewById(R.id.inviteItem_phone);

            mInviteItemTime = itemView.findViewById(R.id.inviteItem_time);

        }
    }
}
