// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// answers asynchronous queries such as the registration id.
package com.mob.pushsdk;

public interface MobPushCallback<T> {
    void onCallback(T data);
}
