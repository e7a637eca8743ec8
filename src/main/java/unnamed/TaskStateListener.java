/*
 * Callbacks fired when a ManagedTask starts, pauses, is canceled or completes.
 */
package unnamed;

public interface TaskStateListener {
   void onStarted(ManagedTask task);

   void onPaused(ManagedTask task);

   void onCanceled(ManagedTask task);

   void onCompleted(ManagedTask task);
}
