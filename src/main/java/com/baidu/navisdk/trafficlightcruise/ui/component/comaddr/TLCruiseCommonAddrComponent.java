/*
 * Wires the home and company shortcut buttons on the traffic-light cruise screen and keeps their
 * visibility in step with the data model. A LiveData of address state sets the shared
 * addrBtnsVisible flag and applies it, and a second LiveData of data returned from other pages
 * reopens the home or company flow. Clicks open a page to set the address when none is saved, or
 * start a route to the saved address with a scheme chosen by how cruise was launched. On attach
 * and on orientation change, bindAddrButtons reapplies the stored flag and the click listeners.
 */
package com.baidu.navisdk.trafficlightcruise.ui.component.comaddr;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.lifecycle.LiveData;

import com.baidu.navisdk.cruise.ui.component.CruiseComponent;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.framework.AccountSession;
import com.baidu.navisdk.trafficlightcruise.data.CruiseAddrState;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseBackPageModel;
import com.baidu.navisdk.trafficlightcruise.model.TLCruiseDataModel;
import com.baidu.navisdk.trafficlightcruise.ui.TLCruiseUiContext;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

/**
 * 常用地址（家、公司）按钮组件
 */
public final class TLCruiseCommonAddrComponent extends CruiseComponent<TLCruiseUiContext> {

    private ImageView homeBtn;
    private ImageView companyBtn;
    /**
     * Shared by the observer and bindAddrButtons; starts true so the buttons show until the model
     * says otherwise.
     */
    private boolean addrBtnsVisible = true;

    public TLCruiseCommonAddrComponent(final TLCruiseUiContext context) {
        super(context);
    }

    @Override
    public int getParentViewId() {
        return R.id.tl_cruise_icar_search_back_ly;
    }

    @Override
    public String getTag() {
        return "CruiseCommonAddrComponent";
    }

    @Override
    public void initObserver() {
        super.initObserver();
        //读取数据
        TLCruiseDataModel dataModel = mContext.getModel(TLCruiseDataModel.class);
        if (dataModel != null) {
            //家和公司按钮状态发生变化
            LiveData<CruiseAddrState> addrBtnState = dataModel.getLiveData();
            if (addrBtnState != null) {
                // Observed with this component as lifecycle owner; the flag is set before each
                // call because setAddrButtonsVisibility reads it.
                addrBtnState.observe(this, addrState -> {
                    if (addrState.isShowAddr()) {
                        addrBtnsVisible = true;
                        setAddrButtonsVisibility(View.VISIBLE);
                    } else {
                        addrBtnsVisible = false;
                        setAddrButtonsVisibility(View.GONE);
                    }
                });
            }
        }

        //从其他页面返回的数据
        TLCruiseBackPageModel backPageModel = mContext.getModel(TLCruiseBackPageModel.class);
        if (backPageModel != null) {
            LiveData<Bundle> backDataLive = backPageModel.getBackDataLive();
            if (backDataLive != null) {
                backDataLive.observe(this, data -> {
                    // An empty bundle is ignored, and a from value other than home or company does
                    // nothing.
                    if (!data.isEmpty()) {
                        if (LogModule.CRUISE.isEnabled()) {
                            LogModule.CRUISE.e(mTag, "backFromOtherPage data = " + data);
                        }
                        String from = data.getString("from", "");
                        if ("home".equals(from)) {
                            // Passing true means that returning while still no address is saved
                            // opens nothing, rather than sending the user back to the search page.
                            openHomeAddr(true);
                        } else if ("company".equals(from)) {
                            openCompanyAddr(true);
                        }
                    }
                });
            }
        }
    }

    @Override
    public View initView(int resId, View parent) {
        // Both buttons are looked up before delegating to the base initView, whose result is
        // returned unchanged.
        homeBtn = parent != null ? parent.findViewById(R.id.tl_cruise_home_btn) : null;
        companyBtn = parent != null ? parent.findViewById(R.id.tl_cruise_company_btn) : null;
        return super.initView(resId, parent);
    }

    @Override
    public void onAttach() {
        super.onAttach();
        bindAddrButtons();
    }

    private void bindAddrButtons() {
        //设置常用地址按钮的显示
        if (!addrBtnsVisible) {
            setAddrButtonsVisibility(View.GONE);
        } else {
            setAddrButtonsVisibility(View.VISIBLE);
        }

        //点击家的按钮
        if (homeBtn != null) {
            homeBtn.setOnClickListener(view -> {
                if (LogModule.CRUISE.isEnabled()) {
                    LogModule.CRUISE.e(mTag, "home btn click");
                }
                openHomeAddr(false);
            });
        }
        //点击公司的按钮
        if (companyBtn != null) {
            companyBtn.setOnClickListener(view -> {
                if (LogModule.CRUISE.isEnabled()) {
                    LogModule.CRUISE.e(mTag, "company btn click");
                }
                openCompanyAddr(false);
            });
        }
    }

    private void setAddrButtonsVisibility(int visibility) {
        // When the flag is false the argument is ignored and both buttons are hidden; the argument
        // matters only while the flag is true.
        if (!addrBtnsVisible) {
            if (homeBtn != null) {
                homeBtn.setVisibility(View.GONE);
            }
            if (companyBtn != null) {
                companyBtn.setVisibility(View.GONE);
            }
        } else {
            if (homeBtn != null) {
                homeBtn.setVisibility(visibility);
            }
            if (companyBtn != null) {
                companyBtn.setVisibility(visibility);
            }
        }
    }

    @Override
    public void handleOrientationChanged(Configuration configuration) {
        super.handleOrientationChanged(configuration);
        // Reapplies the stored flag and the listeners to the current button references after a
        // rotation.
        bindAddrButtons();
    }

    private void openHomeAddr(boolean setAddrBtnClicked) {
        Bundle bundle = AccountSession.getHomeAddr();
        // Three cases: a click with no saved address opens the search page to set one; a saved
        // address routes to it; no address after returning from another page (flag true) does
        // nothing.
        if (null == bundle && !setAddrBtnClicked) {
            //设置家的地址
            AccountSession.openScheme("baidumap://map/gopage?page=CommonAddrSearchPage&from=home");
            UserOpStatistics.getInstance().addArg("51.0.1.1814", "4");
        } else if (null != bundle) {
            // 已设置了家的地址
            UserOpStatistics.getInstance().addArg("51.0.1.1814", "2");
            // A launch from navigation or a route page opens the common-address page in normal
            // mode; any other launch uses the mossnavi scheme toward home.
            if (getUiContext().isLaunchedFromNavi() || getUiContext().isLaunchedFromRoute()) {
                AccountSession
                        .openScheme("baidumap://map/commonaddr?type=home&from=trafficlightcruise&mode=NORMAL_MODE");
            } else {
                AccountSession
                        .openScheme("baidumap://map/moss?mode=mossnavi&destination=home");
            }
        }
    }

    private void openCompanyAddr(boolean setAddrBtnClicked) {
        Bundle bundle = AccountSession.getCompanyAddr();
        // Same three cases as openHomeAddr, with company in place of home and different statistic
        // args.
        if (null == bundle && !setAddrBtnClicked) {
            //设置公司的地址
            UserOpStatistics.getInstance().addArg("51.0.1.1814", "5");
            AccountSession.openScheme("baidumap://map/gopage?page=CommonAddrSearchPage&from=company");
        } else if (null != bundle) {
            //已经设置了公司的地址
            UserOpStatistics.getInstance().addArg("51.0.1.1814", "3");
            if (getUiContext().isLaunchedFromNavi() || getUiContext().isLaunchedFromRoute()) {
                AccountSession
                        .openScheme("baidumap://map/commonaddr?type=company&from=trafficlightcruise&mode=NORMAL_MODE");
            } else {
                AccountSession
                        .openScheme("baidumap://map/moss?mode=mossnavi&destination=company");
            }
        }
    }
}
