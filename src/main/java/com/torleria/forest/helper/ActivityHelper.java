package com.torleria.forest.helper;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity stack of the app: every base activity adds itself in onCreate and removes itself in
 * onDestroy, so the last entry is the activity on top.
 */
public class ActivityHelper {
    private static final ActivityHelper INSTANCE = new ActivityHelper();
    private final Stack<Activity> mActivityStack = new Stack<>();

    private ActivityHelper() {
    }

    public static ActivityHelper getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removes the first equal entry; an activity not in the stack is ignored.
        mActivityStack.remove(activity);
    }

    /**
     * The most recently added activity still in the stack, or null when there is none.
     */
    public Activity getTaskTopActivity() {
        return mActivityStack.isEmpty() ? null : mActivityStack.lastElement();
    }

    public void finishAllActivity() {
        // Loops over a copy so removals from the stack during finishing cannot break the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared at once; the later removeActivity calls from onDestroy then find nothing.
        mActivityStack.clear();
    }
}
