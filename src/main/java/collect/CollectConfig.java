/*
 * Holds collection settings as mutable public fields, grouped into grid, status and switch
 * sections that other code reads and updates in place.
 */
package collect;

import java.util.Map;

public final class CollectConfig {
    public boolean enabled = false;
    public final GridConfig grid = new GridConfig();
    public final StatusFlags status = new StatusFlags();
    public final SwitchFlags switches = new SwitchFlags();

    /**
     * The static fields here are shared by every CollectConfig, while clsEnabled and cfupEnabled
     * belong to each instance's own grid object.
     */
    public static final class GridConfig {
        public static Map<Integer, Integer> hotGridMap;
        public static String hotGridUrl = "https://grid.example/collect-hot-grid";
        public static int hotGridHours = 168;
        public static double hotGridRatio = 0.0d;
        public static int[] sampleCounts = {25, 25, 10, 20};
        public static boolean hotGridUpdated = false;
        public boolean clsEnabled = true;
        public boolean cfupEnabled = true;
    }

    public static final class StatusFlags {
        public boolean ctsEnabled = false;
        public volatile byte state = -1;
    }

    public static final class SwitchFlags {
        public boolean nonWifiUploadEnabled = false;
    }
}
