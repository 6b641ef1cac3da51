/*
 * A lazily created singleton that holds the list of live activities; finishAllActivity finishes
 * each one and then empties the list.
 */
package com.example.sdklibrary.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's open activities (BaseActivity adds and removes itself).
 */
public class ActivityUtil {
    private static ActivityUtil instance;
    /**
     * Keeps insertion order, and an activity added twice is held twice, while remove drops only
     * one entry.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public void finishAllActivity() {
        // Loops over a copy so that any removal set off by finish() cannot change the list during
        // the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
        activities.clear();
    }
}
