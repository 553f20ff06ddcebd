/*
 * Holds the VR hot cities and the country tabs. Each tab's check field marks the selected tab on
 * the client.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code /api/city/getcountrylist?type=}: hot cities plus the country tabs. */
public class VRHotMark {
    private List<HotCityBean> hot_city;
    private List<ListBean> list;

    public List<HotCityBean> getHot_city() {
        return hot_city;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * A hot city: an id and a display title.
     */
    public static class HotCityBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    /** A country tab; {@code check} is client-side selection state. */
    public static class ListBean {
        private String id;
        private String title;
        /**
         * Not part of the reply's data. The client sets it to mark the selected tab, and it starts
         * as false.
         */
        private boolean check;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
