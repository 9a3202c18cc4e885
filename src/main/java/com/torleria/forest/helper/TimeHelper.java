package com.torleria.forest.helper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Dates as "yyyy-MM-dd" text (the form the ask-buy deadline is shown and stored in).
 */
public class TimeHelper {
    private static final String PATTERN = "yyyy-MM-dd";

    /**
     * Milliseconds of the date's start, or 0 when the text is not such a date.
     */
    public static long strTimeToLong(String time) {
        if (StringHelper.isEmpty(time)) return 0;
        try {
            return new SimpleDateFormat(PATTERN, Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String longToStr(long time) {
        return new SimpleDateFormat(PATTERN, Locale.CHINA).format(new Date(time));
    }
}
