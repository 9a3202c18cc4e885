// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) message wrapper; written from this app's callers.
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMMessage;

import java.io.Serializable;

/** One stored message; its extra is the text shown for it. */
public class MessageInfo implements Serializable {

    private final V2TIMMessage timMessage;

    public MessageInfo(V2TIMMessage timMessage) {
        this.timMessage = timMessage;
    }

    public V2TIMMessage getTimMessage() {
        return timMessage;
    }

    public Object getExtra() {
        return timMessage.getTextElem().getText();
    }
}
