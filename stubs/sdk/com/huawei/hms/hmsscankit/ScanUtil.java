// Stand-in for the Huawei Scan Kit (com.huawei.hms.hmsscankit) scanner, a camera device this host has
// not: starting a scan opens nothing, so no scan result ever comes back. Written from this app's callers.
package com.huawei.hms.hmsscankit;

import android.app.Activity;

import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;

public class ScanUtil {

    public static void startScan(Activity activity, int requestCode, HmsScanAnalyzerOptions options) {
    }
}
