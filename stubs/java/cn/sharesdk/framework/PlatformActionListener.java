// Stands in for ShareSDK (Mob vendor repository only): third-party sign-in host service. No WeChat
// client exists here, so authorisation reports an error.
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {
    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable throwable);

    void onCancel(Platform platform, int action);
}
