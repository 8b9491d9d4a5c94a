/*
 * Forwards debug and error messages, with their tags unchanged, to android.util.Log through a
 * static-only class.
 */
package com.calvezo.util;

/**
 * The app's logging, handed on to android.util.Log.
 */
public final class Log {

    private Log() {
    }

    public static void d(final String tag, final String message) {
        android.util.Log.d(tag, message);
    }

    public static void e(final String tag, final String message) {
        android.util.Log.e(tag, message);
    }

}
