package com.ixvonex.extractor.dex.ytb.parse.channel.tab

import com.ixvonex.extractor.base.http.HotFixRequest
import com.ixvonex.extractor.base.http.HotFixRequestMethod
import com.ixvonex.extractor.base.ytb.model.param.channel.IRequestChannelTabParam
import com.ixvonex.extractor.dex.ytb.parse.BaseRequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.RequestBuilder
import com.ixvonex.extractor.dex.ytb.parse.YoutubeParamsMap

/**
 * Builds the POST request for the channel videos tab.
 */
class ChannelVideoRequest : BaseRequestBuilder<IRequestChannelTabParam>(), RequestBuilder<IRequestChannelTabParam> {

    override fun createRequest(requestParam: IRequestChannelTabParam): HotFixRequest {
        return HotFixRequest(postRequestUrl, HotFixRequestMethod.POST)
    }

    override fun fillRequestParams(requestParam: IRequestChannelTabParam) {
        val graftUrl = requestParam.url
        specialHeader.put("referer", graftUrl)
        payload.put("graftUrl", graftUrl)
        // A follow-up page sends only the continuation token and tracking params stored by
        // ChannelVideoParser for this browseId. A missing entry is sent as an empty string.
        // The first page sends browseId and params instead.
        if (requestParam.isRequestMore) {
            rootMap.put("continuation", YoutubeParamsMap.getInstance().get(YoutubeParamsMap.CHANNEL_VIDEO_CONTINUATION + requestParam.browseId) ?: "")
            payload.put("clickTrackingParams", YoutubeParamsMap.getInstance().get(YoutubeParamsMap.CHANNEL_VIDEO_CLICK_TRACKING_PARAMS + requestParam.browseId) ?: "")
        } else {
            rootMap.put("browseId", requestParam.browseId)
            rootMap.put("params", requestParam.params)
        }
    }
}
