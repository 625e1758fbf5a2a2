/*
 * Sends messages to Logcat at debug level only while a shared volatile flag is on; the flag starts
 * false, so nothing is logged until setDebug(true).
 */
package com.ixvonex.extractor.dex.player.util;

import android.util.Log;

public final class DebugLogger {
    private static volatile boolean sDebug;

    private DebugLogger() {
    }

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void log(String tag, String msg) {
        if (sDebug) {
            Log.d(tag, msg);
        }
    }
}
