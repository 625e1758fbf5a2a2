/*
 * Immutable; CommentItemParser.parseTabInfoList builds one per sub-menu entry, taking url,
 * browseId and params from the entry's endpoint or, when that is absent, its navigationEndpoint.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean.channel;

import com.ixvonex.extractor.base.ytb.model.channel.IChannelTabInfo;

/** One item of a channel sub-menu: a content-type filter or a sort order. */
public class ChannelTabInfo implements IChannelTabInfo {
    private final String title;
    private final boolean selected;
    private final String url;
    private final String browseId;
    private final String params;

    public ChannelTabInfo(String title, boolean selected, String url, String browseId, String params) {
        this.title = title;
        this.selected = selected;
        this.url = url;
        this.browseId = browseId;
        this.params = params;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * The params a request sends to pick this item, e.g. "new" for the test's Newest sort item.
     */
    public String getParams() {
        return params;
    }
}
