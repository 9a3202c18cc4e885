// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) conversation row; written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.conversation.base;

import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/** A one-to-one conversation of the logged-in user with the user whose id is getId(). */
public class ConversationInfo implements Serializable {

    private final String id;
    private String title;
    private long lastMessageTime;
    private final List<Object> iconUrlList = new ArrayList<>();
    private int unRead;
    private MessageInfo lastMessage;

    public ConversationInfo(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    /** Seconds since the epoch. */
    public long getLastMessageTime() {
        return lastMessageTime;
    }

    public List<Object> getIconUrlList() {
        return iconUrlList;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }

    public MessageInfo getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(MessageInfo lastMessage) {
        this.lastMessage = lastMessage;
        this.lastMessageTime = System.currentTimeMillis() / 1000;
    }
}
