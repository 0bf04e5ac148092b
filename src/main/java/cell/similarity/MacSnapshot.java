/*
 * Holds a scan's main MAC and the set of every MAC seen; toString prints both.
 */
package cell.similarity;

import java.util.HashSet;

/**
 * 主扫的mac
 */
public final class MacSnapshot {
    public long mainMac;
    public HashSet<Long> allMacs = new HashSet<Long>();

    @Override
    public final String toString() {
        return "main: " + mainMac + ", all: " + allMacs.toString();
    }
}
