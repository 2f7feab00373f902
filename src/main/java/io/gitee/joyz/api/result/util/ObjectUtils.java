/*
 * Static, null-tolerant emptiness checks on arrays and strings; the private constructor keeps the
 * class from being instantiated.
 */
package io.gitee.joyz.api.result.util;

/**
 * Null-safe checks on arrays and strings.
 */
public final class ObjectUtils {

    private ObjectUtils() {
    }

    /**
     * True when the array is null or has no elements.
     */
    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    /**
     * True when the string is not null and holds at least one character that is not whitespace.
     */
    public static boolean hasText(String str) {
        if (str == null) {
            return false;
        }
        // Stops at the first non-whitespace character, so " a" is true after two steps, while "
        // " is scanned in full and gives false.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isWhitespace(str.charAt(i))) {
                return true;
            }
        }
        return false;
    }

}
