package com.obraren.jsht.application;

import android.app.Application;

/**
 * The application: holds its own instance and the stack of open screens.
 */
public class WJXApplication extends Application {
    private static WJXApplication instance;

    public ActivityStack mActivityStack = new ActivityStack();

    public static WJXApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Until Application.onCreate runs, getInstance() returns null.
        instance = this;
    }
}
