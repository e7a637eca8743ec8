/*
 * Callback for opening the simulation dialog; MyMapFragment implements it empty.
 */
package com.map.sdk.map_lib.uiview;

public interface OnOpenSimulateDialogListener {
    void onOpenSimulateDialog();
}
