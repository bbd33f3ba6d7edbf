package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;

import com.android.launcher3.LauncherState;

import java.util.HashMap;

/**
 * The launcher's notification listener: the user grants it notification access in the system
 * settings so that the launcher may show notification dots. It keeps which packages have
 * notifications and tells the running launcher when they change.
 */
public class NotificationListener extends NotificationListenerService {

    /** The package of each shown notification, by its key. */
    private static final HashMap<String, String> sNotifications = new HashMap<>();

    public static boolean hasNotification(String packageName) {
        return sNotifications.containsValue(packageName);
    }

    @Override
    public void onListenerConnected() {
        sNotifications.clear();
        for (StatusBarNotification sbn : getActiveNotifications()) {
            sNotifications.put(sbn.getKey(), sbn.getPackageName());
        }
        onNotificationsChanged();
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        sNotifications.put(sbn.getKey(), sbn.getPackageName());
        onNotificationsChanged();
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
        sNotifications.remove(sbn.getKey());
        onNotificationsChanged();
    }

    private static void onNotificationsChanged() {
        LauncherState state = LauncherState.getInstanceNoCreate();
        if (state != null) state.getModel().onNotificationsChanged();
    }
}
