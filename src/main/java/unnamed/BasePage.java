package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.melvavio.nbport.R;

/**
 * Base of the login, home and "mine" screens: BaseActivity2 with its listener under these
 * screens' names, and the home grid's click.
 */
public abstract class BasePage extends BaseActivity2 {

    public final ExitManager exitUtil = exitManager;

    public void showAlert(String message) {
        showToast(message);
    }

    // ---- listener under this family's names ----

    public void onCodeChanged(int state) {
    }

    public void onRequestStart() {
    }

    public void onRequestError(int reqType, int code, String message) {
    }

    public boolean onInterceptError(int reqType, int code, String message) {
        return false;
    }

    public void onCallback(int reqType, int code, String response) {
    }

    @Override
    public void onStateChanged(int state) {
        onCodeChanged(state);
    }

    @Override
    public void onSessionExpired() {
        onRequestStart();
    }

    @Override
    public void onErrorResponse(int reqType, int code, String message) {
        onRequestError(reqType, code, message);
    }

    @Override
    public boolean onInterceptResult(int reqType, int code, String message) {
        return onInterceptError(reqType, code, message);
    }

    @Override
    public void onServerResponse(int reqType, int code, String response) {
        onCallback(reqType, code, response);
    }

    /**
     * The score page of a home; a home that has one overrides this.
     */
    public void openScoreManagement() {
    }

    // ---- bottom tab bar ----

    /**
     * The bottom tabs in order: home, pick-up, in-weight, mine (the camera sits between). The tab
     * at position shows selected; the others lead away through this screen's onClick.
     */
    public void selectTab(int position) {
        int[] tabs = {R.id.tab_index, R.id.tab_tz, R.id.tab_jz, R.id.tab_my};
        for (int i = 0; i < tabs.length; i++) {
            View tab = findViewById(tabs[i]);
            if (tab != null) {
                tab.setSelected(i == position);
                tab.setOnClickListener(i == position ? null : this);
            }
        }
    }

    // ---- home grid ----

    /**
     * A grid cell opens the function its title names (the tag when it is a string, else the
     * cell's first text).
     */
    public void onMenuItemClick(View view) {
        String title = getItemTitle(view);
        if (title != null) {
            dispatchMenuItem(title);
        }
    }

    public void onIndexItemClick(View view) {
        onMenuItemClick(view);
    }

    public static String getItemTitle(View view) {
        if (view.getTag() instanceof String) {
            return (String) view.getTag();
        }
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                String title = getItemTitle(group.getChildAt(i));
                if (title != null && !title.isEmpty()) {
                    return title;
                }
            }
        }
        return null;
    }
}
