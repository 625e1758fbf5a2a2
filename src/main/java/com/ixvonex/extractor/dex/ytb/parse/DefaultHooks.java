package com.ixvonex.extractor.dex.ytb.parse;

import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;

/** The host's hooks, set by HotFixCore.init and cleared by HotFixCore.release. */
public final class DefaultHooks {
    public static volatile IHotFixLog log;
    public static volatile IHotFixGetter getter;
    public static volatile IHotFixHttpRequest request;

    private DefaultHooks() {
    }
}
