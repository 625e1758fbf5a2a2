package com.ixvonex.extractor.dex.player.analysis.bean;

import com.ixvonex.extractor.dex.ytb.parse.bean.Captions;

import java.util.List;

/** What JsonStreamParser reads from a player response, before StreamInfoParser turns it into a result. */
public class RawVideoInfo {
    private List<FormatInfo> formats;
    private String captionTracksJson;
    private List<Captions> captions;

    public List<FormatInfo> getFormats() {
        return formats;
    }

    public void setFormats(List<FormatInfo> formats) {
        this.formats = formats;
    }

    public String getCaptionTracksJson() {
        return captionTracksJson;
    }

    public void setCaptionTracksJson(String captionTracksJson) {
        this.captionTracksJson = captionTracksJson;
    }

    public List<Captions> getCaptions() {
        return captions;
    }

    public void setCaptions(List<Captions> captions) {
        this.captions = captions;
    }
}
