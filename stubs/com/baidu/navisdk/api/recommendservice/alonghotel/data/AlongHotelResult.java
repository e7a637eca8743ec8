// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.alonghotel.data.AlongHotelResult (not served): the places recommended near the destination (their names).
package com.baidu.navisdk.api.recommendservice.alonghotel.data;

import java.util.ArrayList;
import java.util.List;

public class AlongHotelResult {
    public final List<String> names = new ArrayList<>();

    @Override
    public String toString() {
        return "AlongHotelResult" + names;
    }
}
