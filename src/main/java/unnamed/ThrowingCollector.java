/*
 * A collector whose emit ignores the value and throws the stored exception, whether checked or
 * not.
 */
package unnamed;

public final class ThrowingCollector implements Converter<Object> {

    public Throwable exception;

    @Override
    public Object emit(Object ignored, Continuation<? super Unit> continuation) {
        throw ThrowingCollector.<RuntimeException>sneakyThrow(exception);
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // A null exception makes this throw NullPointerException.
        throw (T) thrown;
    }
}
