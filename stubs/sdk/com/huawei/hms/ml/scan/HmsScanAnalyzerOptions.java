// Stand-in for the Huawei Scan Kit (com.huawei.hms.ml.scan) scan options; the app passes none (null).
package com.huawei.hms.ml.scan;

public class HmsScanAnalyzerOptions {
}
