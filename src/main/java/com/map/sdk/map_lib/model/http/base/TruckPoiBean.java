/*
 * Response type that extends BaseResp, so it fits the T extends BaseResp bound of
 * MapHttpManager.subscribe. Its payload, resultData, holds a source code, a truck number and a
 * list of nearby points. Each point keeps its longitude, latitude and distance as Strings, so
 * callers must parse them before doing arithmetic. Both nested classes are Serializable and
 * override toString.
 */
package com.map.sdk.map_lib.model.http.base;

import java.io.Serializable;
import java.util.List;

public class TruckPoiBean extends BaseResp {

    private ResultData resultData;


    public ResultData getResultData() {
        return resultData;
    }

    public void setResultData(ResultData resultData) {
        this.resultData = resultData;
    }


    public static class ResultData implements Serializable {

        private String sourceCode;
        private String truckNo;
        /**
         * The setter stores the given list reference without copying it, and the list may be null.
         */
        private List<PoiList> poiList;
        public String getSourceCode() {
            return sourceCode;
        }

        public void setSourceCode(String sourceCode) {
            this.sourceCode = sourceCode;
        }

        public String getTruckNo() {
            return truckNo;
        }

        public void setTruckNo(String truckNo) {
            this.truckNo = truckNo;
        }

        public List<PoiList> getPoiList() {
            return poiList;
        }

        public void setPoiList(List<PoiList> poiList) {
            this.poiList = poiList;
        }

        public static class PoiList implements Serializable {

            /**
             * Coordinates are Strings; a caller needing numbers must parse lng and lat and handle
             * null or malformed text itself.
             */
            private String lng;
            private String distance;
            private String poiName;
            private String lat;
            private String poiDisplay;

            public String getLng() {
                return lng;
            }

            public void setLng(String lng) {
                this.lng = lng;
            }

            public String getDistance() {
                return distance;
            }

            public void setDistance(String distance) {
                this.distance = distance;
            }

            public String getPoiName() {
                return poiName;
            }

            public void setPoiName(String poiName) {
                this.poiName = poiName;
            }

            public String getLat() {
                return lat;
            }

            public void setLat(String lat) {
                this.lat = lat;
            }

            public String getPoiDisplay() {
                return poiDisplay;
            }

            public void setPoiDisplay(String poiDisplay) {
                this.poiDisplay = poiDisplay;
            }

            @Override
            public String toString() {
                // Null fields print inside the quotes: a point with only lng "1" set prints as
                // PoiList{lng='1', distance='null', poiName='null', lat='null',
                // poiDisplay='null'}.
                return "PoiList{" +
                        "lng='" + lng + '\'' +
                        ", distance='" + distance + '\'' +
                        ", poiName='" + poiName + '\'' +
                        ", lat='" + lat + '\'' +
                        ", poiDisplay='" + poiDisplay + '\'' +
                        '}';
            }
        }

        @Override
        public String toString() {
            // Prints fields in the order sourceCode, poiList, truckNo, not in declaration order;
            // poiList prints through List.toString, which calls each PoiList.toString.
            return "ResultData{" +
                    "sourceCode='" + sourceCode + '\'' +
                    ", poiList=" + poiList +
                    ", truckNo='" + truckNo + '\'' +
                    '}';
        }
    }
}
