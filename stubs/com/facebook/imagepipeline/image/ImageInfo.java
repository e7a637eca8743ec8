// Stand-in for Fresco's com.facebook.imagepipeline.image.ImageInfo (Fresco is not served): what a loaded image is
// (its size).
package com.facebook.imagepipeline.image;

public interface ImageInfo {
    int getWidth();

    int getHeight();
}
