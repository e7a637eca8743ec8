/*
 * Adapts a ViewfinderView to f62 by forwarding each a(e62) call to the view's own a method.
 */
package unnamed;

import com.google.zxing.view.ViewfinderView;

public final class ViewfinderResultHandler implements f62 {

    private final ViewfinderView viewfinderView;

    public ViewfinderResultHandler(ViewfinderView viewfinderView) {
        this.viewfinderView = viewfinderView;
    }

    @Override
    public void a(e62 resultPoint) {
        viewfinderView.a(resultPoint);
    }
}
