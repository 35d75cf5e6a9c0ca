/*
 * Turns each printable ASCII character into its full-width form using the fixed Unicode offset
 * 65248, so 'A' (0x41) becomes 0xFF21. Each space becomes the ideographic space U+3000, other
 * characters pass unchanged, and null returns an empty string.
 */
package com.norvinex.learn.utils;

/**
 * 半角转全角：mixed Chinese/ASCII text then wraps evenly in a TextView.
 */
public class TextManagerUtils {

    public static String toSBC(String input) {
        if (input == null) {
            return "";
        }
        char[] chars = input.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == ' ') {
                chars[i] = '\u3000';
            } else if (chars[i] > ' ' && chars[i] < '\u007f') {
                chars[i] = (char) (chars[i] + 65248);
            }
        }
        return new String(chars);
    }
}
