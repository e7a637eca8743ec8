/*
 * Approximates the ground distance between two longitude/latitude points, in the units of the
 * radius constants, by projecting both onto a flat plane scaled at point A's latitude.
 */
package unnamed;

public class GeoDistance {

    public static double calculateDistance(double longitudeA, double latitudeA, double longitudeB, double latitudeB) {
        // 地球半径按纬度在极半径与赤道半径之间线性插值
        double ED = (90.0 - latitudeA) * 21412.0 / 90.0 + 6356725.0;
        double EC = Math.cos(3.1415927410125732 * latitudeA / 180.0) * ED;

        double X = (longitudeB * 0.01745329238474369 - longitudeA * 0.01745329238474369) * EC;

        double Y = (latitudeB * 0.01745329238474369 - latitudeA * 0.01745329238474369) * ED;

        return Math.pow((X * X + Y * Y), 0.5);
    }

}
