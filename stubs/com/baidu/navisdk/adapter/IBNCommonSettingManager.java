// Stand-in for the Baidu navigation SDK's IBNCommonSettingManager (not served; a class here): keeps the car icon.
package com.baidu.navisdk.adapter;

import android.graphics.Bitmap;

public class IBNCommonSettingManager {
    public Bitmap carImage;

    public void setDIYImageToMap(Bitmap bitmap, int type) {
        carImage = bitmap;
    }
}
