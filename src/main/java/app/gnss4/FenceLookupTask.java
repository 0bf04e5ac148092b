/*
 * Handles a fetch result for a DecisionTree2 owner. In mode 1 the content string is parsed as tree
 * JSON into the owner's arrays, those arrays are passed to z9_2.f, and its return value becomes
 * the global load status. The owner's source is then tagged with the key. Any other mode issues a
 * second fetch for modelBaseUrl plus name plus ".txt" and applies the same steps to its content,
 * tagging the source with the name instead.
 */
package app.gnss4;

import app.fetch.FetchManager;
import app.fetch.FetchTask;
import app.util2.DeviceUtils;
import com.amap.api.col._3sl.z9_2;

import java.util.Objects;

public final class FenceLookupTask implements Runnable {
    public final FenceLookupCallback owner;
    public final int mode;
    public final String fileName;

    public FenceLookupTask(FenceLookupCallback owner, int mode, String fileName) {
        this.owner = owner;
        this.mode = mode;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        // A one-element array, so the anonymous callback below can write the result from inside
        // its body.
        int[] result = new int[] {0};
        if (mode == 1) {
            if (DecisionTree2.loadFromJson(this.owner.owner, this.fileName, this.owner.key)) {
                result[0] = z9_2.f(this.owner.key, owner.owner.leftChildren, owner.owner.rightChildren,
                        owner.owner.thresholds, owner.owner.featureIndices, owner.owner.classes);
            }
            // A zero result, which includes a failed parse, records status 2.
            if (result[0] != 0) {
                DeviceUtils.treeLoadStatus = result[0];
            } else {
                DeviceUtils.treeLoadStatus = 2;
            }
            owner.owner.sourceName = owner.key;
            // Cleared on this path and in the callback below alike, once the outcome is recorded.
            owner.owner.loaded = false;
            return;
        }
        // Overwrites the shared request's url before it is reused for the second fetch.
        owner.task.url = DeviceUtils.modelBaseUrl + this.owner.name + ".txt";
        FetchManager fetchManager = FetchManager.getInstance();
        FetchManager.Callback2 callback = new FetchManager.Callback2() {
            @Override
            public void onResult(int i, String content) {
                // Only result code 1 with parseable content is loaded; anything else leaves result
                // at 0, so the status becomes 2.
                if (i == 1 && DecisionTree2.loadFromJson(owner.owner, content, owner.key)) {
                    result[0] = z9_2.f(owner.name, owner.owner.leftChildren, owner.owner.rightChildren,
                            owner.owner.thresholds, owner.owner.featureIndices, owner.owner.classes);
                }
                if (result[0] != 0) {
                    DeviceUtils.treeLoadStatus = result[0];
                } else {
                    DeviceUtils.treeLoadStatus = 2;
                }
                owner.owner.loaded = false;
                owner.owner.sourceName = owner.name;
            }
        };
        Objects.requireNonNull(fetchManager);
        com.amap.location.support.util.a_2.a(new FetchTask(callback, owner.task));
    }
}
