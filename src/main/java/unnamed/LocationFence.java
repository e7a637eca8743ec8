/*
 * Geofence read from a Base64 text record: fromString decodes it, splits it on commas and maps at
 * least eight fields to the constructor. The constructor passes the four coordinates to
 * BaseGeoFence and turns the enabled int into a boolean.
 */
package unnamed;

public class LocationFence extends BaseGeoFence {
    public String name;
    public int type;
    public double[] parameters;
    public boolean enabled;
    public String label = "";

    public LocationFence(String name, int type, double centerLat, double centerLon, double neLat, double neLon, double[] parameters, int enabled) {
        super(centerLat, centerLon, neLat, neLon);
        this.name = name;
        this.type = type;
        this.parameters = parameters;
        // Only 1 counts as enabled; 0, 2 or any other value gives false.
        this.enabled = enabled == 1;
    }

    public static LocationFence fromString(String base64) {
        if (StringUtils4.isEmpty(base64)) {
            return null;
        }
        try {
            byte[] bytes = Base64Codec.decode(base64, 2);
            String content = new String(bytes);
            String[] parts = content.split(",");
            if (parts.length < 8) {
                return null;
            }
            // Text order is name, type, centerLat, neLat, centerLon, neLon, two parameters, then
            // an optional enabled field, e.g. "a,1,10,11,20,21,0.5,3" gives centerLat 10,
            // centerLon 20, neLat 11 and neLon 21.
            String name = parts[0].trim();
            int type = Integer.parseInt(parts[1].trim());
            double centerLat = Double.parseDouble(parts[2].trim());
            double neLat = Double.parseDouble(parts[3].trim());
            double centerLon = Double.parseDouble(parts[4].trim());
            double neLon = Double.parseDouble(parts[5].trim());
            double[] params = new double[]{-0.75d, 30d};
            params[0] = Double.parseDouble(parts[6].trim());
            params[1] = Double.parseDouble(parts[7].trim());
            int enabled = parts.length >= 9 ? Integer.parseInt(parts[8].trim()) : 0;
            return new LocationFence(name, type, centerLat, centerLon, neLat, neLon, params, enabled);
        } catch (Exception e) {
            String tag = "gnssalgo";
            Logger4.error(tag, "getLocationFenceFromString" + e.toString());
            return null;
        }
    }
}
