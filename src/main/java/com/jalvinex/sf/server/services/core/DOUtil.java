/*
 * Static equality helpers that treat two nulls as equal and compare arrays by content: Object
 * arrays deeply, byte and int arrays element by element, anything else through equals. The
 * primitive overloads compare without boxing.
 */
package com.jalvinex.sf.server.services.core;

import java.util.Arrays;

/**
 * Null-safe equality helpers used by the data objects and rows in their equals and
 * auditableChanges methods.
 */
public final class DOUtil {

    private DOUtil() {
    }

    /**
     * Two nulls are equal; a null and a non-null are not; arrays are compared element by element.
     *
     * @return whether the two values are equal
     */
    public static boolean compare(Object o1, Object o2) {
        if (o1 == o2) {
            return true;
        }
        if (o1 == null || o2 == null) {
            return false;
        }
        // Arrays of other element types, such as long[], fall through to equals and so match only
        // when both are the same array.
        if (o1 instanceof Object[] && o2 instanceof Object[]) {
            return Arrays.deepEquals((Object[]) o1, (Object[]) o2);
        }
        if (o1 instanceof byte[] && o2 instanceof byte[]) {
            return Arrays.equals((byte[]) o1, (byte[]) o2);
        }
        if (o1 instanceof int[] && o2 instanceof int[]) {
            return Arrays.equals((int[]) o1, (int[]) o2);
        }
        return o1.equals(o2);
    }

    public static boolean compare(boolean b1, boolean b2) {
        return b1 == b2;
    }

    public static boolean compare(int i1, int i2) {
        return i1 == i2;
    }

    public static boolean compare(long l1, long l2) {
        return l1 == l2;
    }

    public static boolean compare(float f1, float f2) {
        // Float.compare counts NaN as equal to NaN and tells 0.0f from -0.0f, unlike ==; the
        // double overload below does the same.
        return Float.compare(f1, f2) == 0;
    }

    public static boolean compare(double d1, double d2) {
        return Double.compare(d1, d2) == 0;
    }

    public static boolean compare(char c1, char c2) {
        return c1 == c2;
    }
}
