package com.torleria.forest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.glide.GlideHelper;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.List;

/**
 * 消息Adapter
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageViewHolder> {

    private Context mContext;
    private List<ConversationInfo> mList;

    public MessageAdapter(Context mContext, List<ConversationInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    public void clearList() {
        mList.clear();
        notifyDataSetChanged();
    }

    /**
     * Out-of-range positions are ignored. notifyItemRemoved is used so only that row animates out.
     */
    public void removeMessahe(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyItemRemoved(position);
        }
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MessageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.message_item, parent, false);
        return new MessageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MessageViewHolder holder, int position) {
        // Any exception during binding is printed and swallowed, which leaves the row partly
        // filled with stale recycled content.
        try {
            ConversationInfo conversationInfo = mList.get(position);
            // A null entry returns before any view is set, so the holder keeps the previous row's
            // text.
            if (null == conversationInfo) {
                return;
            }
            //标题...
            String title = conversationInfo.getTitle();
            holder.itemTitle.setText(title);
            //时间（秒）...
            long lastMessageTime = conversationInfo.getLastMessageTime();
            long currentTime = System.currentTimeMillis() / 1000;
            long time = currentTime - lastMessageTime;
            // Under 60 s shows "刚刚". Under an hour shows whole minutes, for example 150 s shows as
            // "2分钟前". Anything older shows as month, day and time. A future timestamp gives a
            // negative difference, which also shows as "刚刚".
            if (time < 60) {
                holder.itemTime.setText("刚刚");
            } else if (time < 60 * 60) {
                time /= 60;
                holder.itemTime.setText(time + "分钟前");
            } else {
                // The formatter takes milliseconds, so the seconds value is multiplied back by
                // 1000.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm");
                String format = sdf.format(lastMessageTime * 1000);
                holder.itemTime.setText(format);
            }
            //头布局...
            List<Object> iconUrlList = conversationInfo.getIconUrlList();
            if (iconUrlList.size() > 0) {
                // The first icon entry is turned into a string. A null entry becomes "null", which
                // then goes to the image loader.
                String avatar = iconUrlList.get(0) + "";
                // An empty avatar, or this specific placeholder URL, falls back to the local
                // default avatar instead of loading from the network.
                if (StringHelper.isEmpty(avatar) || "https://app.sample-host.example/userfiles/75.png".equals(avatar)) {
                    holder.itemIcon.setImageResource(R.mipmap.icon_default_avatar);
                } else {
                    GlideHelper.loadCircleImage(mContext, avatar, holder.itemIcon);
                }
            } else {
                //本地头像...
                holder.itemIcon.setImageResource(R.mipmap.icon_default_avatar);
            }
            //未读消息数量，大于0才显示...
            int unRead = conversationInfo.getUnRead();
            if (unRead > 0) {
                // Counts above 99 are capped at "99+". A zero count is INVISIBLE rather than GONE,
                // so the layout does not shift.
                if (unRead > 99) {
                    holder.itemNumber.setText("99+");
                } else {
                    holder.itemNumber.setText(unRead + "");
                }
                holder.itemNumber.setVisibility(View.VISIBLE);
            } else {
                holder.itemNumber.setVisibility(View.INVISIBLE);
            }
            //删除...
            holder.itemDelete.setOnClickListener(view -> Toast.makeText(mContext, "删除" + position, Toast.LENGTH_SHORT).show());
            //点击事件...
            holder.itemGroup.setOnClickListener(view -> {
                if (null != listener) {
                    listener.setOnItemClick(position, conversationInfo);
                }
            });
            // Long press is consumed only when a listener exists. Otherwise it returns false so
            // the press is not marked as handled.
            holder.itemGroup.setOnLongClickListener(view -> {
                if (null != listener) {
                    listener.setOnItemLongClick(position, conversationInfo);
                    return true;
                }
                return false;
            });
            //最后一条消息内容。0:无消息记录;1:文本消息;2:自定义消息;3:图片消息,4:音频消息;5:视频消息;6:文件消息;7:地理位置消息;8:表情消息;9:群Tips消息
            MessageInfo msgInfo = conversationInfo.getLastMessage();
            if (msgInfo == null) {
                holder.itemContent.setText("暂无消息");
            } else {
                V2TIMMessage timMessage = msgInfo.getTimMessage();
                if (null != timMessage) {
                    // The element type codes follow the list in the comment above. Unknown codes
                    // clear the text so recycled content does not carry over.
                    switch (timMessage.getElemType()) {
                        case 1:
                            //文本消息...
                            String text = timMessage.getTextElem().getText();
                            holder.itemContent.setText(text);
                            break;
                        case 2:
                            //自定义消息，可在getExtra中获取内容...
                            holder.itemContent.setText(msgInfo.getExtra().toString());
                            break;
                        case 3:
                            //图片消息...
                            holder.itemContent.setText("[图片]");
                            break;
                        case 4:
                            //音频消息...
                            holder.itemContent.setText("[语音]");
                            break;
                        case 5:
                            //视频消息...
                            holder.itemContent.setText("[视频]");
                            break;
                        case 6:
                            //文件消息...
                            holder.itemContent.setText("[文件]");
                            break;
                        case 7:
                            //位置消息...
                            holder.itemContent.setText("[位置]");
                            break;
                        case 8:
                            //表情消息...
                            holder.itemContent.setText("[表情]");
                            break;
                        case 9:
                            //群Tips消息...
                            holder.itemContent.setText("[提示信息]");
                            break;
                        default:
                            holder.itemContent.setText("");
                            break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    public static class MessageViewHolder extends RecyclerView.ViewHolder {
        private final ImageView itemIcon;
        private final TextView itemContent, itemSite, itemTitle, itemTime, itemNumber, itemDelete;
        private RelativeLayout itemGroup;

        public MessageViewHolder(View itemView) {
            super(itemView);
            itemIcon = itemView.findViewById(R.id.message_item_icon);
            itemContent = itemView.findViewById(R.id.message_item_content);
            itemSite = itemView.findViewById(R.id.message_item_site);
            itemTitle = itemView.findViewById(R.id.message_item_title);
            itemTime = itemView.findViewById(R.id.message_item_time);
            itemNumber = itemView.findViewById(R.id.message_item_number);
            itemDelete = itemView.findViewById(R.id.message_item_delete);
            itemGroup = itemView.findViewById(R.id.messageListGroup);
        }
    }

    /**
     * The position passed is the one from bind time. After removeMessahe, later rows keep their
     * old captured positions until they are rebound.
     */
    public interface OnItemClickListener {
        void setOnItemClick(int position, ConversationInfo bean);
        void setOnItemLongClick(int position, ConversationInfo bean);
    }
}
