package unnamed;

import android.util.Log;

/**
 * Logger6's static log calls under the name Logger, plus the stack trace of an exception.
 */
public class Logger extends Logger6 {

    public static void logException(Throwable e) {
        Log.e("nbport", String.valueOf(e), e);
    }
}
