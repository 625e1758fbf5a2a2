/*
 * Builds the POST request for a later page of replies to one comment, using tokens that the
 * parsers saved in YoutubeParamsMap. fillRequestParams merges referer headers for the video into
 * the common headers. createRequest puts the continuation token and tracking params into the URL
 * query and the session token into the form body. Each token falls back to "" when nothing is
 * stored under its key.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.replies.continuation

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.comment.IRequestCommentReplyListParam
import com.ixvonex.extractor.dex.common.util.RequestHeaderUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap

class CommentRepliesContinuationRequest :
    BaseRequestBuilder<IRequestCommentReplyListParam>(),
    RequestBuilder<IRequestCommentReplyListParam> {

    override fun fillRequestParams(requestParam: IRequestCommentReplyListParam) {
        val headerMap = RequestHeaderUtils.getCommonHeaders(requestParam)
        headerMap.put("referer", requestParam.videoUrl)
        headerMap.put("x-spf-previous", requestParam.videoUrl)
        headerMap.put("x-spf-referer", requestParam.videoUrl)
        // This merges into specialHeader instead of replacing it, so headers already there stay
        // unless one of these keys overwrites them.
        specialHeader.putAll(headerMap)
    }

    override fun createRequest(requestParam: IRequestCommentReplyListParam): HotFixRequest {
        // The REPLY_* entries hold the tokens for the first reply page; when isRequestMore is set,
        // the MORE_* entries saved by the parsers replace them below.
        var continuation = YoutubeParamsMap.getInstance().get(
            YoutubeParamsMap.REPLY_CONTINUATION_KEY + requestParam.commentId
        ) ?: ""
        var clickTrackingParams = YoutubeParamsMap.getInstance().get(
            YoutubeParamsMap.REPLY_TRACKING_KEY + requestParam.commentId
        ) ?: ""
        // The session token is keyed by video URL, not comment id, so all comments on one video
        // share it.
        val sessionToken =
            YoutubeParamsMap.getInstance().get(YoutubeParamsMap.SESSION_TOKEN_KEY + requestParam.videoUrl) ?: ""

        if (requestParam.isRequestMore) {
            continuation = YoutubeParamsMap.getInstance().get(
                YoutubeParamsMap.MORE_CONTINUATION_KEY + requestParam.commentId
            ) ?: ""

            clickTrackingParams = YoutubeParamsMap.getInstance().get(
                YoutubeParamsMap.MORE_TRACKING_KEY + requestParam.commentId
            ) ?: ""
        }
        // The same token value goes into both ctoken and continuation, and tracking params go into
        // itct.
        val url = "https://www.youtube.com/comment_service_ajax?action_get_comment_replies=1&pbj=1&ctoken=" +
                "$continuation&continuation=$continuation&itct=$clickTrackingParams"

        val hotFixRequest = HotFixRequest(url, HotFixRequestMethod.POST)
        val requestBody = HotFixRequest.HotFixRequestBody()
        val bodyParams = mutableMapOf(
            Pair("session_token", sessionToken)
        )
        requestBody.setBodyParams(bodyParams)
        hotFixRequest.setRequestBody(requestBody)
        return hotFixRequest
    }
}
