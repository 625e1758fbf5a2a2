package com.ixvonex.extractor.dex;

import static com.ixvonex.extractor.dex.Samples.j;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.model.IBaseResponse;
import com.ixvonex.extractor.base.ytb.model.IComments;
import com.ixvonex.extractor.dex.ytb.parse.bean.comment.CommentItem;
import com.ixvonex.extractor.dex.ytb.parse.bean.comment.Comments;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommentListTest {
    private final FakeHost host = new FakeHost();

    @SuppressWarnings("unchecked")
    private IBaseResponse<IComments> request(String answer, boolean more) {
        host.answers.add(answer);
        return ((IHotFixParser<FakeHost.Param, IComments>) host.start()
                .createInterface(IHotFixProxyInterface.TYPE_COMMENT_LIST)).request(new FakeHost.Param().more(more));
    }

    @Test
    public void firstPageThenMorePage() throws Exception {
        Comments first = (Comments) request(Samples.commentList(false), false).getData();
        assertEquals("https://www.youtube.com/youtubei/v1/next?key=AIzaSyAO_FJ2SlqU8Q4STEHLGCilw_Y9_11qcW8",
                host.requests.get(0).getUrl());
        JSONObject body = new JSONObject(host.lastBody());
        assertEquals("first-token", body.getString("continuation"));
        assertEquals("first-ct", body.getJSONObject("context").getJSONObject("client").getString("clickTrackingParams"));
        assertEquals("1,234", first.getCommentCount());
        assertEquals("newT", ((Comments.SortType) first.getSortTypeList().get(1)).getContinuation());
        assertEquals("topCT", ((Comments.SortType) first.getSortTypeList().get(0)).getClickTrackingParams());
        CommentItem c1 = (CommentItem) first.getCommentList().get(0);
        assertEquals("c1 Ac1 Hi c1 1 day ago 5 2", String.join(" ", c1.getId(), c1.getAuthor(), c1.getText(),
                c1.getTime(), c1.getLikes(), String.valueOf(c1.getReplyCount())));
        assertEquals("c2", first.getCommentList().get(1).getId());
        assertEquals(2, first.getCommentList().size());
        assertEquals("/youtubei/v1/comment/create_comment boxP boxCT",
                first.getReplyUrl() + " " + first.getReplyParams() + " " + first.getReplyTrackingParams());
        assertTrue(first.getHasChannel());
        assertTrue(first.getHasMoreComments());

        String more = j("{'onResponseReceivedEndpoints':[{'appendContinuationItemsAction':{'continuationItems':["
                + "{'commentThreadRenderer':{'comment':" + Samples.comment("c3") + "}}]}}]}");
        Comments next = (Comments) request(more, true).getData();
        assertEquals("moreT", new JSONObject(host.lastBody()).getString("continuation"));
        assertEquals("c3", next.getCommentList().get(0).getId());
        assertFalse(next.getHasMoreComments());

        IBaseResponse<IComments> empty = request("{}", true);
        assertFalse(empty.isSuccess());
        assertEquals(-250000, empty.getCode());
    }

    @Test
    public void aPageWithoutEndpointsIsAnError() {
        assertEquals(-250000, request("{'contents':{}}".replace('\'', '"'), false).getCode());
    }

    @Test
    public void hasChannelFollowsTheStoredChannelInfoWhenTheHeaderHasAZeroStep() {
        assertFalse(((Comments) request(Samples.commentList(true), false).getData()).getHasChannel());
        assertTrue(((Comments) request(Samples.commentList(false), false).getData()).getHasChannel());
        assertTrue(((Comments) request(Samples.commentList(true), false).getData()).getHasChannel());
    }
}
