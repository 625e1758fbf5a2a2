/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.deximpl;

import com.ixvonex.extractor.base.ytb.model.IBaseResponse;

public interface IHotFixParser<P, T> extends IHotFixBase {
    IBaseResponse<T> request(P param);
}
