// Stand-in for the Zego Express SDK (im.zego.zegoexpress) publish channel constants; written from this app's use.
package im.zego.zegoexpress.constants;

public enum ZegoPublishChannel {
    MAIN
}
