// Stand-in for the Zego Express SDK (im.zego.zegoexpress) room login config; written from this app's callers.
package im.zego.zegoexpress.entity;

public class ZegoRoomConfig {

    /** Whether users joining and leaving are reported through onRoomUserUpdate. */
    public boolean isUserStatusNotify;
}
