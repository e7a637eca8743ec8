/*
 * A channel contract for sending elements, closing with an optional cause and registering a
 * handler that runs on close.
 */
package unnamed;

public interface SendChannel2<E> {

    final class DefaultImpls {
        /**
         * Bit 1 of the mask means the cause was left out, so a mask of 1 closes with a null cause;
         * a non-null last argument is rejected as an unsupported super call.
         */
        public static boolean close$kotlinx_coroutines_core$default(SendChannel2 sendChannel2, Throwable th, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: close");
            }
            if ((i & 1) != 0) {
                th = null;
            }
            return sendChannel2.close(th);
        }
    }

    boolean close(Throwable th);

    void invokeOnClose(Function1<? super Throwable, Unit> function1);

    Object send(E e, Continuation<? super Unit> continuation);
}
