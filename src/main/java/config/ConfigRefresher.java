/*
 * A Runnable that, when run, calls startSession on the ConfigManager it was given.
 */
package config;

public final class ConfigRefresher implements Runnable {
    public final ConfigManager target;

    public ConfigRefresher(ConfigManager target) {
        this.target = target;
    }

    @Override
    public void run() {
        this.target.startSession();
    }
}
