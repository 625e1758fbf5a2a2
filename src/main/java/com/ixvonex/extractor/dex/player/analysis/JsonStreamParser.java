/*
 * Turns a player-response JSON string into a VideoInfoResult. Entries from streamingData.formats
 * and streamingData.adaptiveFormats become FormatInfo objects holding the itag, a URL taken from
 * the cipher text or the plain url field, dimensions, byte ranges and codec. Caption tracks are
 * cut out of the raw text with a regex rather than read from the JSON tree. The resulting
 * RawVideoInfo goes to a StreamInfoParser built from DefaultHooks collaborators. Any exception
 * while parsing is printed and yields a null RawVideoInfo, which StreamInfoParser reports as an
 * unsuccessful result.
 */
package com.ixvonex.extractor.dex.player.analysis;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.ixvonex.extractor.dex.player.analysis.bean.FormatInfo;
import com.ixvonex.extractor.dex.player.analysis.bean.RawVideoInfo;
import com.ixvonex.extractor.dex.player.analysis.bean.VideoInfoResult;
import com.ixvonex.extractor.dex.player.util.JsonFieldReader;
import com.ixvonex.extractor.dex.player.util.NumberParser;
import com.ixvonex.extractor.dex.player.util.StringDecoder;
import com.ixvonex.extractor.dex.ytb.parse.DefaultHooks;
import com.ixvonex.extractor.dex.ytb.parse.bean.Captions;

import java.lang.reflect.Type;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class JsonStreamParser {
    /**
     * The lazy match stops at the first "]" followed by a comma after "captionTracks":. Group 1 is
     * therefore the array text including its closing bracket.
     */
    private static final Pattern captionsPattern = Pattern.compile("\"captionTracks\":(.+?\\]),");

    public VideoInfoResult getVideoInfo(String playerResponse, String videoId){
        // This may be null. StreamInfoParser handles null by building a failed result, so no check
        // is needed here.
        RawVideoInfo rawVideoInfo = parseStreamInfo(playerResponse);
        StreamInfoParser infoParser = new StreamInfoParser(DefaultHooks.log, DefaultHooks.getter, DefaultHooks.request);
        return infoParser.parseVideoInfo(videoId, rawVideoInfo);
    }
    
    @Nullable
    private RawVideoInfo parseStreamInfo(String playerResponse) {
        RawVideoInfo streamInfo = null;
        try {
            JsonElement je = new JsonParser().parse(playerResponse);
            List<FormatInfo> list = collectFormats(je.getAsJsonObject());
            // Captions are parsed only when at least one usable format exists. Otherwise the
            // method returns null even if caption tracks are present.
            if (!list.isEmpty()) {
                streamInfo = new RawVideoInfo();
                streamInfo.setFormats(list);
                parseCaptions(streamInfo, playerResponse);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return streamInfo;
    }

    private String urlDecode(String s) {
        // Null or empty input gives "". If decoding fails, the undecoded input is returned.
        // URLDecoder also turns "+" into a space.
        if (TextUtils.isEmpty(s)) {
            return "";
        }
        String result;
        try {
            result = URLDecoder.decode(s, "utf-8");
        } catch (Exception e) {
            result = s;
            e.printStackTrace();
        }
        return result;
    }

    protected void parseCaptions(RawVideoInfo rawVideoInfo, String playerResponse) {
        try {
            Matcher matcher = captionsPattern.matcher(playerResponse);
            if (matcher.find()) {
                String captionStr = matcher.group(1);
                if (!TextUtils.isEmpty(captionStr)) {
                    // The raw match is stored before the Gson parse. If the parse throws,
                    // captionTracksJson is set but captions stay unset.
                    rawVideoInfo.setCaptionTracksJson(captionStr);
                    Type captionsList = new TypeToken<ArrayList<Captions>>() {
                    }.getType();
                    // Turns \" into " and \/ into /, so text matched inside an escaped JSON string
                    // becomes plain JSON that Gson can read.
                    String filterCaptions = captionStr.replaceAll("\\\\\"", "\"")
                            .replaceAll("\\\\/", "/");
                    rawVideoInfo.setCaptions(new GsonBuilder()
                            .disableHtmlEscaping()
                            .create()
                            .<List<Captions>>fromJson(filterCaptions,
                                    captionsList));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private List<FormatInfo> collectFormats(JsonObject je) {
        JsonArray formats = getFormatsArray(je);
        JsonArray adaptiveArray = getAdaptiveFormatsArray(je);
        // Both arrays are missing when streamingData or its keys are absent. Gson's
        // getAsJsonObject and getAsJsonArray return null for a missing member.
        if (formats == null && adaptiveArray == null) {
            return Collections.emptyList();
        }
        List<FormatInfo> formatsList = new ArrayList<>();
        // Progressive formats are added before adaptive ones, and each group keeps its JSON order.
        // A null list from parseFormats means that array was absent.
        List<FormatInfo> fmtList = parseFormats(formats);
        if (fmtList != null) {
            formatsList.addAll(fmtList);
        }
        List<FormatInfo> adaFormatsList = parseFormats(adaptiveArray);
        if (adaFormatsList != null) {
            formatsList.addAll(adaFormatsList);
        }
        return formatsList;
    }

    private JsonArray getFormatsArray(JsonObject je) {
        if (je != null) {
            JsonObject streamingData = je.getAsJsonObject("streamingData");
            if (streamingData != null) {
                return streamingData.getAsJsonArray("formats");
            }
        }
        return null;
    }

    private JsonArray getAdaptiveFormatsArray(JsonObject je) {
        if (je != null) {
            JsonObject streamingData = je.getAsJsonObject("streamingData");
            if (streamingData != null) {
                return streamingData.getAsJsonArray("adaptiveFormats");
            }
        }
        return null;
    }

    private List<FormatInfo> parseFormats(JsonArray array) {
        if (array == null) {
            return null;
        }
        List<FormatInfo> list = new ArrayList<>();
        for (int i = 0; i < array.size(); i++) {
            // An array element that is not a JSON object makes getAsJsonObject throw.
            // parseStreamInfo catches this, so the whole parse fails, not just this entry.
            FormatInfo info = parseFormat(array.get(i).getAsJsonObject());
            if (info != null) {
                list.add(info);
            }
        }
        return list;
    }

    /**
     * 解析itag的url
     */
    private FormatInfo parseFormat(JsonObject je) {
        if (je == null) {
            return null;
        }
        String itag = getString(je, "itag");
        // An entry without an itag is dropped, because StreamInfoParser looks up every stream by
        // itag.
        if (TextUtils.isEmpty(itag)) {
            return null;
        }
        FormatInfo info = new FormatInfo();
        info.setItag(itag);
        //先解析cipher、signatureCipher中的字段
        String cipher = getString(je, "cipher");
        if (TextUtils.isEmpty(cipher)) {
            cipher = getString(je, "signatureCipher");
        }
        if (!TextUtils.isEmpty(cipher)) {
            parseCipher(info, cipher);
        }
        //如果cipher不为空的话，则优先从cipher中的url字段获取
        if (TextUtils.isEmpty(info.getUrl())) {
            info.setUrl(getString(je, "url"));
        }
        String type = getString(je, "type");
        if (!TextUtils.isEmpty(info.getUrl())) {
            if (TextUtils.equals("FORMAT_STREAM_TYPE_OTF", type)) {
                if (info.getUrl().contains("")) {
                    info = null;
                }
            }

        } else {
            // An entry with no URL from either the cipher or the url field is dropped.
            info = null;
        }
        if (info != null) {
            JsonObject initJe = JsonFieldReader.getObject(je, "initRange");
            JsonObject indexJe = JsonFieldReader.getObject(je, "indexRange");
            String mimeType = JsonFieldReader.getString(je, "mimeType", "");
            String codec = "";
            // Takes the text between the first pair of double quotes. For example, video/mp4;
            // codecs="avc1.4d401e" splits into ["video/mp4; codecs=", "avc1.4d401e"], giving
            // avc1.4d401e.
            if (mimeType.contains("codecs")) {
                String[] split = mimeType.split("\"");
                codec = split[1];
            }
            info.setBitrate(JsonFieldReader.getInt(je, "bitrate", 0));
            info.setWidth(JsonFieldReader.getInt(je, "width", 0));
            info.setHeight(JsonFieldReader.getInt(je, "height", 0));
            // Range start and end are read as strings and converted with -1 as the fallback value.
            info.setInitStart(NumberParser.parseInt(JsonFieldReader.getString(initJe, "start", "-1"), -1));
            info.setInitEnd(NumberParser.parseInt(JsonFieldReader.getString(initJe, "end", "-1"), -1));
            info.setIndexStart(NumberParser.parseInt(JsonFieldReader.getString(indexJe, "start", "-1"), -1));
            info.setIndexEnd(NumberParser.parseInt(JsonFieldReader.getString(indexJe, "end", "-1"), -1));
            info.setFps(JsonFieldReader.getInt(je, "fps", 0));
            info.setQuality(JsonFieldReader.getString(je, "quality", ""));
            info.setCodec(codec);
        }
        return info;
    }

    private String getString(JsonObject je, String field) {
        JsonElement jsonElement = je.get(field);
        // Returns null for a missing field. Gson's getAsString also accepts numbers, so a numeric
        // itag such as 18 comes back as "18".
        if (jsonElement == null) {
            return null;
        }
        String value = jsonElement.getAsString();
        if (!TextUtils.isEmpty(value)) {
            try {
                // Non-empty values are run through StringDecoder. If that throws, the raw value is
                // kept.
                value = StringDecoder.decode(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return value;
    }

    private void parseCipher(FormatInfo formatInfo, String cipher) {
        if (TextUtils.isEmpty(cipher)) {
            return;
        }
        String[] split = cipher.split("&");
        // String.split can return an empty array, for example "&".split("&"), so this guard
        // matters.
        if (split.length <= 0) {
            return;
        }
        for (String s : split) {
            String[] keyValue = s.split("=");
            // Pairs that do not split into exactly two parts are skipped, such as "a=b=c" or a
            // bare "a". The values for setCipherSignature and url are URL-decoded, while the value
            // for setCipherParam is stored raw.
            if (keyValue.length == 2) {
                if ("".equalsIgnoreCase(keyValue[0])) {
                    formatInfo.setCipherSignature(urlDecode(keyValue[1]));
                } else if ("".equalsIgnoreCase(keyValue[0])) {
                    formatInfo.setCipherParam(keyValue[1]);
                } else if ("url".equalsIgnoreCase(keyValue[0])) {
                    formatInfo.setUrl(urlDecode(keyValue[1]));
                }
            }
        }


    }
}
