// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) chat description; written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.chat.base;

import java.io.Serializable;

/** Which conversation a ChatLayout shows: the peer's user id, a display name and the chat type. */
public class ChatInfo implements Serializable {

    private String id;
    private String chatName;
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
