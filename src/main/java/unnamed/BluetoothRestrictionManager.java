package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

/**
 * Keeps Bluetooth off while an installed profile forbids it (MDMRestrctions_*_BlueTooth): the Bluetooth
 * receiver calls applyRestriction again whenever Bluetooth is switched or connects.
 */
public class BluetoothRestrictionManager {

    private static BluetoothRestrictionManager instance;
    private final Context context;

    private BluetoothRestrictionManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized BluetoothRestrictionManager getInstance(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new BluetoothRestrictionManager(context);
        }
        return instance;
    }

    public boolean isRestrictionActive() {
        return RestrictionsHelper.isRestricted("BlueTooth", context);
    }

    public boolean isAllRestricted() {
        return !RestrictionsHelper.isAllowed("BlueTooth", context);
    }

    /** Switches Bluetooth off; true when it is off. */
    @SuppressWarnings("MissingPermission")
    public boolean applyRestriction() {
        try {
            BluetoothManager manager = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            BluetoothAdapter adapter = manager == null ? null : manager.getAdapter();
            if (adapter == null) {
                return true;
            }
            if (adapter.isEnabled()) {
                adapter.disable();
            }
            return !adapter.isEnabled();
        } catch (Exception e) {
            LogWriter.logException("BluetoothRestrictionManager.applyRestriction", e);
            return false;
        }
    }
}
