/*
 * Builds a Retrofit instance and an ApiService for each manager, and delivers responses to a
 * RequestCallback. The constructor combines getBaseUrl, a Gson converter, the RxJava2 call adapter
 * and the client from createClient. subscribe runs the request and the convert step on the io
 * scheduler. It then switches to the scheduler returned by MainScheduler.create, so every callback
 * method runs there.
 */
package com.map.sdk.map_lib.model.http.base;

import android.annotation.SuppressLint;

import unnamed.ApiService;
import unnamed.AppConfig;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import unnamed.GsonFactory;
import unnamed.MainScheduler;
import unnamed.RequestCallback;

public abstract class MapHttpManager {
    public Retrofit retrofit;

    public ApiService service;

    /**
     * getBaseUrl runs inside this constructor, so an override executes before the subclass's own
     * field initializers and must not depend on them.
     */
    public MapHttpManager() {
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(createClient())
                .build();

        service = retrofit.create(ApiService.class);
    }

    public String getBaseUrl() {
        return AppConfig.getBaseUrl();
    }

    /**
     * Final, so subclasses cannot replace the client; it uses OkHttp's defaults.
     */
    public final OkHttpClient createClient() {
        return new OkHttpClient.Builder().build();
    }

    @SuppressLint("CheckResult")
    public <T extends BaseResp> void subscribe(RequestCallback<T> mCallback, Observable<T> observable) {
        observable
                .subscribeOn(Schedulers.io())
                .map(tBaseResp -> {
                    if (mCallback != null) {
                        // convert runs on the io thread, before the switch to the main scheduler,
                        // and its result is cast to T without a check.
                        return (T) mCallback.convert(tBaseResp);
                    }
                    return tBaseResp;
                })
                .observeOn(MainScheduler.create())
                .subscribe(new Observer<T>() {

                    @Override
                    public void onComplete() {
                        if (mCallback != null) {
                            mCallback.onComplete();
                        }
                    }

                    @Override
                    public void onSubscribe(Disposable task) {
                        // The Disposable reaches the callback before any result, so the callback
                        // can cancel the request early.
                        if (mCallback != null) {
                            mCallback.onSubscribe(task);
                        }
                    }

                    @Override
                    public void onNext(T t) {
                        if (mCallback != null) {
                            if (t != null) {
                                // Success depends only on the result code being exactly the string
                                // "200"; a code of "0" or a null code goes to onFailure.
                                if ("200".equals(t.getResultCode())) {
                                    mCallback.onSuccess(t, t.getRequestUrl(), t.getRequestParams());
                                    // onFinish follows onSuccess, onFailure and onError alike, so
                                    // cleanup shared by every outcome belongs there.
                                    mCallback.onFinish();
                                } else {
                                    // A non-200 result goes to onFailure; neither onSuccess nor
                                    // onError is called.
                                    mCallback.onFailure(t);
                                    mCallback.onFinish();
                                }
                            } else {
                                mCallback.onError(new Exception("返回数据为null"));
                                mCallback.onFinish();
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // The stack trace is printed even when no callback is set.
                        e.printStackTrace();
                        if (mCallback != null) {
                            mCallback.onError(e);
                            mCallback.onFinish();
                            // The callers free their in-flight flags in onComplete, after an error too.
                            mCallback.onComplete();
                        }
                    }
                });
    }
}
