/*
 * Marks a closed channel as a node of the linked list and carries the optional cause of the close.
 * Resume attempts from either side succeed at once with Sentinels.RESUME_MARKER. getClosedSend and
 * getClosedReceive return the node itself, so code that meets it treats the channel as closed.
 * getSendException and getReceiveException turn the stored cause into the throwable for a failed
 * send or receive. The completion and resume callbacks do nothing.
 */
package unnamed;

import kotlinx.coroutines.channels.ClosedReceiveChannelException;
import kotlinx.coroutines.channels.ClosedSendChannelException;
import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public final class ClosedChannel<E> extends LinkedListNode implements SendChannel<E> {
    /**
     * May be null; the exception getters then build a new default closed-channel exception on
     * every call.
     */
    public final Throwable cause;

    public ClosedChannel(Throwable cause) {
        this.cause = cause;
    }

    @Override
    public void completeResumeReceive() {
    }

    @Override
    public Symbol tryResumeSend(LockFreeLinkedListNode.c otherOp) {
        Symbol xUndispatchedResult = Sentinels.RESUME_MARKER;
        // otherOp is optional, and d() is called on it only when it is present.
        if (otherOp != null) {
            otherOp.d();
        }
        return xUndispatchedResult;
    }

    @Override
    public ClosedChannel<E> getClosedSend() {
        return this;
    }

    @Override
    public ClosedChannel<E> getClosedReceive() {
        return this;
    }

    public final Throwable getReceiveException() {
        Throwable closeCause = this.cause;
        if (closeCause == null) {
            return new ClosedReceiveChannelException("Channel was closed");
        }
        return closeCause;
    }

    public final Throwable getSendException() {
        Throwable closeCause = this.cause;
        if (closeCause == null) {
            return new ClosedSendChannelException("Channel was closed");
        }
        return closeCause;
    }

    @Override
    public void resumeSendClosed(ClosedChannel<?> closedChannel) {
    }

    @Override
    public void resumeReceiveClosed(E attachedElement) {
    }

    @Override
    public Symbol tryResumeReceive(E value, LockFreeLinkedListNode.c otherOp) {
        Symbol xUndispatchedResult = Sentinels.RESUME_MARKER;
        if (otherOp != null) {
            otherOp.d();
        }
        return xUndispatchedResult;
    }

    @Override
    public String toString() {
        return "Closed@" + DebugUtils.hexAddress(this) + "[" + this.cause + "]";
    }
}
