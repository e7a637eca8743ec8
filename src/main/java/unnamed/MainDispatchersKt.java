/*
 * Builds a main dispatcher from a factory and falls back to a MissingDispatcher when creation
 * throws. supportMissing is set to true in the static block, so createMissingDispatcher returns a
 * MissingDispatcher; isMissing detects one through the dispatcher's immediate().
 */
package unnamed;

import java.util.List;

import kotlin.KotlinNothingValueException;

/**
 * 메인 디스패처를 만들 수 없을 때 대체 디스패처를 제공하는 도구.
 */
public final class MainDispatchersKt {
    public static final boolean supportMissing;

    static {
        supportMissing = true;
    }

    /**
     * 메인 디스패처를 만들 수 없을 때 사용할 대체 디스패처를 만듭니다.
     */
    public static final MissingDispatcher createMissingDispatcher(Throwable cause, String errorHint) {
        try {
            if (supportMissing) {
                return new MissingDispatcher(cause, errorHint);
            }
            // Only reached with supportMissing false: a null cause raises the
            // IllegalStateException from missingDispatcherError, otherwise cause is rethrown.
            if (cause == null) {
                missingDispatcherError();
                throw new KotlinNothingValueException();
            }
            throw cause;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * 팩토리로 디스패처를 만들고, 실패하면 대체 디스패처를 돌려줍니다.
     */
    public static final MainDispatcher tryCreateDispatcher(DispatcherFactory factory, List<? extends DispatcherFactory> factories) {
        MainDispatcher dispatcher;
        try {
            dispatcher = factory.createDispatcher(factories);
        } catch (Throwable e) {
            dispatcher = createMissingDispatcher(e, factory.hintOnError());
        }
        return dispatcher;
    }

    /**
     * Bit 1 of mask replaces cause with null and bit 2 replaces errorHint; mask 3 passes null for
     * both.
     */
    public static MissingDispatcher createMissingDispatcher$default(Throwable cause, String errorHint, int mask, Object marker) {
        return createMissingDispatcher((mask & 1) != 0 ? null : cause, (mask & 2) != 0 ? null : errorHint);
    }

    /**
     * 디스패처가 대체 디스패처인지 확인합니다.
     */
    public static final boolean isMissing(MainDispatcher dispatcher) {
        return dispatcher.immediate() instanceof MissingDispatcher;
    }

    public static final Void missingDispatcherError() {
        throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
    }

    // 검사 예외를 선언 없이 다시 던집니다.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable leaves unchanged; the RuntimeException return
        // type only lets callers write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
