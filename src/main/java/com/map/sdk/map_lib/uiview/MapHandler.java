package com.map.sdk.map_lib.uiview;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

/**
 * 地图页面消息处理器，负责接收和分发页面内的异步任务（如路线刷新）。
 *
 * <p>使用 {@link WeakReference} 持有 {@link MyMapFragment}，避免消息堆积时造成内存泄漏。
 */
public class MapHandler extends Handler {
    /** Fragment 的弱引用，防止 Handler 消息队列持有对已销毁 Fragment 的强引用。 */
    public final WeakReference<MyMapFragment> fragmentRef;

    /**
     * 构造并绑定到主线程 Looper。
     *
     * @param fragment 所属 Fragment，方法回调在此 Fragment 上触发
     */
    public MapHandler(MyMapFragment fragment) {
        // Bound to the main looper, so handleMessage and the fragment callbacks it makes always
        // run on the UI thread, whichever thread creates the handler.
        super(Looper.getMainLooper());
        this.fragmentRef = new WeakReference<>(fragment);
    }

    /**
     * 根据消息类型分发到对应处理逻辑：
     * <ul>
     *   <li>1 - 调用 {@link MyMapFragment#scheduleRoutePlanRefresh()}</li>
     *   <li>2 - 调用 {@link MyMapFragment#onRefreshTimeout()}</li>
     * </ul>
     *
     * @param msg 待处理的消息，{@code msg.what} 为消息类型
     */
    @Override
    public void handleMessage(Message msg) {
        // Unknown codes are ignored. Each case reads the weak reference again, so once the
        // fragment is collected, pending messages do nothing.
        switch (msg.what) {
            case 1:
                MyMapFragment fragment = fragmentRef.get();
                if (fragment != null) {
                    fragment.scheduleRoutePlanRefresh();
                }
                break;
            case 2:
                MyMapFragment f = fragmentRef.get();
                if (f != null) {
                    f.onRefreshTimeout();
                }
                break;
        }
    }
}
