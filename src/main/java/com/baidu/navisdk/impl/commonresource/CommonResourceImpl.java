/*
 * Maps turn icon names to resource ids for route guidance. The name-to-id table is built lazily
 * from RouteGuideParams.gTurnIconName, paired by position with an id array. Both lookups, by
 * numeric index and by name, build it from RouteGuideIcons.gTurnIconID on first use, and it is
 * never rebuilt after that. The index lookup first turns the index into a name through
 * RouteGuideParams.gTurnIconNameByIndex, then reads the table.
 */
package com.baidu.navisdk.impl.commonresource;

import com.baidu.navisdk.api.commonresource.data.RouteGuideIcons;
import com.baidu.navisdk.api.commonresource.data.RouteGuideParams;
import com.baidu.navisdk.api.commonresource.interfaces.CommonResourceApi;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.util.common.LogModule;

import java.util.HashMap;

@Instance
public final class CommonResourceImpl implements CommonResourceApi {
    /**
     * Null until the first lookup or update call, and shared by both lookup methods.
     */
    private HashMap<String, Integer> turnIconMap;

    @Override
    public int getTurnIconResByIndex(int index) {
        if (this.turnIconMap == null) {
            updateGuideTurnIconMap(RouteGuideIcons.gTurnIconID);
        }
        HashMap<String, Integer> hashMap = this.turnIconMap;
        int resId = -1;
        // Index 0, negative indexes, indexes past the name array, null names and unknown names all
        // yield -1. Example: index 3 reads gTurnIconNameByIndex[3] and returns that name's id from
        // the table.
        if (hashMap != null && !hashMap.isEmpty() && index > 0) {
            String[] names = RouteGuideParams.gTurnIconNameByIndex;
            if (index < names.length && names[index] != null) {
                HashMap<String, Integer> hashMap2 = this.turnIconMap;
                if (hashMap2 != null && hashMap2.containsKey(names[index])) {
                    HashMap<String, Integer> hashMap3 = this.turnIconMap;
                    Integer num = hashMap3 != null ? hashMap3.get(RouteGuideParams.gTurnIconNameByIndex[index]) : null;
                    if (num != null) {
                        resId = num;
                    }
                }
            }
        }
        return resId;
    }

    @Override
    public void release() {
        CommonResourceApi.DefaultImpls.release(this);
    }

    @Override
    public void init() {
        CommonResourceApi.DefaultImpls.init(this);
    }

    public void updateGuideTurnIconMap(int[] gTurnIconID) {
        // The id array must be at least as long as the name array, or the fill loop throws
        // ArrayIndexOutOfBoundsException. Extra ids are ignored.
        int length = RouteGuideParams.gTurnIconName.length;
        if (this.turnIconMap == null) {
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule.PRO_NAV.info("BNCommonResourceImpl", "updateGuideTurnIconMap: mTurnIconMap is null update from out");
            }
            // Capacity equals the entry count and the load factor is 1.0, so filling the map never
            // triggers a resize.
            this.turnIconMap = new HashMap<>(length, 1.0f);
            for (int i = 0; i < length; i++) {
                // A repeated name overwrites its earlier id, so the table may hold fewer entries
                // than there are names.
                this.turnIconMap.put(RouteGuideParams.gTurnIconName[i], Integer.valueOf(gTurnIconID[i]));
            }
            // Logs each id that ended up with no name in the table, such as ids past the name
            // array's length or ids lost to a duplicate name.
            for (int iconId : gTurnIconID) {
                HashMap<String, Integer> hashMap3 = this.turnIconMap;
                if (Boolean.FALSE.equals(hashMap3 != null ? Boolean.valueOf(hashMap3.containsValue(Integer.valueOf(iconId))) : null)) {
                    if (LogModule.PRO_NAV.isInfoEnabled()) {
                        LogModule.PRO_NAV.info("BNCommonResourceImpl", "updateGuideTurnIconMap: gTurnIconID[" + iconId + "] not exit");
                    }
                }
            }
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule logModule = LogModule.PRO_NAV;
                StringBuilder builder = new StringBuilder().append("updateGuideTurnIconMap: mTurnIconMap.size: +");
                HashMap<String, Integer> hashMap4 = this.turnIconMap;
                builder.append(hashMap4 != null ? Integer.valueOf(hashMap4.size()) : null);
                logModule.info("BNCommonResourceImpl", builder.toString());
            }
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule.PRO_NAV.info("BNCommonResourceImpl", "updateGuideTurnIconMap: mTurnIconMap  is sucess: +" + length);
            }
        } else if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info("BNCommonResourceImpl", "updateGuideTurnIconMap: mTurnIconMap is not null");
        }
    }

    @Override
    public int getGuideTurnIconRes(String name) {
        if (this.turnIconMap == null) {
            if (LogModule.PRO_NAV.isInfoEnabled()) {
                LogModule.PRO_NAV.info("BNCommonResourceImpl", "getGuideTurnIconRes:  mTurnIconMap is null ");
            }
            updateGuideTurnIconMap(RouteGuideIcons.gTurnIconID);
        }
        HashMap<String, Integer> hashMap = this.turnIconMap;
        int sdkId = 0;
        int resId = 0;
        if (hashMap != null) {
            boolean isEmptyKey = false;
            // Null or empty names skip the lookup and return 0, as do unknown names, unlike the
            // index lookup's -1.
            if (!(name != null && name.length() != 0)) {
                isEmptyKey = true;
            }
            // An empty name is never looked up
            if (isEmptyKey) {
                hashMap = null;
            }
            if (hashMap != null) {
                Integer num = hashMap.get(name);
                resId = num != null ? num.intValue() : 0;
                // sdkId reads the same key again and is used only in the log line below.
                Integer num2 = hashMap.get(name);
                if (num2 != null) {
                    sdkId = num2.intValue();
                }
            }
        }
        if (LogModule.PRO_NAV.isInfoEnabled()) {
            LogModule.PRO_NAV.info("BNCommonResourceImpl", "getGuideTurnIconRes:  resId: + " + resId + "  + sdkId: +" + sdkId + " ");
        }
        return resId;
    }
}
