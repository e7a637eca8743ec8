/*
 * Runs a cache-first load in which each step is wrapped in a Runnable and handed to g. The a
 * override stores the callback in f, reports onStart and runs e(). It then either delivers the
 * cached data as a cache success followed by onFinish, or calls f() when there is no cache entry.
 * onError and onSuccess forward to that same stored callback and then call onFinish, so a has to
 * run first to set f.
 */
package unnamed;

import com.lzy.okgo.cache.CacheEntity;
import com.lzy.okgo.request.base.Request;

public class AsyncCacheCallback<T> extends bb<T> {

    public AsyncCacheCallback(Request<T, ? extends Request> request) {
        super(request);
    }

    @Override
    public void onError(final v52<T> error) {
        g(new Runnable() {
            @Override
            public void run() {
                f.onError(error);
                f.onFinish();
            }
        });
    }

    @Override
    public void onSuccess(final v52<T> success) {
        g(new Runnable() {
            @Override
            public void run() {
                f.onSuccess(success);
                f.onFinish();
            }
        });
    }

    @Override
    public void a(final CacheEntity<T> cacheEntity, si<T> callback) {
        this.f = callback;
        g(new Runnable() {
            @Override
            public void run() {
                //回调开始请求网络
                f.onStart(a);

                try {
                    e();
                } catch (final Throwable throwable) {
                    // If e() throws, the flow reports onError and returns here: neither the cache
                    // nor f() is reached, and onFinish is not called.
                    v52<T> error = v52.c(false, e, null, throwable);
                    f.onError(error);
                    return;
                }

                if (cacheEntity != null) {
                    //回调数据加载成功，并禁止了网络请求
                    v52<T> success = v52.m(true, cacheEntity.getData(), e, null);
                    f.onCacheSuccess(success);
                    //结束回调
                    f.onFinish();
                } else {
                    //表示缓存不存在，没有任何数据，就走网络请求
                    f();
                }
            }
        });
    }
}
