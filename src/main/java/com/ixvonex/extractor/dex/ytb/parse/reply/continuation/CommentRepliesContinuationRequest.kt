/*
 * Builds the POST request that fetches a comment's replies from the comment service endpoint,
 * using tokens that parsers stored in YoutubeParamsMap. fillRequestParams adds headers tied to the
 * video page. createRequest picks the reply or more-replies token for the comment and sends the
 * video's session token as a body parameter.
 */
package com.ixvonex.extractor.dex.ytb.parse.reply.continuation

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.notification.IRequestNotifyCommentReplyListParam
import com.ixvonex.extractor.dex.common.util.RequestHeaderUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap

class CommentRepliesContinuationRequest :
    BaseRequestBuilder<IRequestNotifyCommentReplyListParam>(),
    RequestBuilder<IRequestNotifyCommentReplyListParam> {
    override fun fillRequestParams(requestParam: IRequestNotifyCommentReplyListParam) {
        // Common headers are merged into the inherited specialHeader, and all three page-related
        // headers take the video URL.
        val header: MutableMap<String, String> = RequestHeaderUtils.getCommonHeaders(requestParam)
        header["referer"] = requestParam.videoUrl
        header["x-spf-previous"] = requestParam.videoUrl
        header["x-spf-referer"] = requestParam.videoUrl
        specialHeader.putAll(header)
    }

    /**
     * A value missing from the map becomes an empty string, so the request is still built.
     */
    override fun createRequest(requestParam: IRequestNotifyCommentReplyListParam): HotFixRequest {
        var replyToken =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.REPLY_TOKEN_KEY + requestParam.commentId]
                ?: ""
        var replyClickTrackingParams =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.REPLY_CLICK_TRACKING_KEY + requestParam.commentId]
                ?: ""
        val sessionToken =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.SESSION_TOKEN_KEY + requestParam.videoUrl]
                ?: ""
        // For a follow-up page the MORE keys replace the reply keys. If no MORE token is stored,
        // the token becomes empty; it does not fall back to the first reply token.
        if (requestParam.isRequestMore) {
            replyToken =
                YoutubeParamsMap.getInstance()[YoutubeParamsMap.MORE_TOKEN_KEY + requestParam.commentId]
                    ?: ""
            replyClickTrackingParams =
                YoutubeParamsMap.getInstance()[YoutubeParamsMap.MORE_CLICK_TRACKING_KEY + requestParam.commentId]
                    ?: ""
        }
        // The same token fills both the ctoken and the continuation query parameters.
        val url = ("https://www.youtube.com/comment_service_ajax?action_get_comment_replies=1&pbj=1&ctoken=" + replyToken + "&continuation=" + replyToken + "&itct=" + replyClickTrackingParams)
        val request = HotFixRequest(url, HotFixRequestMethod.POST)
        val body = HotFixRequest.HotFixRequestBody()
        body.setBodyParams(mutableMapOf<String, String>("session_token" to sessionToken))
        request.setRequestBody(body)
        return request
    }
}
