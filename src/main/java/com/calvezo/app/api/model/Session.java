/*
 * Gives the user's time as the system wall-clock time in milliseconds, through a static method
 * only.
 */
package com.calvezo.app.api.model;

/**
 * The user's session.
 */
public final class Session {

    private Session() {
    }

    /**
     * Returns the user's current time in milliseconds.
     */
    public static long getUserTime() {
        return System.currentTimeMillis();
    }

}
