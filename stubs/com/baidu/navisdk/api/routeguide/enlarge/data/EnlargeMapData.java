// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData (not
// served): the engine's data for the enlarged junction map (raster map, common window, street view). A plain holder;
// the members its users read are added with them.
package com.baidu.navisdk.api.routeguide.enlarge.data;

public class EnlargeMapData {
}
