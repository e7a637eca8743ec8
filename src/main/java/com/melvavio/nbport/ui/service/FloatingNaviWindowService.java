/*
 * Puts a draggable animated button on screen as an overlay window that opens NaviActivity when
 * tapped. onCreate inflates the view and adds it with shared layout parameters near the top-left
 * corner. The touch and click handlers are attached only in onBind, which the system calls after
 * onCreate, so a service that is only started shows the button without reacting to it. Dragging
 * changes the shared layout parameters and pushes them to the window manager, and onDestroy
 * removes the view.
 */
package com.melvavio.nbport.ui.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.melvavio.nbport.R;
import com.melvavio.nbport.ui.activity.NaviActivity;

public class FloatingNaviWindowService extends Service {

    private LinearLayout floatLayout;
    private LayoutInflater inflater;
    private WindowManager.LayoutParams layoutParams;
    private View floatView;
    private WindowManager windowManager;

    /**
     * Last raw screen position seen during a drag. Each move adds the difference to the window
     * position and then stores the new point.
     */
    private int prevRawX;
    private int prevRawY;
    /**
     * Raw screen positions at press and release, compared against the touch slop to decide whether
     * the gesture was a drag.
     */
    private int localDownX;
    private int localDownY;
    private int localUpX;
    private int localUpY;
    private int rawX;
    private int rawY;

    /**
     * Reset on each press, possibly set on release, and returned by onTouch for every event.
     */
    private boolean moved = false;

    @Override
    public IBinder onBind(Intent intent) {
        initViews();
        return new LocalBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        addFloatingWindow();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // floatView is cleared after removal, so the view is removed from the window manager at
        // most once.
        if (floatView != null) {
            windowManager.removeView(floatView);
            floatView = null;
        }
    }

    private WindowManager.LayoutParams createLayoutParams() {
        layoutParams = new WindowManager.LayoutParams();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {   // compatible android O, 26
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // FLAG_NOT_FOCUSABLE keeps key input with the window behind, and FLAG_NOT_TOUCH_MODAL lets
        // touches outside the small overlay reach other windows.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        return layoutParams;
    }

    private void initViews() {
        floatLayout = floatView.findViewById(R.id.float_layout);
        ImageView ivContactBaidu = floatView.findViewById(R.id.iv_xiaoying);
        Glide.with(this).asGif().load(R.drawable.xiaoying).into(ivContactBaidu);
        floatLayout.setOnTouchListener(new DragTouchListener());
        floatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FloatingNaviWindowService.this, NaviActivity.class);
                // This flag is needed because the activity is started from a service context,
                // which has no task of its own.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    private void addFloatingWindow() {
        windowManager = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        layoutParams = createLayoutParams();

        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        // With LEFT|TOP gravity, x and y are pixel offsets from the top-left corner, and drags
        // change these same fields.
        layoutParams.x = 70;
        layoutParams.y = 210;

        inflater = LayoutInflater.from(getApplicationContext());
        floatView = inflater.inflate(R.layout.float_window_navi, null);
        // Adding an overlay window requires the draw-over-other-apps permission, and without it
        // addView throws.
        windowManager.addView(floatView, layoutParams);
    }

    // Drags the floating window; consumes the event when a movement was detected so no click fires
    private class DragTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    moved = false;
                    prevRawX = (int) event.getRawX();
                    prevRawY = (int) event.getRawY();
                    localDownX = (int) event.getRawX();
                    localDownY = (int) event.getRawY();
                    break;
                // moved is decided only here, by comparing screen positions; a difference beyond
                // the touch slop on either axis is enough.
                case MotionEvent.ACTION_UP:
                    localUpX = (int) event.getRawX();
                    localUpY = (int) event.getRawY();
                    int touchSlop = ViewConfiguration.get(v.getContext()).getScaledTouchSlop();
                    // For example, with a slop of 24 pixels, a press at (100, 200) and a release
                    // at (130, 205) differ by 30 on x, so the gesture counts as a drag.
                    if(Math.abs(localDownX - localUpX) > touchSlop || Math.abs(localDownY - localUpY) > touchSlop) {
                        moved = true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    rawX = (int) event.getRawX();
                    rawY = (int) event.getRawY();
                    // For example, moving from raw x 100 to 112 shifts the window 12 pixels right.
                    layoutParams.x += rawX - prevRawX;
                    layoutParams.y += rawY - prevRawY;
                    windowManager.updateViewLayout(floatView, layoutParams);
                    prevRawX = rawX;
                    prevRawY = rawY;
                    break;
                default:
                    break;
            }
            // Returns true only on a release after a drag, which keeps the view's own touch
            // handling from seeing that release, so the click listener does not run. Other events
            // return false and reach the view.
            return moved;
        }
    }

    public class LocalBinder extends Binder {

        /**
         * Gives in-process clients a direct reference to this running service.
         */
        public FloatingNaviWindowService getService() {
            return FloatingNaviWindowService.this;
        }
    }

}
