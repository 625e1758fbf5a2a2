/*
 * Parses the JSON object response for one page of replies, reading the items under
 * onResponseReceivedEndpoints.appendContinuationItemsAction.continuationItems. parseReplies first
 * clears the comment's stored MORE token. parseCommentItems then walks the items: a
 * continuationItemRenderer stores the next-page token and tracking params, and a commentRenderer
 * becomes a reply item. hasMoreComments is read from that map entry afterwards, so the order is
 * remove, parse, then read. Missing items give an ErrorResponse with the caller's code and the
 * object re-serialized.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.replies.first

import android.text.TextUtils
import com.ixvonex.extractor.base.ytb.model.IBaseResponse
import com.ixvonex.extractor.base.ytb.model.ICommentItem
import com.ixvonex.extractor.base.ytb.model.IComments
import com.ixvonex.extractor.base.ytb.model.param.comment.IRequestCommentReplyListParam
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

class CommentRepliesParser : BaseParser<IRequestCommentReplyListParam, IComments>() {

    /**
     * The fallback path passes -440100 and the primary path passes -440000, so the error code
     * shows which path failed.
     */
    override fun parseFallbackResponse(
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        return parseReplies(
            -440100,
            requestParam,
            response
        )
    }

    override fun parseResponse(
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        return parseReplies(-440000, requestParam, response)
    }

    override fun createErrorResponse(code: Int, msg: String, response: String): BaseResponse<IComments> {
        return ErrorResponse(code,msg,Comments(),response)
    }

    private fun parseReplies(
        code: Int,
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        // The org.json constructor throws JSONException when the text is not a JSON object, and
        // nothing here catches it.
        val responseJson = JSONObject(response)
        val contents =
            JsonPathUtils.getValue(
                "onResponseReceivedEndpoints.appendContinuationItemsAction.continuationItems",
                responseJson
            )
        // A missing path or an empty value both take the error branch.
        return if (contents.isNullOrEmpty()) {
            createErrorResponse(code,"contents is empty",responseJson.toString())
        } else {
            // This throws if the value at the path is not JSON array text.
            val contentArray = JSONArray(contents)
            // Without this removal, a token from the previous page would survive a page that has
            // no continuation item, and hasMoreComments would stay true on the last page.
            YoutubeParamsMap.getInstance().remove(YoutubeParamsMap.MORE_CONTINUATION_KEY + requestParam.commentId)
            val commentList: List<ICommentItem> =
                parseCommentItems(contentArray, requestParam)
            // hasChannel comes from ChannelInfo JSON kept in preferences; an empty stored string
            // gives null, and hasChannel falls back to false.
            val channelInfoUaJson = PreferenceUtils.getString("channel_info_ua_key")
            val channelInfoUaBean =
                if (TextUtils.isEmpty(channelInfoUaJson)) null else JsonConverter.fromJson(
                    channelInfoUaJson,
                    ChannelInfo::class.java
                )
            val hasChannel = if (channelInfoUaBean != null) channelInfoUaBean.hasChannel else false

            val comments = Comments()
            // A reply page has no count, reply link or sort options, so these are set to fixed
            // empty values.
            comments.commentCount = "0"
            comments.hasChannel = hasChannel
            comments.replyUrl = ""
            comments.replyParams = ""
            comments.replyTrackingParams = ""
            // This relies on parseCommentItems having already stored the "more" token for this
            // commentId. The previous page's token was removed before parsing.
            comments.hasMoreComments = !TextUtils.isEmpty(
                YoutubeParamsMap.getInstance()
                    .get(YoutubeParamsMap.MORE_CONTINUATION_KEY + requestParam.commentId)
            )
            comments.commentList = commentList
            comments.sortTypeList = ArrayList()
            SuccessResponse(comments)
        }
    }

    /**
     * A non-empty continuationItemRenderer takes priority, so that element only updates the tokens
     * and no comment is parsed from it. For example, [comment A, comment B, continuation C]
     * returns [A, B] and stores C's token. Elements with neither key are skipped.
     */
    private fun parseCommentItems(
        array: JSONArray,
        requestParam: IRequestCommentReplyListParam
    ): MutableList<ICommentItem> {
        val list = mutableListOf<ICommentItem>()
        for (index in 0 until array.length()) {
            val itemJson = array.getJSONObject(index)
            val continuationItem = JsonPathUtils.getValue(
                "continuationItemRenderer",
                itemJson
            )
            // If more than one continuation item appears, each call overwrites the tokens, so the
            // last one stored wins.
            if (continuationItem.length > 0) {
                storeContinuationTokens(JSONObject(continuationItem), requestParam.commentId)
            } else {
                val commentJson = JsonPathUtils.getValue("commentRenderer", itemJson)
                if (!TextUtils.isEmpty(commentJson)) {
                    list.add(CommentItemParser.parseCommentItem(commentJson, requestParam.commentId))
                }
            }
        }
        return list
    }

    /**
     * This overwrites both MORE_* entries on every continuation item. A missing path stores
     * the "" that getValue returns for it, replacing the earlier token.
     */
    private fun storeContinuationTokens(jsonObject: JSONObject, commentId: String) {
        val token = JsonPathUtils.getValue(
            "button.buttonRenderer.command.continuationCommand.token",
            jsonObject
        )
        val trackingParams = JsonPathUtils.getValue(
            "button.buttonRenderer.command.clickTrackingParams",
            jsonObject
        )

        YoutubeParamsMap.getInstance()
            .put(YoutubeParamsMap.MORE_CONTINUATION_KEY + commentId, token)
        YoutubeParamsMap.getInstance()
            .put(YoutubeParamsMap.MORE_TRACKING_KEY + commentId, trackingParams)
    }
}
