/*
 * Declares entry points for injecting key, pointer and trackball events, plus a static accessor.
 * The constructor, getInstance and every inject method throw a RuntimeException as soon as they
 * are called, so none of them ever returns.
 */
package android.app.enterprise.remotecontrol;

import android.view.KeyEvent;
import android.view.MotionEvent;

public class RemoteInjection {

    public RemoteInjection() {
        throw new RuntimeException("Stub!");
    }

    public static RemoteInjection getInstance() {

        throw new RuntimeException("Stub!");
    }

    public boolean injectKeyEvent(KeyEvent event, boolean isSync) {
        throw new RuntimeException("Stub!");
    }

    public boolean injectPointerEvent(MotionEvent event, boolean isSync) {
        throw new RuntimeException("Stub!");
    }

    public boolean injectTrackballEvent(MotionEvent event, boolean isSync) {
        throw new RuntimeException("Stub!");
    }

}
