// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.bluetooth.BNBluetoothManager (not served): whether the
// SDK's Bluetooth watcher is started and a Bluetooth audio device (headset, car kit) is connected, as the host
// reports it.
package com.baidu.navisdk.bluetooth;

public class BNBluetoothManager {
    private static final BNBluetoothManager INSTANCE = new BNBluetoothManager();
    private volatile boolean inited;
    private volatile boolean connected;

    public static BNBluetoothManager getInstance() {
        return INSTANCE;
    }

    public void init() {
        inited = true;
    }

    public boolean isInited() {
        return inited;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isConnected() {
        return connected;
    }
}
