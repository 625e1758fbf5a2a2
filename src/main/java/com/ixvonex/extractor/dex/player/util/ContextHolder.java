/*
 * Holds one shared Context in a volatile static, so a set on any thread is seen by later gets;
 * null before any set.
 */
package com.ixvonex.extractor.dex.player.util;

import android.content.Context;

public final class ContextHolder {
    private static volatile Context sContext;

    private ContextHolder() {
    }

    public static void setContext(Context context) {
        sContext = context;
    }

    public static Context getContext() {
        return sContext;
    }
}
