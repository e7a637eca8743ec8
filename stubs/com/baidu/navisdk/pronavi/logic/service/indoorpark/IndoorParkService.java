// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.pronavi.logic.service.indoorpark.IndoorParkService (not
// served): the indoor-park dialogs (Bluetooth, arrival at the stall, the parking space) and the floor switch.
package com.baidu.navisdk.pronavi.logic.service.indoorpark;

import com.baidu.navisdk.ui.routeguide.mapmode.subview.ParkStallSubview;

public class IndoorParkService {
    private static final IndoorParkService INSTANCE = new IndoorParkService();
    private String floorId;

    public static IndoorParkService getInstance() {
        return INSTANCE;
    }

    public void switchFloor(String floorId, String parkId) {
        this.floorId = floorId;
    }

    public String getFloorId() {
        return floorId;
    }

    public static ParkStallSubview showBluetoothDialog(ParkStallSubview.RGAlertDialogListener listener) {
        return new ParkStallSubview().setTitle("请打开蓝牙，获取更精准的室内定位").setAlertListener(listener);
    }

    public static ParkStallSubview showArriveStallDialog(String endName, boolean inIndoorPark, ParkStallSubview.RGAlertDialogListener listener) {
        return new ParkStallSubview().setTitle("已到达" + (endName == null ? "" : endName)).setAlertListener(listener);
    }

    public static ParkStallSubview showParkSpaceDialog(String stallName, ParkStallSubview.RGAlertDialogListener listener) {
        return new ParkStallSubview().setTitle(stallName == null ? "" : stallName).setAlertListener(listener);
    }
}
