/*
 * Holds one listener and one result list, and when the worker runs it, passes the list to the
 * listener's onDataPulled and returns null.
 */
package com.baidu.navisdk.impl.recommendservice.serviceArea;

import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaBean;
import com.baidu.navisdk.api.recommendservice.servicearea.interfaces.ServiceAreaDataListener;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.worker.WorkerTask;

import java.util.ArrayList;

public final class PullDatasDoneTask extends WorkerTask<String, String> {
   public final ServiceAreaDataListener listener;
   public final ArrayList<ServiceAreaBean> list;

   public PullDatasDoneTask(ServiceAreaDataListener listener, ArrayList<ServiceAreaBean> list) {
      super("handleResultOnMainThread-callback", null);
      this.listener = listener;
      this.list = list;
   }

   @Override
   public String execute() {
      if (LogModule.PRO_NAV.isLoggable()) {
         LogModule.PRO_NAV.e("BNServiceAreaImpl", "handlePullDatasDone");
      }

      ServiceAreaDataListener callback = this.listener;
      ArrayList<ServiceAreaBean> result = this.list;
      synchronized (this) {
         // ServiceAreaImpl always builds a fresh list for this task. The list is empty when the
         // native pull failed or found nothing.
         callback.onDataPulled(result);
      }

      return null;
   }
}
