/*
 * Keeps one process-wide list of live activities so that all of them can be closed at once.
 * BaseActivity adds each activity in onCreate and removes it in onDestroy.
 */
package net.britelix.app.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** 打开中的 Activity 栈, 用于一次关闭全部 */
public class ActivityStack {

    private static final ActivityStack INSTANCE = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return INSTANCE;
    }

    public void add(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        activities.remove(activity);
    }

    public void finishAll() {
        // finish() leads to remove() in onDestroy, so iterate over a copy
        for (Activity activity : new ArrayList<>(activities)) {
            // An activity that is already finishing is skipped, so finish() is never called on it
            // twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // The list is emptied at once, so the remove() calls that later come from each onDestroy
        // find nothing and change nothing.
        activities.clear();
    }
}
