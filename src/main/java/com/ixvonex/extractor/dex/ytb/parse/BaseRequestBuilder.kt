/*
 * Subclasses supply the url and method in createRequest and their fields in fillRequestParams, and
 * build merges these with the common headers and client info. Config values are looked up per
 * access, with the config store's entry passed as the default. build does not clear the three
 * maps, so a second build on the same instance keeps earlier keys unless they are overwritten.
 */
package com.ixvonex.extractor.dex.ytb.parse

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam
import com.ixvonex.extractor.dex.common.util.RequestHeaderUtils
import com.ixvonex.extractor.dex.core.HotFixCore
import org.json.JSONObject

/**
 * Builds one request: [fillRequestParams] fills [rootMap], [payload] and [specialHeader], then
 * [createRequest] gives the request, which gets the common headers, then [specialHeader], and a JSON
 * body when [rootMap] or [payload] hold anything ([payload] goes in its context beside the client).
 */
abstract class BaseRequestBuilder<P : IBaseRequestParam> : RequestBuilder<P> {
    /**
     * Top-level fields of the JSON body, placed beside context.
     */
    protected val rootMap: MutableMap<String, String> = LinkedHashMap()
    /**
     * Merged into context.client; a clientName or clientVersion key here is replaced, since those
     * puts come after.
     */
    protected val payload: MutableMap<String, String> = LinkedHashMap()
    /**
     * Added after the common headers, so a key here replaces a common header of the same name.
     */
    protected var specialHeader: MutableMap<String, String?> = LinkedHashMap()

    /**
     * Recomputed on each access, so the next request sees a changed config value.
     */
    protected val requestKey: String
        get() = config(HotFixCore.KEY_REQUEST_KEY)

    /**
     * Browse endpoint; builders for other endpoints, such as the comment list, give their own url
     * in createRequest.
     */
    protected val postRequestUrl: String
        get() = "https://www.youtube.com/youtubei/v1/browse?key=$requestKey"

    /**
     * Empty by default: a builder that fills nothing gets no body and no content-type.
     */
    open fun fillRequestParams(requestParam: P) {
    }

    abstract override fun createRequest(requestParam: P): HotFixRequest

    /**
     * fillRequestParams runs before createRequest, so createRequest can use what it stored.
     */
    fun build(requestParam: P): HotFixRequest {
        fillRequestParams(requestParam)
        val request = createRequest(requestParam)
        request.headers.putAll(RequestHeaderUtils.getCommonHeaders(requestParam))
        // After the common headers, so specialHeader wins on a shared key.
        request.headers.putAll(specialHeader)
        if (rootMap.isNotEmpty() || payload.isNotEmpty()) {
            // Example: payload {graftUrl=u} gives client {graftUrl:u, clientName:WEB,
            // clientVersion:<configured>}.
            val client = JSONObject(payload as Map<*, *>)
                .put("clientName", "WEB")
                .put("clientVersion", config(HotFixCore.KEY_CLIENT_VERSION))
            // A rootMap key named context is replaced by this put.
            val body = JSONObject(rootMap as Map<*, *>).put("context", JSONObject().put("client", client))
            request.headers["content-type"] = "application/json"
            request.requestBody = HotFixRequest.HotFixRequestBody().apply { json = body.toString() }
        }
        return request
    }

    /**
     * Asks the config center for key, passing the config store's entry as the default.
     */
    private fun config(key: String): String =
        HotFixCore.getConfigCenter().getString(key, HotFixCore.getConfigStore()[key])
}
