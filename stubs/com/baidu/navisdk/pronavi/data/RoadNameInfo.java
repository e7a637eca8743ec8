// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.RoadNameInfo (not in the first commit): the
// highway road-name info the engine gives (road name, its number, the direction).
package com.baidu.navisdk.pronavi.data;

import android.os.Bundle;

public class RoadNameInfo {
    public String roadName;
    public String roadCode;
    public String direction;

    public static RoadNameInfo fromBundle(Bundle b) {
        RoadNameInfo info = new RoadNameInfo();
        if (b != null) {
            info.roadName = b.getString("road_name", "");
            info.roadCode = b.getString("road_code", "");
            info.direction = b.getString("direction", "");
        }
        return info;
    }

    public static RoadNameInfo createDefault() {
        RoadNameInfo info = new RoadNameInfo();
        info.roadName = "高速公路";
        info.roadCode = "G0";
        info.direction = "";
        return info;
    }

    @Override
    public String toString() {
        return "RoadNameInfo(" + roadName + ", " + roadCode + ", " + direction + ")";
    }
}
