/*
 * Percent-encodes a string as UTF-8, keeping ASCII letters, digits, the marks _-!.~'()* and any
 * character in allow. It scans alternating runs: a run of kept characters is copied unchanged, and
 * the following run of other characters is converted to UTF-8. Each of those bytes is written as %
 * plus two uppercase hex digits.
 */
package app.net;

public final class UrlEncoder {

    public final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

    public static String encode(String value, String allow) {
        if (value == null) {
            return null;
        }
        StringBuilder buf = null;
        int unchangedStart = 0, unchangedEnd;
        int valueLen = value.length();
        boolean loopDone = false;
        while (unchangedStart < valueLen) {
            unchangedEnd = unchangedStart;
            while (unchangedEnd < valueLen && isUnreserved(value.charAt(unchangedEnd), allow)) {
                unchangedEnd++;
            }

            if (unchangedEnd == valueLen) {
                // An input made only of kept characters is returned as the same string, with no
                // builder allocated.
                if (unchangedStart == 0) {
                    return value;
                }
                loopDone = true;
            }

            if (buf == null) {
                buf = new StringBuilder();
            }
            if (unchangedEnd > unchangedStart) {
                buf.append(value, unchangedStart, unchangedEnd);
            }
            if (loopDone) {
                return buf.toString();
            }

            // unchangedEnd sits on a character to encode, so the scan for the end of that run
            // starts one past it. Example: "a b" copies "a", encodes " " as %20, then copies "b"
            // on the next pass, giving "a%20b".
            unchangedStart = unchangedEnd + 1;
            while (unchangedStart < valueLen && !isUnreserved(value.charAt(unchangedStart), allow)) {
                unchangedStart++;
            }

            // The whole run is encoded at once so surrogate pairs stay together; "é" becomes
            // %C3%A9.
            String tempStr = value.substring(unchangedEnd, unchangedStart);
            try {
                byte[] bytes = tempStr.getBytes("UTF-8");
                for (byte b : bytes) {
                    // Masking undoes sign extension, so a negative byte such as 0xC3 still yields
                    // the digits C and 3.
                    buf.append('%').
                            append(HEX_DIGITS[(b & 0x00F0) >> 4]).
                            append(HEX_DIGITS[(b & 0x000F)]);
                }
            } catch (Exception ignored) {
            }
        }
        return buf != null ? buf.toString() : value;
    }

    public static boolean isUnreserved(char c, String allow) {
        return c >= 'A' && c <= 'Z'
                || c >= 'a' && c <= 'z'
                || c >= '0' && c <= '9'
                || "_-!.~'()*".indexOf(c) != -1
                || allow != null && allow.indexOf(c) != -1;
    }
}
