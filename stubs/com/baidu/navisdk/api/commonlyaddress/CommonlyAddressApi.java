// Stand-in for the Baidu navigation SDK's commonly-used address API (com.baidu.navisdk.api.commonlyaddress.
// CommonlyAddressApi): the user's home and company; a Kotlin interface whose default init/release are reached from
// Java through DefaultImpls (both do nothing).
package com.baidu.navisdk.api.commonlyaddress;

import com.baidu.navisdk.api.commonlyaddress.data.AddressData;

public interface CommonlyAddressApi {
    void setHome(AddressData addressData);

    void setCompany(AddressData addressData);

    AddressData getHome();

    AddressData getCompany();

    void init();

    void release();

    final class DefaultImpls {
        private DefaultImpls() { }

        public static void init(CommonlyAddressApi api) { }

        public static void release(CommonlyAddressApi api) { }
    }
}
