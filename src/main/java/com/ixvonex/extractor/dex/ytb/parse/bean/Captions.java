package com.ixvonex.extractor.dex.ytb.parse.bean;

import com.google.gson.annotations.SerializedName;

/** One entry of a player response's captionTracks, read with gson. */
public class Captions {
    public String vssId;
    public String languageCode;
    public String baseUrl;
    @SerializedName("name")
    public CaptionsName captionsName;

    public static class CaptionsName {
        public String simpleText;
    }
}
