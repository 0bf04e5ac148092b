/*
 * Implements a(MessageDigest) by writing nothing into the digest, and offers one shared instance,
 * EMPTY.
 */
package app.key;

import java.security.MessageDigest;

public final class EmptySignature implements l5.b_2 {
    public static final EmptySignature EMPTY = new EmptySignature();

    @Override
    public void a(MessageDigest messageDigest) {
        // Do nothing.
    }

    @Override
    public String toString() {
        return "EmptySignature";
    }
}
