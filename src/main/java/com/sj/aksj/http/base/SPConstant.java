/*
 * Preference keys; UID names the stored value that HttpManager.init sends as the uid header.
 */
package com.sj.aksj.http.base;

public class SPConstant {
    public final static String isFirstInstallThisApp = "isFirstInstallThisApp";
    public final static String isFirstInstallThisApp_Login = "isFirstInstallThisApp_Login";
    public final static String UID = "uid";

}
