// Stand-in for the Tencent TUIKit (com.tencent.qcloud.tim.uikit) custom-face config: the app passes a default one.
package com.tencent.qcloud.tim.uikit.config;

public class CustomFaceConfig {
}
