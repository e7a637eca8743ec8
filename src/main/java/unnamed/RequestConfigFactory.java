package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import okhttp3.Headers;

/**
 * Header set of the token (login) request: the user has no token yet, so no bearer token.
 */
public class RequestConfigFactory {

    public static Headers create(Context context) throws PackageManager.NameNotFoundException {
        return HeaderFactory.noSignHeaders(context);
    }
}
