// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.impl.commonlyaddress.utils.AddressConverter (not in the
// first commit): converts between the SDK's AddressData and the map app's AddressItem ("x,y" position text).
package com.baidu.navisdk.impl.commonlyaddress.utils;

import com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper;
import com.baidu.navisdk.api.commonlyaddress.data.AddressData;

public final class AddressConverter {
    private AddressConverter() { }

    public static AddressSaveHelper.AddressItem toAddressItem(AddressData data) {
        if (data == null) return null;
        AddressSaveHelper.AddressItem item = new AddressSaveHelper.AddressItem();
        item.addr = data.getName();
        item.geo = data.getX() + "," + data.getY();
        item.uid = data.getUid();
        return item;
    }

    public static AddressData toAddressData(AddressSaveHelper.AddressItem item) {
        if (item == null) return null;
        AddressData data = new AddressData();
        data.setName(item.addr);
        data.setUid(item.uid);
        if (item.geo != null) {
            String[] xy = item.geo.split(",");
            if (xy.length == 2) {
                try {
                    data.setX((int) Double.parseDouble(xy[0].trim()));
                    data.setY((int) Double.parseDouble(xy[1].trim()));
                } catch (NumberFormatException ignored) {
                    // a position that is no number stays at 0,0
                }
            }
        }
        return data;
    }
}
