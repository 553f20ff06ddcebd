package com.sj.aksj.manager;

import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.ImageList;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.bean.http.VersionStat;

/**
 * The signed-in user, the app config and the user's city, shared by every screen.
 */
public class UserManager {
    /**
     * These fields are plain statics, null until something assigns them.
     */
    public static UserInfo userInfo;
    public static VersionStat config;
    public static CreateApp createApp;
    public static ImageList imageList;
    /**
     * volatile, so a city written on one thread is seen by readers on others.
     */
    private static volatile String myAddress = "";

    /**
     * The user's city as the location service last reported it, "" while unknown.
     */
    public static String getMyAddress() {
        return myAddress;
    }

    public static void setMyAddress(String city) {
        // null is stored as "", so readers never get null.
        myAddress = city == null ? "" : city;
    }
}
