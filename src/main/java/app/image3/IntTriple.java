/*
 * Mutable value type of three ints whose equality and hash use all three fields, so it can serve
 * as a map key while left unmodified.
 */
package app.image3;

public final class IntTriple {

    public int major;

    public int minor;

    public int patch;

    public IntTriple(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The class is final, so the exact-class check only rejects null and objects of other
        // types.
        if (obj == null || IntTriple.class != obj.getClass()) {
            return false;
        }
        IntTriple intTriple = (IntTriple) obj;
        if (this.major != intTriple.major || this.minor != intTriple.minor || this.patch != intTriple.patch) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Combines the fields with multiplier 31: for (1, 2, 3) it gives (1*31+2)*31+3 = 1026.
        return (((this.major * 31) + this.minor) * 31) + this.patch;
    }
}
