/*
 * Reflective helpers around Throwable. addSuppressed calls Throwable.addSuppressed through a
 * Method looked up once when SuppressedMethods is initialized, and does nothing when no such
 * method was found. Anything thrown inside addSuppressed, including the null-parameter checks and
 * reflective invocation failures, is rethrown unchanged through sneakyThrow. newRandom returns a
 * new DefaultRandom on each call.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.random.Random;

public class ThrowableHelper {

    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Intrinsics.checkNotNullParameter(cause, "cause");
            Intrinsics.checkNotNullParameter(exception, "exception");
            Method method = SuppressedMethods.addSuppressedMethod;
            if (method != null) method.invoke(cause, exception);
        } catch (Throwable throwable) {
            // The throw never executes, since sneakyThrow throws first; its RuntimeException
            // return type only lets this line end the block.
            throw sneakyThrow(throwable);
        }
    }

    public Random newRandom() {
        return new DefaultRandom();
    }

    // Rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public static final class SuppressedMethods {
        public static final SuppressedMethods instance = new SuppressedMethods();

        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            // getMethods lists public methods, including inherited ones; both searches scan this
            // same array and keep the first match.
            Method[] throwableMethods = Throwable.class.getMethods();
            Intrinsics.checkNotNullExpressionValue(throwableMethods, "throwableMethods");

            Method addSuppressed = null;
            for (Method method : throwableMethods) {
                if (Intrinsics.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Intrinsics.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Only an addSuppressed whose single parameter type is Throwable is accepted;
                    // if none matches, addSuppressedMethod stays null.
                    if (Intrinsics.areEqual(ArrayUtils.single(parameterTypes), Throwable.class)) {
                        addSuppressed = method;
                        break;
                    }
                }
            }

            addSuppressedMethod = addSuppressed;

            Method getSuppressed = null;
            for (Method method : throwableMethods) {
                // getSuppressed is matched by name alone.
                if (Intrinsics.areEqual(method.getName(), "getSuppressed")) {
                    getSuppressed = method;
                    break;
                }
            }

            getSuppressedMethod = getSuppressed;
        }
    }
}
