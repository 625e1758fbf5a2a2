/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.deximpl;

import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixConfigCenter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.base.ytb.login.ILoginCookie;

public interface IHotFixProxyInterface {
    int TYPE_CHANNEL_VIDEO = 1;
    int TYPE_COMMENT_LIST = 2;
    int TYPE_COMMENT_REPLY_LIST = 3;
    int TYPE_NOTIFY_COMMENT_REPLY_LIST = 4;

    void setup();

    IHotFixBase createInterface(int type);

    void setGetter(IHotFixGetter getter);

    void setConfigCenter(IHotFixConfigCenter configCenter);

    void setLog(IHotFixLog log);

    void setHttp(IHotFixHttpRequest hotFixHttpRequest);

    void teardown();

    ILoginCookie getLoginCookieHandle();
}
