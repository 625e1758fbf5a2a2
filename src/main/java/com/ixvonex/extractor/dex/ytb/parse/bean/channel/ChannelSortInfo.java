/*
 * Mutable holder for a channel's sort menu: its heading and its items, each an IChannelTabInfo
 * whose params request that order.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean.channel;

import com.ixvonex.extractor.base.ytb.model.channel.IChannelTabInfo;

import java.util.List;

public class ChannelSortInfo {
    private String title;
    private List<IChannelTabInfo> item;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<IChannelTabInfo> getItem() {
        return item;
    }

    public void setItem(List<IChannelTabInfo> item) {
        this.item = item;
    }
}
