/*
 * Supplies empty animation start and end callbacks, so a subclass overrides only the events it
 * needs.
 */
package unnamed;

public abstract class AbstractWindowListener implements ListenerHolder.Listener {
    @Override
    public void onAnimationStart(ListenerHolder animator) {
    }

    @Override
    public void onAnimationEnd(ListenerHolder animator) {
    }
}
