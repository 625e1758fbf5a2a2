/*
 * getObject and getString check the element's JSON kind before converting, and getInt reads the
 * field as text through getString and hands it to NumberParser, so a number field and a numeric
 * string field parse alike.
 */
package com.ixvonex.extractor.dex.player.util;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Reads fields of a gson object; a null object or a missing field gives the default. */
public final class JsonFieldReader {
    private JsonFieldReader() {
    }

    public static JsonObject getObject(JsonObject obj, String key) {
        JsonElement element = obj == null ? null : obj.get(key);
        // A present field that is an array, a primitive or JSON null also gives null rather than
        // an error.
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static String getString(JsonObject obj, String key, String def) {
        JsonElement element = obj == null ? null : obj.get(key);
        // Any primitive comes back as text, e.g. number 5 gives "5" and true gives "true"; an
        // object, array or JSON null gives def.
        return element != null && element.isJsonPrimitive() ? element.getAsString() : def;
    }

    public static int getInt(JsonObject obj, String key, int def) {
        // A null default keeps missing fields on NumberParser's def path; " 12" gives 12, while
        // "1.5" gives def.
        return NumberParser.parseInt(getString(obj, key, null), def);
    }
}
