/*
 * Drives an end icon of a text input layout that clears the text when clicked and is shown only
 * while the field, or the view d, has focus and the field holds text. s() builds the animators:
 * showing plays a scale from 0.8 to 1 together with a fade-in, hiding plays a fade-out, and b.Z is
 * set true when showing starts and false when hiding ends. Focus changes, text edits through a(),
 * q() and the posted call from u() all funnel into animateEndIcon, while n() sets the initial
 * visibility without animation. a() acts only when b.w() is null and q() only when it is not.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate extends EndIconDelegate {
    /**
     * Set by n(); while null, clicks do nothing and isEditTextActive returns false.
     */
    public EditText editText;
    public final View.OnClickListener clickListener;
    public final View.OnFocusChangeListener focusListener;
    /**
     * Both durations read MOTION_DURATION_SHORT, with different final arguments of 100 and 150.
     */
    public final int fadeInDuration;
    public final int fadeOutDuration;
    public final TimeInterpolator fadeInInterpolator;
    public final TimeInterpolator fadeOutInterpolator;
    /**
     * animatorSet shows the icon and fadeOutAnimator hides it; both are null until s() runs, and
     * animateEndIcon needs them.
     */
    public AnimatorSet animatorSet;
    public ValueAnimator fadeOutAnimator;

    public PasswordToggleEndIconDelegate(final com.google.android.material.textfield.a textInputLayout) {
        super(textInputLayout);
        this.clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onClearClick(view);
            }
        };
        this.focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean z) {
                PasswordToggleEndIconDelegate.this.onFocusChange(view, z);
            }
        };
        this.fadeInDuration = MotionUtils.resolveThemeDuration(
                textInputLayout.getContext(),
                MotionAttrs.MOTION_DURATION_SHORT,
                100);
        this.fadeOutDuration = MotionUtils.resolveThemeDuration(
                textInputLayout.getContext(),
                MotionAttrs.MOTION_DURATION_SHORT,
                150);
        this.fadeInInterpolator = MotionUtils.resolveThemeInterpolator(
                textInputLayout.getContext(),
                MotionAttrs.MOTION_EASING_LINEAR_IN,
                Interpolators.LINEAR_INTERPOLATOR);
        this.fadeOutInterpolator = MotionUtils.resolveThemeInterpolator(
                textInputLayout.getContext(),
                MotionAttrs.MOTION_EASING_LINEAR_OUT,
                Interpolators.FAST_OUT_SLOW_IN);
    }

    public final void animateEndIcon(boolean z) {
        boolean isEndIconChecked = z;
        // When the host is already in the requested state, jump straight to the end of the animation
        boolean end_icon_checked = b.E() == isEndIconChecked;
        // A show request while the show set is already running does nothing, so repeated focus or
        // text events do not restart it.
        if (z && !animatorSet.isRunning()) {
            fadeOutAnimator.cancel();
            animatorSet.start();
            if (end_icon_checked) {
                animatorSet.end();
                return;
            }
            return;
        }
        // A hide request cancels the show set first so the two never run together.
        if (!z) {
            animatorSet.cancel();
            fadeOutAnimator.start();
            if (end_icon_checked) {
                fadeOutAnimator.end();
            }
        }
    }

    public final ValueAnimator createAlphaAnimator(float... fArr) {
        float[] fArr2 = fArr;
        // Values pass straight through, such as (0, 1) for the fade-in and (1, 0) for the
        // fade-out; both use the fade-in duration and interpolator.
        ValueAnimator duration = ValueAnimator.ofFloat(fArr2);
        duration.setInterpolator(this.fadeInInterpolator);
        duration.setDuration((long) this.fadeInDuration);
        duration.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        applyAlpha(valueAnimator);
                    }
                });
        return duration;
    }

    public final ValueAnimator createScaleAnimator() {
        // Takes fadeOutDuration and fadeOutInterpolator, while both alpha animators take the
        // fade-in pair.
        ValueAnimator duration = ValueAnimator.ofFloat(0.8f, 1.0f);
        duration.setInterpolator(this.fadeOutInterpolator);
        duration.setDuration((long) this.fadeOutDuration);
        duration.addUpdateListener(
                new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        applyScale(valueAnimator);
                    }
                });
        return duration;
    }

    public final boolean isEditTextActive() {
        EditText editText = this.editText;
        // Example: focused with text "ab" gives true; focused but empty, or unfocused with text,
        // gives false.
        return editText != null
                && (editText.hasFocus() || d.hasFocus())
                && this.editText.getText().length() > 0;
    }

    private void onClearClick(View view) {
        EditText editText = this.editText;
        if (editText != null) {
            Editable text = editText.getText();
            if (text != null) {
                text.clear();
            }
            // r() runs whenever an EditText is attached, even if getText returned null.
            r();
        }
    }

    private void onFocusChange(View view, boolean z) {
        // The focus flag is ignored and the state is recomputed, so focus moving between the
        // EditText and d keeps the icon shown.
        animateEndIcon(isEditTextActive());
    }

    public final void setUpAnimators() {
        ValueAnimator createScaleAnimator = createScaleAnimator();
        ValueAnimator createAlphaAnimator = createAlphaAnimator(0.0f, 1.0f);
        this.animatorSet = new AnimatorSet();
        this.animatorSet.playTogether(
                createScaleAnimator,
                createAlphaAnimator);
        this.animatorSet.addListener(
                new AnimatorListenerAdapter() {
                    // Z(true) is set as the show starts, so it holds for the whole animation,
                    // while Z(false) waits until the fade-out has finished.
                    @Override
                    public void onAnimationStart(Animator animator) {
                        PasswordToggleEndIconDelegate.this.b.Z(true);
                    }
                });
        this.fadeOutAnimator = createAlphaAnimator(1.0f, 0.0f);
        this.fadeOutAnimator.addListener(
                new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        PasswordToggleEndIconDelegate.this.b.Z(false);
                    }
                });
    }

    private void applyAlpha(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.d.setAlpha(floatValue);
    }

    private void applyScale(ValueAnimator valueAnimator) {
        float floatValue = ((Float) valueAnimator.getAnimatedValue()).floatValue();
        this.d.setScaleX(floatValue);
        this.d.setScaleY(floatValue);
    }

    @Override
    public void a(Editable editable) {
        if (b.w() != null) {
            return;
        }
        animateEndIcon(isEditTextActive());
    }

    @Override
    public int c() {
        return StringRes.PASSWORD_TOGGLE_DESC;
    }

    @Override
    public int d() {
        return IconRes.PASSWORD_TOGGLE;
    }

    @Override
    public View.OnClickListener f() {
        return this.clickListener;
    }

    /**
     * e() and g() hand out the same listener instance.
     */
    @Override
    public View.OnFocusChangeListener e() {
        return this.focusListener;
    }

    @Override
    public View.OnFocusChangeListener g() {
        return this.focusListener;
    }

    @Override
    public void n(EditText editText) {
        this.editText = editText;
        // Visibility is set directly, without animation, from the current focus and text.
        boolean visible = isEditTextActive();
        this.a.setEndIconVisible(visible);
    }

    @Override
    public void q(boolean z) {
        if (b.w() == null) {
            return;
        }
        animateEndIcon(z);
    }

    @Override
    public void u() {
        EditText editText = this.editText;
        if (editText != null) {
            // Posting defers the show until the EditText's message queue runs it; without an
            // EditText nothing happens.
            editText.post(new Runnable() {
                @Override
                public void run() {
                    showEndIcon();
                }
            });
        }
    }

    private void showEndIcon() {
        animateEndIcon(true);
    }

    @Override
    public void s() {
        this.setUpAnimators();
    }
}
