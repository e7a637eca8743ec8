package unnamed;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * Spinner dialog shown while a request runs.
 */
public class LoadingDialog2 extends ProgressDialog {

    public LoadingDialog2(Context context) {
        super(context);
        setMessage("加载中...");
    }
}
