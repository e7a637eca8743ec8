/*
 * Appends a short identity tag for an object: its class name, an opening brace and its identity
 * hash in hex, or "null".
 */
package unnamed;

public class ObjectDescriber {

    public static void appendDescription(Object obj, StringBuilder builder) {
        if (obj == null) {
            builder.append("null");
        } else {
            String className = obj.getClass().getSimpleName();

            // Anonymous classes have an empty simple name, so the full binary name is cut after
            // its last dot, giving for example Outer$1.
            if (className.length() <= 0) {
                className = obj.getClass().getName();

                int lastDot = className.lastIndexOf('.');
                if (lastDot > 0) {
                    className = className.substring(lastDot + 1);
                }
            }

            builder.append(className);
            builder.append('{');
            builder.append(Integer.toHexString(System.identityHashCode(obj)));
        }
    }

}
