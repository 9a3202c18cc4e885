package com.torleria.forest.helper;

/**
 * Wraps the product detail HTML fragment into a page sized for the phone screen.
 */
public class WebHelper {

    /**
     * The full page, or "" when there is no fragment.
     */
    public static String getFullWebContent(String htmlFragment) {
        if (StringHelper.isEmpty(htmlFragment)) return "";
        return "<html><head>"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;width:100%;height:auto;}body{margin:0;padding:0;word-wrap:break-word;}</style>"
                + "</head><body>" + htmlFragment + "</body></html>";
    }
}
