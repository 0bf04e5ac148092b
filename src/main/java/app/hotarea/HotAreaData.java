/*
 * Plain holder for one hot area: an id string, a level, a center point and the set of integer cell
 * ids it covers.
 */
package app.hotarea;

import java.util.Set;

public final class HotAreaData {
    public String areaId;
    public int level;
    public int centerX;
    public int centerY;
    public Set<Integer> cells;

    public HotAreaData(String str, int i, int i2, int i3, Set<Integer> set) {
        this.areaId = str;
        this.level = i;
        this.centerX = i2;
        this.centerY = i3;
        this.cells = set;
    }
}
