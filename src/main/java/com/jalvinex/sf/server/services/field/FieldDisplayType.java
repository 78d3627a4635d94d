/*
 * Defines the six fixed display types of a field as shared constants. Each constant wraps the
 * string stored for the field and is registered in one static option set, which is reached through
 * optionsCollection. getFieldDisplayType maps a stored string back to its constant.
 */
package com.jalvinex.sf.server.services.field;

import com.jalvinex.sf.server.types.EnumeratedType;

import java.util.Collection;
import java.util.HashSet;

/**
 * Enumerated type of the ways a field is displayed and edited: {@link #TEXT}, {@link #DROPDOWN},
 * {@link #MULTISELECT}, {@link #USER}, {@link #DATE} and {@link #FOLDER}. The value is what the
 * field's displayTypeValue column holds.
 */
public class FieldDisplayType extends EnumeratedType {
    /**
     * Declared before the constants, so it exists when their constructors add their values.
     */
    private static Collection smOptions = new HashSet(6);

    public static final FieldDisplayType TEXT = new FieldDisplayType("text");
    public static final FieldDisplayType DROPDOWN = new FieldDisplayType("dropdown");
    public static final FieldDisplayType MULTISELECT = new FieldDisplayType("multiselect");
    public static final FieldDisplayType USER = new FieldDisplayType("user");
    public static final FieldDisplayType DATE = new FieldDisplayType("date");
    public static final FieldDisplayType FOLDER = new FieldDisplayType("folder");

    /**
     * Creates an empty instance; the value is set with setValue.
     */
    public FieldDisplayType() {
    }

    private FieldDisplayType(String value) {
        super(value);
    }

    /**
     * Every instance, whether a constant or one made with the public constructor, reports the same
     * shared set.
     */
    protected Collection optionsCollection() {
        return smOptions;
    }

    /**
     * Returns the display type of the given value, or null if the value names none.
     */
    public static FieldDisplayType getFieldDisplayType(String value) {
        // A linear scan of the six constants. The match is exact and case-sensitive, so both
        // "Text" and null give null.
        FieldDisplayType[] types = {TEXT, DROPDOWN, MULTISELECT, USER, DATE, FOLDER};
        for (int i = 0; i < types.length; i++) {
            if (types[i].getValue().equals(value)) {
                return types[i];
            }
        }
        return null;
    }
}
