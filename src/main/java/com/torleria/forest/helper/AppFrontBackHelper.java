/*
 * Counts activities between onStart and onStop through one lifecycle callback and fires the
 * listener only on the 0 to 1 and 1 to 0 transitions. Moving from A to B gives B started (2), then
 * A stopped (1), so there is no call; leaving the app then stops B (0) and onBack fires.
 */
package com.torleria.forest.helper;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Tells when the app comes to the front (first activity started) or goes to the back (last
 * started activity stopped), by counting started activities.
 */
public class AppFrontBackHelper {
    /**
     * Counts only starts seen after register, so register must run before any activity starts;
     * otherwise an earlier activity's stop drives the count below zero and later front changes are
     * missed.
     */
    private int mStartedCount = 0;

    public void register(Application application, final OnAppStatusListener listener) {
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(Activity activity) {
                mStartedCount++;
                if (mStartedCount == 1) listener.onFront();
            }

            @Override
            public void onActivityStopped(Activity activity) {
                mStartedCount--;
                if (mStartedCount == 0) listener.onBack();
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    public interface OnAppStatusListener {
        void onFront();

        void onBack();
    }
}
