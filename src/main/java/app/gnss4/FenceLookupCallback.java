/*
 * Receives a fetch result for a DecisionTree2 owner and hands it, together with the key, name and
 * request it carries, to the owner's handler as a FenceLookupTask, so tree loading runs on that
 * handler's thread.
 */
package app.gnss4;

import app.fetch.FetchManager;
import app.net.HttpRequest;
import thread.handler.HandlerWrapper;

public final class FenceLookupCallback extends FetchManager.Callback2 {
    public final DecisionTree2 owner;
    public final String key;
    public final String name;
    public final HttpRequest task;

    public FenceLookupCallback(DecisionTree2 owner, String key, String name, HttpRequest task) {
        this.owner = owner;
        this.key = key;
        this.name = name;
        this.task = task;
    }

    @Override
    public void onResult(int i, String content) {
        ((HandlerWrapper) owner.handler).post(new FenceLookupTask(this, i, content));
    }
}
