/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.hostimpl;

import android.content.Context;

import com.ixvonex.extractor.base.ytb.analysis.ITag;

public interface IHotFixGetter {
    Context getContext();

    boolean isEnvDebug();

    ITag getItag(String itag);

    /** Evaluates {@code function}, a JS function expression, and calls it with {@code param}. */
    String callJsFunction(String function, String param);
}
