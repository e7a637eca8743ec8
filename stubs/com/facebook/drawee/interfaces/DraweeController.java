// Stand-in for Fresco's com.facebook.drawee.interfaces.DraweeController (Fresco is not served): what a drawee view
// shows: the image at a Uri (and whether animations play).
package com.facebook.drawee.interfaces;

import android.net.Uri;

public interface DraweeController {
    Uri getUri();

    boolean isAutoPlayAnimations();

    com.facebook.drawee.controller.ControllerListener<? super com.facebook.imagepipeline.image.ImageInfo> getControllerListener();
}
