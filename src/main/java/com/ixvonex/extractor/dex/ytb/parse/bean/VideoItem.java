/*
 * Immutable holder that CommentItemParser.parseVideoItem fills from a gridVideoRenderer; of its
 * six fields, only videoId and title have getters here.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean;

import com.ixvonex.extractor.base.ytb.model.IVideoItem;

/** One video of a channel's videos tab. */
public class VideoItem implements IVideoItem {
    private final String videoId;
    private final String title;
    private final String thumbnail;
    /**
     * Kept as the overlay's display text; nothing here parses it into a number.
     */
    private final String duration;
    private final String viewCount;
    private final String publishedTime;

    public VideoItem(String videoId, String title, String thumbnail, String duration, String viewCount,
            String publishedTime) {
        this.videoId = videoId;
        this.title = title;
        this.thumbnail = thumbnail;
        this.duration = duration;
        this.viewCount = viewCount;
        this.publishedTime = publishedTime;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getTitle() {
        return title;
    }
}
