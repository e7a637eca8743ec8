/*
 * Shows a button on the traffic-light cruise screen that offers to add this feature to the home
 * page, and runs the confirm dialog and the add request. On attach, the button's visibility comes
 * from a cloud switch, whether the entry is already on the home page, and the current scene. A
 * click listener then opens a dialog that is built on first use and reused on later clicks.
 * Confirming asks the account session to add the entry; success hides the button again through the
 * same visibility path. Detach dismisses and drops the dialog and removes the click listener.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.addradarBtn;

import android.os.Looper;
import android.view.View;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.framework.interfaces.AddToHomeCallback;
import com.baidu.navisdk.module.cloudconfig.CloudConfig;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.ui.util.TipTool;
import com.baidu.navisdk.ui.widget.BNBackgroundDialog;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

/**
 * 红绿灯巡航，添加到首页按钮组件
 */
public final class TLCruiseAddRadarBtnComponent extends CruiseComponent<TLCruiseUiContext> {

    /**
     * Set only by initView; every later step checks it for null, so a layout without this id
     * leaves the component inert.
     */
    private View mAddRadarBtn;
    private boolean mShowAddRadarBtnAble = false;
    private boolean mHasAddToHome = false;
    /**
     * Built on the first click and reused afterwards; cleared on detach so the next show builds a
     * fresh one.
     */
    private BNBackgroundDialog mAddRadarBtnDialog;

    public TLCruiseAddRadarBtnComponent(final TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        initAddRadarBtn();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dismiss before dropping the reference so a showing dialog does not outlive the detached
        // component.
        if (mAddRadarBtnDialog != null && mAddRadarBtnDialog.isShowing()) {
            mAddRadarBtnDialog.dismiss();
        }
        mAddRadarBtnDialog = null;
        if (mAddRadarBtn != null) {
            mAddRadarBtn.setOnClickListener(null);
        }
    }

    private int getAddRadarBtnId() {
        return R.id.bnav_ic_add_tl_radar_btn;
    }

    @Override
    public View initView(int resId, View parent) {
        // A null parent yields a null button, which the attach logic then skips.
        mAddRadarBtn = parent != null ? parent.findViewById(getAddRadarBtnId()) : null;
        return mAddRadarBtn;
    }

    private void initAddRadarBtn() {
        initBtnVisibility();
        if (mAddRadarBtn != null) {
            mAddRadarBtn.setOnClickListener(view -> {
                if (LogModule.CRUISE.isEnabled()) {
                    LogModule.CRUISE.e(mTag, "click mAddRadarBtn.");
                }
                showDialog();
            });
        }
    }

    private void initBtnVisibility() {
        mShowAddRadarBtnAble = CloudConfig.getInstance().tlCruiseConfig.showAddRadarBtn;
        // The name string and id here match those passed to addToHome below, so this check sees
        // the same entry the dialog adds.
        mHasAddToHome = AccountSession.hasAddedToHome("\u7ea2\u7eff\u706f\u96f7\u8fbe", 1224);
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.e(mTag, "called initBtnVisibility, mShowAddRadarBtnAble = " + mShowAddRadarBtnAble + ", mHasAddToHome = " + mHasAddToHome);
        }
        //云控开关打开且尚未添加到首页时才展示按钮
        setAddRadarBtnVisibility(mShowAddRadarBtnAble && !mHasAddToHome);
    }

    @Override
    public String getTag() {
        return "TLCruiseAddRadarBtnComponent";
    }

    /**
     * 根据传入条件决定添加雷达按钮的可见性
     *
     * @param show 可见性：true展示按钮，false不展示
     */
    private void setAddRadarBtnVisibility(final boolean show) {
        boolean isValidScene;
        // Example: being in the navi scene after a launch from navigation gives false, as do
        // accompany mode and the navirouteguide_destrecpanel page tag; any other scene gives true.
        if ((mContext.isInNaviScene() && mContext.isLaunchedFromNavi())
                || mContext.isAccompanyMode()
                || "navirouteguide_destrecpanel".equals(mContext.getPageTag())) {
            //这些场景下不展示添加按钮
            isValidScene = false;
        } else {
            isValidScene = true;
        }
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.e(mTag, "called setAddRadarBtnVisibility, visibility = " + show + ", isValidScene = " + isValidScene);
        }
        // The show statistic is logged only when the button will actually become visible.
        if (isValidScene && show) {
            UserOpStatistics.getInstance().addShowOp("51.0.0.1883");
        }
        //在主线程更新按钮可见性
        if (Looper.getMainLooper().getThread() == Thread.currentThread()) {
            applyVisibility(isValidScene, show);
        } else {
            mContext.getActivity().runOnUiThread(() -> applyVisibilityOnUi(isValidScene, show));
        }
    }

    private void applyVisibilityOnUi(boolean isValidScene, boolean show) {
        applyVisibility(isValidScene, show);
    }

    private void applyVisibility(boolean isValidScene, boolean show) {
        // An invalid scene forces GONE whatever show says, so the scene check always overrides the
        // config and home-page state.
        if (isValidScene) {
            if (mAddRadarBtn != null) {
                mAddRadarBtn.setVisibility(show ? View.VISIBLE : View.GONE);
            }
        } else {
            if (mAddRadarBtn != null) {
                mAddRadarBtn.setVisibility(View.GONE);
            }
        }
    }

    private void showDialog() {
        // The icon URL is read on every call but only used when the dialog is first built.
        String dialogImgUrl = CloudConfig.getInstance().tlCruiseConfig.addRadarDialogImgUrl;
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.e(mTag, "called showDialog, dialogImgUrl = " + dialogImgUrl);
        }
        if (mAddRadarBtnDialog == null) {
            mAddRadarBtnDialog = new BNBackgroundDialog.Builder(mContext.getActivity())
                    .setIcon(dialogImgUrl)
                    .setTitle("添加「巡航」至首页")
                    .setMessage("实时探测红绿灯和路况")
                    .setNegativeButton("以后再说", (dialog, which) -> {
                        dialog.dismiss();
                        UserOpStatistics.getInstance().addArgs("51.0.51.1882", "1", "2");
                    })
                    .setPositiveButton("立即添加", (dialog, which) -> {
                        addRadarToHomepage();
                    })
                    .setCloseButtonVisibility(false)
                    .setOnCancelListener(dialog -> UserOpStatistics.getInstance().addArgs("51.0.51.1882", "1", "3"))
                    .create();
        }

        if (mAddRadarBtnDialog != null) {
            // A showing dialog is dismissed before show() so the click restarts it instead of
            // being ignored; tapping outside is allowed to cancel it.
            if (mAddRadarBtnDialog.isShowing()) {
                mAddRadarBtnDialog.dismiss();
            }
            mAddRadarBtnDialog.setCanceledOnTouchOutside(true);

            mAddRadarBtnDialog.show();
        }
    }

    private void addRadarToHomepage() {
        UserOpStatistics.getInstance().addArgs("51.0.51.1882", "1", "1");
        int moreCount = AccountSession.getMoreCount();
        if (LogModule.CRUISE.isEnabled()) {
            LogModule.CRUISE.e(mTag, "called addRadarToHomepage, moreCount = " + moreCount);
        }
        // The add request is made only while the count is below 9; for example a count of 8
        // proceeds, while 9 or more shows the failure toast without calling addToHome.
        if (moreCount < 9) {
            AccountSession.addToHome("\u7ea2\u7eff\u706f\u96f7\u8fbe", 1224, new AddToHomeCallback() {
                @Override
                public void onGoToMyHome(boolean isSuccess, String errorMsg) {
                    if (isSuccess) {
                        // On success the button is hidden through setAddRadarBtnVisibility, which
                        // posts to the UI thread if this callback runs on another thread.
                        setAddRadarBtnVisibility(false);
                    } else {
                        TipTool.onCreateToastDialog(mContext.getActivity(), "添加失败，请到首页设置");
                    }
                }
            });
        } else {
            TipTool.onCreateToastDialog(mContext.getActivity(), "添加失败，请到首页设置");
        }
    }
}
