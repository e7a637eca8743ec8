/*
 * Turns raw MotionEvents into drag, fling and scale callbacks on a GestureListener. onTouchEvent
 * feeds each event first to a ScaleGestureDetector, which reports pinch scale factors and focus
 * points, and then to handleTouch. handleTouch follows one active pointer: it starts a
 * VelocityTracker on down, reports drags once movement reaches the touch slop, and on up reports a
 * fling if the drag was fast enough. The active pointer index is recomputed after every event, and
 * tracking moves to another pointer when the active one lifts.
 */
package unnamed;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public class TouchGestureDetector {
   /**
    * ID of the tracked pointer; it is -1 after up or cancel.
    */
   public int activePointerId;
   /**
    * Index of that pointer in the latest event, recomputed at the end of handleTouch and read by
    * getCurrentX and getCurrentY.
    */
   public int activePointerIndex;
   public GestureListener gestureListener;
   /**
    * Set once movement reaches touchSlop, and reset to false only on the next down.
    */
   public boolean dragging;
   public float lastY;
   public float lastX;
   public final float minFlingVelocity;
   public final ScaleGestureDetector scaleDetector;
   public final float touchSlop;
   public VelocityTracker velocityTracker;

   public TouchGestureDetector(Context context, GestureListener gestureListener) {
      super();
      this.activePointerId = -1;
      this.activePointerIndex = 0;
      ViewConfiguration configuration = ViewConfiguration.get(context);
      this.minFlingVelocity = (float)configuration.getScaledMinimumFlingVelocity();
      this.touchSlop = (float)configuration.getScaledTouchSlop();
      this.gestureListener = gestureListener;
      this.scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
         @Override
         public boolean onScale(ScaleGestureDetector detector) {
            float scaleFactor = detector.getScaleFactor();
            // NaN and infinite factors are rejected, while negative factors are ignored but still
            // reported as handled.
            if(Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
               return false;
            }
            if(scaleFactor >= 0.0f) {
               TouchGestureDetector.getListener(TouchGestureDetector.this).onScale(scaleFactor, detector.getFocusX(), detector.getFocusY());
            }
            return true;
         }

         @Override
         public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
         }

         @Override
         public void onScaleEnd(ScaleGestureDetector detector) {
         }
      });
   }

   public final float getCurrentX(MotionEvent event) {
      float x;
      try {
         x = event.getX(this.activePointerIndex);
      } catch(Exception e) {
         x = event.getX();
      }

      return x;
   }

   public final float getCurrentY(MotionEvent event) {
      float y;
      try {
         y = event.getY(this.activePointerIndex);
      } catch(Exception e) {
         y = event.getY();
      }

      return y;
   }

   public boolean onTouchEvent(MotionEvent event) {
      try {
         this.scaleDetector.onTouchEvent(event);
         return this.handleTouch(event);
      } catch(IllegalArgumentException e) {
         return true;
      }
   }

   public final boolean handleTouch(MotionEvent event) {
      // Masking with 255 strips the pointer-index bits and leaves the action: 0 down, 1 up, 2
      // move, 3 cancel, 6 pointer up.
      int action = event.getAction() & 255;
      switch(action) {
         case 0: {
            this.activePointerId = event.getPointerId(0);
            this.velocityTracker = VelocityTracker.obtain();

            if(this.velocityTracker != null) {
               this.velocityTracker.addMovement(event);
            }

            this.lastX = this.getCurrentX(event);
            this.lastY = this.getCurrentY(event);
            this.dragging = false;
            break;
         }
         case 1: {
            this.activePointerId = -1;
            if(this.dragging) {
               if(this.velocityTracker != null) {
                  this.lastX = this.getCurrentX(event);
                  this.lastY = this.getCurrentY(event);
                  this.velocityTracker.addMovement(event);
                  // A unit of 1000 gives pixels per second. Example: velocities (-300, 1200) with
                  // a minimum of 150 give max(300, 1200) = 1200 ≥ 150, so onFling receives (300,
                  // -1200), with the signs inverted.
                  this.velocityTracker.computeCurrentVelocity(1000);
                  float velocityX = this.velocityTracker.getXVelocity();
                  float velocityY = this.velocityTracker.getYVelocity();
                  if(Math.max(Math.abs(velocityX), Math.abs(velocityY)) >= this.minFlingVelocity) {
                     this.gestureListener.onFling(this.lastX, this.lastY, -velocityX, -velocityY);
                  }
               }
            }

            if(this.velocityTracker != null) {
               this.velocityTracker.recycle();
               this.velocityTracker = null;
            }
            break;
         }
         case 2: {
            float pointX = this.getCurrentX(event);
            float pointY = this.getCurrentY(event);
            float deltaX = pointX - this.lastX;
            float deltaY = pointY - this.lastY;
            if(!this.dragging) {
               // Example: with a slop of 8, a move of (6, 6) has length about 8.49, so dragging
               // starts and that whole delta is reported.
               this.dragging = Math.sqrt(deltaX * deltaX + deltaY * deltaY) >= this.touchSlop ? true : false;
            }

            // lastX and lastY advance only while dragging, so before the slop is crossed, distance
            // is measured from the down point and small moves add up.
            if(this.dragging) {
               this.gestureListener.onDrag(deltaX, deltaY);
               this.lastX = pointX;
               this.lastY = pointY;
               if(this.velocityTracker != null) {
                  this.velocityTracker.addMovement(event);
               }
            }
            break;
         }
         case 3: {
            this.activePointerId = -1;
            if(this.velocityTracker != null) {
               this.velocityTracker.recycle();
               this.velocityTracker = null;
            }
            break;
         }
         case 6: {
            int actionIndex = MotionEventUtils.getActionIndex(event.getAction());
            if(event.getPointerId(actionIndex) == this.activePointerId) {
               // The active pointer went up; switch to the other pointer.
               actionIndex = actionIndex == 0 ? 1 : 0;
               // The replacement is index 1 or 0, whichever the lifting pointer is not, and its
               // position becomes the new reference point.
               this.activePointerId = event.getPointerId(actionIndex);
               this.lastX = event.getX(actionIndex);
               this.lastY = event.getY(actionIndex);
            }
            break;
         }
      }

      // After up or cancel the ID is -1, so pointer 0 is looked up; an absent ID yields -1, which
      // getCurrentX and getCurrentY handle by falling back.
      this.activePointerIndex = event.findPointerIndex(this.activePointerId != -1 ? this.activePointerId : 0);

      return true;
   }

   /**
    * Static accessor that the anonymous scale listener uses to reach the gesture listener.
    */
   public static GestureListener getListener(TouchGestureDetector detector) {
      return detector.gestureListener;
   }

   public boolean isDragging() {
      return this.dragging;
   }

   public boolean isScaling() {
      return this.scaleDetector.isInProgress();
   }
}
