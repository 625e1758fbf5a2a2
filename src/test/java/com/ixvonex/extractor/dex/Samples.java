package com.ixvonex.extractor.dex;

/** Small YouTube answers for the tests, written with ' for ". */
public final class Samples {
    private Samples() {
    }

    public static String j(String s) {
        return s.replace('\'', '"');
    }

    public static String comment(String id) {
        return "{'commentRenderer':{'commentId':'" + id + "','authorText':{'simpleText':'A" + id
                + "'},'contentText':{'runs':[{'text':'Hi '},{'text':'" + id + "'}]},"
                + "'publishedTimeText':{'runs':[{'text':'1 day ago'}]},'voteCount':{'simpleText':'5'},'replyCount':2}}";
    }

    /** A comment list's first page: c1 has replies, c2 none, and a continuation item follows. */
    public static String commentList(boolean zeroStep) {
        return j("{'onResponseReceivedEndpoints':[{'reloadContinuationItemsCommand':{'slot':'RELOAD_CONTINUATION_SLOT_HEADER',"
                + "'continuationItems':[{'commentsHeaderRenderer':{'commentsCount':{'runs':[{'text':'1,234'}]},"
                + "'createRenderer':{'commentSimpleboxRenderer':{" + (zeroStep ? "'zeroStep':{}," : "")
                + "'submitButton':{'buttonRenderer':{'serviceEndpoint':{'clickTrackingParams':'boxCT',"
                + "'commandMetadata':{'webCommandMetadata':{'apiUrl':'/youtubei/v1/comment/create_comment'}},"
                + "'createCommentEndpoint':{'createCommentParams':'boxP'}}}}}},"
                + "'sortMenu':{'sortFilterSubMenuRenderer':{'subMenuItems':["
                + "{'title':'Top','serviceEndpoint':{'continuationCommand':{'token':'topT','command':{'clickTrackingParams':'topCT'}}}},"
                + "{'title':'Newest','serviceEndpoint':{'continuationCommand':{'token':'newT'}}}]}}}}]}},"
                + "{'reloadContinuationItemsCommand':{'slot':'RELOAD_CONTINUATION_SLOT_BODY','continuationItems':["
                + "{'commentThreadRenderer':{'comment':" + comment("c1") + ",'replies':{'commentRepliesRenderer':{'contents':["
                + "{'continuationItemRenderer':{'continuationEndpoint':{'clickTrackingParams':'repCT',"
                + "'commandMetadata':{'webCommandMetadata':{'apiUrl':'/youtubei/v1/next'}},'continuationCommand':{'token':'repT'}}}}]}}}},"
                + "{'commentThreadRenderer':{'comment':" + comment("c2") + "}},"
                + "{'continuationItemRenderer':{'continuationEndpoint':{'clickTrackingParams':'moreCT','continuationCommand':{'token':'moreT'}}}}]}}]}");
    }

    /** A youtubei replies page; with a token, it ends in a "show more" item. */
    public static String replies(String id, String token) {
        return j("{'onResponseReceivedEndpoints':[{'appendContinuationItemsAction':{'continuationItems':[" + comment(id)
                + (token == null ? "" : ",{'continuationItemRenderer':{'button':{'buttonRenderer':{'command':{"
                + "'clickTrackingParams':'showCT','continuationCommand':{'token':'" + token + "'}}}}}}") + "]}}]}");
    }

    /** A comment_service_ajax answer: a JSON array whose second entry holds the replies and the next token. */
    public static String ajaxReplies(String id, String token) {
        return j("[{'page':'comments'},{'response':{'continuationContents':{'commentRepliesContinuation':{'contents':["
                + comment(id) + "],'continuations':[{'nextContinuationData':{'continuation':'" + token
                + "','clickTrackingParams':'ajaxCT'}}]}}}}]");
    }
}
