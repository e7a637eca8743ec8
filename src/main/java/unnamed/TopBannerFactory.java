/*
 * Builds a top-of-screen banner view for a TopBanner model that counts down to the model's expire
 * time and pulses in scale while shown. createView starts a self-rescheduling tick on the main
 * handler and stores the tick and the animator in a BannerState kept as the view's tag. recycle
 * reads that tag to stop both. Without recycle, the tick keeps running until expiry. The layout
 * params and the insets listener place the banner 8dp below the status bar.
 */
package unnamed;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

public final class TopBannerFactory implements BannerProvider<TopBanner> {
    private static final long BANNER_PULSE_DURATION_DEFAULT = 1000L;
    private static final long BANNER_PULSE_DURATION_URGENT = 280L;
    private static final float BANNER_PULSE_SCALE_DEFAULT = 0.96f;
    private static final float BANNER_PULSE_SCALE_URGENT = 0.93f;
    private static final long BANNER_TICK_INTERVAL = 1000L;
    /**
     * Countdown values at or below this many seconds switch the banner to its urgent look.
     */
    private static final long BANNER_MIN_COUNTDOWN_SECONDS = 5;
    private static final String BANNER_COUNTDOWN_COLOR = "#E5484D";

    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static final class BannerState {
        public Runnable tick;
        public ObjectAnimator pulseAnimator;
        public boolean urgent;
    }

    @Override
    public View createView(Activity activity, TopBanner model, DataCallback callback) {
        View view = LayoutInflater.from(activity).inflate(R.layout.view_global_top_banner,
                null, false);
        TextView title = view.findViewById(R.id.global_banner_title);
        TextView content = view.findViewById(R.id.global_banner_content);
        TextView countdown = view.findViewById(R.id.global_banner_countdown);
        View close = view.findViewById(R.id.global_banner_close);

        title.setText(model.getTitle());
        // A blank title or content is hidden rather than shown as an empty line.
        title.setVisibility(model.getTitle().trim().isEmpty() ? View.GONE : View.VISIBLE);
        content.setText(model.getContent());
        content.setVisibility(model.getContent().trim().isEmpty() ? View.GONE : View.VISIBLE);
        // Closing reports the id through onSuccess, the same call made when the countdown expires.
        close.setOnClickListener((v) -> callback.onSuccess(model.getId()));
        if (model.getTarget() != null) {
            view.setClickable(true);
            // Only banners with a target react to body taps, reporting the id through onFailure.
            view.setOnClickListener((v) -> callback.onFailure(model.getId()));
        }

        // The anonymous tick reads and updates this state through the one-element array on every
        // run.
        final BannerState[] state = new BannerState[1];
        state[0] = new BannerState();
        state[0].tick = new Runnable() {
            @Override
            public void run() {
                long remainMillis = model.getExpireTime() - SystemClock.elapsedRealtime();
                if (remainMillis <= 0) {
                    callback.onSuccess(model.getId());
                    return;
                }

                // Rounds up so the label reaches zero only at expiry; e.g. 4001 ms left shows 5s
                // and turns urgent, while 5001 ms shows 6s.
                long seconds = (remainMillis + 999) / 1000;
                countdown.setText(seconds + "s");
                // The first tick creates the pulse. If it already starts inside the urgent window,
                // the block below immediately replaces it with a fresh urgent pulse.
                if (state[0].pulseAnimator == null) {
                    state[0].pulseAnimator = createPulseAnimator(view, seconds <= BANNER_MIN_COUNTDOWN_SECONDS);
                    state[0].pulseAnimator.start();
                }

                if (seconds <= BANNER_MIN_COUNTDOWN_SECONDS && !state[0].urgent) {
                    state[0].urgent = true;
                    countdown.setTextColor(Color.parseColor(BANNER_COUNTDOWN_COLOR));
                    // Scale is reset to 1 after cancelling because a cancelled animator leaves the
                    // view at its mid-pulse scale.
                    state[0].pulseAnimator.cancel();
                    view.setScaleX(1f);
                    view.setScaleY(1f);
                    state[0].pulseAnimator = createPulseAnimator(view, true);
                    state[0].pulseAnimator.start();
                }

                // Waits one second, or just the remaining time so the expiry tick lands on time;
                // e.g. 300 ms left schedules the next run in 300 ms.
                mainHandler.postDelayed(this, Math.min(BANNER_TICK_INTERVAL, remainMillis));
            }
        };
        view.setTag(state[0]);
        // Running the first tick synchronously fills in the countdown before the view is shown.
        state[0].tick.run();

        view.setOnApplyWindowInsetsListener((v, insets) ->
                applyTopInset(activity, v, insets));

        return view;
    }

    @Override
    public FrameLayout.LayoutParams createLayoutParams(Activity activity) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP);
        params.leftMargin = dpToPx(activity, 8);
        params.rightMargin = dpToPx(activity, 8);
        // Initial margin; the insets listener recomputes it once insets are delivered.
        params.topMargin = getStatusBarHeight(activity) + dpToPx(activity, 8);
        return params;
    }

    @Override
    public void recycle(View view) {
        Object tag = view.getTag();
        if (tag instanceof BannerState) {
            BannerState state = (BannerState) tag;
            mainHandler.removeCallbacks(state.tick);
            if (state.pulseAnimator != null) {
                state.pulseAnimator.cancel();
            }
        }
        view.setScaleX(1f);
        view.setScaleY(1f);
    }

    @Override
    public String getType() {
        return "top_banner";
    }

    public static ObjectAnimator createPulseAnimator(View view, boolean urgent) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X,
                        1.02f,
                        urgent ? BANNER_PULSE_SCALE_URGENT : BANNER_PULSE_SCALE_DEFAULT),
                PropertyValuesHolder.ofFloat(View.SCALE_Y,
                        1.02f,
                        urgent ? BANNER_PULSE_SCALE_URGENT : BANNER_PULSE_SCALE_DEFAULT));
        animator.setDuration(urgent ? BANNER_PULSE_DURATION_URGENT : BANNER_PULSE_DURATION_DEFAULT);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setRepeatMode(ObjectAnimator.REVERSE);
        animator.setRepeatCount(ObjectAnimator.INFINITE);
        return animator;
    }

    public static int dpToPx(Activity activity, int dp) {
        // E.g. 8 dp at density 2.75 gives 22.0, which rounds to 22 px.
        return Math.round(dp * activity.getResources().getDisplayMetrics().density);
    }

    public static int getStatusBarHeight(Activity activity) {
        int statusBarHeight = 0;
        View decorView = activity.getWindow().getDecorView();
        WindowInsets insets = decorView.getRootWindowInsets();
        if (insets != null) {
            // Takes the larger of the current and stable top insets.
            statusBarHeight = Math.max(insets.getSystemWindowInsetTop(), insets.getStableInsetTop());
        }
        if (statusBarHeight <= 0) {
            Resources resources = activity.getResources();
            // Falls back to the framework status bar dimension when the view has no insets yet,
            // and stays 0 if that resource is absent.
            int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                statusBarHeight = resources.getDimensionPixelSize(resourceId);
            }
        }
        return statusBarHeight;
    }

    public static WindowInsets applyTopInset(Activity activity, View view, WindowInsets insets) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        // Params are null until the view is added to a parent; in that case the insets pass
        // through unchanged.
        if (params == null) {
            return insets;
        }
        int top = Math.max(insets.getSystemWindowInsetTop(), insets.getStableInsetTop());
        // Never goes below the measured status bar height, then adds the same 8 dp gap as
        // createLayoutParams.
        params.topMargin = Math.max(top, getStatusBarHeight(activity)) + dpToPx(activity, 8);
        view.setLayoutParams(params);
        return insets;
    }
}
