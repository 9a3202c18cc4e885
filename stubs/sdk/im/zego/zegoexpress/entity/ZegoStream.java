// Stand-in for the Zego Express SDK (im.zego.zegoexpress) stream of a room, as reported to IZegoEventHandler.
package im.zego.zegoexpress.entity;

public class ZegoStream {

    public ZegoUser user;
    public String streamID;
}
