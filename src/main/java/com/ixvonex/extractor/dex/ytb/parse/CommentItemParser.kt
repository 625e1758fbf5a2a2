package com.ixvonex.extractor.dex.ytb.parse

import com.ixvonex.extractor.base.ytb.model.channel.IChannelTabInfo
import com.ixvonex.extractor.dex.common.util.JsonPathUtils
import com.ixvonex.extractor.dex.ytb.parse.bean.VideoItem
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.ChannelTabInfo
import com.ixvonex.extractor.dex.ytb.parse.bean.comment.CommentItem
import org.json.JSONArray
import org.json.JSONObject

/** Reads the renderers that several pages share: sub-menu items, runs of text, videos and comments. */
object CommentItemParser {

    /** Sub-menu items (content types or sort orders); an empty text gives an empty list. */
    @JvmStatic
    fun parseTabInfoList(json: String): List<IChannelTabInfo> {
        if (json.isEmpty()) {
            return emptyList()
        }
        val array = JSONArray(json)
        return (0 until array.length()).map { i ->
            val item = array.getJSONObject(i)
            val endpoint = item.optJSONObject("endpoint") ?: item.optJSONObject("navigationEndpoint")
            ChannelTabInfo(
                item.optString("title"),
                item.optBoolean("selected"),
                JsonPathUtils.getValue("commandMetadata.webCommandMetadata.url", endpoint),
                JsonPathUtils.getValue("browseEndpoint.browseId", endpoint),
                JsonPathUtils.getValue("browseEndpoint.params", endpoint)
            )
        }
    }

    /** Joins the text of a runs array; an empty text gives "". */
    @JvmStatic
    fun parseRunsText(json: String): String {
        if (json.isEmpty()) {
            return ""
        }
        val runs = JSONArray(json)
        return (0 until runs.length()).joinToString("") { runs.getJSONObject(it).optString("text") }
    }

    /** A grid video item, or null for an item that is no video. */
    @JvmStatic
    fun parseVideoItem(obj: JSONObject): VideoItem? {
        val video = obj.optJSONObject("gridVideoRenderer") ?: return null
        return VideoItem(
            video.optString("videoId"),
            parseRunsText(JsonPathUtils.getValue("title.runs", video)),
            JsonPathUtils.getValue("thumbnail.thumbnails.url", video),
            JsonPathUtils.getValue("thumbnailOverlays.thumbnailOverlayTimeStatusRenderer.text.simpleText", video),
            JsonPathUtils.getValue("viewCountText.simpleText", video),
            JsonPathUtils.getValue("publishedTimeText.simpleText", video)
        )
    }

    /** A commentRenderer's JSON text to a comment; [url] is kept with it. */
    @JvmStatic
    fun parseCommentItem(json: String, url: String): CommentItem {
        val comment = JSONObject(json)
        return CommentItem(
            comment.optString("commentId"),
            JsonPathUtils.getValue("authorText.simpleText", comment),
            parseRunsText(JsonPathUtils.getValue("contentText.runs", comment)),
            parseRunsText(JsonPathUtils.getValue("publishedTimeText.runs", comment)),
            JsonPathUtils.getValue("voteCount.simpleText", comment),
            comment.optInt("replyCount"),
            url
        )
    }
}
