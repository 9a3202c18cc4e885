// Stand-in for the Tencent IM SDK (com.tencent.imsdk) callback of login/logout; written from this app's callers.
package com.tencent.imsdk;

public interface TIMCallBack {

    void onError(int code, String desc);

    void onSuccess();
}
