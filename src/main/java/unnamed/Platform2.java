/*
 * Picks a runtime flavour once, when the class is initialised: Android if android.os.Build can be
 * loaded, else Java8 if java.util.Optional can be loaded, else this base class. The base flavour
 * has no callback executor and cannot call interface default methods. Java8 adds default-method
 * detection and invocation through method handles. Android requires an executor when building a
 * call adapter factory and supplies one that runs callbacks on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.lang.invoke.MethodHandles;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.concurrent.Executor;

import javax.annotation.Nullable;

import org.codehaus.mojo.animal_sniffer.IgnoreJRERequirement;

public class Platform2 {
    /**
     * Set once when the class is initialised. get() returns this instance without detecting again.
     */
    public static final Platform2 INSTANCE = detectPlatform();

    public static Platform2 detectPlatform() {
        try {
            Class.forName("android.os.Build");
            return new Android();
        } catch (ClassNotFoundException ignored) {
        }
        try {
            Class.forName("java.util.Optional");
            return new Java8();
        } catch (ClassNotFoundException ignored) {
        }
        return new Platform2();
    }

    public CallAdapter.Factory newCallAdapterFactory(@Nullable Executor callbackExecutor) {
        // A null executor falls back to the shared CallAdapterFactory.factory. A non-null executor
        // is wrapped so callbacks run on it.
        if (callbackExecutor != null) {
            return new ExecutorCallAdapterFactory(callbackExecutor);
        }
        return CallAdapterFactory.factory;
    }

    public static Platform2 get() {
        return INSTANCE;
    }

    @Nullable
    public Executor defaultCallbackExecutor() {
        return null;
    }

    @Nullable
    public Object invokeDefaultMethod(
            Method method, Class<?> declaringClass, Object object, @Nullable Object... args)
            throws Throwable {
        // The base flavour never reports default methods, so a caller that checks isDefaultMethod
        // first does not reach this throw.
        throw new UnsupportedOperationException();
    }

    public boolean isDefaultMethod(Method method) {
        return false;
    }

    @IgnoreJRERequirement
    public static class Java8 extends Platform2 {
        @Override
        public Object invokeDefaultMethod(
                Method method, Class<?> declaringClass, Object object, @Nullable Object... args)
                throws Throwable {
            // Obtains a Lookup for declaringClass through its non-public constructor. This lets
            // unreflectSpecial call the interface's default body on object even when object
            // overrides the method.
            Constructor<MethodHandles.Lookup> constructor =
                    MethodHandles.Lookup.class.getDeclaredConstructor(Class.class, int.class);
            constructor.setAccessible(true);
            return constructor
                    .newInstance(declaringClass, -1)
                    .unreflectSpecial(method, declaringClass)
                    .bindTo(object)
                    .invokeWithArguments(args);
        }

        @Override
        public boolean isDefaultMethod(Method method) {
            return method.isDefault();
        }
    }

    public static class Android extends Platform2 {
        @Override
        public CallAdapter.Factory newCallAdapterFactory(@Nullable Executor callbackExecutor) {
            // On Android a null executor is rejected with AssertionError instead of falling back
            // to the shared factory.
            if (callbackExecutor == null) throw new AssertionError();
            return new ExecutorCallAdapterFactory(callbackExecutor);
        }

        @Override
        public Executor defaultCallbackExecutor() {
            // Returns a new executor instance on each call.
            return new MainThreadExecutor();
        }

        public static class MainThreadExecutor implements Executor {
            /**
             * Bound to the main looper, so every posted Runnable runs on the main thread, whatever
             * thread calls execute.
             */
            public final Handler handler = new Handler(Looper.getMainLooper());

            @Override
            public void execute(Runnable r) {
                handler.post(r);
            }
        }
    }
}
