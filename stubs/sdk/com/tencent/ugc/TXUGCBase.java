// Stand-in for the Tencent UGC SDK (com.tencent.ugc) licence holder: the real SDK checks the licence
// with Tencent's server and native code, neither of which this host has. Written from this app's callers.
package com.tencent.ugc;

import android.content.Context;

public class TXUGCBase {

    private static final TXUGCBase INSTANCE = new TXUGCBase();

    private String licenceUrl;
    private String licenceKey;

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String url, String key) {
        licenceUrl = url;
        licenceKey = key;
    }

    /** The licence details come from Tencent's server, which is never reached: empty. */
    public String getLicenceInfo(Context context) {
        return "";
    }
}
