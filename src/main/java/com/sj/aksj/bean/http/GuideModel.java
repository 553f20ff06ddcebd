package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/user/homeAlert?mt=} (also the item of {@code total/advert}): which guide to show. */
public class GuideModel {
    /**
     * "" when the reply has no alert key, so callers compare without a null check.
     */
    private String alert = "";
    /**
     * Null when absent.
     */
    private List<InfoBean> info;

    public String getAlert() {
        return alert;
    }

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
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
}
