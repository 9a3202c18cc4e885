// Stand-in for the Zego Express SDK (im.zego.zegoexpress) live engine, which needs Zego's servers,
// a camera and native code. This one keeps the state it is given (room, user, streams, preview,
// camera, room extra info) and answers as a reachable server would, on the main thread:
// - loginRoom: onRoomStateUpdate(CONNECTED, 0); logoutRoom: onRoomStateUpdate(DISCONNECTED, 0);
// - setRoomExtraInfo: the callback with 0, then onRoomExtraInfoUpdate with the new entry;
// - sendBroadcastMessage: the callback with 0 (a sender gets no copy of its own message).
// No other user is ever in a room, so no user, stream or broadcast updates arrive.
// Written from this app's callers.
package im.zego.zegoexpress;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import im.zego.zegoexpress.callback.IZegoDestroyCompletionCallback;
import im.zego.zegoexpress.callback.IZegoEventHandler;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.callback.IZegoRoomSetRoomExtraInfoCallback;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoRoomState;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoRoomExtraInfo;
import im.zego.zegoexpress.entity.ZegoUser;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ZegoExpressEngine {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ZegoExpressEngine engine;

    private final IZegoEventHandler handler;
    private String roomID;
    private ZegoUser user;
    private ZegoRoomConfig roomConfig;
    private String publishingStreamID;
    private ZegoCanvas previewCanvas;
    private boolean frontCamera = true;
    private final Map<String, ZegoPlayerConfig> playingStreams = new HashMap<>();
    private final Map<String, String> roomExtraInfo = new HashMap<>();
    private long messageCount;

    private ZegoExpressEngine(IZegoEventHandler handler) {
        this.handler = handler;
    }

    public static ZegoExpressEngine createEngine(long appID, String appSign, boolean isTestEnv, ZegoScenario scenario,
                                                 Application application, IZegoEventHandler eventHandler) {
        engine = new ZegoExpressEngine(eventHandler);
        return engine;
    }

    public static ZegoExpressEngine getEngine() {
        return engine;
    }

    public static void destroyEngine(IZegoDestroyCompletionCallback callback) {
        engine = null;
        if (callback != null) {
            MAIN.post(callback::onDestroyCompletion);
        }
    }

    public void loginRoom(String roomID, ZegoUser user, ZegoRoomConfig config) {
        this.roomID = roomID;
        this.user = user;
        this.roomConfig = config;
        // The real engine reports CONNECTING before CONNECTED; this stub sends only CONNECTED,
        // always with error code 0.
        report(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.CONNECTED, 0, new JSONObject()));
    }

    public void logoutRoom(String roomID) {
        if (roomID.equals(this.roomID)) {
            this.roomID = null;
            roomExtraInfo.clear();
            report(() -> handler.onRoomStateUpdate(roomID, ZegoRoomState.DISCONNECTED, 0, new JSONObject()));
        }
    }

    public void setRoomExtraInfo(String roomID, String key, String value, IZegoRoomSetRoomExtraInfoCallback callback) {
        roomExtraInfo.put(key, value);
        ZegoRoomExtraInfo info = new ZegoRoomExtraInfo();
        info.key = key;
        info.value = value;
        info.updateUser = user;
        info.updateTime = System.currentTimeMillis();
        ArrayList<ZegoRoomExtraInfo> list = new ArrayList<>();
        list.add(info);
        report(() -> {
            if (callback != null) {
                callback.onRoomSetRoomExtraInfoResult(0);
            }
            handler.onRoomExtraInfoUpdate(roomID, list);
        });
    }

    public void startPublishingStream(String streamID, ZegoPublishChannel channel) {
        publishingStreamID = streamID;
    }

    public void stopPublishingStream(ZegoPublishChannel channel) {
        publishingStreamID = null;
    }

    public void startPreview(ZegoCanvas canvas, ZegoPublishChannel channel) {
        previewCanvas = canvas;
    }

    public void stopPreview(ZegoPublishChannel channel) {
        previewCanvas = null;
    }

    public void startPlayingStream(String streamID, ZegoCanvas canvas, ZegoPlayerConfig config) {
        playingStreams.put(streamID, config);
    }

    public void stopPlayingStream(String streamID) {
        playingStreams.remove(streamID);
    }

    public void useFrontCamera(boolean enable) {
        frontCamera = enable;
    }

    public void sendBroadcastMessage(String roomID, String message, IZegoIMSendBroadcastMessageCallback callback) {
        long messageID = ++messageCount;
        if (callback != null) {
            report(() -> callback.onIMSendBroadcastMessageResult(0, messageID));
        }
    }

    /** Delivers an answer later on the main thread, unless this engine has been destroyed by then. */
    private void report(Runnable answer) {
        MAIN.post(() -> {
            if (engine == this && handler != null) {
                answer.run();
            }
        });
    }
}
