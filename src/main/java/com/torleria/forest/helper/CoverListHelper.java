package com.torleria.forest.helper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.torleria.forest.bean.UserVideo;
import com.torleria.forest.bean.VideoListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Turns the video lists handed between screens as Gson JSON text back into lists.
 */
public class CoverListHelper {

    /**
     * The list, or null when the text is not such a list.
     */
    public static List<VideoListBean.DataListBean> coverVideoList(String json) {
        try {
            // Null or empty text also yields null, not an empty list.
            return new Gson().fromJson(json, new TypeToken<List<VideoListBean.DataListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The list; empty when the text is not such a list.
     */
    public static List<UserVideo.DataListBean> coverUserVideoList(String json) {
        List<UserVideo.DataListBean> list = null;
        try {
            list = new Gson().fromJson(json, new TypeToken<List<UserVideo.DataListBean>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unlike coverVideoList, this never returns null, so callers can iterate directly.
        return list != null ? list : new ArrayList<>();
    }
}
