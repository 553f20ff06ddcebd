package com.sj.aksj.bean.http;

/** List item of {@code api/city/sceniclist}: one scenic spot. */
public class ScenicBean {
    /**
     * Each getter returns null when its key is absent from the reply.
     */
    private String thumbnail;
    private String title;
    private String url;

    public String getThumbnail() {
        return thumbnail;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
