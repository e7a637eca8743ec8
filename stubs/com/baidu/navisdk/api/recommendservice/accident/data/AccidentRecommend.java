// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.recommendservice.accident.data.AccidentRecommend (not served): one accident event on the route.
package com.baidu.navisdk.api.recommendservice.accident.data;

public class AccidentRecommend {
    public String id;
    public String title;
    /** Distance from the route start (m) where the event is. */
    public int addDist;

    @Override
    public String toString() {
        return "AccidentRecommend(" + id + ", " + title + ", " + addDist + ")";
    }
}
