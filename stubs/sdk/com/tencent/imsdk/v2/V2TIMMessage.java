// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) message, as stored by the in-process IM of
// the TUIKit stand-in. Only text messages are sent there. Written from this app's callers.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMMessage implements Serializable {

    /** Element type of a text message (the app's MessageAdapter reads 1 as text). */
    public static final int V2TIM_ELEM_TYPE_TEXT = 1;

    private final String sender;
    private final V2TIMTextElem textElem;

    public V2TIMMessage(String sender, String text) {
        this.sender = sender;
        this.textElem = new V2TIMTextElem(text);
    }

    public String getSender() {
        return sender;
    }

    public int getElemType() {
        return V2TIM_ELEM_TYPE_TEXT;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }
}
