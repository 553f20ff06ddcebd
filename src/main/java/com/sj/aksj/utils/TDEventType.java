package com.sj.aksj.utils;

/**
 * TalkingData event ids.
 */
public class TDEventType {
    /** The pay dialog shown or closed. */
    public static final String type1 = "pay_dialog";
    /** Nearby street view opened from search results. */
    public static final String type2 = "search_nearby";
    /** The abroad area tab shown. */
    public static final String type5 = "abroad_area";
    /** A VR city or hot city opened. */
    public static final String type6 = "vr_city";
    /** A world country list item opened. */
    public static final String type7 = "world_country";
    /** The payment steps: called up, paid, cancelled, failed. */
    public static final String type9 = "pay";
}
