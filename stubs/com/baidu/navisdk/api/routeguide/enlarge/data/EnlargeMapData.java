// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData (not
// served): the engine's data for the enlarged junction map (raster map, common window, street view): the last
// message's type, its bundle, its two arguments and whether it hides the map; the raster images it names
// (EnlargeMapImage) and whether the map may be hidden now.
package com.baidu.navisdk.api.routeguide.enlarge.data;

import android.os.Bundle;

public class EnlargeMapData {
    private int messageType;
    private Bundle bundle;
    private Bundle hideData;
    private Bundle streetData;
    private boolean hide;
    private int arg1;
    private int arg2;

    public void removeAll() {
        messageType = 0;
        bundle = null;
        hideData = null;
        streetData = null;
        hide = false;
        arg1 = 0;
        arg2 = 0;
    }

    public void setMessageType(int type) {
        messageType = type;
    }

    public int getMessageType() {
        return messageType;
    }

    public void updateData(boolean hide, int arg1, int arg2, Bundle bundle) {
        this.hide = hide;
        this.arg1 = arg1;
        this.arg2 = arg2;
        if (bundle != null) this.bundle = bundle;
    }

    public void updateData(boolean hide, Bundle bundle) {
        updateData(hide, 0, 0, bundle);
    }

    public void updateStreetData(boolean hide, Bundle bundle) {
        this.hide = hide;
        streetData = bundle;
        if (bundle != null) this.bundle = bundle;
    }

    /** The bundle of a hide message; the map is hidden from now on. */
    public void setHideData(Bundle bundle) {
        hideData = bundle;
        hide = true;
        if (bundle != null) this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Bundle getHideData() {
        return hideData;
    }

    public Bundle getStreetData() {
        return streetData;
    }

    public boolean isHide() {
        return hide;
    }

    public int getArg1() {
        return arg1;
    }

    public int getArg2() {
        return arg2;
    }

    private EnlargeMapImage image;
    private boolean hideAllowed = true;

    /** The message type (4101 show, 4102 update, 4103 hide the enlarged map; 4179-4181 street view; 4617-4619 window). */
    public int getMsgType() {
        return messageType;
    }

    public EnlargeMapImage getImage() {
        return image;
    }

    public void setImage(EnlargeMapImage image) {
        this.image = image;
    }

    public boolean isHideAllowed() {
        return hideAllowed;
    }

    public void setHideAllowed(boolean allowed) {
        hideAllowed = allowed;
    }
}
