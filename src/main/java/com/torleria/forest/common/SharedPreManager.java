/*
 * Wraps SharedPreferences reads and writes for the three manager classes, optionally encrypting
 * values through DesEncryptHelper with a key loaded from a string resource. getInstance must run
 * first: it opens each manager's preference file and loads APP_FOREST_KEY, which every encrypting
 * call uses. When AppConfig.APP_IS_ENCODE is true, both strings and ints are stored as encrypted
 * strings; when it is false, they are stored natively. The NoEncode methods bypass the switch
 * entirely.
 */
package com.torleria.forest.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.orhanobut.logger.Logger;
import com.torleria.forest.MyApplication;
import com.torleria.forest.R;
import com.torleria.forest.helper.StringHelper;
import com.torleria.forest.helper.encode.DesEncryptHelper;

/**
 * @class describe App使用到的SharedPreferences
 */
public class SharedPreManager {
    public static String APP_FOREST_KEY = ""; //DES加密

    private SharedPreManager() {
    }

    /**
     * Loads the key through MyApplication.getContext() rather than the context passed in, so the
     * application context must already be available.
     */
    public static void getInstance(Context context) {
        SettingManager.getInstance(context);
        UserInfoManager.getInstance(context);
        SearchKeywordManager.getInstance(context);
        APP_FOREST_KEY = MyApplication.getContext().getResources().getString(R.string.app_forest_key);
    }

    /**
     * Empty values are written as they are, so when getString reads them back it returns ""
     * without trying to decrypt.
     */
    public static boolean putString(SharedPreferences preferences, String key, String value) {
        if (!StringHelper.isEmpty(value) && AppConfig.APP_IS_ENCODE) {
            value = DesEncryptHelper.desEncode(APP_FOREST_KEY, value);
            return preferences.edit().putString(key, value).commit();
        } else {
            return preferences.edit().putString(key, value).commit();
        }
    }

    /**
     * A missing key reads as "", which is returned directly instead of being decrypted.
     */
    public static String getString(SharedPreferences preferences, String key) {
        String value = "";
        if (AppConfig.APP_IS_ENCODE) {
            value = preferences.getString(key, "");
            if (StringHelper.isEmpty(value)) return "";
            return DesEncryptHelper.desDecode(APP_FOREST_KEY, value);
        } else {
            return preferences.getString(key, "");
        }
    }

    public static boolean putStringNoEncode(SharedPreferences preferences, String key, String value) {
        return preferences.edit().putString(key, value).commit();
    }

    public static String getStringNoEncode(SharedPreferences preferences, String key) {
        return preferences.getString(key, "");
    }

    public static boolean putLongNoEncode(SharedPreferences preferences, String key, long value) {
        return preferences.edit().putLong(key, value).commit();
    }

    public static long getLongNoEncode(SharedPreferences preferences, String key) {
        return preferences.getLong(key, 0);
    }


    /**
     * With encryption on, the int is turned into its decimal text and stored as an encrypted
     * string. It must then be read back with getInt, not with preferences.getInt.
     */
    public static boolean putInt(SharedPreferences preferences, String key, int value) {
        if (AppConfig.APP_IS_ENCODE) {
            return preferences.edit().putString(key, DesEncryptHelper.desEncode(APP_FOREST_KEY, value + "")).commit();
        } else {
            return preferences.edit().putInt(key, value).commit();
        }
    }

    public static int getInt(SharedPreferences preferences, String key) {
        if (AppConfig.APP_IS_ENCODE) {
            // getAll().get returns the raw stored object. A missing key gives null, which string
            // concatenation turns into "null", and an Integer stored while encryption was off
            // becomes its digits.
            String value = preferences.getAll().get(key) + "";
            if (TextUtils.isEmpty(value) || "null".equals(value) || "0".equals(value)) {
                return 0;
            } else {
                try {
                    // Raw text that StringHelper.isInteger accepts is parsed directly, so plain
                    // entries still read correctly after encryption is switched on.
                    if (StringHelper.isInteger(value)) {
                        return Integer.parseInt(value);
                    } else {
                        value = DesEncryptHelper.desDecode(APP_FOREST_KEY, value);
                        if (TextUtils.isEmpty(value) || "0".equals(value)) {
                            return 0;
                        }
                        if (StringHelper.isInteger(value)) {
                            return Integer.parseInt(value);
                        } else {
                            return 0;
                        }
                    }
                } catch (Exception e) {
                    // Any failure while decrypting or parsing is logged and read as 0.
                    Logger.e("SharedPreManager:" + e.getMessage());
                    return 0;
                }
            }
        } else {
            try {
                // SharedPreferences.getInt throws ClassCastException when the key holds a string,
                // such as one written while encryption was on. That case is caught here and
                // returns 0.
                return preferences.getInt(key, 0);
            } catch (Exception e) {
                Logger.e("SharedPreManager:" + e.getMessage());
                return 0;
            }
        }

    }


}
