/*
 * Process-wide gate around bindService and unbindService. getInstance lazily creates one shared
 * tracker under LOCK. Its constructor reads a level once through getTargetSdkVersion; when that
 * level is DISABLED, all four allow-lists stay empty and neither cache is created. Otherwise each
 * list comes from a comma-separated flag string, and both caches are built with 1024 and the
 * flag-supplied duration.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.util.Log;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ServiceConnectionTracker {

  public static final Object LOCK = new Object();
  public static ServiceConnectionTracker instance;

  public final List<String> allowedPackages;
  public final List<String> allowedServices;
  public final List<String> allowedActions;
  public final List<String> allowedComponents;
  /**
   * Cached result of getTargetSdkVersion, shared by all instances; null means it has not been read
   * yet.
   */
  public static Integer targetSdkVersion;
  public ExpiringCache serviceCache;
  public ExpiringCache packageCache;

  public ServiceConnectionTracker() {
    if (isUnknownSdk()) {
      this.allowedPackages = Collections.EMPTY_LIST;
      this.allowedServices = Collections.EMPTY_LIST;
      this.allowedActions = Collections.EMPTY_LIST;
      this.allowedComponents = Collections.EMPTY_LIST;
    } else {
      String allowedPackagesStr = TrackerFlags.packages.get();
      // A null flag gives an empty list; otherwise the string is split on commas, e.g. "a,b" gives
      // [a, b], and an empty string gives a one-element list holding "". Arrays.asList makes these
      // lists fixed-size.
      this.allowedPackages = allowedPackagesStr == null ? Collections.EMPTY_LIST : Arrays.asList(allowedPackagesStr.split(","));
      String allowedServicesStr = TrackerFlags.services.get();
      this.allowedServices = allowedServicesStr == null ? Collections.EMPTY_LIST : Arrays.asList(allowedServicesStr.split(","));
      String allowedActionsStr = TrackerFlags.actions.get();
      this.allowedActions = allowedActionsStr == null ? Collections.EMPTY_LIST : Arrays.asList(allowedActionsStr.split(","));
      String allowedComponentsStr = TrackerFlags.components.get();
      this.allowedComponents = allowedComponentsStr == null ? Collections.EMPTY_LIST : Arrays.asList(allowedComponentsStr.split(","));
      this.serviceCache = new ExpiringCache(1024, TrackerFlags.cacheDuration.get());
      this.packageCache = new ExpiringCache(1024, TrackerFlags.cacheDuration.get());
    }
  }

  /**
   * Reads the level once and keeps it in the static field; when flag lookup is not allowed or
   * throws SecurityException, the level stays DISABLED from then on.
   */
  public static int getTargetSdkVersion() {
    if (targetSdkVersion == null) {
      try {
        if (PlatformChecks.isFlagLookupAllowed()) {
          targetSdkVersion = TrackerFlags.level.get();
        } else {
          targetSdkVersion = TrackerLevels.DISABLED;
        }
      } catch (SecurityException e) {
        targetSdkVersion = TrackerLevels.DISABLED;
      }
    }

    return targetSdkVersion;
  }

  /**
   * Creation is serialized on LOCK so two threads cannot both construct the tracker.
   */
  public static ServiceConnectionTracker getInstance() {
    synchronized (LOCK) {
      if (instance == null) {
        instance = new ServiceConnectionTracker();
      }
    }

    return instance;
  }

  @SuppressLint({"UntrackedBindService"})
  public boolean bindService(Context context, String callerName, Intent service, ServiceConnection serviceConnection, int flags) {
    // Returns false without binding when the intent names a component in a stopped package;
    // otherwise returns the platform bindService result.
    if (this.isStoppedPackage(context, service)) {
      Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
      return false;
    } else {
      return context.bindService(service, serviceConnection, flags);
    }
  }

  @SuppressLint({"UntrackedBindService"})
  public void unbindService(Context context, ServiceConnection serviceConnection) {
    context.unbindService(serviceConnection);
  }

  public final boolean isUnknownSdk() {
    return getTargetSdkVersion() == TrackerLevels.DISABLED;
  }

  public void onServiceReleased(Context context, ServiceConnection serviceConnection) {
  }

  public void onServiceUnbound(Context context, ServiceConnection serviceConnection, String callerName, Intent service) {
  }

  /**
   * An intent with no explicit component is never treated as stopped, so implicit intents go
   * straight to bindService.
   */
  public final boolean isStoppedPackage(Context context, Intent intent) {
    ComponentName component = intent.getComponent();
    return component == null ? false : PlatformChecks.isPackageStopped(context, component.getPackageName());
  }
}
