/*
 * Encrypts bytes with AES in CBC mode with PKCS5 padding, using a key derived from a seed string
 * and an IV rebuilt from an embedded string. deriveKey fixes the seed at 16 characters, hashes it
 * with SHA-1 and keeps 16 hex digits as the key bytes, which encrypt passes straight to
 * SecretKeySpec.
 */
package crypto;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import codec.ByteUtils;

public final class AesEncryptor {

    public static byte[] deriveKey(String seed) throws Exception {
        StringBuilder seedBuilder = new StringBuilder(16);
        seedBuilder.append(seed);

        // Short seeds are right-padded with '0' and long ones cut, so the hash input is always 16
        // characters; a null seed is appended as the text "null".
        while (seedBuilder.length() < 16) {
            seedBuilder.append("0");
        }
        if (seedBuilder.length() > 16) {
            seedBuilder.setLength(16);
        }
        String paddedKey = seedBuilder.toString();

        byte[] keyBytes = null;
        if (paddedKey != null && !"".equals(paddedKey)) {
            MessageDigest digest = MessageDigest.getInstance("SHA1");
            digest.update(paddedKey.getBytes());
            byte[] hash = digest.digest();

            StringBuilder hexBuilder = new StringBuilder();
            // Each signed byte is shifted into 0–255 and written as two lowercase hex digits,
            // turning the 20-byte digest into 40 characters before the cut to 16.
            for (int b : hash) {
                int value = b < 0 ? b + 256 : b;
                if (value < 16) {
                    hexBuilder.append("0");
                }
                hexBuilder.append(Integer.toHexString(value));
            }

            if (hexBuilder.length() > 16) {
                hexBuilder.setLength(16);
            }
            // Hex digits are ASCII, so this yields 16 bytes, a 128-bit AES key.
            keyBytes = hexBuilder.toString().getBytes();
        }

        return keyBytes;
    }

    public static byte[] encrypt(String seed, byte[] plaintext) throws Exception {
        byte[] keyBytes = deriveKey(seed);
        SecretKeySpec keySpec = new SecretKeySpec(keyBytes, "AES");

        // IV encoded as comma-separated reversed string
        String ivRaw = "16,16,18,77,15,911,121,77,121,911,38,77,911,99,86,67,611,96,48,77,84,911,38,67,021,301,86,67,611,98,48,77,511,77,48,97,511,58,48,97,511,84,501,87,511,96,48,77,221,911,38,77,121,37,86,67,25,301,86,67,021,96,86,67,021,701,86,67,35,56,86,67,611,37,221,87";
        // The IV goes through two rounds of reverse, comma split and Byte.parseByte, with
        // ByteUtils.rotate applied between them; a part outside −128 to 127 makes parseByte throw.
        String ivReversed = new StringBuffer(ivRaw).reverse().toString();
        String[] ivParts = ivReversed.split(",");

        byte[] ivBytes = new byte[ivParts.length];
        for (int i = 0; i < ivBytes.length; i++) {
            ivBytes[i] = Byte.parseByte(ivParts[i]);
        }

        ivBytes = ByteUtils.rotate(ivBytes, 2);

        String ivString = new String(ivBytes);
        String ivFinal = new StringBuffer(ivString).reverse().toString();
        String[] ivFinalParts = ivFinal.split(",");

        byte[] ivFinalBytes = new byte[ivFinalParts.length];
        for (int i = 0; i < ivFinalBytes.length; i++) {
            ivFinalBytes[i] = Byte.parseByte(ivFinalParts[i]);
        }

        IvParameterSpec ivSpec = new IvParameterSpec(ivFinalBytes);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Mode 1 is Cipher.ENCRYPT_MODE.
        cipher.init(1, keySpec, ivSpec);
        return cipher.doFinal(plaintext);
    }
}
