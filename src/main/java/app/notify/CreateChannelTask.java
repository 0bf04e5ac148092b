/*
 * Creates the default notification channel once, remembered by the hasDefaultChannelCreated flag
 * in the shared_msg_sdk preferences. It falls back to a fixed English name when the string
 * resource is empty. It stores whether creation succeeded, so a failed attempt is tried again the
 * next time the task runs.
 */
package app.notify;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.caldenex.child.R;

public final class CreateChannelTask implements Runnable {
    public final Context context;
    public final NotificationChannelHelper channelHelper;

    public CreateChannelTask(NotificationChannelHelper channelHelper, Context context) {
        super();
        this.channelHelper = channelHelper;
        this.context = context;
    }

    @Override
    public final void run() {
        SharedPreferences prefs = this.context.getSharedPreferences("shared_msg_sdk", 0);
        boolean alreadyCreated = prefs.getBoolean("hasDefaultChannelCreated", false);
        if (alreadyCreated) {
            return;
        }

        String channelName = this.context.getString(R.string.system_default_channel);
        if (TextUtils.isEmpty(channelName)) {
            channelName = "System Default Channel";
        }

        boolean success = NotificationChannelHelper.createChannel(this.channelHelper, this.context, channelName);
        // commit writes synchronously, blocking this thread until the flag is stored.
        this.context.getSharedPreferences("shared_msg_sdk", 0).edit().putBoolean("hasDefaultChannelCreated", success).commit();
    }
}
