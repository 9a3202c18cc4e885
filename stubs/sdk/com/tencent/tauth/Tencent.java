// Stand-in for the QQ Connect SDK (com.tencent.tauth) sign-in and share service. The real one hands
// over to the QQ app, which this host has not, so the user is never signed in: login and share
// answer onCancel, unless a test sets testAnswer, which they then answer through onComplete (and
// login then makes this instance's session valid; no session outlives its instance). Written from
// this app's callers.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

    /** Test hook: what QQ answers to login, user info and share; null = the user cancels. */
    public static Object testAnswer;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public static Tencent createInstance(String appId, Context context, String authorities) {
        return new Tencent();
    }

    /** Answers already went straight to the listener, so no activity result is handled here. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        // This always gives false and never calls the listener; the real SDK passes the QQ app's
        // login or share result from onActivityResult to the listener here.
        return false;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }

    public QQToken getQQToken() {
        return token;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (testAnswer == null) {
            listener.onCancel();
        } else {
            token.setSessionValid(true);
            listener.onComplete(testAnswer);
        }
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (testAnswer == null) {
            listener.onCancel();
        } else {
            listener.onComplete(testAnswer);
        }
    }
}
