/*
 * Parses a later page of replies to one comment from a JSON array of response objects and returns
 * a Comments result. parseContinuationReplies takes the first element that holds
 * commentRepliesContinuation. storeContinuationTokens then saves that element's next-page token
 * and tracking params in the shared YoutubeParamsMap, keyed by comment id. parseCommentItems
 * builds the reply list from its contents. hasMoreComments is read back from that same map entry,
 * so the tokens must be stored before it is set. A response with no content, or content with no
 * contents array, gives an ErrorResponse with the caller's code and the array text.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.replies.continuation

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

class CommentRepliesContinuationParser : BaseParser<IRequestCommentReplyListParam, IComments>() {

    /**
     * The fallback path passes -440100 and the primary path passes -440000 to the shared parser,
     * so the code in a failed result shows which path produced it.
     */
    override fun parseFallbackResponse(
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        return parseContinuationReplies(
            -440100,
            requestParam,
            response
        )
    }

    override fun parseResponse(
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        return parseContinuationReplies(-440000, requestParam, response)
    }



    /**
     * Walks the array in order and keeps the first element whose path value is non-empty; later
     * elements are ignored. For example, with [{"other":1},
     * {"response":{"continuationContents":{"commentRepliesContinuation":{...}}}}], index 0 yields
     * "" and the loop goes on, and index 1 yields the content and breaks.
     */
    private fun parseContinuationReplies(
        code: Int,
        requestParam: IRequestCommentReplyListParam,
        response: String
    ): IBaseResponse<IComments> {
        var contentString = ""
        // The org.json constructor throws JSONException when the text is not a JSON array, and
        // nothing here catches it.
        val jsonArray = JSONArray(response)
        // An empty array skips the loop, leaving contentString as "" and leading to the error
        // branch.
        if (jsonArray.length() > 0) {
            for (index in 0 until jsonArray.length()) {
                val itemObject = jsonArray.get(index)
                val path = "response.continuationContents.commentRepliesContinuation"
                contentString = JsonPathUtils.getValue(path, itemObject)
                if (!TextUtils.isEmpty(contentString)) {
                    break
                }
            }
        }

        return if (TextUtils.isEmpty(contentString)) {
            // The error result carries the array re-serialized by org.json, not the original
            // response text.
            createErrorResponse(code,"itemSectionContinuation is empty",jsonArray.toString())
        } else {
            val contentJson = JSONObject(contentString)
            // This must run before hasMoreComments is set below, which reads back the
            // MORE_CONTINUATION_KEY entry written here.
            storeContinuationTokens(contentJson, requestParam.commentId)
            val array = contentJson.optJSONArray("contents")
            if(array != null){
                // hasChannel comes from ChannelInfo JSON kept in preferences; an empty stored
                // string gives a null bean, and hasChannel falls back to false.
                val channelInfoUaJson =
                    PreferenceUtils.getString("channel_info_ua_key")
                val channelInfoUaBean =
                    if (TextUtils.isEmpty(channelInfoUaJson)) null else JsonConverter.fromJson(
                        channelInfoUaJson,
                        ChannelInfo::class.java
                    )
                val hasChannel =
                    if (channelInfoUaBean != null) channelInfoUaBean.hasChannel else false
                val comments = Comments()
                comments.hasChannel = hasChannel
                // A reply page has no count, reply link or sort options of its own, so these are
                // set to fixed empty values.
                comments.commentCount = "0"
                comments.replyUrl = ""
                comments.replyParams = ""
                comments.replyTrackingParams = ""
                // This is true only when this page stored a non-empty next token; a last page
                // stores "", which makes it false.
                comments.hasMoreComments = !TextUtils.isEmpty(
                    YoutubeParamsMap.getInstance()
                        .get(YoutubeParamsMap.MORE_CONTINUATION_KEY + requestParam.commentId)
                )
                comments.commentList = parseCommentItems(array, requestParam)
                comments.sortTypeList = ArrayList()
                SuccessResponse(comments)
            }else{
                createErrorResponse(code,"contentArray is empty",jsonArray.toString())
            }
        }
    }

    override fun createErrorResponse(code: Int, msg: String, response: String): BaseResponse<IComments> {
        return ErrorResponse(code,msg,Comments(),response)
    }

    /**
     * Only elements with a non-empty commentRenderer become items, so the list can be shorter than
     * the array or empty. getJSONObject throws if an element is not a JSON object.
     */
    fun parseCommentItems(
        contentArray: JSONArray,
        requestParam: IRequestCommentReplyListParam
    ): MutableList<ICommentItem> {
        val list = mutableListOf<ICommentItem>()
        for (index in 0 until contentArray.length()) {
            val itemObject = contentArray.getJSONObject(index)
            val itemJson = JsonPathUtils.getValue("commentRenderer", itemObject)
            if (!TextUtils.isEmpty(itemJson)) {
                list.add(CommentItemParser.parseCommentItem(itemJson, requestParam.videoUrl))
            }
        }
        return list
    }

    /**
     * The last page carries no nextContinuationData. getValue returns "" for the missing
     * path, so the stored token is empty and hasMoreComments becomes false.
     */
    private fun storeContinuationTokens(jsonObject: JSONObject, commentId: String) {
        val token = JsonPathUtils.getValue(
            "continuations.nextContinuationData.continuation",
            jsonObject
        )
        val trackingParams = JsonPathUtils.getValue(
            "continuations.nextContinuationData.clickTrackingParams",
            jsonObject
        )

        YoutubeParamsMap.getInstance()
            .put(YoutubeParamsMap.MORE_CONTINUATION_KEY + commentId, token)
        YoutubeParamsMap.getInstance()
            .put(YoutubeParamsMap.MORE_TRACKING_KEY + commentId, trackingParams)
    }
}
