// Stand-in for Huawei HMS Push's message service (com.huawei.hms.push.HmsMessageService): a
// Service that is told the device's push token.
package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HmsMessageService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onNewToken(String token) {
    }
}
