// Stand-in for the Baidu location SDK's com.baidu.location.BDLocation (not served): one fix, filled by the stand-in
// LocationClient from an android.location.Location. Parcelable, as the app sends it in broadcasts.
package com.baidu.location;

import android.os.Parcel;
import android.os.Parcelable;

public class BDLocation implements Parcelable {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeNone = 0;
    public static final int TypeServerError = 167;

    private double latitude;
    private double longitude;
    private double altitude;
    private float speed;
    private float direction;
    private float radius;
    private int locType;
    private String time;
    private String city;
    // Filled by the stand-in LocationClient's reverse geocoding when the option asks for the address.
    private String province, district, street;
    private String coorType = "bd09ll";
    private String locationID = "";
    private String gnssProvider = "";
    private long delayTime;

    public BDLocation() {
    }

    /** Copies an Android fix: GPS fixes become type 61, others 161; speed is km/h as in the Baidu SDK. */
    public BDLocation(android.location.Location l) {
        latitude = l.getLatitude();
        longitude = l.getLongitude();
        altitude = l.getAltitude();
        speed = l.getSpeed() * 3.6f;
        direction = l.getBearing();
        radius = l.getAccuracy();
        gnssProvider = l.getProvider();
        locType = android.location.LocationManager.GPS_PROVIDER.equals(l.getProvider()) ? TypeGpsLocation : TypeNetWorkLocation;
        time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).format(new java.util.Date(l.getTime()));
    }

    /** A copy of another fix. */
    public BDLocation(BDLocation o) {
        latitude = o.latitude;
        longitude = o.longitude;
        altitude = o.altitude;
        speed = o.speed;
        direction = o.direction;
        radius = o.radius;
        locType = o.locType;
        time = o.time;
        city = o.city;
        province = o.province;
        district = o.district;
        street = o.street;
        coorType = o.coorType;
        locationID = o.locationID;
        gnssProvider = o.gnssProvider;
        delayTime = o.delayTime;
    }

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public double getAltitude() { return altitude; }
    public void setAltitude(double v) { altitude = v; }
    public float getSpeed() { return speed; }
    public void setSpeed(float v) { speed = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getCity() { return city; }
    public float getDerect() { return direction; }
    public String getProvince() { return province; }
    public String getDistrict() { return district; }
    public String getStreet() { return street; }
    public void setCity(String v) { city = v; }
    public void setProvince(String v) { province = v; }
    public void setDistrict(String v) { district = v; }
    public void setStreet(String v) { street = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String v) { coorType = v; }
    public String getLocationID() { return locationID; }
    public void setLocationID(String v) { locationID = v; }
    public String getGnssProvider() { return gnssProvider; }
    public void setGnssProvider(String v) { gnssProvider = v; }
    public long getDelayTime() { return delayTime; }
    public void setDelayTime(long v) { delayTime = v; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        p.writeDouble(latitude);
        p.writeDouble(longitude);
        p.writeDouble(altitude);
        p.writeFloat(speed);
        p.writeFloat(direction);
        p.writeFloat(radius);
        p.writeInt(locType);
        p.writeString(time);
        p.writeString(city);
        p.writeString(province);
        p.writeString(district);
        p.writeString(street);
        p.writeString(coorType);
        p.writeString(locationID);
        p.writeString(gnssProvider);
        p.writeLong(delayTime);
    }

    public static final Creator<BDLocation> CREATOR = new Creator<BDLocation>() {
        @Override
        public BDLocation createFromParcel(Parcel p) {
            BDLocation l = new BDLocation();
            l.latitude = p.readDouble();
            l.longitude = p.readDouble();
            l.altitude = p.readDouble();
            l.speed = p.readFloat();
            l.direction = p.readFloat();
            l.radius = p.readFloat();
            l.locType = p.readInt();
            l.time = p.readString();
            l.city = p.readString();
            l.province = p.readString();
            l.district = p.readString();
            l.street = p.readString();
            l.coorType = p.readString();
            l.locationID = p.readString();
            l.gnssProvider = p.readString();
            l.delayTime = p.readLong();
            return l;
        }

        @Override
        public BDLocation[] newArray(int size) {
            return new BDLocation[size];
        }
    };
}
