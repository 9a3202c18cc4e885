// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) message list of a chat: one row per
// message with the sender (tap: user-icon click) and the text (long press: message long click).
// Written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

public class MessageLayout extends LinearLayout {

    public interface OnItemClickListener {
        void onMessageLongClick(View view, int position, MessageInfo messageInfo);

        void onUserIconClick(View view, int position, MessageInfo messageInfo);
    }

    private OnItemClickListener listener;

    public MessageLayout(Context context) {
        this(context, null);
    }

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** Shows these messages, oldest first; the logged-in user's own are aligned right. */
    public void setMessages(List<MessageInfo> messages) {
        removeAllViews();
        String self = TIMManager.getInstance().getLoginUser();
        for (int i = 0; i < messages.size(); i++) {
            final int position = i;
            MessageInfo info = messages.get(i);
            String sender = info.getTimMessage().getSender();
            LinearLayout row = new LinearLayout(getContext());
            row.setGravity(sender.equals(self) ? Gravity.END : Gravity.START);
            TextView icon = new TextView(getContext());
            icon.setText(sender);
            icon.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onUserIconClick(v, position, info);
                }
            });
            TextView text = new TextView(getContext());
            text.setText(String.valueOf(info.getExtra()));
            text.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onMessageLongClick(v, position, info);
                }
                return true;
            });
            row.addView(icon);
            row.addView(text);
            addView(row);
        }
    }

    /** Pops up the message menu at view; its one item copies the text. */
    public void showItemPopMenu(int position, MessageInfo messageInfo, View view) {
        // Only a copy item here; the kit's pop menu also offers delete and revoke for the message.
        PopupMenu menu = new PopupMenu(getContext(), view);
        menu.getMenu().add("复制");
        menu.setOnMenuItemClickListener(item -> {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setPrimaryClip(ClipData.newPlainText("message", String.valueOf(messageInfo.getExtra())));
            return true;
        });
        menu.show();
    }
}
