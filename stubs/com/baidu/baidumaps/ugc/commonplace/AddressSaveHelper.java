// Stand-in for the Baidu map app's com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper (not served): the store of
// the user's home and company addresses; each is an AddressItem (address text, "x,y" position, POI uid).
package com.baidu.baidumaps.ugc.commonplace;

public final class AddressSaveHelper {
    private static final AddressSaveHelper INSTANCE = new AddressSaveHelper();
    private AddressItem home;
    private AddressItem company;

    public static class AddressItem {
        public String addr;
        public String geo;
        public String uid;
    }

    public static AddressSaveHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void setHome(AddressItem item) {
        home = item;
    }

    public synchronized void setCompany(boolean fromSug, String addr, String geo, String uid) {
        AddressItem item = new AddressItem();
        item.addr = addr;
        item.geo = geo;
        item.uid = uid;
        company = addr == null && geo == null && uid == null ? null : item;
    }

    public synchronized void clearHome() {
        home = null;
    }

    public synchronized void clearCompany() {
        company = null;
    }

    public synchronized AddressItem getHomeAddress() {
        return home;
    }

    public synchronized AddressItem getCompanyAddress() {
        return company;
    }
}
