/*
 * Keeps one process-wide stack of the activities that register through addActivity, and can finish
 * a given one while dropping it from the stack.
 */
package com.valvovio.pelvalia.whole;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of activities that registered themselves.
 */
public class AppManager {
    private static final AppManager instance = new AppManager();
    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Removes the activity from the stack and finishes it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            // Stack.remove drops only the first matching entry, so an activity added twice stays
            // listed once.
            activityStack.remove(activity);
            activity.finish();
        }
    }
}
