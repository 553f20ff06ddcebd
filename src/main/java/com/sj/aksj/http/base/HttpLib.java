/*
 * Builds the app's single Retrofit client: an OkHttp stack whose interceptor stamps the configured
 * headers on every request, with body logging, 10-second timeouts and RxJava2 Observables as the
 * return type. initHttpRx stores the config on every call but builds the client only on the first.
 * A later config still reaches the interceptor, which reads httpLibConfig at request time, but its
 * base URL is ignored because Retrofit already holds the first one. The created interface is kept
 * as an Object, so callers cast it to the class passed in.
 */
package com.sj.aksj.http.base;

import android.content.Context;

import com.sj.aksj.http.gson.CustomConverterFactory;
import com.sj.aksj.http.gson.ShowJson;

import java.util.Objects;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

public class HttpLib {
    /**
     * 请求头的配置
     */
    public static HttpLibConfig httpLibConfig;
    /**
     * Marks that init has run; only whether it is null is used.
     */
    private static HttpLib httpBase;
    /**
     * Retrofit 创建的接口实例
     */
    protected static Object httpApi;


    /**
     * 初始化
     *
     * @param clazz Class<T>：自定义 Retrofit 接口，这个接口中定义了请求服务器相关的方法
     * @param <T>Class<T>
     */
    private static <T> void init(Class<T> clazz) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //添加头部配置
        builder.addInterceptor(chain -> {
            Request origin = chain.request();
            Request.Builder requestBuilder = origin.newBuilder();
            // The stock User-Agent is dropped first, so a User-Agent from the header map is the
            // one sent.
            requestBuilder.removeHeader("User-Agent");
            requestBuilder.addHeader("Connection", "close");
            for (String s : httpLibConfig.getHeaders().keySet()) {
                // header() replaces rather than adds, so a key from the map wins over the same key
                // on the original request. A null value makes requireNonNull throw, and the call
                // fails.
                requestBuilder.header(s, Objects.requireNonNull(httpLibConfig.getHeaders().get(s)));
            }
            return chain.proceed(requestBuilder.build());
        });
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.retryOnConnectionFailure(true);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new ShowJson());
        // BODY level logs whole request and response bodies through ShowJson. As a network
        // interceptor, it sees the final headers.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        builder.addNetworkInterceptor(loggingInterceptor);
        //创建Retrofit
        Retrofit mRetrofit = new Retrofit.Builder()
                .baseUrl(httpLibConfig.getReleaseBaseUrl()) //设置服务器路径
                .client(builder.build())    //设置使用okhttp网络请求
                .addConverterFactory(CustomConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();

        // 创建Retrofit 接口的类
        httpApi = mRetrofit.create(clazz);
    }

    public static void updateConfigHeader(String key, String value) {
        if (HttpLib.httpLibConfig != null) {
            try {
                // put replaces the value in one step, so a request in flight sees the old or the
                // new one, never none.
                httpLibConfig.getHeaders().put(key, value);
            } catch (Exception e) {

            }
        }
    }


    /**
     * 初始化
     * @param context
     * @param configModule
     * @param clazz
     */
    public static void initHttpRx(Context context, HttpLibConfig configModule, Class clazz) {
        httpLibConfig = configModule;
        if (null == httpBase) {
            httpBase = new HttpLib();
            init(clazz);
        }
    }
}
