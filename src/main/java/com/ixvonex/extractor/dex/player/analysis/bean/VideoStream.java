package com.ixvonex.extractor.dex.player.analysis.bean;

import com.ixvonex.extractor.base.ytb.analysis.ITag;

public class VideoStream {
    private final ITag iTag;
    private final String streamId;
    private final long size;
    private final String url;

    public VideoStream(ITag iTag, String streamId, long size, String url) {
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
