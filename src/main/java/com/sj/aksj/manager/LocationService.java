package com.sj.aksj.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Locates the user from app start on and keeps UserManager's city up to date. It keeps asking, so
 * a city arrives once the location permission is granted later.
 */
public class LocationService extends Service {
    private LocationClient locationClient;

    @Override
    public void onCreate() {
        super.onCreate();
        locationClient = new LocationClient(getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        // bd09ll asks for Baidu's latitude and longitude coordinates.
        option.setCoorType("bd09ll");
        // Without address info the location carries no city, so the check below would never set
        // one.
        option.setIsNeedAddress(true);
        // A 5000 ms span makes the client report every 5 seconds rather than once. This is what
        // lets a later permission grant still deliver a city.
        option.setScanSpan(5000);
        locationClient.setLocOption(option);
        locationClient.registerLocationListener(new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // Fixes without a city are skipped, so the last good city stays in UserManager.
                if (location != null && location.getCity() != null && !location.getCity().isEmpty()) {
                    UserManager.setMyAddress(location.getCity());
                }
            }
        });
        locationClient.start();
    }

    @Override
    public void onDestroy() {
        // Stopping the client ends the periodic reports together with the service.
        locationClient.stop();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started, never bound.
        return null;
    }
}
