// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) picture picker; see PickerLayout. Written from this app's callers.
package com.tencent.qcloud.ugckit;

import android.content.Context;
import android.util.AttributeSet;

public class UGCKitPicturePicker extends PickerLayout {

    public UGCKitPicturePicker(Context context) {
        this(context, null);
    }

    public UGCKitPicturePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    String writePickedFile(Context context) {
        return UGCKit.writeCover(context);
    }
}
