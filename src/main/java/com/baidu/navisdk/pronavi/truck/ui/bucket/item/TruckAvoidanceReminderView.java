/*
 * Shows a truck avoidance reminder in a navigation bucket: a circular panel with a restriction
 * label and a text line with the distance to it. updateData stores type and distance and writes
 * them into the views once they exist. createView inflates the layout once and then replays the
 * stored data, so data that arrives before inflation is not lost. getVisibility checks vehicle,
 * model, setting and guidance state, then the stored data, to decide whether the item shows.
 */
package com.baidu.navisdk.pronavi.truck.ui.bucket.item;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.navisdk.comapi.setting.BNSettingManager;
import com.baidu.navisdk.embed.R;
import com.baidu.navisdk.module.pronavi.model.TruckAvoidanceModel;
import com.baidu.navisdk.module.vehiclemanager.VehicleStateManager;
import com.baidu.navisdk.pronavi.ui.base.RGUiContext;
import com.baidu.navisdk.pronavi.ui.bucket.config.BucketItemConfig;
import com.baidu.navisdk.pronavi.ui.bucket.item.BaseBucketItem;
import com.baidu.navisdk.ui.routeguide.fsm.RouteGuideFSM;
import com.baidu.navisdk.ui.routeguide.subview.widget.RGTruckAvoidanceBGView;
import com.baidu.navisdk.ui.util.UiUtils;
import com.baidu.navisdk.util.common.DistanceTextUtils;
import com.baidu.navisdk.util.common.LogModule;
import com.baidu.navisdk.util.jar.JarUtils;

import androidx.lifecycle.LifecycleOwner;

public class TruckAvoidanceReminderView extends BaseBucketItem {
   private RGTruckAvoidanceBGView backgroundView;
   /**
    * Last distance passed to updateData. It stays 0 until data arrives, and a 0 here keeps the
    * item hidden.
    */
   private int distance;
   private TextView infoTextView;
   private View rootView;
   /**
    * Last restriction type passed to updateData. 0 means no data has arrived yet.
    */
   private int type;

   public TruckAvoidanceReminderView(RGUiContext uiContext, BucketItemConfig itemConfig, LifecycleOwner contract) {
      super(uiContext, itemConfig, contract);
   }

   @Override
   public View createView(ViewGroup container, int index, Context context, boolean refresh) {
      // Only the first call inflates the layout. Later calls reuse the same root and child views,
      // ignore container and refresh, and only refresh the data.
      if (this.rootView == null) {
         this.rootView = UiUtils.inflate(context, R.layout.bnav_truck_avoidance_reminder_layout, container, false);
         backgroundView = (RGTruckAvoidanceBGView) this.rootView.findViewById(R.id.circle_background_panel);
         infoTextView = (TextView)this.rootView.findViewById(R.id.aboidance_reminder_info);
         backgroundView.setArcStrockeColor(JarUtils.getResources().getColor(R.color.nsdk_rg_truck_aboidance_info_bg_color));
         backgroundView.setArcStrokeWidth(JarUtils.getResources().getDimensionPixelOffset(R.dimen.navi_dimens_3dp));
         // -1 is the packed ARGB int 0xFFFFFFFF, an opaque white fill.
         backgroundView.setCircleColor(-1);
         backgroundView.setTextSize(JarUtils.getResources().getDimensionPixelSize(R.dimen.navi_dimens_16dp));
         backgroundView.setTextColor(JarUtils.getResources().getColor(R.color.nsdk_interval_speed_default_text_color));
      }

      // Replays the stored data, because any updateData call made before inflation only saved the
      // fields while the views were still null.
      this.updateData(this.type, this.distance);
      return this.rootView;
   }

   // Returns 8 (View.GONE) or 0 (View.VISIBLE).
   @Override
   public int getVisibility(int index) {
      // Checks run in a fixed order, and the first failure returns GONE with its own log line. The
      // vehicle type must be 3, the model must report a reminder, the setting must allow it, and
      // route guidance must be in the SimpleGuide state.
      if (VehicleStateManager.getInstance().getVehicleType() != 3) {
         LogModule log = LogModule.PRO_NAV;
         if (log.isLoggable()) {
            log.e("RGTruckAvoidanceReminderView", "visibility gone: Vehicle not TRUCK");
         }
         return 8;
      } else if (!TruckAvoidanceModel.getInstance().hasTruckAvoidanceRemainder()) {
         LogModule log = LogModule.PRO_NAV;
         if (log.isLoggable()) {
            log.e("RGTruckAvoidanceReminderView", "visibility gone: !hasTruckAvoidanceRemainder");
         }
         return 8;
      } else if (!BNSettingManager.isAvoidanceReminderVisible()) {
         LogModule log = LogModule.PRO_NAV;
         if (log.isLoggable()) {
            log.e("RGTruckAvoidanceReminderView", "visibility gone: !isAvoidanceReminderVisible");
         }
         return 8;
      } else if (!RouteGuideFSM.getInstance().getCurrentState().equals("SimpleGuide")) {
         LogModule log = LogModule.PRO_NAV;
         if (log.isLoggable()) {
            StringBuilder message = new StringBuilder();
            message.append("visibility gone: NOT SimpleGuide state：");
            message.append(RouteGuideFSM.getInstance().getCurrentState());
            log.e("RGTruckAvoidanceReminderView", message.toString());
         }
         return 8;
      } else if (this.type != 0 && this.distance != 0) {
         return 0;
      } else {
         LogModule log = LogModule.PRO_NAV;
         if (log.isLoggable()) {
            log.e("RGTruckAvoidanceReminderView", "visibility gone: data not ready!");
         }
         return 8;
      }
   }

   // type: 1 no entry, 2 height limit, 3 width limit, 4 weight limit
   public void updateData(int type, int distance) {
      LogModule log = LogModule.PRO_NAV;
      if (log.isLoggable()) {
         StringBuilder message = new StringBuilder();
         message.append("updateData: type=");
         message.append(type);
         message.append(", dist=");
         message.append(distance);
         log.e("RGTruckAvoidanceReminderView", message.toString());
      }
      // The fields are stored before any view check, so createView can apply them again after
      // inflation.
      this.type = type;
      this.distance = distance;
      String label = "";
      // Types other than 1 to 4 leave the label empty.
      if (type != 1) {
         switch(type) {
         case 2:
            label = "限高";
            break;
         case 3:
            label = "限宽";
            break;
         case 4:
            label = "限重";
         }
      } else {
         label = "禁行";
      }

      StringBuilder distanceText = new StringBuilder();
      DistanceTextUtils.formatDistance(distance, DistanceTextUtils.Unit.EN, distanceText);
      // Only type 1 gets an extra suffix after the formatted distance.
      if (type == 1) {
         distanceText.append("处");
      }

      // The views change only when a label exists and createView has already inflated them.
      // Otherwise the call just stores the fields, and whatever texts were shown before stay on
      // screen.
      if (!DistanceTextUtils.isEmpty(label) && infoTextView != null && backgroundView != null) {
         if (log.isLoggable()) {
            log.e("RGTruckAvoidanceReminderView", "updateData: mInfoTextView != null");
         }

         backgroundView.setText(label);
         // A distance of zero or less replaces the formatted text, including any type 1 suffix,
         // with a placeholder. For example, type 2 with distance -5 shows the type 2 label and
         // "--".
         if (distance <= 0) {
            distanceText.setLength(0);
            distanceText.append("--");
         }

         infoTextView.setText(distanceText.toString());
      }

   }
}
