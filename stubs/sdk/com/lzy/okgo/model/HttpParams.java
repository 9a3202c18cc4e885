// Stand-in for OkGo's com.lzy.okgo.model.HttpParams: the form fields of a request, in put order.
package com.lzy.okgo.model;

import java.util.LinkedHashMap;

/**
 * One value per name, unlike the library's list per name.
 */
public class HttpParams {

    /** Field name to value; putting a name again replaces its value. */
    public final LinkedHashMap<String, String> urlParamsMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        urlParamsMap.put(key, value);
    }

    @Override
    public String toString() {
        return urlParamsMap.toString();
    }
}
