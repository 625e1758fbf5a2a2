package com.ixvonex.extractor.dex.common.util

import android.content.Context
import android.content.SharedPreferences
import com.ixvonex.extractor.dex.player.util.ContextHolder

/** Values kept in the host context's shared preferences. */
object PreferenceUtils {
    private const val PREFERENCE_NAME = "ytb_hotfix_dex"

    private fun preferences(): SharedPreferences =
        ContextHolder.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getString(key: String): String? = preferences().getString(key, "")

    @JvmStatic
    fun putString(key: String, value: String) {
        preferences().edit().putString(key, value).apply()
    }
}
