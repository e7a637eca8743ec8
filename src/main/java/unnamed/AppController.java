package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.melvavio.nbport.ui.activity.ChatActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the stack of open activities (for finishing one, all, or exiting) and the shared loading
 * dialog that a request queue shows while its request runs. The dialog goes away when a request of
 * that queue finishes, or on hideLoading, refresh or reset.
 */
public final class AppController {

    public static AppController instance;

    public final List<Activity> activities = new ArrayList<Activity>();
    public Context currentContext;
    public LoadingDialog2 loadingDialog;
    public final List<RequestQueue> boundQueues = new ArrayList<RequestQueue>();

    public static synchronized AppController getInstance() {
        if (instance == null) {
            instance = new AppController();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
        if (currentContext == activity) {
            currentContext = null;
        }
    }

    public void onResumed(Context context) {
        currentContext = context;
    }

    public List<Activity> getActivities() {
        return activities;
    }

    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    public void finishActivity(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
            activity.finish();
        }
    }

    /**
     * The open chat page, if any: the navigation screen's chat socket reaches it through here.
     */
    public ChatActivity chatPage() {
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i) instanceof ChatActivity && !activities.get(i).isFinishing()) {
                return (ChatActivity) activities.get(i);
            }
        }
        return null;
    }

    public void bindChatClient(ChatConnection connection) {
        ChatActivity page = chatPage();
        if (page != null) {
            page.setConnection(connection);
        }
    }

    public void dispatchChatMessage(String message) {
        ChatActivity page = chatPage();
        if (page != null) {
            page.runOnUiThread(() -> page.handleReceivedMessage(message));
        }
    }

    public void notifyChatStatus(String status) {
        ChatActivity page = chatPage();
        if (page != null) {
            page.runOnUiThread(() -> page.showSystemNotice(status));
        }
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
        currentContext = null;
    }

    /**
     * Leaves the app: pending messages of the caller's handler are dropped and every open screen
     * is finished.
     */
    public void exitApp(Context context, Handler handler) {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        hideLoading(true);
        finishAllActivities();
    }

    /**
     * Shows the loading dialog on the screen in front; it closes when a request of queue finishes.
     * cancelable lets the user close it with back, which also cancels that queue's requests.
     */
    public void showLoading(final RequestQueue queue, boolean cancelable) {
        Context host = currentContext instanceof Activity ? currentContext : currentActivity();
        if (!(host instanceof Activity) || ((Activity) host).isFinishing()) {
            return;
        }
        if (queue != null && !boundQueues.contains(queue)) {
            boundQueues.add(queue);
            queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<Object>() {
                @Override
                public void onRequestFinished(Request<Object> request) {
                    hideLoading(true);
                }
            });
        }
        if (loadingDialog != null && loadingDialog.isShowing()) {
            return;
        }
        loadingDialog = new LoadingDialog2(host);
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        if (cancelable && queue != null) {
            loadingDialog.setOnCancelListener(dialog -> queue.cancelAll(request -> true));
        }
        try {
            loadingDialog.show();
        } catch (RuntimeException e) {
            loadingDialog = null;
        }
    }

    public void showLoadingAlt(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    public void showProgress(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    public void bindQueue(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    public void configureRequestQueue(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    public void hideLoading(boolean dismiss) {
        if (!dismiss) {
            return;
        }
        LoadingDialog2 dialog = loadingDialog;
        loadingDialog = null;
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (RuntimeException ignored) {
            }
        }
    }

    public void show(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    /**
     * A reply came, so the loading dialog goes whatever the flag says.
     */
    public void hide(boolean dismiss) {
        hideLoading(true);
    }

    public void hideProgress(boolean dismiss) {
        hideLoading(dismiss);
    }

    public void saveFlag(RequestQueue queue, boolean cancelable) {
        showLoading(queue, cancelable);
    }

    /** false: the request is over, the dialog goes. */
    public void setLoading(boolean loading) {
        hideLoading(!loading);
    }

    public void setShowing(boolean showing) {
        setLoading(showing);
    }

    /**
     * After the pending requests were cancelled, nothing is loading any more.
     */
    public void refresh(boolean dismiss) {
        hideLoading(dismiss);
    }

    /**
     * Forced logout: the loading dialog and every open screen go.
     */
    public void reset() {
        hideLoading(true);
        finishAllActivities();
    }
}
