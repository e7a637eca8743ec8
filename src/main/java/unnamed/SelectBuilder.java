/*
 * Declares what a select builder exposes: its selected and cancelled state, its completion, an
 * atomic try-select, resuming with an exception, and registering handles.
 */
package unnamed;

import kotlinx.coroutines.internal.LockFreeLinkedListNode;

public interface SelectBuilder<R> {

  boolean isSelected();

  boolean isCancelled();

  ResultContinuation<R> getCompletion();

  Object performAtomicTrySelect(LockFreeLinkedListNode.c desc);
  void resumeWithException(Throwable exception);
  void selectInRegistration(RegistrationHandle handle);
  Object disposeOnSelect(SelectHandle handle);
}
