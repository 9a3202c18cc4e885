// Stand-in for the Zego Express SDK (im.zego.zegoexpress) view mode constants; written from this app's use.
package im.zego.zegoexpress.constants;

public enum ZegoViewMode {
    ASPECT_FILL
}
