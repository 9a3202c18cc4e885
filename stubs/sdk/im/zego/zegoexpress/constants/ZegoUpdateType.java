// Stand-in for the Zego Express SDK (im.zego.zegoexpress) update kind (added/removed) of users and streams constants; written from this app's use.
package im.zego.zegoexpress.constants;

public enum ZegoUpdateType {
    ADD, DELETE
}
