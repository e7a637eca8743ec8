/*
 * Implements a five-star rating with an optional text comment, submitted in two phases. submit()
 * locks the stars and the input field and passes the rating and trimmed text to the listener. The
 * caller then ends that submission with completeSubmit(), which plays the thank-you animation, or
 * with cancelSubmit(), which unlocks input again. The completed and submitting flags block star
 * changes and repeated calls in between. reset() restores the initial state.
 */
package com.melvavio.nbport.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * 导航完成后的五星评分与文字反馈控件。
 */
public class NavigationRatingFeedbackView extends LinearLayout {

    public interface OnFeedbackSubmitListener {
        void onFeedbackSubmit(int rating, String feedback);
    }

    /**
     * Index i holds the star worth i + 1 points.
     */
    public final TextView[] starViews = new TextView[5];

    public TextView promptView;
    public View starsView;
    public View thanksView;
    public EditText feedbackInput;

    /**
     * 0 means no star is chosen; otherwise the value is 1 to 5.
     */
    public int rating;
    public boolean completed;
    public boolean submitting;
    public OnFeedbackSubmitListener feedbackSubmitListener;

    public NavigationRatingFeedbackView(Context context) {
        this(context, null);
    }

    public NavigationRatingFeedbackView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NavigationRatingFeedbackView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        // The layout is inflated into this view itself, so the findViewById calls in bindViews can
        // find its children.
        LayoutInflater.from(context).inflate(R.layout.view_navigation_rating_feedback, this, true);
        bindViews();
        // reset must run after bindViews because it dereferences every bound view.
        reset();
    }

    public void setPromptText(CharSequence promptText) {
        promptView.setText(promptText);
    }

    public void setOnFeedbackSubmitListener(OnFeedbackSubmitListener listener) {
        this.feedbackSubmitListener = listener;
    }

    public int getRating() {
        return rating;
    }

    public String getFeedback() {
        return feedbackInput.getText().toString().trim();
    }

    public boolean isCompleted() {
        return completed;
    }

    /**
     * Returns true when already completed or in flight, so repeated taps are absorbed, and false
     * only when no star has been chosen. With no listener the view still enters the submitting
     * state and stays locked until completeSubmit or cancelSubmit is called.
     */
    public boolean submit() {
        if (completed || submitting) {
            return true;
        }
        if (rating == 0) {
            return false;
        }

        submitting = true;
        setInputEnabled(false);
        if (feedbackSubmitListener != null) {
            feedbackSubmitListener.onFeedbackSubmit(rating, getFeedback());
        }
        return true;
    }

    /**
     * Has an effect only while a submission is pending; once completed, the view stays completed
     * until reset.
     */
    public void completeSubmit() {
        if (!submitting || completed) {
            return;
        }
        submitting = false;
        completed = true;
        showThanks();
    }

    /**
     * Unlocks input only for a pending submission. The chosen rating and the typed text are kept.
     */
    public void cancelSubmit() {
        if (!submitting || completed) {
            return;
        }
        submitting = false;
        setInputEnabled(true);
    }

    public void reset() {
        rating = 0;
        completed = false;
        submitting = false;
        // Cancelling also runs the prompt fade's end listener, which hides the prompt, so the
        // prompt's visibility is restored only after this call.
        cancelAnimations();
        promptView.setAlpha(1f);
        promptView.setVisibility(VISIBLE);
        starsView.setAlpha(1f);
        starsView.setTranslationX(0);
        starsView.setScaleX(1f);
        starsView.setScaleY(1f);
        starsView.setVisibility(VISIBLE);
        thanksView.setAlpha(1f);
        thanksView.setTranslationX(0);
        thanksView.setVisibility(GONE);
        feedbackInput.setEnabled(true);
        feedbackInput.setText("");
        for (TextView starView : starViews) {
            starView.setClickable(true);
            starView.setFocusable(true);
        }
        // With rating 0, every star is drawn grey and unselected.
        updateStars(rating);
    }

    public final void bindViews() {
        promptView = findViewById(R.id.tv_navigation_rating_prompt);
        starsView = findViewById(R.id.navigation_rating_stars);
        thanksView = findViewById(R.id.navigation_rating_thanks);
        feedbackInput = findViewById(R.id.et_navigation_feedback);
        starViews[0] = findViewById(R.id.navigation_star_1);
        starViews[1] = findViewById(R.id.navigation_star_2);
        starViews[2] = findViewById(R.id.navigation_star_3);
        starViews[3] = findViewById(R.id.navigation_star_4);
        starViews[4] = findViewById(R.id.navigation_star_5);

        for (int i = 0; i < starViews.length; i++) {
            // A copy is made per iteration for the lambda: the star at index 0 reports value 1.
            final int value = i + 1;
            starViews[i].setOnClickListener(view -> onStarClicked(value, view));
        }
    }

    private void onStarClicked(int value, View view) {
        selectRating(value);
    }

    /**
     * Ignored after completion or during a submission, on top of the click lock set by
     * setInputEnabled.
     */
    public final void selectRating(int value) {
        if (completed || submitting) {
            return;
        }
        rating = value;
        updateStars(rating);
    }

    public final void updateStars(int selectedRating) {
        for (int i = 0; i < starViews.length; i++) {
            // For example, with selectedRating 3, indices 0 to 2 turn gold and are marked
            // selected, while indices 3 and 4 stay grey.
            boolean selected = i < selectedRating;
            TextView starView = starViews[i];
            starView.setTextColor(Color.parseColor(selected ? "#FDB022" : "#D0D5DD"));
            starView.setContentDescription((i + 1) + "星" + (selected ? "，已选中" : ""));
            starView.setSelected(selected);
        }
    }

    private void setInputEnabled(boolean enabled) {
        for (TextView starView : starViews) {
            starView.setClickable(enabled);
            starView.setFocusable(enabled);
        }
        feedbackInput.setEnabled(enabled);
        if (!enabled) {
            // Focus is cleared and the keyboard is hidden so typing stops once the submission is
            // locked.
            feedbackInput.clearFocus();
            hideKeyboard();
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    public final void showThanks() {
        // Any running animations are stopped first, so each call starts from the views' current
        // values.
        cancelAnimations();
        promptView.animate()
                .alpha(0f)
                .setDuration(180)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        promptView.setVisibility(GONE);
                    }
                })
                .start();

        // The stars slide 72 dp to the left and shrink to 68% to make room. The null listener
        // clears any end listener left on this view's animator.
        starsView.animate()
                .translationX(-dpToPx(72))
                .scaleX(0.68f)
                .scaleY(0.68f)
                .setDuration(320)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null)
                .start();

        // The thank-you view starts transparent and 24 dp to the right, then fades and slides into
        // place 90 ms after the other animations begin.
        thanksView.setAlpha(0f);
        thanksView.setTranslationX(dpToPx(24));
        thanksView.setVisibility(VISIBLE);
        thanksView.animate()
                .alpha(1f)
                .translationX(0)
                .setStartDelay(90)
                .setDuration(260)
                .setInterpolator(new DecelerateInterpolator())
                .setListener(null)
                .start();
    }

    public final void cancelAnimations() {
        // The null checks let this run even before bindViews has assigned the views.
        if (promptView != null) {
            promptView.animate().cancel();
        }
        if (starsView != null) {
            starsView.animate().cancel();
        }
        if (thanksView != null) {
            thanksView.animate().cancel();
        }
    }

    /**
     * Rounds to the nearest pixel. For example, 24 dp at density 1.33 gives 31.92 + 0.5, which
     * truncates to 32.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    @Override
    public void onDetachedFromWindow() {
        // Animations are stopped before detaching so they do not keep running on a view that is no
        // longer shown.
        cancelAnimations();
        super.onDetachedFromWindow();
    }
}
