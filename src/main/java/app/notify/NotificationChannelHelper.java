/*
 * Creates or updates the notification channel with a fixed id and the given name, at importance 3,
 * which is NotificationManager.IMPORTANCE_DEFAULT. It returns true only when a context and
 * NotificationManager were available; the NotificationChannel class requires API 26.
 */
package app.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

public final class NotificationChannelHelper {
    public static boolean createChannel(NotificationChannelHelper helper, Context context, String channelName) {
        boolean created = false;
        if (context != null) {
            NotificationManager manager = (NotificationManager) context.getSystemService("notification");
            if (manager != null) {
                NotificationChannel channel = new NotificationChannel("Heytap PUSH", channelName, 3);
                manager.createNotificationChannel(channel);
                created = true;
            }
        }
        return created;
    }
}
