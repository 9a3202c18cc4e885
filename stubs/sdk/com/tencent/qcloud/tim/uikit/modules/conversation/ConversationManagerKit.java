// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) conversation manager. The real kit
// keeps conversations on Tencent's IM server; this one is an in-process IM: conversations and text
// messages live in memory for the life of the process, per user, and a message sent to a user of
// this process lands in that user's conversation too. Written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.conversation;

import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationManagerKit {

    private static final ConversationManagerKit INSTANCE = new ConversationManagerKit();

    /** Owner user id -> that user's conversations, most recent first. */
    private final Map<String, List<ConversationInfo>> conversations = new HashMap<>();
    /** Owner user id + "\n" + peer user id -> their messages, oldest first. */
    private final Map<String, List<MessageInfo>> messages = new HashMap<>();

    public static ConversationManagerKit getInstance() {
        return INSTANCE;
    }

    /** Answers a ConversationProvider holding a copy of the logged-in user's conversations. */
    public synchronized void loadConversation(IUIKitCallBack callBack) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null) {
            callBack.onError("ConversationManagerKit", 2, "not logged in");
            return;
        }
        // The callback runs before this method returns, on the caller's thread and inside this
        // lock; the real kit answers only after fetching the list from Tencent's IM server.
        callBack.onSuccess(new ConversationProvider(new ArrayList<>(conversationsOf(owner))));
    }

    /** Deletes the logged-in user's conversation with info's peer, with its messages. */
    public synchronized void deleteConversation(int index, ConversationInfo info) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null || info == null) {
            return;
        }
        conversationsOf(owner).removeIf(c -> c.getId().equals(info.getId()));
        messages.remove(owner + "\n" + info.getId());
    }

    /** The logged-in user's messages with peer, oldest first. */
    public synchronized List<MessageInfo> getMessages(String peer) {
        String owner = TIMManager.getInstance().getLoginUser();
        List<MessageInfo> list = messages.get(owner + "\n" + peer);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Sends a text message from the logged-in user to peer; false when nobody is logged in. */
    public synchronized boolean sendTextMessage(String peer, String peerName, String text) {
        String owner = TIMManager.getInstance().getLoginUser();
        if (owner == null || TextUtils.isEmpty(peer)) {
            return false;
        }
        MessageInfo message = new MessageInfo(new V2TIMMessage(owner, text));
        store(owner, peer, TextUtils.isEmpty(peerName) ? peer : peerName, message, false);
        if (!peer.equals(owner)) {
            store(peer, owner, owner, message, true);
        }
        return true;
    }

    /** Marks the logged-in user's conversation with peer as read. */
    public synchronized void markRead(String peer) {
        String owner = TIMManager.getInstance().getLoginUser();
        ConversationInfo conversation = owner == null ? null : find(owner, peer);
        if (conversation != null) {
            conversation.setUnRead(0);
        }
    }

    private void store(String owner, String peer, String title, MessageInfo message, boolean unread) {
        messages.computeIfAbsent(owner + "\n" + peer, k -> new ArrayList<>()).add(message);
        ConversationInfo conversation = find(owner, peer);
        List<ConversationInfo> list = conversationsOf(owner);
        if (conversation == null) {
            conversation = new ConversationInfo(peer, title);
        } else {
            list.remove(conversation);
        }
        list.add(0, conversation);
        conversation.setLastMessage(message);
        if (unread) {
            conversation.setUnRead(conversation.getUnRead() + 1);
        }
    }

    private ConversationInfo find(String owner, String peer) {
        for (ConversationInfo c : conversationsOf(owner)) {
            if (c.getId().equals(peer)) {
                return c;
            }
        }
        return null;
    }

    private List<ConversationInfo> conversationsOf(String owner) {
        return conversations.computeIfAbsent(owner, k -> new ArrayList<>());
    }
}
