/*
 * Cycles one line of text through a list of entries, holding each visible and cross-fading to the
 * next. setMarqueeData copies the list and calls showNext, which shows the entry, advances the
 * index and posts a fade after displayDuration. The fade lowers alpha, swaps in the next entry,
 * raises alpha, and its end calls showNext again, closing the loop; reset breaks it by dropping
 * pending posts and animator listeners.
 */
package com.baidu.navisdk.pronavi.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.List;

public final class BNMarqueeFadeTextView extends AppCompatTextView {
    private final List<CharSequence> contents = new ArrayList<>();
    /**
     * Main looper, so the delayed fade and setText run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Milliseconds an entry stays fully visible; with 500 ms per fade half, one cycle takes about
     * 5000 + 500 + 500 = 6000 ms.
     */
    private long displayDuration = 5000L;
    private long fadeDuration = 500L;
    private AnimatorSet animatorSet;
    private ObjectAnimator fadeOut;
    private ObjectAnimator fadeIn;
    /**
     * Already points past the visible entry while waiting, since showNext advances it modulo the
     * list size.
     */
    private int currentIndex;

    public BNMarqueeFadeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyDefaultStyle();
    }

    private void applyDefaultStyle() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        setGravity(Gravity.LEFT);
        setHorizontallyScrolling(true);
        float density = getResources().getDisplayMetrics().density;
    }

    private void runFade() {
        startFadeAnimations();
    }

    /**
     * Fresh animators each cycle overwrite the fields, so cancelAnimations acts on the latest
     * ones.
     */
    private synchronized void startFadeAnimations() {
        fadeOut = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        if (fadeOut != null) {
            fadeOut.setDuration(fadeDuration);
        }
        if (fadeOut != null) {
            fadeOut.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // Swap the text while the view is fully transparent
                    showCurrentText();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                }
            });
        }

        fadeIn = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        if (fadeIn != null) {
            fadeIn.setDuration(fadeDuration);
        }
        if (fadeIn != null) {
            fadeIn.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationEnd(@NonNull Animator animation) {
                    // Fade-in end re-enters showNext, which schedules the next cycle.
                    advance();
                }

                @Override
                public void onAnimationCancel(@NonNull Animator animation) {
                }

                @Override
                public void onAnimationRepeat(@NonNull Animator animation) {
                }
            });
        }

        animatorSet = new AnimatorSet();
        if (animatorSet != null) {
            animatorSet.playSequentially(fadeOut, fadeIn);
        }
        if (animatorSet != null) {
            animatorSet.start();
        }
    }

    /**
     * currentIndex was advanced by the previous showNext, so this shows the upcoming entry, not
     * the one that just faded.
     */
    public final void showCurrentText() {
        if (!contents.isEmpty()) {
            setText(contents.get(currentIndex));
        }
    }

    private void advance() {
        showNext();
    }

    /**
     * With three entries, the first call shows entry 0 and sets the index to 1. After the fade,
     * entry 1 is set again here and the index moves to 2, then wraps to (2 + 1) % 3 = 0.
     */
    private void showNext() {
        if (!contents.isEmpty()) {
            setText(contents.get(currentIndex));
            // An empty entry ends the loop: no next fade is scheduled until setMarqueeData runs
            // again.
            if (TextUtils.isEmpty(getText())) {
                return;
            }
            int size = contents.size();
            currentIndex = (currentIndex + 1) % size;

            // Schedule the next fade cycle after the display time
            handler.postDelayed(
                    () -> runFade(),
                    displayDuration
            );
        }
    }

    /**
     * Listeners go first because cancel delivers onAnimationEnd to running animators, which would
     * otherwise call advance and schedule another cycle.
     */
    public final void cancelAnimations() {
        if (animatorSet != null) {
            animatorSet.removeAllListeners();
        }
        if (fadeIn != null) {
            fadeIn.removeAllListeners();
        }
        if (fadeOut != null) {
            fadeOut.removeAllListeners();
        }
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        if (fadeIn != null) {
            fadeIn.cancel();
        }
        if (fadeOut != null) {
            fadeOut.cancel();
        }
        fadeIn = null;
        fadeOut = null;
        animatorSet = null;
    }

    public void reset() {
        handler.removeCallbacksAndMessages(null);
        cancelAnimations();
        clearAnimation();
    }

    public final void setMarqueeData(@NonNull List<? extends CharSequence> contents) {
        // An empty list is ignored, leaving any running cycle in place.
        if (contents.isEmpty()) return;
        reset();
        this.contents.clear();
        this.contents.addAll(contents);
        currentIndex = 0;
        showNext();
    }

    /**
     * Keeps the current text and index; only setMarqueeData restarts the cycle.
     */
    public final void stop() {
        handler.removeCallbacksAndMessages(null);
        reset();
    }

    public final AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public final ObjectAnimator getFadeIn() {
        return fadeIn;
    }

    public final ObjectAnimator getFadeOut() {
        return fadeOut;
    }

    public final void setAnimatorSet(AnimatorSet animatorSet) {
        this.animatorSet = animatorSet;
    }

    public final void setFadeIn(ObjectAnimator fadeIn) {
        this.fadeIn = fadeIn;
    }

    public final void setFadeOut(ObjectAnimator fadeOut) {
        this.fadeOut = fadeOut;
    }
}
