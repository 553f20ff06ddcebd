package com.sj.aksj.bean.http;

import java.util.ArrayList;
import java.util.List;

/** Reply of {@code api/user/service} (and {@code api/sw/GetVersionStat}): the app configuration. */
public class VersionStat {
    /**
     * Null when the reply has no sw object, so check it before reading any switch.
     */
    private SwBean sw;
    private String kpTime;
    private String puwdst;
    /** Seconds since the epoch. */
    private long firstCouponTime;
    /**
     * The String fields with "" defaults keep that value when absent. The others stay null.
     */
    public String service = "";
    public String service_info;
    public String online_service = "";
    public String online_service_info;
    public String xiansuo_login = "";
    /** Cities that get the alternate ("B") pay artwork. */
    public List<String> city_check = new ArrayList<>();
    /** Cities whose main screen has no domestic and abroad tabs. */
    public List<String> city_bar_check = new ArrayList<>();

    public SwBean getSw() {
        return sw;
    }

    public String getKpTime() {
        return kpTime;
    }

    public String getPuwdst() {
        return puwdst;
    }

    public long getFirstCouponTime() {
        return firstCouponTime;
    }

    /** Whether the given city gets the alternate ("B") pay artwork. */
    public boolean cityCheck(String city) {
        return listed(city_check, city);
    }

    /** Whether the given city hides the domestic and abroad tabs. */
    public boolean cityBarCheck(String city) {
        return listed(city_bar_check, city);
    }

    /** A list names a city with or without its "市" suffix, as the coupon switches take it. */
    private static boolean listed(List<String> cities, String city) {
        // city must not be null. Example: "杭州市" becomes "杭州", and "杭州" stays as it is. Either
        // matches a list that holds "杭州" or "杭州市".
        String bare = city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
        return cities.contains(bare) || cities.contains(bare + "市");
    }

    /** Per-city coupon switches ("1" = on) and other feature switches. */
    public static class SwBean {
        /**
         * Every switch defaults to "" when absent, so an absent switch never equals "1".
         */
        private String beijing = "";
        private String shanghai = "";
        private String guangzhou = "";
        private String shenzhen = "";
        private String hangzhou = "";
        private String chengdu = "";
        private String chongqing = "";
        private String other = "";
        private String vippb = "";
        private String abroad_is_show = "";

        public String getBeijing() {
            return beijing;
        }

        public String getShanghai() {
            return shanghai;
        }

        public String getGuangzhou() {
            return guangzhou;
        }

        public String getShenzhen() {
            return shenzhen;
        }

        public String getHangzhou() {
            return hangzhou;
        }

        public String getChengdu() {
            return chengdu;
        }

        public String getChongqing() {
            return chongqing;
        }

        public String getOther() {
            return other;
        }

        public String getVippb() {
            return vippb;
        }

        public String getAbroad_is_show() {
            return abroad_is_show;
        }
    }
}
