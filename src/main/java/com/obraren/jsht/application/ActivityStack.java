package com.obraren.jsht.application;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open BaseActivity screens: added in onCreate, removed by finish() or onDestroy.
 */
public class ActivityStack {
    private final List<Activity> activities = new ArrayList<>();

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        // Removing a screen that is not on the list does nothing.
        activities.remove(activity);
    }

    /**
     * Exits the app: finishes every activity on the stack (finish() removes it, hence the copy).
     */
    public void AppExit() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        // Clears any entries that finish() left behind.
        activities.clear();
    }
}
