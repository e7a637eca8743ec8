/*
 * Keeps one car marker on the Baidu map and moves it smoothly between successive location fixes.
 * onLocationChanged pairs each fix with the previous one and passes the pair to the inner worker,
 * which posts a message to its own HandlerThread. The handler runs updateCarPosition, which picks
 * a heading, starts a one-second marker translation and recentres the map. pendingAnimation is set
 * when an animation starts and cleared at its final end or by a 2-second timeout message; while it
 * is set, no new animation starts over the running one. The controller is a lazily created
 * singleton, and destroy removes the marker, stops the worker thread and clears the instance.
 */
package unnamed;

import android.graphics.Point;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;
import android.view.animation.LinearInterpolator;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.animation.Animation;
import com.baidu.mapapi.animation.Transformation;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.util.SysOSUtil;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKLog;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;
import com.map.sdk.map_lib.subscribe.routePlan.RoutePlanManager;
import com.map.sdk.map_lib.utils.ClickGuard;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.RouteDeviationUtil;

import java.util.List;

public class CarMarkerController {


    /**
     * Created by getInstance and reset to null by destroy, so the next getInstance builds a fresh
     * controller with a new marker and worker.
     */
    public static CarMarkerController instance;
    public CarMoveWorker moveWorker;
    // 当前车标
    public Marker carMarker;

    // 车标bitmap引用
    public BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.car_icon);
    /**
     * Holds the start point of the latest all-numeric update passed to onPositionUpdate.
     */
    public LatLng targetLatLng = null;
    public LatLng lastLocation = null;// 上一次定位点
    public LatLng targetLocation = null;// 目标定位点



    /**
     * Read and written only under lock. While it is true, moveMapToCar skips the animated
     * off-route camera move.
     */
    public boolean animating = false;  // 判断是否在执行移动动画

    /**
     * Monitor for animating and for the part of updateCarPosition that computes the heading and
     * drives the marker.
     */
    public final Object lock = new Object();

    // 当前Marker是否在移动；
    public boolean pendingAnimation = false;

    /**
     * The marker is created only if the map exists at this point; otherwise a later
     * updateCarPosition creates it.
     */
    public CarMarkerController() {
        createMarker();
        if (moveWorker == null) {
            moveWorker = new CarMoveWorker();
        }
    }

    /**
     * Synchronized so that two threads calling at once cannot build two controllers, each adding
     * its own marker.
     */
    public synchronized static CarMarkerController getInstance() {
        if (instance == null)
            instance = new CarMarkerController();
        return instance;
    }

    /**
     * Returns null when there is no car marker, it has no position, no foot point is found, the
     * map is absent, or any exception is thrown. Otherwise it adds a 2.5x-scaled hint marker at
     * the perpendicular foot from the car to the route and returns it.
     */
    public Marker addVerticalIntersectionMarker(List<LatLng> routePoints) {
        if (carMarker == null) {
            return null;
        }
        LatLng latLng = carMarker.getPosition();
        if (latLng == null) {
            return null;
        }
        try {
            // 计算车标到路线的垂直交点
            LatLng latLng_intersection = MapUtils.getPerpendicularFoot(latLng, routePoints);

            if (latLng_intersection != null) {
                Log.e("推算出来的垂直交点", "当前车辆坐标:" + latLng.toString() + "nearestVerticalIntersection:" + latLng_intersection.toString());
                // 创建一个新的 MarkerOptions 对象，用于在垂直交点处显示 Marker
                BitmapDescriptor carIcon = BitmapDescriptorFactory.fromResource(R.mipmap.ic_un_people_vehicle_area_hint);

                // zIndex 2 is below the car marker's 19, so the car is drawn over this hint.
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng_intersection)
                        .icon(carIcon)
                        .scaleX(2.5f)
                        .scaleY(2.5f)
                        .anchor(2.0f, 2.0f)
                        .zIndex(2);

                if (MapInit.getInstance().getBaiduMap() != null) {
                    // 添加 Marker 到地图上
                    return (Marker) MapInit.getInstance().getBaiduMap().addOverlay(markerOptions);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;

    }

    /**
     * The marker starts at (0,0) with no rotation; its real position and heading come from the
     * first updateCarPosition. pendingAnimation is reset because a new marker has no running
     * animation.
     */
    public void createMarker() {
        MarkerOptions carOption = new MarkerOptions().flat(true).scaleX(1.2f).scaleY(1.2f).anchor(0.5f, 0.5f)
                .icon(carIcon).zIndex(19).position(new LatLng(0, 0)).rotate(0f);

        if (MapInit.getInstance().getBaiduMap() != null) {
            pendingAnimation = false;
            carMarker = (Marker) MapInit.getInstance().getBaiduMap().addOverlay(carOption);
        }
    }




    /**
     * The first fix only seeds lastLocation. Each later fix becomes a move from the previous fix
     * to itself, so fixes A, B and C send A→B and then B→C to the worker.
     */
    public void onLocationChanged(BDLocation location) {
        if (lastLocation == null) {
            lastLocation = new LatLng(location.getLatitude(), location.getLongitude());
        } else {
            targetLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // 启动动画
            moveWorker.onPositionUpdate(lastLocation, targetLocation);
            // 更新 lastLocation 为目标位置
            lastLocation = targetLocation;
            targetLocation = null;
        }
    }

    public void setAnimating(boolean animating) {


        synchronized (lock) {
            this.animating = animating;
        }
    }
    // 释放资源
    public synchronized  void destroy() {
        // Calling this removes the marker overlay from the map and drops the marker reference.
        removeMarker();
        // The worker is stopped and dropped, and instance is cleared, so the next getInstance
        // builds a new controller instead of reusing this one.
        moveWorker.destroy();
        moveWorker = null;
        instance = null;
    }

    public boolean isAnimating() {

        synchronized (lock) {
            return animating;
        }
    }

    /**
     * Returns at once if the route list is null or empty. Otherwise it issues two camera moves: a
     * 1-second move placing the first route point at three quarters of screen height with no tilt
     * or rotation, then a 1.5-second move fitting all usable route points with padding.
     */
    public void showRouteBounds() {
        List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> allPathPoints = RoutePlanManager.getInstance().getAllPathPoints();
        if (allPathPoints == null || allPathPoints.isEmpty()) {
            return;
        }
        PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList first = allPathPoints.get(0);
        LatLng latLng = first == null || first.getMLatLng() == null ? null : first.getMLatLng().getLatLng();
        MapStatus.Builder mapStatus = new MapStatus.Builder();
        if (latLng != null && MapInit.getInstance().getBaiduMap() != null) {
            float screenWith = SysOSUtil.getInstance().getScreenWidth();
            float screenHeight = SysOSUtil.getInstance().getScreenHeight();

            BaiduMap baiduMap = MapInit.getInstance().getBaiduMap();
            // The target is placed at half width and three quarters of the height; on a 1080x2400
            // screen that is (540, 1200 + 600 = 1800).
            mapStatus.target(latLng)
                    .overlook(0)
                    .rotate(0)
                    .targetScreen(new Point((int) (screenWith / 2), (int) (screenHeight / 2 + (screenHeight / 2) / 2)));
            MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
            baiduMap.animateMapStatus(mapStatusUpdate, 1000);
        }

        if (MapInit.getInstance().getBaiduMap() != null) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            //返回的 LatLngBounds 中加入需要以最佳视野显示的点对象
            for (PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList s : allPathPoints) {
                // Null entries and missing coordinates are skipped, so the bounds cover only real
                // route points.
                if (s == null || s.getMLatLng() == null || s.getMLatLng().getLatLng() == null) {
                    continue;
                }
                builder.include(s.getMLatLng().getLatLng());
            }
            //设置以最佳视野显示的区域范围
            LatLngBounds bounds = builder.build();
            //左内边距,顶内边距,右内边距,底内边距
            MapInit.getInstance().getBaiduMap().animateMapStatus(MapStatusUpdateFactory.newLatLngBounds(bounds, 300, 400, 300, 400), 1500);
        }
    }


    /**
     * Clearing pendingAnimation lets a newly created marker start animating on the next update.
     */
    public void removeMarker() {
        if (carMarker != null) {
            carMarker.remove();
            carMarker = null;
            pendingAnimation = false;
        }
    }



    /**
     * Runs marker moves on a dedicated HandlerThread. currentPoint is where the next move starts
     * and targetPoint is the latest destination. Both are written from the caller's thread in
     * onPositionUpdate and from the animation callbacks, and are read in the handler.
     */
    public class CarMoveWorker {
        public Handler handler;
        public LatLng currentPoint;// 当前点
        public LatLng targetPoint;// 下一个点
        public HandlerThread thread;
        /**
         * Works as a watchdog: updateCarPosition schedules it 2 seconds ahead and onAnimationEnd
         * removes it, so it fires only if a move has not ended within that time.
         */
        private static final int PUSH_NEXT = 1; // 收到此消息时取消车标动画

        public CarMoveWorker() {
            if (null == thread) {
                thread = new HandlerThread("QiDongDingWeiTuBiao");
                thread.start();  // 启动工作线程
            }
            if (null == handler) {
                // Any message other than PUSH_NEXT asks for a move. It is handled only when both
                // points are set and no animation is running; updates that arrive mid-animation
                // are picked up by onAnimationEnd instead.
                handler = new Handler(thread.getLooper()) {
                    @Override
                    public void handleMessage(Message msg) {
                        if (msg.what == PUSH_NEXT) {
                            // 超时未收到动画结束回调，取消旧的动画
                            Log.d("MoveCar", "取消动画");
                            // Cancelling the stuck animation, dropping currentPoint and clearing
                            // pendingAnimation lets the next update start fresh from its own start
                            // point.
                            if (carMarker != null) {
                                carMarker.cancelAnimation();
                            }
                            currentPoint = null;
                            pendingAnimation = false;
                        } else if (currentPoint != null && targetPoint != null && !pendingAnimation) {
                            updateCarPosition(currentPoint, targetPoint);
                        }
                    }
                };
            }
        }

        /**
         * Chooses a heading in degrees, animates the marker from current to target when no
         * animation is running, and recentres the map. With no marker it only tries to create one,
         * and this update is dropped.
         */
        public final void updateCarPosition(LatLng current, LatLng target) {
            SDKLog.sdk_log_i("MoveCar", "排查问题---》移动车标" + current.longitude + "," + current.latitude + "-->" + target.longitude + "," + target.latitude);
            // Re-arms the 2-second watchdog on each call, replacing any pending one.
            handler.removeMessages(PUSH_NEXT);
            handler.sendEmptyMessageDelayed(PUSH_NEXT,2000);  // 定时取消动画
            if (carMarker != null) {
                synchronized (lock) {
                    // -1 marks an unknown heading; the fallbacks below fill it in.
                    float rotate = -1;
                    // Off route, the heading comes from RouteDeviationUtil for the target, or else
                    // 360 minus the device direction; for example, a direction of 90 gives 270.
                    if (SDKVariableManager.getInstance().isOffRoute()) {
                        rotate = RouteDeviationUtil.getHeadingAngle(target);

                        if (rotate == -1) {
                            BDLocation location = SdkFunctionImp.getInstance().getLocationManager().getLocation();
                            if (location != null) {
                                rotate = 360 - location.getDirection();
                            }
                        }
                        // When start and end are the same off route, the marker is placed and
                        // turned without animation. Neither the notifier nor currentPoint is
                        // updated.
                        if (MapUtils.isSameLatLng(current, target)) {
                            carMarker.setPosition(current);
                            carMarker.setRotate(rotate);

                            moveMapToCar(rotate);
                            return;
                        }

                    } else if (DistanceUtil.getDistance(current, target) < 0.5) {
                        // mapScale holds the last fix's direction (see NaviService); the marker turns against it.
                        rotate = 360 - SDKVariableManager.getInstance().getMapScale();
                    } else {
                        // Bearing from current to target, used on route when the points are at
                        // least 0.5 m apart.
                        rotate = MapUtils.calculateBearing(current.latitude, current.longitude, target.latitude, target.longitude);
                    }

                    // Any heading still unknown falls back to the bearing between the two points.
                    if (rotate == -1) {
                        rotate = MapUtils.calculateBearing(current.latitude, current.longitude, target.latitude, target.longitude);
                        Log.d("MoveCar", "calculateDirection -> rotate: " + rotate + "    当前车辆位置:" + target.longitude + "," + target.latitude + "    坐标:" + current.latitude + "," + current.longitude + "," + target.latitude + "," + target.longitude);
                    }
                    // Off-route moves report the target to CarPositionNotifier but leave
                    // currentPoint unchanged. On-route moves advance currentPoint to target, so
                    // the next update starts where this one ended.
                    if (SDKVariableManager.getInstance().isOffRoute()) {
                        if (carMarker != null) {
                            if (!pendingAnimation) {
                                carMarker.setPosition(current);
                                Animation animation = createMoveAnimation(current, target);
                                carMarker.setAnimation(animation);
                                carMarker.startAnimation();  // 开启移动动画
                            }
                            carMarker.setRotate(rotate);
                        }
                        moveMapToCar(rotate);
                        CarPositionNotifier.getInstance().onPositionChanged(target);
                    } else {
                        // 只有在车标处于静止状态的时候才开启新的移动动画
                        Log.d("MoveCar", "移动车标：当前正在执行动画");
                        if (carMarker != null) {
                            carMarker.setRotate(rotate);
                            if (!pendingAnimation) {
                                carMarker.setPosition(current);
                                Animation animation = createMoveAnimation(current, target);
                                carMarker.setAnimation(animation);
                                carMarker.startAnimation();  // 开启移动动画
                            }
                        }
                        currentPoint = target;
                        moveMapToCar(rotate);
                    }
                }
            } else {
                createMarker();
            }
        }

        /**
         * Builds a one-second linear translation that runs once. Its listener sets
         * pendingAnimation on start. On end it removes the watchdog and, if targetPoint has moved
         * on from to, chains another leg; otherwise it settles currentPoint and clears
         * pendingAnimation.
         */
        public final Animation createMoveAnimation(LatLng from, LatLng to) {
            Transformation transformation = new Transformation(from, to);
            transformation.setDuration(1000);
            transformation.setInterpolator(new LinearInterpolator());
            transformation.setRepeatCount(0);
            transformation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart() {
                    Log.e("MoveCar", "onAnimationStart: ");
                    pendingAnimation = true;
                }

                @Override
                public void onAnimationEnd() {
                    Log.d("MoveCar", "onAnimationEnd: ");
                    handler.removeMessages(PUSH_NEXT);
                    if (targetPoint != null) {
                        // Exact coordinate comparison, so any change to targetPoint after this leg
                        // began starts another leg: with to = B and a newer targetPoint C, the
                        // marker continues from B to C.
                        if (to.longitude != targetPoint.longitude || to.latitude != targetPoint.latitude) {
                            // 到了一个新位置,那么继续动画
                            Animation animation = createMoveAnimation(to, targetPoint);
                            if (carMarker != null) {
                                carMarker.setAnimation(animation);
                                carMarker.startAnimation();
                                // pendingAnimation is still true here, so updateCarPosition does
                                // not start a second animation over this one; it updates the
                                // heading, the watchdog and the camera.
                                updateCarPosition(to, targetPoint);
                            }
                        } else {
                            Log.e("动画", "没有下一个点,停止动画");
                            currentPoint = targetPoint;
                            pendingAnimation = false;
                        }
                    }
                }

                @Override
                public void onAnimationCancel() {
                    Log.e("MoveCar", "onAnimationCancel: ");
                }

                @Override
                public void onAnimationRepeat() {
                    Log.e("MoveCar", "onAnimationRepeat: ");
                }
            });
            return transformation;
        }

        /**
         * Clears the outer carMarker field, quits the worker thread and removes every queued
         * message, including the watchdog, so no queued move or timeout runs afterwards.
         */
        public void destroy() {
            carMarker = null;  // 释放车标引用
            if (thread != null) {
                thread.quit();  // 停止工作线程
                thread = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
                handler = null;
            }
            SDKLog.sdk_log_i("销毁车标线程");
        }


        /**
         * If any coordinate's text contains a letter, such as NaN or Infinity, the target and a
         * numeric start are stored but no message is sent. The move then waits for the next valid update.
         */
        public void onPositionUpdate(LatLng currentLatLng, LatLng targetLatLng) {
            // 定位成非数字可以判断的点就不管,等待下次更新
            if (MapUtils.containsLetter(currentLatLng.latitude + "")
                    || MapUtils.containsLetter(currentLatLng.longitude + "")
                    || MapUtils.containsLetter(targetLatLng.latitude + "")
                    || MapUtils.containsLetter(targetLatLng.longitude + "")) {
                // currentPoint is only seeded when empty and numeric, so a running chain keeps its own start.
                // targetPoint is always replaced.
                if (null == currentPoint && !MapUtils.containsLetter(currentLatLng.latitude + "")
                        && !MapUtils.containsLetter(currentLatLng.longitude + "")) {
                    currentPoint = currentLatLng;
                }
                this.targetPoint = targetLatLng;
            } else {
                // Records this update's start point in the outer controller's targetLatLng.
                CarMarkerController.this.targetLatLng = currentLatLng;
                // An existing currentPoint is kept, so a running chain continues from the marker's
                // own position instead of jumping to the caller's start.
                if (null == currentPoint) {
                    currentPoint = currentLatLng;
                }
                this.targetPoint = targetLatLng;
                // An empty Message has what 0, which the handler treats as a move request.
                this.handler.sendMessage(new Message());
            }
        }



        /**
         * Recentres the camera on targetPoint. If the camera target is more than 100 m away, it
         * jumps there without animation; otherwise it animates for 1.5 s at zoom 20.5. Off route,
         * the point sits at three quarters of screen height, and the move is skipped while clicks
         * are blocked. On route, it sits 400 px below centre with no rotation set, and the move is
         * skipped while suppressed.
         */
        public void moveMapToCar(float rotate) {
            if (SDKVariableManager.getInstance().isOffRoute()) {
                if(!ClickGuard.isClickBlocked){
                    float zoomLevel = 20.5F;
                    if (MapInit.getInstance().getBaiduMap() != null && DistanceUtil.getDistance(MapInit.getInstance().getBaiduMap().getMapStatus().target, targetPoint) > 100) {
                        MapStatus.Builder mapStatus = new MapStatus.Builder();
                        mapStatus.target(targetPoint);
                        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
                        MapInit.getInstance().getBaiduMap().setMapStatus(mapStatusUpdate);
                    } else {
                        MapStatus.Builder mapStatus = new MapStatus.Builder();
                        if (MapInit.getInstance().getBaiduMap() != null) {
                            float screenWith = SysOSUtil.getInstance().getScreenWidth();
                            float screenHeight = SysOSUtil.getInstance().getScreenHeight();
                            BaiduMap baiduMap = MapInit.getInstance().getBaiduMap();
                            //以目标点定位在屏幕纵向3/4处
                            mapStatus.target(targetPoint)
                                    .zoom(zoomLevel)
                                    .overlook(0)
                                    .targetScreen(new Point((int) (screenWith / 2), (int) (screenHeight / 2 + (screenHeight / 2) / 2)));

                            // A heading of -1 leaves rotation out of the update. Otherwise,
                            // outside mode 1 the map turns to 360 minus the heading, so a heading
                            // of 90 gives a rotation of 270.
                            if (rotate != -1) {
                                if (AppConfig.getMode() == 1) {
                                    mapStatus.rotate(0);
                                } else {
                                    mapStatus.rotate(360 - rotate);
                                }
                            }
                            // While animating is set, the prepared off-route camera move is
                            // dropped rather than queued.
                            if (!isAnimating()) {
                                Log.d("MoveCar", "移动车标：执行移动地图动画");
                                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
                                baiduMap.animateMapStatus(mapStatusUpdate, 1500);
                            }
                        }
                    }
                }

                return;
            }
            if(ClickGuard.isSuppressed){
                return;
            }
            float zoomLevel = 20.5F;
            if (MapInit.getInstance().getBaiduMap() != null && DistanceUtil.getDistance(MapInit.getInstance().getBaiduMap().getMapStatus().target, targetPoint) > 100) {
                MapStatus.Builder mapStatus = new MapStatus.Builder();
                mapStatus.target(targetPoint);
                MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
                MapInit.getInstance().getBaiduMap().setMapStatus(mapStatusUpdate);
            } else {
                MapStatus.Builder mapStatus = new MapStatus.Builder();
                if (MapInit.getInstance().getBaiduMap() != null) {
                    float screenWith = SysOSUtil.getInstance().getScreenWidth();
                    float screenHeight = SysOSUtil.getInstance().getScreenHeight();
                    // On a 2400-px-high screen the target is placed at y = 1200 + 400 = 1600.
                    BaiduMap baiduMap = MapInit.getInstance().getBaiduMap();
                    //以目标点定位在屏幕中心下方400像素处
                    mapStatus.target(targetPoint)
                            .zoom(zoomLevel)
                            .overlook(0)
                            .targetScreen(new Point((int) (screenWith / 2),(int) (screenHeight / 2+400f)));

                    MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus.build());
                    baiduMap.animateMapStatus(mapStatusUpdate, 1500);
                }
            }
        }

        
    }


}
