/*
 * Resolves two class names once, at class load, with each lookup wrapped in a kotlin Result so
 * that a failure falls back to a fixed string. The first is the canonical name of kotlin's
 * BaseContinuationImpl, found by reflection. The second is this class's own canonical name, which
 * falls back to the kotlinx StackTraceRecoveryKt name. identity returns its argument unchanged.
 */
package unnamed;

import kotlin.Result;

public final class ContinuationNames {
    public static final String baseContinuationName;
    public static final String stackTraceRecoveryName;

    static {
        Object maybeBaseName;
        Object maybeName;
        try {
            Result.Companion companion = Result.Companion;
            maybeBaseName = Result.constructor_impl(Class.forName("kotlin.coroutines.jvm.internal.BaseContinuationImpl").getCanonicalName());
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            maybeBaseName = Result.constructor_impl(b62.a(error));
        }
        // exceptionOrNull is null only when the lookup succeeded, in which case the boxed value is
        // the name string itself.
        baseContinuationName = (String) (Result.exceptionOrNull_impl(maybeBaseName) == null ? maybeBaseName : "kotlin.coroutines.jvm.internal.BaseContinuationImpl");
        try {
            Result.Companion companion = Result.Companion;
            maybeName = Result.constructor_impl(ContinuationNames.class.getCanonicalName());
        } catch (Throwable error) {
            Result.Companion companion = Result.Companion;
            maybeName = Result.constructor_impl(b62.a(error));
        }
        stackTraceRecoveryName = (String) (Result.exceptionOrNull_impl(maybeName) == null ? maybeName : "kotlinx.coroutines.internal.StackTraceRecoveryKt");
    }

    public static final <E extends Throwable> E identity(E exception) {
        return exception;
    }
}
