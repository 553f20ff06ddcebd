package com.sj.aksj.bean.http;

/** List item of {@code api/home/getCityList?regionId=}; {@code check} is client-side selection state. */
public class CityListBean {
    private String city_name;
    private String city_id;
    /**
     * Not part of the reply; stays false unless a check key arrives, so items start unselected.
     */
    private boolean check;

    public String getCity_name() {
        return city_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
