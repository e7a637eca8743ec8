package unnamed;

import com.map.sdk.map_lib.model.http.base.BaseResp;

import io.reactivex.disposables.Disposable;

/**
 * Callback of a map-server request (MapHttpManager.subscribe): onSubscribe/onStart when it is sent, then onSuccess
 * for result code "200", onFailure (and onFail) for any other code, onError for a transport error, and onFinish
 * after each of these. convert runs first on the worker thread and may replace the response.
 */
public abstract class RequestCallback<T extends BaseResp> {
    public abstract void onSuccess(T response, String requestUrl, String requestParams);

    public void onSubscribe(Disposable task) {
        onStart(task);
        onStart();
    }

    public void onStart(Disposable task) {
    }

    public void onStart() {
    }

    public T convert(T response) {
        return response;
    }

    public void onFailure(BaseResp response) {
        onFail(response);
    }

    public void onFail(BaseResp response) {
    }

    public void onError(Throwable e) {
    }

    public void onFinish() {
    }

    public void onComplete() {
    }
}
