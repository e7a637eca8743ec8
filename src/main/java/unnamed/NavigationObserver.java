/*
 * Callback contract for a navigation host's lifecycle: onAttach hands over the host context, the
 * component and an Android Handler, and the other methods signal start, resume, pause, stop and
 * detach. EMPTY implements every method as a no-op, for callers that need a non-null observer.
 */
package unnamed;

import android.os.Handler;

/**
 * 状态监听器接口
 */
public interface NavigationObserver {

    void onAttach(HostContext context, HostComponent component, Handler handler);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDetach();

    /**
     * 空观察者实现，提供默认的空实现
     */
    NavigationObserver EMPTY = new NavigationObserver() {
        @Override
        public void onAttach(HostContext context, HostComponent component, Handler handler) {}
        @Override
        public void onStart() {}
        @Override
        public void onResume() {}
        @Override
        public void onPause() {}
        @Override
        public void onStop() {}
        @Override
        public void onDetach() {}
    };
}
