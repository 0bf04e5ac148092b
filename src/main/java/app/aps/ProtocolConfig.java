/*
 * Process-wide holder for the current protocol version and the protocol object built for it.
 * getInstance creates the single instance lazily with double-checked locking on a volatile field.
 * setVersion rebuilds the protocol only when none exists yet or the version string differs, so
 * repeated calls with the same version reuse the existing object.
 */
package app.aps;

import com.autonavi.aps.protocol.aps.common.enums.Version;

import java.util.HashMap;

public final class ProtocolConfig {
    public static Object lock = new Object();
    public static volatile ProtocolConfig instance;

    public String version = "";
    public com.autonavi.aps.protocol.aps.a.b_2 protocol;

    public static ProtocolConfig getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProtocolConfig();
                }
            }
        }
        return instance;
    }

    public final void setVersion(String version) {
        if (this.protocol == null || !this.version.equals(version)) {
            com.autonavi.aps.protocol.aps.authority.a_2 config = new com.autonavi.aps.protocol.aps.authority.a_2();
            HashMap<Version, String> map = new HashMap<>();
            map.put(Version.fromString(version), "YOUR_APS_AUTH_KEY");
            config.a(map);
            this.protocol = com.autonavi.aps.protocol.aps.a.a_2.a(config);
            this.version = version;
        }
    }
}
