/*
 * Feeds MotionEvents to an Android GestureDetector built from the caller's OnGestureListener. The
 * detector is created once in the constructor and wrapped behind the TouchEventHandler interface.
 * onTouchEvent2 forwards each event through that wrapper and returns whatever the detector
 * reports.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 一些手势事件监听工具
 *
 */
public final class GestureHelper {

  public interface TouchEventHandler {
    boolean onTouchEvent(MotionEvent event);
  }

  public static class GestureDetectorWrapper implements TouchEventHandler {

    public final GestureDetector detector;

    public GestureDetectorWrapper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
      detector = new GestureDetector(context, listener, handler);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
      return detector.onTouchEvent(event);
    }
  }

  public final TouchEventHandler touchHandler;

  public GestureHelper(Context context, GestureDetector.OnGestureListener listener) {
      // A null Handler leaves GestureDetector to make its own, bound to the calling thread's
      // Looper.
      this(context, listener, null);
  }

  public GestureHelper(Context context, GestureDetector.OnGestureListener listener, Handler handler) {
      touchHandler = new GestureDetectorWrapper(context, listener, handler);
  }


    /**
     * Returns true when the detector consumed the event.
     */
    public  boolean onTouchEvent2(MotionEvent motionEvent) {
        return   this.touchHandler.onTouchEvent(motionEvent);
    }


}
