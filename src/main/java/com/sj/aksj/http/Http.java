/*
 * Wraps the calls of the HttpApi interface in one method per endpoint, reached through the single
 * instance that get() returns. Each method casts the inherited httpApi field to HttpApi and asks
 * it for an RxJava observable. The request runs on the io scheduler and its result is delivered on
 * the Android main thread. An anonymous HttpLibObserver receives the outcome: its onResult passes
 * the parsed body to the caller's HttpLibResult.success and its onOver calls over, with the timing
 * of each set by HttpLibObserver. advert is the exception, as it takes no callback and forwards
 * nothing. createApp is the only method that also writes shared state, storing its result in
 * UserManager.createApp.
 */
package com.sj.aksj.http;

import com.sj.aksj.bean.http.AlipayInfo;
import com.sj.aksj.bean.http.ByScenicListBean;
import com.sj.aksj.bean.http.CityListBean;
import com.sj.aksj.bean.http.CountryCityListBean;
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
import com.sj.aksj.http.base.HttpLib;
import com.sj.aksj.http.base.HttpLibObserver;
import com.sj.aksj.http.base.HttpLibResult;
import com.sj.aksj.manager.UserManager;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

public class Http extends HttpLib {
    /**
     * Lazily created single instance; only get() assigns it, and it does so under the class lock.
     */
    private static Http http;

    /**
     * Synchronized so that two threads making the first call cannot both see null and build two
     * instances. Every later call returns the same object without creating another.
     */
    public static synchronized Http get() {
        if (http == null) {
            http = new Http();
        }
        return http;
    }

    /**
     * Sends the caller's map as the request parameters and hands back a list of HomeIndexBean.
     * subscribeOn(io) keeps the network work off the main thread, and observeOn(mainThread) lets
     * success and over touch views directly. The same chain is repeated in every method below.
     */
    public void homeData(Map<String, Object> map, HttpLibResult<List<HomeIndexBean>> httpResult) {
        ((HttpApi) httpApi).homeData(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<HomeIndexBean>>() {
                    // onResult receives the body already parsed into the observer's type
                    // parameter, here List<HomeIndexBean>, and passes it unchanged to success.
                    @Override
                    protected void onResult(List<HomeIndexBean> homeIndexBeans) {
                        httpResult.success(homeIndexBeans);
                    }

                    // over is forwarded apart from success, so a caller that ends loading state in
                    // over gets that call whenever HttpLibObserver fires onOver.
                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The request method is seachScenicInfo, spelled as in HttpApi.
     */
    public void searchData(Map<String, Object> parameters, HttpLibResult<List<SearchInfoBean>> httpResult) {
        ((HttpApi) httpApi).seachScenicInfo(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchInfoBean>>() {
                    // The list of SearchInfoBean goes to success untouched; no filtering or
                    // copying happens here.
                    @Override
                    protected void onResult(List<SearchInfoBean> searchInfoBeans) {
                        httpResult.success(searchInfoBeans);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * A parameter-map request whose body is one ByScenicListBean object rather than a list.
     */
    public void byScenicList(Map<String, Object> parameters, HttpLibResult<ByScenicListBean> httpResult) {
        ((HttpApi) httpApi).byScenicList(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ByScenicListBean>() {
                    @Override
                    protected void onResult(ByScenicListBean byScenicListBean) {
                        httpResult.success(byScenicListBean);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Yields the same List<SearchInfoBean> type as searchData, so one result handler can serve
     * both, but the request goes through the getHotScenicList API method.
     */
    public void getHotScenicList(Map<String, Object> parameters, HttpLibResult<List<SearchInfoBean>> httpResult) {
        ((HttpApi) httpApi).getHotScenicList(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchInfoBean>>() {
                    @Override
                    protected void onResult(List<SearchInfoBean> searchInfoBeans) {
                        httpResult.success(searchInfoBeans);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Map in, List<CityListBean> out. This calls the one-argument getCityList, while getVRList
     * calls the three-string overload of the same name; Java picks between them by the argument
     * types.
     */
    public void getCityList(Map<String, Object> parameters, HttpLibResult<List<CityListBean>> httpResult) {
        ((HttpApi) httpApi).getCityList(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<CityListBean>>() {
                    @Override
                    protected void onResult(List<CityListBean> cityListBeans) {
                        httpResult.success(cityListBeans);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The caller supplies only the callback; the one value sent is the Urls.android_activation
     * constant.
     */
    public void createApp(HttpLibResult<CreateApp> httpResult) {
        ((HttpApi) httpApi).createApp(Urls.android_activation)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateApp>() {
                    // UserManager.createApp is assigned before success runs, so code inside the
                    // success callback can already read the new value from UserManager. Because
                    // observeOn(mainThread) comes before subscribe, this write happens on the main
                    // thread.
                    @Override
                    protected void onResult(CreateApp app) {
                        UserManager.createApp = app;
                        httpResult.success(app);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Takes the switch name as a plain string; it is passed as is together with the Urls.getSwState
     * endpoint.
     */
    public void getSwState(String switchName, HttpLibResult<SwState> httpResult) {
        ((HttpApi) httpApi).getSwState(Urls.getSwState, switchName)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<SwState>() {
                    // The SwState comes back whole and no field of it is read here, so deciding
                    // what the switch means is left to the caller.
                    @Override
                    protected void onResult(SwState swState) {
                        httpResult.success(swState);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends only Urls.getUserInfo; nothing from the caller goes into the request besides the
     * callback.
     */
    public void getUserInfo(HttpLibResult<UserInfo> httpResult) {
        ((HttpApi) httpApi).getUserInfo(Urls.getUserInfo)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<UserInfo>() {
                    @Override
                    protected void onResult(UserInfo info) {
                        httpResult.success(info);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Takes only the type; the response type is IndexSearchBean rather than a list.
     */
    public void cityhot(String type, HttpLibResult<IndexSearchBean> httpResult) {
        ((HttpApi) httpApi).cityhot(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<IndexSearchBean>() {
                    // The IndexSearchBean is handed over as received.
                    @Override
                    protected void onResult(IndexSearchBean info) {
                        httpResult.success(info);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * payParam is forwarded as the second argument, after Urls.GetPayPage, and the PayPage body
     * goes to success.
     */
    public void getPayPage(String payParam, HttpLibResult<PayPage> httpResult) {
        ((HttpApi) httpApi).getPayPage(Urls.GetPayPage, payParam)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<PayPage>() {
                    @Override
                    protected void onResult(PayPage payPage) {
                        httpResult.success(payPage);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Returns a list of CountryCityListBean; getCitylist below returns a single one.
     */
    public void citylist(Map<String, Object> parameters, HttpLibResult<List<CountryCityListBean>> httpResult) {
        ((HttpApi) httpApi).citylist(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<CountryCityListBean>>() {
                    // The whole list is forwarded, including an empty one; no size check happens
                    // here.
                    @Override
                    protected void onResult(List<CountryCityListBean> countryCityListBeans) {
                        httpResult.success(countryCityListBeans);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Takes the same map type as citylist but calls a different API method. The result is one
     * CountryCityListBean instead of a list, so the two are not interchangeable for callers.
     */
    public void getCitylist(Map<String, Object> parameters, HttpLibResult<CountryCityListBean> httpResult) {
        ((HttpApi) httpApi).getCitylist(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CountryCityListBean>() {
                    @Override
                    protected void onResult(CountryCityListBean countryCityListBean) {
                        httpResult.success(countryCityListBean);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });

    }

    /**
     * Order details for the shop id, read through Urls.PayMessage.
     */
    public void getOrder(String shopId, HttpLibResult<OrderInfo> httpResult) {
        ((HttpApi) httpApi).getPayMessage(Urls.PayMessage, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<OrderInfo>() {
                    // The OrderInfo is passed through unchanged; nothing in this class reads its
                    // fields.
                    @Override
                    protected void onResult(OrderInfo orderInfo) {
                        httpResult.success(orderInfo);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Same shop id as getOrder but a different endpoint and a PayMFModel result.
     */
    public void getOrderMF(String shopId, HttpLibResult<PayMFModel> httpResult) {
        ((HttpApi) httpApi).getPayMessageMF(Urls.PayMessageMF, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<PayMFModel>() {
                    // The PayMFModel goes straight to success.
                    @Override
                    protected void onResult(PayMFModel payMFModel) {
                        httpResult.success(payMFModel);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Parameter map in, List<ScenicBean> out, following the same io and main-thread chain.
     */
    public void sceniclist(Map<String, Object> parameters, HttpLibResult<List<ScenicBean>> httpResult) {
        ((HttpApi) httpApi).sceniclist(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<ScenicBean>>() {
                    @Override
                    protected void onResult(List<ScenicBean> scenicBeans) {
                        httpResult.success(scenicBeans);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * code follows Urls.WxSignIn. The result type is CreateApp, as in createApp, but nothing is
     * stored in UserManager here, so a caller that needs the stored value must set it itself.
     */
    public void weChatLogin(String code, HttpLibResult<CreateApp> httpResult) {
        ((HttpApi) httpApi).weChatLogin(Urls.WxSignIn, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateApp>() {
                    @Override
                    protected void onResult(CreateApp createApp) {
                        httpResult.success(createApp);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends only Urls.LogOut. The CreateApp result is passed on, and UserManager is not touched
     * here.
     */
    public void logout(HttpLibResult<CreateApp> httpResult) {
        ((HttpApi) httpApi).logout(Urls.LogOut)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateApp>() {
                    @Override
                    protected void onResult(CreateApp createApp) {
                        httpResult.success(createApp);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends Urls.GetFxLink with nothing from the caller and forwards the ShareModel.
     */
    public void getShareUrl(HttpLibResult<ShareModel> httpResult) {
        ((HttpApi) httpApi).getShareUrl(Urls.GetFxLink)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ShareModel>() {
                    @Override
                    protected void onResult(ShareModel shareModel) {
                        httpResult.success(shareModel);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends Urls.getIsNew; the UpdateModel is returned as received, and any version comparison is
     * done by the caller.
     */
    public void updateApp(HttpLibResult<UpdateModel> httpResult) {
        ((HttpApi) httpApi).updateApp(Urls.getIsNew)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<UpdateModel>() {
                    @Override
                    protected void onResult(UpdateModel updateModel) {
                        httpResult.success(updateModel);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends Urls.GetVersionStat and forwards a VersionStat.
     */
    public void getVersionStat(HttpLibResult<VersionStat> httpResult) {
        ((HttpApi) httpApi).getVersionStat(Urls.GetVersionStat)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<VersionStat>() {
                    @Override
                    protected void onResult(VersionStat versionStat) {
                        httpResult.success(versionStat);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Has the same VersionStat result type as getVersionStat, but goes through the getServiceId
     * API method with Urls.service.
     */
    public void getServiceId(HttpLibResult<VersionStat> httpResult) {
        ((HttpApi) httpApi).getServiceId(Urls.service)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<VersionStat>() {
                    @Override
                    protected void onResult(VersionStat versionStat) {
                        httpResult.success(versionStat);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The list type goes straight to the API; the result is a single VRHotMark.
     */
    public void getcountrylist(String type, HttpLibResult<VRHotMark> httpResult) {
        ((HttpApi) httpApi).getcountrylist(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<VRHotMark>() {
                    // The single VRHotMark is forwarded as is.
                    @Override
                    protected void onResult(VRHotMark mark) {
                        httpResult.success(mark);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The public name differs from the API method it calls, getHomeImgList, which is sent
     * Urls.getHome.
     */
    public void imageList(HttpLibResult<ImageList> httpResult) {
        ((HttpApi) httpApi).getHomeImgList(Urls.getHome)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ImageList>() {
                    @Override
                    protected void onResult(ImageList list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The alert type is passed with Urls.homeAlert; the result is a single GuideModel.
     */
    public void homeAlert(String alertType, HttpLibResult<GuideModel> httpResult) {
        ((HttpApi) httpApi).homeAlert(Urls.homeAlert, alertType)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<GuideModel>() {
                    // The GuideModel goes to success untouched.
                    @Override
                    protected void onResult(GuideModel guideModel) {
                        httpResult.success(guideModel);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Has no HttpLibResult parameter, so the caller receives neither the List<GuideModel> nor an
     * over call. The three strings follow Urls.advert in the order given.
     */
    public void advert(String appPosition, String positionId, String adId) {
        ((HttpApi) httpApi).advert(Urls.advert, appPosition, positionId, adId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<GuideModel>>() {
                    // The list reaching onResult is not stored or passed anywhere.
                    @Override
                    protected void onResult(List<GuideModel> list) {

                    }

                    @Override
                    protected void onOver() {

                    }
                });
    }

    /**
     * Calls the three-string getCity; the arguments keep the order type, page, limit.
     */
    public void getVRCity(String type, String page, String limit, HttpLibResult<VRFragmentBean> httpResult) {
        ((HttpApi) httpApi).getCity(type, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<VRFragmentBean>() {
                    // page and limit are Strings, so numeric paging values must be turned into
                    // text by the caller before the call.
                    @Override
                    protected void onResult(VRFragmentBean vrFragmentBean) {
                        httpResult.success(vrFragmentBean);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Same page and limit as getVRCity, but a city id first, a different API method and a
     * VRListBean result.
     */
    public void getVRList(String cityId, String page, String limit, HttpLibResult<VRListBean> httpResult) {
        ((HttpApi) httpApi).getCityList(cityId, page, limit)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<VRListBean>() {
                    // The VRListBean is forwarded as received.
                    @Override
                    protected void onResult(VRListBean vrListBean) {
                        httpResult.success(vrListBean);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * ordernumber follows Urls.payCheck, and the PayCheck result is passed on as is.
     */
    public void checkPay(String ordernumber, HttpLibResult<PayCheck> httpResult) {
        ((HttpApi) httpApi).checkPay(Urls.payCheck, ordernumber)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<PayCheck>() {
                    @Override
                    protected void onResult(PayCheck payCheck) {
                        httpResult.success(payCheck);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Fetches the Alipay payment data for the shop id; the payment SDK is not invoked here.
     */
    public void aliPayInfo(String shopId, HttpLibResult<AlipayInfo> httpResult) {
        ((HttpApi) httpApi).getAliPayInfo(Urls.aliPayInfo, shopId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<AlipayInfo>() {
                    // The AlipayInfo goes to success unchanged.
                    @Override
                    protected void onResult(AlipayInfo info) {
                        httpResult.success(info);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * The public name getSearchJJList calls the API method spelled getSearJJList, passing only the
     * type.
     */
    public void getSearchJJList(String type, HttpLibResult<List<SearchJJList>> httpResult) {
        ((HttpApi) httpApi).getSearJJList(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchJJList>>() {
                    @Override
                    protected void onResult(List<SearchJJList> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Only location comes from the caller. The other three arguments of searchJw are fixed string
     * literals, sent on every call in the order shown.
     */
    public void getSearchJw(String location, HttpLibResult<List<SearchJW>> httpResult) {
        ((HttpApi) httpApi).searchJw(location, "全球", "json", "YOUR_API_KEY")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchJW>>() {
                    // The list of SearchJW is forwarded as received.
                    @Override
                    protected void onResult(List<SearchJW> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * phone follows Urls.getCode, and the response is parsed as List<SearchJJList> before being
     * passed to success.
     */
    public void getSMSCode(String phone, HttpLibResult<List<SearchJJList>> httpResult) {
        ((HttpApi) httpApi).getSMSCode(Urls.getCode, phone)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchJJList>>() {
                    @Override
                    protected void onResult(List<SearchJJList> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * phone then code follow Urls.TelLogin. Swapping the two would still compile because both are
     * String, so the order must be kept by hand.
     */
    public void loginPhone(String phone, String code, HttpLibResult<CreateApp> httpResult) {
        ((HttpApi) httpApi).loginPhone(Urls.TelLogin, phone, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateApp>() {
                    @Override
                    protected void onResult(CreateApp app) {
                        httpResult.success(app);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * Sends a single code with Urls.OneKeyTelLogin, whereas loginPhone also sends a phone. The
     * result type is CreateApp, and nothing is stored in UserManager.
     */
    public void codeLogin(String code, HttpLibResult<CreateApp> httpResult) {
        ((HttpApi) httpApi).codeLogin(Urls.OneKeyTelLogin, code)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<CreateApp>() {
                    @Override
                    protected void onResult(CreateApp app) {
                        httpResult.success(app);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }
                });
    }

    /**
     * No arguments reach the API method, not even a Urls constant.
     */
    public void searchHotCity(HttpLibResult<List<SearchHotCity>> httpResult) {
        ((HttpApi) httpApi).searchHotCity()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<List<SearchHotCity>>() {
                    @Override
                    protected void onResult(List<SearchHotCity> list) {
                        httpResult.success(list);
                    }

                    @Override
                    protected void onOver() {
                        httpResult.over();
                    }

                });
    }

    /**
     * Parameter map in, one ScenicGuoNei object out, using the same io and main-thread chain as
     * the methods above.
     */
    public void getGuoNeiPageData(Map<String, Object> parameters,HttpLibResult<ScenicGuoNei> httpResult){
        ((HttpApi) httpApi).getGuoNeiPageData(parameters)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpLibObserver<ScenicGuoNei>() {
                    @Override
                    protected void onResult(ScenicGuoNei scenicGuoNei) {
                        httpResult.success(scenicGuoNei);
                    }

                    @Override
                    protected void onOver() {
                        // Like every over forward in this class, this passes no argument, so the
                        // caller cannot tell from over alone whether success was called.
                        httpResult.over();
                    }
                });
    }
}
