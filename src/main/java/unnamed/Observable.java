package unnamed;

/**
 * Source of T values; subscribers may accept any supertype of T.
 */
public interface Observable<T> {
    // 被观察者可以通过 subscribe 将观察者与被观察者关联
    void subscribe(yh2<? super T> subscriber);
}
