/*
 * Keeps map overlays in step with the latest list of smart fence infos. Fence areas are tracked in
 * aoiRecords and lane labels in laneRecords, both keyed by fence id. update runs three steps in
 * order: drop areas that are gone or changed, draw new or missing areas, then sync lane labels.
 * Fence kinds come from string codes. Object type "1" gets an icon marker, object type "3" with
 * AOI type "1" gets a curve marker, and object type "3" with AOI type "2" is drawn as a row of
 * rotated text markers.
 */
package unnamed;

import android.util.Log;

import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.map.sdk.map_lib.MapInit;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.SDKVariableManager;
import com.map.sdk.map_lib.function_imp.SdkFunctionImp;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.resp.report.SmartElectronicFenceInfo;
import com.map.sdk.map_lib.utils.GeoUtils;
import com.map.sdk.map_lib.utils.MapUtils;
import com.map.sdk.map_lib.utils.VehicleFaceNameView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class SmartFenceManager {

    /**
     * Maps fence id to its drawn area. A key may also be id + "_rim", whose fill is removed
     * together with its curve fence.
     */
    public final Map<String, AoiRecord> aoiRecords = new HashMap<>();
    /**
     * Maps fence id to the label markers drawn for that lane. Only fences with object type "3" and
     * AOI type "2" are added here.
     */
    public final Map<String, LaneRecord> laneRecords = new HashMap<>();
    public static final SmartFenceManager instance = new SmartFenceManager();
    /**
     * Set for the length of update, so a call made while an update is running returns without
     * doing anything.
     */
    public boolean drawing = false;


    public static SmartFenceManager getInstance() {
        return instance;
    }

    /**
     * A null or empty list clears every area and every lane.
     */
    public void update(List<SmartElectronicFenceInfo> fenceInfoList) {
        // Any exception in the three steps is printed and stops the rest of that pass, and finally
        // still clears the flag.
        if (drawing) {
            return;
        }

        try {
            drawing = true;
            // Removal runs before drawing, so when an update time changes the area is dropped here
            // and then drawn fresh by drawAois as a new record.
            removeStaleAois(fenceInfoList);
            drawAois(fenceInfoList);
            refreshLanes(SDKVariableManager.getInstance().lastRemained, fenceInfoList);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            drawing = false;
        }
    }

    public final void removeStaleAois(List<SmartElectronicFenceInfo> fenceInfoList) {
        if (aoiRecords.isEmpty()) {
            return;
        }

        Iterator<AoiRecord> iterator = aoiRecords.values().iterator();
        while (iterator.hasNext()) {
            AoiRecord record = iterator.next();
            if (isAoiChanged(record, fenceInfoList)) {
                // Curve fences also remove the fill of their "_rim" entry. That entry stays in the
                // map until the iterator reaches it and its own check removes it.
                if ("3".equals(record.info.getFenceObjType())
                        && "1".equals(record.info.getAoiType())) {
                    AoiRecord strokeRecord = aoiRecords.get(record.info.getId() + "_rim");
                    if (strokeRecord != null && strokeRecord.fillOverlay != null && !strokeRecord.fillOverlay.isRemoved()) {
                        strokeRecord.fillOverlay.remove();
                    }
                }

                if (record.fillOverlay != null && !record.fillOverlay.isRemoved()) {
                    record.fillOverlay.remove();
                }
                if (record.markerOverlay != null && !record.markerOverlay.isRemoved()) {
                    record.markerOverlay.remove();
                }
                // The entry is removed through the iterator because removing it from the map
                // directly during this loop would throw ConcurrentModificationException.
                iterator.remove();
            }
        }
    }

    /**
     * Returns true when the list is empty or has no entry with the same id. Otherwise the first
     * entry with that id decides, and a differing update time means changed.
     */
    public final boolean isAoiChanged(AoiRecord aoiRecord, List<SmartElectronicFenceInfo> fenceInfoList) {
        if (fenceInfoList == null || fenceInfoList.isEmpty()) {
            return true;
        }
        for (SmartElectronicFenceInfo info : fenceInfoList) {
            if (aoiRecord.info.getId().equals(info.getId())) {
                return aoiRecord.info.getUpdateTime() != info.getUpdateTime();
            }
        }
        return true;
    }

    public final void drawAois(List<SmartElectronicFenceInfo> fenceInfoList) {
        if (fenceInfoList == null || fenceInfoList.isEmpty()) {
            return;
        }

        for (SmartElectronicFenceInfo fenceInfo : fenceInfoList) {
            AoiRecord record = aoiRecords.get(fenceInfo.getId());
            int color = fenceInfo.getFenceColor();
            ArrayList<MLatLng> points = fenceInfo.getFencePoints();

            // The first sighting of an id draws its fill and, when one applies, its icon or curve
            // marker.
            if (record == null) {
                record = new AoiRecord();
                record.info = fenceInfo;
                record.fillOverlay = SdkFunctionImp.getInstance().drawAoi(points, 2, color, color);

                int fenceIconRes = getFenceIconRes(fenceInfo);
                if (fenceIconRes > 0) {
                    record.markerOverlay = SdkFunctionImp.getInstance().drawAoiMarker(record.info.getFencePoints(), fenceIconRes);
                }

                //弧线和交点
                if ("3".equals(fenceInfo.getFenceObjType())
                        && "1".equals(fenceInfo.getAoiType())) {

                    List<LatLng> fencePointList = fenceInfo.getFencePointList();
                    // A curve marker needs more than three points. When it is drawn it replaces
                    // any icon marker in markerOverlay.
                    if (fencePointList != null && fencePointList.size() > 3) {
                        Marker markerCurve = CarMarkerController.getInstance().addVerticalIntersectionMarker(fencePointList);
                        if (markerCurve != null) {
                            record.markerOverlay = markerCurve;
                        }
                    }
                }

                aoiRecords.put(fenceInfo.getId(), record);
                continue;
            }

            // fillRemoved is false when there is no fill overlay, so a record with a null fill and
            // the same update time is skipped.
            boolean hasSameVersion = record.info.getUpdateTime() == fenceInfo.getUpdateTime();
            boolean fillRemoved = record.fillOverlay != null && record.fillOverlay.isRemoved();
            if (hasSameVersion && !fillRemoved) {
                continue;
            }

            // Only the marker is removed here before the fill is drawn again. This path runs for a
            // kept record whose fill was removed, or for a changed record when drawAois is called
            // outside update.
            if (record.markerOverlay != null && !record.markerOverlay.isRemoved()) {
                record.markerOverlay.remove();
            }
            record.info = fenceInfo;
            record.fillOverlay = SdkFunctionImp.getInstance().drawAoi(points, 2, color, color);

            int fenceIconRes = getFenceIconRes(fenceInfo);
            if (fenceIconRes > 0) {
                record.markerOverlay = SdkFunctionImp.getInstance().drawAoiMarker(record.info.getFencePoints(), fenceIconRes);
            }

            //弧线和交点
            if ("3".equals(fenceInfo.getFenceObjType())
                    && "1".equals(fenceInfo.getAoiType())) {

                List<LatLng> fencePointList = fenceInfo.getFencePointList();
                if (fencePointList != null && fencePointList.size() > 3) {
                    Marker markerCurve = CarMarkerController.getInstance().addVerticalIntersectionMarker(fencePointList);
                    if (markerCurve != null) {
                        record.markerOverlay = markerCurve;
                    }
                }
            }


            aoiRecords.put(fenceInfo.getId(), record);
        }
    }

    /**
     * Only object type "1" has an icon. Fence types "0", "1" and "2" map to the accident,
     * stop-drive and construction icons, and anything else returns -1, which callers treat as no
     * icon.
     */
    public final int getFenceIconRes(SmartElectronicFenceInfo fenceInfo) {
        if (!"1".equals(fenceInfo.getFenceObjType())) {
            return -1;
        }
        if ("0".equals(fenceInfo.getFenceType())) {
            return R.mipmap.fence_marker_accident;
        }
        if ("1".equals(fenceInfo.getFenceType())) {
            return R.mipmap.fence_marker_stop_drive;
        }
        if ("2".equals(fenceInfo.getFenceType())) {
            return R.mipmap.fence_marker_construction;
        }
        return -1;
    }

    /**
     * The zoom value passed in is stored with each lane, and a different value on the next call
     * redraws the lane.
     */
    public final void refreshLanes(double zoom, List<SmartElectronicFenceInfo> fenceInfoList) {
        if (fenceInfoList == null || fenceInfoList.isEmpty()) {
            clearLanes();
            return;
        }

        List<String> laneIds = new ArrayList<>();
        for (SmartElectronicFenceInfo fenceInfo : fenceInfoList) {
            // Ids are collected before the redraw check, so a lane that is skipped here still
            // survives the cleanup loop below.
            if (!"3".equals(fenceInfo.getFenceObjType()) || !"2".equals(fenceInfo.getAoiType())) {
                continue;
            }
            laneIds.add(fenceInfo.getId());
            Log.d("DoeJ3", "判断是否需要移出智能车道文字");
            // shouldRedrawLane has already removed the old markers when it returns true.
            if (!shouldRedrawLane(zoom, fenceInfo)) {
                continue;
            }

            Log.d("DoeJ3", "开始绘制智能车道");
            List<Marker> markers = drawSmartLane(fenceInfo.getFencePoints(), fenceInfo.getFaceName(), fenceInfo.getFaceColor());
            LaneRecord record = new LaneRecord();
            record.info = fenceInfo;
            record.zoom = zoom;
            record.markers = markers;
            // drawSmartLane can return null or an empty list. A record saved with no markers fails
            // the hasMarkers test, so that lane is drawn again on every call.
            laneRecords.put(fenceInfo.getId(), record);
        }

        // Any lane whose id is not in this pass's list has its markers removed and its record
        // dropped.
        Iterator<Map.Entry<String, LaneRecord>> laneIterator = laneRecords.entrySet().iterator();
        while (laneIterator.hasNext()) {
            Map.Entry<String, LaneRecord> entry = laneIterator.next();
            if (!laneIds.contains(entry.getKey())) {
                LaneRecord staleRecord = entry.getValue();
                if (staleRecord != null && staleRecord.markers != null) {
                    for (Marker marker : staleRecord.markers) {
                        marker.remove();
                    }
                }
                laneIterator.remove();
            }
        }
    }

    /**
     * This check also removes the old markers whenever it returns true. Example: a record with
     * zoom 17.0 and a fence update time equal to the stored one, called with zoom 18.0, has its
     * markers removed and returns true.
     */
    public final boolean shouldRedrawLane(double zoom, SmartElectronicFenceInfo fenceInfo) {
        LaneRecord record = laneRecords.get(fenceInfo.getId());

        boolean hasMarkers = record != null && record.markers != null && !record.markers.isEmpty();
        // A redraw is skipped only when markers exist and both the zoom and the update time match.
        if (hasMarkers && record.zoom == zoom && record.info.getUpdateTime() == fenceInfo.getUpdateTime()) {
            return false;
        }

        if (record != null && record.markers != null && !record.markers.isEmpty()) {
            for (Marker marker : record.markers) {
                marker.remove();
            }
        }
        return true;
    }

    /**
     * Removes every lane marker and empties laneRecords; area overlays are not touched.
     */
    public final void clearLanes() {
        if (laneRecords.isEmpty()) {
            return;
        }
        for (LaneRecord record : laneRecords.values()) {
            if (record != null && record.markers != null && !record.markers.isEmpty()) {
                for (Marker marker : record.markers) {
                    marker.remove();
                }
            }
        }
        laneRecords.clear();
    }


    /**
     * Fences with fewer than three points return null. Otherwise it returns the markers added,
     * which may be an empty list.
     */
    public List<Marker> drawSmartLane(ArrayList<MLatLng> fencePoints, String faceName, String faceColor) {
        Log.d("DoeJ3", "=============绘制智能车道==》" + faceName + "==============");
        List<Marker> markers = new ArrayList<>();
        try {
            if (fencePoints.isEmpty() || fencePoints.size() < 3) {
                return null;
            }
            //智能车道长度
            MLatLng startPoint = fencePoints.get(0);
            MLatLng endPoint = fencePoints.get(1);
            double laneLength = DistanceUtil.getDistance(startPoint.getLatLng(), endPoint.getLatLng());
            Log.d("DoeJ3", "智能车道【" + faceName + "】长度 = " + laneLength);

            //智能车道方向
            double bearing = MapUtils.calculateAngle(startPoint.getLatLng(), endPoint.getLatLng());
            Log.d("DoeJ3", "智能车道【" + faceName + "】方向 = " + bearing);

            //车道起点
            double distance = 0;
            MLatLng laneStartPoint = null;
            // Only i == 1 and i == 3 do any work. With exactly three points laneStartPoint stays
            // null, and an empty list is returned.
            for (int i = 0; i < fencePoints.size(); i++) {
                if (i == 1) {
                    //与起点的距离
                    distance = MapUtils.getDistance(fencePoints.get(0), fencePoints.get(1));
                }
                //找到图片的起始中心点  终点与起点间的距离除以2 再沿着 两点间方向 + 90°方向 所得的点坐标
                if (i == 3) {
                    // The start is found by moving from point 0 along bearing + 90 by half the
                    // distance from point 0 to point 3. computeDestination takes and returns
                    // arrays with longitude first.
                    MLatLng sp = fencePoints.get(0);
                    MLatLng ep = fencePoints.get(3);
                    double calDistance = MapUtils.getDistance(sp, ep);
                    double newBearing = (bearing + 90) % 360;
                    double[] newCoords = GeoUtils.computeDestination(newBearing, new double[]{
                            sp.getLng(), sp.getLat()
                    }, calDistance / 2);
                    if (newCoords.length == 2) {
                        laneStartPoint = new MLatLng(newCoords[1], newCoords[0]);
                    }
                }
            }

            //没找到起点
            if (distance <= 0 || laneStartPoint == null) {
                return markers;
            }

            //单个文字图片高度
            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromView(VehicleFaceNameView.createFaceNameView(faceName, faceColor));
            Log.d("DoeJ2", "智能车道【" + faceName + "】单个图片像素高度 = " + descriptor.getBitmap().getHeight());
            double pixelHeight = descriptor.getBitmap().getHeight();
            //代表距离
            double distanceHeight = pixelHeight * SDKVariableManager.getInstance().lastDistance;
            Log.d("DoeJ2", "智能车道【" + faceName + "】单个图片占用长度 = " + distanceHeight);

            //最多能放置图片数量
            int maxCount = (int) (laneLength / distanceHeight);
            Log.d("DoeJ2", "智能车道【" + faceName + "】需要图片数量 = " + maxCount);
            //所有图片占用长度
            double totalImgRemain = maxCount * distanceHeight;
            Log.d("DoeJ2", "智能车道【" + faceName + "】所有图片长度 = " + totalImgRemain);
            //车道长度剩余
            double remain = laneLength - totalImgRemain;
            Log.d("DoeJ2", "智能车道【" + faceName + "】剩余长度 = " + remain);
            //剩余长度平分
            double remainPer = remain / maxCount;
            Log.d("DoeJ2", "智能车道【" + faceName + "】剩余长度平分后长度 = " + remainPer);

            //绘制
            for (int i = 0; i < maxCount; i++) {
                double newDistanceHeight = distanceHeight + remainPer;
                double newDistance = newDistanceHeight * i + newDistanceHeight / 2;
                Log.d("DoeJ2", "智能车道--》" + faceName + "i = ：" + i + ", distance = " + newDistance);
                double[] newCoords = GeoUtils.computeDestination(bearing, new double[]{
                        laneStartPoint.getLng(), laneStartPoint.getLat()
                }, newDistance);
                LatLng newBdLatLng = null;
                if (newCoords.length == 2) {
                    newBdLatLng = new LatLng(newCoords[1], newCoords[0]);
                }
                if (newBdLatLng == null) {
                    continue;
                }
                Log.d("DoeJ2", "智能车道--》" + faceName + "i = ：" + i + ", point = " + newBdLatLng.toString());

                final MarkerOptions markerOptions = new MarkerOptions()
                        .flat(true)
                        .startLevel(16)
                        .endLevel(21)
                        .position(newBdLatLng)
                        .icon(descriptor)
                        .rotate((float) (360 - bearing))
                        .anchor(0.5f, 0.5f)
                        .perspective(true)
                        .zIndex(2);


                // When there is no map, the point is computed but no marker is added.
                if (MapInit.getInstance().getBaiduMap() != null) {
                    markers.add((Marker) MapInit.getInstance().getBaiduMap().addOverlay(markerOptions));
                }
            }
        } catch (Exception e) {
            // Markers added before the failure stay on the map and are returned.
            e.printStackTrace();
        }
        return markers;
    }


    /**
     * Holds a drawn area: the info it was drawn from, its fill, and an icon or curve marker.
     */
    public static class AoiRecord {
        public SmartElectronicFenceInfo info;
        public Overlay fillOverlay;
        public Overlay markerOverlay;
    }

    /**
     * Holds a drawn lane: its info, the zoom value it was drawn at, and its label markers.
     */
    public static class LaneRecord {
        public SmartElectronicFenceInfo info;
        public double zoom;
        public List<Marker> markers;
    }
}
