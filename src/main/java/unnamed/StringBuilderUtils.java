/*
 * Empties the builder in place and returns the same instance.
 */
package unnamed;

public class StringBuilderUtils extends lh2 {
    public static final StringBuilder clear(StringBuilder sb) {
        tr0.g(sb, "<this>");
        sb.setLength(0);
        return sb;
    }
}
