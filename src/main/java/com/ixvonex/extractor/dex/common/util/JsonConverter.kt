package com.ixvonex.extractor.dex.common.util

import com.google.gson.Gson

object JsonConverter {
    private val gson = Gson()

    @JvmStatic
    fun <T> fromJson(json: String?, clazz: Class<T>): T? = gson.fromJson(json, clazz)

    @JvmStatic
    fun toJson(obj: Any?): String = gson.toJson(obj)
}
