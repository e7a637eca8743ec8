package unnamed;

import android.content.Context;

/**
 * Where the MDM client's certificate is (certificatePath, from the mdmLogin request) and the client's own
 * string resources, looked up by name (so that a host app without them still runs: id 0 / null).
 * DeviceManager.getInstance gives it the application context.
 */
public class CertificateSettings {

    public static String certificatePath;
    private static Context context;

    public static void setContext(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static int getStringId(String name) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public static String getString(String name) {
        int id = getStringId(name);
        return id == 0 ? null : context.getString(id);
    }
}
