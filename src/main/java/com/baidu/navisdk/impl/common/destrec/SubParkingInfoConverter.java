/*
 * Copies a sub parking lot message into a SubParkingData: its name decoded as UTF-8, plus its
 * total count, remaining count and status.
 */
package com.baidu.navisdk.impl.common.destrec;

import com.baidu.entity.pb.SubParkingInfo;
import com.baidu.navisdk.api.common.data.destrec.SubParkingData;

public final class SubParkingInfoConverter {
    public static final SubParkingData convert(SubParkingInfo info) {
        SubParkingData subParkingData = new SubParkingData();
        if (info != null) {
            String stringUtf8 = info.getName().toStringUtf8();
            subParkingData.setName(stringUtf8);
            subParkingData.setParkTotal(info.getParkTotal());
            subParkingData.setParkLeft(info.getParkLeft());
            subParkingData.setStatus(info.getStatus());
        }
        // A null message gives an object with default field values, never null.
        return subParkingData;
    }
}
