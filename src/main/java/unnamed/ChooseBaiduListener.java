/*
 * Click listener that geocodes a fixed address on a background thread and then navigates with map
 * type 2, using the owning task's context and body.
 */
package unnamed;

import android.view.View;

public class ChooseBaiduListener implements View.OnClickListener {
    public final NavigationDialogTask task;
    public final String address;

    public ChooseBaiduListener(NavigationDialogTask task, String address) {
        this.task = task;
        this.address = address;
    }

    @Override
    public void onClick(View v) {
        MapNavigator.launchNavigationFromAddress(task.listener.context, address, 2, task.listener.object);
    }
}
