package com.ixvonex.extractor.dex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ixvonex.extractor.base.http.HotFixRequest;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.model.IBaseResponse;
import com.ixvonex.extractor.dex.ytb.parse.DefaultHooks;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HotFixProxyClientTest {

    @Test
    public void setupHandsOutParsersThatSendThroughTheHostAndTeardownClearsTheHooks() {
        FakeHost host = new FakeHost();
        HotFixProxyClient client = new HotFixProxyClient();
        client.setGetter(host);
        client.setLog(host);
        client.setHttp(host);
        client.setConfigCenter((key, def) -> key.equals("ytb_request_key") ? "host-key" : def);
        client.getLoginCookieHandle().setCookie("SID=1");
        client.setup();
        assertEquals(host, DefaultHooks.request);

        @SuppressWarnings("unchecked")
        IHotFixParser<FakeHost.Param, ?> parser =
                (IHotFixParser<FakeHost.Param, ?>) client.createInterface(IHotFixProxyInterface.TYPE_CHANNEL_VIDEO);
        IBaseResponse<?> response = parser.request(new FakeHost.Param());

        HotFixRequest sent = host.requests.get(0);
        assertEquals("https://www.youtube.com/youtubei/v1/browse?key=host-key", sent.getUrl());
        assertEquals("SID=1", sent.getHeaders().get("cookie"));
        assertEquals(-1, response.getCode());
        host.answers.add("<html>");
        assertEquals(-2, parser.request(new FakeHost.Param()).getCode());
        assertNull(client.createInterface(99));

        client.teardown();
        assertNull(DefaultHooks.request);
        assertNull(DefaultHooks.getter);
        client.getLoginCookieHandle().setCookie(null);
    }
}
