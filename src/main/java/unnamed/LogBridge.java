/*
 * Forwards log codes and command frames to a single process-wide FrameDelegate. Each static method
 * checks the volatile delegate and silently drops the call when none is set, so callers never need
 * a null check and nothing reaches a delegate registered later.
 */
package unnamed;

public class LogBridge {

    public static volatile FrameDelegate delegate;

    public static void notifyCode(int code) {
        if (delegate == null) return;
        delegate.notifyCode(code);
    }
    /**
     * A null argument is ignored, so once a delegate is set this method cannot clear it; it can
     * only replace it with another non-null one.
     */
    public static void setDelegate(FrameDelegate delegate) {
        if (delegate == null) return;
        LogBridge.delegate = delegate;
    }

    public static void sendFrame(int commandId, byte[] payload) {
        if (delegate == null) return;
        delegate.sendFrame(commandId, payload);
    }

    public static void sendFrameRaw(int commandId, byte[] payload) {
        if (delegate == null) return;
        delegate.sendFrameRaw(commandId, payload);
    }

    public static void sendFrameWithLength(int commandId, byte[] payload, int frameLength) {
        if (delegate == null) return;
        delegate.sendFrameWithLength(commandId, payload, frameLength);
    }

    public static void flush() {
        if (delegate == null) return;
        delegate.flush();
    }
}
