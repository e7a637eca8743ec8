// Stand-in for the Baidu navigation SDK's driving-restriction entry (com.baidu.navisdk.adapter.impl.locallimit.
// bean.LimitInfo): one restriction rule (its city and its detail texts).
package com.baidu.navisdk.adapter.impl.locallimit.bean;

public class LimitInfo {
    public String cityId;
    public Detail detail = new Detail();
    public Policy policy;

    public static class Detail {
        public String title;
        public String time;
        public String area;
        public String rules;
    }

    /** The rule as the page reports it to the app (id, area, dates, rule). */
    public static class Policy {
        public int id;
        public String area;
        public String date;
        public String rule;
    }
}
