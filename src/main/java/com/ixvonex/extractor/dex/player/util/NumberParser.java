/*
 * Parses trimmed decimal text to int or long with a fallback: null or unparsable text gives def,
 * e.g. " 42 " gives 42, while "4x" or out-of-range "3000000000" for an int gives def.
 */
package com.ixvonex.extractor.dex.player.util;

public final class NumberParser {
    private NumberParser() {
    }

    public static int parseInt(String value, int def) {
        try {
            return value == null ? def : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static long parseLong(String value, long def) {
        try {
            return value == null ? def : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }
}
