package com.melvavio.nbport.navisdk;

import com.baidu.navisdk.api.commonlyaddress.data.AddressData;
import com.baidu.navisdk.impl.commonlyaddress.CommonlyAddressImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The commonly-used addresses keep the home and company the user saves; saving none clears one through the profile. */
@RunWith(RobolectricTestRunner.class)
public class CommonlyAddressTest {

    @Test
    public void homeAndCompanyAreKeptAndCleared() {
        CommonlyAddressImpl addresses = new CommonlyAddressImpl();
        addresses.setHome(new AddressData("北仑集卡停车场", 13563000, 3480000, "uid-home"));
        addresses.setCompany(new AddressData("宁波港北仑第三集装箱码头", 13565000, 3482000, "uid-work"));
        AddressData home = addresses.getHome();
        assertEquals("北仑集卡停车场", home.getName());
        assertEquals(13563000, home.getX());
        assertEquals("uid-home", home.getUid());
        assertEquals("uid-work", addresses.getCompany().getUid());

        addresses.setHome(null);
        assertNull(addresses.getHome());
        assertEquals("宁波港北仑第三集装箱码头", addresses.getCompany().getName());
        addresses.setCompany(null);
        assertNull(addresses.getCompany());
    }
}
