/*
 * Wraps a host IHotFixGetter and passes getContext, isEnvDebug, getItag and callJsFunction
 * straight to it, returning its results unchanged. The wrapped getter is fixed in the constructor;
 * a null getter is accepted there and fails with NullPointerException on the first call.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean;

import android.content.Context;

import com.ixvonex.extractor.base.ytb.analysis.ITag;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;

public class HotFixGetterProxy implements IHotFixGetter {
    private final IHotFixGetter mGetter;

    public HotFixGetterProxy(IHotFixGetter getter) {
        mGetter = getter;
    }

    @Override
    public Context getContext() {
        return mGetter.getContext();
    }

    @Override
    public boolean isEnvDebug() {
        return mGetter.isEnvDebug();
    }

    @Override
    public ITag getItag(String itag) {
        return mGetter.getItag(itag);
    }

    @Override
    public String callJsFunction(String function, String param) {
        return mGetter.callJsFunction(function, param);
    }
}
