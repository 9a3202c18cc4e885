/*
 * Declares loading start, end and error hooks that contract View interfaces inherit.
 */
package com.torleria.forest.mvp.base;

public interface BaseView {
    void onStartLoading();
    void onEndLoading();
    void onLoadError(String error);
}
