// Stand-in for Fresco's com.facebook.drawee.controller.ControllerListener (Fresco is not served): told when a
// drawee's image has loaded or failed.
package com.facebook.drawee.controller;

public interface ControllerListener<INFO> {
    void onFinalImageSet(String id, INFO imageInfo, android.graphics.drawable.Animatable animatable);

    void onFailure(String id, Throwable throwable);
}
