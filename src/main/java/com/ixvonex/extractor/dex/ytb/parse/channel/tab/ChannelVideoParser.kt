/*
 * Turns a channel's browse response JSON into an IChannelVideoInfo that holds the video list and,
 * on the first page only, the sort menu and the content-type filters. parseFirstPage looks through
 * the tabs for the one whose url ends with "/videos" and passes that tab's grid items to
 * parseVideos. parseNextPage passes appended continuation items to the same method. parseVideos
 * stores the continuation token and click-tracking params in the shared YoutubeParamsMap under the
 * request's browseId. ChannelVideoRequest reads them back from there, so a page must be parsed
 * before the next one is requested.
 */
package com.ixvonex.extractor.dex.ytb.parse.channel.tab

import android.text.TextUtils
import com.ixvonex.extractor.base.ytb.model.IBaseResponse
import com.ixvonex.extractor.base.ytb.model.channel.IChannelTabInfo
import com.ixvonex.extractor.base.ytb.model.channel.tab_video.IChannelVideoInfo
import com.ixvonex.extractor.base.ytb.model.param.channel.IRequestChannelTabParam
import com.ixvonex.extractor.dex.common.response.ErrorResponse
import com.ixvonex.extractor.dex.common.response.SuccessResponse
import com.ixvonex.extractor.dex.common.util.JsonPathUtils
import com.ixvonex.extractor.dex.ytb.parse.BaseParser
import com.ixvonex.extractor.dex.ytb.parse.CommentItemParser
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap
import com.ixvonex.extractor.dex.ytb.parse.bean.VideoItem
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.ChannelSortInfo
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.tab_video.ChannelVideoInfo
import org.json.JSONArray
import org.json.JSONObject

class ChannelVideoParser : BaseParser<IRequestChannelTabParam, IChannelVideoInfo>() {
    override fun parseFirstPage(requestParam: IRequestChannelTabParam, response: String): IBaseResponse<IChannelVideoInfo> {
        val jsonObject = JSONObject(response)
        val videoContentInfo = JsonPathUtils.getValue("contents.twoColumnBrowseResultsRenderer.tabs", jsonObject)
        // Code -240001 covers an empty tabs result, an empty tabs array and a response with no
        // videos tab.
        if (TextUtils.isEmpty(videoContentInfo)) {
            return createErrorResponse(-240001, "content is empty!", jsonObject.toString())
        }
        val videoTabContentJsonArray = JSONArray(videoContentInfo)
        if (videoTabContentJsonArray.length() == 0) {
            return createErrorResponse(-240001, "content is empty!", jsonObject.toString())
        }
        for (i in 0 until videoTabContentJsonArray.length()) {
            val tabJson = videoTabContentJsonArray.getJSONObject(i)
            val tabUrl: String = JsonPathUtils.getValue("tabRenderer.endpoint.commandMetadata.webCommandMetadata.url", tabJson)
            // Only the first matching tab is used, because this branch always returns. For example
            // ".../@name/videos" matches and ".../@name/featured" does not.
            if (tabUrl.endsWith("/videos")) {
                val filterJson: String = JsonPathUtils.getValue("tabRenderer.content.sectionListRenderer.subMenu.channelSubMenuRenderer.contentTypeSubMenuItems", tabJson)
                val tags: List<IChannelTabInfo> = CommentItemParser.parseTabInfoList(filterJson)
                val sortString: String = JsonPathUtils.getValue("tabRenderer.content.sectionListRenderer.subMenu.channelSubMenuRenderer.sortSetting.sortFilterSubMenuRenderer", tabJson)
                val sort = ChannelSortInfo()
                // If there is no sort renderer, or it has no sub-menu items, the ChannelSortInfo
                // stays as constructed, with no title or items set.
                if (sortString.isNotEmpty()) {
                    val sortJson = JSONObject(sortString)
                    val sortFilterString = sortJson.optString("subMenuItems")
                    val sortTags = CommentItemParser.parseTabInfoList(sortFilterString)
                    if (sortTags.isNotEmpty()) {
                        val title = sortJson.optString("title")
                        sort.setTitle(title)
                        sort.setItem(sortTags)
                    }

                }
                val videoJson = JsonPathUtils.getValue("tabRenderer.content.sectionListRenderer.contents.itemSectionRenderer.contents.gridRenderer.items", tabJson)
                // Once the videos tab has been found, a missing or empty grid is reported with
                // code 200 instead of -240001.
                if (TextUtils.isEmpty(videoJson)) {
                    return createErrorResponse(200, "content is empty!", jsonObject.toString())
                }
                val videoArray = JSONArray(videoJson)
                if (videoArray.length() == 0) {
                    return createErrorResponse(200, "content is empty!", jsonObject.toString())
                }
                val videoInfo = ChannelVideoInfo()
                parseVideos(videoArray, videoInfo, requestParam)
                videoInfo.setSort(sort)
                videoInfo.setFilter(tags)
                return SuccessResponse(videoInfo)
            }
        }
        return createErrorResponse(-240001, "content is empty!", jsonObject.toString())
    }

    /**
     * A continuation page carries only items, so this result has no sort or filter set, just the
     * video list and the more-videos flag.
     */
    override fun parseNextPage(requestParam: IRequestChannelTabParam, response: String): IBaseResponse<IChannelVideoInfo> {
        val jsonObject = JSONObject(response)
        val itemsInfo = JsonPathUtils.getValue("onResponseReceivedActions.appendContinuationItemsAction.continuationItems", jsonObject)
        if (TextUtils.isEmpty(itemsInfo)) {
            return createErrorResponse(-240101, "content is empty!", jsonObject.toString())
        }
        val videoListArray = JSONArray(itemsInfo)
        if (videoListArray.length() == 0) {
            return createErrorResponse(-240101, "content is empty!", jsonObject.toString())
        }
        return SuccessResponse(parseVideos(videoListArray, ChannelVideoInfo(), requestParam))
    }

    // Items that are not videos carry the continuation data, which is kept per channel for the next page request.
    private fun parseVideos(data: JSONArray, baseInfo: IChannelVideoInfo, requestParam: IRequestChannelTabParam): IChannelVideoInfo {
        // Each item is tried as a video first. Any item that parseVideoItem rejects is read as a
        // continuation item, so if there are several such items the last one's token wins.
        val videoList = arrayListOf<VideoItem>()
        var continuation = ""
        var clickTrackingParams = ""
        for (i in 0 until data.length()) {
            val itemObject = data.getJSONObject(i)
            val videoItem = CommentItemParser.parseVideoItem(itemObject)
            if (videoItem != null) {
                videoList.add(videoItem)
            } else {
                continuation = JsonPathUtils.getValue("continuationItemRenderer.continuationEndpoint.continuationCommand.token", itemObject)
                clickTrackingParams = JsonPathUtils.getValue("continuationItemRenderer.continuationEndpoint.clickTrackingParams", itemObject)
            }
        }
        // Both values are written even when empty, which replaces the previous page's token for
        // this browseId. An empty token gives hasMoreVideos false here, and the next request then
        // sends an empty continuation.
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.CHANNEL_VIDEO_CONTINUATION + requestParam.browseId, continuation)
        YoutubeParamsMap.getInstance().put(YoutubeParamsMap.CHANNEL_VIDEO_CLICK_TRACKING_PARAMS + requestParam.browseId, clickTrackingParams)
        baseInfo.setHasMoreVideos(!TextUtils.isEmpty(continuation))
        baseInfo.setItemList(videoList)
        return baseInfo
    }

    /**
     * An error response still carries an empty ChannelVideoInfo together with the raw response
     * text.
     */
    override fun createErrorResponse(code: Int, msg: String, response: String): IBaseResponse<IChannelVideoInfo> {
        return ErrorResponse(code, msg, ChannelVideoInfo(), response)
    }
}
