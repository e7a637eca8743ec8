/*
 * Hosts the truck navigation screen: it attaches the navigation SDK's map view into map_container,
 * then swaps child pages in fragment_content between a route result page and a started-navigation
 * page, with a search panel laid over them. isStartNaviFragment records which of the two pages was
 * shown last, and backPressed uses it to choose between the SDK's route guide back handling and
 * the activity's. The host app calls in through the object from getAppCallSdkNaviListener and gets
 * search results, errors and a finish callback back through the SdkCallAppNaviListener it sets.
 * Most queries reach the route result page by its tag, so they return null or do nothing when no
 * fragment has that tag.
 */
package com.map.sdk.map_lib.truck_navi;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNMapManager;
import com.blankj.utilcode.util.ToastUtils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.truck_navi.Interface.AppCallSdkNaviListener;
import com.map.sdk.map_lib.truck_navi.Interface.SdkCallAppNaviListener;
import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.map.sdk.map_lib.truck_navi.bean.NearbySuggestionPoiBean;
import com.map.sdk.map_lib.truck_navi.bean.RecommendPoiBean;

import java.util.List;
import java.util.stream.Collectors;

import app.navi.RouteResultFragment;
import app.navi.StartNaviFragment;

import unnamed.PoiSearchManager;
import unnamed.SearchLocationFragment;

/**
 * 卡车导航主页
 */
public class TruckNaviMainFragment extends Fragment {

    /**
     * 卡车导航碎片的跳转tag
     */
    public static final String TRUCK_NAVI_MAIN_FRAGMENT_TAG = "truck_navi_main_fragment_tag";

    /**
     * 根布局
     */
    private RelativeLayout mRootView;

    /**
     * 回调接口
     */
    private SdkCallAppNaviListener sdkCallAppNaviListener;

    /**
     * True after showStartNaviFragment and false after showMapFragment; backPressed reads it.
     */
    public boolean isStartNaviFragment = false;

    private CardView searchBtn;

    /**
     * City name used for POI search; it is set from the current location when that has a city, or
     * by initCity from the host, and kept when a later location has no city.
     */
    private String currCity;

    /**
     * The Bundle is empty, so the fragment carries no arguments; the host still has to call
     * setSdkCallAppNaviListener before doSearch or quitNavi run, since both call that listener
     * directly.
     */
    public static TruckNaviMainFragment newInstance() {
        Bundle args = new Bundle();
        TruckNaviMainFragment fragment = new TruckNaviMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mRootView = (RelativeLayout) inflater.inflate(R.layout.fragment_truck_navi_layout_view, container, false);

        return mRootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView attaches the SDK map and sets searchBtn; only then is the route result page put
        // into fragment_content.
        initView();
        showMapFragment();
    }

    /**
     * 初始化导航View
     */
    private void initView() {
        ViewGroup vg = mRootView.findViewById(R.id.map_container);

        // If the navigation manager is not inited, the method returns here: the map is not
        // attached, searchBtn stays null and the search panel is not added.
        boolean isInited = BaiduNaviManagerFactory.getBaiduNaviManager().isInited();
        if (!isInited) {
            ToastUtils.showShort("导航模块尚未准备好");
            return;
        }

        // 初始化SDK导航视图
        IBNMapManager mapManager = BaiduNaviManagerFactory.getMapManager();
        // This runs on every onViewCreated, so the SDK map is detached from vg before it is
        // attached again.
        mapManager.detach(vg);
        mapManager.attach(vg);
        // Gesture settings are posted to the view's queue, so they run after the current pass
        // rather than straight after attach.
        vg.post(this::setMapRotate);
        //自定义位置点
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.car_icon);
        // Custom location marker: car_icon drawn at size 64, rotating and animated; it shows once
        // setMyLocationEnabled turns the location layer on.
        MyLocationConfiguration myLocationConfiguration = new MyLocationConfiguration.Builder(
                MyLocationConfiguration.LocationMode.NORMAL, true).setCustomMarker(bitmap)
                .setAnimation(true).setMarkerSize(64F).setMarkerRotation(true).build();
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setMyLocationConfiguration(myLocationConfiguration);
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setMyLocationEnabled(true);

        BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false, true);

        searchBtn = mRootView.findViewById(R.id.ly_search_content);
        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSearchFragment(true);
            }
        });
        // The search panel starts hidden and showSearchFragment toggles it; the child
        // SearchLocationFragment is reused if the child manager still holds one, and is only
        // created and added when none is found.
        mRootView.findViewById(R.id.search_fragment).setVisibility(View.GONE);
        FragmentManager fm = getChildFragmentManager();
        SearchLocationFragment searchLocationFragment = (SearchLocationFragment) fm.findFragmentById(R.id.search_fragment);
        if (searchLocationFragment == null) {
            searchLocationFragment = new SearchLocationFragment();
            fm.beginTransaction().add(R.id.search_fragment, searchLocationFragment).commit();
        }else {
            fm.beginTransaction().show(searchLocationFragment).commit();
        }
    }

    /**
     * 返回事件
     */
    public void backPressed() {
        // While the navigation page is current the SDK's route guide handles back; otherwise the
        // press goes to the activity.
        if (isStartNaviFragment) {
            BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(false);
        }else {
            requireActivity().onBackPressed();
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        BaiduNaviManagerFactory.getMapManager().onPause();
    }

    /**
     * 继续
     */
    public void resume() {
        BaiduNaviManagerFactory.getMapManager().onResume();
    }

    /**
     * 设置地图手势
     */
    public void setMapRotate() {
        MapView mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
        if (mapView == null) {
            return;
        }

        BaiduMap baiduMap = mapView.getMap();

        UiSettings uiSettings = baiduMap.getUiSettings();
        // Every gesture is switched off first, so only the four turned back on below stay active;
        // any other gesture the map supports stays off.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setRotateGesturesEnabled(true);
        uiSettings.setOverlookingGesturesEnabled(true);
        uiSettings.setScrollGesturesEnabled(true);
        uiSettings.setZoomGesturesEnabled(true);
        uiSettings.setCompassEnabled(true);
        baiduMap.setMapStatus(null);
    }

    /**
     * 跳转到地图
     */
    public void showMapFragment() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        RouteResultFragment routeResultFragment = new RouteResultFragment();
        // getCurrLocation, getDestinationBean, setEndLocationBean and showRecommendPoiMarker all
        // look this page up by this tag; replace takes out whatever page held fragment_content,
        // and the back stack entry lets a back press return to it.
        transaction.replace(R.id.fragment_content, routeResultFragment, "calculation_path_fragment_tag").addToBackStack(null);
        transaction.commit();
        isStartNaviFragment = false;
    }

    /**
     * 显示或隐藏搜索fragment
     * @param isSearch true为显示，false为隐藏
     */
    public void showSearchFragment(boolean isSearch){
        if (isSearch) {
            BDLocation currLocation = getCurrLocation();
            // A location with no city keeps the previous currCity; the panel opens whenever some
            // location is known, even if currCity is still null.
            if (currLocation != null && currLocation.getCity() != null) {
                currCity = currLocation.getCity();
            }
            if (currLocation != null){
                mRootView.findViewById(R.id.search_fragment).setVisibility(View.VISIBLE);
                searchBtn.setVisibility(View.GONE);
            }else {
                ToastUtils.showShort("请等待基础定位完成后再搜索");
            }
        }else {
            mRootView.findViewById(R.id.search_fragment).setVisibility(View.GONE);
            searchBtn.setVisibility(View.VISIBLE);
        }
    }

    public void showStartNaviFragment() {
        // Guidance is started on the SDK's route result before the pages are swapped;
        // setNearbySuggestionPoiBean finds the new page by this tag.
        BaiduNaviManagerFactory.getRouteResultManager().startNavi();
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_content, new StartNaviFragment(), "Start_Navi_Fragment_Tag").addToBackStack(null);
        transaction.commit();
        isStartNaviFragment = true;
    }

    /**
     * 设置sdk调用app导航回调监听
     *
     * @param sdkCallAppNaviListener 导航回调接口
     */
    public void setSdkCallAppNaviListener(SdkCallAppNaviListener sdkCallAppNaviListener) {
        this.sdkCallAppNaviListener = sdkCallAppNaviListener;
    }

    public SdkCallAppNaviListener getSdkCallAppNaviListener() {
        return sdkCallAppNaviListener;
    }

    /**
     * 外部与SDK交互的方法
     *
     * @return app调用sdk的导航回调接口
     */
    public AppCallSdkNaviListener getAppCallSdkNaviListener() {
        // A new object is made on each call, but every one acts on this fragment's fields and
        // child pages.
        return new AppCallSdkNaviListener() {
            @Override
            public void initOnBackPressed() {
                BaiduNaviManagerFactory.getRouteGuideManager().onBackPressed(true, false);
            }

            @Override
            public void setEndLocationData(DestinationBean destinationBean) {
                setEndLocationBean(destinationBean);
            }

            @Override
            public void quitNavi() {
                // Switches back to the route result page first, then stops guidance, destroys the
                // guide in the SDK and reports to the host with code 2.
                showMapFragment();
                BaiduNaviManagerFactory.getRouteGuideManager().stopNavi();
                BaiduNaviManagerFactory.getRouteGuideManager().onDestroy(true);
                getSdkCallAppNaviListener().naviFinishCallBack(2);
            }

            @Override
            public void setNearbySuggestionPoiBean(NearbySuggestionPoiBean bean) {
                // The suggestion card reaches the navigation page only when a fragment with this
                // tag exists and bean is non-null; otherwise the call does nothing.
                Fragment uiFragment = getChildFragmentManager().findFragmentByTag("Start_Navi_Fragment_Tag");
                if (uiFragment != null && bean != null) {
                    ((StartNaviFragment) uiFragment).showSuggestionCard(bean);
                }
            }

            @Override
            public void showRecommendPoiMarker(List<RecommendPoiBean> poiBeans) {
                // Markers are passed on only when the route result page is found by its tag and
                // the list is non-null.
                Fragment uiFragment = getChildFragmentManager().findFragmentByTag("calculation_path_fragment_tag");
                if (uiFragment != null && poiBeans != null) {
                    ((RouteResultFragment) uiFragment).showRecommendPois(poiBeans);
                }
            }

            @Override
            public void initCity(String city){
                currCity = city;
            }

            @Override
            public void searchAddress(String address) {

                doSearch(address);

            }
        };
    }

    /**
     * 获取起始定位位置
     *
     * @return 获取起始定位位置信息
     */
    public BDLocation getCurrLocation() {
        // Returns null when no fragment has the route result tag, for example before
        // showMapFragment has committed.
        Fragment uiFragment = getChildFragmentManager().findFragmentByTag("calculation_path_fragment_tag");
        if (uiFragment != null) {
            return ((RouteResultFragment) uiFragment).getMyLocation();
        }
        return null;
    }

    /**
     * 返回终点坐标
     * @return 终点坐标
     */
    public DestinationBean getDestinationBean() {
        Fragment uiFragment = getChildFragmentManager().findFragmentByTag("calculation_path_fragment_tag");
        if (uiFragment != null) {
            return ((RouteResultFragment) uiFragment).getDestination();
        }
        return null;
    }

    /**
     * 设置终点坐标
     * @param bean 终点信息
     */
    public void setEndLocationBean(DestinationBean bean) {
        Fragment uiFragment = getChildFragmentManager().findFragmentByTag("calculation_path_fragment_tag");
        if (uiFragment != null && bean != null) {
            ((RouteResultFragment) uiFragment).setDestination(bean);
        }
    }

    /**
     * Takes a non-empty address, refreshes currCity from the location, runs an async POI search
     * around the current location, keeps only results with non-zero coordinates, sets each one's
     * distance from the current location, and hands the list to the host; an empty address, or a
     * missing location or city, gets an error message instead.
     */
    private void doSearch(String address){

        if (!address.isEmpty()){
            BDLocation currLocation = getCurrLocation();
            if (currLocation != null && currLocation.getCity() != null) {
                currCity = currLocation.getCity();
            }
            // Both a location and a city are needed here, unlike showSearchFragment; a city set by
            // initCity alone is not enough without a location.
            if (currCity != null && currLocation != null) {
                PoiSearchManager.getInstance().searchPoi(currLocation,currCity,address, poiInfos -> {


                    final List<PoiInfo> collect = poiInfos.stream().filter(poiInfo -> {
                        final LatLng location = poiInfo.getLocation();

                        if (location == null) {
                            return false;
                        }

                        // A point is kept only if neither coordinate is exactly 0; for example (0,
                        // 113.2) is dropped.
                        return location.latitude != 0 && location.longitude != 0;
                    }).collect(Collectors.toList());

                    for (int i = 0; i < collect.size(); i++) {
                        PoiInfo poiInfo = collect.get(i);
                        // Distance is in meters and the cast truncates: 1234.7 becomes 1234.
                        poiInfo.setDistance((int) DistanceUtil.getDistance(new LatLng(currLocation.getLatitude(), currLocation.getLongitude()),
                                poiInfo.getLocation()));
                    }

                    // The host gets the filtered list even when it is empty.
                    getSdkCallAppNaviListener().searchAddressResult(collect);

                });
            }else {
                getSdkCallAppNaviListener().searchAddressError("定位城市为空，请稍等");
            }
        }else {
            getSdkCallAppNaviListener().searchAddressError("未提供地址");
        }

    }
}
