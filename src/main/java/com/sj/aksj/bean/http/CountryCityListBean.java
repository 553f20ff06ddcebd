/*
 * Holds one page of a country's cities. Each ListBean carries an id, a display title and an image
 * URL.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/city/getcitylist?parent_id=&page=&limit=}: a page of cities of one country. */
public class CountryCityListBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String id;
        private String title;
        private String image;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getImage() {
            return image;
        }
    }
}
