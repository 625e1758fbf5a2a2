/*
 * Parses a reply-continuation response for one comment into a Comments result, and records the
 * next page's continuation token and tracking params in the shared YoutubeParamsMap, keyed by
 * comment id. Both parse entry points feed one routine and differ only in the error code they
 * report. The routine finds the continuation block in the response array, stores its paging
 * values, then builds the result from the contents array and the channel flag cached in
 * preferences. hasMoreComments is read back from the map after that store, so the store must come
 * first.
 */
package com.ixvonex.extractor.dex.ytb.parse.reply.continuation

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

class CommentRepliesContinuationParser :
    BaseParser<IRequestNotifyCommentReplyListParam, IComments>() {

    /**
     * Fallback responses report failures with code -370100, and the normal path below uses
     * -370000.
     */
    override fun parseFallbackResponse(
        requestParam: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> =
        parseContinuation(-370100, requestParam, response)

    override fun parseResponse(
        requestParam: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> =
        parseContinuation(-370000, requestParam, response)

    /**
     * Error results carry an empty Comments object plus the raw response text.
     */
    override fun createErrorResponse(
        code: Int,
        msg: String,
        response: String
    ): BaseResponse<IComments> =
        ErrorResponse<IComments>(
            code,
            msg,
            Comments(),
            response
        )

    private fun parseContinuation(
        errorCode: Int,
        param: IRequestNotifyCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        var continuationContentsStr = ""

        // The response must be a JSON array; org.json throws JSONException here otherwise, and
        // this method does not catch it.
        val responseArray = JSONArray(response)

        // Use the first entry that carries reply continuation contents
        if (responseArray.length() > 0) {
            for (i in 0 until responseArray.length()) {
                continuationContentsStr = JsonPathUtils.getValue(
                    "response.continuationContents.commentRepliesContinuation",
                    responseArray.get(i)
                )
                if (!TextUtils.isEmpty(continuationContentsStr)) {
                    break
                }
            }
        }

        if (TextUtils.isEmpty(continuationContentsStr)) {
            return createErrorResponse(
                errorCode, "itemSectionContinuation is empty", response
            )
        }

        val repliesContinuation = JSONObject(continuationContentsStr)
        // Paging values are stored before the contents check, so a page without contents still
        // updates this comment's token.
        saveContinuationParams(repliesContinuation, param.commentId)
        val contentArray = repliesContinuation.optJSONArray("contents")
        if (contentArray == null) {
            return createErrorResponse(
                errorCode,
                "contentArray is empty",
                response
            )
        }
        // An empty channel-info preference or a null conversion leaves hasChannel false.
        val channelInfoStr =
            PreferenceUtils.getString("channel_info_ua_key")
        val channelInfo = if (!TextUtils.isEmpty(channelInfoStr)) {
            JsonConverter.fromJson(channelInfoStr, ChannelInfo::class.java)
        } else null
        val commentBean = Comments()
        commentBean.hasChannel = channelInfo?.hasChannel ?: false
        // A reply page parses no count and no nested reply link, so these fields get fixed values.
        commentBean.commentCount = "0"
        commentBean.replyUrl = ""
        commentBean.replyParams = ""
        commentBean.replyTrackingParams = ""
        // Reads back the token stored by saveContinuationParams above; an empty or absent value
        // reports no more replies.
        val contToken = YoutubeParamsMap.getInstance().get(YoutubeParamsMap.CONTINUATION_TOKEN_KEY + param.commentId)
        commentBean.hasMoreComments = !TextUtils.isEmpty(contToken)
        commentBean.commentList = parseCommentItems(contentArray, param)
        commentBean.sortTypeList = ArrayList()
        return SuccessResponse(commentBean)
    }

    /**
     * Keeps only entries with a commentRenderer, in response order, each parsed with the request's
     * videoUrl. For example, contents holding a comment, a non-comment entry and a comment give
     * two items. getJSONObject throws if an element is not an object.
     */
    fun parseCommentItems(
        contentArray: JSONArray,
        requestParam: IRequestNotifyCommentReplyListParam
    ): List<ICommentItem> {
        val items: MutableList<ICommentItem> = ArrayList()
        for (i in 0 until contentArray.length()) {
            val commentItem = contentArray.getJSONObject(i)
            val commentRenderStr = JsonPathUtils.getValue("commentRenderer", commentItem)
            if (!TextUtils.isEmpty(commentRenderStr)) {
                items.add(CommentItemParser.parseCommentItem(commentRenderStr, requestParam.videoUrl))
            }
        }
        return items
    }

    // Remembers the token and tracking params of the next continuation page
    private fun saveContinuationParams(
        repliesContinuation: JSONObject,
        commentId: String?
    ) {
        val contToken = JsonPathUtils.getValue(
            "continuations.nextContinuationData.continuation",
            repliesContinuation
        )
        val contClickTrackingParams = JsonPathUtils.getValue(
            "continuations.nextContinuationData.clickTrackingParams",
            repliesContinuation
        )
        // Both keys are written on every call, replacing the previous page's values; a null
        // commentId is concatenated as the text null, so all such calls share one key.
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.CONTINUATION_TOKEN_KEY + commentId, contToken)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.CONTINUATION_CLICK_TRACKING_KEY + commentId, contClickTrackingParams)
    }

}
