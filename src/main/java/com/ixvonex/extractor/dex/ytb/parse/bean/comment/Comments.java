/*
 * Mutable page filled field by field through setters, with nothing derived: booleans start false
 * and the rest null until set.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean.comment;

import com.ixvonex.extractor.base.ytb.model.ICommentItem;
import com.ixvonex.extractor.base.ytb.model.IComments;

import java.util.List;

/** One page of comments or replies. */
public class Comments implements IComments {
    /**
     * Held as a string; nothing here parses it into a number.
     */
    private String commentCount;
    private boolean hasChannel;
    private String replyUrl;
    private String replyParams;
    private String replyTrackingParams;
    /**
     * False until set, so a page whose parser never sets it reads as having no more comments.
     */
    private boolean hasMoreComments;
    private List<ICommentItem> commentList;
    private List<IComments.ISortType> sortTypeList;

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        this.commentCount = commentCount;
    }

    public boolean getHasChannel() {
        return hasChannel;
    }

    public void setHasChannel(boolean hasChannel) {
        this.hasChannel = hasChannel;
    }

    public String getReplyUrl() {
        return replyUrl;
    }

    public void setReplyUrl(String replyUrl) {
        this.replyUrl = replyUrl;
    }

    public String getReplyParams() {
        return replyParams;
    }

    public void setReplyParams(String replyParams) {
        this.replyParams = replyParams;
    }

    public String getReplyTrackingParams() {
        return replyTrackingParams;
    }

    public void setReplyTrackingParams(String replyTrackingParams) {
        this.replyTrackingParams = replyTrackingParams;
    }

    public boolean getHasMoreComments() {
        return hasMoreComments;
    }

    public void setHasMoreComments(boolean hasMoreComments) {
        this.hasMoreComments = hasMoreComments;
    }

    public List<ICommentItem> getCommentList() {
        return commentList;
    }

    /**
     * Stored as given, not copied, unlike ChannelVideoInfo.setItemList, so later changes to the
     * caller's list show here.
     */
    public void setCommentList(List<ICommentItem> commentList) {
        this.commentList = commentList;
    }

    public List<IComments.ISortType> getSortTypeList() {
        return sortTypeList;
    }

    /**
     * Also stored without a copy.
     */
    public void setSortTypeList(List<IComments.ISortType> sortTypeList) {
        this.sortTypeList = sortTypeList;
    }

    /** One sort order of a comment list, with the token and tracking params that request it. */
    public static class SortType implements IComments.ISortType {
        private String title;
        private String continuation;
        private String clickTrackingParams;

        /**
         * title has only a setter in this class; continuation and clickTrackingParams have
         * getters.
         */
        public void setTitle(String title) {
            this.title = title;
        }

        public String getContinuation() {
            return continuation;
        }

        public void setContinuation(String continuation) {
            this.continuation = continuation;
        }

        public String getClickTrackingParams() {
            return clickTrackingParams;
        }

        public void setClickTrackingParams(String clickTrackingParams) {
            this.clickTrackingParams = clickTrackingParams;
        }
    }
}
