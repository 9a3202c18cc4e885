/*
 * Static helpers that send requests through OkGo. The two post methods add shared fields: app
 * version, platform, the upper-cased device brand, and for JSON also the app token. They tag each
 * request with the URL minus the base URL, and cancelTag can later use that tag. The file uploads
 * take their tag from the caller and add no shared fields.
 */
package com.torleria.forest.net;

import com.google.gson.Gson;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.request.PostRequest;
import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.bean.BaseBean;
import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.common.UserInfoManager;
import com.torleria.forest.helper.AppHelper;
import com.torleria.forest.helper.MarketHelper;
import com.torleria.forest.helper.StringHelper;

import java.io.File;
import java.util.List;
import java.util.Map;

/**
 * 网络请求的工具类
 */

public class OkHttpHelper {

    /**
     * Post请求
     */
    public static void post(String url, HttpParams params, OkHttpCallBack<BaseBean> callBack) {
        // Common fields are put into the caller's HttpParams object itself, so that instance still
        // carries them after the call.
        params.put("version", AppHelper.getVerName(MyApplication.getContext()));
        params.put("platform", "android");
        params.put("phoneModel", MarketHelper.getIntence().getDeviceBrand().toUpperCase());
        if (MyApplication.isDebugMode) {
            Logger.d("Url:" + url + "\n" + "params:" + params);
        }
        // For a URL made of the base URL followed by video/list, the tag is video/list; a URL
        // without the base URL in it stays whole as the tag.
        String tag = url.replace(UrlHelper.getBaseUrl(), "");
        ((PostRequest<BaseBean>) OkGo.<BaseBean>post(url).params(params)).tag(tag).execute(callBack);
    }

    /**
     * 提交json
     */
    public static void postJson(String url,Map<String,Object> params, OkHttpCallBack callBack) {
        UserInfoBean userInfoBean = UserInfoManager.getUserInfoBean();
        params.put("version", AppHelper.getVerName(MyApplication.getContext()));
        params.put("platform", "android");
        String apptoken = null;
        // With no stored user or an empty token, apptoken is sent as an empty string rather than
        // left out.
        if (userInfoBean!=null)apptoken = userInfoBean.getApptoken();
        params.put("apptoken", StringHelper.isNotEmpty(apptoken)?apptoken:"");
        params.put("phoneModel", MarketHelper.getIntence().getDeviceBrand().toUpperCase());
        String tag = url.replace(UrlHelper.getBaseUrl(), "");
        Gson gson = new Gson();
        // The map is serialized once, after the added fields, so the logged text matches the sent
        // body.
        String content = gson.toJson(params);
        if (MyApplication.isDebugMode) {
            Logger.d("Url:" + url + "\n" + "tag:" + tag + "\n" + "params:" + content);
        }
        OkGo.post(url).upJson(content).tag(tag).execute(callBack);
    }

    /**
     * 取消请求
     */
    public static void cancelTag(String tag) {
        OkGo.getInstance().cancelTag(tag);
    }

    /**
     * 上传文件
     */
    public static void postFile(String url, String s, List<File> files, OkHttpCallBack callBack) {
        OkGo.post(url).tag(s).addFileParams("file", files).execute(callBack);
    }

    /**
     * 上传单个文件
     */
    public static void postSimpleFile(String url, String s, File file, OkHttpCallBack callBack) {
        OkGo.post(url).tag(s).params("file", file).execute(callBack);
    }
}
