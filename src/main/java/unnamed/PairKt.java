/*
 * Builds a kotlin Pair from two values, first then second.
 */
package unnamed;

import kotlin.Pair;

public final class PairKt {
    public static final <A, B> Pair<A, B> to(A a, B b) {
        return new Pair<>(a, b);
    }
}
