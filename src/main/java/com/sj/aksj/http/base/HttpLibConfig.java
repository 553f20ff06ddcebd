package com.sj.aksj.http.base;

import java.util.Map;

/**
 * Request headers and base URL for HttpLib. The header map is kept as given, not copied.
 */
public class HttpLibConfig {
    private Map<String, String> headers;
    private String releaseBaseUrl;

    /**
     * Returns the very map given to setHeaders. Changes the caller makes to it later show up here.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    public String getReleaseBaseUrl() {
        return releaseBaseUrl;
    }

    public void setReleaseBaseUrl(String releaseBaseUrl) {
        this.releaseBaseUrl = releaseBaseUrl;
    }
}
