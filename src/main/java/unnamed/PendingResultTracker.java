/*
 * Tracks outstanding API results and task completion sources in two weakly keyed, synchronized
 * maps. The Boolean value of an entry marks whether it is failed on cancellation. notifyPending
 * snapshots both maps under their locks, then fails entries outside the locks: every entry when
 * the activity has finished, otherwise only those marked true.
 */
package unnamed;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.zza;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class PendingResultTracker {

    /**
     * Weak keys drop an entry once nothing else strongly references its result.
     */
    public final Map<PendingApiResult<?>, Boolean> pendingApiResults = Collections.synchronizedMap(new WeakHashMap<>());

    public final Map<CompletionSource<?>, Boolean> pendingCallbacks = Collections.synchronizedMap(new WeakHashMap<>());

    public final void notifyPending(boolean activityFinished, Status status) {
        final Map<PendingApiResult<?>, Boolean> apiMap;
        // Copying under the map's own lock is required to iterate a synchronized map. Callbacks
        // then run against the copy, so they can add or remove entries without disturbing the
        // loops below.
        synchronized (pendingApiResults) {
            apiMap = new HashMap<>(pendingApiResults);
        }

        final Map<CompletionSource<?>, Boolean> callbackMap;
        synchronized (pendingCallbacks) {
            callbackMap = new HashMap<>(pendingCallbacks);
        }

        for (Map.Entry<PendingApiResult<?>, Boolean> entry : apiMap.entrySet()) {
            if (activityFinished || entry.getValue()) {
                entry.getKey().fail(status);
            }
        }

        for (Map.Entry<CompletionSource<?>, Boolean> entry : callbackMap.entrySet()) {
            if (activityFinished || entry.getValue()) {
                entry.getKey().setException(new zza(status));
            }
        }
    }

    /**
     * 如果仍有未完成的结果，则返回 true。
     */
    public boolean hasPending() {
        return !pendingApiResults.isEmpty() || !pendingCallbacks.isEmpty();
    }

    /**
     * 向标记为 true 的结果发送取消状态，并触发其 {@link PendingApiResult#fail} 或 {@link CompletionSource#setException}
     */
    public void cancelAll() {
        notifyPending(false, ApiClient.CANCELLED_STATUS);
    }

    /**
     * 以 {@link ReleaseStatuses#RELEASED} 通知所有结果
     */
    public void releaseAll() {
        notifyPending(true, ReleaseStatuses.RELEASED);
    }

}
