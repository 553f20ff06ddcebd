package com.sj.aksj.bean.http;

/** Reply of {@code user/info}: the current user's login and VIP state. */
public class UserInfo {
    /**
     * Gson fills these by name. An absent boolean reads false, and an absent vip_time reads 0.
     */
    public boolean isVip;
    public boolean isSign;
    public String avatar;
    public String username;
    /** VIP expiry, in seconds. */
    public long vip_time;
}
