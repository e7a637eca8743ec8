/*
 * An immutable value holding the result a continuation completed with, plus an optional cancel
 * handler, an optional onCancellation callback, an idempotentResume token and an optional cancel
 * cause. The copy methods build a new instance in which some fields are replaced and the rest are
 * kept. invokeHandlers passes the stored cause-related callbacks to the
 * CancellableContinuationImpl that invokes them. equals, hashCode and toString all cover the same
 * five fields in the same order, so two instances with equal fields compare and hash alike.
 */
package unnamed;

public final class CompletedContinuation {
    public final Object result;

    public final CancelAction<Throwable, Unit> onCancellation;

    public final BaseAction cancelHandler;
    public final Object idempotentResume;
    public final Throwable cancelCause;

    /**
     * Each set bit in i replaces one argument with null: 2 clears cancelHandler, 4 clears
     * onCancellation, 8 clears idempotentResume and 16 clears cancelCause. result is always taken
     * as passed. For example, i = 30 (2+4+8+16) keeps only obj and nulls the other four.
     */
    public CompletedContinuation(Object obj, BaseAction cancelHandler, CancelAction onCancellation, Object obj2, Throwable th, int i, DefaultConstructorMarker marker3) {
        this(obj, (i & 2) != 0 ? null : cancelHandler, (i & 4) != 0 ? null : onCancellation, (i & 8) != 0 ? null : obj2, (i & 16) != 0 ? null : th);
    }

    public CompletedContinuation(Object obj, BaseAction cancelHandler, CancelAction<? super Throwable, Unit> cancelAction, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandler;
        // Unchecked cast from the wildcard type. An action that accepts any supertype of Throwable
        // can still be called with a Throwable, and invokeHandlers only ever passes a Throwable.
        this.onCancellation = (CancelAction<Throwable, Unit>) cancelAction;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    /**
     * Each set bit in i keeps the existing field instead of the argument: 1 result, 2
     * cancelHandler, 4 onCancellation, 8 idempotentResume, 16 cancelCause. For example, i = 31
     * returns an equal copy, and i = 30 swaps in only a new result.
     */
    public static CompletedContinuation copy$default(CompletedContinuation completedContinuation, Object obj, BaseAction cancelHandler, CancelAction cancelAction, Object obj2, Throwable th, int i, Object obj3) {
        if ((i & 1) != 0) {
            obj = completedContinuation.result;
        }
        if ((i & 2) != 0) {
            cancelHandler = completedContinuation.cancelHandler;
        }
        if ((i & 4) != 0) {
            cancelAction = completedContinuation.onCancellation;
        }
        CancelAction cancelAction2 = cancelAction;
        if ((i & 8) != 0) {
            obj2 = completedContinuation.idempotentResume;
        }
        Object obj4 = obj2;
        if ((i & 16) != 0) {
            th = completedContinuation.cancelCause;
        }
        return completedContinuation.copy(obj, cancelHandler, cancelAction2, obj4, th);
    }

    public final CompletedContinuation copy(Object obj, BaseAction cancelHandler, CancelAction<? super Throwable, Unit> cancelAction, Object obj2, Throwable th) {
        return new CompletedContinuation(obj, cancelHandler, cancelAction, obj2, th);
    }

    /**
     * True once a cancel cause has been recorded; the other fields are not considered.
     */
    public final boolean hasCancelCause() {
        return this.cancelCause != null;
    }

    /**
     * The cancel handler is invoked before onCancellation. Each is skipped when null, and both
     * receive the same cause. Invocation is delegated to cont rather than called directly.
     */
    public final void invokeHandlers(CancellableContinuationImpl<?> cont, Throwable cause) {
        BaseAction handler = this.cancelHandler;
        if (handler != null) {
            cont.callCancelHandler(handler, cause);
        }
        CancelAction<Throwable, Unit> onCancel = this.onCancellation;
        if (onCancel != null) {
            cont.callOnCancellation(onCancel, cause);
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Intrinsics.areEqual treats two nulls as equal, so instances whose optional fields are
        // all null can still be equal.
        if (!Intrinsics.areEqual(this.result, completedContinuation.result) || !Intrinsics.areEqual(this.cancelHandler, completedContinuation.cancelHandler) || !Intrinsics.areEqual(this.onCancellation, completedContinuation.onCancellation) || !Intrinsics.areEqual(this.idempotentResume, completedContinuation.idempotentResume) || !Intrinsics.areEqual(this.cancelCause, completedContinuation.cancelCause)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Object obj = this.result;
        BaseAction handler = this.cancelHandler;
        // Standard 31-multiplier hash in field order, with a null field contributing 0. With all
        // five fields null, the result is 0.
        int hashCode = (((obj == null ? 0 : obj.hashCode()) * 31) + (handler == null ? 0 : handler.hashCode())) * 31;
        CancelAction<Throwable, Unit> onCancel = this.onCancellation;
        int hashCode2 = (hashCode + (onCancel == null ? 0 : onCancel.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int i = 0;
        if (obj2 != null) {
            i = obj2.hashCode();
        }
        int result = (hashCode2 + i) * 31;
        Throwable th = this.cancelCause;
        return result + (th != null ? th.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Lists all five fields in the same order as equals and hashCode.
        return "CompletedContinuation(result=" + this.result + ", cancelHandler=" + this.cancelHandler + ", onCancellation=" + this.onCancellation + ", idempotentResume=" + this.idempotentResume + ", cancelCause=" + this.cancelCause + ')';
    }
}
