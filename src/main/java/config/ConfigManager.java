/*
 * Keeps one lazily created manager that switches data collection on or off from the cloud config
 * under key "c" and runs at most one collection session. On a config change, the listener reads
 * "cs" into the enabled flag and calls startSession. If the session's scheduler has started, it
 * reparses the config into the scheduler's CollectConfig and restarts the scheduler when the
 * general or status switch changed. startSession builds the Session, starts its scheduler and
 * publishes a callback to ConfigStore. The scheduler object is the monitor shared by the first
 * start and every later reparse.
 */
package config;

import androidx.collection.d_2;

import app.cloud.CloudBasicConfig;
import app.cloud.CloudListener;
import collect.CollectConfig;
import collect.CollectScheduler;
import collect.CollectionManager;
import collect.ConfigLoader;
import app.data.Payload;
import log.Logger;
import provider.ConfigCallback;
import provider.ConfigStore;

import org.json.JSONObject;

/**
 * 控制采集开关
 */
public final class ConfigManager {

    /**
     * Declared volatile so that the double-checked lock in getInstance never hands out a partly
     * built instance.
     */
    public static volatile ConfigManager instance;
    public static Object lock = new Object();
    public Session session;
    /**
     * Starts true, so startSession works before any cloud config arrives. Once this is false,
     * startSession returns without doing anything.
     */
    public boolean enabled = true;
    /**
     * Listener tied to the cloud key "c". onSkipped does nothing, so only a real change triggers
     * the steps below.
     */
    public CloudListener configTask = new CloudListener("c") {

        @Override
        public void onSkipped() {

        }

        @Override
        public void onChanged() {
            JSONObject config = CloudBasicConfig.CloudHolder.INSTANCE.getJsonObject("c", new JSONObject());
            if (config != null) {
                try {
                    // A missing "cs" counts as 1, so collection stays on unless the config gives
                    // another value. For example, "cs":0 turns it off and "cs":1 keeps it on.
                    if (config.optInt("cs", 1) == 1) {
                        ConfigManager.this.enabled = true;
                    } else {
                        ConfigManager.this.enabled = false;
                    }
                } catch (Exception e) {
                    Logger.error(e);
                }
            }
            // Runs even when collection was just disabled. startSession then returns at once, and
            // a session that already exists is left running.
            ConfigManager.this.startSession();
            Session session = ConfigManager.this.session;
            if (session != null) {
                CollectScheduler state = session.state;
                if (state != null) {
                    // Locks the same monitor that Session.start uses, so a reparse cannot overlap
                    // the first start of the scheduler.
                    synchronized (state) {
                        if (state.started) {
                            CollectConfig current = state.config;
                            // Captures both switches before parsing so the check below compares
                            // old values with new ones.
                            boolean generalEnabled = current.general.enabled;
                            boolean statusEnabled = current.status.enabled;
                            ConfigLoader.parse(config, current);
                            CollectConfig updated = state.config;
                            // 开关有变化时重新启动
                            if (updated.general.enabled != generalEnabled || updated.status.enabled != statusEnabled) {
                                state.restart();
                            }
                        }
                    }
                }
            }
        }
    };

    /**
     * The unsynchronized read serves the common case. The second null check inside the lock stops
     * two threads that both saw null from building two instances.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * Synchronized so that concurrent callers, such as the config listener and ConfigRefresher,
     * create at most one Session.
     */
    public synchronized void startSession() {
        if (!this.enabled) {
            return;
        }
        if (this.session != null) {
            return;
        }
        this.session = new Session();
        this.session.start();
        // The provider is published only after the session has started, through the static
        // ConfigStore field.
        ConfigStore.provider = this.session.new SessionCallback();
        d_2.f(100230);
    }

    public final class Session {

        public CollectScheduler state;
        public CollectConfig config;
        public Payload store;

        /**
         * Creates a fresh scheduler plus a config with status, switches and the top-level flag
         * cleared. Those stay off until a cloud config parse sets them.
         */
        public Session() {
            this.state = new CollectScheduler();
            CollectConfig config = new CollectConfig();
            config.status.enabled = false;
            config.switches.enabled = false;
            config.enabled = false;
            this.config = config;
        }

        /**
         * Returns early if either field is null. The started flag, set under the scheduler's lock,
         * makes any repeat call a no-op.
         */
        public void start() {
            CollectConfig config = this.config;
            if (config == null) {
                return;
            }
            CollectScheduler state = this.state;
            if (state == null) {
                return;
            }
            synchronized (state) {
                if (!state.started) {
                    state.started = true;
                    state.config = config;
                    state.manager = new CollectionManager(config);
                    state.manager.start();
                }
            }
        }

        public final class SessionCallback implements ConfigCallback {
        }
    }
}
