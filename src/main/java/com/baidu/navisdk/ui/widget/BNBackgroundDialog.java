/*
 * A dialog with an optional icon, a title, a message, up to two bottom buttons and a close button,
 * built from one inflated layout. The constructor inflates and looks up every child view, so the
 * setters can change text and visibility before the dialog is shown. onCreate attaches the
 * inflated tree as the content, and onStart re-derives which regions are visible from the text the
 * views hold at that moment. Button clicks go through onClick, which calls the stored listener and
 * then dismisses. The nested Builder records settings and replays them onto a new dialog in
 * create().
 */
package com.baidu.navisdk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.navisdk.api.common.imageloader.BNImageLoader;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.LogModule;

public final class BNBackgroundDialog extends Dialog implements View.OnClickListener {

  private static final String TAG = "BNBackgroundDialog";

  /**
   * Root of the inflated layout; every other view field below is looked up inside it and stays
   * null if inflation returned null.
   */
  private View mRootView;
  private ImageView mIcon;
  private View mContentView;
  private TextView mTitle;
  private TextView mMessage;
  private View mButtonCollection;
  private TextView mPositiveBtn;
  private TextView mNegativeBtn;
  private View mBtnGap;
  private View mCloseBtn;

  /**
   * Listeners are only stored here; onClick calls them, and they stay inert until the matching
   * button has been routed to this dialog as its click listener.
   */
  private DialogInterface.OnClickListener mPositiveButtonListener;
  private DialogInterface.OnClickListener mNegativeButtonListener;
  private DialogInterface.OnClickListener mCloseButtonListener;

  /**
   * The views are inflated here rather than in onCreate so that Builder.create() can call the
   * setters on a dialog that has not been shown yet.
   */
  public BNBackgroundDialog(@NonNull Context context, int themeResId) {
    super(context, themeResId);
    initView();
  }

  /**
   * Each lookup is skipped when inflation returns null, so all setters later treat a null view as
   * "nothing to update" instead of failing.
   */
  private void initView() {
    mRootView = UiUtils.inflate(getContext(), R.layout.nsdk_layout_background_dialog, null);
    if (mRootView != null) {
      mIcon = mRootView.findViewById(R.id.icon);
      mContentView = mRootView.findViewById(R.id.content);
      mTitle = mRootView.findViewById(R.id.title);
      mMessage = mRootView.findViewById(R.id.message);
      mButtonCollection = mRootView.findViewById(R.id.button_collection);
      mPositiveBtn = mRootView.findViewById(R.id.positive_btn);
      mNegativeBtn = mRootView.findViewById(R.id.negative_btn);
      mBtnGap = mRootView.findViewById(R.id.btn_gap);
      mCloseBtn = mRootView.findViewById(R.id.close_btn);
    }
    if (mTitle != null) {
      TextPaint paint = mTitle.getPaint();
      if (paint != null) {
        paint.setFakeBoldText(true);//设置标题,此处为一直设置标题为粗体
      }
    }
  }

  /**
   * The close button reports BUTTON_NEGATIVE, the same code as the negative button; a listener
   * shared by both cannot tell them apart by the which argument.
   */
  @Override
  public void onClick(View v) {
    int id = v.getId();
    if (id == R.id.positive_btn) {
      if (mPositiveButtonListener != null) {
        // The listener runs before dismiss(), so it can still read the dialog's state while the
        // dialog is showing.
        mPositiveButtonListener.onClick(this, DialogInterface.BUTTON_POSITIVE);
      }
      dismiss();
    } else if (id == R.id.negative_btn) {
      if (mNegativeButtonListener != null) {
        mNegativeButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
      }
      dismiss();
    } else if (id == R.id.close_btn) {
      if (mCloseButtonListener != null) {
        mCloseButtonListener.onClick(this, DialogInterface.BUTTON_NEGATIVE);
      }
      dismiss();
    } else {
      // Taps on views that are not one of the three buttons are only logged; the dialog stays
      // open.
      if (LogModule.CRUISE.isEnabled()) {
        LogModule.CRUISE.print(TAG, "other click event.");
      }
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // If inflation failed, no content view is set and the dialog shows the theme's empty window.
    if (this.mRootView != null) {
      setContentView(this.mRootView, new ViewGroup.LayoutParams(
          ViewGroup.LayoutParams.MATCH_PARENT,
          ViewGroup.LayoutParams.MATCH_PARENT));
    }
  }

  /**
   * Visibility is recomputed from the text the views currently hold, not from what the setters
   * were passed. For example, a title of "Tip" with an empty message shows the content area and
   * the title and hides the message.
   */
  @Override
  public void onStart() {
    super.onStart();
    // A null view or null text becomes "" so that TextUtils.isEmpty and the log line both handle
    // it the same way.
    CharSequence title = mTitle != null ? mTitle.getText() : null;
    if (title == null) {
      title = "";
    }
    CharSequence message = mMessage != null ? mMessage.getText() : null;
    if (message == null) {
      message = "";
    }
    if (LogModule.CRUISE.isEnabled()) {
      LogModule.CRUISE.print(TAG, "called onStart, title = " + title +
          ", message = " + message + ".");
    }
    if (TextUtils.isEmpty(title) && TextUtils.isEmpty(message)) {
      // title + message 为空，将 content 区域整体隐藏
      if (mContentView != null) {
        mContentView.setVisibility(View.GONE);
      }
    } else {
      if (mContentView != null) {
        mContentView.setVisibility(View.VISIBLE);
      }
    }
    // title 为空，将 title 区域整体隐藏
    if (mTitle != null) {
      mTitle.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
    }
    // message 为空，将 message 区域整体隐藏
    if (mMessage != null) {
      mMessage.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
    }

    // Button texts are read the same way, to choose among three layouts for the bottom row.
    CharSequence positiveBtnText = mPositiveBtn != null ? mPositiveBtn.getText() : null;
    if (positiveBtnText == null) {
      positiveBtnText = "";
    }
    CharSequence negativeBtnText = mNegativeBtn != null ? mNegativeBtn.getText() : null;
    if (negativeBtnText == null) {
      negativeBtnText = "";
    }
    if (LogModule.CRUISE.isEnabled()) {
      LogModule.CRUISE.print(TAG, "called onStart, positiveBtnText = " + positiveBtnText +
          ", negativeBtnText = " + negativeBtnText + ".");
    }
    // 底部 Button 为空，将 Button 区域整体隐藏
    if (TextUtils.isEmpty(positiveBtnText) && TextUtils.isEmpty(negativeBtnText)) {
      if (mButtonCollection != null) {
        mButtonCollection.setVisibility(View.GONE);
      }
    } else if (!TextUtils.isEmpty(positiveBtnText) && !TextUtils.isEmpty(negativeBtnText)) {
      // Both buttons have text, so the gap between them is shown to separate them.
      if (mButtonCollection != null) {
        mButtonCollection.setVisibility(View.VISIBLE);
      }
      if (mBtnGap != null) {
        mBtnGap.setVisibility(View.VISIBLE);
      }
    } else {
      // Exactly one button has text, for example positive "OK" with no negative text; the row is
      // shown but the gap is hidden so the single button is not offset.
      if (mButtonCollection != null) {
        mButtonCollection.setVisibility(View.VISIBLE);
      }
      if (mBtnGap != null) {
        mBtnGap.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The click listener is attached only when the button is made visible, so a close button that
   * was never enabled does not reach onClick.
   */
  public final void setCloseButtonVisibility(boolean visibility) {
    if (visibility) {
      if (mCloseBtn != null) {
        mCloseBtn.setVisibility(View.VISIBLE);
      }
      if (mCloseBtn != null) {
        mCloseBtn.setOnClickListener(this);
      }
    } else {
      if (mCloseBtn != null) {
        mCloseBtn.setVisibility(View.GONE);
      }
    }
  }

  /**
   * A null drawable hides the icon view without clearing its previous image.
   */
  public final void setIcon(@Nullable final Drawable icon) {
    if (icon != null) {
      if (mIcon != null) {
        mIcon.setImageDrawable(icon);
      }
      if (mIcon != null) {
        mIcon.setVisibility(View.VISIBLE);
      }
    } else {
      if (mIcon != null) {
        mIcon.setVisibility(View.GONE);
      }
    }
  }

  /**
   * An empty or null message only hides the view and leaves its old text in place; onStart later
   * reads that text again.
   */
  public final void setMessage(@Nullable final CharSequence message) {
    if (!TextUtils.isEmpty(message)) {
      if (mMessage != null) {
        mMessage.setVisibility(View.VISIBLE);
      }
      if (mMessage != null) {
        mMessage.setText(message);
      }
    } else {
      if (mMessage != null) {
        mMessage.setVisibility(View.GONE);
      }
    }
  }

  public final void setMessageGravity(final int gravity) {
    if (mMessage != null) {
      mMessage.setGravity(gravity);
    }
  }

  /**
   * Size is in dp, taken as a whole number.
   */
  public final void setMessageSize(final int size) {
    if (mMessage != null) {
      mMessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
  }

  public final void setNegativeButtonListener(
      @Nullable final DialogInterface.OnClickListener negativeButtonListener) {
    mNegativeButtonListener = negativeButtonListener;
  }

  /**
   * As with the positive button, an empty or null text hides the button and does not attach this
   * dialog as its click listener.
   */
  public final void setNegativeButtonText(@Nullable final CharSequence text) {
    if (!TextUtils.isEmpty(text)) {
      if (mNegativeBtn != null) {
        mNegativeBtn.setVisibility(View.VISIBLE);
      }
      if (mNegativeBtn != null) {
        mNegativeBtn.setText(text);
      }
      if (mNegativeBtn != null) {
        mNegativeBtn.setOnClickListener(this);
      }
    } else {
      if (mNegativeBtn != null) {
        mNegativeBtn.setVisibility(View.GONE);
      }
    }
  }

  public final void setPositiveButtonListener(
      @Nullable final DialogInterface.OnClickListener positiveButtonListener) {
    mPositiveButtonListener = positiveButtonListener;
  }

  /**
   * Visibility, text and click routing are set together; this is the only place the positive
   * button is wired to onClick.
   */
  public final void setPositiveButtonText(@Nullable final CharSequence text) {
    if (!TextUtils.isEmpty(text)) {
      if (mPositiveBtn != null) {
        mPositiveBtn.setVisibility(View.VISIBLE);
      }
      if (mPositiveBtn != null) {
        mPositiveBtn.setText(text);
      }
      if (mPositiveBtn != null) {
        mPositiveBtn.setOnClickListener(this);
      }
    } else {
      if (mPositiveBtn != null) {
        mPositiveBtn.setVisibility(View.GONE);
      }
    }
  }

  /**
   * Resolves the string resource through the dialog's context and then applies the same empty
   * check as the CharSequence overload.
   */
  @Override
  public void setTitle(int titleId) {
    this.setTitle(getContext().getString(titleId));
  }

  @Override
  public void setTitle(@Nullable final CharSequence title) {
    if (!TextUtils.isEmpty(title)) {
      if (mTitle != null) {
        mTitle.setVisibility(View.VISIBLE);
      }
      if (mTitle != null) {
        mTitle.setText(title);
      }
    } else {
      if (mTitle != null) {
        mTitle.setVisibility(View.GONE);
      }
    }
  }

  public final void setTitleSize(final int size) {
    if (mTitle != null) {
      mTitle.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }
  }

  /**
   * The drawable is loaded only for a non-zero id and when the context has resources; otherwise
   * the icon is hidden.
   */
  public final void setIcon(int iconId) {
    // resource id 0 means no icon was set
    Drawable icon = iconId != 0 && getContext().getResources() != null ?
        getContext().getResources().getDrawable(iconId) : null;
    if (icon != null) {
      if (mIcon != null) {
        mIcon.setImageDrawable(icon);
      }
      if (mIcon != null) {
        mIcon.setVisibility(View.VISIBLE);
      }
    } else {
      if (mIcon != null) {
        mIcon.setVisibility(View.GONE);
      }
    }
  }

  /**
   * The image loads asynchronously through BNImageLoader, but the view is made visible at once,
   * before the image arrives.
   */
  public final void setIcon(@Nullable final String iconUrl){
    if (iconUrl != null && !TextUtils.isEmpty(iconUrl)) {
      if (mIcon != null) {
        BNImageLoader.with(mIcon.getContext())
            .load(iconUrl)
            .into(mIcon);
      }
      if (mIcon != null) {
        mIcon.setVisibility(View.VISIBLE);
      }
    } else {
      if (mIcon != null) {
        mIcon.setVisibility(View.GONE);
      }
    }
  }
  /**
   * Called by onClick when the close button is tapped; null clears it.
   */
  public final void setCloseListener(
      @Nullable final DialogInterface.OnClickListener closeListener) {
    mCloseButtonListener = closeListener;
  }



  /**
   * Collects dialog settings without touching any views; nothing is built until create(), and each
   * call to create() builds a new dialog.
   */
  public static final class Builder {

    private final Context mContext;
    private final int mTheme;

    /**
     * Three icon sources; create() uses only one of them, in the order drawable, then URL, then
     * resource id.
     */
    private Drawable mIcon;
    private int mIconId;
    private String mIconUrl;
    private CharSequence mTitle;
    private CharSequence mMessage;
    private CharSequence mPositiveButtonText;
    private DialogInterface.OnClickListener mPositiveButtonListener;
    private CharSequence mNegativeButtonText;
    private DialogInterface.OnClickListener mNegativeButtonListener;
    private boolean mCloseBtnVisibility;
    private DialogInterface.OnClickListener mOnCloseListener;
    private OnShowListener mOnShowListener;
    private OnDismissListener mOnDismissListener;
    private OnCancelListener mOnCancelListener;
    /**
     * Gravity.CENTER doubles as "not set", so create() leaves the layout's own message gravity in
     * place when this value is unchanged.
     */
    private int mMessageGravity = Gravity.CENTER;

    /**
     * Defaults to true, matching Dialog's default, so back-press and outside-touch cancel unless
     * this is turned off.
     */
    private boolean mCancelable = true;

    /**
     * Zero means "keep the layout's size"; create() only applies positive values.
     */
    private int mTitleSize;
    private int mMessageSize;

    /**
     * Uses the library's own BNBackgroundDialog style as the theme.
     */
    public Builder(final @NonNull Context context) {
      this.mContext = context;
      this.mTheme = R.style.BNBackgroundDialog;
    }

    public Builder(final @NonNull Context context, int theme) {
      this.mContext = context;
      this.mTheme = theme;
    }

    /**
     * Applies the settings in a fixed order and calls every text setter even with null, so unset
     * regions are hidden explicitly.
     */
    @NonNull
    public BNBackgroundDialog create() {
      BNBackgroundDialog dialog = new BNBackgroundDialog(mContext, mTheme);
      // A non-null URL wins over a resource id even when it is empty, and then the icon is hidden;
      // with nothing set, mIconId is 0 and setIcon(0) hides the icon.
      if (mIcon != null) {
        dialog.setIcon(mIcon);
      } else if (mIconUrl != null) {
        dialog.setIcon(mIconUrl);
      } else {
        dialog.setIcon(mIconId);
      }
      // For example, setTitle("Tip", 18) stores 18, which is applied here in dp; setTitle("Tip")
      // leaves 0 and the layout's size is kept.
      if (mTitleSize > 0) {
        dialog.setTitleSize(mTitleSize);
      }
      if (mMessageSize > 0) {
        dialog.setMessageSize(mMessageSize);
      }
      if (mMessageGravity != Gravity.CENTER) {
        dialog.setMessageGravity(mMessageGravity);
      }
      // Null or empty text hides the title view; onStart then settles the content area from the
      // text left in the views.
      dialog.setTitle(mTitle);
      dialog.setMessage(mMessage);
      dialog.setPositiveButtonText(mPositiveButtonText);
      dialog.setPositiveButtonListener(mPositiveButtonListener);
      dialog.setNegativeButtonText(mNegativeButtonText);
      dialog.setNegativeButtonListener(mNegativeButtonListener);
      // Passing false hides the close button, and it is never wired to onClick.
      dialog.setCloseButtonVisibility(mCloseBtnVisibility);
      dialog.setCloseListener(mOnCloseListener);
      dialog.setOnShowListener(mOnShowListener);
      dialog.setOnDismissListener(mOnDismissListener);
      dialog.setOnCancelListener(mOnCancelListener);
      // Applied last, after the listeners, and it affects only cancellation, not the buttons,
      // which always dismiss.
      dialog.setCancelable(mCancelable);
      return dialog;
    }

    @NonNull
    public Builder setCancelable(boolean cancelable){
      this.mCancelable = cancelable;
      return this;
    }

    @NonNull
    public Builder setCloseButtonVisibility(boolean visibility) {
      this.mCloseBtnVisibility = visibility;
      return this;
    }

    @NonNull
    public Builder setIcon(int iconId) {
      this.mIconId = iconId;
      return this;
    }

    @NonNull
    public Builder setIcon(@Nullable Drawable icon) {
      this.mIcon = icon;
      return this;
    }

    @NonNull
    public Builder setIcon(@Nullable String iconUrl){
      this.mIconUrl = iconUrl;
      return this;
    }

    @NonNull
    public Builder setTitle(int titleId) {
      // Uses getText rather than getString, so styled text in the resource is kept.
      this.mTitle = mContext.getText(titleId);
      return this;
    }


    @NonNull
    public Builder setTitle(int titleId, int textSize) {
      this.mTitle = mContext.getText(titleId);
      this.mTitleSize = textSize;
      return this;
    }

    @NonNull
    public Builder setTitle(@Nullable final CharSequence title) {
      this.mTitle = title;
      return this;
    }

    @NonNull
    public Builder setTitle(@Nullable final CharSequence title, int textSize) {
      this.mTitle = title;
      this.mTitleSize = textSize;
      return this;
    }

    @NonNull
    public Builder setMessage(int messageId) {
      this.mMessage = mContext.getText(messageId);
      return this;
    }

    @NonNull
    public Builder setMessage(int messageId,
                              int textSize) {
      this.mMessage = mContext.getText(messageId);
      this.mMessageSize = textSize;
      return this;
    }

    /**
     * Sets text, size and gravity together; a gravity of Gravity.CENTER is not applied by
     * create().
     */
    @NonNull
    public Builder setMessage(int messageId, int textSize, int gravity) {
      this.mMessage = mContext.getText(messageId);
      this.mMessageSize = textSize;
      this.mMessageGravity = gravity;
      return this;
    }

    @NonNull
    public Builder setMessage(@Nullable final CharSequence message) {
      this.mMessage = message;
      return this;
    }

    @NonNull
    public Builder setMessage(@Nullable final CharSequence message,
                              int textSize) {
      this.mMessage = message;
      this.mMessageSize = textSize;
      return this;
    }

    @NonNull
    public Builder setMessage(@Nullable final CharSequence message,
                              int textSize, int gravity) {
      this.mMessage = message;
      this.mMessageSize = textSize;
      this.mMessageGravity = gravity;
      return this;
    }

    @NonNull
    public Builder setNegativeButton(int textId,
                                     @Nullable final DialogInterface.OnClickListener listener) {
      this.mNegativeButtonText = mContext.getText(textId);
      this.mNegativeButtonListener = listener;
      return this;
    }

    /**
     * This overload takes a String while setPositiveButton takes a CharSequence, so styled text
     * can only be passed to the negative button through a resource id.
     */
    @NonNull
    public Builder setNegativeButton(@Nullable final String text,
                                     @Nullable final DialogInterface.OnClickListener listener) {
      this.mNegativeButtonText = text;
      this.mNegativeButtonListener = listener;
      return this;
    }

    @NonNull
    public Builder setPositiveButton(int textId,
                                     @Nullable final DialogInterface.OnClickListener listener) {
      this.mPositiveButtonText = mContext.getText(textId);
      this.mPositiveButtonListener = listener;
      return this;
    }

    @NonNull
    public Builder setPositiveButton(@Nullable final CharSequence text,
                                     @Nullable final DialogInterface.OnClickListener listener) {
      this.mPositiveButtonText = text;
      this.mPositiveButtonListener = listener;
      return this;
    }

    @NonNull
    public Builder setOnCancelListener(@Nullable final OnCancelListener listener) {
      this.mOnCancelListener = listener;
      return this;
    }

    /**
     * The close listener receives BUTTON_NEGATIVE as its which argument when the close button is
     * tapped.
     */
    @NonNull
    public Builder setOnCloseListener(@Nullable final DialogInterface.OnClickListener listener) {
      this.mOnCloseListener = listener;
      return this;
    }

    @NonNull
    public Builder setOnDismissListener(@Nullable final OnDismissListener listener) {
      this.mOnDismissListener = listener;
      return this;
    }

    @NonNull
    public Builder setOnShowListener(@Nullable final OnShowListener listener) {
      this.mOnShowListener = listener;
      return this;
    }
  }
}
