/*
 * Builds the POST request for a page of replies to one comment. The request path comes from the
 * REPLY_URL_KEY entry in YoutubeParamsMap for that comment id. fillRequestParams puts the chosen
 * continuation token in the root map and the video URL and tracking params in the payload. It then
 * replaces the headers with the request headers plus a referer.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.replies.first

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.comment.IRequestCommentReplyListParam
import com.ixvonex.extractor.dex.common.util.RequestHeaderUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap
import java.util.LinkedHashMap

class CommentRepliesFirstRequest :
    BaseRequestBuilder<IRequestCommentReplyListParam>(),
    RequestBuilder<IRequestCommentReplyListParam> {

    override fun fillRequestParams(requestParam: IRequestCommentReplyListParam) {
        // The REPLY_* tokens start the reply list; the isRequestMore branch switches to the MORE_*
        // tokens that CommentRepliesParser stored for the next page.
        var continuation = YoutubeParamsMap.getInstance().get(
            YoutubeParamsMap.REPLY_CONTINUATION_KEY + requestParam.commentId
        ) ?: ""
        var clickTrackingParams = YoutubeParamsMap.getInstance().get(
            YoutubeParamsMap.REPLY_TRACKING_KEY + requestParam.commentId
        ) ?: ""
        if (requestParam.isRequestMore) {
            continuation = YoutubeParamsMap.getInstance().get(
                YoutubeParamsMap.MORE_CONTINUATION_KEY + requestParam.commentId
            ) ?: ""

            clickTrackingParams = YoutubeParamsMap.getInstance().get(
                YoutubeParamsMap.MORE_TRACKING_KEY + requestParam.commentId
            ) ?: ""
        }
        payload.put("graftUrl", requestParam.videoUrl)
        payload.put("clickTrackingParams", clickTrackingParams)
        rootMap["continuation"] = continuation
        val headerMap = RequestHeaderUtils.getRequestHeaders(requestParam, LinkedHashMap()) as MutableMap<String, String?>
        headerMap.put("referer", requestParam.videoUrl)
        // This assigns a new map instead of merging, so any headers already in specialHeader are
        // dropped.
        specialHeader = headerMap
    }

    override fun createRequest(requestParam: IRequestCommentReplyListParam): HotFixRequest {
        val replyUrl = YoutubeParamsMap.getInstance().get(
            YoutubeParamsMap.REPLY_URL_KEY + requestParam.commentId
        ) ?: ""

        // With no stored reply URL the path is "", so the POST goes to the site root with only the
        // key in the query.
        return HotFixRequest("https://www.youtube.com" + replyUrl + "?key=$requestKey", HotFixRequestMethod.POST)
    }
}
