/*
 * Wraps one shared ZegoExpressEngine for the live screen. A caller gets the helper, calls
 * initEngine, logs a user into a room, then either publishes its own camera stream or plays a
 * remote one, and ends with a stop method that logs out and destroys the engine. Every call on
 * mEngine is guarded by a null check, so methods called before initEngine or after a stop do
 * nothing. Room extra info and broadcast messages go through the same engine while a room is
 * joined.
 */
package com.torleria.forest.helper.zego;

import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.google.gson.Gson;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.bean.LiveMessage;
import com.torleria.forest.view.live.LiveActivity;

import im.zego.zegoexpress.ZegoExpressEngine;
import im.zego.zegoexpress.callback.IZegoIMSendBroadcastMessageCallback;
import im.zego.zegoexpress.constants.ZegoPublishChannel;
import im.zego.zegoexpress.constants.ZegoScenario;
import im.zego.zegoexpress.constants.ZegoViewMode;
import im.zego.zegoexpress.entity.ZegoCDNConfig;
import im.zego.zegoexpress.entity.ZegoCanvas;
import im.zego.zegoexpress.entity.ZegoPlayerConfig;
import im.zego.zegoexpress.entity.ZegoRoomConfig;
import im.zego.zegoexpress.entity.ZegoUser;

public class ZegoHelper {

    /**
     * Created lazily on the first getInstance call and then kept in this static field.
     */
    private static ZegoHelper mZegoHelper;

    /**
     * Set by initEngine and cleared to null by both stop methods; while it is null every other
     * method skips its engine work.
     */
    private ZegoExpressEngine mEngine;

    /**
     * Replaced on every getInstance call, so initEngine reads its resources through the Context
     * passed by the most recent caller.
     */
    public Context mContext;

    public static ZegoHelper getInstance(Context ctx){

        if (mZegoHelper == null){
            mZegoHelper = new ZegoHelper();
        }

        // Overwritten even when the instance already existed.
        mZegoHelper.mContext=ctx;

        return mZegoHelper;
    }



    /***
     * 初始化SDK
     * **/
    public void initEngine(LiveActivity.ZegoEventHandler handler){

        // The key resource is parsed with Long.parseLong, so a non-numeric value throws
        // NumberFormatException; the engine gets the application object as its context, and
        // handler receives its events.
        mEngine=ZegoExpressEngine.createEngine(Long.parseLong(mContext.getString(R.string.zego_key)), mContext.getString(R.string.zego_sign),true, ZegoScenario.GENERAL, MyApplication.getApplication(),handler);

    }
    /**
     * 更新房间内的房间消息
     * **/
    public void setOnRoomExtraInfo(LiveMessage message){

        // The Gson serialization runs even when no engine exists; the JSON is stored under the
        // fixed key roomMessage in the room named by the message itself.
        Gson gson=new Gson();

        String data = gson.toJson(message);

        if (mEngine!=null){

            mEngine.setRoomExtraInfo(message.getRoomId(),"roomMessage", data,errorCode -> {

            });
        }
    }
    /**
     * 创建一个用户对象
     * **/
    public ZegoUser createZegoUser(String userId,String name){

        ZegoUser mZegoUser=new ZegoUser(userId,name);

        return mZegoUser;
    }

    /**
     * 登录房间
     * **/
    public void loginRoom(String roomId,ZegoUser user){

        // An empty room ID or a null user skips login entirely.
        if (!TextUtils.isEmpty(roomId)&&user!=null){

            if (mEngine!=null){
                ZegoRoomConfig config=new ZegoRoomConfig();
                // Asks the engine to report users entering and leaving the room through the event
                // handler.
                config.isUserStatusNotify=true;
                mEngine.loginRoom(roomId, user,config);
            }
        }

    }

    /***
     * 传入房间号
     * **/
    public void logoutRoom(String roomId){

        if (!TextUtils.isEmpty(roomId)){
            if (mEngine!=null){
                mEngine.logoutRoom(roomId);
            }
        }

    }
    /***
     * 开始推流
     * **/
    public void startPushStream(String streamId){

        if (mEngine!=null){
            // Publishes on the main channel with no local preview; the SurfaceView overload also
            // shows the camera.
            mEngine.startPublishingStream(streamId, ZegoPublishChannel.MAIN);
        }

    }

    /***
     * 开始推流
     * **/
    public void startPushStream(String streamID,SurfaceView surfaceView){

        if (mEngine!=null){
            mEngine.startPublishingStream(streamID, ZegoPublishChannel.MAIN);
            ZegoCanvas mCanvas = new ZegoCanvas(surfaceView);
            // ASPECT_FILL fills the view while keeping the aspect ratio, cropping what overflows.
            mCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
            mEngine.startPreview(mCanvas,ZegoPublishChannel.MAIN);
        }

    }

    /***
     * 停止推流
     * **/
    public void stopPushStream(String roomId){

        // Preview and publishing stop before the room logout, and logoutRoom must run before
        // mEngine is nulled because it checks mEngine itself.
        if (mEngine!=null){
            mEngine.stopPreview(ZegoPublishChannel.MAIN);
            mEngine.stopPublishingStream(ZegoPublishChannel.MAIN);
            if (!TextUtils.isEmpty(roomId)){
                logoutRoom(roomId);
            }
            mEngine=null;
        }

        // Runs even when mEngine was already null; afterwards initEngine must be called again
        // before any other method has an effect.
        ZegoExpressEngine.destroyEngine(null);
    }

    /**
     * 传入拉流参数来开流拉流
     * **/
    public void startPlayStream(String streamId, SurfaceView surfaceView){

        // An empty stream ID or a null view skips playback.
        if (!TextUtils.isEmpty(streamId)&&surfaceView!=null){

            // With a default player config the stream is played by its ID, with no CDN address.
            ZegoPlayerConfig config=new ZegoPlayerConfig();

            if (mEngine!=null){

                ZegoCanvas playCanvas = new ZegoCanvas(surfaceView);
                playCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
                mEngine.startPlayingStream(streamId,playCanvas,config);

            }
        }
    }
    /**
     * 传入拉流参数来开流拉流
     * **/
    public void startPlayStream(String streamId, SurfaceView surfaceView,String attreamUrl){

        if (!TextUtils.isEmpty(streamId)&&surfaceView!=null){

            // The URL is not checked here, so an empty or null value is placed in the CDN config
            // as it is.
            ZegoCDNConfig cdnConfig=new ZegoCDNConfig();
            cdnConfig.url=attreamUrl;

            ZegoPlayerConfig config=new ZegoPlayerConfig();
            config.cdnConfig=cdnConfig;

            if (mEngine!=null){

                ZegoCanvas playCanvas = new ZegoCanvas(surfaceView);
                playCanvas.viewMode = ZegoViewMode.ASPECT_FILL;
                mEngine.startPlayingStream(streamId,playCanvas,config);

            }
        }
    }

    /***
     * 是否切换摄像头
     * **/
    public boolean switchCamera(boolean useFront){

        // Returns the opposite of useFront after switching, or useFront unchanged with no engine;
        // e.g. switchCamera(true) selects the front camera and returns false, which the caller can
        // pass back next time to toggle.
        if (mEngine!=null){
            mEngine.useFrontCamera(useFront);
            return !useFront;
        }

        return useFront;

    }

    /***
     * 发送广播消息
     * **/
    public void sendBroadcastMessage(String roomId, String message){

        if (mEngine!=null){
            mEngine.sendBroadcastMessage(roomId,message,new IZegoIMSendBroadcastMessageCallback() {
                @Override
                public void onIMSendBroadcastMessageResult(int i, long l) {

                }
            });
        }

    }

    /***
     * 停止播放
     * **/
    public void stopPlayStream(String roomId){

        // An empty room ID returns at once, so, unlike stopPushStream, the engine is neither
        // stopped nor destroyed.
        if (TextUtils.isEmpty(roomId)){
            return;
        }

        if (mEngine!=null){
            // The room ID is also used as the stream ID that stops playing.
            mEngine.stopPlayingStream(roomId);
            logoutRoom(roomId);
            // Cleared only after logoutRoom, which needs the engine reference.
            mEngine=null;
        }

        ZegoExpressEngine.destroyEngine(null);
    }
}
