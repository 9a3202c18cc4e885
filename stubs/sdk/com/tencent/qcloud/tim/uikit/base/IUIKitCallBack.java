// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) callback; written from this app's callers.
package com.tencent.qcloud.tim.uikit.base;

public interface IUIKitCallBack {

    void onSuccess(Object data);

    void onError(String module, int errCode, String errMsg);
}
