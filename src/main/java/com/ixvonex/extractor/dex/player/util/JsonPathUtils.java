package com.ixvonex.extractor.dex.player.util;

public final class JsonPathUtils {
    private JsonPathUtils() {
    }

    /** The text between the first {@code open} and the next {@code close}, or null when either is absent. */
    public static String substringBetween(String str, String open, String close) {
        if (str == null) {
            return null;
        }
        int start = str.indexOf(open);
        if (start < 0) {
            return null;
        }
        start += open.length();
        int end = str.indexOf(close, start);
        return end < 0 ? null : str.substring(start, end);
    }
}
