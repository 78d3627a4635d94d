/*
 * Two-value enumeration of component visibility, identified by an int code that is what gets
 * stored; looking up by code maps a stored value back to one of the shared constants.
 */
package com.jalvinex.sf.server.common.pce;

import java.io.Serializable;

/**
 * Visibility of a page component, stored as its code.
 */
public final class ComponentVisibility implements Serializable {
    public static final ComponentVisibility VISIBLE = new ComponentVisibility(0, "visible");
    public static final ComponentVisibility HIDDEN = new ComponentVisibility(1, "hidden");

    private static final ComponentVisibility[] ALL = {VISIBLE, HIDDEN};

    private int mCode;
    private String mName;

    private ComponentVisibility(int code, String name) {
        mCode = code;
        mName = name;
    }

    /**
     * @return the visibility stored as code; unknown codes count as VISIBLE
     */
    public static ComponentVisibility getVisibilityFromId(int code) {
        for (int i = 0; i < ALL.length; i++) {
            if (ALL[i].mCode == code) {
                return ALL[i];
            }
        }
        return VISIBLE;
    }

    public int getCode() {
        return mCode;
    }

    public boolean equals(Object o) {
        // Equality and hash use only the code, so an instance with the same code, such as one
        // created by deserialization, is interchangeable with the constant.
        return o instanceof ComponentVisibility && mCode == ((ComponentVisibility) o).mCode;
    }

    public int hashCode() {
        return mCode;
    }

    /**
     * toString gives the name, not the code; getCode is the value to store.
     */
    public String toString() {
        return mName;
    }
}
