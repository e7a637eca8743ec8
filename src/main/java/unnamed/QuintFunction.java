/*
 * Five-argument function type returning R, as a ReturnFunction subtype.
 */
package unnamed;

public interface QuintFunction<P1, P2, P3, P4, P5, R> extends ReturnFunction<R> {
    R invoke(P1 p1, P2 p2, P3 p3, P4 p4, P5 p5);
}
