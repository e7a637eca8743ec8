/*
 * Wraps a ContextSource; createDefault supplies the one from ContextSources.getDefault().
 */
package unnamed;

public class DefaultContext extends ContextBase {
    public DefaultContext(ContextSource source) {
        super(source);
    }

    public static DefaultContext createDefault() {
        return new DefaultContext(ContextSources.getDefault());
    }
}
