/*
 * Generic type with twelve parameter types and a result type R; it declares nothing beyond what
 * ReturnFunction provides.
 */
package unnamed;

public interface Function13<P1, P2, P3, P4, P5, P6, P7, P8, P9, P10, P11, P12, R> extends ReturnFunction<R> {

}
