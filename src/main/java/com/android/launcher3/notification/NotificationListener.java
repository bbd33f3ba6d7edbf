package com.android.launcher3.notification;

import android.service.notification.NotificationListenerService;

/**
 * The launcher's notification listener: the user grants it notification access in the system
 * settings so that the launcher may show notification dots.
 */
public class NotificationListener extends NotificationListenerService {
}
