/*
 * Holds one street-view entry: the poster's avatar, nickname and photos, plus the place's address,
 * people count, name and coordinates.
 */
package com.sj.aksj.bean.http;

import java.util.List;

/** List item of {@code api/home/byHomeStreetScape?type=} (also the ignored reply of {@code login/captcha}). */
public class SearchJJList {
    private String headerimg;
    /**
     * Picture URLs of the entry, kept in the order the reply lists them.
     */
    private List<String> pic_thumb_arr;
    private String nickname;
    private String address;
    private String people;
    /**
     * Coordinates are kept as strings, so callers parse them before using them as numbers.
     */
    private String lat;
    private String lng;
    private String name;

    public String getHeaderimg() {
        return headerimg;
    }

    public List<String> getPic_thumb_arr() {
        return pic_thumb_arr;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddress() {
        return address;
    }

    public String getPeople() {
        return people;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }
}
