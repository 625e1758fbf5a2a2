package com.ixvonex.extractor.dex;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.ixvonex.extractor.base.http.HotFixRequest;
import com.ixvonex.extractor.base.ytb.analysis.ITag;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixGetter;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixHttpRequest;
import com.ixvonex.extractor.base.ytb.hostimpl.IHotFixLog;
import com.ixvonex.extractor.base.ytb.model.param.IRequestCommentListParam;
import com.ixvonex.extractor.base.ytb.model.param.channel.IRequestChannelTabParam;
import com.ixvonex.extractor.base.ytb.model.param.comment.IRequestCommentReplyListParam;
import com.ixvonex.extractor.base.ytb.model.param.notification.IRequestNotifyCommentReplyListParam;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;

/** The host's part in the tests: answers requests from a queue and records what the plug-in sends. */
public class FakeHost implements IHotFixGetter, IHotFixLog, IHotFixHttpRequest {
    public final Deque<String> answers = new ArrayDeque<>();
    public final List<HotFixRequest> requests = new ArrayList<>();
    public final List<Map<String, String>> logs = new ArrayList<>();

    public HotFixProxyClient start() {
        HotFixProxyClient client = new HotFixProxyClient();
        client.setGetter(this);
        client.setLog(this);
        client.setHttp(this);
        client.setup();
        return client;
    }

    @Override
    public String execute(HotFixRequest request) {
        requests.add(request);
        return answers.poll();
    }

    public String lastBody() {
        return requests.get(requests.size() - 1).getRequestBody().getJson();
    }

    @Override
    public void log(String event, int level, Map<String, String> params) {
        logs.add(params);
    }

    @Override
    public Context getContext() {
        return RuntimeEnvironment.getApplication();
    }

    @Override
    public boolean isEnvDebug() {
        return false;
    }

    @Override
    public ITag getItag(String itag) {
        return "18".equals(itag) || "140".equals(itag) ? new Tag("140".equals(itag)) : null;
    }

    @Override
    public String callJsFunction(String function, String param) {
        return null;
    }

    public static class Tag implements ITag {
        public final boolean audio;
        public String codec;
        public int width;

        Tag(boolean audio) {
            this.audio = audio;
        }

        @Override
        public void setCodec(String codec) {
            this.codec = codec;
        }

        @Override
        public void setWidth(int width) {
            this.width = width;
        }

        @Override
        public void setHeight(int height) {
        }

        @Override
        public void setFps(int fps) {
        }

        @Override
        public boolean isAudio() {
            return audio;
        }

        @Override
        public boolean isVideo() {
            return !audio;
        }
    }

    /** One param for every job, as a host would fill it. */
    public static class Param implements IRequestChannelTabParam, IRequestCommentListParam,
            IRequestCommentReplyListParam, IRequestNotifyCommentReplyListParam {
        public String url = "https://www.youtube.com/watch?v=vid";
        public String id = "c1";
        public String continuation = "first-token";
        public boolean more;

        public Param more(boolean more) {
            this.more = more;
            return this;
        }

        @Override
        public boolean isRequestMore() {
            return more;
        }

        @Override
        public String getUrl() {
            return url;
        }

        @Override
        public String getBrowseId() {
            return id;
        }

        @Override
        public String getParams() {
            return "EgZ2aWRlb3M";
        }

        @Override
        public String getContinuation() {
            return continuation;
        }

        @Override
        public String getClickTrackingParams() {
            return "first-ct";
        }

        @Override
        public String getCommentId() {
            return id;
        }

        @Override
        public String getVideoUrl() {
            return url;
        }
    }
}
