/*
 * Callback for opening the log-upload dialog, which MyMapFragment shows with confirmation.
 */
package com.map.sdk.map_lib.uiview;

public interface OnOpenUploadLogsDialogListener {
    void onOpenUploadLogsDialog();
}
