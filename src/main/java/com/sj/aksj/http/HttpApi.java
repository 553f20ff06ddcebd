/*
 * Declares the Retrofit endpoints the app calls, each returning an RxJava Observable of
 * HttpLibResultModel wrapping a typed payload, so results reach an HttpLibObserver subclass that
 * unpacks code, data and result. HttpLib builds the one implementation against the configured base
 * URL. Methods with a fixed path resolve against that base, while methods taking @Url get a full
 * address, normally a constant from Urls. No request is sent until the returned Observable is
 * subscribed.
 */
package com.sj.aksj.http;

import com.sj.aksj.bean.http.AlipayInfo;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.CityListBean;
import com.sj.aksj.bean.http.CountryCityListBean;
import com.sj.aksj.bean.http.CountryListBean;
import com.sj.aksj.bean.http.CreateApp;
import com.sj.aksj.bean.http.GuideModel;
import com.sj.aksj.bean.http.HomeIndexBean;
import com.sj.aksj.bean.http.ImageList;
import com.sj.aksj.bean.http.IndexSearchBean;
import com.sj.aksj.bean.http.OrderInfo;
import com.sj.aksj.bean.http.PayCheck;
import com.sj.aksj.bean.http.PayMFModel;
import com.sj.aksj.bean.http.PayPage;
import com.sj.aksj.bean.http.ScenicBean;
import com.sj.aksj.bean.http.ScenicGuoNei;
import com.sj.aksj.bean.http.SearchHotCity;
import com.sj.aksj.bean.http.SearchInfoBean;
import com.sj.aksj.bean.http.SearchJJList;
import com.sj.aksj.bean.http.SearchJW;
import com.sj.aksj.bean.http.ShareModel;
import com.sj.aksj.bean.http.SwState;
import com.sj.aksj.bean.http.UpdateModel;
import com.sj.aksj.bean.http.UserInfo;
import com.sj.aksj.bean.http.VRFragmentBean;
import com.sj.aksj.bean.http.VRHotMark;
import com.sj.aksj.bean.http.VRListBean;
import com.sj.aksj.bean.http.VersionStat;
import com.sj.aksj.http.base.HttpLibResultModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpApi {
    /**
     * Retrofit turns QueryMap values into strings and rejects a null key or value in the map, so
     * callers must leave out empty parameters rather than put null.
     */
    @GET("api/home/byScenicList")
    Observable<HttpLibResultModel<ByScenicListBean>> byScenicList(@QueryMap Map<String, Object> params);

    @GET("api/city/citylist")
    Observable<HttpLibResultModel<List<CountryCityListBean>>> citylist(@QueryMap Map<String, Object> params);

    @GET("api/city/sceniclist")
    Observable<HttpLibResultModel<List<ScenicBean>>> sceniclist(@QueryMap Map<String, Object> params);

    @GET("api/city/countrylist")
    Observable<HttpLibResultModel<List<CountryListBean>>> countrylist(@QueryMap Map<String, Object> params);

    /**
     * All three arguments go out as strings, and Retrofit leaves a null argument out of the query.
     */
    @GET("api/city/getcity")
    Observable<HttpLibResultModel<VRFragmentBean>> getCity(@Query("type") String type, @Query("page") String
            page, @Query("limit") String limit);

    /**
     * Shares its name with the getCityList for api/city/getscenic. The two differ only by their
     * parameter lists: a map here, three strings there.
     */
    @GET("api/home/getCityList")
    Observable<HttpLibResultModel<List<CityListBean>>> getCityList(@QueryMap Map<String, Object> params);

    @GET("api/city/getcitylist")
    Observable<HttpLibResultModel<CountryCityListBean>> getCitylist(@QueryMap Map<String, Object> params);

    @GET("api/home/seachScenicInfo")
    Observable<HttpLibResultModel<List<SearchInfoBean>>> seachScenicInfo(@QueryMap Map<String, Object> params);

    @GET("api/home/index")
    Observable<HttpLibResultModel<List<HomeIndexBean>>> homeData(@QueryMap Map<String, Object> params);

    @GET("api/home/getHotScenicList")
    Observable<HttpLibResultModel<List<SearchInfoBean>>> getHotScenicList(@QueryMap Map<String, Object> params);

    @GET("api/home/byHomeStreetScape")
    Observable<HttpLibResultModel<List<SearchJJList>>> getSearJJList(@Query("type") String type);

    @GET("api/city/getscenic")
    Observable<HttpLibResultModel<VRListBean>> getCityList(@Query("mid") String mid, @Query("page") String page,
                                                           @Query("limit") String limit);

    @GET("api/home/bySearchScenic")
    Observable<HttpLibResultModel<ScenicGuoNei>> getGuoNeiPageData(@QueryMap Map<String, Object> params);

    /**
     * Takes no parameters, so the request carries only the headers added by HttpLib's interceptor.
     */
    @GET("api/home/byHotCityList")
    Observable<HttpLibResultModel<List<SearchHotCity>>> searchHotCity();

    @GET
    Observable<HttpLibResultModel<UpdateModel>> updateApp(@Url String url);

    /**
     * An absolute URL here overrides the base URL. The call still goes through the same client, so
     * it carries the app's headers and is parsed as HttpLibResultModel.
     */
    @GET("http://api.map.baidu.com/place_abroad/v1/suggestion")
    Observable<HttpLibResultModel<List<SearchJW>>> searchJw(@Query("query") String query, @Query("region") String
            region, @Query("output") String output, @Query("ak") String ak);

    @GET("api/city/hot")
    Observable<HttpLibResultModel<IndexSearchBean>> cityhot(@Query("type") String type);

    /**
     * The leading slash makes Retrofit resolve this against the host root, dropping any path the
     * base URL carries, unlike the other fixed paths.
     */
    @GET("/api/city/getcountrylist")
    Observable<HttpLibResultModel<VRHotMark>> getcountrylist(@Query("type") String type);

    @GET
    Observable<HttpLibResultModel<VersionStat>> getServiceId(@Url String url);

    @GET
    Observable<HttpLibResultModel<List<GuideModel>>> advert(@Url String url, @Query("app_position") String pos, @Query
            ("position_id") String id, @Query("ad_id") String ad_id);

    @GET
    Observable<HttpLibResultModel<GuideModel>> homeAlert(@Url String url, @Query("mt") String pos);

    @GET
    Observable<HttpLibResultModel<VersionStat>> getVersionStat(@Url String url);

    @GET
    Observable<HttpLibResultModel<ImageList>> getHomeImgList(@Url String url);

    @GET
    Observable<HttpLibResultModel<CreateApp>> createApp(@Url String url);

    @GET
    Observable<HttpLibResultModel<PayPage>> getPayPage(@Url String url, @Query("position") String pos);

    /**
     * Posts with no parameters or body, so the request carries nothing beyond the URL and the
     * shared headers.
     */
    @POST
    Observable<HttpLibResultModel<CreateApp>> logout(@Url String url);

    @GET
    Observable<HttpLibResultModel<UserInfo>> getUserInfo(@Url String url);

    @GET
    Observable<HttpLibResultModel<OrderInfo>> getPayMessage(@Url String url, @Query("shop_id") String shopId);

    @GET
    Observable<HttpLibResultModel<PayMFModel>> getPayMessageMF(@Url String url, @Query("shop_id") String shopId);


    @GET
    Observable<HttpLibResultModel<CreateApp>> loginPhone(@Url String url, @Query("tel") String tel, @Query("code") String code);

    @GET
    Observable<HttpLibResultModel<SwState>> getSwState(@Url String url, @Query("param") String name);

    /**
     * The parameter named createApp holds the URL, normally Urls.payCheck, and order_id goes out
     * as a query parameter.
     */
    @GET
    Observable<HttpLibResultModel<PayCheck>> checkPay(@Url String createApp, @Query("order_id") String pos);

    @GET
    Observable<HttpLibResultModel<AlipayInfo>> getAliPayInfo(@Url String url, @Query("shop_id") String shopId);

    @GET
    Observable<HttpLibResultModel<ShareModel>> getShareUrl(@Url String url);

    @GET
    Observable<HttpLibResultModel<List<SearchJJList>>> getSMSCode(@Url String url, @Query("tel") String tel);

    @FormUrlEncoded
    @POST
    Observable<HttpLibResultModel<CreateApp>> weChatLogin(@Url String url, @Field("code") String code);

    /**
     * Uses the same form encoding as weChatLogin, sending a token field.
     */
    @FormUrlEncoded
    @POST
    Observable<HttpLibResultModel<CreateApp>> codeLogin(@Url String url, @Field("token") String token);
}
