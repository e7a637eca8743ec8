/*
 * Builds HTTP requests to a JSON API and puts them on a caller-supplied Volley RequestQueue. Each
 * constructor configures and enqueues one request, so creating an instance sends it. Every
 * constructor but one calls AppInitializer.init() first; all of them set a retry policy and give
 * Volley a header hook that adds a msid cookie from PrefsStore when one is stored. Some variants
 * sign appId, appKey and a timestamp and wrap the params under a "data" key, which may be
 * encrypted. Results reach a Handler as Messages, a ResponseCallback, or a ResponseListener, and
 * the fields hold the arguments the anonymous listeners read later.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.melvavio.nbport.MyApplication;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each constructor builds one Volley request and adds it to the given queue before returning, so
 * creating an instance sends the request. Handler results use what = ApiRequests.replyWhat for a
 * response and ApiRequests.errorWhat for an error. The obj field holds the response JSON or the
 * ErrorReporter result.
 */
public class VolleyRequester {
  /**
   * Request body as passed in. The signed constructors write appverify, appId and other keys into
   * this same object, so the caller's JSONObject gains those keys.
   */
  public JSONObject params;
  public String url;
  /**
   * The listeners read this field through VolleyRequester.this when Volley delivers, not when the
   * request is built, so its value at delivery time decides whether a Message is sent.
   */
  public Handler handler;
  public RequestQueue queue;
  public Context context;
  /**
   * Only the first constructor sets this. Every other constructor leaves it at 0, and only the
   * first constructor's listeners pass it through ResultCodes.map into arg1.
   */
  public int code;

  // 请求超时时间，2分钟
  public int timeout = 120000;

  /**
   * JSON 格式的 POST 请求，结果连同结果码一起发送给 handler
   *
   * @param url
   * @param handler
   * @param queueTag
   * @param code
   * @param isLoading
   * @param isDismiss
   */
  public VolleyRequester(Context context, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      String queueTag, final int code, boolean isLoading, final boolean isDismiss) {

    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.code = code;
    this.queue = requestQueue;

    // Runs before the request is built. The bitmap constructor calls it only after the loading
    // indicator.
    AppInitializer.init();

    if (isLoading) {
      // Requested only when isLoading is true; the queue and isDismiss are handed over unchanged.
      AppController.getInstance().showLoading(queue, isDismiss);
    }

    // The caller's params go out as the JSON body as they are, with no signature or data wrapper.
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, this.params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.d("test", "response -> " + response.toString());
            if (VolleyRequester.this.handler != null) {
              // Uses the five-argument form: arg1 is the mapped result code, arg2 is 0 and obj is
              // the response, so a shared handler can tell concurrent requests apart by arg1.
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat,
                  ResultCodes.map(VolleyRequester.this.code), 0, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.d("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();
        errReporter.buildError(error, VolleyRequester.this.context);
        if (VolleyRequester.this.handler != null) {
          // The error Message carries the same mapped code in arg1, and the ErrorReporter result
          // as obj.
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              ResultCodes.map(VolleyRequester.this.code), 0,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        // Built fresh on each call, and Volley calls getHeaders when it performs an attempt, so a
        // cookie stored after construction is still picked up.
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");
        params.put("Content-Type", "application/json; charset=UTF-8");
        // With versionName "2.3" this header reads "android-v2.3".
        params.put("nb-version", "android-v" + AppConstants.versionName);
        // TextUtils.isEmpty treats null and "" alike, so without a stored cookie no Cookie header
        // is sent at all.
        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        return params;
      }
    };
    // With Volley's defaults the request gets one retry, and the backoff multiplier of 1 doubles
    // the timeout, so a 120000 ms first attempt is followed by a 240000 ms retry.
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    // Adding the request to the queue is what sends it. The constructor returns at once and the
    // listeners run later from Volley's delivery.
    requestQueue.add(request);
  }

  /**
   * 带 appverify 签名、参数包装在 data 字段中的 POST 请求
   *
   * @param url
   * @param handler
   * @param queueTag
   * @param isLoading
   * @param isDismiss
   */
  public VolleyRequester(Context context, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      String queueTag,
      boolean isLoading, final boolean isDismiss) {

    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;
    // Wrapper that becomes the real body, either {"data": params} or {"data": "<encrypted text>"}.
    JSONObject jsonObject;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);

    // appverify：appId、密钥与时间戳的签名
    long nowTime = System.currentTimeMillis();
    // Signature input is appId, appKey and the time joined by colons. For example, appId "a",
    // appKey "k" and nowTime 1000 give "a:k:1000".
    String data = AppConstants.appId + ":" + AppConstants.appKey
        + ":" + nowTime;
    String appVerify = SignUtils.sign(data);

    // Runs after the signature and before the body is assembled.
    if (isLoading) {
      AppController.getInstance().showLoading(queue, isDismiss);
    }

    jsonObject = new JSONObject();
    try {
      // The same timestamp is appended in plain text after ';', giving "<signature>;1000" for the
      // example above. put replaces any appverify or appId key the caller already set.
      this.params.put("appverify", appVerify + ";" + nowTime);
      this.params.put("appId", AppConstants.appId);

      // With encryption on, data carries the encrypted params text instead of the params object.
      Object payload = this.params;
      // The whole params text, with appverify and appId already added, is encrypted, so those keys
      // travel inside the ciphertext.
      if (AppConstants.encryptEnabled) {
        payload = CipherUtils.encrypt(this.params.toString());
      }
      jsonObject.put("data", payload);
      Logger6.log("test", "request -> " + jsonObject.toString());
    } catch (JSONException e) {
      // On JSONException the stack trace is printed and the request is still sent with jsonObject
      // as far as it was filled, possibly {}.
      e.printStackTrace();
    }


    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString() + response.optString("Cookie"));
            if (VolleyRequester.this.handler != null) {
              // The three-argument obtain leaves arg1 at 0, so handlers of this variant get only
              // the response in obj.
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();
        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");
        // This variant labels its body application/octet-stream, while the first constructor sends
        // application/json.
        params.put("Content-Type", "application/octet-stream");
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }


  /**
   * 请求参数原样发送、不加签名的 POST 请求
   *
   * @param url
   * @param handler
   * @param isLoading
   * @param isDismiss
   */
  public VolleyRequester(Context context, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      boolean isLoading, final boolean isDismiss) {
    // No signing or wrapping: the params object is posted unchanged.
    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);
    // params.toString() runs unguarded, so params must be non-null here.
    Logger6.log("test", "request -> " + params.toString());

    if (isLoading) {
      AppController.getInstance().showLoading(queue, isDismiss);
    }

    // The body is the params object exactly as the caller built it.
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString() + response.optString("Cookie"));
            if (VolleyRequester.this.handler != null) {
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();
        errReporter.buildError(error, VolleyRequester.this.context);

        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Content-Type", "application/json; charset=UTF-8");
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }

  /**
   * GET请求
   *
   * @param url
   * @param handler
   * @param requestQueue
   */
  public VolleyRequester(Context context,
      String url, final Handler handler, final RequestQueue requestQueue) {
    // The params field stays null here, because a GET carries no body.
    this.context = context;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    AppInitializer.init();

    // The null body means Volley sends only the URL, including any query string the caller put in
    // it.
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.GET, url, null,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString() + response.optString("Cookie"));
            if (VolleyRequester.this.handler != null) {
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();
        errReporter.buildError(error, VolleyRequester.this.context);

        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");
        // Uses the same header set as the signed POST, including octet-stream.
        params.put("Content-Type", "application/octet-stream");
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }

  public VolleyRequester(Context context, int mode, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      String queueTag,
      boolean isLoading, final boolean isDismiss) {

    // mode only affects the Content-Type header chosen in getHeaders.
    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url.toString());
    // params.toString() runs unguarded, so params must be non-null.
    Log.d("test---->>", "request -> " + params.toString());

    long nowTime = System.currentTimeMillis();
    String data = AppConstants.appId + ":" + AppConstants.appKey
        + ":" + nowTime;
    SignUtils.sign(data);

    if (isLoading) {
      AppController.getInstance().showLoading(queue, isDismiss);
    }

    if (AppConstants.encryptEnabled) {
      CipherUtils.encrypt(this.params.toString());
    }

    // The body is this.params as passed, with no data wrapper.
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, this.params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString());
            if (VolleyRequester.this.handler != null) {
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();

        // Error Messages here carry only what and obj, so arg1 is 0.
        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");

        // mode 0 selects octet-stream, 1 selects application/json and 2 selects
        // multipart/form-data. Any other value, such as 3, adds no Content-Type entry.
        if (mode == 0) {
          params.put("Content-Type", "application/octet-stream");
        } else if (mode == 1) {
          params.put("Content-Type", "application/json");
        } else if (mode == 2) {
          params.put("Content-Type", "multipart/form-data");
        }

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        // The log is written before Charset and nb-version are added, so the logged map lacks
        // those two keys.
        Logger6.log("test", "getHeaders:" + params.toString());
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }


  /**
   * Receives the response JSON as text on success, or VolleyError.toString() on failure, without
   * going through ErrorReporter.
   */
  public interface ResponseCallback {
    void onSuccess(String response);

    void onError(String errorMsg);
  }

  /**
   * This variant has no Handler and no loading indicator, so the handler field stays null and all
   * results go through cb.
   */
  public VolleyRequester(Context context, final int mode, JSONObject params,
      String url, final RequestQueue requestQueue, final ResponseCallback cb) {

    this.context = context;
    this.params = params;
    this.url = url;
    this.queue = requestQueue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);
    // Only this variant checks params for null. A null params is allowed and leads to a POST with
    // no body.
    if (this.params != null) {
      Log.d("test---->>", "request -> " + this.params.toString());
    }

    if (AppConstants.encryptEnabled && this.params != null) {
      CipherUtils.encrypt(this.params.toString());
    }

    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, this.params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString());
            // cb may be null, in which case the response is only logged.
            if (cb != null) {
              cb.onSuccess(response.toString());
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        if (cb != null) {
          // The raw error text is passed on. No ErrorReporter conversion happens in this variant.
          cb.onError(error.toString());
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");

        if (mode == 0) {
          params.put("Content-Type", "application/octet-stream");
        } else if (mode == 1) {
          params.put("Content-Type", "application/json");
        } else if (mode == 2) {
          params.put("Content-Type", "multipart/form-data");
        }

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }

  /**
   * Notifies both cb and the handler, cb first and then the handler, on success and on error
   * alike.
   */
  public VolleyRequester(Context context, int mode, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      final ResponseCallback cb) {

    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);
    // params.toString() runs unguarded, so params must be non-null.
    Log.d("test---->>", "request -> " + params.toString());

    if (AppConstants.encryptEnabled) {
      CipherUtils.encrypt(this.params.toString());
    }

    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, this.params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString());
            if (cb != null) {
              cb.onSuccess(response.toString());
            }
            // Runs after cb.onSuccess, so a callback that throws stops this Message from being
            // sent.
            if (VolleyRequester.this.handler != null) {
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();

        // cb gets the raw error text, while the handler gets the ErrorReporter result.
        if (cb != null) {
          cb.onError(error.toString());
        }

        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");

        if (mode == 0) {
          params.put("Content-Type", "application/octet-stream");
        } else if (mode == 1) {
          params.put("Content-Type", "application/json");
        } else if (mode == 2) {
          params.put("Content-Type", "multipart/form-data");
        }

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        return params;
      }
    };
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    requestQueue.add(request);
  }

  /**
   * Same as the previous variant, except that the caller can set the timeout for each attempt.
   */
  public VolleyRequester(Context context, int mode, JSONObject params,
      String url, final Handler handler, final RequestQueue requestQueue,
      final ResponseCallback cb, Integer timeout) {

    this.context = context;
    this.params = params;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);
    // params.toString() runs unguarded, so params must be non-null.
    Log.d("test---->>", "request -> " + params.toString());

    if (AppConstants.encryptEnabled) {
      CipherUtils.encrypt(this.params.toString());
    }

    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, url, this.params,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString());
            if (cb != null) {
              cb.onSuccess(response.toString());
            }
            if (VolleyRequester.this.handler != null) {
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();

        if (cb != null) {
          cb.onError(error.toString());
        }

        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");

        if (mode == 0) {
          params.put("Content-Type", "application/octet-stream");
        } else if (mode == 1) {
          params.put("Content-Type", "application/json");
        } else if (mode == 2) {
          params.put("Content-Type", "multipart/form-data");
        }

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        return params;
      }
    };

    // 传入的超时时间优先，否则使用默认超时
    if (timeout != null) {
      // Here timeout is the Integer parameter, which shadows the field, and it is unboxed. Passing
      // 30000 gives 30 s per attempt with the default retry and backoff.
      request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    } else {
      // this.timeout reaches the field, which is 120000 unless changed.
      request.setRetryPolicy(new DefaultRetryPolicy(this.timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    requestQueue.add(request);
  }

  /**
   * 图片上传请求接口
   *
   * @param context
   * @param url
   * @param requestQueue
   * @param handler
   * @param bitmap
   * @param isLoading
   * @param isDismiss
   */
  public VolleyRequester(Context context, String url,
      RequestQueue requestQueue, final Handler handler, final Bitmap bitmap,
      boolean isLoading, final boolean isDismiss) {

    // Uploads the bitmap through BitmapRequest. This variant has no params, so that field stays
    // null.
    this.context = context;
    this.url = url;
    this.handler = handler;
    this.queue = requestQueue;

    if (isLoading) {
      // Uses showLoadingAlt rather than showLoading, and is called before AppInitializer.init(),
      // unlike the other constructors.
      AppController.getInstance().showLoadingAlt(queue, isDismiss);
    }

    AppInitializer.init();

    // BitmapRequest takes the JSON response listener, so replies are handled as JSONObject like
    // the other variants.
    BitmapRequest request = new BitmapRequest(url, bitmap,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response);
            if (VolleyRequester.this.handler != null) {
              // The recycle call sits inside the handler check, so it runs only on a successful
              // response delivered while handler is set.
              BitmapRecycler.recycle(bitmap);
              Message.obtain(VolleyRequester.this.handler, ApiRequests.replyWhat, response).sendToTarget();
            }
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.d("test", error.getMessage() + error.toString());
        ErrorReporter errReporter = new ErrorReporter();
        // On error the bitmap is left as it is; only the Message is sent.
        if (VolleyRequester.this.handler != null) {
          Message.obtain(VolleyRequester.this.handler, ApiRequests.errorWhat,
              errReporter.buildError(error, VolleyRequester.this.context)).sendToTarget();
        }
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {

        Map<String, String> headers = new HashMap<>(1);
        long time = System.currentTimeMillis();

        // Milliseconds at the moment Volley asks for headers. This may differ from construction
        // time when the request waits in the queue.
        headers.put("time", time + "");
        Logger6.d("test", "time:" + time);

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          headers.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }

        // Accept is plain application/json here, unlike the longer list used by the other
        // variants.
        headers.put("Accept", "application/json");
        headers.put("Content-Type", "application/json; charset=UTF-8");
        headers.put("nb-version", "android-v" + AppConstants.versionName);
        return headers;
      }
    };
    // Tag "up" lets callers cancel pending uploads with queue.cancelAll("up").
    request.setTag("up");
    if (!TextUtils.isEmpty(PrefsStore.getCookie(this.context))) {
      // The cookie is also handed to BitmapRequest through setCookie, in addition to the Cookie
      // header from getHeaders.
      request.setCookie("msid=" + PrefsStore.getCookie(this.context));
      Logger6.d("cookies======out", "非空");
    } else {
      Logger6.d("cookies======out", "空");
    }
    // Zero retries and zero backoff, so an upload is tried exactly once with the timeout field as
    // its limit.
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, 0, 0f));
    // Uses the queue field, which holds the same requestQueue argument.
    queue.add(request);
  }

  /**
   * Results go to a single ResponseListener, and no Handler is stored, so the handler field stays
   * null.
   */
  public VolleyRequester(final Context context, final int mode, JSONObject reqData, String api_url,
      final ResponseListener listener, RequestQueue queue,
      final boolean isLoading, boolean isDismiss) {
    // Becomes the body {"data": ...} once the try block has filled it.
    JSONObject jsonObject;
    this.context = context;
    this.params = reqData;
    this.url = api_url;
    jsonObject = new JSONObject();
    this.queue = queue;

    AppInitializer.init();

    Logger6.log("test", "url -> " + url);

    // Same appId:appKey:time signature input as the second constructor. For example, "a:k:1000"
    // yields appverify "<signature>;1000".
    long nowTime = System.currentTimeMillis();
    String data = AppConstants.appId + ":" + AppConstants.appKey
        + ":" + nowTime;
    String appVerify = SignUtils.sign(data);

    if (isLoading) {
      AppController.getInstance().showLoading(queue, isDismiss);
    }

    // Any exception in this block is swallowed without a log, and the request still goes out with
    // jsonObject as filled, e.g. {} if the first put throws.
    try {
      this.params.put("appverify", appVerify + ";" + nowTime);
      this.params.put("appId", AppConstants.appId);
      // Besides the signature keys, this variant also adds the stored user name as mobile and the
      // device type as mobileType to the caller's reqData.
      this.params.put("mobile", PrefsStore.getUserName(context));
      this.params.put("mobileType", MyApplication.getInstance().getMobileType());

      // With encryption on, data carries the encrypted reqData text, keys included.
      Object payload = this.params;
      // The encrypted text already includes appverify, appId, mobile and mobileType.
      if (AppConstants.encryptEnabled) {
        payload = CipherUtils.encrypt(this.params.toString());
      }
      jsonObject.put("data", payload);
    } catch (Exception e) {
    }
    Log.d("test---->>", "request -> " + jsonObject.toString());
    Request<JSONObject> request = new JsonObjectRequest(Request.Method.POST, api_url, jsonObject,
        new Response.Listener<JSONObject>() {
          @Override
          public void onResponse(JSONObject response) {
            Logger6.log("test", "response -> " + response.toString());
            // listener is called without a null check, so it must be non-null.
            listener.onResult(response.toString());
          }
        }, new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError error) {
        Logger6.log("test", error.getMessage() + error.toString());
        // Errors go to the same onResult as successes, so the listener has to tell a VolleyError
        // string from response JSON by its content.
        listener.onResult(error.toString());
      }
    }) {
      @Override
      public Map<String, String> getHeaders() {
        Map<String, String> params = new HashMap<>();
        params.put("Accept", "application/json;text/html/text/json;text/javascript;charset=utf-8");

        // Only modes 0 and 1 are mapped here. mode 2 or any other value sends no Content-Type
        // entry.
        if (mode == 0) {
          params.put("Content-Type", "application/octet-stream");
        } else if (mode == 1) {
          params.put("Content-Type", "application/json");
        }

        if (!TextUtils.isEmpty(PrefsStore.getCookie(VolleyRequester.this.context))) {
          params.put("Cookie", "msid=" + PrefsStore.getCookie(VolleyRequester.this.context));
        }
        Logger6.log("test", "getHeaders:" + params.toString());
        params.put("Charset", "UTF-8");
        params.put("nb-version", "android-v" + AppConstants.versionName);
        return params;
      }
    };
    // Uses the field's default timeout, with Volley's default retry count and backoff.
    request.setRetryPolicy(new DefaultRetryPolicy(timeout, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    queue.add(request);
  }
}
