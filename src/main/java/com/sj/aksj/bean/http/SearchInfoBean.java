/*
 * Describes one scenic spot, taken from the search replies or built on the client with setName and
 * setUrl. Only name, url, pic_thumb and scenic_grade_name are parcelled. The coordinates are left
 * out, so a copy rebuilt from a Parcel has lat and lon of 0.0.
 */
package com.sj.aksj.bean.http;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * List item of {@code api/home/seachScenicInfo} and {@code api/home/getHotScenicList}: one scenic
 * spot with its lat/lon (BD09LL; not parcelled); also built by the app and passed as the
 * "search_info" extra.
 */
public class SearchInfoBean implements Parcelable {
    private String name;
    private String url;
    private String pic_thumb;
    private String scenic_grade_name;
    /**
     * Plain doubles with no setters, filled only from the reply.
     */
    private double lat;
    private double lon;

    public SearchInfoBean() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them; lat and lon keep their
     * default of 0.0.
     */
    protected SearchInfoBean(Parcel in) {
        name = in.readString();
        url = in.readString();
        pic_thumb = in.readString();
        scenic_grade_name = in.readString();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic_thumb() {
        return pic_thumb;
    }

    public String getScenic_grade_name() {
        return scenic_grade_name;
    }

    public double getLat() {
        return lat;
    }

    public double getLon() {
        return lon;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(url);
        dest.writeString(pic_thumb);
        dest.writeString(scenic_grade_name);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Used by Intent and Bundle to rebuild the bean, for example from the "search_info" extra.
     */
    public static final Creator<SearchInfoBean> CREATOR = new Creator<SearchInfoBean>() {
        @Override
        public SearchInfoBean createFromParcel(Parcel in) {
            return new SearchInfoBean(in);
        }

        @Override
        public SearchInfoBean[] newArray(int size) {
            return new SearchInfoBean[size];
        }
    };
}
