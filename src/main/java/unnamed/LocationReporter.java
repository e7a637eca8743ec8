package unnamed;

import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.sytavik.wbpalmstar.platform.mdmnative.data.LocationData;
import org.sytavik.wbpalmstar.platform.mdmnative.mdm.MDMService;

import java.util.List;
import java.util.Locale;

/**
 * Finds the device's position for MDMLocationService and hands it to MDMService (mdmStartReportLocation,
 * extra mdmLocationData), which reports it to the server. Type 0 answers a Location command (the response
 * intent carries its commandUUID): the position also goes into that command's acknowledgement. Type 1 is
 * the periodic report.
 */
@SuppressWarnings({"deprecation", "MissingPermission"})
public class LocationReporter {

    private static final String PREFS = "mdm_location";

    private final Context context;
    private final int type;

    private LocationReporter(Context context, int type) {
        this.context = context.getApplicationContext();
        this.type = type;
    }

    public static LocationReporter getInstance(Context context, int type) {
        return new LocationReporter(context, type);
    }

    public void reportLocation(final Intent responseIntent) {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location best = null;
        try {
            for (String provider : lm.getProviders(true)) {
                Location l = lm.getLastKnownLocation(provider);
                if (l != null && (best == null || l.getTime() > best.getTime())) {
                    best = l;
                }
            }
        } catch (SecurityException e) {
            LogWriter.logException("LocationReporter: no location permission", e);
            return;
        }
        if (best != null) {
            deliver(best, responseIntent);
            return;
        }
        try {
            String provider = lm.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
            lm.requestSingleUpdate(provider, new LocationListener() {
                @Override
                public void onLocationChanged(Location location) {
                    deliver(location, responseIntent);
                }

                @Override
                public void onStatusChanged(String provider, int status, Bundle extras) {
                }

                @Override
                public void onProviderEnabled(String provider) {
                }

                @Override
                public void onProviderDisabled(String provider) {
                }
            }, Looper.getMainLooper());
        } catch (Exception e) {
            LogWriter.logException("LocationReporter: no location", e);
        }
    }

    private void deliver(Location location, Intent responseIntent) {
        LocationData data = new LocationData(location.getLatitude(), location.getLongitude(),
                addressOf(location));
        responseIntent.setAction("mdmStartReportLocation");
        responseIntent.putExtra("mdmLocationData", data);
        context.startService(responseIntent);

        String commandUUID = responseIntent.getStringExtra("commandUUID");
        if (type == 0 && commandUUID != null) {
            MdmCommand command = (MdmCommand) MDMService.commandsByUuid.get(commandUUID);
            if (command != null) {
                command.setLocation(data.getLatitude(), data.getLongitude(), data.getAddress());
                Intent ackIntent = new Intent("mdmAckcommand");
                ackIntent.putExtra("commandUUID", commandUUID);
                ackIntent.setClass(context, MDMService.class);
                context.startService(ackIntent);
            }
        }
    }

    private String addressOf(Location location) {
        try {
            if (Geocoder.isPresent()) {
                List<Address> list = new Geocoder(context, Locale.getDefault())
                        .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                if (list != null && !list.isEmpty()) {
                    Address a = list.get(0);
                    StringBuilder sb = new StringBuilder();
                    for (int i = 0; i <= a.getMaxAddressLineIndex(); i++) {
                        sb.append(a.getAddressLine(i));
                    }
                    return sb.toString();
                }
            }
        } catch (Exception e) {
            LogWriter.logException("LocationReporter: no address", e);
        }
        return "";
    }

    /** Notes when the position was last reported. */
    public static void onReported(Context context) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putLong("lastReported", System.currentTimeMillis()).commit();
    }
}
