// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) entry point, over the in-process
// IM session of the com.tencent.imsdk stand-in (the real kit needs Tencent's IM server and native
// code). Written from this app's callers.
package com.tencent.qcloud.tim.uikit;

import android.content.Context;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.config.TUIKitConfigs;

public class TUIKit {

    private static final TUIKitConfigs CONFIGS = new TUIKitConfigs();

    /** The IM app id given to init; 0 before init and after unInit. */
    private static int sdkAppId;

    public static TUIKitConfigs getConfigs() {
        return CONFIGS;
    }

    /**
     * Only records appId and ignores configs; the kit starts the IM SDK here.
     */
    public static void init(Context context, int appId, TUIKitConfigs configs) {
        sdkAppId = appId;
    }

    public static void unInit() {
        sdkAppId = 0;
    }

    public static void login(String userId, String userSig, IUIKitCallBack callBack) {
        TIMManager.getInstance().login(userId, userSig, forward(callBack));
    }

    public static void logout(IUIKitCallBack callBack) {
        TIMManager.getInstance().logout(forward(callBack));
    }

    private static TIMCallBack forward(IUIKitCallBack callBack) {
        return new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                callBack.onError("TUIKit", code, desc);
            }

            @Override
            public void onSuccess() {
                callBack.onSuccess(null);
            }
        };
    }
}
