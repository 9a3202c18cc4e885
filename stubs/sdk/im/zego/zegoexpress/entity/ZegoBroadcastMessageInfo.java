// Stand-in for the Zego Express SDK (im.zego.zegoexpress) received broadcast message, as reported to IZegoEventHandler.
package im.zego.zegoexpress.entity;

public class ZegoBroadcastMessageInfo {

    public String message;
    public long messageID;
    public long sendTime;
    public ZegoUser fromUser;
}
