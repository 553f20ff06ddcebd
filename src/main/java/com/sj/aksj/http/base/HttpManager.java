/*
 * Singleton front for HttpLib. init copies the HttpBuilder fields and stored values into one
 * shared header map, picks the release or debug base URL, and hands both to HttpLib.initHttpRx
 * with HttpApi. updateHeader later changes one header through HttpLib, whose interceptor reads the
 * map on each request.
 */
package com.sj.aksj.http.base;

import android.content.Context;

import com.sj.aksj.base.Super;
import com.sj.aksj.http.HttpApi;
import com.sj.aksj.utils.SPUtils;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpManager {
    private static HttpManager httpManager;
    private Map<String, String> header;

    private HttpManager() {
        // ConcurrentHashMap rejects null values, so every HttpBuilder field and each value put
        // into the map must be non-null, or init throws.
        header = new ConcurrentHashMap<>();
    }

    public static HttpManager get() {
        if (httpManager == null) {
            synchronized (HttpManager.class) {
                if (httpManager != null) {
                    return httpManager;
                }
                httpManager = new HttpManager();
            }
        }
        return httpManager;
    }

    /**
     * 初始化http
     *
     * @param context     上下文
     * @param httpBuild   初始化配置参数
     * @param releaseType 是否正式版
     */
    public void init(Context context, HttpBuilder httpBuild, boolean releaseType) {
        HttpLibConfig configModule = new HttpLibConfig();
        header.put("app_id", httpBuild.app_id);
        header.put("version", httpBuild.version);
        header.put("os", httpBuild.os);
        header.put("User-Agent", httpBuild.ua);
        // The stored uid is read once here, defaulting to an empty string when none is stored.
        // Later changes must go through updateHeader.
        header.put("uid", SPUtils.getString(SPConstant.UID, ""));
        header.put("packet", httpBuild.packet);
        header.put("param", httpBuild.param);
        header.put("product_key", Super.getApplicationMeta("PRODUCT_KEY"));

        configModule.setHeaders(header);
        if (releaseType) {//是否正式发布版
            configModule.setReleaseBaseUrl(httpBuild.baseUrl_release);
        } else {
            configModule.setReleaseBaseUrl(httpBuild.baseUrl_debug);
        }
        HttpLib.initHttpRx(context, configModule, HttpApi.class);
    }

    public void updateHeader(String key, String value) {
        HttpLib.updateConfigHeader(key, value);
    }


    /**
     * 初始化配置
     */
    public final static class HttpBuilder {
        //正式API
        public String baseUrl_release = "";
        /**
         * This field and baseUrl_release default to empty, which Retrofit rejects as a base URL,
         * so the one matching releaseType must be set before init.
         */
        public String baseUrl_debug = "";
        public String version = "v1.0.0";
        public String param = "";
        public String os = "1";
        public String app_id = "1";
        public String ua = "";
        public String packet = "";

    }
}
