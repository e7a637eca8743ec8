/*
 * Retrofit call-adapter factory for methods whose return type's raw class is CallResult. Its
 * adapter reports the response type that TypeUtils derives from that return type and hands each
 * CallResult back unchanged.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

public final class CallAdapterFactory extends CallAdapter.Factory {

  public static final CallAdapter.Factory INSTANCE = new CallAdapterFactory();

  @Override
  public CallAdapter<?, ?> get(Type returnType,
      Annotation[] annotations,
      Retrofit retrofit) {
    // Returning null tells Retrofit that this factory does not handle the type, so the next
    // factory is tried.
    if (getRawType(returnType) != CallResult.class) {
      return null;
    }

    final Type responseType = TypeUtils.getCallResponseType(returnType);

    CallAdapter<Object, CallResult<?>> adapter = new CallAdapter<Object, CallResult<?>>() {

      @Override
      public Type responseType() {
        return responseType;
      }

      @Override
      public CallResult<Object> adapt(CallResult<Object> call) {
        return call;
      }
    };

    return adapter;
  }
}
