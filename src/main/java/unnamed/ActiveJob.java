/*
 * Contract for something that exposes a handle and reports whether it is still active.
 */
package unnamed;

public interface ActiveJob {
    pf1 getHandle();

    boolean isActive();
}
