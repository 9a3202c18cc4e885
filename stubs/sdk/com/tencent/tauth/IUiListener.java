// Stand-in for the QQ Connect SDK (com.tencent.tauth) answer listener; written from this app's callers.
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();

    void onWarning(int code);
}
