/*
 * Checks that SignatureFunctionFinder fetches the iframe API script, derives the player script's
 * URL from it and pulls out a sign function that Rhino can run. With no answers queued, the first
 * call gives an empty string and logs the step as iframe_api, and that result is not cached. The
 * second call makes two requests. The third returns the same string without fetching again.
 */
package com.ixvonex.extractor.dex.player.analysis.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.ixvonex.extractor.dex.FakeHost;

import org.junit.Test;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public class SignatureFunctionFinderTest {
    /**
     * The sign function reverses its input and then drops the first two characters, so "abcdef"
     * becomes "fedcba" and then "dcba".
     */
    private static final String BASE_JS = "var x=1;var Xy={ab:function(a){a.reverse()},cd:function(a,b){a.splice(0,b)}};"
            + "Sg=function(a){a=a.split(\"\");Xy.ab(a,1);Xy.cd(a,2);return a.join(\"\")};var y=2;";

    @Test
    public void findsTheSignFunctionAndItsHelperInThePlayerScriptOnce() {
        FakeHost host = new FakeHost();
        SignatureFunctionFinder finder = SignatureFunctionFinder.getInstance();
        assertEquals("", finder.getSignFunction(host, host, host));
        assertEquals("iframe_api", host.logs.get(0).get("step"));

        host.answers.add("var u='https:\\/\\/www.youtube.com\\/s\\/player\\/ab12\\/www-widgetapi.vflset\\/w.js';");
        host.answers.add(BASE_JS);
        String func = finder.getSignFunction(host, host, host);
        // Index 2 is the second call's second request, since the first call made one request.
        assertEquals("https://www.youtube.com/s/player/ab12/player_ias.vflset/en_US/base.js", host.requests.get(2).getUrl());
        Context cx = Context.enter();
        try {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            // The parentheses make the function text an expression, so evaluateString returns it
            // as a Function.
            Function sign = (Function) cx.evaluateString(scope, "(" + func + ")", "sign", 1, null);
            assertEquals("dcba", sign.call(cx, scope, scope, new Object[] {"abcdef"}));
        } finally {
            Context.exit();
        }
        assertSame(func, finder.getSignFunction(host, host, host));
        // Three requests in total show that the third call was served from the cache.
        assertEquals(3, host.requests.size());
    }
}
