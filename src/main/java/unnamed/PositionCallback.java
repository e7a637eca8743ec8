/*
 * Receives a position change as two float values, lng and la.
 */
package unnamed;

public interface PositionCallback {
    void onPositionChanged(float lng ,float la);
}
