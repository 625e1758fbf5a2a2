package com.ixvonex.extractor.dex.player.analysis.bean;

import com.ixvonex.extractor.base.ytb.analysis.ITag;

public class VideoStream extends MediaStream {
    public VideoStream(ITag iTag, String streamId, long size, String url) {
        super(iTag, streamId, size, url);
    }
}
