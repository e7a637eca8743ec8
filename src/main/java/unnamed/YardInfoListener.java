/*
 * Handles the response to the yard-info request and keeps the context and request body for later
 * steps. On success it logs the raw response and posts a NavigationDialogTask with it through
 * ThreadUtil.runOnUiThread.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public class YardInfoListener implements VolleyRequester.ResponseCallback {
    public final Context context;
    public final JSONObject object;

    public YardInfoListener(Context context, JSONObject object) {
        this.context = context;
        this.object = object;
    }

    @Override
    public void onError(String response) {

    }

    @Override
    public void onSuccess(String result) {
        Logger6.log("test", "response:" + result);
        ThreadUtil.runOnUiThread(new NavigationDialogTask(this, result));
    }
}
