package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import javax.annotation.Nullable;

/**
 * Adapts a {@link CallResult} with response type {@code R} into the type {@code T}.
 *
 * <p>Instances are created by {@linkplain Factory a factory}.
 */
public interface CallAdapter<R, T> {
  /**
   * Returns the response type that this adapter uses.
   */
  Type responseType();

  /**
   * Returns an instance of {@code T} which delegates to the given call.
   */
  T adapt(CallResult<R> defaultCallAdapter);

  /**
   * Creates {@link CallAdapter} instances.
   */
  abstract class Factory {
    /**
     * Returns a call adapter for {@code returnType}, or null if it cannot be handled by this
     * factory.
     */
    public abstract @Nullable CallAdapter<?, ?> get(
        Type returnType, Annotation[] annotations, Retrofit retrofit);

    /**
     * Extracts the upper bound of the generic parameter at {@code index} from {@code type}.
     */
    public static Type getParameterUpperBound(int index, ParameterizedType type) {
      // Both static helpers only delegate to TypeUtils, so Factory subclasses can resolve generic
      // types without depending on that class.
      return TypeUtils.getParameterUpperBound(index, type);
    }

    /**
     * Extracts the raw class type from {@code type}.
     */
    public static Class<?> getRawType(Type type) {
      return TypeUtils.getRawType(type);
    }
  }
}
