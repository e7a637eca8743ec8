/*
 * Turns enlarge-map messages from EnlargeDataModel into two streams for the view:
 * enlargeMapLiveData carries each accepted message, and showStateLiveData carries whether the
 * panel should be visible. onInit binds the model's stream. Each incoming message is first stored
 * in enlargeMapData and then routed by type through handleEnlargeMapData, which chooses show,
 * update or hide by consulting the voice assistant, the route-guide state machine and the dynamic
 * window manager. Raster maps go through isRasterImageValid, which caches background and arrow
 * bitmaps by name. Street views go through loadStreetViewData, which writes into the same
 * bgBitmap.
 */
package com.baidu.navisdk.pronavi.data.vm;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.text.TextUtils;

import com.baidu.navisdk.Config;
import com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapData;
import com.baidu.navisdk.api.routeguide.enlarge.data.EnlargeMapImage;
import com.baidu.navisdk.comapi.routeguide.BNRouteGuider;
import com.baidu.navisdk.framework.lifecycle.MutableLiveData;
import com.baidu.navisdk.pageframe.ui.ModelProvider;
import com.baidu.navisdk.pronavi.base.BaseViewModel;
import com.baidu.navisdk.pronavi.data.model.EnlargeDataModel;
import com.baidu.navisdk.ui.routeguide.asr.AsrManager;
import com.baidu.navisdk.ui.routeguide.control.DynamicWindowManager;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.LogUtil;
import com.baidu.navisdk.util.statistic.userop.UserOpStatistics;

import java.nio.charset.StandardCharsets;
import java.util.Optional;

public final class EnlargeMapViewModel extends BaseViewModel {
    private static final String TAG = "RGEnlargeMapVM";
    /**
     * Name of the raster background that bgBitmap was requested for; isRasterImageValid reloads
     * only when a different non-empty name arrives.
     */
    private String bgName;
    /**
     * Background image shared by isRasterImageValid and loadStreetViewData; the street-view path
     * replaces it without touching bgName.
     */
    private Bitmap bgBitmap;
    /**
     * Arrow image and, below, its cache name; this pair is filled only by isRasterImageValid.
     */
    private Bitmap arrowBitmap;
    private String arrowName;
    /**
     * Value held only for setViewState and getViewState; the message handling does not read it.
     */
    private int viewState;
    /**
     * Latest message from the model, assigned before it is handled, so the hide checks and the
     * addDist lookup see the incoming message itself.
     */
    private EnlargeMapData enlargeMapData;
    /**
     * Republishes accepted messages; bindDataSource attaches the model's stream to it as a source.
     */
    private final MutableLiveData<EnlargeMapData> enlargeMapLiveData = new MutableLiveData<>();
    /**
     * Panel visibility: set to true by show and update types, false by hide types.
     */
    private final MutableLiveData<Boolean> showStateLiveData = new MutableLiveData<>();

    private boolean isShowEnlargeRoadMap; // 设置关联逻辑给到相线程安全
    /**
     * Guards only isShowEnlargeRoadMap; isRasterImageValid locks on the instance instead, and the
     * other fields are unguarded.
     */
    private final Object stateLock = new Object(); // 用于同步的锁

    /**
     * Set by setEnlargeMapDismissed and reset to false by hideEnlargeMap; the message handling
     * here does not read it.
     */
    private boolean isEnlargeMapDismissed;

    /**
     * Read only in the street-view show case, where it lets the panel show without a background
     * bitmap.
     */
    private boolean hasDestStreetView;
    private String streetViewText; // 目的地街景文本数据

    @Override
    public void onInit() {
        super.onInit();
        bindDataSource();
    }

    private void bindDataSource() {
        // Without a model provider no source is attached, and enlargeMapLiveData gets values only
        // from this class's own notify calls.
        ModelProvider modelProvider = getModelProvider();
        if (modelProvider != null) {
            EnlargeDataModel enlargeDataModel = modelProvider.getModel(EnlargeDataModel.class);
            // The observer stores and handles each value; the message reaches enlargeMapLiveData
            // only through notifyDataChange inside handleEnlargeMapData, not through this source
            // directly.
            enlargeMapLiveData.addSource(enlargeDataModel.observeEnlargeData(), data -> {
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "addObservers data:  " + (data != null ? data.toString() : null));
                }
                enlargeMapData = data;
                handleEnlargeMapData(data);
            });
        }
    }

    /**
     * Stored for isShowEnlargeRoadMapSet only; the message handling here does not consult it.
     */
    public void setShowEnlargeRoadMap(boolean isShow) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "setIsShowEnlargeRoadMap: " + isShow);
        }
        // Writing under stateLock makes the value visible to isShowEnlargeRoadMapSet on any
        // thread.
        synchronized (stateLock) {
            isShowEnlargeRoadMap = isShow;
        }
    }

    public void onBitmapReady(Bitmap bitmap){
    }

    public void hideEnlargeMap() {
        // Clears the dismissed flag and marks the current message as not allowing hide; the hide
        // cases test isHideAllowed on enlargeMapData, which is reassigned to each incoming message
        // before the test.
        isEnlargeMapDismissed = false;
        if (enlargeMapData != null) {
            enlargeMapData.setHideAllowed(false);
        }
    }

    public void setEnlargeMapDismissed(boolean isDismissed) {
        this.isEnlargeMapDismissed = isDismissed;
    }

    /**
     * 处理放大地图数据
     *
     * @param enlargeMapMsg 放大地图实体
     */
    private void handleEnlargeMapData(EnlargeMapData enlargeMapMsg) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData enlargeMapMsg:  " + enlargeMapMsg.toString());
        }
        boolean isShow;
        // Message types not listed here have no effect; each case decides both the show flag and
        // whether the message is republished.
        switch (enlargeMapMsg.getMsgType()) {
            case 4101:
                // 显示放大地图
                EnlargeMapImage enlargeMapImage = enlargeMapMsg.getImage();
                // Both bitmaps must be present for the given names, and so must the background;
                // with a null image both names are null, so only bitmaps cached earlier can make
                // this pass.
                if (isRasterImageValid(enlargeMapImage != null ? enlargeMapImage.getBgName() : null, enlargeMapImage != null ? enlargeMapImage.getArrowName() : null)
                        && hasBgBitmap()) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_RASTER_EXP_MAP_SHOW");
                    }
                    // Here the message is published before the show flag, the reverse of the
                    // update case.
                    notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                    postShowState(true);
                } else {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG,
                                "handleEnlargeMapData MsgDefine.MSG_NAVI_RASTER_EXP_MAP_SHOW: isRasterImage not Valid");
                    }
                }
                break;
            case 4102:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_RASTER_EXP_MAP_UPDATE");
                }

                // 更新放大地图
                boolean shouldUpdate =
                        AsrManager.getInstance().isRoused()
                                || (RouteGuideFSM.getInstance().getTopState() != null
                                && "EnlargeRoadmap".equalsIgnoreCase(RouteGuideFSM.getInstance().getTopState()));
                // Updates pass only while the voice assistant is roused or the state machine's top
                // state is EnlargeRoadmap in any letter case; otherwise neither stream changes.
                if (!shouldUpdate) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG,
                                "handleEnlargeMapData MsgDefine.MSG_NAVI_RASTER_EXP_MAP_UPDATE: not update");
                    }
                    return;
                }
                LogUtil.e("RouteGuide", "handleEnlargeRoadMapUpdateMsg");
                postShowState(true);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;

            case 4103:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_RASTER_EXP_MAP_HIDE");
                }
                // 隐藏放大地图
                if (enlargeMapData != null && !enlargeMapData.isHideAllowed()) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG, "handleEnlargeRoadMapHideMsg: not hide");
                    }
                    return;
                }
                // Reached when there is no stored data or the incoming message allows hiding; a
                // message that disallows hiding leaves the panel as it is.
                postShowState(false);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;

            case 4179:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_DEST_STREET_VIEW_SHOW");
                }
                // 显示地图
                loadStreetViewData(enlargeMapMsg);
                // Showing may rest on a background bitmap, possibly one left from an earlier
                // raster map because loadStreetViewData can return early, or on hasDestStreetView;
                // a type 3 text payload alone does not pass.
                boolean isBGBitmapValid = hasBgBitmap() || hasDestStreetView;
                if (!isBGBitmapValid) {
                    return;
                }
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG,
                            "handleEnlargeMapData MsgDefine.MSG_NAVI_DEST_STREET_VIEW_SHOW isBGBitmapValid: "
                                    + isBGBitmapValid);
                }
                postShowState(true);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;
            case 4617:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_TYPE_COMMON_WINDOW_SHOW" );
                }
                // Shows unconditionally, and notifyWindowData called with isShow false always
                // publishes.
                postShowState(true);
                notifyWindowData(false, enlargeMapMsg);
                break;
            case 4618:
                // While the assistant is roused the message is published even if the window
                // manager refuses below; when it is also allowed, the second notifyWindowData call
                // publishes it again.
                if (AsrManager.getInstance().isRoused()) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_TYPE_COMMON_WINDOW_UPDATE isRoused: true " );
                    }
                    notifyWindowData(true, enlargeMapMsg);
                }
                // The common_window slot must be allowed by DynamicWindowManager before the show
                // flag is set.
                isShow = DynamicWindowManager.getInstance().isAllowShow("common_window");
                if (!isShow) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_TYPE_COMMON_WINDOW_UPDATE isAllowEnlargeMapShow: false ");
                    }
                    return;
                }
                postShowState(true);
                notifyWindowData(true, enlargeMapMsg);
                break;
            case 4619:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_TYPE_COMMON_WINDOW_HIDE");
                }
                // 隐藏放大地图
                if (enlargeMapData != null && !enlargeMapData.isHideAllowed()) {
                    if (LogModule.PRO_NAV.isEnabled()) {
                        LogModule.PRO_NAV.log(TAG, "onDynamicWindowHide: not hide");
                    }
                    return;
                }
                // Same hide rule as 4103, keyed on the incoming message's isHideAllowed.
                postShowState(false);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;
            case 4180:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG, "handleEnlargeMapData MsgDefine.MSG_NAVI_DEST_STREET_VIEW_UPDATE");
                }
                // 更新地图
                loadStreetViewData(enlargeMapMsg);
                // Unlike 4179, this update sets the show flag and publishes without checking that
                // any background or text was loaded.
                postShowState(true);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;
            // Street-view hide ignores isHideAllowed, unlike 4103 and 4619.
            case 4181:
                if (LogModule.PRO_NAV.isEnabled()) {
                    LogModule.PRO_NAV.log(TAG,
                            "handleEnlargeMapData MsgDefine.MSG_NAVI_DEST_STREET_VIEW_HIDE");
                }
                // 隐藏地图
                postShowState(false);
                notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
                break;
        }
    }

    private void notifyWindowData(boolean isShow, EnlargeMapData enlargeMapMsg){

        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG, "notifyWindowData isShow: " + isShow + "  data: " + enlargeMapMsg.toString());
        }

        // Publishes when the assistant is roused, when isShow is false, or when the top state is
        // EnlargeRoadmap ignoring case; otherwise the message is dropped, although the caller may
        // already have posted the show flag.
        boolean shouldUpdate =
                AsrManager.getInstance().isRoused()
                        || !isShow
                        || "EnlargeRoadmap".equalsIgnoreCase(RouteGuideFSM.getInstance().getTopState());

        if (shouldUpdate) {
            notifyDataChange(enlargeMapLiveData, enlargeMapMsg);
        } else {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG,
                        "notifyWindowData: not notifyDataChange");
            }

        }
    }

    private void loadStreetViewData(EnlargeMapData enlargeMapData) {

        EnlargeMapImage enlargeMapImage = enlargeMapData.getImage();
        // A missing image, or one still marked as updating progress, leaves streetViewText and
        // bgBitmap unchanged.
        boolean isUpdateProgress = enlargeMapImage == null || enlargeMapImage.isUpdateProgress();
        if (isUpdateProgress) {
            if (LogModule.PRO_NAV.isEnabled()) {
                LogModule.PRO_NAV.log(TAG, "getStreetViewData isUpdateProgress true");
            }
            return;
        }
        byte[] bgBuf = enlargeMapImage != null ? enlargeMapImage.getBgImageBuffer() : null;
        if (bgBuf != null && bgBuf.length != 0) {
            LogUtil.e(TAG, "getStreetViewData BG Image Buf is not Null!");
            try {
                // Image type 3 carries text, read as UTF-8 into streetViewText; any other type is
                // decoded as a bitmap.
                boolean isRasterImage = enlargeMapImage != null && enlargeMapImage.getImageType() == 3;
                if (isRasterImage) {
                    streetViewText = new String(bgBuf, StandardCharsets.UTF_8);
                } else {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
                    // Replaces the shared bgBitmap without recycling the previous one or changing
                    // bgName; decodeByteArray returns null when the bytes cannot be decoded.
                    bgBitmap = BitmapFactory.decodeByteArray(bgBuf, 0, bgBuf.length, opts);
                    if (LogModule.PRO_NAV.isEnabled() && bgBitmap == null) {
                        LogModule.PRO_NAV.log(TAG, "getStreetViewData mBGBitmapl is null!");
                    }
                }
            } catch (Throwable e) {
                // Any failure, OutOfMemoryError included, clears both outputs, so the street-view
                // show check then fails unless hasDestStreetView is set.
                bgBitmap = null;
                streetViewText = "";
            }
        } else {
            LogUtil.e(TAG, "getStreetViewData BG Image Buf is Null!");
        }
    }

    public int convertMapType(int uiType) {
        int result;
        // Maps 6 to 3, 4 to 1, 1 to 2 and 2 to 4; every other input, including 0, gives 0.
        switch (uiType) {
            case 6:
                result = 3;
                break;
            case 4:
                result = 1;
                break;
            case 1:
                result = 2;
                break;
            case 2:
                result = 4;
                break;
            default:
                result = 0;
                break;
        }
        return result;
    }

    public EnlargeMapData getEnlargeMapData() {
        return enlargeMapData;
    }

    public void setViewState(int viewState) {
        this.viewState = viewState;
    }

    /**
     * Used as the second condition for the raster show and for the street-view show.
     */
    public boolean hasBgBitmap() {
        return bgBitmap != null;
    }

    public Bitmap getArrowBitmap() {
        return arrowBitmap;
    }

    public Bitmap getBgBitmap() {
        return bgBitmap;
    }

    public int getViewState() {
        return viewState;
    }

    public boolean isShowEnlargeRoadMapSet() {
        synchronized (stateLock) {  // 确保线程安全
            return isShowEnlargeRoadMap;
        }
    }

    public MutableLiveData<Boolean> getShowStateLiveData() {
        return showStateLiveData;
    }

    private void postShowState(boolean show) {
        if (showStateLiveData != null) {
            showStateLiveData.setValue(show);
        }
    }

    public String getStreetViewText() {
        return streetViewText;
    }

    /**
     * Returns the same field, typed as the androidx MutableLiveData it extends.
     */
    public androidx.lifecycle.MutableLiveData<EnlargeMapData> getEnlargeMapLiveData() {
        return enlargeMapLiveData;
    }

    public boolean isEnlargeMapDismissed() {
        return isEnlargeMapDismissed;
    }

    /**
     * 判断当底图简图有效
     *
     * @param bgName 背景图资源id
     * @param arrowName 箭头资源id
     * @return 是否有效
     */
    public synchronized boolean isRasterImageValid(String bgName, String arrowName) {
        if (LogModule.PRO_NAV.isEnabled()) {
            LogModule.PRO_NAV.log(TAG,
                    "isRasterImageValid===>bgName=" + bgName + ", arrowName=" + arrowName
                            + ", mBGName=" + this.bgName + ", mArrowName=" + this.arrowName);
        }
        // 判断图元是否已经更新
        if (!(TextUtils.isEmpty(bgName) || bgName.equals(this.bgName))) {
            // Reached only for a non-empty name that differs from the cached one; the old bitmap
            // is recycled only when Config.isRecycleBitmap is set, and is dropped either way.
            if (Config.isRecycleBitmap
                    && this.bgBitmap != null
                    && !this.bgBitmap.isRecycled()) {
                this.bgBitmap.recycle();
            }
            this.bgBitmap = null;
            // 更新图元缓存
            this.bgName = bgName;
            // The name is cached before the fetch, so if fetching or decoding fails, later calls
            // with the same name skip reloading and stay invalid until a different name arrives.
            byte[] bgbuf = BNRouteGuider.getInstance().getRasterExpandMapImage(this.bgName, 1);
            if (bgbuf == null || bgbuf.length == 0) {
                LogUtil.e(TAG, "BG Image Buf is Null!");
            } else {
                LogUtil.e(TAG, "BG Image Buf is not Null!");
                // Only OutOfMemoryError is caught; undecodable bytes make decodeByteArray return
                // null instead.
                try {
                    this.bgBitmap =
                            BitmapFactory.decodeByteArray(bgbuf, 0, bgbuf.length);
                } catch (OutOfMemoryError e) {
                    LogUtil.e(TAG, "BG Image mBGBitmap is Null!");
                    this.bgBitmap = null;
                }
            }
        }
        // The arrow follows the same rule, fetched with type 2 and decoded as RGB_565.
        if (!(TextUtils.isEmpty(arrowName) || arrowName.equals(this.arrowName))) {
            if (Config.isRecycleBitmap
                    && this.arrowBitmap != null
                    && !this.arrowBitmap.isRecycled()) {
                this.arrowBitmap.recycle();
            }
            this.arrowBitmap = null;
            // 更新图元缓存
            this.arrowName = arrowName;
            byte[] arrowbuf = BNRouteGuider.getInstance().getRasterExpandMapImage(this.arrowName, 2);
            if (arrowbuf == null || arrowbuf.length == 0) {
                LogUtil.e(TAG, "Arrow Image Buf is Null!");
            } else {
                LogUtil.e(TAG, "Arrow Image Buf is not Null!");
                try {
                    BitmapFactory.Options opts = new BitmapFactory.Options();
                    opts.inPreferredConfig = android.graphics.Bitmap.Config.RGB_565;
                    this.arrowBitmap =
                            BitmapFactory.decodeByteArray(
                                    arrowbuf, 0, arrowbuf.length, opts);
                } catch (OutOfMemoryError e) {
                    LogUtil.e(TAG, "Arrow Image mArrowBitmap is Null!");
                    this.arrowBitmap = null;
                }
            }
        }
        // Example: a first call with names a and b decodes both and returns true; a later call
        // with a and an empty name reloads nothing and returns true from the cache.
        boolean isValid = arrowBitmap != null && bgBitmap != null;
        if (LogModule.PRO_NAV.isEnabled()) {
            if (this.arrowBitmap == null) {
                LogModule.PRO_NAV.log(TAG, "isRasterImageValid===>mArrowBitmap = null");
            }
            if (this.bgBitmap == null) {
                LogModule.PRO_NAV.log(TAG, "isRasterImageValid===>mBGBitmap = null");
            }
        }
        // 设置光栅地图状态
        if (isValid) {
            // addDist comes from the stored message, which is the one being handled when called
            // from the 4101 case; missing data or a missing image gives 0.
            int addDist = Optional.ofNullable(enlargeMapData)
                                                        .map(EnlargeMapData::getImage)
                                                        .map(EnlargeMapImage::getAddDist)
                                                        .orElse(0);

            // The clock is read only when logging is on; otherwise start stays 0 and no time is
            // printed.
            long start = 0;
            if (LogUtil.LOGGABLE) {
                start = SystemClock.elapsedRealtime();
            }
            // The returned status is only logged; validity does not depend on it.
            boolean setStatusResult = BNRouteGuider.getInstance().setRasterExpandMapInfoStatus(addDist, 1);
            if (LogUtil.LOGGABLE) {
                LogUtil.e(
                        TAG,
                        "SetRasterExpandMapInfoStatus-> addDist="
                                + addDist
                                + ", setStatusResult="
                                + setStatusResult
                                + ", time="
                                + (SystemClock.elapsedRealtime() - start));
            }
        } else {
            // Each failed validity check records one statistics event.
            UserOpStatistics.getInstance().addOp("3.q.1.1", "1");
        }
        return isValid;
    }
}
