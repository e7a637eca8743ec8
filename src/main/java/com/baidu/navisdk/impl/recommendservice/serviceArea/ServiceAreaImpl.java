/*
 * Pulls the subscribed facility entries from JNIGuidanceControl as Bundles and turns each into a
 * ServiceAreaBean. Conversion picks a dynamic-info parser by type and splits the sub type bit
 * mask. It also normalizes exit names, scales coordinates and applies the vehicle's add distance.
 * Types 6 and 7 get charge station data from RecommendService. Each pull ends by submitting a
 * PullDatasDoneTask to WorkerCenter, so the listener gets exactly one list, which is empty on
 * failure.
 */
package com.baidu.navisdk.impl.recommendservice.serviceArea;

import android.os.Bundle;
import android.os.Message;

import com.baidu.navisdk.api.common.data.GeoPoint;
import com.baidu.navisdk.api.common.data.chargestation.ChargeStationInfo;
import com.baidu.navisdk.api.common.data.servicearea.GasStationInfo;
import com.baidu.navisdk.api.common.data.servicearea.ServiceAreaBean;
import com.baidu.navisdk.api.recommendservice.RecommendService;
import com.baidu.navisdk.api.recommendservice.servicearea.ServiceAreaService;
import com.baidu.navisdk.api.recommendservice.servicearea.interfaces.ServiceAreaDataListener;
import com.baidu.navisdk.impl.recommendservice.serviceArea.utils.FacilityDynaParser;
import com.baidu.navisdk.impl.recommendservice.serviceArea.utils.ServiceAreaDistUtils;
import com.baidu.navisdk.impl.recommendservice.serviceArea.utils.ServiceAreaDynaParser;
import com.baidu.navisdk.jni.nativeif.JNIGuidanceControl;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.common.StringUtils;
import com.baidu.navisdk.util.worker.TaskConfig;
import com.baidu.navisdk.util.worker.WorkerCenter;

import java.util.ArrayList;
import java.util.List;



public final class ServiceAreaImpl implements ServiceAreaService {
   private final RecommendService recommendService;

   /**
    * No message ids are registered, and handleMessage ignores every message.
    */
   public int[] getMessageIds() {
      return new int[0];
   }

   public void handleMessage(Message msg) {
      switch(msg.what) {
      default:
      }
   }

   /**
    * synchronized, so concurrent pulls on one instance run one after another. Every path notifies
    * the listener once.
    */
   public synchronized void pullAllServiceAreaDatas(ServiceAreaDataListener listener) {
      long startTime = System.currentTimeMillis();
      ArrayList datas = new ArrayList();
      // Fills the raw list in place. Elements are cast to Bundle later.
      boolean success = JNIGuidanceControl.getInstance().getSubscribeListData(datas);
      if (LogModule.PRO_NAV.isLoggable()) {
         LogModule.PRO_NAV.e("BNServiceAreaImpl", "pullAllServiceAreaDatas-> getSubscribeListData from JNI 耗时： "
               + (System.currentTimeMillis() - startTime) + ", 共拉取数据(条)： " + datas.size());
      }

      if (!success) {
         if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNServiceAreaImpl", "pullAllServiceAreaDatas-> getSubscribeListData return false!");
         }

         this.notifyResultOnMainThread(listener, new ArrayList<ServiceAreaBean>());
         return;
      }

      if (datas.isEmpty()) {
         if (LogModule.PRO_NAV.isLoggable()) {
            LogModule.PRO_NAV.e("BNServiceAreaImpl", "pullAllServiceAreaDatas-> subscribeList.isEmpty, return false!");
         }

         this.notifyResultOnMainThread(listener, new ArrayList<ServiceAreaBean>());
         return;
      }

      ArrayList<ServiceAreaBean> allServiceAreaList = new ArrayList<>();
      // Read once per pull, so every bean in it gets the same vehicle offset.
      int addDist = this.getAddDist();
      int size = datas.size();
      for (int i = 0; i < size; i++) {
         if (LogModule.PRO_NAV.isLoggable() && datas.get(i) != null) {
            LogModule.PRO_NAV.e("BNServiceAreaImpl", "高速详情面板Item: " + datas.get(i));
         }

         // Null entries are skipped, so the result can be shorter than datas.size().
         if (datas.get(i) != null) {
            allServiceAreaList.add(this.parseServiceArea((Bundle) datas.get(i), addDist));
         }
      }

      if (LogModule.PRO_NAV.isLoggable()) {
         LogModule.PRO_NAV.e("BNServiceAreaImpl", "pullAllServiceAreaDatas-> 拉取数据总耗时："
               + (System.currentTimeMillis() - startTime) + ", size of allServiceAreaList = " + allServiceAreaList.size());
      }

      this.notifyResultOnMainThread(listener, new ArrayList<ServiceAreaBean>(allServiceAreaList));
   }

   @Override
   public void setSubscribedInfo(ServiceAreaBean bean) {
      // bean must be non-null. Only its unique id and subscribe state reach native code.
      JNIGuidanceControl.getInstance().setServiceSubscribedInfo(bean.getUniqueId(), bean.getSubscribeState());
   }

   @Override
   public void pullServiceAreaData(ServiceAreaDataListener listener) {
      this.pullAllServiceAreaDatas(listener);
   }

   private ServiceAreaBean parseServiceArea(Bundle serviceArea, int addDist) {
      ServiceAreaBean bean = new ServiceAreaBean();
      bean.setUniqueId(serviceArea.getString("strUniqueId"));
      // Type 1 keeps its dynamic info in the service-specific field with its own parser. Every
      // other type uses the generic field and FacilityDynaParser.
      int type = serviceArea.getInt("enType");
      bean.setType(type);
      int subType = serviceArea.getInt("enSubType");
      bean.setSubType(subType);
      bean.setUid(serviceArea.getString("uid"));
      if (type == 1) {
         bean.setServiceDynaInfo(serviceArea.getString("dynaInfo"));
         bean.setDynaData(ServiceAreaDynaParser.INSTANCE.parse(bean.getServiceDynaInfo()));
      } else {
         bean.setDynaInfo(serviceArea.getString("dynaInfo"));
         bean.setDynaData(FacilityDynaParser.INSTANCE.parse(bean.getDynaInfo()));
      }

      bean.setSubTypes(this.flagsToTypeList(subType));
      bean.setName(serviceArea.getString("strName"));
      bean.setExitIdName(serviceArea.getString("strExitIDName"));
      // The normalized names are kept in locals so they can serve as the name fallback further
      // down.
      String exitDirName = this.normalizeExitName(serviceArea.getString("strExitDrName"));
      bean.setExitDirName(exitDirName);
      String exitRoadName = this.normalizeExitName(serviceArea.getString("strExitRoadName"));
      bean.setExitRoadName(exitRoadName);
      bean.setAddDist(serviceArea.getInt("unAddDist"));
      // Missing coordinates default to 0.0. Scaling by 100000 truncates toward zero, e.g.
      // 116.397428 becomes 11639742.
      double x = serviceArea.getDouble("x", 0.0);
      double y = serviceArea.getDouble("y", 0.0);
      bean.setPoint(new GeoPoint((int) (x * 100000.0), (int) (y * 100000.0)));
      // Runs after the item's own unAddDist is set, so it sees both the item value and the vehicle
      // value.
      ServiceAreaDistUtils.applyAddDist(bean, addDist);
      // exit-like entries are named after their direction, or the road when no direction is given
      if (type == 2 || type == 3 || type == 5) {
         // This replaces strName set above. When both exit names are empty, the name becomes the
         // road name as it stands, which may be empty or null.
         bean.setName(StringUtils.isEmpty(exitDirName) ? exitRoadName : exitDirName);
      }

      if (type == 6 || type == 7) {
         this.attachChargeStationInfo(bean);
      }

      if (type == 4) {
         // A missing flag reads as false and a missing uid as null.
         boolean parkingAvailable = serviceArea.getBoolean("parkingAvailable");
         String parkUid = serviceArea.getString("strUID");
         bean.setParkingAvailable(parkingAvailable);
         bean.setParkUid(parkUid);
      }

      // Set on every bean whatever its type. Missing keys read as 0.
      int stationStatus = serviceArea.getInt("stationStatus");
      int brand = serviceArea.getInt("brand");
      int label = serviceArea.getInt("label");
      int gasType = serviceArea.getInt("gasType");
      bean.setGasStationInfo(new GasStationInfo(stationStatus, brand, label, gasType));
      return bean;
   }

   private void attachChargeStationInfo(ServiceAreaBean bean) {
      // Without info, the bean gets neither the extra nor a charge state.
      ChargeStationInfo info = this.recommendService.getChargeStationInfo(bean.getUniqueId());
      if (info == null) {
         return;
      }

      bean.putExtra("charge_station_info", info);
      // Only type 6 gets a charge state: status 3 gives 1, status 5 gives 2, anything else gives
      // 0. Type 7 gets only the extra.
      if (bean.getType() == 6) {
         if (info.getStatus() == 3) {
            bean.setChargeState(1);
         } else if (info.getStatus() == 5) {
            bean.setChargeState(2);
         } else {
            bean.setChargeState(0);
         }
      }
   }

   private int getAddDist() {
      Bundle bundle = new Bundle();
      JNIGuidanceControl.getInstance().getVehicleInfo(bundle);
      if (LogModule.PRO_NAV.isLoggable()) {
         LogModule.PRO_NAV.e("BNServiceAreaImpl", "getAddDist: " + bundle);
      }

      // A missing key gives 0, which leaves distances unchanged by the vehicle offset.
      return bundle.getInt("vehicle_angle_add_dist");
   }

   // splits the sub type bit mask into its single flags, in display order
   private List<Integer> flagsToTypeList(int train) {
      // The order follows the checks, not numeric value. For example 38 (32+4+2) gives [2, 32, 4],
      // 0 gives an empty list, and bits not tested here are dropped.
      List<Integer> result = new ArrayList<>();
      if ((train & 2) != 0) {
         result.add(2);
      }

      if ((train & 32) != 0) {
         result.add(32);
      }

      if ((train & 16) != 0) {
         result.add(16);
      }

      if ((train & 4) != 0) {
         result.add(4);
      }

      if ((train & 8) != 0) {
         result.add(8);
      }

      if ((train & 1) != 0) {
         result.add(1);
      }

      if ((train & 256) != 0) {
         result.add(256);
      }

      if ((train & 128) != 0) {
         result.add(128);
      }

      if ((train & 64) != 0) {
         result.add(64);
      }

      return result;
   }

   // cuts a trailing "方向" (direction) suffix and turns commas into spaces
   private String normalizeExitName(String origin) {
      // Null or empty input is returned as is. For example "A,B方向" becomes "A B"; only the one
      // trailing suffix is cut.
      String name = origin;
      if (!StringUtils.isEmpty(name)) {
         if (name.endsWith("方向")) {
            name = name.substring(0, name.lastIndexOf("方向"));
         }

         if (name.contains(",")) {
            name = name.replace(",", " ");
         }
      }

      return name;
   }

   private synchronized void notifyResultOnMainThread(ServiceAreaDataListener listener, ArrayList<ServiceAreaBean> list) {
      // The listener is called from the task when WorkerCenter runs it, not directly by this
      // method.
      WorkerCenter.getInstance().submit(new PullDatasDoneTask(listener, list), new TaskConfig(2, 0));
   }

   public ServiceAreaImpl(RecommendService recommendService) {
      this.recommendService = recommendService;
   }

   public void release() {
   }
}
