// Stand-in for the Zego Express SDK (im.zego.zegoexpress) engine-destroyed callback; written from this app's callers.
package im.zego.zegoexpress.callback;

public interface IZegoDestroyCompletionCallback {
    void onDestroyCompletion();
}
