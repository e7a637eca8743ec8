/*
 * Implements the commonly used address API for home and company by translating between AddressData
 * and the map app's AddressSaveHelper items through AddressConverter. Passing null to either
 * setter clears that address by saving a fresh PersonalProfile with the field set to null. The
 * getters read the stored address back and convert it.
 */
package com.baidu.navisdk.impl.commonlyaddress;

import com.baidu.baidumaps.ugc.commonplace.AddressSaveHelper;
import com.baidu.mapframework.mertialcenter.PersonalProfileHelper;
import com.baidu.mapframework.mertialcenter.model.PersonalProfile;
import com.baidu.navisdk.api.commonlyaddress.CommonlyAddressApi;
import com.baidu.navisdk.api.commonlyaddress.data.AddressData;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.impl.commonlyaddress.utils.AddressConverter;

@Instance
public final class CommonlyAddressImpl implements CommonlyAddressApi {
    private final void clearCompany() {
        // Only the company field is explicitly nulled on the new profile before it is saved.
        PersonalProfile personalProfile = new PersonalProfile();
        personalProfile.setCompany(null);
        PersonalProfileHelper.save(personalProfile, 5);
    }

    private final void clearHome() {
        PersonalProfile personalProfile = new PersonalProfile();
        personalProfile.setHome(null);
        PersonalProfileHelper.save(personalProfile, 5);
    }

    @Override
    public void setHome(AddressData addressData) {
        if (addressData == null) {
            clearHome();
            return;
        }
        // Home takes the converted item whole, whereas the company setter below unpacks it.
        AddressSaveHelper.getInstance().setHome(AddressConverter.toAddressItem(addressData));
    }

    @Override
    public void setCompany(AddressData addressData) {
        if (addressData == null) {
            clearCompany();
            return;
        }
        AddressSaveHelper.AddressItem item = AddressConverter.toAddressItem(addressData);
        AddressSaveHelper instance = AddressSaveHelper.getInstance();
        String uid = null;
        // If the converter returns null, address, geo and uid are all passed as null rather than
        // skipping the call.
        String addr = item != null ? item.addr : null;
        String geo = item != null ? item.geo : null;
        if (item != null) {
            uid = item.uid;
        }
        instance.setCompany(false, addr, geo, uid);
    }

    @Override
    public void release() {
        // init and release just delegate to the interface's default implementations.
        CommonlyAddressApi.DefaultImpls.release(this);
    }

    @Override
    public AddressData getCompany() {
        return AddressConverter.toAddressData(AddressSaveHelper.getInstance().getCompanyAddress());
    }

    @Override
    public void init() {
        CommonlyAddressApi.DefaultImpls.init(this);
    }

    @Override
    public AddressData getHome() {
        return AddressConverter.toAddressData(AddressSaveHelper.getInstance().getHomeAddress());
    }
}
