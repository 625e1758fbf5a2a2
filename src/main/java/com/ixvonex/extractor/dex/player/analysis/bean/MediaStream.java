package com.ixvonex.extractor.dex.player.analysis.bean;

import com.ixvonex.extractor.base.ytb.analysis.ITag;

/** What an audio and a video stream share: the host's tag, the stream id, the size and the url. */
public class MediaStream {
    private final ITag iTag;
    private final String streamId;
    private final long size;
    private final String url;

    public MediaStream(ITag iTag, String streamId, long size, String url) {
        this.iTag = iTag;
        this.streamId = streamId;
        this.size = size;
        this.url = url;
    }

    public ITag getITag() {
        return iTag;
    }

    public String getStreamId() {
        return streamId;
    }

    public long getSize() {
        return size;
    }

    public String getUrl() {
        return url;
    }
}
