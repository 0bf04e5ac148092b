/*
 * Holds a small configuration record: name, version, timestamp and level.
 */
package app.location5;

public final class ConfigSnapshot {
    public String name = "";
    public int version;
    public long timestamp;
    public int level;

    @Override
    public Object clone() throws CloneNotSupportedException {
        ConfigSnapshot snapshot = new ConfigSnapshot();
        snapshot.version = version;
        snapshot.name = name;
        snapshot.timestamp = timestamp;
        snapshot.level = level;
        return snapshot;
    }
}
