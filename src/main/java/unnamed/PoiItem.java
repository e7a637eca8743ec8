package unnamed;

/**
 * One in-port POI of the social-vehicle search: name, description (shown as its address line),
 * position, distance in metres (NaN when unknown), POI type and type detail for the route planner.
 */
public class PoiItem {
    public final String name;
    public final String description;
    public final double lat;
    public final double lng;
    public final double distance;
    public final String type;
    public final String typeDetail;

    public PoiItem(String name, String description, double lat, double lng, double distance, String type,
                   String typeDetail) {
        this.name = name;
        this.description = description;
        this.lat = lat;
        this.lng = lng;
        this.distance = distance;
        this.type = type;
        this.typeDetail = typeDetail;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getAddress() {
        return description;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public double getDistance() {
        return distance;
    }

    public String getType() {
        return type;
    }

    public String getTypeDetail() {
        return typeDetail;
    }
}
