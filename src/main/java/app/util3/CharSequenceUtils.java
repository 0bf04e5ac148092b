/*
 * Compares two CharSequences by content. The same reference, including both null, gives true, and
 * one null or different lengths gives false. Two Strings use String.equals, and other pairs are
 * compared char by char, so a StringBuilder "ab" equals the String "ab".
 */
package app.util3;

public final class CharSequenceUtils {

    public static boolean contentEquals(CharSequence str1, CharSequence str2) {
        if (str1 == str2) {
            return true;
        } else if (str1 != null && str2 != null) {
            int length = str1.length();
            if (length != str2.length()) {
                return false;
            } else if (str1 instanceof String && str2 instanceof String) {
                return str1.equals(str2);
            } else {
                for (int i = 0; i < length; i++) {
                    if (str1.charAt(i) != str2.charAt(i)) {
                        return false;
                    }
                }
                return true;
            }
        } else {
            return false;
        }
    }
}
