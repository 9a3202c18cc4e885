package com.torleria.forest.helper.qq;

import android.app.Activity;

import com.torleria.forest.R;
import com.tencent.connect.UserInfo;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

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
    public static void login(Activity context, IUiListener listener) {
        Tencent mTencent = getTencent(context);
        // Login and the user info request run only when no valid session exists; otherwise nothing
        // is called and the listener receives no callback.
        if (!mTencent.isSessionValid()) {
            mTencent.login(context, "all", listener);
            UserInfo info = new UserInfo(context, mTencent.getQQToken());
            info.getUserInfo(listener);
        }
    }
}
