package unnamed;

/**
 * A scope value that can be checked against an environment value with {@link #matches(String)}.
 */
public interface Scope2 {

    /**
     * Matches against an environment value; see TagScope for the tag rule.
     */
    boolean matches(String env);

    String getValue();

    Scope2 copy();

    @Override
    String toString();
}
