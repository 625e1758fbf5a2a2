package com.ixvonex.extractor.dex.common.util

import org.json.JSONArray
import org.json.JSONObject

object JsonPathUtils {
    /**
     * Walks a dotted [path] from [json]. On a JSON array it takes the first element that has the next
     * key. A string is given as is, an object or array as its JSON text, and "" where the path is absent.
     */
    @JvmStatic
    fun getValue(path: String, json: Any?): String {
        var node: Any? = json
        for (key in path.split(".")) {
            node = when (node) {
                is JSONObject -> node.opt(key)
                is JSONArray -> (0 until node.length()).map { node.opt(it) }
                    .firstOrNull { it is JSONObject && it.has(key) }?.let { (it as JSONObject).opt(key) }
                else -> null
            }
            if (node == null || node == JSONObject.NULL) {
                return ""
            }
        }
        return node.toString()
    }
}
