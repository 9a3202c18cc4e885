// Stand-in for Tencent UGCKit (com.tencent.qcloud.ugckit) picked media file; written from this app's callers.
package com.tencent.qcloud.ugckit.module.picker.data;

import android.os.Parcel;
import android.os.Parcelable;

public class TCVideoFileInfo implements Parcelable {

    private final String filePath;

    public TCVideoFileInfo(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the path is parcelled here; UGCKit's class also parcels its name, duration and
        // type.
        dest.writeString(filePath);
    }

    public static final Creator<TCVideoFileInfo> CREATOR = new Creator<TCVideoFileInfo>() {
        @Override
        public TCVideoFileInfo createFromParcel(Parcel in) {
            return new TCVideoFileInfo(in.readString());
        }

        @Override
        public TCVideoFileInfo[] newArray(int size) {
            return new TCVideoFileInfo[size];
        }
    };
}
