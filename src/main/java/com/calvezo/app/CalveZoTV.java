/*
 * Keeps the running Application in a static field, set in onCreate, so code without a Context can
 * reach it through getInstance.
 */
package com.calvezo.app;

import android.app.Application;

/**
 * The app's Application. Keeps the running instance for code that has no Context at hand.
 */
public class CalveZoTV extends Application {

    private static CalveZoTV sInstance;

    @Override
    public void onCreate() {
        super.onCreate();
        // Until this line has run, getInstance returns null.
        sInstance = this;
    }

    /**
     * Returns the running application.
     */
    public static CalveZoTV getInstance() {
        return sInstance;
    }

}
