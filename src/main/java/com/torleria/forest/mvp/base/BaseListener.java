/*
 * Declares the failure callback, carrying an error string, that contract Listeners inherit.
 */
package com.torleria.forest.mvp.base;

public interface BaseListener {
    void onLoadError(String error);
}
