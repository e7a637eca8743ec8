// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.framework.message.bean.SwitchToOtherPageBean: posted
// when a page (logic frame) starts, so that the other started pages stop early.
package com.baidu.navisdk.framework.message.bean;

public class SwitchToOtherPageBean {
    private final Object page;

    public SwitchToOtherPageBean(Object page) {
        this.page = page;
    }

    public Object getPage() {
        return page;
    }

    @Override
    public String toString() {
        return "SwitchToOtherPageBean(page=" + page + ")";
    }
}
