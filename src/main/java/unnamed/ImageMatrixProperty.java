/*
 * Animatable property that reads and writes an ImageView's image matrix. get copies into one
 * shared Matrix field, so each call overwrites the value returned by the previous call.
 */
package unnamed;

import android.graphics.Matrix;
import android.util.Property;
import android.widget.ImageView;

public class ImageMatrixProperty extends Property<ImageView, Matrix> {

    public final Matrix matrix = new Matrix();

    public ImageMatrixProperty() {
        super(Matrix.class, "imageMatrixProperty");
    }

    @Override
    public Matrix get(ImageView view) {
        matrix.set(view.getImageMatrix());
        return matrix;
    }

    @Override
    public void set(ImageView target, Matrix value) {
        target.setImageMatrix(value);
    }
}
