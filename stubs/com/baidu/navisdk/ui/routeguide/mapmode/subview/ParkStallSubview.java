// Stand-in for the Baidu navigation SDK's com.baidu.navisdk.ui.routeguide.mapmode.subview.ParkStallSubview (not
// served): a dialog of the guidance screen as a builder (title, texts, buttons, auto-hide); show() puts it up in
// the route-guide control (under its id) and reports whether it is up.
package com.baidu.navisdk.ui.routeguide.mapmode.subview;

import com.baidu.navisdk.ui.routeguide.control.RouteGuideControl;

public class ParkStallSubview {
    /** What the dialog tells about its buttons (either form of the callbacks). */
    public interface RGAlertDialogListener {
        default void onConfirm() {
        }

        default void onCancel() {
        }

        default void onDismiss() {
        }

        default void onConfirmClick() {
            onConfirm();
        }

        default void onCancelClick() {
            onCancel();
        }

        default void onAutoHide() {
            onDismiss();
        }
    }

    private final int id;
    private String title;
    private String subTitle;
    private String confirmText;
    private String cancelText;
    private int priority;
    private int autoHideTime;
    private boolean shown;
    private RGAlertDialogListener alertListener;
    private RGSubviewDialog.Listener listener;
    private Runnable onClose;

    public ParkStallSubview() {
        this(0);
    }

    public ParkStallSubview(int id) {
        this.id = id;
    }

    public ParkStallSubview setPriority(int priority) { this.priority = priority; return this; }
    public ParkStallSubview setAutoHideTime(int ms) { this.autoHideTime = ms; return this; }
    public ParkStallSubview setCancelable(boolean cancelable) { return this; }
    public ParkStallSubview setTitle(String title) { this.title = title; return this; }
    public ParkStallSubview setSubTitle(String subTitle) { this.subTitle = subTitle; return this; }
    public ParkStallSubview setCloseVisible(boolean visible) { return this; }
    public ParkStallSubview setConfirmVisible(boolean visible) { return this; }
    public ParkStallSubview setCancelVisible(boolean visible) { return this; }
    public ParkStallSubview setConfirmText(String text) { this.confirmText = text; return this; }
    public ParkStallSubview setCancelText(String text) { this.cancelText = text; return this; }
    public ParkStallSubview setSingleButton(boolean single) { return this; }
    public ParkStallSubview setShowType(int type) { return this; }
    public ParkStallSubview setVoiceEnabled(boolean enabled) { return this; }
    public ParkStallSubview setAlertListener(RGAlertDialogListener l) { this.alertListener = l; return this; }
    public ParkStallSubview setListener(RGSubviewDialog.Listener l) { this.listener = l; return this; }

    public ParkStallSubview setOnCloseClickListener(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }

    public boolean show() {
        shown = true;
        RouteGuideControl.getInstance().showView(id);
        if (listener != null) listener.onShowDefault();
        return true;
    }

    public void dismiss() {
        shown = false;
        RouteGuideControl.getInstance().hideView(id);
        if (alertListener != null) alertListener.onDismiss();
    }

    public boolean isShown() { return shown; }
    public String getTitle() { return title; }
    public String getSubTitle() { return subTitle; }
}
