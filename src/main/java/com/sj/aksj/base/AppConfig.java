/*
 * Static app settings: a channel name, an H5 pay flag and a mutable shared order id.
 */
package com.sj.aksj.base;

public class AppConfig {

    public static final String CHANNEL = "default";


    public static final boolean h5PayModel = false;
    public static String orderId = "";

}
