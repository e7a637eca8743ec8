package unnamed;

import android.view.ViewGroup;

import androidx.transition.Transition;

/**
 * Subclasses fill CapturedValues for the start and end states, and animateTransition builds on
 * both.
 */
public abstract class TransitionAnimator {
    public abstract long animateTransition(ViewGroup parent, Transition transition, CapturedValues startVal, CapturedValues endVal);

    public abstract void captureValues(CapturedValues holder);

    public abstract String[] getTransitionProperties();
}
