/*
 * Stand-in for the JPush (极光推送) SDK class cn.jpush.android.api.JPushInterface, which no registry
 * serves. Only the members the app calls: init, getRegistrationID, setAlias, setTags, and the action and
 * extra names of the broadcasts the SDK sends to the app's receiver (MyReceiver). There is no push
 * server here: the registration id is kept in the app's preferences (so it stays the same across starts,
 * as on a device), alias and tags in memory. A notice is delivered with deliverNotification /
 * openNotification / deliverMessage, which send the same broadcasts the SDK sends, to this app only.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.intent.REGISTRATION";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.intent.CONNECTION";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";
    public static final String EXTRA_ALERT = "cn.jpush.android.ALERT";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.NOTIFICATION_ID";
    public static final String EXTRA_NOTIFICATION_TITLE = "cn.jpush.android.NOTIFICATION_CONTENT_TITLE";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.CONNECTION_CHANGE";

    private static String registrationId = "";
    private static String alias = "";
    private static final Set<String> tags = new LinkedHashSet<String>();
    private static int lastSequence;

    public static synchronized void init(Context context) {
        if (registrationId.isEmpty()) {
            SharedPreferences prefs = context.getSharedPreferences("jpush_stub", Context.MODE_PRIVATE);
            registrationId = prefs.getString("registrationId", "");
            if (registrationId.isEmpty()) {
                registrationId = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
                prefs.edit().putString("registrationId", registrationId).apply();
            }
        }
        send(context, new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, registrationId));
        send(context, new Intent(ACTION_CONNECTION_CHANGE).putExtra(EXTRA_CONNECTION_CHANGE, true));
    }

    /** A notice arrives: the SDK shows it and tells the app (NOTIFICATION_RECEIVED). */
    public static void deliverNotification(Context context, int notificationId, String title, String alert, String extraJson) {
        send(context, notificationIntent(ACTION_NOTIFICATION_RECEIVED, notificationId, title, alert, extraJson));
    }

    /** The user taps a shown notice (NOTIFICATION_OPENED). */
    public static void openNotification(Context context, int notificationId, String title, String alert, String extraJson) {
        send(context, notificationIntent(ACTION_NOTIFICATION_OPENED, notificationId, title, alert, extraJson));
    }

    /** A custom (silent) message arrives (MESSAGE_RECEIVED). */
    public static void deliverMessage(Context context, String message, String extraJson) {
        Intent intent = new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, message);
        if (extraJson != null) {
            intent.putExtra(EXTRA_EXTRA, extraJson);
        }
        send(context, intent);
    }

    private static Intent notificationIntent(String action, int notificationId, String title, String alert, String extraJson) {
        Intent intent = new Intent(action)
                .putExtra(EXTRA_NOTIFICATION_ID, notificationId)
                .putExtra(EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(EXTRA_ALERT, alert);
        if (extraJson != null) {
            intent.putExtra(EXTRA_EXTRA, extraJson);
        }
        return intent;
    }

    private static void send(Context context, Intent intent) {
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static synchronized String getRegistrationID(Context context) {
        return registrationId;
    }

    public static synchronized void setAlias(Context context, int sequence, String newAlias) {
        lastSequence = sequence;
        alias = newAlias == null ? "" : newAlias;
    }

    public static synchronized void setTags(Context context, int sequence, Set<String> newTags) {
        lastSequence = sequence;
        tags.clear();
        if (newTags != null) {
            tags.addAll(newTags);
        }
    }

    public static synchronized String getAlias() {
        return alias;
    }

    public static synchronized Set<String> getTags() {
        return Collections.unmodifiableSet(new LinkedHashSet<String>(tags));
    }
}
