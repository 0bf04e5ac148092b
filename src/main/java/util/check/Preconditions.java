/*
 * Static helpers for null-safe equality and for checking that an int or long is greater than zero,
 * returning it unchanged or throwing IllegalArgumentException.
 */
package util.check;

import androidx.annotation.Nullable;

import functions.PairFunction;

public final class Preconditions {
    public static final ObjectPairFunction OBJECT_PAIR_FUNCTION = new ObjectPairFunction();

    public static boolean objectsEqual(@Nullable Object a, @Nullable Object b) {
        // Two nulls are equal; a null a with a non-null b gives false without calling equals.
        return a == b || (a != null && a.equals(b));
    }
    public static int checkPositive(int i, String s) {
        if (i <= 0) {
            // For example, checkPositive(0, "count") throws with "count > 0 required but it was
            // 0".
            throw new IllegalArgumentException(s + " > 0 required but it was " + i);
        }
        return i;
    }
    public static long checkPositive(long i, String s) {
        if (i <= 0) {
            throw new IllegalArgumentException(s + " > 0 required but it was " + i);
        }
        return i;
    }

    public static final class ObjectPairFunction implements PairFunction<Object, Object> {
    }
}
