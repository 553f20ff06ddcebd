/*
 * Holds one page of VR scenes as Gson fills it from the reply. Each ListBean carries one scene's
 * url, title and image, and the fields are read only through their getters.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/city/getscenic?mid=&page=&limit=}: a page of VR scenes of one city. */
public class VRListBean {
    private List<ListBean> list;
    /**
     * Stays "" when the reply has no last_page, since Gson keeps this initializer.
     */
    private String last_page = "";

    public List<ListBean> getList() {
        return list;
    }

    public String getLast_page() {
        return last_page;
    }

    public static class ListBean {
        private String url;
        private String title;
        private String image;

        public String getUrl() {
            return url;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
