package com.ralrorix.amap;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.ralrorix.common.module.AppToolModule;

import java.util.ArrayList;
import java.util.List;

public class RalroRixAMapModule extends ReactContextBaseJavaModule {
    private static final String TAG = "RalroRixAMapModule";

    /**
     * Created on the first obtainLocation call and reused by every later call, so the listener is
     * attached only once, at creation.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Rebuilt on every obtainLocation call and pushed into the reused client before each start.
     */
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Pending location promise; the listener settles it and then sets it back to null, so it is
     * used once.
     */
    private Promise mLocationPromise;
    /**
     * Pending POI search promise, cleared by onPoiSearched after it resolves.
     */
    private Promise mPOIPromise;
    /**
     * Pending geocode promise, cleared by onGeocodeSearched after it resolves or rejects.
     */
    private Promise mGeocodePromise;

    public RalroRixAMapModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        // JavaScript reaches this module as NativeModules.AMapLocation, not by the class name.
        return "AMapLocation";
    }

    /**
     * Registered once on the client, so it outlives single requests; it does nothing when no
     * promise is pending.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation location) {
            if (mLocationPromise != null) {
                Log.v(TAG, "定位:" + location.toStr());
                if (null != location) {
                    //解析定位结果
                    if(location.getErrorCode() == AMapLocation.LOCATION_SUCCESS){
                        // The address fields read here depend on setNeedAddress(true), which
                        // obtainLocation sets on every request.
                        WritableMap map = Arguments.createMap();
                        map.putDouble("latitude", location.getLatitude());//获取纬度
                        map.putDouble("longitude", location.getLongitude());//获取经度
                        map.putString("adcode", location.getAdCode());//获取区域（县）编码
                        map.putString("citycode", location.getCityCode());//获取城市编码
                        map.putString("country", location.getCountry());//获取国家
                        map.putString("province", location.getProvince());//省/直辖市
                        map.putString("city", location.getCity());//获取城市
                        map.putString("district", location.getDistrict());//城区信息
                        map.putString("street", location.getStreet());//街道信息
                        map.putString("number", location.getStreetNum());//街道门牌号信息
                        map.putString("poiname", location.getPoiName());//兴趣点信息
                        map.putString("address", location.getAddress());//获取详细地址描述信息
                        mLocationPromise.resolve(map);
                    }else {
                        //定位失败
                        Log.e("AmapError","location Error, ErrCode:"
                                + location.getErrorCode() + ", errInfo:"
                                + location.getErrorInfo());
                        // The numeric error code is turned into a string to serve as the rejection
                        // code, e.g. code 12 rejects with "12" and the SDK's error text.
                        mLocationPromise.reject(location.getErrorCode() + "", location.getErrorInfo());
                    }
                }
                // Clearing the field makes the promise single-use, so any further location
                // callback is dropped by the null check at the top.
                mLocationPromise = null;
            }
        }
    };

    @ReactMethod
    public void obtainLocation(Promise promise) {
        // Overwrites any promise still waiting from an earlier call, so only this caller gets the
        // next fix.
        mLocationPromise = promise;
        //初始化定位
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位同时是否需要返回地址描述
        mLocationOption.setNeedAddress(true);

        //声明AMapLocationClient类对象，之后的调用沿用同一个
        if (mLocationClient == null) {
            // Built from the application context and kept in the field, so later calls skip this
            // block and reuse the same client and listener.
            mLocationClient = new AMapLocationClient(getReactApplicationContext());
            //设置定位回调监听
            mLocationClient.setLocationListener(mLocationListener);
        }
        //给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();
    }

    public PoiSearch.OnPoiSearchListener mOnPoiSearchListener = new PoiSearch.OnPoiSearchListener() {
        @Override
        public void onPoiSearched(PoiResult poiResult, int rCode) {
            if (mPOIPromise != null) {
                Log.v(TAG, "onPoiSearched>>" + rCode);
                // Only CODE_AMAP_SUCCESS (1000) is treated as success; any other code falls to the
                // empty-list branch.
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    // A success code with a null result still resolves, with an empty poiList and
                    // no pageCount key.
                    if (poiResult != null) {
                        WritableMap data = Arguments.createMap();
                        WritableArray children = Arguments.createArray();
                        ArrayList<PoiItem> poiItemList = poiResult.getPois();
                        if (poiItemList != null && poiItemList.size() > 0) {
                            for (int i = 0; i < poiItemList.size(); i++) {
                                PoiItem poiItem = poiItemList.get(i);
                                WritableMap map = Arguments.createMap();
                                map.putString("adCode", poiItem.getAdCode());
                                map.putString("adName", poiItem.getAdName());
                                map.putString("businessArea", poiItem.getBusinessArea());
                                map.putString("cityCode", poiItem.getCityCode());
                                map.putString("cityName", poiItem.getCityName());
                                map.putString("poiId", poiItem.getPoiId());
                                map.putString("postcode", poiItem.getPostcode());
                                map.putString("provinceCode", poiItem.getProvinceCode());
                                map.putString("provinceName", poiItem.getProvinceName());
                                map.putString("snippet", poiItem.getSnippet());
                                map.putString("title", poiItem.getTitle());
                                map.putString("typeCode", poiItem.getTypeCode());
                                map.putString("typeDes", poiItem.getTypeDes());
                                // Coordinates are added only when the item has a point, so callers
                                // must treat latitude and longitude as optional.
                                if (poiItem.getLatLonPoint() != null) {
                                    map.putDouble("latitude", poiItem.getLatLonPoint().getLatitude());
                                    map.putDouble("longitude", poiItem.getLatLonPoint().getLongitude());
                                }
                                children.pushMap(map);
                            }
                        }
                        data.putArray("poiList", children);
                        // pageCount appears only on this branch; both fallback results below carry
                        // just poiList.
                        data.putInt("pageCount", poiResult.getPageCount());
                        mPOIPromise.resolve(data);
                    } else {
                        WritableMap data = Arguments.createMap();
                        data.putArray("poiList", Arguments.createArray());
                        mPOIPromise.resolve(data);
                    }
                } else {
                    // Failure codes resolve rather than reject, so callers get an empty poiList
                    // instead of an error.
                    WritableMap data = Arguments.createMap();
                    data.putArray("poiList", Arguments.createArray());
                    mPOIPromise.resolve(data);
                }
                mPOIPromise = null;
            }
        }

        // This module only runs searchPOIAsyn, so single-item results never need handling here.
        @Override
        public void onPoiItemSearched(PoiItem poiItem, int i) {

        }
    };

    @ReactMethod
    public void searchPOI(String keyword, String category, String city, Integer pageNum, Integer pageSize, Promise promise) {
        Log.v(TAG, "searchPOI>>" + keyword + ",cityCode>>" + city);
        mPOIPromise = promise;
        // A null category becomes an empty string; keyword and city are passed through as given.
        PoiSearch.Query query = new PoiSearch.Query(keyword, category == null ? "" : category, city);
        // Keeps results inside the given city instead of letting the search widen beyond it.
        query.setCityLimit(true);
        // Page size and number are boxed, so a null value leaves the query's own default in place.
        if (pageSize != null) {
            query.setPageSize(pageSize);// 设置每页最多返回多少条poiitem
        }
        if (pageNum != null) {
            query.setPageNum(pageNum);//设置查询页码
        }
        // A new search object is built per call but shares the single listener, which reports to
        // whichever promise is stored when the callback runs.
        PoiSearch poiSearch = new PoiSearch(getReactApplicationContext(), query);
        poiSearch.setOnPoiSearchListener(mOnPoiSearchListener);
        poiSearch.searchPOIAsyn();
    }

    private GeocodeSearch.OnGeocodeSearchListener onGeocodeSearchListener = new GeocodeSearch.OnGeocodeSearchListener() {

        // searchGeocoder only requests forward geocoding, so reverse-geocode results are not
        // handled.
        public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

        }

        @Override
        public void onGeocodeSearched(GeocodeResult result, int rCode) {
            if (mGeocodePromise != null) {
                // Unlike POI search, a non-success code here rejects, always with code "-1".
                if (rCode == AMapException.CODE_AMAP_SUCCESS) {
                    //解析result获取地址描述信息
                    WritableMap data = Arguments.createMap();
                    WritableArray list = Arguments.createArray();
                    List<GeocodeAddress> addressList = result.getGeocodeAddressList();
                    if (addressList != null && addressList.size() > 0) {
                        for (int i = 0; i < addressList.size(); i++) {
                            GeocodeAddress address = addressList.get(i);
                            // Null entries are skipped, so the returned list can be shorter than
                            // the SDK's.
                            if (address != null) {
                                WritableMap map = Arguments.createMap();
                                map.putString("adCode", address.getAdcode());
                                map.putString("city", address.getCity());
                                map.putString("province", address.getProvince());
                                map.putString("district", address.getDistrict());
                                map.putString("township", address.getTownship());
                                map.putString("formatAddress", address.getFormatAddress());
                                if (address.getLatLonPoint() != null) {
                                    map.putDouble("latitude", address.getLatLonPoint().getLatitude());
                                    map.putDouble("longitude", address.getLatLonPoint().getLongitude());
                                }
                                list.pushMap(map);
                            }
                        }
                    }
                    // A successful search with no matches still resolves, with an empty list.
                    data.putArray("list", list);
                    mGeocodePromise.resolve(data);
                } else {
                    ////返回的rCode，查看错误码说明
                    mGeocodePromise.reject("-1", "search fail");
                }
                mGeocodePromise = null;
            }
        }
    };

    @ReactMethod
    public void searchGeocoder(String address, String cityCode, Promise promise) {
        Log.v(TAG, "geocoderSearch>>" + address + ",cityCode>>" + cityCode);
        mGeocodePromise = promise;
        // A fresh GeocodeSearch is built for each call while the listener field is shared.
        GeocodeSearch geocoderSearch = new GeocodeSearch(getReactApplicationContext());
        geocoderSearch.setOnGeocodeSearchListener(onGeocodeSearchListener);
        //第一个参数表示地址，第二个参数表示查询城市，中文或者中文全拼，citycode、adcode，
        GeocodeQuery query = new GeocodeQuery(address, cityCode);
        geocoderSearch.getFromLocationNameAsyn(query);//高德地图网络请求是异步的
    }

    //打开高德地图poi界面
    @ReactMethod
    public void openAMapPoi(String keyword) {
        Log.i(TAG, "openAMapPoi>>" + keyword);
        // The navi URI given here is only a starting value: setData below replaces it, so the
        // intent carries the poi URI.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication="+"应用名称&lat=&dev=1"));
        // Limits the intent to the AMap package so only that app can handle it.
        intent.setPackage(AppToolModule.AMAP_PACKAGE);
        // The current activity's package name is used as sourceApplication and the keyword is
        // URI-encoded, e.g. "coffee shop" becomes keywords=coffee%20shop.
        intent.setData(Uri.parse("androidamap://poi?sourceApplication=" +
                getCurrentActivity().getPackageName()+"&keywords=" + Uri.encode(keyword)));
        Log.i(TAG, "intent>>" + intent.toString());
        // The intent starts only when the client check passes; otherwise a short toast asks the
        // user to install the client.
        if (AppToolModule.isAMapClientAvailable(getCurrentActivity())) {
            getCurrentActivity().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * @description 调起高德地图导航功能，如果没安装高德地图，提示安装客户端
     */
    @ReactMethod
    public void openAMapNav(String sourceApplication, String poiName, String lon, String lat, int dev, int style) {
        Log.i(TAG, "openAMapPoi>>" + poiName + ",lon>>" + lon + ",lat>>" + lat);
        // Parameters are joined into the URI in this order; only the names are encoded. For example,
        // lat "39.9", lon "116.4", dev 0 and style 2 give "...&lat=39.9&lon=116.4&dev=0&style=2".
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("androidamap://navi?sourceApplication=" + Uri.encode(sourceApplication) + "&poiname=" + Uri.encode(poiName) +
                        "&lat=" + lat + "&lon=" + lon + "&dev=" + dev + "&style=" + style));
        intent.setPackage(AppToolModule.AMAP_PACKAGE);
        Log.i(TAG, "intent>>" + intent.toString());
        if (AppToolModule.isAMapClientAvailable(getCurrentActivity())) {
            getCurrentActivity().startActivity(intent);
        } else {
            Toast.makeText(getCurrentActivity(), "请安装高德地图客户端", Toast.LENGTH_SHORT).show();
        }
    }
}
