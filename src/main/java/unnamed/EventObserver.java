/*
 * Calls the listener's onStart when started and ignores stop notifications.
 */
package unnamed;

public class EventObserver implements ListenerCallbacks {

  @Override
  public void onStart(StartListener listener) {

    listener.onStart();
  }

  @Override
  public void onStop(StartListener listener) {

  }
}
