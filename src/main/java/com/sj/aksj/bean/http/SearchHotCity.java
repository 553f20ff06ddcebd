package com.sj.aksj.bean.http;

/** List item of {@code api/home/byHotCityList}: a hot city for the city picker. */
public class SearchHotCity {
    /**
     * Kept as text, as the reply gives it.
     */
    private String city_id;
    private String city_name;

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }
}
