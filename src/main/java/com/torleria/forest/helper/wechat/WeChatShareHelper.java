/*
 * Builds WeChat share requests for links, videos and images and hands them to the WeChat OpenSDK.
 * Most public entry points fill in a fixed page link (with an id appended) and fallback title and
 * description texts. They then funnel into shareUrlToWeChat or the five-argument shareVideoToApp,
 * which check that the WeChat client is installed, attach the logo thumbnail and send with a
 * caller-chosen scene, either a chat session or the timeline. Image shares first load the picture
 * through Glide and send from its ready callback. Each send gets a fresh API handle and a
 * transaction id made from a type tag and the current time.
 */
package com.torleria.forest.helper.wechat;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXVideoObject;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WeChatShareHelper {

    /**
     * Creates a new API handle on every call, using the app id held in string resources; false
     * turns off the SDK's signature check. Nothing caches it, so each call here builds its own
     * instance.
     */
    private static IWXAPI getWxApi(Activity activity) {
        return WXAPIFactory.createWXAPI(activity, activity.getResources().getString(R.string.tx_wechat_appId), false);
    }


    /**
     * Shares an ask-to-buy detail page to a chat. A null or empty id ends the call with no
     * feedback. An empty description is replaced by a fixed prompt, while the title is always the
     * fixed text.
     */
    public static void shareAskBuyToApp(Activity activity, String askBuyId, String description) {
        if (StringHelper.isEmpty(askBuyId))
            return;
        shareUrlToWeChat(activity, "https://app.shop-share.example/h5/#/pages/needDetail/needDetail?id=" + askBuyId, "您的好友分享了求购信息", StringHelper.isEmpty(description) ? "点击查看好友分享求购的商品信息" : description, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Same as shareAskBuyToApp except that the request goes to the timeline scene.
     */
    public static void shareAskBuyToTimeline(Activity activity, String askBuyId, String description) {
        if (StringHelper.isEmpty(askBuyId))
            return;
        shareUrlToWeChat(activity, "https://app.shop-share.example/h5/#/pages/needDetail/needDetail?id=" + askBuyId, "您的好友分享了求购信息", StringHelper.isEmpty(description) ? "点击查看好友分享求购的商品信息" : description, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Shares a product page to a chat. An empty title or description falls back to fixed default
     * text, and an empty id silently does nothing.
     */
    public static void shareProductToApp(Activity activity, String productId, String title, String description) {
        if (StringHelper.isEmpty(productId))
            return;
        shareUrlToWeChat(activity, "https://app.shop-share.example/h5/#/pages/goodDetail/goodDetail?id=" + productId, StringHelper.isEmpty(title) ? "花木森林" : title, StringHelper.isEmpty(description) ? "点击查看好友分享的商品" : description, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Timeline counterpart of shareProductToApp, with identical defaults.
     */
    public static void shareProductToTimeline(Activity activity, String productId, String title, String description) {
        if (StringHelper.isEmpty(productId))
            return;
        shareUrlToWeChat(activity, "https://app.shop-share.example/h5/#/pages/goodDetail/goodDetail?id=" + productId, StringHelper.isEmpty(title) ? "花木森林" : title, StringHelper.isEmpty(description) ? "点击查看好友分享的商品" : description, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * A non-empty inviteCode is sent as the link itself, not appended to a page; only when it is
     * null or empty does the fixed registration page become the link. The same rule holds in
     * shareLive, shareInviteCode, shareLiveToTimeline and shareUrlToTimeline.
     */
    public static void shareApp(Activity activity, String inviteCode) {
        shareUrlToWeChat(activity, StringHelper.isEmpty(inviteCode) ? "https://app.shop-share.example/h5/#/pages/register/register" : inviteCode, "花木森林", "您的好友邀请您加入花木森林", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * The description is passed through unchanged, with no fallback, so a null description reaches
     * the message as is.
     */
    public static void shareLive(Activity activity, String inviteCode, String description) {
        shareUrlToWeChat(activity, StringHelper.isEmpty(inviteCode) ? "https://app.shop-share.example/h5/#/pages/register/register" : inviteCode, "花木森林", description, SendMessageToWX.Req.WXSceneSession);
    }

    public static void shareInviteCode(Activity activity, String inviteCode) {
        shareUrlToWeChat(activity, StringHelper.isEmpty(inviteCode) ? "https://app.shop-share.example/h5/#/pages/register/register" : inviteCode, "您的好友邀请您加入花木森林", "苗木人自己的平台社区，快来加入吧！", SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * Here description becomes the message title and the fixed app-name text becomes the
     * description, the reverse of the order shareLive uses.
     */
    public static void shareLiveToTimeline(Activity activity, String inviteCode, String description) {
        shareUrlToWeChat(activity, StringHelper.isEmpty(inviteCode) ? "https://app.shop-share.example/h5/#/pages/register/register" : inviteCode, description, "花木森林", SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Loads imgPath through Glide as a bitmap and, once it is ready, sends it as an image message
     * to a chat. Only onResourceReady sends anything, so if the load fails nothing is shared and
     * the user gets no message.
     */
    public static void shareImageToWeChat(Activity activity, String imgPath) {
        Glide.with(activity)
                .asBitmap()
                .load(imgPath)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        // The thumbnail is scaled to exactly 350 by 350 pixels regardless of
                        // aspect ratio. For example, a 700 by 350 image becomes 350 by 350, which
                        // halves the width only.
                        Bitmap thbBitmap = Bitmap.createScaledBitmap(bitmap, 350, 350, true);
                        msg.thumbData = WeChatHelper.bmpToByteArray(thbBitmap, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneSession;
                        getWxApi(activity).sendReq(req);
                    }

                    // There is nothing to release, because the bitmap is used only inside
                    // onResourceReady and is never stored.
                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    /**
     * Sends an arbitrary link to the timeline with the logo thumbnail. Unlike shareUrlToWeChat, it
     * sends straight away without the installation check.
     */
    public static void shareUrlToTimeLine(Activity activity, String url, String title, String description) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
        msg.thumbData = WeChatHelper.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        getWxApi(activity).sendReq(req);
    }

    /**
     * Timeline version of shareImageToWeChat; the loading, the 350 by 350 thumbnail and the empty
     * clear callback are the same.
     */
    public static void shareImageToTimeLine(Activity activity, String imgPath) {
        Glide.with(activity)
                .asBitmap()
                .load(imgPath)
                .into(new CustomTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        WXImageObject imgObj = new WXImageObject(bitmap);
                        WXMediaMessage msg = new WXMediaMessage();
                        msg.mediaObject = imgObj;
                        Bitmap thbBitmap = Bitmap.createScaledBitmap(bitmap, 350, 350, true);
                        msg.thumbData = WeChatHelper.bmpToByteArray(thbBitmap, true);
                        SendMessageToWX.Req req = new SendMessageToWX.Req();
                        req.transaction = buildTransaction("img");
                        req.message = msg;
                        req.scene = SendMessageToWX.Req.WXSceneTimeline;
                        getWxApi(activity).sendReq(req);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {

                    }
                });

    }

    /**
     * Invites through the timeline using the same link rule as shareApp. It goes through
     * shareUrlToWeChat, so the installation check applies.
     */
    public static void shareUrlToTimeline(Activity activity, String inviteCode) {
        shareUrlToWeChat(activity, StringHelper.isEmpty(inviteCode) ? "https://app.shop-share.example/h5/#/pages/register/register" : inviteCode, "花木森林", "您的好友邀请您加入花木森林", SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Appends videoId to the video page link and sends it to a chat; string concatenation turns a
     * null id into the text null. videoCover, or fallback text when it is empty, becomes the
     * description.
     */
    public static void shareVideoToApp(Activity activity, String videoTitle, String videoCover, String videoId) {
        String url = "https://app.shop-share.example/h5/#/pages/videoDetail/videoDetail?id=" + videoId;
        if (StringHelper.isEmpty(url))
            return;
        shareVideoToApp(activity, StringHelper.isEmpty(videoTitle) ? "好友向您分享了视频" : videoTitle, StringHelper.isEmpty(videoCover) ? "点击查看分享视频" : videoCover, url, SendMessageToWX.Req.WXSceneSession);
    }

    /**
     * In this timeline variant, the cover text (after the same fallback) is used as both title and
     * description, and videoTitle is never read.
     */
    public static void shareVideoToAppTimeline(Activity activity, String videoTitle, String videoCover, String videoId) {
        String url = "https://app.shop-share.example/h5/#/pages/videoDetail/videoDetail?id=" + videoId;
        if (StringHelper.isEmpty(url))
            return;
        videoCover = StringHelper.isEmpty(videoCover) ? "点击查看分享视频" : videoCover;
        shareVideoToApp(activity, videoCover, videoCover, url, SendMessageToWX.Req.WXSceneTimeline);
    }

    /**
     * Common path for link shares. When the WeChat client is missing, it shows a short toast and
     * returns without sending. Otherwise it wraps url in a webpage object, decodes the logo mipmap
     * as the thumbnail, and sends with the caller's scene constant.
     */
    public static void shareUrlToWeChat(Activity activity, String url, String title, String description, int scene) {
        boolean isWXAppInstalled = getWxApi(activity).isWXAppInstalled();
        if (!isWXAppInstalled) {
            Toast.makeText(activity, "请安装微信后继续分享", Toast.LENGTH_SHORT).show();
            return;
        }
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
        msg.thumbData = WeChatHelper.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = scene;
        getWxApi(activity).sendReq(req);
    }

    /**
     * In this three-argument overload the link is fixed to the registration page and only title
     * and description vary. Like the four-argument shareUrlToTimeLine, it sends without the
     * installation check.
     */
    public static void shareUrlToTimeLine(Activity activity, String title, String description) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = "https://app.shop-share.example/h5/#/pages/register/register";
        WXMediaMessage msg = new WXMediaMessage(webPage);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
        msg.thumbData = WeChatHelper.bmpToByteArray(thumb, true);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        req.scene = SendMessageToWX.Req.WXSceneTimeline;
        getWxApi(activity).sendReq(req);
    }

    /**
     * Follows the same flow as shareUrlToWeChat, but the payload is a video object whose videoUrl
     * is the given link, and the transaction id uses the video tag.
     */
    public static void shareVideoToApp(Activity activity, String title, String description, String url, int scene) {
        boolean isWXAppInstalled = getWxApi(activity).isWXAppInstalled();
        if (!isWXAppInstalled) {
            Toast.makeText(activity, "请安装微信后继续分享", Toast.LENGTH_SHORT).show();
            return;
        }
        WXVideoObject video = new WXVideoObject();
        video.videoUrl = url;
        WXMediaMessage msg = new WXMediaMessage(video);
        msg.title = title;
        msg.description = description;
        Bitmap thumb = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_logo);
        msg.thumbData = WeChatHelper.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransaction("video");
        req.message = msg;
        req.scene = scene;
        getWxApi(activity).sendReq(req);
    }

    /**
     * Joins the type tag and the current time in milliseconds; for example, type img at time
     * 123456 gives img123456, and a null type gives just the digits. Two requests of the same type
     * in the same millisecond get the same id.
     */
    private static String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}
