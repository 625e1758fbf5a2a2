/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.model.param.notification;

import com.ixvonex.extractor.base.ytb.model.param.IBaseRequestParam;

public interface IRequestNotifyCommentReplyListParam extends IBaseRequestParam {
    String getCommentId();

    String getVideoUrl();
}
