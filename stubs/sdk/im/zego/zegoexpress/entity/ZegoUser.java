// Stand-in for the Zego Express SDK (im.zego.zegoexpress) room user; written from this app's callers.
package im.zego.zegoexpress.entity;

public class ZegoUser {

    public String userID;
    public String userName;

    public ZegoUser(String userID, String userName) {
        this.userID = userID;
        this.userName = userName;
    }
}
