package com.torleria.forest.helper;

import java.util.regex.Pattern;

/**
 * Text checks. Only null and "" are empty (the text "null" is not).
 */
public class StringHelper {
    private static final Pattern INTEGER = Pattern.compile("-?\\d+");
    private static final Pattern NUMBER = Pattern.compile("\\d+(\\.\\d+)?");
    private static final Pattern REAL_NUMBER = Pattern.compile("-?\\d+(\\.\\d+)?");

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(String text) {
        return !isEmpty(text);
    }

    /**
     * Whole number, optionally negative: "12", "-3".
     */
    public static boolean isInteger(String text) {
        return text != null && INTEGER.matcher(text).matches();
    }

    /**
     * Non-negative number, optionally with decimals: "12", "12.5".
     */
    public static boolean isNumber(String text) {
        return text != null && NUMBER.matcher(text).matches();
    }

    /**
     * Number, optionally negative and with decimals: "12", "-12.5".
     */
    public static boolean isRealNumber(String text) {
        return text != null && REAL_NUMBER.matcher(text).matches();
    }
}
