/*
 * Click listener that navigates with map type 1 to fixed coordinates. It reaches the context and
 * request body through the NavigationDialogTask's YardInfoListener, and the body is then reported
 * by navigateByType.
 */
package unnamed;

import android.view.View;

public class ChooseGaodeByCoordListener implements View.OnClickListener {
    public final NavigationDialogTask task;
    public final Double longitude;
    public final Double latitude;

    public ChooseGaodeByCoordListener(NavigationDialogTask task, Double longitude, Double latitude) {
        this.task = task;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    @Override
    public void onClick(View view) {
        MapNavigator.navigateByType(task.listener.context, longitude, latitude, 1, task.listener.object);
    }
}
