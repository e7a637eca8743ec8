// Stand-in for Fresco's com.facebook.drawee.view.SimpleDraweeView (Fresco is not served): an ImageView that shows
// its controller's image (a local file or resource Uri; no network or animated images here).
package com.facebook.drawee.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.facebook.drawee.interfaces.DraweeController;

public class SimpleDraweeView extends ImageView {
    private DraweeController controller;

    public SimpleDraweeView(Context context) {
        super(context);
    }

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(DraweeController controller) {
        this.controller = controller;
        if (controller != null && controller.getUri() != null) {
            String scheme = controller.getUri().getScheme();
            if ("file".equals(scheme) || "android.resource".equals(scheme)) setImageURI(controller.getUri());
        }
    }

    public DraweeController getController() {
        return controller;
    }
}
