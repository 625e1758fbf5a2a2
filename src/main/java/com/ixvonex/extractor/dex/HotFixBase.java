package com.ixvonex.extractor.dex;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixBase;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;

public class HotFixBase implements IHotFixBase {
    protected final IHotFixLog mLog;
    protected final IHotFixGetter mGetter;
    protected final IHotFixHttpRequest mRequest;

    public HotFixBase(IHotFixLog log, IHotFixGetter getter, IHotFixHttpRequest request) {
        mLog = log;
        mGetter = getter;
        mRequest = request;
    }
}
