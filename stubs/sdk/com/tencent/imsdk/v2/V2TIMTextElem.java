// Stand-in for the Tencent IM SDK (com.tencent.imsdk.v2) text element of a message; written from this app's callers.
package com.tencent.imsdk.v2;

import java.io.Serializable;

public class V2TIMTextElem implements Serializable {

    private final String text;

    public V2TIMTextElem(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }
}
