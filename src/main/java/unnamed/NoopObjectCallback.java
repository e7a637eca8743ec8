/*
 * Implements Mapper for Object while adding no members of its own.
 */
package unnamed;

public final class NoopObjectCallback implements Mapper<Object> {
}
