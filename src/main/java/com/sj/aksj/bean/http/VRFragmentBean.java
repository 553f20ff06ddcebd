/*
 * Holds one page of VR cities plus the hot cities shown above them. last_page is the page count as
 * a string.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/city/getcity?type=&page=&limit=}: hot VR cities plus a page of cities. */
public class VRFragmentBean {
    private List<HotCityBean> hot_city;
    private List<ListBean> list;
    /**
     * Starts as "" so a caller comparing it to the current page gets no null.
     */
    private String last_page = "";

    public List<HotCityBean> getHot_city() {
        return hot_city;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getLast_page() {
        return last_page;
    }

    /**
     * A hot-city chip: an id and the label hot_name.
     */
    public static class HotCityBean {
        private String id;
        private String hot_name;

        public String getId() {
            return id;
        }

        public String getHot_name() {
            return hot_name;
        }
    }

    /**
     * A city in the page, with its id, name, image and hot_val, which is a popularity figure kept
     * as a string.
     */
    public static class ListBean {
        private String id;
        private String name;
        private String image;
        private String hot_val;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getHot_val() {
            return hot_val;
        }
    }
}
