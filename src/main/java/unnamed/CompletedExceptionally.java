/*
 * Holds a failure cause together with a handled flag, stored as 0 or 1, that callers can flip from
 * 0 to 1 at most once, atomically, through the shared static field updater.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public class CompletedExceptionally {
    public final Throwable cause;
    private volatile int _handled;
    public static final AtomicIntegerFieldUpdater HANDLED_UPDATER = AtomicIntegerFieldUpdater.newUpdater(CompletedExceptionally.class, "_handled");

    public CompletedExceptionally(Throwable cause, boolean handled) {
        this.cause = cause;
        this._handled = handled ? 1 : 0;
    }

    public CompletedExceptionally(Throwable cause, boolean handled, int mask, cx marker) {
        // When mask has the 2 bit set, handled is forced to false: mask 2 with handled true stores
        // 0, while mask 0 keeps whatever handled was given.
        this(cause, (mask & 2) != 0 ? false : handled);
    }

    public final boolean isHandled() {
        return this._handled != 0;
    }

    public final boolean makeHandled() {
        // Only the caller whose compare-and-set moves the flag from 0 to 1 gets true; later calls,
        // and any call on an object built as handled, get false.
        return HANDLED_UPDATER.compareAndSet(this, 0, 1);
    }

    public String toString() {
        return gw.a(this) + '[' + this.cause + ']';
    }
}
