package com.ixvonex.extractor.dex.player.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Turns the literal \\uXXXX escapes left in a doubly escaped player response into their characters. */
public final class StringDecoder {
    private static final Pattern UNICODE_ESCAPE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    private StringDecoder() {
    }

    public static String decode(String value) {
        Matcher matcher = UNICODE_ESCAPE.matcher(value);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            char c = (char) Integer.parseInt(matcher.group(1), 16);
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(c)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
