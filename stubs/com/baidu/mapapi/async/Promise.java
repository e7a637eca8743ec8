// Stand-in for the Baidu map SDK's promise class in com.baidu.mapapi.async (not served): runs its task at once on
// the calling thread, keeps the first result or error, and hands it to then()/catchError() callbacks whenever they
// are added; all() settles when every task has, with one (result, error) pair per task in the order given.
package com.baidu.mapapi.async;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

public class Promise<T> {

    public interface Task<T> {
        void execute(ResultCallback<T> resultCallback, ErrorCallback errorCallback);
    }

    public interface ResultCallback<T> {
        void onResult(T result);
    }

    public interface ErrorCallback {
        void onError(Throwable e);
    }

    private boolean settled;
    private T result;
    private Throwable error;
    private final List<ResultCallback<T>> resultCallbacks = new ArrayList<>();
    private final List<ErrorCallback> errorCallbacks = new ArrayList<>();

    public Promise(Task<T> task) {
        try {
            task.execute(this::resolve, this::reject);
        } catch (Throwable e) {
            reject(e);
        }
    }

    private Promise() {
    }

    private void resolve(T value) {
        List<ResultCallback<T>> toCall;
        synchronized (this) {
            if (settled) return;
            settled = true;
            result = value;
            toCall = new ArrayList<>(resultCallbacks);
        }
        for (ResultCallback<T> c : toCall) c.onResult(value);
    }

    private void reject(Throwable e) {
        List<ErrorCallback> toCall;
        synchronized (this) {
            if (settled) return;
            settled = true;
            error = e;
            toCall = new ArrayList<>(errorCallbacks);
        }
        for (ErrorCallback c : toCall) c.onError(e);
    }

    public Promise<T> then(ResultCallback<T> callback) {
        boolean callNow;
        synchronized (this) {
            callNow = settled && error == null;
            if (!settled) resultCallbacks.add(callback);
        }
        if (callNow) callback.onResult(result);
        return this;
    }

    public Promise<T> catchError(ErrorCallback callback) {
        boolean callNow;
        synchronized (this) {
            callNow = settled && error != null;
            if (!settled) errorCallbacks.add(callback);
        }
        if (callNow) callback.onError(error);
        return this;
    }

    /** Null when there is no list of tasks. */
    public static <T> Promise<List<Pair<Object, Throwable>>> all(List<Promise<T>> tasks) {
        if (tasks == null) return null;
        final Promise<List<Pair<Object, Throwable>>> combined = new Promise<>();
        final int n = tasks.size();
        final Object[] results = new Object[n];
        final Throwable[] errors = new Throwable[n];
        final int[] left = {n};
        if (n == 0) {
            combined.resolve(new ArrayList<>());
            return combined;
        }
        for (int i = 0; i < n; i++) {
            final int index = i;
            Runnable done = () -> {
                boolean last;
                synchronized (left) {
                    last = --left[0] == 0;
                }
                if (last) {
                    List<Pair<Object, Throwable>> pairs = new ArrayList<>();
                    for (int k = 0; k < n; k++) pairs.add(new Pair<>(results[k], errors[k]));
                    combined.resolve(pairs);
                }
            };
            tasks.get(i).then(r -> {
                results[index] = r;
                done.run();
            }).catchError(e -> {
                errors[index] = e;
                done.run();
            });
        }
        return combined;
    }
}
