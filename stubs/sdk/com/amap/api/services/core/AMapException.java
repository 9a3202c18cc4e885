// Stand-in for the AMap search SDK (com.amap.api.services.core) error; written from this app's callers.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /** The code a successful search answers with. */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
