// Stand-in for the AMap location SDK (com.amap.api.location) client, a location device this host has
// not: a started client delivers no fix, unless a test sets testLocation, which each start then
// delivers to the listener on the main thread. Written from this app's callers.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    /** Test hook: the fix a started client delivers; null = no fix. */
    public static AMapLocation testLocation;

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private AMapLocationListener listener;
    private boolean started;

    public AMapLocationClient(Context context) throws Exception {
    }

    /** Privacy consent for AMap: the stand-in sends nothing anywhere, so there is nothing to consent to. */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void unRegisterLocationListener(AMapLocationListener listener) {
        if (this.listener == listener) {
            this.listener = null;
        }
    }

    /**
     * The option is ignored here, so once-only or interval settings change nothing; the real
     * client applies them.
     */
    public void setLocationOption(AMapLocationClientOption option) {
    }

    public void startLocation() {
        started = true;
        AMapLocation fix = testLocation;
        if (fix != null) {
            MAIN.post(() -> {
                if (started && listener != null) {
                    listener.onLocationChanged(fix);
                }
            });
        }
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
