/*
 * Holds the hot-city labels of the search page in city_list, each with a title, coordinates and a
 * URL.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/city/hot?type=}: the hot city labels of the search page. */
public class IndexSearchBean {
    private List<CityListBean> city_list;

    public List<CityListBean> getCity_list() {
        return city_list;
    }

    /**
     * A hot city label with its coordinates as strings. This is a nested class and not the
     * package's top-level CityListBean.
     */
    public static class CityListBean {
        private String title;
        private String lat;
        private String lng;
        private String url;

        public String getTitle() {
            return title;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public String getUrl() {
            return url;
        }
    }
}
