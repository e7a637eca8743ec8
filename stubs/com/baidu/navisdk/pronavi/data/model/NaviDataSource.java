// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.data.model.NaviDataSource (not served): data
// of the guidance screen (a page model; its data-change event tells when the guidance data changed); DigitalHumanInfo names the voice assistant's figure ("digital human") by its id.
package com.baidu.navisdk.pronavi.data.model;

public class NaviDataSource extends com.baidu.navisdk.framework.data.model.BaseModel<com.baidu.navisdk.pageframe.logic.PageLogic> {
    private final com.baidu.navisdk.framework.lifecycle.MutableLiveEvent<Integer> dataChange =
            new com.baidu.navisdk.framework.lifecycle.MutableLiveEvent<>();

    /** Set (to the kind of change) each time the guidance data changes. */
    public com.baidu.navisdk.framework.lifecycle.MutableLiveEvent<Integer> getDataChangeLiveData() {
        return dataChange;
    }

    public static class DigitalHumanInfo {
        private final String id;

        public DigitalHumanInfo(String id) {
            this.id = id;
        }

        public String getId() {
            return id;
        }

        @Override
        public String toString() {
            return "DigitalHumanInfo(id=" + id + ")";
        }
    }
}
