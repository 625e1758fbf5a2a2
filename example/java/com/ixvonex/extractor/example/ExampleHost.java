/*
 * The example host (DESIGN.md section 7). It does the host app's part for the hotfix dex, under
 * Robolectric: it gives HotFixProxyClient a getter (the Robolectric application as context, a small
 * itag table, Rhino for callJsFunction), a log and an HTTP client, runs the steps it is given in
 * order in this one process (so the tokens one page stores feed the next request), and prints each
 * request the plug-in sends and each result as JSON.
 *
 * YouTube cannot be reached: the IHotFixHttpRequest below is a stand-in for YouTube's server. It
 * answers each request with the next file of example.responses, whatever the request asks.
 *
 * Run it from the repository root: mvn -q test -Dtest=ExampleHost -Dexample.steps=... -Dexample.responses=...
 *   example.steps      steps, comma-separated, run in order; a "+" after the name asks for the more page:
 *                        video:FILE:VIDEO_ID          video info from a player-response file (no request)
 *                        channel, channel+            the videos of a fixed channel
 *                        comments, comments+          the comments of a fixed video
 *                        replies:ID, replies+:ID      the replies to comment ID of that video
 *                        notify:ID, notify+:ID        the same, as opened from a notification
 *   example.responses  response files, comma-separated, one per request sent, in order
 *   example.dir        the folder of these files (default example/samples)
 *   example.key        optional: the request key, given through a config center
 *   example.cookie     optional: the login cookie
 */
package com.ixvonex.extractor.example;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ixvonex.extractor.base.http.HotFixRequest;
import com.ixvonex.extractor.base.ytb.analysis.ITag;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixParser;
import com.ixvonex.extractor.base.ytb.deximpl.IHotFixProxyInterface;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.base.ytb.model.param.IRequestCommentListParam;
import com.ixvonex.extractor.base.ytb.model.param.channel.IRequestChannelTabParam;
import com.ixvonex.extractor.base.ytb.model.param.comment.IRequestCommentReplyListParam;
import com.ixvonex.extractor.base.ytb.model.param.notification.IRequestNotifyCommentReplyListParam;
import com.ixvonex.extractor.dex.HotFixProxyClient;
import com.ixvonex.extractor.dex.player.analysis.JsonStreamParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ExampleHost implements IHotFixGetter, IHotFixLog, IHotFixHttpRequest {
    static final String VIDEO_URL = "https://www.youtube.com/watch?v=vid1";
    static final String CHANNEL_URL = "https://www.youtube.com/@demo/videos";
    private static final Map<String, String> ITAGS = Map.of("18", "video", "22", "video", "137", "video",
            "248", "video", "140", "audio", "251", "audio");

    private final Gson gson = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
    private final Path dir = Paths.get(System.getProperty("example.dir", "example/samples"));
    private final Deque<String> responses = new ArrayDeque<>(list("example.responses"));

    @Test
    public void run() {
        IHotFixProxyInterface client = new HotFixProxyClient();
        client.setGetter(this);
        client.setLog(this);
        client.setHttp(this);
        String key = System.getProperty("example.key", "");
        if (!key.isEmpty()) {
            client.setConfigCenter((name, def) -> "ytb_request_key".equals(name) ? key : def);
        }
        String cookie = System.getProperty("example.cookie", "");
        if (!cookie.isEmpty()) {
            client.getLoginCookieHandle().setCookie(cookie);
        }
        client.setup();
        if (list("example.steps").isEmpty()) {
            System.out.println("no -Dexample.steps given: see the header of example/java/.../ExampleHost.java");
        }
        try {
            for (String step : list("example.steps")) {
                System.out.println("\n===== " + step);
                String[] part = step.split(":");
                boolean more = part[0].endsWith("+");
                String id = part.length > 1 ? part[1] : "";
                Object result;
                switch (part[0].replace("+", "")) {
                    case "video": result = new JsonStreamParser().getVideoInfo(read(part[1]), part[2]); break;
                    case "channel": result = request(client, IHotFixProxyInterface.TYPE_CHANNEL_VIDEO, more, id); break;
                    case "comments": result = request(client, IHotFixProxyInterface.TYPE_COMMENT_LIST, more, id); break;
                    case "replies": result = request(client, IHotFixProxyInterface.TYPE_COMMENT_REPLY_LIST, more, id); break;
                    case "notify": result = request(client, IHotFixProxyInterface.TYPE_NOTIFY_COMMENT_REPLY_LIST, more, id); break;
                    default: throw new IllegalArgumentException("unknown step: " + step);
                }
                System.out.println("result " + step + ":\n" + gson.toJson(result));
            }
            if (!responses.isEmpty()) {
                System.out.println("\nresponse files not asked for: " + responses);
            }
        } finally {
            client.teardown();
            client.getLoginCookieHandle().setCookie(null);
        }
    }

    @SuppressWarnings("unchecked")
    private static Object request(IHotFixProxyInterface client, int type, boolean more, String commentId) {
        String url = type == IHotFixProxyInterface.TYPE_CHANNEL_VIDEO ? CHANNEL_URL : VIDEO_URL;
        return ((IHotFixParser<Param, ?>) client.createInterface(type)).request(new Param(more, commentId, url));
    }

    private static List<String> list(String property) {
        String value = System.getProperty(property, "").trim();
        return value.isEmpty() ? List.of() : Arrays.asList(value.split("\\s*,\\s*"));
    }

    private String read(String file) {
        try {
            return Files.readString(dir.resolve(file));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The stand-in for YouTube's server: prints the request and answers with the next file. */
    @Override
    public String execute(HotFixRequest request) {
        System.out.println("--> " + request.getMethod() + " " + request.getUrl());
        request.getHeaders().forEach((name, value) -> System.out.println("    " + name + ": " + value));
        HotFixRequest.HotFixRequestBody body = request.getRequestBody();
        if (body != null && body.getJson() != null) {
            System.out.println("    json: " + body.getJson());
        }
        if (body != null && body.getBodyParams() != null) {
            System.out.println("    form: " + body.getBodyParams());
        }
        String file = responses.poll();
        System.out.println("<-- " + (file == null ? "no response file left, answering null" : file));
        return file == null ? null : read(file);
    }

    @Override public void log(String event, int level, Map<String, String> params) {
        System.out.println("log " + event + " level " + level + " " + params);
    }
    @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
    @Override public boolean isEnvDebug() { return false; }

    /** A new Tag each time, since the plug-in writes the stream's codec and size into it. */
    @Override
    public ITag getItag(String itag) {
        String type = ITAGS.get(itag);
        return type == null ? null : new Tag(itag, type);
    }

    /** Evaluates the JS function expression with Rhino and calls it with {@code param}. */
    @Override
    public String callJsFunction(String function, String param) {
        try (org.mozilla.javascript.Context cx = org.mozilla.javascript.Context.enter()) {
            cx.setOptimizationLevel(-1);
            Scriptable scope = cx.initStandardObjects();
            Function f = (Function) cx.evaluateString(scope, "(" + function + ")", "sign", 1, null);
            return org.mozilla.javascript.Context.toString(f.call(cx, scope, scope, new Object[] {param}));
        }
    }

    static class Tag implements ITag {
        final String itag;
        final String type;
        String codec;
        int width, height, fps;

        Tag(String itag, String type) {
            this.itag = itag;
            this.type = type;
        }

        @Override public void setCodec(String codec) { this.codec = codec; }
        @Override public void setWidth(int width) { this.width = width; }
        @Override public void setHeight(int height) { this.height = height; }
        @Override public void setFps(int fps) { this.fps = fps; }
        @Override public boolean isAudio() { return "audio".equals(type); }
        @Override public boolean isVideo() { return "video".equals(type); }
    }

    /** The param of every job: a fixed channel, a fixed video whose comments start from a fixed token. */
    static class Param implements IRequestChannelTabParam, IRequestCommentListParam,
            IRequestCommentReplyListParam, IRequestNotifyCommentReplyListParam {
        final boolean more;
        final String commentId;
        final String url;

        Param(boolean more, String commentId, String url) {
            this.more = more;
            this.commentId = commentId;
            this.url = url;
        }

        @Override public boolean isRequestMore() { return more; }
        @Override public String getBrowseId() { return "UCdemo"; }
        @Override public String getParams() { return "EgZ2aWRlb3M"; }
        @Override public String getContinuation() { return "tok-c1"; }
        @Override public String getClickTrackingParams() { return "ct-c1"; }
        @Override public String getCommentId() { return commentId; }
        @Override public String getVideoUrl() { return VIDEO_URL; }
        @Override public String getUrl() { return url; }
    }
}
