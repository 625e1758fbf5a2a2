/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.model.channel.tab_video;

import com.ixvonex.extractor.base.ytb.model.IVideoItem;

import java.util.List;

public interface IChannelVideoInfo {
    void setHasMoreVideos(boolean hasMoreVideos);

    void setItemList(List<? extends IVideoItem> itemList);
}
