/*
 * Forwards HTTP center requests to the native layer and fans each result out to every listener it
 * has collected. Each request adds its callback to a shared list once, then hands the single
 * responseCallback to JNIHttpCenterControl. When the native side reports success or failure, that
 * callback notifies all stored listeners, not just the one that made the request. Nothing in this
 * class removes listeners, so each one keeps receiving results for later requests.
 */
package com.baidu.navisdk.impl.httpcenter;

import com.baidu.navisdk.api.httpcenter.HttpCenterApi;
import com.baidu.navisdk.api.httpcenter.interfaces.HttpCallback;
import com.baidu.navisdk.autoinject.annotation.Instance;
import com.baidu.navisdk.jni.nativeif.JNIHttpCenterControl;
import com.baidu.navisdk.jni.nativeif.JNIHttpCenterInterface;
import com.baidu.navisdk.util.common.LogModule;
import com.google.protobuf.micro.InvalidProtocolBufferMicroException;

import java.util.concurrent.CopyOnWriteArrayList;

@Instance
public final class HttpCenterImpl
  implements HttpCenterApi
{
  /**
   * The copy-on-write list lets the callbacks iterate while request adds listeners, without a
   * ConcurrentModificationException.
   */
  private CopyOnWriteArrayList<HttpCallback> listeners = new CopyOnWriteArrayList();
  private final JNIHttpCenterInterface.IHttpCenterResponseCallback responseCallback = new JNIHttpCenterInterface.IHttpCenterResponseCallback()
  {
    @Override
    public void onFail(int binServerType, int binBusinessType)
    {
      LogModule logModule = LogModule.HTTP_CENTER;
      if (logModule.isEnabled()) {
        logModule.info("BNHttpCenterImpl", "onFail ->type: " + binServerType + ", subType: " + binBusinessType);
      }
      // request can store a null listener once, because contains(null) is false the first time, so
      // null entries are skipped here.
      for (HttpCallback listener : listeners) {
        if (listener != null) {
          listener.onFail(binServerType, binBusinessType);
        }
      }
    }
    
    @Override
    public void onSuccess(int binServerType, int binBusinessType, byte[] pb)
      throws InvalidProtocolBufferMicroException
    {
      LogModule logModule = LogModule.HTTP_CENTER;
      if (logModule.isEnabled()) {
        logModule.info("BNHttpCenterImpl", "onSuccess ->type: " + binServerType + ", subType: " + binBusinessType
            + ", pb.size = " + (pb != null ? Integer.valueOf(pb.length) : null));
      }
      for (HttpCallback listener : listeners) {
        if (listener != null) {
          // If a listener throws, including InvalidProtocolBufferMicroException, the exception
          // leaves the loop and the remaining listeners are not notified.
          listener.onSuccess(binServerType, binBusinessType, pb);
        }
      }
    }
  };
  
  @Override
  public void register()
  {
    HttpCenterApi.Companion.registerInstance(this);
  }
  
  @Override
  public void request(int binServerType, int binBusinessType, String extraParamsJsonString, HttpCallback httpCenterRequestListener)
  {
    // The contains check keeps a listener from being stored twice, so it is called once per
    // response.
    if (!listeners.contains(httpCenterRequestListener)) {
      listeners.add(httpCenterRequestListener);
    }
    LogModule logModule = LogModule.HTTP_CENTER;
    if (logModule.isEnabled()) {
      logModule.info("BNHttpCenterImpl", "request ->type: " + binServerType + ", subType: " + binBusinessType
          + ", extraParamsJsonString:" + extraParamsJsonString);
    }
    JNIHttpCenterControl.INSTANCE.request(binServerType, binBusinessType, extraParamsJsonString, responseCallback);
  }
  
  @Override
  public void unregister()
  {
    HttpCenterApi.Companion.unregisterInstance(this);
  }
}
