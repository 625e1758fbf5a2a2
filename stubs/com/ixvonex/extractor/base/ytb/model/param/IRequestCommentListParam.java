/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.model.param;

public interface IRequestCommentListParam extends IBaseRequestParam {
    String getUrl();

    /** The first page's token, taken from the video page or from a sort type of a comment list. */
    String getContinuation();

    String getClickTrackingParams();
}
