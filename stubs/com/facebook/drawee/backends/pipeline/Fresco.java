// Stand-in for Fresco's com.facebook.drawee.backends.pipeline.Fresco (Fresco is not served): builds drawee
// controllers (the image's Uri, auto-played animations, a listener).
package com.facebook.drawee.backends.pipeline;

import android.net.Uri;

import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.imagepipeline.image.ImageInfo;

public final class Fresco {
    private Fresco() {
    }

    public static PipelineDraweeControllerBuilder newDraweeControllerBuilder() {
        return new PipelineDraweeControllerBuilder();
    }

    public static final class PipelineDraweeControllerBuilder {
        private Uri uri;
        private boolean autoPlay;
        private ControllerListener<? super ImageInfo> listener;

        public PipelineDraweeControllerBuilder setUri(Uri uri) {
            this.uri = uri;
            return this;
        }

        public PipelineDraweeControllerBuilder setAutoPlayAnimations(boolean autoPlay) {
            this.autoPlay = autoPlay;
            return this;
        }

        public PipelineDraweeControllerBuilder setControllerListener(ControllerListener<? super ImageInfo> listener) {
            this.listener = listener;
            return this;
        }

        public DraweeController build() {
            final Uri u = uri;
            final boolean a = autoPlay;
            final ControllerListener<? super ImageInfo> l = listener;
            return new DraweeController() {
                @Override public Uri getUri() { return u; }
                @Override public boolean isAutoPlayAnimations() { return a; }
                @Override public ControllerListener<? super ImageInfo> getControllerListener() { return l; }
            };
        }
    }
}
