package com.ixvonex.extractor.dex.player.analysis.bean;

import com.ixvonex.extractor.base.ytb.analysis.ITag;

public class AudioStream extends MediaStream {
    public AudioStream(ITag iTag, String streamId, long size, String url) {
        super(iTag, streamId, size, url);
    }
}
