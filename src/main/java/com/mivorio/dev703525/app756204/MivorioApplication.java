/*
 * Publishes itself through a static field in onCreate; getInstance returns null until that has
 * run, and AppUtils.settings depends on it.
 */
package com.mivorio.dev703525.app756204;

import android.app.Application;

/**
 * The application; keeps the running instance for code that has no context at hand.
 */
public class MivorioApplication extends Application {

    private static MivorioApplication instance;

    public static MivorioApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
