/*
 * A map from column to value for Database insert and update calls, filled through typed put
 * methods. Equality and hash code depend on the map alone.
 */
package storage;

import java.util.HashMap;

public final class DbValues {
    /**
     * Putting a key again replaces its earlier value. A null value is stored as an entry rather
     * than removing the key.
     */
    public HashMap<String, Object> values;

    public DbValues() {
        this.values = new HashMap<String, Object>(8);
    }

    @Override
    public boolean equals(Object object) {
        // Two instances are equal when their maps hold the same entries, which keeps equals
        // consistent with hashCode.
        return (object instanceof DbValues)
                && (this.values.equals((Object) ((DbValues) object).values));
    }

    public void clear() {
        this.values.clear();
    }

    public void putInteger(String key, Integer value) {
        this.values.put(key, value);
    }

    public void putLong(String key, Long value) {
        this.values.put(key, value);
    }

    public void putString(String key, String value) {
        this.values.put(key, (Object) value);
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }
}
