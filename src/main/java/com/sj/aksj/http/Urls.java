/*
 * Holds the full endpoint addresses passed to HttpApi's @Url methods, each built by appending a
 * path to a base read from application metadata. MAPS_URL is the base for the api/ paths, and
 * CENTER_SERVER_URL for the login, pay, user and advert paths. The fields are static, so the
 * strings are computed once when the class first loads, and Super must be able to read metadata by
 * then.
 */
package com.sj.aksj.http;

import com.sj.aksj.base.Super;

public class Urls {
    /**
     * Paths are appended with no separator, so the MAPS_URL value must end with a slash.
     */
    public static String getSwState = Super.getApplicationMeta("MAPS_URL") + "api/sw/getSwState";
    public static String GetFxLink = Super.getApplicationMeta("MAPS_URL") + "api/user/GetFxLink";
    public static String getIsNew = Super.getApplicationMeta("MAPS_URL") + "api/sw/getIsNew";


    public static String GetVersionStat = Super.getApplicationMeta("MAPS_URL") + "api/sw/GetVersionStat";
    public static String service = Super.getApplicationMeta("MAPS_URL") + "api/user/service";


    public static String getHome = Super.getApplicationMeta("MAPS_URL") + "api/user/getHome";



    public static String homeAlert = Super.getApplicationMeta("MAPS_URL") + "api/user/homeAlert";


    /**
     * The same rule holds for CENTER_SERVER_URL: its value must end with a slash.
     */
    public static String android_activation = Super.getApplicationMeta("CENTER_SERVER_URL") + "launch/on_activate";
    public static String getUserInfo = Super.getApplicationMeta("CENTER_SERVER_URL") + "user/info";
    public static String GetPayPage = Super.getApplicationMeta("CENTER_SERVER_URL") + "pay/index";
    public static String PayMessage = Super.getApplicationMeta("CENTER_SERVER_URL") + "pay/wx_app";


    public static String PayMessageMF = Super.getApplicationMeta("CENTER_SERVER_URL") + "pay/minfu";
    public static String WxSignIn = Super.getApplicationMeta("CENTER_SERVER_URL") + "login/wechat";
    public static String LogOut = Super.getApplicationMeta("CENTER_SERVER_URL") + "login/out";

    public static String payCheck = Super.getApplicationMeta("CENTER_SERVER_URL") + "pay/order";

    public static String aliPayInfo = Super.getApplicationMeta("CENTER_SERVER_URL") + "pay/alipay";
    public static String getCode = Super.getApplicationMeta("CENTER_SERVER_URL") + "login/captcha";
    public static String TelLogin = Super.getApplicationMeta("CENTER_SERVER_URL") + "login/phone";
    public static String OneKeyTelLogin = Super.getApplicationMeta("CENTER_SERVER_URL") + "login/one";


    public static String advert = Super.getApplicationMeta("CENTER_SERVER_URL") + "total/advert";
}
