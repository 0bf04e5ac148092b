/*
 * Axis-aligned longitude/latitude box with an inclusive containment test.
 */
package fence3;

public class GeoBounds {
    public final double west;
    public final double east;
    public final double south;
    public final double north;

    /**
     * Arguments come in west, south, east, north order, which differs from both the field order
     * and the toString order.
     */
    public GeoBounds(double west, double south, double east, double north) {
        this.west = west;
        this.east = east;
        this.south = south;
        this.north = north;
    }

    @Override
    public String toString() {
        return "{" + west + "," + east + "," + south + "," + north + '}';
    }

    /**
     * @return 是否在围栏范围内
     */
    public final boolean contains(double lon, double lat) {
        // All edges are inclusive. A box whose west is greater than its east contains no
        // longitude.
        return lon >= this.west && lon <= this.east && lat >= this.south && lat <= this.north;
    }
}
