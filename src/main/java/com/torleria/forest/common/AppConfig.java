/*
 * Holds app-wide constants: two timing values kept as strings, and a mutable switch that
 * SharedPreManager checks on every read and write to decide whether to encrypt.
 */
package com.torleria.forest.common;

/**
 * @class describe App设置
 */
public class AppConfig {
    public static final String APP_SPLASH_SHOW_TIME = "3000"; //启动页面显示时间
    public static final String APP_CURRENT_EXIT_TIME = "2000"; //双击退出App时间间隔

    public static boolean APP_IS_ENCODE = true; //是否对SharedPreference读写数据时加密处理

    private AppConfig() {
    }
}
