/*
 * Passes host-supplied logging, HTTP, getter and config-center objects into HotFixCore and hands
 * out feature interfaces built from them. The setters only store their arguments. setup()
 * initialises HotFixCore once with whatever has been stored by then, so the setters must run
 * before the first setup() or createInterface() call to have any effect. createInterface() calls
 * setup() itself, so callers do not have to. teardown() releases the core only if setup() actually
 * ran.
 */
package com.ixvonex.extractor.dex;

import com.ixvonex.extractor.base.ytb.deximpl.IHotFixBase;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixConfigCenter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.base.ytb.login.ILoginCookie;
import com.ixvonex.extractor.dex.config.ConfigCenterHolder;
import com.ixvonex.extractor.dex.core.HotFixCore;
import com.ixvonex.extractor.dex.player.login.LoginCookieHolder;
import com.ixvonex.extractor.dex.player.util.ContextHolder;
import com.ixvonex.extractor.dex.player.util.DebugLogger;
import com.ixvonex.extractor.dex.ytb.parse.bean.HotFixGetterProxy;

public class HotFixProxyClient implements IHotFixProxyInterface {

    private HotFixInterfaceFactory mInterfaceFactory = new HotFixInterfaceFactory();


    /**
     * Volatile so that a flag set on one thread is seen by others. The check-then-set in setup()
     * is not atomic, though.
     */
    private volatile boolean setupCalled;
    private IHotFixLog mLog;
    private IHotFixHttpRequest mRequestCallback;
    private HotFixGetterProxy mGetter;
    private ConfigCenterHolder mConfigCenter;

    @Override
    public void setup() {
        if (setupCalled) {
            return;
        }
        setupCalled = true;
        // Falls back to a config center built from the core's config store and the getter stored
        // so far, unless setConfigCenter() ran earlier.
        if (mConfigCenter == null) {
            mConfigCenter = new ConfigCenterHolder.DefaultConfigCenter(HotFixCore.getConfigStore(), mGetter);
        }
        HotFixCore.init(mLog, mGetter, mRequestCallback, mConfigCenter);
    }

    @Override
    public IHotFixBase createInterface(int type) {
        // Calling setup() here means a caller that skips setup() still gets an initialised core.
        // Repeat calls return at once.
        setup();
        return mInterfaceFactory.create(type, mLog, mRequestCallback, mGetter);
    }

    @Override
    public void setGetter(IHotFixGetter getter) {
        // The getter must be non-null, since its context is read straight away. The debug flag is
        // taken from the wrapped getter at this moment.
        mGetter = new HotFixGetterProxy(getter);
        ContextHolder.setContext(getter.getContext());
        DebugLogger.setDebug(mGetter.isEnvDebug());
    }

    @Override
    public void setConfigCenter(IHotFixConfigCenter configCenter) {
        mConfigCenter = new ConfigCenterHolder.ConfigCenterProxy(configCenter);
    }

    @Override
    public void setLog(IHotFixLog log) {
        mLog = log;
    }

    @Override
    public void setHttp(IHotFixHttpRequest hotFixHttpRequest) {
        mRequestCallback = hotFixHttpRequest;
    }

    @Override
    public void teardown() {
        // setupCalled is not cleared here, so a setup() call after teardown() returns without
        // initialising the core again.
        if (setupCalled) {
            HotFixCore.release();
        }
    }


    @Override
    public ILoginCookie getLoginCookieHandle() {
        return LoginCookieHolder.loginCookie;
    }
}
