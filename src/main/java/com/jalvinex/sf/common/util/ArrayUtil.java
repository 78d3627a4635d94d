package com.jalvinex.sf.common.util;

/**
 * Array helpers.
 */
public class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * @param values    the values, may be null (gives the empty string)
     * @param separator the separator
     * @return the values joined by the separator (null values as the empty string)
     */
    public static String arrayToString(Object[] values, String separator) {
        return StringUtil.join(values, separator);
    }
}
