// Stand-in for the AMap search SDK (com.amap.api.services.help) input-tips query; the stand-in
// search answers no tips whatever is asked. Written from this app's callers.
package com.amap.api.services.help;

public class InputtipsQuery {

    public InputtipsQuery(String keyword, String city) {
    }

    public void setCityLimit(boolean cityLimit) {
    }
}
