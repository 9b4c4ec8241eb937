/*
 * A single emptiness test over strings, collections, maps and arrays; any other non-null object is
 * never empty.
 */
package com.pingan.education.utils;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Map;

/**
 * 判空工具
 */
public class IsNullUtils {

    private IsNullUtils() {
    }

    /**
     * null、空字符串（或只含空白）、空集合、空 Map、空数组都视为空
     */
    public static boolean isNull(Object obj) {
        if (obj == null) {
            return true;
        }
        if (obj instanceof CharSequence) {
            // trim drops leading and trailing characters up to the space code point, so a string
            // of only spaces or tabs counts as empty.
            return obj.toString().trim().length() == 0;
        }
        if (obj instanceof Collection) {
            return ((Collection<?>) obj).isEmpty();
        }
        if (obj instanceof Map) {
            return ((Map<?, ?>) obj).isEmpty();
        }
        // Array.getLength also covers primitive arrays, such as an empty int[].
        if (obj.getClass().isArray()) {
            return Array.getLength(obj) == 0;
        }
        return false;
    }
}
