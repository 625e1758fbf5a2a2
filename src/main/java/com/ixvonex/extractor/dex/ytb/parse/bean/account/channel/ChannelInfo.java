package com.ixvonex.extractor.dex.ytb.parse.bean.account.channel;

/** Whether the signed-in account has a channel; kept as JSON under "channel_info_ua_key". */
public class ChannelInfo {
    private boolean hasChannel;

    public boolean getHasChannel() {
        return hasChannel;
    }

    public void setHasChannel(boolean hasChannel) {
        this.hasChannel = hasChannel;
    }
}
