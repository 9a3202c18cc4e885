// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) edit config, for the app's video editor screen.
package com.tencent.qcloud.ugckit.module.editer;

public class UGCKitEditConfig {

    /** Whether the edit result comes with a cover picture. */
    public boolean isCoverGenerate = true;
}
