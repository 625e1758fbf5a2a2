package com.ixvonex.extractor.dex.player.analysis.bean;

public class CaptionInfo {
    private String vssId;
    private String languageCode;
    private String url;
    private String name;

    public String getVssId() {
        return vssId;
    }

    public void setVssId(String vssId) {
        this.vssId = vssId;
    }

    public String getLanguageCode() {
        return languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
