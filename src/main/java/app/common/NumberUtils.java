/*
 * Tests whether a string is made only of ASCII digits; the pattern allows zero digits, so the
 * empty string returns true.
 */
package app.common;

import java.util.regex.Pattern;

public class NumberUtils {
    private static Pattern pattern = Pattern.compile("[0-9]*");

    public static boolean isDigitsOnly(String str) {
        return pattern.matcher(str).matches();
    }
}
