// Stand-in for the Zego Express SDK (im.zego.zegoexpress) broadcast-message sent callback; written from this app's callers.
package im.zego.zegoexpress.callback;

public interface IZegoIMSendBroadcastMessageCallback {
    void onIMSendBroadcastMessageResult(int errorCode, long messageID);
}
