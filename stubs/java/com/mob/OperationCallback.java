// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// reports outcomes of SDK calls.
package com.mob;

public abstract class OperationCallback<T> {
    public void onComplete(T data) {
    }

    public void onFailure(Throwable t) {
    }
}
