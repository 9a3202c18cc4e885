// Stand-in for OkGo's com.lzy.okgo.model.Progress: how far an upload or download has got.
package com.lzy.okgo.model;

/**
 * Fraction only; the library also gives sizes and speed.
 */
public class Progress {

    /** Done share, 0..1. */
    public float fraction;

    public Progress(float fraction) {
        this.fraction = fraction;
    }
}
