// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) video picker; see PickerLayout. Written from this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;

public class UGCKitVideoPicker extends PickerLayout {

    public UGCKitVideoPicker(Context context) {
        this(context, null);
    }

    public UGCKitVideoPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String writePickedFile(Context context) {
        return UGCKit.writeVideo(context);
    }
}
