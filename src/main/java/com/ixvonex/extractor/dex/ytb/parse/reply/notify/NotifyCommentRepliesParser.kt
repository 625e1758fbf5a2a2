/*
 * Parses a JSON object response that appends reply items to a comment thread. Comment renderers
 * become items, and a continuation item renderer supplies the next page's token. The more-token
 * entry for the comment is cleared before parsing, refilled by saveContinuationParams when a
 * continuation item appears, and read back afterwards to set hasMoreComments. Channel status comes
 * from channel info cached in preferences. Both parse entry points share one routine and differ
 * only in the error code they report.
 */
package com.ixvonex.extractor.dex.ytb.parse.reply.notify

import android.text.TextUtils

import com.ixvonex.extractor.base.ytb.model.IBaseResponse
import com.ixvonex.extractor.base.ytb.model.ICommentItem
import com.ixvonex.extractor.base.ytb.model.IComments
import com.ixvonex.extractor.base.ytb.model.param.notification.IRequestNotifyCommentReplyListParam
import com.ixvonex.extractor.dex.common.response.BaseResponse
import com.ixvonex.extractor.dex.common.response.ErrorResponse
import com.ixvonex.extractor.dex.common.response.SuccessResponse
import com.ixvonex.extractor.dex.common.util.JsonConverter
import com.ixvonex.extractor.dex.common.util.JsonPathUtils
import com.ixvonex.extractor.dex.common.util.PreferenceUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseParser
import com.ixvonex.extractor.dex.ytb.parse.CommentItemParser
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap
import com.ixvonex.extractor.dex.ytb.parse.bean.account.channel.ChannelInfo
import com.ixvonex.extractor.dex.ytb.parse.bean.comment.Comments

import org.json.JSONArray
import org.json.JSONObject

class NotifyCommentRepliesParser :
    BaseParser<IRequestNotifyCommentReplyListParam, IComments>() {

    /**
     * On failure, fallback parsing reports -370100 and normal parsing reports -370000.
     */
    override fun parseFallbackResponse(
        requestParam: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> = parseReplyList(-370100, requestParam, response)

    override fun parseResponse(
        requestParam: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> =
        parseReplyList(-370000, requestParam, response)

    /**
     * Failures return an empty Comments body with the response text attached.
     */
    override fun createErrorResponse(
        code: Int,
        msg: String,
        response: String
    ): BaseResponse<IComments> {
        return ErrorResponse<IComments>(
            code,
            msg,
            Comments(),
            response
        )
    }

    private fun parseReplyList(
        errorCode: Int,
        param: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        // JSONObject throws JSONException when the response is not a JSON object, and this method
        // does not catch it.
        val jsonRoot = JSONObject(response)
        val contents = JsonPathUtils.getValue(
            "onResponseReceivedEndpoints.appendContinuationItemsAction.continuationItems",
            jsonRoot
        )

        if (contents.isNullOrEmpty()) {
            // The error carries the re-serialized JSON, not the original text.
            return createErrorResponse(
                errorCode,
                "contents is empty",
                jsonRoot.toString()
            )
        }

        // Only the more token is cleared. The more click-tracking entry keeps its older value
        // until a continuation item on this page overwrites it.
        YoutubeParamsMap.getInstance().remove(YoutubeParamsMap.MORE_TOKEN_KEY + param.commentId)
        val comments: List<ICommentItem> = parseCommentItems(
            JSONArray(contents),
            param
        )

        // An empty channel-info preference or a null conversion leaves hasChannel false.
        val channelInfoStr =
            PreferenceUtils.getString("channel_info_ua_key")
        val channelInfo = if (!TextUtils.isEmpty(channelInfoStr)) {
            JsonConverter.fromJson(channelInfoStr, ChannelInfo::class.java)
        } else null

        val commentBean = Comments()
        // Reply pages carry no count or nested reply link, so these fields are fixed placeholders.
        commentBean.commentCount = "0"
        commentBean.hasChannel = channelInfo?.hasChannel ?: false
        commentBean.replyUrl = ""
        commentBean.replyParams = ""
        commentBean.replyTrackingParams = ""
        // This must run after parseCommentItems, because that call stores this token for the page
        // just parsed. The earlier entry was removed before parsing, so a page without a
        // continuationItemRenderer reports no more replies.
        val moreToken = YoutubeParamsMap.getInstance().get(YoutubeParamsMap.MORE_TOKEN_KEY + param.commentId)
        commentBean.hasMoreComments = !TextUtils.isEmpty(moreToken)
        commentBean.commentList = comments
        commentBean.sortTypeList = ArrayList()
        return SuccessResponse(commentBean)
    }

    /**
     * Walks the items in order. A continuation entry stores its token and is skipped, an entry
     * with a commentRenderer becomes an item, and anything else is dropped. For example, two
     * comments followed by a continuation entry give two items and a stored token. With several
     * continuation entries, the last one's values remain.
     */
    private fun parseCommentItems(
        contentArray: JSONArray,
        param: IRequestNotifyCommentReplyListParam
    ): List<ICommentItem> {
        val comments: MutableList<ICommentItem> = ArrayList()
        for (i in 0 until contentArray.length()) {
            val contentItem = contentArray.getJSONObject(i)
            val continuationItemRenderer = JsonPathUtils.getValue(
                "continuationItemRenderer",
                contentItem
            )
            if (continuationItemRenderer.isNotEmpty()) {
                val continuationParamsContainer = JSONObject(continuationItemRenderer)
                saveContinuationParams(continuationParamsContainer, param.commentId)
                continue
            }
            val commentItemRenderer = JsonPathUtils.getValue(
                "commentRenderer",
                contentItem
            )
            if (!TextUtils.isEmpty(commentItemRenderer)) {
                // Items here are parsed with the comment id, not the video URL.
                comments.add(
                    CommentItemParser.parseCommentItem(
                        commentItemRenderer,
                        param.commentId
                    )
                )
            }
        }
        return comments
    }

    // Remembers the token and tracking params used to request the next page of replies
    private fun saveContinuationParams(continuationParamsContainer: JSONObject, commentId: String?) {
        val token = JsonPathUtils.getValue(
            "button.buttonRenderer.command.continuationCommand.token",
            continuationParamsContainer
        )
        val clickTrackingParams = JsonPathUtils.getValue(
            "button.buttonRenderer.command.clickTrackingParams",
            continuationParamsContainer
        )
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.MORE_TOKEN_KEY + commentId, token)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.MORE_CLICK_TRACKING_KEY + commentId, clickTrackingParams)
    }

}
