package com.ixvonex.extractor.dex.player.analysis.bean;

import java.util.List;

public class VideoInfoResult {
    private boolean successful;
    private String msg;
    private String id;
    private String url;
    private String image;
    private List<CaptionInfo> captionList;
    private List<AudioStream> audioList;
    private List<VideoStream> videoList;

    public boolean isSuccessful() {
        return successful;
    }

    public void setSuccessful(boolean successful) {
        this.successful = successful;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<CaptionInfo> getCaptionList() {
        return captionList;
    }

    public void setCaptionList(List<CaptionInfo> captionList) {
        this.captionList = captionList;
    }

    public List<AudioStream> getAudioList() {
        return audioList;
    }

    public void setAudioList(List<AudioStream> audioList) {
        this.audioList = audioList;
    }

    public List<VideoStream> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoStream> videoList) {
        this.videoList = videoList;
    }
}
