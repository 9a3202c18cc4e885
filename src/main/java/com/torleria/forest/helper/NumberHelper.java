package com.torleria.forest.helper;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Rounds numbers to a number of decimals (half up unless a mode is given).
 */
public class NumberHelper {

    public static float formatNumber(float value, int scale) {
        return new BigDecimal(String.valueOf(value)).setScale(scale, RoundingMode.HALF_UP).floatValue();
    }

    /**
     * The rounded value as text with exactly scale decimals, e.g. (1.2346, 2) gives "1.23".
     */
    public static String formatNumber(double value, int scale) {
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    public static double formatNumber(double value, int scale, RoundingMode mode) {
        return BigDecimal.valueOf(value).setScale(scale, mode).doubleValue();
    }
}
