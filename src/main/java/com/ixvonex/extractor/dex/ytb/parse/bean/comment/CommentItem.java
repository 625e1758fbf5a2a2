/*
 * Immutable record filled by CommentItemParser.parseCommentItem: author and likes are simpleText
 * values, text and time are joined runs, and replyCount is 0 when the renderer has no replyCount.
 * url has no getter here.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean.comment;

import com.ixvonex.extractor.base.ytb.model.ICommentItem;

/** One comment or reply; {@code url} is what its parser was handed beside the renderer. */
public class CommentItem implements ICommentItem {
    private final String id;
    private final String author;
    private final String text;
    private final String time;
    private final String likes;
    private final int replyCount;
    private final String url;

    public CommentItem(String id, String author, String text, String time, String likes, int replyCount,
            String url) {
        this.id = id;
        this.author = author;
        this.text = text;
        this.time = time;
        this.likes = likes;
        this.replyCount = replyCount;
        this.url = url;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public String getTime() {
        return time;
    }

    /**
     * Display text, not a parsed count.
     */
    public String getLikes() {
        return likes;
    }

    public int getReplyCount() {
        return replyCount;
    }
}
