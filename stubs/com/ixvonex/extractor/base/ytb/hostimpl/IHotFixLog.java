/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.hostimpl;

import java.util.Map;

public interface IHotFixLog {
    void log(String event, int level, Map<String, String> params);
}
