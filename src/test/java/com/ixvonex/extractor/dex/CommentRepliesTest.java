package com.ixvonex.extractor.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.model.IBaseResponse;
import com.ixvonex.extractor.base.ytb.model.IComments;
import com.ixvonex.extractor.dex.ytb.parse.bean.comment.Comments;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The replies of comment c1, asked from the video or from a notification, after a comment list page stored its reply endpoint. */
@RunWith(RobolectricTestRunner.class)
public class CommentRepliesTest {
    private final FakeHost host = new FakeHost();

    @SuppressWarnings("unchecked")
    private IBaseResponse<IComments> request(int type, boolean more, String... answers) {
        host.answers.addAll(java.util.Arrays.asList(answers));
        return ((IHotFixParser<FakeHost.Param, IComments>) host.start().createInterface(type))
                .request(new FakeHost.Param().more(more));
    }

    @Before
    public void storeTheReplyEndpoint() {
        request(IHotFixProxyInterface.TYPE_COMMENT_LIST, false, Samples.commentList(false));
        host.requests.clear();
    }

    @Test
    public void firstPageThenMorePage() throws Exception {
        Comments first = (Comments) request(IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST, false,
                Samples.replies("r1", "showT")).getData();
        assertEquals("https://www.youtube.com/youtubei/v1/next?key=AIzaSyAO_FJ2SlqU8Q4STEHLGCilw_Y9_11qcW8",
                host.requests.get(0).getUrl());
        JSONObject body = new JSONObject(host.lastBody());
        assertEquals("repT", body.getString("continuation"));
        assertEquals("repCT", body.getJSONObject("context").getJSONObject("client").getString("clickTrackingParams"));
        assertEquals("r1", first.getCommentList().get(0).getId());
        assertEquals(1, first.getCommentList().size());
        assertTrue(first.getHasMoreComments());

        Comments more = (Comments) request(IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST, true,
                Samples.replies("r2", null)).getData();
        assertEquals("showT", new JSONObject(host.lastBody()).getString("continuation"));
        assertEquals("r2", more.getCommentList().get(0).getId());
        assertFalse(more.getHasMoreComments());
    }

    @Test
    public void aYoutubeiAnswerWithoutContentsFallsBackToCommentServiceAjax() {
        Comments replies = (Comments) request(IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST, false,
                "{}", Samples.ajaxReplies("a1", "ajaxT")).getData();
        assertEquals("https://www.youtube.com/comment_service_ajax?action_get_comment_replies=1&pbj=1"
                + "&ctoken=repT&continuation=repT&itct=repCT", host.requests.get(1).getUrl());
        assertEquals("", host.requests.get(1).getRequestBody().getBodyParams().get("session_token"));
        assertEquals("a1", replies.getCommentList().get(0).getId());
        assertTrue(replies.getHasMoreComments());

        IBaseResponse<IComments> failed = request(IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST, false, "{}", "[{}]");
        assertFalse(failed.isSuccess());
        assertEquals(-440100, failed.getCode());
    }

    @Test
    public void notificationRepliesFirstPageThenMorePage() throws Exception {
        Comments first = (Comments) request(IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, false,
                Samples.replies("n1", "nShowT")).getData();
        assertEquals("repT", new JSONObject(host.lastBody()).getString("continuation"));
        assertEquals("n1", first.getCommentList().get(0).getId());
        assertTrue(first.getHasMoreComments());

        Comments more = (Comments) request(IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, true,
                Samples.replies("n2", null)).getData();
        assertEquals("nShowT", new JSONObject(host.lastBody()).getString("continuation"));
        assertEquals("n2", more.getCommentList().get(0).getId());
        assertFalse(more.getHasMoreComments());
    }

    @Test
    public void aNotificationMorePageAfterAFallbackPageSendsTheTokenThatPageStored() throws Exception {
        IBaseResponse<IComments> fallback = request(IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, false,
                "{}", Samples.ajaxReplies("a2", "ajaxN"));
        assertTrue(host.requests.get(1).getUrl().contains("&ctoken=repT&"));
        assertEquals("a2", ((Comments) fallback.getData()).getCommentList().get(0).getId());

        request(IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, true, Samples.replies("n3", null));
        assertEquals("ajaxN", new JSONObject(host.lastBody()).getString("continuation"));

        assertEquals(-370100, request(IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, false, "{}", "[]").getCode());
    }
}
