// Stand-in for the Zego Express SDK (im.zego.zegoexpress) CDN source; written from this app's callers.
package im.zego.zegoexpress.entity;

public class ZegoCDNConfig {

    public String url;
}
