package com.ixvonex.extractor.dex.common.util

import android.text.TextUtils
import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam
import com.ixvonex.extractor.dex.player.login.LoginCookieHolder

object RequestHeaderUtils {
    /** The headers every request sends; the login cookie goes out as "cookie" when the host set one. */
    @JvmStatic
    fun getCommonHeaders(requestParam: IBaseRequestParam): MutableMap<String, String> {
        val headers = linkedMapOf(
            "user-agent" to "Mozilla/5.0 (Linux; Android 10; K) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36",
            "origin" to "https://www.youtube.com"
        )
        val cookie = LoginCookieHolder.loginCookie.cookie
        if (!TextUtils.isEmpty(cookie)) {
            headers["cookie"] = cookie
        }
        return headers
    }

    /** Adds the common headers to [headers] and gives it back. */
    @JvmStatic
    fun getRequestHeaders(requestParam: IBaseRequestParam, headers: MutableMap<String, String>): MutableMap<String, String> {
        headers.putAll(getCommonHeaders(requestParam))
        return headers
    }
}
