// Stand-in for the Zego Express SDK (im.zego.zegoexpress) player config; written from this app's callers.
package im.zego.zegoexpress.entity;

public class ZegoPlayerConfig {

    /** When set, the stream is pulled from this CDN source. */
    public ZegoCDNConfig cdnConfig;
}
