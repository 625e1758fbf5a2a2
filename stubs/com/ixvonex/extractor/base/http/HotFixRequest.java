/* Stand-in for the host's interface library, which cannot be had here: only the members this plug-in calls. */
package com.ixvonex.extractor.base.http;

import java.util.LinkedHashMap;
import java.util.Map;

public class HotFixRequest {
    private final String url;
    private final HotFixRequestMethod method;
    private final Map<String, String> headers = new LinkedHashMap<>();
    private HotFixRequestBody requestBody;

    public HotFixRequest(String url, HotFixRequestMethod method) {
        this.url = url;
        this.method = method;
    }

    public String getUrl() {
        return url;
    }

    public HotFixRequestMethod getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public HotFixRequestBody getRequestBody() {
        return requestBody;
    }

    public void setRequestBody(HotFixRequestBody requestBody) {
        this.requestBody = requestBody;
    }

    /** A form body ({@link #setBodyParams}) or a JSON text body ({@link #setJson}). */
    public static class HotFixRequestBody {
        private Map<String, String> bodyParams;
        private String json;

        public Map<String, String> getBodyParams() {
            return bodyParams;
        }

        public void setBodyParams(Map<String, String> bodyParams) {
            this.bodyParams = bodyParams;
        }

        public String getJson() {
            return json;
        }

        public void setJson(String json) {
            this.json = json;
        }
    }
}
