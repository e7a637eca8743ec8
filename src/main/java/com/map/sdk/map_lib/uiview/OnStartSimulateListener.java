/*
 * Declares no methods; MyMapFragment implements it only as a marker type.
 */
package com.map.sdk.map_lib.uiview;

public interface OnStartSimulateListener {
}
