package unnamed;

/**
 * Coordinates as (longitude, latitude): distance in metres, and Baidu (BD-09) to the GCJ-02 that
 * AMap and Tencent maps take.
 */
public class CoordinateConverter3 {

    public static final double X_PI = Math.PI * 3000.0 / 180.0;

    public static double calculateDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
        return GeoDistance.calculateDistance(longitudeA, latitudeA, longitudeB, latitudeB);
    }

    public static double distance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
        return calculateDistance(longitudeA, latitudeA, longitudeB, latitudeB);
    }

    /**
     * BD-09 to GCJ-02; returns {longitude, latitude}.
     */
    public static double[] convert(double longitude, double latitude) {
        double x = longitude - 0.0065;
        double y = latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        return new double[]{z * Math.cos(theta), z * Math.sin(theta)};
    }
}
