/*
 * Persists user data in its own preference file: a user-info JSON under one key, a detail record
 * under another, and a live-status string. Writes go through SharedPreManager.putString, so values
 * are encrypted when AppConfig.APP_IS_ENCODE is set, and reads go through getString. getInstance
 * must run before any other call, because mPreferences stays null until then. The getters for
 * name, signature and uid each re-read and re-parse the stored JSON through getUserInfoBean, and
 * they return "" when nothing parseable is stored.
 */
package com.torleria.forest.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.torleria.forest.bean.UserInfo;
import com.torleria.forest.bean.UserInfoBean;
import com.torleria.forest.helper.StringHelper;

/**
 * @class describe 用户信息存储
 */
public class UserInfoManager {
    private static SharedPreferences mPreferences;

    private UserInfoManager() {
    }

    public static void getInstance(Context context) {
        initSharedPreferences(context);
    }

    private static void initSharedPreferences(Context context) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(Name.BASE_NAME, Context.MODE_PRIVATE);
        }
    }

    private static class Name {
		static final String BASE_NAME = "Forest_UserInfo";
        static final String USER_INFO = "UserInfo"; //用户信息
        static final String USER_INFO_DETAIL = "UserInfo_detail"; //用户基本信息
        static final String USER_IS_LIVING = "user_is_living";//用户是否正在直播
    }

    /**
     * Stores the string as given, not a re-serialized bean, and only when the parsed result field
     * equals "0" and uid is non-empty. Anything else returns false and leaves the stored data
     * unchanged. Malformed JSON makes Gson throw, and that exception is not caught here.
     */
    public static boolean saveUserInfo(String value) {
        if (TextUtils.isEmpty(value)) {
            return false;
        }
        UserInfoBean userInfoBean = new Gson().fromJson(value, UserInfoBean.class);
        if (null == userInfoBean) {
            return false;
        }
        if ("0".equals(userInfoBean.getResult()) && !StringHelper.isEmpty(userInfoBean.getUid())) {
            return SharedPreManager.putString(mPreferences, Name.USER_INFO, value);
        } else {
            return false;
        }
    }

    /**
     * Uses the same acceptance rule as the string version, but saves Gson's serialization of the
     * bean instead of a caller's string.
     */
    public static boolean saveUserInfo(UserInfoBean userInfoBean) {
        if (null == userInfoBean) {
            return false;
        }
        if ("0".equals(userInfoBean.getResult()) && !StringHelper.isEmpty(userInfoBean.getUid())) {
            String value = new Gson().toJson(userInfoBean);
            return SharedPreManager.putString(mPreferences, Name.USER_INFO, value);
        } else {
            return false;
        }
    }

    public static boolean clearUserInfo() {
        // The empty string is stored unencrypted, after which getUserInfoBean returns null and the
        // name, signature and uid getters return "".
        return SharedPreManager.putString(mPreferences, Name.USER_INFO, "");
    }

    public static boolean clearUserInfoDetail() {
        return SharedPreManager.putString(mPreferences, Name.USER_INFO_DETAIL, "");
    }

    public static boolean setUserInfoDetail(String info) {
        return SharedPreManager.putString(mPreferences, Name.USER_INFO_DETAIL, info);
    }

    public static String getUserInfoDetail() {
        return SharedPreManager.getString(mPreferences, Name.USER_INFO_DETAIL);
    }

    /**
     * An empty stored value gives null. Unlike getUserInfoBean, this method does not catch parse
     * errors, so they reach the caller.
     */
    public static UserInfo getUserInfoDetailBean() {
        String value = SharedPreManager.getString(mPreferences, Name.USER_INFO_DETAIL);
        if (!StringHelper.isEmpty(value)) {
            UserInfo userInfo = new Gson().fromJson(value, UserInfo.class);
            return userInfo;
        } else {
            return null;
        }
    }

    public static String getUserInfo() {
        return SharedPreManager.getString(mPreferences, Name.USER_INFO);
    }

    public static UserInfoBean getUserInfoBean() {
        // Any failure while decrypting or parsing returns null, the same result as when nothing is
        // stored.
        try {
            String value = getUserInfo();
            if (!StringHelper.isEmpty(value)) {
                UserInfoBean userInfoBean = new Gson().fromJson(value, UserInfoBean.class);
                return userInfoBean;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    public static String getUserName() {
        UserInfoBean userInfoBean = getUserInfoBean();
        if (null == userInfoBean) {
            return "";
        } else {
            return userInfoBean.getNickname();
        }
    }

    public static String getUserSign() {
        UserInfoBean userInfoBean = getUserInfoBean();
        if (null == userInfoBean) {
            return "";
        } else {
            return userInfoBean.getUsersig();
        }
    }

    /**
     * An empty uid inside a stored bean also gives "".
     */
    public static String getUid() {
        UserInfoBean userInfoBean = getUserInfoBean();
        if (null == userInfoBean || StringHelper.isEmpty(userInfoBean.getUid())) {
            return "";
        } else {
            return userInfoBean.getUid();
        }
    }
    /**
     * Stored encrypted like the other strings, except that an empty value is stored as it is.
     */
    public static boolean setLiveStatus(String value){
        return SharedPreManager.putString(mPreferences,Name.USER_IS_LIVING,value);
    }
}
