package com.sj.aksj.bean.http;

/** Reply of {@code launch/on_activate} and of the login/logout endpoints (user id, first coupon). */
public class CreateApp {
    private String uid;
    public String amount_count;
    /**
     * "" when the key is absent, since Gson keeps the field initializer.
     */
    public String expire_at = "";

    public String getUid() {
        return uid;
    }
}
