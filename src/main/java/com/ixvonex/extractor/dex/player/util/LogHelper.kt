/*
 * Formats with String.format, even when debug is off, then logs through DebugLogger under tag
 * "LogHelper".
 */
package com.ixvonex.extractor.dex.player.util

object LogHelper {
    fun log(format: String, vararg args: Any?) {
        DebugLogger.log("LogHelper", String.format(format, *args))
    }
}
