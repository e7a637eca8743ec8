/*
 * Notification adapter whose buildNotification throws on every call, so it never builds a
 * notification.
 */
package unnamed;

import android.app.Application;
import android.app.Notification;

public class VivoNotificationFallback implements NotificationAdapter {
    @Override
    public Notification buildNotification(Application context, Notification old, int id) throws Exception {
        throw new Exception("not support : vivo");
    }
}
