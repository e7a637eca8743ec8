// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.tunnel.data.TunnelData (not served): a tunnel on the route: its status, segments and the car's distance into it.
package com.baidu.navisdk.api.routeguide.tunnel.data;

import java.util.ArrayList;
import java.util.List;

public class TunnelData {
    private int status;
    private int distance;
    private int carLogoDist;
    private final List<Segment> segments = new ArrayList<>();

    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    /** The car's distance into the tunnel (m). */
    public int getDistance() { return distance; }
    public void setDistance(int distance) { this.distance = distance; }
    public int getCarLogoDist() { return carLogoDist; }
    public void setCarLogoDist(int dist) { this.carLogoDist = dist; }
    public List<Segment> getSegments() { return segments; }

    /** One stretch of the tunnel with the picture that shows it. */
    public static class Segment {
        private int resourceId;
        private Object resource;
        private int length;

        public int getResourceId() { return resourceId; }
        public void setResourceId(int resourceId) { this.resourceId = resourceId; }
        public Object getResource() { return resource; }
        public void setResource(Object resource) { this.resource = resource; }
        public int getLength() { return length; }
        public void setLength(int length) { this.length = length; }
    }
}
