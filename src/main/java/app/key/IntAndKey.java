/*
 * Pairs an int with another l5.b_2 and combines them. The digest receives the wrapped key's
 * contribution first and then the int. equals and hashCode use both fields.
 */
package app.key;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

public final class IntAndKey implements l5.b_2 {
    public final int number;
    public final l5.b_2 key;

    public IntAndKey(int number, l5.b_2 key) {
        this.number = number;
        this.key = key;
    }

    @Override
    public void a(MessageDigest digest) {
        key.a(digest);

        // ByteBuffer defaults to big-endian, so 1 is written as bytes 00 00 00 01. Because these
        // come after the key's bytes, swapping the two steps would change the digest.
        digest.update(ByteBuffer.allocate(4).putInt(number).array());
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof IntAndKey)) {
            return false;
        }
        IntAndKey other = (IntAndKey) o;
        return number == other.number && key.equals(other.key);
    }

    @Override
    public int hashCode() {
        return i6.j_2.f(key, number);
    }
}
