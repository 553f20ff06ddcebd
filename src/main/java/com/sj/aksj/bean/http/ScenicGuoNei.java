/*
 * Holds the scenic spots of one domestic city. InfoBean here is also the base that
 * ByScenicListBean.ListBean extends.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** Reply of {@code api/home/bySearchScenic?parameter=&city_id=}: the scenic spots of a domestic city. */
public class ScenicGuoNei {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    /**
     * ByScenicListBean.ListBean overrides getImage and getName, so callers should read through
     * these getters rather than assume the fields.
     */
    public static class InfoBean {
        private String image;
        private String name;
        private String title;
        private String long_url;

        public String getImage() {
            return image;
        }

        public String getName() {
            return name;
        }

        public String getTitle() {
            return title;
        }

        public String getLong_url() {
            return long_url;
        }
    }
}
