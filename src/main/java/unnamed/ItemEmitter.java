/*
 * Abstract driver that hands an eb2 source's iterator to collectFrom; collect returns that result
 * itself only when it equals ur0.d(), otherwise fs2.a, and emit is left to subclasses.
 */
package unnamed;

import java.util.Iterator;

public abstract class ItemEmitter<T> {

    public final Object collect(eb2<? extends T> source, nr<? super fs2> continuation) {
        Object result = collectFrom(source.iterator(), continuation);
        // Passes the suspension marker through, otherwise completes
        return result == ur0.d() ? result : fs2.a;
    }

    public abstract Object collectFrom(Iterator<? extends T> iterator, nr<? super fs2> continuation);

    public abstract Object emit(T value, nr<? super fs2> continuation);
}
