/*
 * Writes SDK log lines to Android's log: b logs at debug level, and a logs at error level with the
 * throwable.
 */
package com.adcolony.sdk;

import android.util.Log;

class bw {

    static void b(String tag, String message, boolean show) {
        Log.d(tag, message);
    }

    static void a(String tag, String message, Throwable e, boolean show) {
        Log.e(tag, message, e);
    }
}
