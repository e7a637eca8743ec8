/*
 * Holds one Wi-Fi entry: MAC, SSID, byte signal strength, an age clamped to the Limits range and
 * stored as a short, a moving flag, and a standard code converted through WifiStandard.
 */
package unnamed;

import com.autonavi.aps.protocol.aps.common.constant.WifiStandard;

public class MainWifi {

    public MacAddress mac = new MacAddress();

    public String ssid = "";

    public byte rssi = 0;

    public short age = 0;

    public boolean moving = false;

    public short wifiStandard;

    public MacAddress getMac() {
        return mac;
    }

    public void setRssi(byte rssi) {
        this.rssi = rssi;
    }

    public void setAge(int age) {
        // Age is clamped before the short cast. Example: a value above Limits.maxAge is stored as
        // maxAge, and a value below minAge is stored as minAge.
        if (age > Limits.maxAge) {
            age = Limits.maxAge;
        }
        if (age < Limits.minAge) {
            age = Limits.minAge;
        }
        this.age = (short) age;
    }

    public void setMac(MacAddress mac) {
        this.mac = mac;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setWifiStandard(short wifiStandard) {
        // The stored value is the code WifiStandard returns, not the raw argument.
        this.wifiStandard = WifiStandard.getWifiStandardCode(wifiStandard);
    }

    public void setMoving(boolean move) {
        this.moving = move;
    }


    public String getSsid() {
        return ssid;
    }

    public byte getRssi() {
        return rssi;
    }

    public int getAge() {
        // The stored short is widened back through ShortUtils.toInt.
        return ShortUtils.toInt(age);
    }

    public boolean isMoving() {
        return moving;
    }

    public short getWifiStandard() {
        return wifiStandard;
    }


    @Override
    public String toString() {
        return "MainWifi{" +
                "mac=" + mac +
                ", ssid='" + ssid + '\'' +
                ", rssi=" + rssi +
                ", age=" + age +
                ", move=" + moving +
                ", wifiStandard=" + wifiStandard +
                '}';
    }
}
