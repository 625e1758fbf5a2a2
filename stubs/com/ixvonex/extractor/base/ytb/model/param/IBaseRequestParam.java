/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.model.param;

public interface IBaseRequestParam {
    boolean isRequestMore();
}
