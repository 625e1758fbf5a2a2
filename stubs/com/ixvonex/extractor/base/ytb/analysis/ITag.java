/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.ytb.analysis;

public interface ITag {
    void setCodec(String codec);

    void setWidth(int width);

    void setHeight(int height);

    void setFps(int fps);

    boolean isAudio();

    boolean isVideo();
}
