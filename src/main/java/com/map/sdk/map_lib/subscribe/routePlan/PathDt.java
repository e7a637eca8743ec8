/*
 * Models a route-planning response: BaseResp extended with ResultData, which holds a list of route
 * results, each carrying time, distance, identifiers, a target box and an ordered list of route
 * points. Point objects turn their coded string and integer fields into a coordinate, a map icon,
 * spoken turn text and crossing or curve tests. preHandlePathListPoints walks one result's point
 * list in order and fills missing regionFlag values in place, so its outcome depends on the order
 * of the points.
 */
package com.map.sdk.map_lib.subscribe.routePlan;

import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.map.sdk.map_lib.R;
import com.map.sdk.map_lib.model.MLatLng;
import com.map.sdk.map_lib.model.http.base.BaseResp;
import com.map.sdk.map_lib.subscribe.routePlan.bean.TargetBoxBean;
import com.map.sdk.map_lib.utils.MapUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class PathDt extends BaseResp implements Serializable {
    private ResultData resultData;

    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }

    /**
     * Container for the route results of one response; the list stays null until
     * setSmartPathStrategyResultInfoList is called.
     */
    public static class ResultData implements Serializable {

        private List<SmartPathStrategyResultInfoList> smartPathStrategyResultInfoList;

        public List<SmartPathStrategyResultInfoList> getSmartPathStrategyResultInfoList() {
            return smartPathStrategyResultInfoList;
        }

        public void setSmartPathStrategyResultInfoList(List<SmartPathStrategyResultInfoList> smartPathStrategyResultInfoList) {
            this.smartPathStrategyResultInfoList = smartPathStrategyResultInfoList;
        }

        /**
         * One route result, not a list, despite its name; its time and distance are also offered
         * as formatted strings.
         */
        public static class SmartPathStrategyResultInfoList implements Serializable {

            /**
             * 为没有regionFlag的途径点沿用前一个点的regionFlag
             */
            public void preHandlePathListPoints() {
                List<SmartPositionResultList> points = getSmartPositionResultList();
                // A null or empty point list leaves everything unchanged.
                if (points == null || points.isEmpty()) {
                    return;
                }
                // The carried flag starts empty, so type "1" points that come before any flagged
                // point receive "".
                String curRegionFlag = "";
                SmartPositionResultList curPoint = null;
                for (int i = 0; i < points.size(); i++) {
                    curPoint = points.get(i);
                    // TextUtils.isEmpty is true for both null and "", so only such points are
                    // changed; a null coordinateType fails the "1" test and takes the other
                    // branch.
                    if(TextUtils.isEmpty(curPoint.regionFlag)){
                        //没有regionFlag数据 才需要处理
                        if ("1".equalsIgnoreCase(curPoint.getCoordinateType())) {
                            //向前赋值regionFlag
                            curPoint.regionFlag = curRegionFlag;
                        } else {
                            // Any unflagged point whose type is not "1" gets "" and resets the
                            // carried flag. Example, in order: (type "3", "R1"), (type "1", null),
                            // (type "2", null), (type "1", ""); the second point becomes "R1", and
                            // the third and fourth become "".
                            curPoint.setRegionFlag("");
                            curRegionFlag = curPoint.getRegionFlag();
                        }
                    }else{
                        // A flagged point's value becomes the one carried to the following type
                        // "1" points.
                        curRegionFlag = curPoint.getRegionFlag();
                    }
                }
            }

            private double time;
            /**
             * Stored as a double, but setDis only takes a long; getDisStr scales it by 1000 before
             * formatting.
             */
            private double dis;
            private String id;  // 路线规划编号
            private String vehicleNo; // 车牌号
            private String logger;  // 记录文件路径
            private List<SmartPositionResultList> smartPositionResultList;
            private TargetBoxBean targetBox;

            public double getTime() {
                return time;
            }

            /**
             * 获取保留四位小数的数字 去除后面多余的0
             */
            public String getTimeStr(){
                // The pattern keeps at most four fraction digits and drops trailing zeros, using
                // DecimalFormat's default HALF_EVEN rounding and the default locale's symbols:
                // 12.50 gives "12.5", 3.0 gives "3", 0.123456 gives "0.1235".
                return new DecimalFormat("0.####").format(time);
            }

            public void setTime(double time) {
                this.time = time;
            }

            public double getDis() {
                return dis;
            }

            public String getDisStr(){
                // The value handed to formatDistance is dis times 1000; for example, dis 2.5 gives
                // formatDistance(2500.0).
                return MapUtils.formatDistance(dis*1000);
            }

            /**
             * The long argument is widened into the double field, so fractional distances cannot
             * be set here.
             */
            public void setDis(long dis) {
                this.dis = dis;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getVehicleNo() {
                return vehicleNo;
            }

            public void setVehicleNo(String vehicleNo) {
                this.vehicleNo = vehicleNo;
            }

            public String getLogger() {
                return logger;
            }

            public void setLogger(String logger) {
                this.logger = logger;
            }

            public List<SmartPositionResultList> getSmartPositionResultList() {
                return smartPositionResultList;
            }

            public void setSmartPositionResultList(List<SmartPositionResultList> smartPositionResultList) {
                this.smartPositionResultList = smartPositionResultList;
            }

            public TargetBoxBean getTargetBox() {
                return targetBox;
            }

            public void setTargetBox(TargetBoxBean targetBox) {
                this.targetBox = targetBox;
            }

            /**
             * One route point from the point list; in this class the string codes such as
             * coordinateType and crossType are compared with equals, so null or differently
             * spelled values fail every test.
             */
            public static class SmartPositionResultList implements Serializable {


                public MLatLng getMLatLng(){
                    try{
                        // keyCoordinate is split on commas; the second field becomes the first
                        // MLatLng argument and the first field the second, so "120.1,30.2" gives
                        // new MLatLng(30.2, 120.1). Any fields after the second are ignored.
                        String[] parts = keyCoordinate.split(",");
                        return new MLatLng(Double.parseDouble(parts[1]),Double.parseDouble(parts[0]));
                    }catch (Exception e){

                    }
                    // A null keyCoordinate, fewer than two fields or a non-numeric field throws
                    // inside the try and ends here, so callers receive null and must check for it.
                    return null;
                }

                private String keyCoordinate;
                private String coordinateType;  //  坐标类型 1:途径点 2:曲线点 3:转向点 5.路口点 6:区域点 路名点（ctypeRoadname字段有值）:4 poi点:7
                private String nodeId;
                private String linkId;
                private String crossType;   //  非路口（空） 全导航路口 0（对应左转直行右转）	半导航路口 1 2 3	无图引导路口 交会口（只有straightLeft旧点类型）：2 分歧口（只有rightLeft点类型）：3
                private String regionFlag;
                private String poiName;
                private String poi;
                private int turnFlag;   //  转向类型（0:途径点 1:直行 2:左转 3:右转 4:左调头 5:左斜前 6:右斜前 7:右调头）
                private int degree;      //连接下个点的角度  （前角度）
                private String roadName;

                public String getRoadName() {
                    // Null and empty names both fall back to the fixed "内部路" text; toString still
                    // prints the raw field.
                    if(!TextUtils.isEmpty(roadName)){
                        return roadName;
                    }
                    return "内部路";
                }

                public void setRoadName(String roadName) {
                    this.roadName = roadName;
                }

                public int getTurnFlagImage() {
                    // Values 1 to 7 each pick their own icon; 0 and any value outside 1 to 7 fall
                    // through to the same icon as value 1.
                    if (getTurnFlag() == 1) {
                        return R.mipmap.zhixing_icon;
                    } else if (getTurnFlag() == 2) {
                        return R.mipmap.zuozhuan_icon;
                    } else if (getTurnFlag() == 3) {
                        return R.mipmap.youzhuan_icon;
                    } else if (getTurnFlag() == 4) {
                        return R.mipmap.zuodiaotou_icon;
                    } else if (getTurnFlag() == 5) {
                        return R.mipmap.zuoxieqian_icon;
                    } else if (getTurnFlag() == 6) {
                        return R.mipmap.youxieqian_icon;
                    } else if (getTurnFlag() == 7) {
                        return R.mipmap.youdiaotou_icon;
                    }
                    return R.mipmap.zhixing_icon;
                }

                /**
                 * turnFlag（0:途径点 1:直行 2:左转 3:右转 4:左调头 5:左斜前 6:右斜前 7:右调头）
                 */
                public String getTurnFlagStr() {
                    // Values 0 and 1 share the tts_turn_flag_01 string, which is also returned for
                    // any value outside 0 to 7; values 2 to 7 each map to their own string
                    // resource.
                    if (getTurnFlag() == 0) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_01);
                    } else if (getTurnFlag() == 1) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_01);
                    } else if (getTurnFlag() == 2) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_02);
                    } else if (getTurnFlag() == 3) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_03);
                    } else if (getTurnFlag() == 4) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_04);
                    } else if (getTurnFlag() == 5) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_05);
                    } else if (getTurnFlag() == 6) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_06);
                    } else if (getTurnFlag() == 7) {
                        return Utils.getApp().getString(R.string.tts_turn_flag_07);
                    }
                    return Utils.getApp().getString(R.string.tts_turn_flag_01);
                }

                /**
                 * 是否是需要标记在地图上的路口标记
                 * coordinateType=4表示路口
                 * crossType=0（0是全导航路口）
                 *    或  turnFlag !（0和1）
                 */
                public boolean isRoadCrossing() {
                    // Only coordinateType "4" can qualify, and a null type fails. Example: type
                    // "4", crossType "2", turnFlag 3 gives true; the same point with turnFlag 1
                    // gives false; type "4" with crossType "0" gives true whatever turnFlag is.
                    if("4".equals(getCoordinateType())){
                        if("0".equals(getCrossType())){
                            return true;
                        }else{
                            if(getTurnFlag()!=0 && getTurnFlag()!=1){
                                return true;
                            }else{
                                return false;
                            }
                        }
                    }
                    return false;
                }


                /**
                 * 判断当前点是否是曲线点
                 */
                public boolean isCurve() {
                    // Exact match on "2"; null or any other type gives false.
                    if ("2".equals(getCoordinateType())) {
                        return true;
                    }
                    return false;
                }

                public String getCoordinateType() {
                    return coordinateType;
                }

                public String getCrossType() {
                    return crossType;
                }

                public int getDegree() {
                    return degree;
                }

                public String getKeyCoordinate() {
                    return keyCoordinate;
                }

                public String getLinkId() {
                    return linkId;
                }

                public String getNodeId() {
                    return nodeId;
                }

                public String getPoi() {
                    return poi;
                }

                public String getPoiName() {
                    return poiName;
                }

                public String getRegionFlag() {
                    return regionFlag;
                }

                public int getTurnFlag() {
                    return turnFlag;
                }

                public void setCoordinateType(String coordinateType) {
                    this.coordinateType = coordinateType;
                }

                public void setCrossType(String crossType) {
                    this.crossType = crossType;
                }

                public void setDegree(int degree) {
                    this.degree = degree;
                }

                public void setKeyCoordinate(String keyCoordinate) {
                    this.keyCoordinate = keyCoordinate;
                }

                public void setLinkId(String linkId) {
                    this.linkId = linkId;
                }

                public void setNodeId(String nodeId) {
                    this.nodeId = nodeId;
                }

                public void setPoi(String poi) {
                    this.poi = poi;
                }

                public void setPoiName(String poiName) {
                    this.poiName = poiName;
                }

                public void setRegionFlag(String regionFlag) {
                    this.regionFlag = regionFlag;
                }

                public void setTurnFlag(int turnFlag) {
                    this.turnFlag = turnFlag;
                }

                @Override
                public String toString() {
                    // Only seven of the eleven fields are printed, leaving out regionFlag,
                    // crossType, poi and poiName, and degree is printed inside quotes although it
                    // is an int.
                    return "SmartPositionResultList{" +
                            "linkId='" + linkId + '\'' +
                            ", nodeId='" + nodeId + '\'' +
                            ", keyCoordinate='" + keyCoordinate + '\'' +
                            ", coordinateType='" + coordinateType + '\'' +
                            ", turnFlag=" + turnFlag +
                            ", roadName='" + roadName + '\'' +
                            ", degree='" + degree + '\'' +
                            '}';
                }
            }

        }
    }
}
