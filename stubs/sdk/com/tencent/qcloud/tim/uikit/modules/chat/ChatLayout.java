// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) chat view: title bar, the messages
// of its ChatInfo's conversation and an input bar whose send stores a text message through the
// in-process ConversationManagerKit. Written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.chat;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.input.InputLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayout;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

public class ChatLayout extends LinearLayout {

    private final TitleBarLayout titleBar;
    private final MessageLayout messageLayout;
    private final InputLayout inputLayout;
    private ChatInfo chatInfo;

    public ChatLayout(Context context) {
        this(context, null);
    }

    public ChatLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleBar = new TitleBarLayout(context);
        messageLayout = new MessageLayout(context);
        inputLayout = new InputLayout(context);
        addView(titleBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        ScrollView scroll = new ScrollView(context);
        scroll.addView(messageLayout);
        addView(scroll, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(inputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Wires the input bar's send to the conversation of the current ChatInfo. */
    public void initDefault() {
        // Only send is wired here; the kit's initDefault also sets up the default title bar and
        // message list behaviour.
        inputLayout.setOnSendListener(text -> {
            if (chatInfo != null
                    && ConversationManagerKit.getInstance().sendTextMessage(chatInfo.getId(), chatInfo.getChatName(), text)) {
                refresh();
            }
        });
    }

    public void setChatInfo(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
        titleBar.setTitle(chatInfo.getChatName());
        refresh();
    }

    public TitleBarLayout getTitleBar() {
        return titleBar;
    }

    public InputLayout getInputLayout() {
        return inputLayout;
    }

    public MessageLayout getMessageLayout() {
        return messageLayout;
    }

    /** Leaves the chat with its messages read. */
    public void exitChat() {
        if (chatInfo != null) {
            ConversationManagerKit.getInstance().markRead(chatInfo.getId());
        }
    }

    private void refresh() {
        ConversationManagerKit.getInstance().markRead(chatInfo.getId());
        messageLayout.setMessages(ConversationManagerKit.getInstance().getMessages(chatInfo.getId()));
    }
}
