/*
 * Converts latitude in degrees to meters, either as meridian arc length or as spherical Mercator
 * Y, dividing by a resolution with integer truncation. Also maps offsets into a 1000-wide grid and
 * reads big-endian ints.
 */
package unnamed;

public class GeoUtil {
    public static double EARTH_RADIUS = 6378173.0;
    public static int latToMeters(double lat, int resolution){
        // Arc length R·lat·π/180: one degree is about 111320 m, and resolution 10 gives 11132.
        double meter = EARTH_RADIUS * lat * Math.PI / 180.0;
        int ret = (Double.valueOf(meter)).intValue();
        ret = ret / resolution;
        return ret;
    }
    public static int latToMercatorY(double lat, int resolution){
        double rad = lat * Math.PI / 180.0;
        double sinLat = Math.sin(rad);
        double y = Math.log((1 + sinLat) / (1 - sinLat));
        int ret = (Double.valueOf(EARTH_RADIUS / 2.0 * y)).intValue();
        ret = ret / resolution;
        return ret;
    }
    // Index into a 1000 x 1000 grid, or -1 when outside it
    public static int gridIndex(int row, int col, int left, int top){
        int r = row - left;
        int c = col - top;
        if(r >= 0 && r < 1000 && c >= 0 && c < 1000){
            return r * 1000 + c;
        }
        else{
            return -1;
        }
    }

    public static int readInt32BE(byte[] data, int offset) {
        // Masking each byte with 0xFF stops sign extension; offset through offset+3 must lie
        // inside data.
        return ((data[offset] & 0xFF) << 24) |
                ((data[offset + 1] & 0xFF) << 16) |
                ((data[offset + 2] & 0xFF) << 8) |
                (data[offset + 3] & 0xFF);
    }
}
