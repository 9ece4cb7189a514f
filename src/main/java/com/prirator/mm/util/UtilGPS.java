/*
 * Wraps one shared Baidu LocationClient, configured once for high-accuracy, single-shot
 * positioning with address and bd09ll coordinates. get creates that instance lazily under a lock.
 * getLocation registers a one-shot wrapper listener and then either starts the client or asks the
 * running client for a new fix. getHashMap turns a result into latitude and longitude under keys
 * "X" and "Y".
 */
package com.prirator.mm.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.prirator.mm.MmApplication;

import java.util.HashMap;
import java.util.Map;

/**
 * 百度定位：单次获取当前位置
 */
public class UtilGPS {

    private static UtilGPS instance;

    private LocationClient locationClient;

    private UtilGPS() {
        // Built on the application object, so the long-lived client holds no activity.
        locationClient = new LocationClient(MmApplication.getInstance());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // 百度经纬度坐标
        option.setCoorType("bd09ll");
        // 0: locate once
        option.setScanSpan(0);
        option.setIsNeedAddress(true);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
    }

    /**
     * synchronized ensures that two first calls on different threads still create only one client.
     */
    public static synchronized UtilGPS get() {
        if (instance == null) {
            instance = new UtilGPS();
        }
        return instance;
    }

    /**
     * 定位一次，结果交给listener（主线程）。A location that failed still arrives, with latitude and
     * longitude 0. The listener is removed and positioning stopped after the first result.
     */
    public void getLocation(final BDLocationListener listener) {
        locationClient.registerLocationListener(new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The wrapper removes itself before forwarding, so it delivers once. Stopping the
                // client means the next getLocation goes through start again.
                locationClient.unRegisterLocationListener(this);
                locationClient.stop();
                if (listener != null) {
                    listener.onReceiveLocation(location);
                }
            }
        });
        // A client that is still running is asked for a fresh fix. Otherwise start begins
        // positioning, which with scan span 0 yields a single result.
        if (locationClient.isStarted()) {
            locationClient.requestLocation();
        } else {
            locationClient.start();
        }
    }

    /**
     * 定位结果转为Map："X" 纬度，"Y" 经度（Double）。A null or failed location (any type other than
     * GPS, network or offline) gives 0 for both.
     */
    public static Map<Object, Object> getHashMap(BDLocation location) {
        Map<Object, Object> map = new HashMap<Object, Object>();
        double latitude = 0;
        double longitude = 0;
        // Only GPS, network and offline results are taken to carry usable coordinates; every other
        // type keeps the zeros.
        if (location != null && (location.getLocType() == BDLocation.TypeGpsLocation
                || location.getLocType() == BDLocation.TypeNetWorkLocation
                || location.getLocType() == BDLocation.TypeOffLineLocation)) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        // The values go in as boxed Doubles, for example 30.5 under "X" and 114.3 under "Y".
        map.put("X", latitude);
        map.put("Y", longitude);
        return map;
    }
}
