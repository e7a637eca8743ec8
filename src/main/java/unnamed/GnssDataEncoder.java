/*
 * Serializes one location fix and its satellite list into a byte array with the builder a
 * inherited from h83. The location and every satellite are written first; their offsets are then
 * combined with the status byte into a root message, the builder is finished on it and its bytes
 * copied out. encode calls a() before each message, so one instance can serve many calls in turn.
 */
package unnamed;

import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;

public class GnssDataEncoder extends h83 {

    public GnssDataEncoder() {
        super(500);
    }

    public final int encodeLocation(AmapLocation location) {
        long utcTime = location.getLocationUtcTime();
        long utcTime2 = location.getLocationUtcTime();
        int lng = (int) (location.getLongitude() * 1000000);//保留小数点6位
        // Truncation, not rounding: a latitude of 31.2304169 becomes 31230416.
        int lat = (int) (location.getLatitude() * 1000000) ;//保留小数点6位
        // Altitude, accuracy and speed lose their fraction toward zero, e.g. 12.9 becomes 12.
        int altitude = (int)location.getAltitude();
        int accuracy = (int)location.getAccuracy();
        int speed = (int)location.getSpeed();
        // Bearing goes through int then short, dropping the fraction: 359.7 becomes 359.
        short angle = (short) (int) location.getBearing();
        // Missing optional attributes default to 0; the count is narrowed to a byte, so 200 would
        // be stored as -56.
        byte satellitesCount = (byte) location.getOptAttrInt("satelliteCount", 0);
        short snr = (short) location.getOptAttrInt("aveSnr", 0);

        return gw3.c(a,
                utcTime, utcTime2, lng, lat, altitude, accuracy, speed, angle, satellitesCount, snr);
    }

    public final int encodeSatellites(List<AmapSatellite> satellites) {
        int count = satellites.size();
        int[] vector = new int[count];
        AmapSatellite satellite = null;
        byte svid = 0;
        byte cn0 = 0;
        byte elevation = 0;
        short azimuth = 0;
        byte usedInFix = 0;

        for (int i = 0; i < count; ++i) {
            satellite = satellites.get(i);
            svid = ((byte)(satellite.getSvid()));
            // Math.round then a narrowing cast: a cn0 of 42.6 becomes 43, an elevation of 45.4
            // becomes 45.
            cn0 = ((byte) Math.round(satellite.getCn0()));
            elevation = ((byte) Math.round(satellite.getElevation()));
            azimuth = ((short) Math.round(satellite.getAzimuth()));
            usedInFix = satellite.isUsedInFix() ? (byte)1 : (byte)0;
            // Each satellite's offset is kept at its list index, so the vector passed to qf3.c
            // follows list order.
            vector[i] = zw3.b(a, svid, cn0, elevation, azimuth, usedInFix);
        }

        return qf3.c(a, vector);
    }

    public byte[] encode(AmapLocation location, List<AmapSatellite> satellites, byte status) {
        //每次使用时，都进行复位
        a();
        byte[] data = null;
        try {
            int locationOffset = encodeLocation(location);
            int satellitesOffset = encodeSatellites(satellites);
            // start message
            int gpsMessageOffset = qf3.b(a, locationOffset,
                    satellitesOffset, status);
            // return buffer
            a.finish(gpsMessageOffset);
            data = a.sizedByteArray();
        } catch (Throwable e) {
            // Any failure is logged under "trackbld" and null is returned instead of partial data.
            j.e("trackbld", e);
        }
        return data;
    }

}
