/*
 * Starts a QQ login through the Tencent SDK and, once login completes, asks for the user's
 * profile, passing both results to one caller listener.
 */
package com.torleria.forest.helper.qq;

import android.app.Activity;

import com.torleria.forest.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

/**
 * Description:QQ登录帮助类
 */

public class QqLoginHelper {
    private static Tencent getTencent(Activity context) {
        return Tencent.createInstance(context.getResources().getString(R.string.tx_qq_appId)
                , context.getApplicationContext());
    }

    /**
     * qq登录
     *
     * @param context
     * @param listener
     */
    public static void login(final Activity context, final IUiListener listener) {
        final Tencent mTencent = getTencent(context);
        // Login starts only when no valid session exists; if one is valid, this method returns
        // without calling the listener at all.
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", new IUiListener() {
                @Override
                public void onComplete(Object o) {
                    // The caller's onComplete fires twice: first with the login result here, then
                    // with the profile result from getUserInfo.
                    listener.onComplete(o);
                    UserInfo info = new UserInfo(context, mTencent.getQQToken());
                    info.getUserInfo(listener);
                }

                @Override
                public void onError(UiError uiError) {
                    listener.onError(uiError);
                }

                @Override
                public void onCancel() {
                    listener.onCancel();
                }

                // Warnings are dropped rather than passed to the caller.
                @Override
                public void onWarning(int code) {
                }
            });
        }
    }
}
