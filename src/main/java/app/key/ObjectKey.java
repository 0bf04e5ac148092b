/*
 * Wraps any non-null object so that equality and hash come straight from that object's equals and
 * hashCode. The digest contribution is built from its toString bytes, so two equal objects whose
 * toString differ feed different bytes.
 */
package app.key;

import androidx.appcompat.app.l_2;

import java.security.MessageDigest;
import java.util.Objects;

public final class ObjectKey implements l5.b_2 {
    public final Object wrappedObject;

    public ObjectKey(Object object) {
        // Rejecting null here lets equals, hashCode and a dereference wrappedObject without
        // checks.
        Objects.requireNonNull(object, "Argument must not be null");
        this.wrappedObject = object;
    }

    @Override
    public boolean equals(Object other) {
        if (other instanceof ObjectKey) {
            ObjectKey otherKey = (ObjectKey) other;
            return wrappedObject.equals(otherKey.wrappedObject);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return wrappedObject.hashCode();
    }

    @Override
    public String toString() {
        return l_2.d("ObjectKey{object=")
                .append(wrappedObject)
                .append('}')
                .toString();
    }

    @Override
    public void a(MessageDigest messageDigest) {
        // The bytes come from toString encoded with the charset held in l5.b_2.a.
        messageDigest.update(wrappedObject.toString().getBytes(l5.b_2.a));
    }
}
