// Stand-in for the Zego Express SDK (im.zego.zegoexpress) room extra info entry, as reported to IZegoEventHandler.
package im.zego.zegoexpress.entity;

public class ZegoRoomExtraInfo {

    public String key;
    public String value;
    public ZegoUser updateUser;
    public long updateTime;
}
