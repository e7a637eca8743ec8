/*
 * Shows the truck route-planning result screen on top of the navigation SDK's map and turns a
 * destination plus the device location into planned routes. A destination arrives through
 * setDestination, or through the confirm dialog shown on a marker click, and only marks a route as
 * pending. The next location broadcast then plans it, either straight from coordinates or after
 * geocoding an address. planRoute sends start, via and end nodes to the SDK, which reports
 * progress to routeHandler. routeHandler and calcRouteListener refresh the route tabs and forward
 * start, finish and failure events to a parent TruckNaviMainFragment when there is one.
 * Recommended POI markers live in the shared TruckNaviCache and are counter-rotated whenever the
 * map rotates.
 */
package app.navi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.navisdk.adapter.BNRoutePlanNode;
import com.baidu.navisdk.adapter.BaiduNaviManagerFactory;
import com.baidu.navisdk.adapter.IBNRouteResultManager;
import com.baidu.navisdk.adapter.struct.BNLocationData;
import com.baidu.navisdk.adapter.struct.BNMapStatus;
import com.baidu.navisdk.adapter.struct.BNRoutePlanItem;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.truck_navi.TruckNaviMainFragment;
import com.map.sdk.map_lib.truck_navi.TruckNaviModel;
import com.map.sdk.map_lib.truck_navi.bean.DestinationBean;
import com.map.sdk.map_lib.truck_navi.bean.RecommendPoiBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.BroadcastHelper;
import unnamed.ConfirmDialog2;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.PoiMarkerFactory;
import unnamed.PreferenceAdapter;
import unnamed.PreferenceOptions;
import unnamed.RouteTabAdapter;
import unnamed.TruckNaviCache;

/**
 * @Description 算路结果页面
 */
public class RouteResultFragment extends Fragment implements PreferenceAdapter.OnPreferenceSelectListener {

    /**
     * Stays null until the first location broadcast arrives; that first fix also centres the map.
     * planRoute cannot build a start node without it.
     */
    public BDLocation myLocation = null;
    /**
     * Built once in initPreferPopup and shown from the preference button; it holds the preference
     * grid.
     */
    public PopupWindow preferPopup;
    public TextView preferButton;
    public CardView suggestedRouteCard;

    public CardView recommendContentCard;

    /**
     * Set by setDestination, or by planRoute when no location is known yet, and cleared by the
     * next location broadcast before it plans the route.
     */
    public Boolean routePending = false;

    /**
     * Holds at most one marker confirm dialog; a new marker click dismisses the old one before
     * replacing it.
     */
    public ConfirmDialog2 tipsDialog;

    /**
     * @Description 获取目的地
     */
    public DestinationBean getDestination() {
        return destination;
    }

    /**
     * Read by the location receiver when a pending route is planned; getDsModel chooses between
     * coordinate and address planning.
     */
    public DestinationBean destination;
    public RecyclerView routeRecyclerView;
    /**
     * The last non-empty route list fetched from the route plan manager in updateRouteTabs.
     */
    public ArrayList<BNRoutePlanItem> routeTabInfos;
    public RouteTabAdapter routeTabAdapter;
    public View rootView;
    public PreferenceAdapter prefer_adapter;
    public RecyclerView prefer_recycler_view;

    /**
     * 展示推荐点位
     */
    public void showRecommendPois(List<RecommendPoiBean> recommendPoiBeans) {
        // Delegates to updateRecommendMarkers, which first removes every existing recommend
        // marker, so each call replaces the previous set.
        updateRecommendMarkers(recommendPoiBeans);
    }
    /**
     * @Description 获取当前位置
     */
    public BDLocation getMyLocation() {
        return myLocation;
    }

    /**
     * Called by the SDK when a route is recalculated through via points. On success it shows the
     * preference button again and reloads the tabs; on failure it only logs the error code.
     */
    public IBNRouteResultManager.ICalcRouteByViaListener calcRouteListener = new IBNRouteResultManager.ICalcRouteByViaListener() {
        @Override
        public void onSuccess() {
            preferButton.setVisibility(View.VISIBLE);
            updateRouteTabs();
        }

        @Override
        public void onFailed(int errorCode) {
            SDKLog.sdk_log_e("港外导航 请求路线生成报错：" + errorCode);
        }

        @Override
        public void onStart() {

        }
    };

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The route result manager is tied to this fragment's lifecycle: it is created here,
        // resumed in onResume and planRoute, and destroyed in onDestroy.
        BaiduNaviManagerFactory.getRouteResultManager().onCreate(context);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_truck_navi_layout, container, false);
        // initViews sets the same margin and truck-limit icon settings again once the view exists.
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500);
        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(true);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates, removes route 0 from the guider and then releases the route
        // result manager.
        BroadcastHelper.getInstance(requireContext()).unregisterReceiver(locationReceiver);
        BNRouteGuider.getInstance().removeRoute(0);
        BaiduNaviManagerFactory.getRouteResultManager().onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // No location broadcasts are handled while the fragment is hidden; showing it again
        // registers the receiver, so any pending route is planned on the next fix after that.
        if (hidden) {
            BroadcastHelper.getInstance(requireContext()).unregisterReceiver(locationReceiver);
        } else {
            registerLocationReceiver();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The yellow tips container is handed back to the SDK on every resume, not only the first
        // one.
        BaiduNaviManagerFactory.getRouteResultManager().onResume();
        FrameLayout containerView = rootView.findViewById(R.id.yb_container);
        BaiduNaviManagerFactory.getRouteResultManager().addYellowTipsToContainer(containerView);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views must exist before the popup, route listeners and location receiver are set up,
        // because a location broadcast can plan a route at once and routeHandler then touches
        // suggestedRouteCard, preferButton and the tab adapter.
        initViews(view);
        initPreferPopup();
        registerRouteListeners();
        registerLocationReceiver();
    }

    public final void initViews(View view) {
        clearRoute(); // 清除之前可能存在的导航线路

        view.findViewById(R.id.btn_start_navi).setOnClickListener(clickListener);
        view.findViewById(R.id.btn_start_navi_clear).setOnClickListener(clickListener);
        preferButton = view.findViewById(R.id.btn_prefer);
        preferButton.setOnClickListener(clickListener);
        // The button label is taken from the preference stored in TruckNaviCache, so it matches
        // the value planRoute will use.
        preferButton.setText(TruckNaviModel.getPreferenceType(TruckNaviCache.getInstance().getCurrPrefer()));
        suggestedRouteCard = view.findViewById(R.id.layout_suggested_route);
        routeRecyclerView = view.findViewById(R.id.route_recycler_view);
        recommendContentCard = view.findViewById(R.id.cd_recommend_content);
        // Route alternatives are shown as a horizontal row of tabs; each tab's position equals the
        // route index passed to selectRoute.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        routeRecyclerView.setLayoutManager(linearLayoutManager);
        routeTabAdapter = new RouteTabAdapter(R.layout.item_route_result_tab);
        routeRecyclerView.setAdapter(routeTabAdapter);
        routeTabAdapter.setOnItemClickListener(itemClickListener);
        // 设置规划结果与屏幕的边距
        BaiduNaviManagerFactory.getRouteResultSettingManager().setRouteMargin(100, 100, 100, 500);
        // 开启车牌不合理图标显示
        BaiduNaviManagerFactory.getRouteResultManager().showTruckLimitIcon(true);
        // The same car resource is used twice: once as the my-location marker with size 64, and
        // once decoded and scaled to 64 by 64 pixels for setDIYImageToMap slot 0.
        int drawableId = R.mipmap.car_icon;
        BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory
                .fromResource(drawableId);
        MyLocationConfiguration config = new MyLocationConfiguration.Builder(
                MyLocationConfiguration.LocationMode.NORMAL,
                true/*是否显示方向信息*/
        ).setCustomMarker(bitmapDescriptor)//自定义图标
                .setAnimation(true/*设置是否一次定位开启动画，false则关闭动画*/)
                .setMarkerSize(64.0f)
                .setMarkerRotation(true)
                .build();
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setMyLocationConfiguration(config);
        // The decoded full-size bitmap is only needed to make the scaled copy.
        Bitmap diyImgBit = BitmapFactory.decodeResource(requireContext().getResources(), drawableId);
        Bitmap scalingBitmap = Bitmap.createScaledBitmap(diyImgBit, 64, 64, true);
        diyImgBit.recycle();
        BaiduNaviManagerFactory.getCommonSettingManager().setDIYImageToMap(scalingBitmap,0);
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setMyLocationEnabled(true);
        // Every marker click on the navigation map opens the navigate-here confirm dialog,
        // including clicks on recommend markers.
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setOnMarkerClickListener(markerClickListener);
        scalingBitmap.recycle();

        // Map rotation events drive updateMarkerRotation so that recommend markers turn against
        // the map.
        BaiduNaviManagerFactory.getMapManager().getMapView().getMap().setOnMapStatusChangeListener(mapStatusListener);
    }

    public View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Dispatches by view id. The start button, the clear button and the preference button
            // all share this single listener.
            int id = view.getId();
            if (id == R.id.btn_start_navi) { // 开始导航
                // Passing null removes all recommend markers before guidance starts.
                updateRecommendMarkers(null);
                BaiduNaviManagerFactory.getRouteResultManager().startNavi();
                Fragment parentFragment = getParentFragment();
                if(parentFragment instanceof TruckNaviMainFragment){
                    TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                    truckNaviMainFragment.showStartNaviFragment();
                    if (truckNaviMainFragment.getSdkCallAppNaviListener() != null) {
                        truckNaviMainFragment.getSdkCallAppNaviListener().naviStartCallBack();
                        // Only a selected index that lies inside the current tab data is reported.
                        // For example, with 3 tabs, index 2 sends the third route, while index 3
                        // or -1 sends nothing.
                        int posion = routeTabAdapter.selectedIndex;
                        if (posion >= 0 && posion < routeTabAdapter.getData().size()) {
                            BNRoutePlanItem bnRoutePlanItem = routeTabAdapter.getData().get(posion);
                            truckNaviMainFragment.getSdkCallAppNaviListener().setRouteInformation(bnRoutePlanItem);
                        }
                    }
                }
            } else if (id == R.id.btn_prefer) { // 偏好
                // Shows the preference grid anchored to the bottom of the fragment's root view.
                preferPopup.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);
            } else if(id == R.id.btn_start_navi_clear){
                Fragment parentFragment = getParentFragment();
                if(parentFragment instanceof TruckNaviMainFragment){
                    TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                    // Quitting is delegated to the parent's app-side listener. Outside a
                    // TruckNaviMainFragment the button does nothing.
                    truckNaviMainFragment.getAppCallSdkNaviListener().quitNavi();
                }
            }
        }
    };

    public OnItemClickListener itemClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
            // Keeps the adapter's highlight, the SDK's selected route and the camera in step: it
            // stores the index, selects that route, zooms to the full route and then redraws the
            // tabs.
            routeTabAdapter.selectedIndex = position;
            BaiduNaviManagerFactory.getRouteResultManager().selectRoute(position);
            BaiduNaviManagerFactory.getRouteResultManager().fullView(); // 全览
            routeTabAdapter.notifyDataSetChanged();
        }
    };

    public final void registerRouteListeners() {
        // A route tapped on the map only moves the tab highlight. Unlike a tab click, it calls
        // neither selectRoute nor fullView.
        BaiduNaviManagerFactory.getRouteResultManager().setCalcRouteByViaListener(calcRouteListener);
        BaiduNaviManagerFactory.getRouteResultManager().setRouteClickedListener(new IBNRouteResultManager.IRouteClickedListener() {
            @Override
            public void routeClicked(int routeIndex) {
                routeTabAdapter.selectedIndex = routeIndex;
                routeTabAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * @description 算路监听
     */
    public Handler routeHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Planning results can arrive after the fragment is detached or its view destroyed.
            // Every branch below touches views, so those messages are dropped.
            if (!isAdded() || getActivity() == null || getView() == null)
                return;
            Fragment parentFragment = getParentFragment();
            switch (msg.what) {
                // INVISIBLE keeps the card's layout space, while GONE removes the preference
                // button entirely until a later success shows it again.
                case 1003: // 算路失败
                    Toast.makeText(getActivity(), "算路失败", Toast.LENGTH_SHORT).show();
                    suggestedRouteCard.setVisibility(View.INVISIBLE);
                    preferButton.setVisibility(View.GONE);
                    if(parentFragment instanceof TruckNaviMainFragment){
                        TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                        if(truckNaviMainFragment.getSdkCallAppNaviListener() != null){
                            truckNaviMainFragment.getSdkCallAppNaviListener().calculatePathError();
                        }
                    }
                    break;
                // The suggested route card stays hidden while a calculation runs and reappears
                // only on the success branch.
                case 1000: // 开始算路
                    suggestedRouteCard.setVisibility(View.INVISIBLE);
                    if(parentFragment instanceof TruckNaviMainFragment){
                        TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                        if(truckNaviMainFragment.getSdkCallAppNaviListener() != null){
                            truckNaviMainFragment.getSdkCallAppNaviListener().calculatePathStart();
                        }
                    }
                    break;
                case 8000: // 算路成功
                    suggestedRouteCard.setVisibility(View.VISIBLE);
                    // On success the tab list is reloaded from the SDK before the parent is told
                    // that calculation has finished.
                    updateRouteTabs();
                    if(parentFragment instanceof TruckNaviMainFragment){
                        TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                        if(truckNaviMainFragment.getSdkCallAppNaviListener() != null){
                            truckNaviMainFragment.getSdkCallAppNaviListener().calculatePathFinish();
                        }
                    }
                    break;
                // Any other message code is ignored.
                default:
                    break;
            }
        }
    };

    public void clearRoute() {
        // Removes route index 0 from the guider. initViews calls this before any new plan, and
        // onDestroy calls it too.
        BNRouteGuider.getInstance().removeRoute(0);
    }

    public final void registerLocationReceiver() {
        IntentFilter filter = new IntentFilter();
        // Only broadcasts with this action reach locationReceiver. The matching unregister calls
        // are in onHiddenChanged and onDestroy.
        filter.addAction("NAVI_SERVICE_LOCATION_TAG");
        BroadcastHelper.getInstance(requireContext()).registerReceiver(locationReceiver, filter);
    }

    public BroadcastReceiver locationReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast without a location extra is ignored entirely, so neither myLocation nor
            // a pending route changes.
            BDLocation location = intent.getParcelableExtra("NAVI_SERVICE_LOCATION_VALUE");
            if (location == null)
                return;
            // Only the first fix moves the camera, at zoom level 16. Later fixes update myLocation
            // and the location dot but leave the view where the user put it.
            if (myLocation == null) {
                myLocation = location;
                // 设置中心点
                BNMapStatus mapStatus = new BNMapStatus();
                mapStatus.setLongitude(location.getLongitude());
                mapStatus.setLatitude(location.getLatitude());
                mapStatus.setLevel(16.0f);
                BaiduNaviManagerFactory.getMapManager().setMapStatus(mapStatus);
            } else {
                myLocation = location;
            }
            // Altitude is fixed at 0 and the timestamp is taken at receipt, not from the fix.
            // Accuracy comes from the location radius.
            BNLocationData bdLocationData = new BNLocationData.Builder()
                    .longitude(location.getLongitude())
                    .latitude(location.getLatitude())
                    .direction(location.getDirection())
                    .altitude(0)
                    .time(System.currentTimeMillis())
                    .accuracy(location.getRadius())
                    .speed(location.getSpeed())
                    .build();
            BaiduNaviManagerFactory.getMapManager().setMyLocationData(bdLocationData);
            // Forces the map view to redraw with the new location data.
            ViewGroup mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
            if (mapView != null) {
                mapView.refreshDrawableState();
                mapView.invalidate();
            }

            // The flag is cleared before planning. If planRoute still lacks a location it sets the
            // flag again, and the next broadcast retries. A dsModel of "0" plans from the stored
            // coordinates; any other value, null included, geocodes the city and address strings.
            if (routePending) {
                routePending = false;
                if ("0".equals(destination.getDsModel())) {//目的地经纬度定位
                    planRoute(destination.getWayPoints(), destination.getDsLocation()); // 发起算路
                }else {//目的地 地址字符串定位
                    planRouteByAddress(destination.getCityValue(),destination.getCityDsValue(),destination.getWayPoints());
                }
            }
        }
    };
    /**
     * @Description 根据地址转换经纬度算路
     */
    private void planRouteByAddress(String currCity,String address,List<LatLng> wayPoints) {
        // Waypoints are passed through unchanged so that the geocoded point becomes only the final
        // node.
        geocodeDestination(currCity,address,wayPoints);
    }
    public final void initPreferPopup() {
        // Inflated without a parent because the view becomes the content of a PopupWindow.
        View preferView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_pop_prefer, null, false);
        prefer_recycler_view = preferView.findViewById(R.id.nsdk_route_sort_gv);
        // Preference options are laid out three per row.
        prefer_recycler_view.setLayoutManager(new GridLayoutManager(getContext(), 3));
        prefer_recycler_view.setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
        // The adapter is created once and reused on later calls, which keeps its selection
        // listener and option list.
        if (prefer_adapter == null) {
            prefer_adapter = new PreferenceAdapter(getContext(), PreferenceOptions.getOptions());
            prefer_adapter.setOnPreferenceSelectListener(this);
        }
        prefer_recycler_view.setAdapter(prefer_adapter);
        // Highlights the stored preference each time the popup is rebuilt.
        prefer_adapter.setPreference(TruckNaviCache.getInstance().getCurrPrefer());
        preferPopup = new PopupWindow(preferView,
                RecyclerView.LayoutParams.MATCH_PARENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
        preferPopup.setOutsideTouchable(true);
        preferPopup.setTouchable(true);
    }

    @Override
    public void onPreferenceSelected(int value) {
        // Only the stored preference, the label and the highlight change here. The current route
        // is not re-planned; the new value takes effect on the next planRoute call.
        TruckNaviCache.getInstance().setCurrPrefer(value);
        preferButton.setText(TruckNaviModel.getPreferenceType(value));
        prefer_adapter.setPreference(value);
        prefer_adapter.notifyDataSetChanged();
        preferPopup.dismiss();
    }

    public final void updateRouteTabs() {
        // Zooms to the full route first. If the SDK returns no routes, the recommend card is
        // hidden and the old tab data is left untouched.
        BaiduNaviManagerFactory.getRouteResultManager().fullView(); // 全览
        routeTabInfos = BaiduNaviManagerFactory.getRoutePlanManager().getRoutePlanInfo().getRouteTabInfos();
        if (routeTabInfos == null || routeTabInfos.isEmpty()) {
            recommendContentCard.setVisibility(View.GONE); // 没有线路
            return;
        }
        // The adapter's own list is replaced in place so that its data reference stays the same.
        routeTabAdapter.getData().clear();
        routeTabAdapter.getData().addAll(routeTabInfos);
        routeTabAdapter.notifyDataSetChanged();
        preferButton.setVisibility(View.VISIBLE);
        recommendContentCard.setVisibility(View.VISIBLE);
    }

    public final void geocodeDestination(String city, String address,List<LatLng> wayPoints) {
        // 创建地理编码实例
        GeoCoder geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
                geoCoder.destroy();
                if (geoCodeResult != null && geoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    double latitude = geoCodeResult.getLocation().latitude;
                    double longitude = geoCodeResult.getLocation().longitude;
                    planRoute(wayPoints, new LatLng(latitude,longitude));
                }
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // 逆地理编码结果处理（可选）
            }
        });
// 发起地理编码请求
        geoCoder.geocode(new GeoCodeOption().city(city).address(address));
    }

    public void planRoute(List<LatLng> wayPoints, LatLng dsLocation) {
        // Resumes the route result manager before planning, whether or not planning goes ahead.
        BaiduNaviManagerFactory.getRouteResultManager().onResume();
        // 构造算路参数
        if (myLocation != null && dsLocation != null) {
            // Nodes go in travel order: current location, then each waypoint in list order, then
            // the destination. For example, two waypoints give four nodes.
            List<BNRoutePlanNode> routePlanNodeList = new ArrayList<>();
            // 起点
            routePlanNodeList.add(new BNRoutePlanNode.Builder()
                    .longitude(myLocation.getLongitude())
                    .latitude(myLocation.getLatitude()).build());
            // 途经点
            if (wayPoints != null && !wayPoints.isEmpty()) {
                for (LatLng wayPoint : wayPoints) {
                    BNRoutePlanNode node = new BNRoutePlanNode.Builder()
                            .longitude(wayPoint.longitude)
                            .latitude(wayPoint.latitude).build();
                    routePlanNodeList.add(node);
                }
            }
            // 终点
            routePlanNodeList.add(new BNRoutePlanNode.Builder()
                    .longitude(dsLocation.longitude)
                    .latitude(dsLocation.latitude).build());
            Bundle bundle = new Bundle();
            bundle.putInt("calc_route_vehicle_type", 3); // 车辆类型
            // The preference comes from TruckNaviCache. Progress messages for this request are
            // delivered to routeHandler on the main thread.
            BaiduNaviManagerFactory.getRoutePlanManager().routePlan(routePlanNodeList, TruckNaviCache.getInstance().getCurrPrefer(), bundle, routeHandler);
        } else {
            // A missing destination is reported and dropped without setting routePending. A
            // missing location with a known destination waits for the next broadcast.
            if (dsLocation == null) {
                ToastUtils.showShort("无目的地经纬度，无法算路");
                return;
            }
            routePending = true;
        }
    }

    public void setDestination(DestinationBean destinationBean) {
        // Only marks the route as pending. Planning waits for the next location broadcast even
        // when myLocation is already known. A null bean leaves the previous destination and flag
        // unchanged.
        if (destinationBean != null) {
            this.destination = destinationBean;
            routePending = true;
        } else {
            ToastUtils.showShort("无目的地信息,无法算路导航");
        }
    }

    private ConfirmDialog2 getTipsDialog() {
        return tipsDialog;
    }
    /**
     * Returns the value just assigned, so callers can set the dialog and use it in one expression.
     */
    private ConfirmDialog2 setTipsDialog(ConfirmDialog2 dialog) {
        return  tipsDialog = dialog;
    }

    public BaiduMap.OnMarkerClickListener markerClickListener = new BaiduMap.OnMarkerClickListener() {
        @Override
        public boolean onMarkerClick(Marker marker) {
            // Returns without showing anything when the fragment can no longer host a dialog.
            if(!isAdded() || getContext() == null || isRemoving() || isDetached())
                return false;

            // Captured here so that the positive button can use the tapped point later.
            LatLng position = marker.getPosition();
            // Dismisses any dialog still open from an earlier marker click so that only one is
            // ever shown.
            if (getTipsDialog() != null) {
                getTipsDialog().dismiss();
                setTipsDialog(null);
            }
            Fragment parentFragment = getParentFragment();
            if(parentFragment instanceof TruckNaviMainFragment){
                TruckNaviMainFragment truckNaviMainFragment = (TruckNaviMainFragment) parentFragment;
                boolean isStartNaviFragment = truckNaviMainFragment.isStartNaviFragment;
            }
            setTipsDialog(
                    new ConfirmDialog2(requireContext())
                            .build()
                            .setTitle("温馨提示")
                            .setMessage("是否发起导航？")
                            .setPositiveButton("导航", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Builds a coordinate-mode destination with no waypoints.
                                    // Planning then runs on the next location broadcast through
                                    // setDestination.
                                    DestinationBean bean = new DestinationBean();
                                    bean.setDsModel("0");
                                    bean.setDsLocation(position);
                                    setDestination(bean);
                                    getTipsDialog().dismiss();
                                }
                            })
                            .setNegativeButton("取消", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    getTipsDialog().dismiss();
                                }
                            })
            );
            getTipsDialog().show();
            // Returns false in every branch, after the dialog is shown.
            return false;
        }
    };
    private void rotateMarkers(float rotation){
        // Markers get the negated map rotation. For example, a map rotate of 30 sets each marker
        // to -30.
        updateMarkerRotation(-rotation);
    }
    public BaiduMap.OnMapStatusChangeListener mapStatusListener = new BaiduMap.OnMapStatusChangeListener() {
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus) {
            // Rotation is applied both when a map change starts and on every change step. The
            // finish callback does nothing.
            float rotation = mapStatus.rotate;
            rotateMarkers(rotation);
        }

        // The overload carrying an extra int reason is left empty, so those starts do not rotate
        // markers.
        @Override
        public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

        }

        @Override
        public void onMapStatusChange(MapStatus mapStatus) {
            float rotation = mapStatus.rotate;
            rotateMarkers(rotation);
        }

        // No rotation update is made here; the last onMapStatusChange value stays in effect.
        @Override
        public void onMapStatusChangeFinish(MapStatus mapStatus) {
        }
    };

    public final void updateRecommendMarkers(List<RecommendPoiBean> recommendPoiBeans) {
        // The marker list lives in the TruckNaviCache singleton, not in this fragment, so markers
        // added by one instance are removed by the next call from any instance.
        TruckNaviCache instance = TruckNaviCache.getInstance();
        List<Marker> markers = instance.markers;
        MapView mapView = BaiduNaviManagerFactory.getMapManager().getMapView();
        if(!markers.isEmpty()){
            for (Marker marker : markers) {
                marker.remove();
            }
            markers.clear();
        }
        // A null or empty list only clears the old markers. Each POI gets one marker created by
        // PoiMarkerFactory and stored in the shared list.
        if(!(recommendPoiBeans == null) && !recommendPoiBeans.isEmpty()){
            for (RecommendPoiBean poi : recommendPoiBeans) {
                Marker marker = PoiMarkerFactory.createMarker(requireContext(),mapView,poi);
                markers.add(marker);
            }
        }
    }

    /**
     * Applies the same rotation to every cached marker; a null or empty list is skipped.
     */
    public final void updateMarkerRotation(float rotation) {
        List<Marker> markers = TruckNaviCache.getInstance().markers;
        if(!(markers == null) && !markers.isEmpty()){
            for (Marker marker : markers) {
                marker.setRotate(rotation);
            }
        }
    }
}
