/*
 * Tracks started and destroyed flags and broadcasts start, stop and destroy to registered
 * listeners. The listeners are held through a WeakHashMap-backed set, so one no longer referenced
 * elsewhere can drop out after garbage collection.
 */
package lifecycle;

import collect.CollectionUtil;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

public final class LifecycleDispatcher implements LifecycleRegistry {
    public final Set<LifecycleListener> listeners = Collections.newSetFromMap(new WeakHashMap<>());
    public boolean started;
    public boolean destroyed;

    @Override
    public final void addListener(LifecycleListener lifecycleListener) {
        this.listeners.add(lifecycleListener);
        if (this.destroyed) {
            lifecycleListener.onDestroy();
        } else if (this.started) {
            lifecycleListener.onStart();
        } else {
            lifecycleListener.onStop();
        }
    }

    public final void destroy() {
        this.destroyed = true;
        for (LifecycleListener listener : CollectionUtil.snapshot(this.listeners)) {
            listener.onDestroy();
        }
    }

    /**
     * start leaves destroyed set, so listeners added after destroy still receive onDestroy.
     */
    public final void start() {
        this.started = true;
        for (LifecycleListener listener : CollectionUtil.snapshot(this.listeners)) {
            listener.onStart();
        }
    }

    public final void stop() {
        this.started = false;
        for (LifecycleListener listener : CollectionUtil.snapshot(this.listeners)) {
            listener.onStop();
        }
    }

    @Override
    public final void removeListener(LifecycleListener lifecycleListener) {
        this.listeners.remove(lifecycleListener);
    }
}
