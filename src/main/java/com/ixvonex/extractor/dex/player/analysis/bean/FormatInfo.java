package com.ixvonex.extractor.dex.player.analysis.bean;

/** One format of a player response's streamingData. */
public class FormatInfo {
    private String itag;
    private String url;
    private String cipherSignature;
    private String cipherParam;
    private int bitrate;
    private int width;
    private int height;
    private int initStart;
    private int initEnd;
    private int indexStart;
    private int indexEnd;
    private int fps;
    private String quality;
    private String codec;

    public String getItag() {
        return itag;
    }

    public void setItag(String itag) {
        this.itag = itag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCipherSignature() {
        return cipherSignature;
    }

    public void setCipherSignature(String cipherSignature) {
        this.cipherSignature = cipherSignature;
    }

    public String getCipherParam() {
        return cipherParam;
    }

    public void setCipherParam(String cipherParam) {
        this.cipherParam = cipherParam;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setInitStart(int initStart) {
        this.initStart = initStart;
    }

    public void setInitEnd(int initEnd) {
        this.initEnd = initEnd;
    }

    public void setIndexStart(int indexStart) {
        this.indexStart = indexStart;
    }

    public void setIndexEnd(int indexEnd) {
        this.indexEnd = indexEnd;
    }

    public int getFps() {
        return fps;
    }

    public void setFps(int fps) {
        this.fps = fps;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }

    public String getCodec() {
        return codec;
    }

    public void setCodec(String codec) {
        this.codec = codec;
    }
}
