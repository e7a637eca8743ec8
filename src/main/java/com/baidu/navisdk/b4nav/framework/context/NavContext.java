/*
 * Adapts page logic to the navigation framework. Log calls get the tag put in front. Toasts and
 * screen sizes switch between the map-app utilities and the SDK's own, depending on
 * NavDeviceUtils.isMapApp. Navigation state is read from the ProNaviService obtained through
 * InterfaceProvider. The inset getters return private fields that only this class can assign.
 */
package com.baidu.navisdk.b4nav.framework.context;

import com.baidu.baidumaps.common.util.ScreenUtils;
import com.baidu.mapframework.widget.MToast;
import com.baidu.navisdk.NavDeviceUtils;
import com.baidu.navisdk.framework.interfaces.InterfaceProvider;
import com.baidu.navisdk.framework.interfaces.pronavi.ProNaviService;
import com.baidu.navisdk.pageframe.logic.PageLogic;
import com.baidu.navisdk.util.common.ScreenUtil;

import java.util.Arrays;


/**
 * 导航上下文基类
 * <p>
 * 继承自 {@link PageLogic}，提供屏幕尺寸获取、日志标签前缀和 Toast 转发。
 * 供 B4NavEngine 使用。
 */
public class NavContext extends PageLogic {


    private int leftInset;

    private int bottomInset;
    private int topInset;

    @Override
    public void logInfo(String... describes) {
        // An empty argument list skips the tag check and is forwarded as an empty copy.
        if (describes.length != 0) {
            String str = describes[0];
            // 首项未带标签前缀时，在最前面补上标签
            if (!(str != null && str.startsWith(getTag() + "::"))) {
                // The copy is one slot longer. arraycopy then shifts every original entry right by
                // one so slot 0 can hold the tag: tag T with ["start", "x"] becomes [T, "start",
                // "x"].
                String[] arr = (String[]) Arrays.copyOf(describes, describes.length + 1);
                arr[0] = getTag();
                System.arraycopy(describes, 0, arr, 1, describes.length);
                super.logInfo(Arrays.copyOf(arr, arr.length));
                return;
            }
        }
        super.logInfo(Arrays.copyOf(describes, describes.length));
    }

    @Override
    public void logError(String... describes) {
        if (describes.length != 0) {
            String str = describes[0];
            // Same rule as logInfo: a null first entry, or one without the tag-plus-"::" prefix,
            // gets the tag inserted in front; otherwise the arguments pass through as a copy.
            if (!(str != null && str.startsWith(getTag() + "::"))) {
                String[] arr = (String[]) Arrays.copyOf(describes, describes.length + 1);
                arr[0] = getTag();
                System.arraycopy(describes, 0, arr, 1, describes.length);
                super.logError(Arrays.copyOf(arr, arr.length));
                return;
            }
        }
        super.logError(Arrays.copyOf(describes, describes.length));
    }

    @Override
    public void showToast(String msg) {
        if (NavDeviceUtils.isMapApp()) {
            MToast.show(msg);
        } else {
            super.showToast(msg);
        }
    }

    /**
     * Debug messages are dropped at this level rather than forwarded to the parent.
     */
    @Override
    public void logDebug(String msg) {
    }

    /**
     * 获取屏幕高度
     */
    public final int getScreenHeight() {
        // In the map app the page height is returned; otherwise the pixel height from the SDK's
        // ScreenUtil singleton.
        if (NavDeviceUtils.isMapApp()) {
            return ScreenUtils.getPageHeight();
        }
        return ScreenUtil.getInstance().getHeightPixels();
    }

    /**
     * 获取屏幕宽度
     */
    public final int getScreenWidth() {
        if (NavDeviceUtils.isMapApp()) {
            return ScreenUtils.getScreenWidth();
        }
        return ScreenUtil.getInstance().getWidthPixels();
    }

    /**
     * 是否已经开始导航
     */
    public boolean isNavigationStarted() {
        ProNaviService proNaviService = InterfaceProvider.getInstance().getProNaviService();
        // False when no ProNaviService is provided, so callers need no null check of their own.
        return proNaviService != null && proNaviService.isNavigating();
    }

    public final int getLeftInset() {
        return leftInset;
    }

    public final int getBottomInset() {
        return bottomInset;
    }

    public final int getTopInset() {
        return topInset;
    }

    protected NavContext() {
        super(null, null, null);
    }
}
