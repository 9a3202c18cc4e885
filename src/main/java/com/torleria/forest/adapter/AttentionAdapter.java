/*
 * Shows a list of users with avatar, nickname and one action button whose label and callback
 * depend on the row's attention flag and on the adapter type. The host handles a button tap
 * through the listener, waits for the server, then calls setOnBtnClick with the same position. In
 * "me" mode that call toggles the row's flag in place through onDealFans. In any other mode it
 * removes the row. setNotify appends more entries, and taps on the name or avatar ask the host for
 * the detail view.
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
import com.torleria.forest.bean.AttentionInfo;
import com.torleria.forest.helper.glide.GlideHelper;

import java.util.List;

public class AttentionAdapter extends RecyclerView.Adapter<AttentionAdapter.AttentionViewHolder> {

    private Context mContext;
    private List<AttentionInfo.DataListBean> mList;
    /**
     * Mode string; only the value "me" is tested, so any other value, null included, takes the
     * removal branch.
     */
    private String type;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemAttentionClick(int position, String id);

        void onItemCancelAttentionClick(int position, String id);

        void onItemDetailClick(int position, String id);
    }

    public AttentionAdapter(Context context, List<AttentionInfo.DataListBean> list, String type) {
        mContext = context;
        mList = list;
        this.type = type;
    }

    /**
     * Call after the server confirms the action; out-of-range positions are ignored.
     */
    public void setOnBtnClick(int position) {
        if (position >= 0 && position < mList.size()) {
            if ("me".equals(type)) {
                onDealFans(position);
            } else {
                // Non-"me" mode treats a confirmed action as leaving the list, so the row is
                // dropped rather than relabelled.
                mList.remove(position);
                notifyItemRemoved(position);
                // mList.size() - position counts the rows from the removed slot to the end: with 5
                // rows, removing index 2 leaves 4 and rebinds indexes 2 and 3.
                notifyItemRangeChanged(position, mList.size() - position);
            }
        }
    }

    /**
     * Flips attention between "0" and "1"; "1" becomes "0" and any other value, including null,
     * becomes "1", matching the bind where only "1" counts as mutual.
     */
    private void onDealFans(int position) {
        AttentionInfo.DataListBean dataListBean = mList.get(position);
        String attention = dataListBean.getAttention();
        if (!"1".equals(attention)) {
            dataListBean.setAttention("1");
        } else {
            dataListBean.setAttention("0");
        }
        notifyItemChanged(position);
    }

    public void setNotify(List<AttentionInfo.DataListBean> list) {
        // Null or empty lists are ignored; otherwise the entries are appended to the held list and
        // every row is rebound.
        if (list != null && list.size() != 0) {
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public AttentionViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.attention_item, viewGroup, false);
        return new AttentionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttentionViewHolder attentionViewHolder, int i) {
        AttentionInfo.DataListBean dataListBean = mList.get(i);
        // The avatar is drawn as a circle, with the default avatar resource used as the fallback
        // image.
        GlideHelper.loadCircleImage(mContext, dataListBean.getIcon(), R.mipmap.icon_default_avatar, attentionViewHolder.mAttentionIcon);
        attentionViewHolder.mAttentionName.setText(dataListBean.getNickname());
        String attention = dataListBean.getAttention();
        // There are four label/callback combinations. Flag "1" gives the mutual label and a cancel
        // callback in either mode. Any other flag gives the follow label and the attention
        // callback in "me" mode, and the cancel label and cancel callback otherwise.
        if ("1".equals(attention)) {
            if ("me".equals(type)) {
                attentionViewHolder.mAttentionBtn.setText("已互相关注");
                attentionViewHolder.mAttentionBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        // The position captured here is the bind-time index; a removal rebinds
                        // the rows after it, so their indexes stay current.
                        listener.onItemCancelAttentionClick(i, dataListBean.getId());
                    }
                });
            } else {
                attentionViewHolder.mAttentionBtn.setText("已互相关注");
                attentionViewHolder.mAttentionBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemCancelAttentionClick(i, dataListBean.getId());
                    }
                });
            }
        } else {
            if ("me".equals(type)) {
                attentionViewHolder.mAttentionBtn.setText("关注他/她");
                attentionViewHolder.mAttentionBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemAttentionClick(i, dataListBean.getId());
                    }
                });
            } else {
                attentionViewHolder.mAttentionBtn.setText("取消关注");
                attentionViewHolder.mAttentionBtn.setOnClickListener(view -> {
                    if (listener != null) {
                        listener.onItemCancelAttentionClick(i, dataListBean.getId());
                    }
                });
            }
        }

        // The name and the avatar both open the detail view for the same id and position.
        attentionViewHolder.mAttentionName.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemDetailClick(i, dataListBean.getId());
            }
        });

        attentionViewHolder.mAttentionIcon.setOnClickListener(view -> {
            if (listener != null) {
                listener.onItemDetailClick(i, dataListBean.getId());
            }
        });
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class AttentionViewHolder extends RecyclerView.ViewHolder {
        ImageView mAttentionIcon;
        TextView mAttentionName;
        TextView mAttentionBtn;

        public AttentionViewHolder(View view) {
            super(view);
            mAttentionIcon = view.findViewById(R.id.attention_icon);
            mAttentionName = view.findViewById(R.id.attention_name);
            mAttentionBtn = view.findViewById(R.id.attention_btn);
        }
    }
}
