// Stand-in for the GroMore (ByteDance mediation) ad SDK (no registry serves it): a splash ad. No ad
// network is reachable, so a load always fails: onSplashAdLoadFail is posted on the main looper.
package com.bytedance.msdk.api.v2.ad.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.bytedance.msdk.adapter.pangle.PangleNetworkRequestInfo;
import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.slot.GMAdSlotSplash;

public class GMSplashAd {

    /** Error code of a load that found no ad to fill the slot. */
    private static final int ERROR_NO_AD = 1;

    private final String adUnitId;
    private GMSplashAdListener listener;

    public GMSplashAd(Activity activity, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSplashListener(GMSplashAdListener listener) {
        this.listener = listener;
    }

    public void loadAd(GMAdSlotSplash adSlot, PangleNetworkRequestInfo requestInfo, GMSplashAdLoadCallback callback) {
        if (callback == null) {
            return;
        }
        AdError error = new AdError(ERROR_NO_AD, "no ad loaded for slot " + adUnitId + ": no ad network available");
        new Handler(Looper.getMainLooper()).post(() -> callback.onSplashAdLoadFail(error));
    }

    /** No ad is ever loaded, so showing reports a show failure (posted on the main looper). */
    public void showAd(ViewGroup container) {
        GMSplashAdListener target = listener;
        if (target == null) {
            return;
        }
        AdError error = new AdError(ERROR_NO_AD, "no loaded ad to show");
        new Handler(Looper.getMainLooper()).post(() -> target.onAdShowFail(error));
    }

    /** Releases the ad: its listener gets no more callbacks. */
    public void destroy() {
        listener = null;
    }

    /** Id of the ad network slot that served the shown ad; null, since none is ever shown. */
    public String getAdNetworkRitId() {
        return null;
    }
}
