/*
 * Provides one shared Continuation whose context is the empty coroutine context and whose
 * resumeWith discards the result, so resuming it has no effect.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation<Object> {
   public static final EmptyContinuation instance = new EmptyContinuation();
   public static final CoroutineContext emptyContext = EmptyCoroutineContext.INSTANCE;

   @Override
   public CoroutineContext getContext() {
      return emptyContext;
   }

   @Override
   public void resumeWith(Object result) {
   }
}
