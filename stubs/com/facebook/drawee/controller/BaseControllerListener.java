// Stand-in for Fresco's com.facebook.drawee.controller.BaseControllerListener (Fresco is not served): a listener
// that ignores every callback unless overridden.
package com.facebook.drawee.controller;

public class BaseControllerListener<INFO> implements ControllerListener<INFO> {
    @Override
    public void onFinalImageSet(String id, INFO imageInfo, android.graphics.drawable.Animatable animatable) {
    }

    @Override
    public void onFailure(String id, Throwable throwable) {
    }
}
