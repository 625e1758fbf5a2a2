package com.ixvonex.extractor.dex;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixBase;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.dex.ytb.parse.channel.tab.ChannelVideoParser;
import com.ixvonex.extractor.dex.ytb.parse.channel.tab.ChannelVideoRequest;
import com.ixvonex.extractor.dex.ytb.parse.comment.list.CommentListParser;
import com.ixvonex.extractor.dex.ytb.parse.comment.list.CommentListRequest;
import com.ixvonex.extractor.dex.ytb.parse.comment.replies.first.CommentRepliesFirstRequest;
import com.ixvonex.extractor.dex.ytb.parse.comment.replies.first.CommentRepliesParser;
import com.ixvonex.extractor.dex.ytb.parse.reply.notify.NotifyCommentRepliesParser;
import com.ixvonex.extractor.dex.ytb.parse.reply.notify.NotifyCommentRepliesRequest;

public class HotFixInterfaceFactory {

    public IHotFixBase create(int type, IHotFixLog log, IHotFixHttpRequest request, IHotFixGetter getter) {
        switch (type) {
            case IHotFixProxyInterface.TYPE_CHANNEL_VIDEO:
                return new HotFixParser<>(log, getter, request, ChannelVideoRequest::new,
                        new ChannelVideoParser(), null, null);
            case IHotFixProxyInterface.TYPE_COMMENT_LIST:
                return new HotFixParser<>(log, getter, request, CommentListRequest::new,
                        new CommentListParser(), null, null);
            case IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST:
                return new HotFixParser<>(log, getter, request, CommentRepliesFirstRequest::new,
                        new CommentRepliesParser(),
                        com.ixvonex.extractor.dex.ytb.parse.comment.replies.continuation.CommentRepliesContinuationRequest::new,
                        new com.ixvonex.extractor.dex.ytb.parse.comment.replies.continuation.CommentRepliesContinuationParser());
            case IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST:
                return new HotFixParser<>(log, getter, request, NotifyCommentRepliesRequest::new,
                        new NotifyCommentRepliesParser(),
                        com.ixvonex.extractor.dex.ytb.parse.reply.continuation.CommentRepliesContinuationRequest::new,
                        new com.ixvonex.extractor.dex.ytb.parse.reply.continuation.CommentRepliesContinuationParser());
            default:
                return null;
        }
    }
}
