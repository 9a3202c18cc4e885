// Stand-in for the Tencent IM SDK (com.tencent.imsdk) user-status listener; see TIMManager.
package com.tencent.imsdk;

/** Told when the IM server ends this session because the account logged in on another device. */
public interface TIMUserStatusListener {
    void onForceOffline();
}
