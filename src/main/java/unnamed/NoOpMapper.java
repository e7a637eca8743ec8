/*
 * Declares no members, so its behaviour for Object comes entirely from Mapper's defaults.
 */
package unnamed;

public final class NoOpMapper implements Mapper<Object> {
}
