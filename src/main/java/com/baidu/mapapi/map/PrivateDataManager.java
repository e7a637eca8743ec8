/*
 * Puts a private map data layer behind a permission check and a set of stored credentials, then
 * passes load, reload and update requests to a loader object. init must succeed first: it stores
 * the context, access id, secret key and data key and creates the loader and store. Each request
 * method checks the permission and the same fields again before it delegates. Results come back
 * through private adapter classes, which turn the loader's callbacks into the caller's interface
 * and keep the shared privateDataLoaded flag current.
 */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.Log;

import com.baidu.mapapi.PermissionUtils;
import com.baidu.mapsdkplatform.comapi.map.ab;
import com.baidu.mapsdkplatform.comapi.map.z;

import java.util.ArrayList;

public class PrivateDataManager {
    private static final String TAG = "PrivateDataManager";
    private Context context;
    private String accessId;
    private String secretKey;
    private String dataKey;
    /**
     * Created by a successful init; every load, reload and update request goes through this
     * object.
     */
    private ab dataLoader;
    /**
     * Set by the load and update adapters and by setPrivateDataLoaded; it starts false.
     */
    private boolean privateDataLoaded = false;
    /**
     * Obtained from z.a() during init and used only by removeAllPrivateData.
     */
    private z dataStore;

    /**
     * Private, so the only instance is the one held by InstanceHolder.
     */
    private PrivateDataManager() {
    }

    public static PrivateDataManager getInstance() {
        return PrivateDataManager.InstanceHolder.getSharedInstance();
    }

    /**
     * Failures found here are reported at once through onFailed, with the error code's ordinal as
     * the int code. If the callback is null, these failures are dropped without notice, but the
     * loader is still called when the stored state is valid.
     */
    public void checkPrivateDataForUpdate(final PrivateDataUpdateCallback privateDataUpdateCallback) {
        if(!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if(privateDataUpdateCallback != null) {
                PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS;
                privateDataUpdateCallback.onFailed(errorCode.ordinal(), errorCode.name());
            }

        } else if(this.context != null && this.accessId != null && this.accessId.length() > 0 && this.secretKey != null && this.secretKey.length() > 0 && this.dataKey != null && this.dataKey.length() > 0) {
            // The adapter sets privateDataLoaded before it forwards the result to the caller.
            this.dataLoader.a(this.context, this.accessId, this.secretKey, this.dataKey, new PrivateDataManager.UpdateCallbackAdapter(privateDataUpdateCallback));
        } else if(privateDataUpdateCallback != null) {
            // Reached when init never succeeded. The message lists the conditions that failed.
            PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR;
            privateDataUpdateCallback.onFailed(errorCode.ordinal(), errorCode.name() + " " + "mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey " + "mDataKey.length() <=0 ");
        }

    }

    /**
     * Returns false and stores nothing when the permission is missing or any argument is null or
     * empty; for example, a null secretKey leaves the earlier fields untouched. On success it
     * replaces the earlier credentials and creates a new loader.
     */
    public boolean init(Context context, String accessId, String secretKey, String dataKey) {
        if(!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            Log.e(TAG, "PrivateLayer No Permission , please check!");
            return false;
        } else if(context != null && accessId != null && accessId.length() > 0 && secretKey != null && secretKey.length() > 0 && dataKey != null && dataKey.length() > 0) {
            this.accessId = accessId;
            this.secretKey = secretKey;
            this.dataKey = dataKey;
            this.context = context;
            this.dataLoader = new ab();
            this.dataStore = z.a();
            return true;
        } else {
            return false;
        }
    }

    public boolean isPrivateDataLoaded() {
        return this.privateDataLoaded;
    }

    /**
     * Full load using the stored credentials; filterBids is passed to the loader unchanged. A
     * no-data result becomes onPrivateDataLoadSuccess(false) rather than a failure.
     */
    public void loadPrivateData(final PrivateDataCallBack privateDataCallBack, ArrayList<String> filterBids) {
        if(!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if(privateDataCallBack != null) {
                PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS;
                privateDataCallBack.onPrivateDataLoadFailed(errorCode.ordinal(), errorCode.name());
            }

        } else if(this.context != null && this.accessId != null && this.accessId.length() > 0 && this.secretKey != null && this.secretKey.length() > 0 && this.dataKey != null && this.dataKey.length() > 0) {
            this.dataLoader.a(this.context, this.accessId, this.secretKey, this.dataKey, new PrivateDataManager.LoadCallbackAdapter(privateDataCallBack), filterBids);
        } else if(privateDataCallBack != null) {
            PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR;
            privateDataCallBack.onPrivateDataLoadFailed(errorCode.ordinal(), errorCode.name() + " " + "mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey " + "mDataKey.length() <=0 ");
        }

    }

    /**
     * Unlike loadPrivateData, the loader call gets only the context, callback and filters, yet the
     * credentials must still be set. Its adapter never changes privateDataLoaded.
     */
    public void reloadPrivateData(final PrivateDataCallBack privateDataCallBack, ArrayList<String> filterBids) {
        if(!PermissionUtils.getInstance().isPrivateLayerAuthorized()) {
            if(privateDataCallBack != null) {
                PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_NO_PERMISSIONS;
                privateDataCallBack.onPrivateDataLoadFailed(errorCode.ordinal(), errorCode.name());
            }

        } else if(this.context != null && this.accessId != null && this.accessId.length() > 0 && this.secretKey != null && this.secretKey.length() > 0 && this.dataKey != null && this.dataKey.length() > 0) {
            this.dataLoader.a(this.context, new PrivateDataManager.ReloadCallbackAdapter(privateDataCallBack), filterBids);
        } else if(privateDataCallBack != null) {
            PrivateDataErrorCode errorCode = PrivateDataErrorCode.PRIVATE_LAYER_DATA_INNER_ERROR;
            privateDataCallBack.onPrivateDataLoadFailed(errorCode.ordinal(), errorCode.name() + " " + "mContext == null || mAccessId == null || mAccessId.length() <= 0 || mSecretKey == null || mSecretKey.length() <= 0 || mDataKey " + "mDataKey.length() <=0 ");
        }

    }

    /**
     * Needs a prior successful init, because dataStore is assigned only there. It does not reset
     * privateDataLoaded.
     */
    public void removeAllPrivateData() {
        this.dataStore.j(this.context);
    }

    /**
     * Lets outside code override the flag that the adapters maintain.
     */
    public void setPrivateDataLoaded(boolean loaded) {
        this.privateDataLoaded = loaded;
    }

    /**
     * Both a real success and PRIVATE_LAYER_HAS_NO_DATA_LOAD become
     * onPrivateDataLoadSuccess(true); any other error passes through with its code and message.
     */
    private class ReloadCallbackAdapter implements PrivateHashStringUpdateCallBack {
        private final PrivateDataCallBack privateDataCallBack;

        public ReloadCallbackAdapter(PrivateDataCallBack privateDataCallBack) {
            this.privateDataCallBack = privateDataCallBack;
        }

        public void onSuccess() {
            if(this.privateDataCallBack != null) {
                this.privateDataCallBack.onPrivateDataLoadSuccess(true);
            }

        }

        public void onFailed(int errorCode, String message) {
            if(this.privateDataCallBack != null) {
                // Compared against the enum ordinal because error codes travel as plain ints.
                if(errorCode == PrivateDataErrorCode.PRIVATE_LAYER_HAS_NO_DATA_LOAD.ordinal()) {
                    this.privateDataCallBack.onPrivateDataLoadSuccess(true);
                } else {
                    this.privateDataCallBack.onPrivateDataLoadFailed(errorCode, message);
                }
            }

        }
    }

    private class LoadCallbackAdapter implements PrivateHashStringUpdateCallBack {
        private final PrivateDataCallBack privateDataCallBack;

        public LoadCallbackAdapter(PrivateDataCallBack privateDataCallBack) {
            this.privateDataCallBack = privateDataCallBack;
        }

        public void onSuccess() {
            // Set before the caller is notified, so isPrivateDataLoaded already returns true
            // inside onPrivateDataLoadSuccess.
            PrivateDataManager.this.privateDataLoaded = true;
            if(this.privateDataCallBack != null) {
                this.privateDataCallBack.onPrivateDataLoadSuccess(true);
            }

        }

        public void onFailed(int errorCode, String message) {
            // The flag is cleared only when a callback is present, so with a null callback a
            // no-data failure leaves it unchanged.
            if(this.privateDataCallBack != null) {
                if(errorCode == PrivateDataErrorCode.PRIVATE_LAYER_HAS_NO_DATA_LOAD.ordinal()) {
                    PrivateDataManager.this.privateDataLoaded = false;
                    this.privateDataCallBack.onPrivateDataLoadSuccess(false);
                } else {
                    this.privateDataCallBack.onPrivateDataLoadFailed(errorCode, message);
                }
            }

        }
    }

    /**
     * Success sets the flag and a no-data failure clears it; every failure is forwarded with its
     * original code and message.
     */
    private class UpdateCallbackAdapter implements PrivateHashStringUpdateCallBack {
        private final PrivateDataUpdateCallback privateDataCallBack;

        public UpdateCallbackAdapter(PrivateDataUpdateCallback privateDataCallBack) {
            this.privateDataCallBack = privateDataCallBack;
        }

        public void onSuccess() {
            PrivateDataManager.this.privateDataLoaded = true;
            if(this.privateDataCallBack != null) {
                this.privateDataCallBack.onSuccess();
            }

        }

        public void onFailed(int errorCode, String message) {
            // Unlike in LoadCallbackAdapter, this flag update sits outside the null check, so it
            // happens even without a callback.
            if(errorCode == PrivateDataErrorCode.PRIVATE_LAYER_HAS_NO_DATA_LOAD.ordinal()) {
                PrivateDataManager.this.privateDataLoaded = false;
            }
            if(this.privateDataCallBack != null) {
                if(errorCode == PrivateDataErrorCode.PRIVATE_LAYER_HAS_NO_DATA_LOAD.ordinal()) {
                    this.privateDataCallBack.onFailed(errorCode, message);
                } else {
                    this.privateDataCallBack.onFailed(errorCode, message);
                }
            }

        }
    }

    /**
     * Holder idiom: the JVM initializes the static field when InstanceHolder is first used, which
     * gives one lazily created instance without explicit locking.
     */
    public static class InstanceHolder {
        private static final PrivateDataManager instance = new PrivateDataManager();

        public static PrivateDataManager getSharedInstance() {
            return instance;
        }
    }

    /**
     * Caller-facing result for load and reload; the boolean is false only when a load found no
     * data.
     */
    public interface PrivateDataCallBack {
        void onPrivateDataLoadSuccess(boolean loaded);

        void onPrivateDataLoadFailed(int errorCode, String message);
    }

    /**
     * Contract between the loader and the adapters, which compare errorCode against
     * PrivateDataErrorCode ordinals.
     */
    public interface PrivateHashStringUpdateCallBack {
        void onSuccess();

        void onFailed(int errorCode, String message);
    }

    /**
     * Caller-facing result for update checks; it receives the loader's error code and message
     * unchanged.
     */
    public interface PrivateDataUpdateCallback {
        void onSuccess();

        void onFailed(int errorCode, String message);
    }
}
