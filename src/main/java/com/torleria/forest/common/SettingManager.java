/*
 * Stores app settings in its own preference file: a font size level, a logged-in flag, a test-mode
 * string, a music list string, a permission-request time and an address-prompt flag. init or
 * getInstance must run before any getter or setter, because each one passes the static
 * mPreferences to SharedPreManager. Int values go through putInt and getInt, which encrypt when
 * AppConfig.APP_IS_ENCODE is set. The string and long values use the NoEncode methods and are
 * stored as they are.
 */
package com.torleria.forest.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * @class describe APP设置参数文件
 */
public class SettingManager {
    private static SharedPreferences mPreferences;

    private SettingManager() {
    }

    public static void getInstance(Context context) {
        init(context);
    }

    public static void init(Context context) {
        if (mPreferences == null) {
            mPreferences = context.getSharedPreferences(Name.BASE_NAME, Context.MODE_PRIVATE);
        }
    }

    private static class Name {
        static final String BASE_NAME = "Forest_Setting";
        static final String FONT_SIZE = "Setting_fontSize";
        static final String IS_FIRST_LOGIN = "Setting_is_first_login";
        static final String TEST_MODE = "Setting_test_mode";
        static final String MUSIC_LIST = "music_list";
        static final String REQUEST_PERMISSION_TIME = "request_permission_time";
        static final String SHOW_SELECT_MINE_ADDRESS = "show_select_mine_address";

    }

    /**
     * Clamps to 1..6 but lets 100 through unchanged: 0 becomes 1, 9 becomes 6, and 100 stays 100.
     */
    public static boolean putSettingFont(int num) {
        if (num < 1) {
            num = 1;
        }
        if (num >= 6 && num != 100) {
            num = 6;
        }
        return SharedPreManager.putInt(mPreferences, Name.FONT_SIZE, num);
    }

    /**
     * A missing key reads as 0 and becomes the default 2. The normalized value is written back on
     * every read, so a stored value outside the range is corrected as a side effect.
     */
    public static int getSettingFont() {
        int num = SharedPreManager.getInt(mPreferences, Name.FONT_SIZE);
        if (num <= 0) {
            num = 2;
        }
        if (num >= 6 && num != 100) {
            num = 6;
        }
        putSettingFont(num);
        return num;
    }

    //记录是否进行过登录
    public static boolean setAlreadyLogin() {
        return SharedPreManager.putInt(mPreferences, Name.IS_FIRST_LOGIN, 1);
    }

    public static boolean setLogout() {
        return SharedPreManager.putInt(mPreferences, Name.IS_FIRST_LOGIN, 0);
    }

    /**
     * Any nonzero value counts as logged in, and a key that was never set reads as 0.
     */
    public static boolean getIsLogin() {
        int num = SharedPreManager.getInt(mPreferences, Name.IS_FIRST_LOGIN);
        return num != 0;
    }

    public static boolean setTestMode(String value) {
        return SharedPreManager.putStringNoEncode(mPreferences, Name.TEST_MODE, value);
    }

    public static String getTestMode() {
        return SharedPreManager.getStringNoEncode(mPreferences, Name.TEST_MODE);
    }

    public static boolean setMusicListInfo(String value) {
        return SharedPreManager.putStringNoEncode(mPreferences, Name.MUSIC_LIST, value);
    }

    public static String getMusicListInfo() {
        return SharedPreManager.getStringNoEncode(mPreferences, Name.MUSIC_LIST);
    }

    /**
     * Resets the font to 2 and then marks the user logged out. Because && short-circuits, a failed
     * font write skips the logout write and returns false.
     */
    public static boolean clearSetting() {
        return putSettingFont(2) && setLogout();
    }

    public static boolean setRequestPermissionTime(long time) {
        return SharedPreManager.putLongNoEncode(mPreferences, Name.REQUEST_PERMISSION_TIME, time);
    }

    /**
     * Returns 0 when no time has been stored.
     */
    public static long getRequestPermissionTime() {
        return SharedPreManager.getLongNoEncode(mPreferences, Name.REQUEST_PERMISSION_TIME);
    }

    public static void setIsShowAddress() {
        SharedPreManager.putInt(mPreferences, Name.SHOW_SELECT_MINE_ADDRESS, 1);
    }

    /**
     * Reads 0 until setIsShowAddress has run, then 1.
     */
    public static int getIsShowAddress() {
        return SharedPreManager.getInt(mPreferences, Name.SHOW_SELECT_MINE_ADDRESS);
    }
}
