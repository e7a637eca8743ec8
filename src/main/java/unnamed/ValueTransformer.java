package unnamed;

/**
 * Combines ValueQueue and SubscriptionHandle in one type.
 */
public interface ValueTransformer<T> extends ValueQueue<T>, SubscriptionHandle {
}
