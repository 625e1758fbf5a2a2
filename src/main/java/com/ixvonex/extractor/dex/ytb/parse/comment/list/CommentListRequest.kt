/*
 * fillRequestParams puts graftUrl and clickTrackingParams into payload, continuation into rootMap
 * and the page url as referer, then BaseRequestBuilder.build wraps them into the body sent to the
 * next endpoint. On a more page, a value not yet stored for the url gives an empty string, not
 * null.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.list

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.IRequestCommentListParam
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap

/**
 * Builds the POST for a comment list page. The first page sends the param's continuation and
 * tracking params; a more page sends the ones CommentListParser stored for the url.
 */
class CommentListRequest : BaseRequestBuilder<IRequestCommentListParam>(), RequestBuilder<IRequestCommentListParam> {

    override fun fillRequestParams(requestParam: IRequestCommentListParam) {
        var continuation = requestParam.continuation
        var clickTrackingParams = requestParam.clickTrackingParams
        if (requestParam.isRequestMore) {
            // Example: url u reads key "comment_continuation_" + u; with no entry, an empty
            // continuation is sent.
            continuation = YoutubeParamsMap.getInstance()[YoutubeParamsMap.COMMENT_CONTINUATION + requestParam.url] ?: ""
            clickTrackingParams = YoutubeParamsMap.getInstance()[YoutubeParamsMap.COMMENT_CLICK_TRACKING_PARAMS + requestParam.url] ?: ""
        }
        // Lands in context.client beside clientName and clientVersion.
        payload["graftUrl"] = requestParam.url
        payload["clickTrackingParams"] = clickTrackingParams
        // Always set, so rootMap is never empty and build always attaches a JSON body and
        // content-type.
        rootMap["continuation"] = continuation
        specialHeader["referer"] = requestParam.url
    }

    override fun createRequest(requestParam: IRequestCommentListParam): HotFixRequest {
        // The next endpoint rather than postRequestUrl's browse one; the key is read from config
        // on each call.
        return HotFixRequest("https://www.youtube.com/youtubei/v1/next?key=$requestKey", HotFixRequestMethod.POST)
    }
}
