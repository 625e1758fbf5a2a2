/*
 * Parses comment-list responses into a Comments object. On the first page the header slot supplies
 * the comment count, the reply-posting endpoint, the has-channel flag and the sort types, and the
 * body slot supplies the comments. Follow-up pages supply only comments. The page continuation is
 * stored in YoutubeParamsMap under the request url, and each comment's reply continuation is
 * stored under its comment id. Whether a page token exists after parsing decides hasMoreComments.
 * The has-channel state is also saved in preferences, so later responses without the zeroStep
 * block reuse the last known value.
 */
package com.ixvonex.extractor.dex.ytb.parse.comment.list

import android.text.TextUtils
import com.ixvonex.extractor.base.ytb.model.IBaseResponse
import com.ixvonex.extractor.base.ytb.model.ICommentItem
import com.ixvonex.extractor.base.ytb.model.IComments
import com.ixvonex.extractor.base.ytb.model.param.IRequestCommentListParam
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

class CommentListParser : BaseParser<IRequestCommentListParam, IComments> () {
    override fun parseFirstPage(requestParam: IRequestCommentListParam, response: String): IBaseResponse<IComments> {
        val jsonObject = JSONObject(response)
        val headerJsonString = JsonPathUtils.getValue("onResponseReceivedEndpoints", jsonObject)
        if (headerJsonString.isNullOrEmpty()) {
            return createErrorResponse(-250000, "contents is empty", jsonObject.toString())
        }
        // The stored page token is cleared before parsing, so only a token found in this response
        // can make hasMoreComments true.
        YoutubeParamsMap.getInstance().remove(YoutubeParamsMap.COMMENT_CONTINUATION + requestParam.url)
        val data = Comments()
        // When the response has no header slot, the result carries these defaults: empty strings
        // and false.
        var commentCount = ""
        var hasChannel = false
        var replyUrl = ""
        var replyParams = ""
        var replyTrackingParams = ""
        val headerArray = JSONArray(headerJsonString)
        for (i in 0 until headerArray.length()) {
            val header = headerArray.getJSONObject(i).optJSONObject("reloadContinuationItemsCommand")
            if (header != null) {
                // Each endpoint is dispatched on its slot. Entries without
                // reloadContinuationItemsCommand, or with any other slot, are skipped. If there is
                // no body slot, the comment list is never set.
                when (header.optString("slot")) {
                    "RELOAD_CONTINUATION_SLOT_HEADER" -> {
                        val commentsCountInfo = JsonPathUtils.getValue("continuationItems.commentsHeaderRenderer.commentsCount.runs", header)
                        commentCount = CommentItemParser.parseRunsText(commentsCountInfo)
                        val createCommentCommandInfo = JsonPathUtils.getValue("continuationItems.commentsHeaderRenderer.createRenderer.commentSimpleboxRenderer.submitButton.buttonRenderer.serviceEndpoint", header)
                        // The reply url, params and tracking params are filled only when the
                        // submit button's service endpoint exists; otherwise they stay empty.
                        if (createCommentCommandInfo.isNotEmpty()) {
                            val jsonObject = JSONObject(createCommentCommandInfo)
                            replyUrl = JsonPathUtils.getValue("commandMetadata.webCommandMetadata.apiUrl", jsonObject)
                            replyParams = JsonPathUtils.getValue("createCommentEndpoint.createCommentParams", jsonObject)
                            replyTrackingParams = jsonObject.optString("clickTrackingParams")
                        }
                        hasChannel = resolveHasChannel(header)
                        // An exception while reading the sort menu is swallowed so the rest of the
                        // header still applies. In that case the sort type list is left unset.
                        try {
                            data.setSortTypeList(parseSortTypes(header))
                        } catch (ignore: Throwable) {
                        }
                    }
                    "RELOAD_CONTINUATION_SLOT_BODY" -> {
                        data.setCommentList(parseComments(header, requestParam))
                    }
                }
            }
        }
        data.setCommentCount(commentCount)
        data.setHasChannel(hasChannel)
        data.setReplyUrl(replyUrl)
        data.setReplyParams(replyParams)
        data.setReplyTrackingParams(replyTrackingParams)
        // This is read back after parseComments has run, so it reflects a token stored while
        // parsing this body. The earlier token for the url was removed above, so a response with
        // no continuation item reports no more comments.
        val tokens = YoutubeParamsMap.getInstance().get(YoutubeParamsMap.COMMENT_CONTINUATION + requestParam.url)
        data.setHasMoreComments(!TextUtils.isEmpty(tokens))
        return SuccessResponse(ret = data)
    }

    /**
     * If appendContinuationItemsAction is missing, this returns -250000 "no more contents". As on
     * the first page, the url's token is removed first, so hasMoreComments is true only if
     * parseComments stores a new token from these items.
     */
    override fun parseNextPage(requestParam: IRequestCommentListParam, response: String): IBaseResponse<IComments> {
        val jsonObject = JSONObject(response)
        val bodyJsonString = JsonPathUtils.getValue("onResponseReceivedEndpoints.appendContinuationItemsAction", jsonObject)
        if (bodyJsonString.isNullOrEmpty()) {
            return createErrorResponse(-250000, "no more contents", jsonObject.toString())
        }
        YoutubeParamsMap.getInstance().remove(YoutubeParamsMap.COMMENT_CONTINUATION + requestParam.url)
        val contentObj = JSONObject(bodyJsonString)
        val commentList = parseComments(contentObj, requestParam)
        val data = Comments()
        data.setCommentList(commentList)
        val tokens = YoutubeParamsMap.getInstance().get(YoutubeParamsMap.COMMENT_CONTINUATION + requestParam.url)
        data.setHasMoreComments(!TextUtils.isEmpty(tokens))
        return SuccessResponse(ret = data)
    }

    /**
     * Each sub-menu item becomes a SortType carrying its title, continuation token and tracking
     * params. The list is empty when the header has no sort menu.
     */
    private fun parseSortTypes(headerJsonObject: JSONObject): List<IComments.ISortType> {
        val result = arrayListOf<IComments.ISortType>()
        val sortMenuJsonString = JsonPathUtils.getValue("continuationItems.commentsHeaderRenderer.sortMenu.sortFilterSubMenuRenderer.subMenuItems", headerJsonObject)
        if (!sortMenuJsonString.isNullOrEmpty()) {
            val sortMenuJsonArray = JSONArray(sortMenuJsonString)
            for (i in 0 until sortMenuJsonArray.length()) {
                val sortJson = sortMenuJsonArray.getJSONObject(i)
                val title = sortJson.optString("title")
                val continuation = JsonPathUtils.getValue("serviceEndpoint.continuationCommand.token", sortJson)
                val clickTrackingParams = JsonPathUtils.getValue("serviceEndpoint.continuationCommand.command.clickTrackingParams", sortJson)
                result.add(Comments.SortType().apply {
                    setTitle(title)
                    setContinuation(continuation)
                    setClickTrackingParams(clickTrackingParams)
                })
            }
        }
        return result
    }

    /**
     * Both page kinds use this method, because the body-slot command and
     * appendContinuationItemsAction both keep their entries under continuationItems. An entry with
     * continuationItemRenderer marks the next page, and its token is saved under the request url.
     * Otherwise a commentRenderer inside commentThreadRenderer becomes an item. Entries with
     * neither are dropped.
     */
    private fun parseComments(headerJsonObject: JSONObject, requestParam: IRequestCommentListParam): List<ICommentItem> {
        val contentsJsonString = JsonPathUtils.getValue("continuationItems", headerJsonObject)
        val items = arrayListOf<ICommentItem>()
        if (!contentsJsonString.isNullOrEmpty()) {
            val contentsJsonArray = JSONArray(contentsJsonString)
            for (i in 0 until contentsJsonArray.length()) {
                val contentJson = contentsJsonArray.getJSONObject(i)
                val continuationItemRenderer: String = JsonPathUtils.getValue("continuationItemRenderer", contentJson)
                if (continuationItemRenderer.isNotEmpty()) {
                    saveCommentTokens(JSONObject(continuationItemRenderer), requestParam.url)
                } else {
                    val commentRendererJsonString = JsonPathUtils.getValue("commentThreadRenderer.comment.commentRenderer", contentJson)
                    if (!TextUtils.isEmpty(commentRendererJsonString)) {
                        val commentItem = CommentItemParser.parseCommentItem(commentRendererJsonString, requestParam.url)
                        val continuationItemRenderer = JsonPathUtils.getValue("commentThreadRenderer.replies.commentRepliesRenderer.contents.continuationItemRenderer", contentJson)
                        if (!TextUtils.isEmpty(continuationItemRenderer)) {
                            // The reply continuation is keyed by comment id, so a later reply
                            // request can look up the url, token and tracking params for that
                            // comment.
                            saveContinuationTokens(JSONObject(continuationItemRenderer), commentItem.id)
                        }
                        items.add(commentItem)
                    }
                }
            }
        }
        return items
    }

    /**
     * If the zeroStep block is absent, the user is treated as having a channel. If it is present,
     * the ChannelInfo last saved in preferences is deserialized, and a null result falls back to
     * hasChannel false. In every case the result is written back under "channel_info_ua_key".
     */
    private fun resolveHasChannel(headerJsonObject: JSONObject): Boolean {
        val zeroStepJsonString = JsonPathUtils.getValue("continuationItems.commentsHeaderRenderer.createRenderer.commentSimpleboxRenderer.zeroStep", headerJsonObject)
        val channelInfo = if (TextUtils.isEmpty(zeroStepJsonString)) {
            ChannelInfo().apply {
                setHasChannel(true)
            }
        } else {
            val json = PreferenceUtils.getString("channel_info_ua_key")
            if (TextUtils.isEmpty(json)) {
                ChannelInfo()
            }
            (JsonConverter.fromJson(json, ChannelInfo::class.java) ?: ChannelInfo().apply {
                setHasChannel(false)
            })
        }
        PreferenceUtils.putString("channel_info_ua_key", JsonConverter.toJson(channelInfo))
        return channelInfo.getHasChannel()
    }

    private fun saveCommentTokens(continuationItemRendererJsonObject: JSONObject, url: String) {
        // If a page has several continuation items, each call overwrites the url's token and
        // tracking params, so the last one is kept.
        val currentContinuation = JsonPathUtils.getValue("continuationEndpoint.continuationCommand.token", continuationItemRendererJsonObject)
        val currentClickTrackingParams = JsonPathUtils.getValue("continuationEndpoint.clickTrackingParams", continuationItemRendererJsonObject)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.COMMENT_CONTINUATION + url, currentContinuation)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.COMMENT_CLICK_TRACKING_PARAMS + url, currentClickTrackingParams)
    }

    private fun saveContinuationTokens(continuationItemRendererJsonObject: JSONObject, commentId: String) {
        val currentReplyUrl = JsonPathUtils.getValue("continuationEndpoint.commandMetadata.webCommandMetadata.apiUrl", continuationItemRendererJsonObject)
        val currentContinuation = JsonPathUtils.getValue("continuationEndpoint.continuationCommand.token", continuationItemRendererJsonObject)
        val currentClickTrackingParams = JsonPathUtils.getValue("continuationEndpoint.clickTrackingParams", continuationItemRendererJsonObject)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.COMMENT_REPLY_URL + commentId, currentReplyUrl)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.COMMENT_REPLY_CONTINUATION + commentId, currentContinuation)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.COMMENT_REPLY_CLICK_TRACKING_PARAMS + commentId, currentClickTrackingParams)
    }

    /**
     * An error response carries an empty Comments together with the raw response text.
     */
    override fun createErrorResponse(code: Int, msg: String, response: String): BaseResponse<IComments> {
        return ErrorResponse(code, msg, Comments(), response)
    }
}
