// Stand-in for the Baidu navigation SDK's map point (com.baidu.navisdk.api.common.data.GeoPoint): longitude and
// latitude in 1e-5 degree units.
package com.baidu.navisdk.api.common.data;

public class GeoPoint {
    private int longitudeE5;
    private int latitudeE5;

    public GeoPoint() { }

    public GeoPoint(int longitudeE5, int latitudeE5) {
        this.longitudeE5 = longitudeE5;
        this.latitudeE5 = latitudeE5;
    }

    /** Engine form (x, y, z): x and y are the longitude and latitude units, z is not kept. */
    public GeoPoint(int x, int y, int z) {
        this(x, y);
    }

    public double getX() { return longitudeE5; }
    public double getY() { return latitudeE5; }

    public int getLongitudeE5() { return longitudeE5; }
    public void setLongitudeE5(int v) { longitudeE5 = v; }
    public int getLatitudeE5() { return latitudeE5; }
    public void setLatitudeE5(int v) { latitudeE5 = v; }
    public int getLongitudeE6() { return longitudeE5 * 10; }
    public int getLatitudeE6() { return latitudeE5 * 10; }

    @Override
    public boolean equals(Object o) {
        return o instanceof GeoPoint && ((GeoPoint) o).longitudeE5 == longitudeE5 && ((GeoPoint) o).latitudeE5 == latitudeE5;
    }

    @Override
    public int hashCode() {
        return longitudeE5 * 31 + latitudeE5;
    }

    @Override
    public String toString() {
        return "GeoPoint(" + longitudeE5 + ", " + latitudeE5 + ")";
    }

    /** A point that has been set (not 0,0). */
    public boolean isValid() {
        return longitudeE5 != 0 || latitudeE5 != 0;
    }
}
