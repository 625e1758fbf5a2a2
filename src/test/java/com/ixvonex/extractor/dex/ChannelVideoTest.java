/*
 * Robolectric tests of the channel videos parser, run through the host's proxy interface: each
 * request adds a canned response to host.answers, starts the host, takes the TYPE_CHANNEL_VIDEO
 * interface and sends a first or more request. firstPageThenMorePages checks the first request's
 * body and referer and the parsed videos, sort and filters, then that a more request sends the
 * token and tracking params from the first page. firstPageErrors checks the codes for responses
 * without a usable videos tab.
 */
package com.ixvonex.extractor.dex;

import static com.ixvonex.extractor.dex.Samples.j;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.model.IBaseResponse;
import com.ixvonex.extractor.base.ytb.model.channel.tab_video.IChannelVideoInfo;
import com.ixvonex.extractor.dex.ytb.parse.bean.VideoItem;
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.ChannelTabInfo;
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.tab_video.ChannelVideoInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelVideoTest {
    /**
     * A finished tab whose url ends in /featured; on its own it gives code -240001.
     */
    private static final String FEATURED = "{'tabRenderer':{'endpoint':{'commandMetadata':{'webCommandMetadata':{'url':'/@c/featured'}}}}}";
    /**
     * Left open at the tabRenderer level: callers append ",'content':..." with closing braces, or
     * just "}}" for a tab without content.
     */
    private static final String VIDEOS_TAB = "{'tabRenderer':{'endpoint':{'commandMetadata':{'webCommandMetadata':{'url':'/@c/videos'}}}";

    private final FakeHost host = new FakeHost();

    /**
     * A grid video with a one-run title, so video("v2") is titled "T v2".
     */
    private static String video(String id) {
        return "{'gridVideoRenderer':{'videoId':'" + id + "','title':{'runs':[{'text':'T " + id + "'}]}}}";
    }

    /**
     * Puts the given tab objects into contents.twoColumnBrowseResultsRenderer.tabs.
     */
    private static String browse(String tabs) {
        return j("{'contents':{'twoColumnBrowseResultsRenderer':{'tabs':[" + tabs + "]}}}");
    }

    /**
     * Adds answer to host.answers, then builds the channel video interface and sends a param whose
     * more flag is the given one.
     */
    @SuppressWarnings("unchecked")
    private IBaseResponse<IChannelVideoInfo> request(String answer, boolean more) {
        host.answers.add(answer);
        return ((IHotFixParser<FakeHost.Param, IChannelVideoInfo>) host.start()
                .createInterface(IHotFixProxyInterface.TYPE_CHANNEL_VIDEO)).request(new FakeHost.Param().more(more));
    }

    @Test
    public void firstPageThenMorePages() throws Exception {
        // Two content-type items (Uploads selected), one sort item reached through
        // navigationEndpoint, and a grid of two videos ending in a continuation item with token
        // tok1 and tracking params ct1.
        String videosTab = VIDEOS_TAB + ",'content':{'sectionListRenderer':{'subMenu':{'channelSubMenuRenderer':{"
                + "'contentTypeSubMenuItems':[{'title':'Uploads','selected':true,'endpoint':{'browseEndpoint':{'params':'up'}}},"
                + "{'title':'Live','endpoint':{'browseEndpoint':{'params':'live'}}}],"
                + "'sortSetting':{'sortFilterSubMenuRenderer':{'title':'Sort by','subMenuItems':[{'title':'Newest',"
                + "'navigationEndpoint':{'browseEndpoint':{'params':'new'}}}]}}}},'contents':[{'itemSectionRenderer':{"
                + "'contents':[{'gridRenderer':{'items':[" + video("v1") + "," + video("v2") + ",{'continuationItemRenderer':{"
                + "'continuationEndpoint':{'clickTrackingParams':'ct1','continuationCommand':{'token':'tok1'}}}}]}}]}}]}}}}";
        // FEATURED comes first, so the videos tab is second in the tabs array.
        ChannelVideoInfo first = (ChannelVideoInfo) request(browse(FEATURED + "," + videosTab), false).getData();
        JSONObject body = new JSONObject(host.lastBody());
        // Neither value appears in the canned page; both come from the request side.
        assertEquals("c1 EgZ2aWRlb3M", body.getString("browseId") + " " + body.getString("params"));
        assertEquals("https://www.youtube.com/watch?v=vid", host.requests.get(0).getHeaders().get("referer"));
        // Two, not three: the continuation item is not counted as a video.
        assertEquals(2, first.getItemList().size());
        assertEquals("T v2", ((VideoItem) first.getItemList().get(1)).getTitle());
        assertEquals("Sort by", first.getSort().getTitle());
        // Read from navigationEndpoint, since this item has no endpoint.
        assertEquals("new", ((ChannelTabInfo) first.getSort().getItem().get(0)).getParams());
        // Index 1 is the Live item; index 0, Uploads, is the selected one.
        assertEquals("live", ((ChannelTabInfo) first.getFilter().get(1)).getParams());
        assertTrue(((ChannelTabInfo) first.getFilter().get(0)).isSelected());
        // True because the grid ended in a continuation item.
        assertTrue(first.getHasMoreVideos());

        // A more page's items sit in appendContinuationItemsAction.continuationItems.
        String page = "{'onResponseReceivedActions':[{'appendContinuationItemsAction':{'continuationItems':[%s]}}]}";
        ChannelVideoInfo last = (ChannelVideoInfo) request(j(String.format(page, video("v3"))), true).getData();
        body = new JSONObject(host.lastBody());
        // tok1 and ct1 come from the first page; ct1 sits under context.client, where
        // BaseRequestBuilder.build puts payload entries.
        assertEquals("tok1", body.getString("continuation"));
        assertEquals("ct1", body.getJSONObject("context").getJSONObject("client").getString("clickTrackingParams"));
        assertEquals("v3", ((VideoItem) last.getItemList().get(0)).getVideoId());
        // This page has no continuation item, so there are no more videos.
        assertFalse(last.getHasMoreVideos());

        // A more page with an empty item list gives code -240101.
        assertEquals(-240101, request(j(String.format(page, "")), true).getCode());
    }

    @Test
    public void firstPageErrors() {
        // An empty object and a page with only the featured tab both give -240001.
        assertEquals(-240001, request("{}", false).getCode());
        assertEquals(-240001, request(browse(FEATURED), false).getCode());
        // A videos tab with no content fails, yet its code is 200, so the code alone doesn't show
        // the failure.
        IBaseResponse<IChannelVideoInfo> noItems = request(browse(VIDEOS_TAB + "}}"), false);
        assertFalse(noItems.isSuccess());
        assertEquals(200, noItems.getCode());
    }
}
