package com.sj.aksj.bean.http;

/** Reply of {@code api/user/service} (and {@code api/sw/GetVersionStat}): the app configuration. */
public class VersionStat {
    private SwBean sw;
    private String kpTime;
    private String puwdst;
    /** Seconds since the epoch. */
    private long firstCouponTime;
    public String service = "";
    public String service_info;
    public String online_service = "";
    public String online_service_info;
    public String xiansuo_login = "";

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

    /**
     * Whether the given city gets the alternate ("B") pay artwork. No config key for this is known,
     * so no city is selected and the default artwork is always kept.
     */
    public boolean cityCheck(String city) {
        return false;
    }

    /**
     * Whether the given city hides the domestic and abroad tabs. No config key for this is known,
     * so no city is selected and all tabs are always shown.
     */
    public boolean cityBarCheck(String city) {
        return false;
    }

    /** Per-city coupon switches ("1" = on) and other feature switches. */
    public static class SwBean {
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
