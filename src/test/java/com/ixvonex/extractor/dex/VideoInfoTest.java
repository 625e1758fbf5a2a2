package com.ixvonex.extractor.dex;

import static com.ixvonex.extractor.dex.Samples.j;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ixvonex.extractor.dex.player.analysis.JsonStreamParser;
import com.ixvonex.extractor.dex.player.analysis.bean.AudioStream;
import com.ixvonex.extractor.dex.player.analysis.bean.CaptionInfo;
import com.ixvonex.extractor.dex.player.analysis.bean.VideoInfoResult;
import com.ixvonex.extractor.dex.player.analysis.bean.VideoStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VideoInfoTest {

    @Test
    public void streamsAndCaptionsFromAPlayerResponse() {
        new FakeHost().start();
        String response = j("{'streamingData':{'formats':[{'itag':18,'url':'https://v/p?a=1\\\\u0026clen=300\\\\u0026b=2',"
                + "'mimeType':'video/mp4; codecs=\\'avc1.42001E\\'','width':640},{'itag':999,'url':'https://v/x'},"
                + "{'itag':18,'type':'FORMAT_STREAM_TYPE_OTF','url':'https://v/otf'}],"
                + "'adaptiveFormats':[{'itag':140,'signatureCipher':'s=AB&sp=sig&url=https%3A%2F%2Fv%2Fa%3Fclen%3D50%26x%3D1'}]},"
                + "'captions':{'playerCaptionsTracklistRenderer':{'captionTracks':[{'baseUrl':'ab','name':{'simpleText':'English'},"
                + "'vssId':'.en','languageCode':'en'}],'audioTracks':[]}}}");
        VideoInfoResult result = new JsonStreamParser().getVideoInfo(response, "vid");

        assertTrue(result.isSuccessful());
        VideoStream video = result.getVideoList().get(0);
        assertEquals("vid_18 300 https://v/p?a=1&clen=300&b=2",
                video.getStreamId() + " " + video.getSize() + " " + video.getUrl());
        FakeHost.Tag tag = (FakeHost.Tag) video.getITag();
        assertEquals("avc1.42001E 640", tag.codec + " " + tag.width);
        AudioStream audio = result.getAudioList().get(0);
        assertEquals("vid_140 50 https://v/a?clen=50&x=1", audio.getStreamId() + " " + audio.getSize() + " " + audio.getUrl());
        assertEquals(2, result.getVideoList().size() + result.getAudioList().size());
        CaptionInfo caption = result.getCaptionList().get(0);
        assertEquals(".en en English &a&b&", caption.getVssId() + " " + caption.getLanguageCode() + " "
                + caption.getName() + " " + caption.getUrl());
    }

    @Test
    public void aResponseWithoutStreamingDataFails() {
        new FakeHost().start();
        VideoInfoResult result = new JsonStreamParser().getVideoInfo("{\"videoDetails\":{}}", "vid");
        assertFalse(result.isSuccessful());
        assertEquals("origin VideoInfo is null", result.getMsg());
    }

    @Test
    public void aCaptionFailureIsReportedThroughTheHostLog() {
        FakeHost host = new FakeHost();
        host.start();
        VideoInfoResult result = new JsonStreamParser().getVideoInfo(j("{'streamingData':{'formats':[{'itag':18,"
                + "'url':'https://v/p'}]},'captionTracks':[{'baseUrl':'ab','vssId':'.en'}],'x':1}"), "vid");
        assertTrue(result.isSuccessful());
        assertEquals("caption is error vid", host.logs.get(0).get("type") + " " + host.logs.get(0).get("videoId"));
    }
}
