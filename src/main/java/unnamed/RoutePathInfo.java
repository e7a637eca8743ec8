/*
 * Holds a planned route: its ordered LatLng points, position results from the route-plan PathDt
 * response, and a list of RouteStep segments. It is a plain holder with public fields and
 * accessors and no validation. No constructor sets the fields, so each list is null until its
 * setter runs or the field is assigned directly.
 */
package unnamed;

import com.baidu.mapapi.model.LatLng;
import com.map.sdk.map_lib.subscribe.routePlan.PathDt;

import java.util.ArrayList;
import java.util.List;

public class RoutePathInfo {

    public ArrayList<LatLng> points;
    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> positionResults;
    public List<RouteStep> steps;

    public ArrayList<LatLng> getPoints() {
        return points;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up
     * here; the other setters behave the same way.
     */
    public void setPoints(ArrayList<LatLng> points) {
        this.points = points;
    }

    public void setPositionResults(List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> positionResults) {
        this.positionResults = positionResults;
    }

    public List<PathDt.ResultData.SmartPathStrategyResultInfoList.SmartPositionResultList> getPositionResults() {
        return positionResults;
    }

    public void setSteps(List<RouteStep> steps) {
        this.steps = steps;
    }

    public List<RouteStep> getSteps() {
        return steps;
    }

    /**
     * One route segment: its index, length, count and start and end points. The start and end
     * points have setters only and are read through the public fields.
     */
    public static class RouteStep {

        public int index;
        public int length;
        public int count;
        public LatLng startPoint;
        public LatLng endPoint;

        public int getLength() {
            return length;
        }

        public void setLength(int length) {
            this.length = length;
        }

        public void setEndPoint(LatLng endPoint) {
            this.endPoint = endPoint;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setStartPoint(LatLng startPoint) {
            this.startPoint = startPoint;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
