/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.hostimpl;

import com.ixvonex.extractor.base.http.HotFixRequest;

public interface IHotFixHttpRequest {
    /** The response body, or null when the request failed. */
    String execute(HotFixRequest request);
}
