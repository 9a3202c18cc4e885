// Stand-in for the Tencent IM SDK (com.tencent.imsdk) TIMManager: an in-process IM session, since the
// real SDK needs Android-only native code and Tencent's IM server. Written from this app's callers.
package com.tencent.imsdk;

import android.text.TextUtils;

/**
 * Holds the one IM session of the process. Login succeeds when a user id and a non-empty user sig
 * are given; the sig is not checked any further, as there is no IM server to check it.
 */
public class TIMManager {

    public static final int TIM_STATUS_LOGINED = 1;
    public static final int TIM_STATUS_LOGINING = 2;
    public static final int TIM_STATUS_LOGOUT = 3;

    private static final TIMManager INSTANCE = new TIMManager();

    private String loginUser;
    private TIMUserStatusListener userStatusListener;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * Never returns TIM_STATUS_LOGINING here: login completes inside the call, unlike the SDK's
     * asynchronous login.
     */
    public int getLoginStatus() {
        return loginUser == null ? TIM_STATUS_LOGOUT : TIM_STATUS_LOGINED;
    }

    /** The logged-in user id, or null when logged out. */
    public String getLoginUser() {
        return loginUser;
    }

    public void login(String userId, String userSig, TIMCallBack callBack) {
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(userSig)) {
            callBack.onError(1, "user id or user sig is empty");
            return;
        }
        loginUser = userId;
        callBack.onSuccess();
    }

    public void logout(TIMCallBack callBack) {
        loginUser = null;
        callBack.onSuccess();
    }

    public void setUserStatusListener(TIMUserStatusListener listener) {
        userStatusListener = listener;
    }

    /**
     * What the IM server does when the account logs in on another device: ends this session and
     * tells the user-status listener. Played by tests, as there is no IM server here.
     */
    public void forceOffline() {
        loginUser = null;
        if (userStatusListener != null) userStatusListener.onForceOffline();
    }
}
