/*
 * Specializes IndoorLocator for HD Bluetooth fixes. It adds a "_blue" suffix to the tag and
 * switches network scanning and uploading on. It sets a timeout chosen by whether navigation mode
 * is on. After each scan the listener is re-registered with HttpManager, and isIndoor accepts only
 * locations flagged as HD Bluetooth.
 */
package unnamed;

import com.amap.location.support.bean.location.AmapLocationNetwork;

public class BlueLocationConfig extends IndoorLocator {

    public BlueLocationConfig() {
        this.tag = this.tag + "_blue";
        this.networkListener.setScanEnabled(true);
        this.networkListener.setUploadEnabled(true);
        this.networkListener.setTimeout(MustParams.isNaviMode() ? blNaviTimeout : blUnnaTimeout);
    }

    @Override
    public void onScanFinished() {
        // The mode is read again here, so a change between navigation and non-navigation mode
        // since construction applies from the next registration on.
        int timeOut = MustParams.isNaviMode() ? blNaviTimeout : blUnnaTimeout;
        this.networkListener.setTimeout(timeOut);
        HttpManager.getInstance().removeListener(networkListener);
        HttpManager.getInstance().addListener(this.networkListener, false, HttpManager.getDefaultInterval());
    }

    @Override
    public boolean isIndoor(AmapLocationNetwork amapLocationNetwork) {
        if (amapLocationNetwork != null && amapLocationNetwork.isHDBluetoothLocation()) {
            amapLocationNetwork.setSubType(-8);
            amapLocationNetwork.putOptAttr("loc_code", Integer.parseInt("3"));
            return true;
        } else {
            return false;
        }
    }
}
