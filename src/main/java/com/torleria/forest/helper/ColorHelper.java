package com.torleria.forest.helper;

import java.util.Locale;

/**
 * Colour text helpers.
 */
public class ColorHelper {

    /**
     * "#AARRGGBB" for Color.parseColor from an alpha of 0..1 and an "RRGGBB" colour.
     */
    public static String colorChanged(float alpha, String color) {
        // E.g. alpha 0.5 and "FF0000" give "#80ff0000"; alpha outside 0..1 no longer gives two hex
        // digits.
        return String.format(Locale.US, "#%02x%s", Math.round(alpha * 255), color);
    }
}
