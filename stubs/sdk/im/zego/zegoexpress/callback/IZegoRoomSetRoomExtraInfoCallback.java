// Stand-in for the Zego Express SDK (im.zego.zegoexpress) room-extra-info set callback; written from this app's callers.
package im.zego.zegoexpress.callback;

public interface IZegoRoomSetRoomExtraInfoCallback {
    void onRoomSetRoomExtraInfoResult(int errorCode);
}
