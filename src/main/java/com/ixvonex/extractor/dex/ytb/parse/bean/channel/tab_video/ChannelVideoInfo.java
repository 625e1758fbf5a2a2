/*
 * Mutable result of one channel videos page: its videos, whether another page exists, and the sort
 * menu and content-type filters. Setters store what they are given, except setItemList, which
 * copies into a new ArrayList so later changes to the caller's list don't show here.
 */
package com.ixvonex.extractor.dex.ytb.parse.bean.channel.tab_video;

import com.ixvonex.extractor.base.ytb.model.IVideoItem;
import com.ixvonex.extractor.base.ytb.model.channel.IChannelTabInfo;
import com.ixvonex.extractor.base.ytb.model.channel.tab_video.IChannelVideoInfo;
import com.ixvonex.extractor.dex.ytb.parse.bean.channel.ChannelSortInfo;

import java.util.ArrayList;
import java.util.List;

public class ChannelVideoInfo implements IChannelVideoInfo {
    /**
     * False until set; the test expects true after a page ending in a continuation item.
     */
    private boolean hasMoreVideos;
    private List<IVideoItem> itemList;
    private ChannelSortInfo sort;
    private List<IChannelTabInfo> filter;

    public boolean getHasMoreVideos() {
        return hasMoreVideos;
    }

    @Override
    public void setHasMoreVideos(boolean hasMoreVideos) {
        this.hasMoreVideos = hasMoreVideos;
    }

    public List<IVideoItem> getItemList() {
        return itemList;
    }

    @Override
    public void setItemList(List<? extends IVideoItem> itemList) {
        // Copying also turns List<? extends IVideoItem> into List<IVideoItem>; a null list throws
        // NullPointerException here.
        this.itemList = new ArrayList<>(itemList);
    }

    public ChannelSortInfo getSort() {
        return sort;
    }

    public void setSort(ChannelSortInfo sort) {
        this.sort = sort;
    }

    public List<IChannelTabInfo> getFilter() {
        return filter;
    }

    public void setFilter(List<IChannelTabInfo> filter) {
        this.filter = filter;
    }
}
