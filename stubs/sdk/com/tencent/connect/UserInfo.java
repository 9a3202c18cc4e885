// Stand-in for the QQ Connect SDK (com.tencent.connect) user-info request. Without a signed-in
// session no request is made and nothing is answered; with one, it answers Tencent.testAnswer.
// Written from this app's callers.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class UserInfo {

    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    /**
     * Answered at once, inside this call, unlike the SDK's network request.
     */
    public void getUserInfo(IUiListener listener) {
        if (token.isSessionValid()) {
            listener.onComplete(Tencent.testAnswer);
        }
    }
}
