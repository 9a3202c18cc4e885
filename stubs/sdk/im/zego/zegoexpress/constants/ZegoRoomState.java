// Stand-in for the Zego Express SDK (im.zego.zegoexpress) room connection state constants; written from this app's use.
package im.zego.zegoexpress.constants;

public enum ZegoRoomState {
    DISCONNECTED, CONNECTING, CONNECTED
}
