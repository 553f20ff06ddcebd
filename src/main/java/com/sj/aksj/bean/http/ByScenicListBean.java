/*
 * Holds the city-search reply: hot cities in hotlist and a page of cities in list, with field
 * names matching the reply's keys.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/home/byScenicList}: hot cities plus a page of cities. */
public class ByScenicListBean {
    private List<HotlistBean> hotlist;
    private List<ListBean> list;

    public List<HotlistBean> getHotlist() {
        return hotlist;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A hot city. It has a public no-arg constructor and setters, so it can also be built or
     * changed on the client. lat and lon stay strings.
     */
    public static class HotlistBean {
        private String city_name;
        private String scenic_id;
        private String lat;
        private String lon;
        private String url;

        public HotlistBean() {
        }

        public String getCity_name() {
            return city_name;
        }

        public void setCity_name(String city_name) {
            this.city_name = city_name;
        }

        public String getScenic_id() {
            return scenic_id;
        }

        public void setScenic_id(String scenic_id) {
            this.scenic_id = scenic_id;
        }

        public String getLat() {
            return lat;
        }

        public void setLat(String lat) {
            this.lat = lat;
        }

        public String getLon() {
            return lon;
        }

        public void setLon(String lon) {
            this.lon = lon;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /** A city of the page; GNListAdapter shows it by its picture and name. */
    public static class ListBean extends ScenicGuoNei.InfoBean {
        /**
         * These fields are separate from the private image and name fields of InfoBean, which this
         * class cannot reach.
         */
        private String pic;
        private String city_name;
        private String scenic_count;
        private String scenic_id;

        public String getPic() {
            return pic;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getScenic_count() {
            return scenic_count;
        }

        public String getScenic_id() {
            return scenic_id;
        }

        /**
         * Lets code that takes any InfoBean show this city's picture: it reads pic instead of the
         * inherited image.
         */
        @Override
        public String getImage() {
            return pic;
        }

        /**
         * Returns city_name for the same reason, so list code typed to InfoBean shows the city
         * name.
         */
        @Override
        public String getName() {
            return city_name;
        }
    }
}
