/*
 * Builds the POST request for a comment's reply page. fillRequestParams puts the continuation
 * token, click-tracking params and video URL into the inherited request body maps and sets
 * headers. createRequest forms the URL from the reply path stored for the comment and the request
 * key.
 */
package com.ixvonex.extractor.dex.ytb.parse.reply.notify

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.notification.IRequestNotifyCommentReplyListParam
import com.ixvonex.extractor.dex.common.util.RequestHeaderUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap

import java.util.LinkedHashMap

class NotifyCommentRepliesRequest :
    BaseRequestBuilder<IRequestNotifyCommentReplyListParam>(),
    RequestBuilder<IRequestNotifyCommentReplyListParam> {
    override fun fillRequestParams(requestParam: IRequestNotifyCommentReplyListParam) {
        var replyToken =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.REPLY_TOKEN_KEY + requestParam.commentId]
                ?: ""
        var replyClickTrackingParams =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.REPLY_CLICK_TRACKING_KEY + requestParam.commentId]
                ?: ""
        // For a follow-up page the MORE keys replace the reply keys. A missing MORE value gives an
        // empty string, not the first-page value.
        if (requestParam.isRequestMore) {
            replyToken =
                YoutubeParamsMap.getInstance()[YoutubeParamsMap.MORE_TOKEN_KEY + requestParam.commentId]
                    ?: ""
            replyClickTrackingParams =
                YoutubeParamsMap.getInstance()[YoutubeParamsMap.MORE_CLICK_TRACKING_KEY + requestParam.commentId]
                    ?: ""
        }
        payload["graftUrl"] = requestParam.videoUrl
        payload["clickTrackingParams"] = replyClickTrackingParams
        rootMap["continuation"] = replyToken
        // specialHeader is replaced, not merged, by a fresh header map whose referer is the video
        // URL.
        val headers = RequestHeaderUtils.getRequestHeaders(requestParam, LinkedHashMap()) as MutableMap<String, String?>
        headers["referer"] = requestParam.videoUrl
        specialHeader = headers
    }

    override fun createRequest(requestParam: IRequestNotifyCommentReplyListParam): HotFixRequest {
        // With no stored reply path, the URL becomes the site root followed directly by the key
        // query.
        val replyUrl =
            YoutubeParamsMap.getInstance()[YoutubeParamsMap.REPLY_URL_KEY + requestParam.commentId]
                ?: ""
        return HotFixRequest(
            "https://www.youtube.com" + replyUrl + "?key=" + requestKey,
            HotFixRequestMethod.POST
        )
    }
}
