/*
 * Receives new HMS push tokens, logs them, and forwards each non-empty token to the server through
 * EMClient. A null or empty token is only logged as a failure.
 */
package com.caldenex.child.service;

import com.huawei.hms.push.HmsMessageService;
import com.hyphenate.chat.EMClient;

import log.Logger;

public class HMSPushService extends HmsMessageService {
    @Override
    public final void onNewToken(String str) {
        if (str == null || str.equals("")) {
            Logger.log("华为推送token获取失败");
            return;
        }
        Logger.log("华为推送token:" + str);
        EMClient.getInstance().sendHMSPushTokenToServer(str);
    }
}
