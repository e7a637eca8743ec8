/*
 * Sends destination recommendation requests to the native IDSS control and delivers the results to
 * registered listeners. A request goes out through JNIIdssControl. The byte response comes back
 * through idssCallback. Companion unwraps it from nested protobuf messages into a DestRecResult
 * and hands it to every DestRecCallback. Separately, handleMessage routes three message ids to the
 * state, result and IDSS-event listener lists. getParkingInfo builds JSON from the current
 * location's indoor and POI data and parses it into SaveParkData. registerIdssCallback must run
 * before responses can arrive, and release withdraws that registration.
 */
package com.baidu.navisdk.impl.recommendservice.destrec;

import android.os.Bundle;
import android.os.Message;

import com.baidu.entity.pb.DestDrivingRecInfo;
import com.baidu.entity.pb.InetlligentDestDrivingResponse;
import com.baidu.mapframework.location.LocationManager;
import com.baidu.navisdk.api.common.data.destrec.DestRecParam;
import com.baidu.navisdk.api.common.data.destrec.DestRecResult;
import com.baidu.navisdk.api.common.data.destrec.SaveParkData;
import com.baidu.navisdk.api.recommendservice.destrec.DestRecService;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecCallback;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecResultListener;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.DestRecStateListener;
import com.baidu.navisdk.api.recommendservice.destrec.interfaces.IdssEventListener;
import com.baidu.navisdk.impl.common.destrec.DestRecInfoConverter;
import com.baidu.navisdk.impl.common.savepark.SaveParkDataParser;
import com.baidu.navisdk.jni.nativeif.JNIIdssControl;
import com.baidu.navisdk.jni.nativeif.JNIIdssInterface;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.platform.comapi.util.MLog;
import com.baidu.platform.comjni.tools.ProtobufUtils;
import com.google.protobuf.micro.ByteStringMicro;
import com.google.protobuf.micro.MessageMicro;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

public final class DestRecImpl implements DestRecService {
   /**
    * The three plain ArrayList listener lists are only iterated in handleMessage. A listener must
    * not add or remove itself while being notified, or the for-each loop throws
    * ConcurrentModificationException.
    */
   private final List<DestRecStateListener> listeners;
   private final List<DestRecResultListener> resultListeners;
   /**
    * Copy-on-write, so callbacks can be added or removed while idssCallback is iterating them.
    * Each loop works on a snapshot.
    */
   private final CopyOnWriteArrayList<DestRecCallback> callbacks;
   private final List<IdssEventListener> idssListeners;
   /**
    * The single response handler for request type 3. registerIdssCallback hands it to native code
    * and release withdraws it.
    */
   private final JNIIdssInterface.IdssResponseCallback idssCallback;
   public static final DestRecImpl.Companion Companion = new DestRecImpl.Companion();

   private String buildLocationJson() {
      // Stays empty unless every step succeeds. An invalid location returns early, and any
      // exception leaves this value in place.
      String result = "";
      try {
         if (!LocationManager.getInstance().isLocationValid()) {
            return "";
         }
         LocationManager.LocData location = LocationManager.getInstance().getCurLocation(null);
         JSONObject jsonObject = new JSONObject();
         // Missing string keys in extraInfo give null, and JSONObject.put with a null value drops
         // the key. Missing int keys become 0 instead.
         if (location != null && location.extraInfo != null) {
            jsonObject.put("indoor_area", location.extraInfo.getString("indoor_area"));
            jsonObject.put("indoor_parking_lot_num", location.extraInfo.getString("indoor_parking_lot_num"));
            jsonObject.put("indoor_user_status", location.extraInfo.getInt("indoor_user_status"));
            jsonObject.put("indoor_loc_name", location.extraInfo.getString("indoor_loc_name"));
            jsonObject.put("indoor_loc_type", location.extraInfo.getInt("indoor_loc_type"));
            jsonObject.put("indoor_park_uid", location.extraInfo.getString("indoor_park_uid"));
            jsonObject.put("indoor_parking_lot_uid", location.extraInfo.getString("indoor_parking_lot_uid"));
         }

         // a missing location fails here and falls through to the empty result
         jsonObject.put("floor", location.floorId);
         jsonObject.put("building_id", location.buildingId);
         // The POI fields are added only when a region exists, so the JSON may lack uid, tags and
         // bid.
         if (location.poiRegion != null) {
            jsonObject.put("uid", location.poiRegion.getUid());
            jsonObject.put("tags", location.poiRegion.getTags());
            jsonObject.put("bid", location.poiRegion.getBid());
         }

         String json = jsonObject.toString();
         MLog.d("locinfo", json);
         result = json;
      } catch (Exception e) {
         // location info is optional; any failure yields an empty string
      }
      return result;
   }

   @Override
   public void requestIdssDestRecData(DestRecParam param) {
      // The answer arrives asynchronously through idssCallback, which native code gets only from
      // registerIdssCallback. Type 3 here matches the type registered there and the type parsed in
      // onSuccess.
      Bundle extraParams = DestRecParamConverter.INSTANCE.toBundle(param);
      if (LogModule.PRO_NAV.isLoggable()) {
         LogModule.PRO_NAV.e("BNDestRecImpl", "requestIdssDestRecData --> extraParams = " + extraParams);
      }

      JNIIdssControl.getInstance().request(3, 0, 0, extraParams);
   }

   @Override
   public void addCallback(DestRecCallback callBack) {
      // contains uses equals, so an equal callback added twice is kept once. The other add methods
      // follow the same rule, and removing an absent entry does nothing.
      if (!this.callbacks.contains(callBack)) {
         this.callbacks.add(callBack);
      }

   }

   @Override
   public void addListener(DestRecStateListener listener) {
      if (!this.listeners.contains(listener)) {
         this.listeners.add(listener);
      }

   }

   @Override
   public void removeResultListener(DestRecResultListener listener) {
      this.resultListeners.remove(listener);
   }

   @Override
   public void addIdssListener(IdssEventListener listener) {
      if (!this.idssListeners.contains(listener)) {
         this.idssListeners.add(listener);
      }

   }

   public void registerIdssCallback() {
      JNIIdssControl.getInstance().registerCallback(3, 0, this.idssCallback);
   }

   @Override
   public SaveParkData getParkingInfo() {
      // The parser receives an empty string whenever the location is invalid or reading it throws.
      return SaveParkDataParser.INSTANCE.parse(this.buildLocationJson());
   }

   public void release() {
      // Callbacks and IDSS listeners stay in place. Callbacks get no native responses until
      // registerIdssCallback runs again.
      JNIIdssControl.getInstance().unRegisterCallback(3, 0);
      this.listeners.clear();
      this.resultListeners.clear();
   }

   @Override
   public void removeCallback(DestRecCallback callBack) {
      this.callbacks.remove(callBack);
   }

   @Override
   public void removeListener(DestRecStateListener listener) {
      this.listeners.remove(listener);
   }

   @Override
   public void addResultListener(DestRecResultListener listener) {
      if (!this.resultListeners.contains(listener)) {
         this.resultListeners.add(listener);
      }

   }

   @Override
   public void removeIdssListener(IdssEventListener listener) {
      this.idssListeners.remove(listener);
   }

   public int[] getHandledMessageIds() {
      // These are exactly the what values that handleMessage switches on, so the two must change
      // together.
      return new int[]{4503, 4504, 4652};
   }

   public void handleMessage(Message msg) {
      // The state and result cases pass msg.arg1 to their listeners, the IDSS case passes nothing,
      // and any other id is ignored.
      switch(msg.what) {
      case 4503:
         for (DestRecStateListener listener : this.listeners) {
            listener.onStatusChanged(msg.arg1);
         }
         break;
      case 4504:
         for (DestRecResultListener listener : this.resultListeners) {
            listener.onResult(msg.arg1);
         }
         break;
      case 4652:
         for (IdssEventListener listener : this.idssListeners) {
            listener.onIdssEvent();
         }
      }

   }

   public DestRecImpl() {
      this.listeners = new ArrayList<>();
      this.resultListeners = new ArrayList<>();
      this.callbacks = new CopyOnWriteArrayList<>();
      this.idssListeners = new ArrayList<>();
      this.idssCallback = new JNIIdssInterface.IdssResponseCallback() {
         @Override
         public void onFail(int requestType, int errorCode) {
            if (LogModule.PRO_NAV.isLoggable()) {
               LogModule.PRO_NAV.e("BNDestRecImpl", "requestPark --> fail! type = " + requestType);
            }

            // Every callback gets the native request type and error code unchanged.
            for (DestRecCallback callback : DestRecImpl.this.callbacks) {
               callback.onFail(requestType, errorCode);
            }

         }

         @Override
         public void onSuccess(int requestType, int errorCode, byte[] content) {
            if (LogModule.PRO_NAV.isLoggable()) {
               LogModule.PRO_NAV.e("BNDestRecImpl", "requestPark --> success! type = " + requestType
                     + ", pb size = " + (content != null ? Integer.valueOf(content.length) : null));
            }

            switch(requestType) {
            case 3:
               // Null or empty content gives a null result, and that null is still passed to every
               // callback as a success.
               DestRecResult result = DestRecImpl.Companion.parseDestRecInfo(content);
               for (DestRecCallback callback : DestRecImpl.this.callbacks) {
                  callback.onSuccess(requestType, errorCode, result);
               }
               break;
            default:
               // only type 3 carries destination data; anything else counts as a failure
               for (DestRecCallback callback : DestRecImpl.this.callbacks) {
                  callback.onFail(requestType, errorCode);
               }
            }

         }
      };
   }

   public static final class Companion {
      // unwraps the DestDrivingRecInfo message nested in the response
      public final DestRecResult parseDestRecInfo(byte[] pbBytes) {
         // Returns null only for null or empty bytes. Otherwise the converter is always called,
         // with a null record when the outer parse, the inner field or the inner parse fails.
         if (pbBytes != null && pbBytes.length != 0) {
            MessageMicro recInfo = null;
            // getMessageLite picks the message class by its simple name. The instanceof check
            // turns a missing or different result into null.
            MessageMicro message = ProtobufUtils.getMessageLite(InetlligentDestDrivingResponse.class.getSimpleName(), pbBytes);
            InetlligentDestDrivingResponse response;
            if (message instanceof InetlligentDestDrivingResponse) {
               response = (InetlligentDestDrivingResponse) message;
            } else {
               response = null;
            }

            if (response != null) {
               ByteStringMicro destRecInfo = response.getDestRecInfo();
               if (destRecInfo != null) {
                  byte[] infoBytes = destRecInfo.toByteArray();
                  if (infoBytes != null) {
                     MessageMicro infoMessage = ProtobufUtils.getMessageLite(DestDrivingRecInfo.class.getSimpleName(), infoBytes);
                     if (infoMessage instanceof DestDrivingRecInfo) {
                        recInfo = infoMessage;
                     }
                  }
               }
            }

            return DestRecInfoConverter.INSTANCE.convert((DestDrivingRecInfo) recInfo, 5);
         }

         return null;
      }

      private Companion() {
      }
   }
}
