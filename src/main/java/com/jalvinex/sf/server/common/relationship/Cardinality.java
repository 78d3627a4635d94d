/*
 * Offers four fixed instances that are looked up by name and compared by name. A lookup tolerates
 * surrounding spaces, case differences and "_" in place of "-", and falls back to a
 * caller-supplied default.
 */
package com.jalvinex.sf.server.common.relationship;

import java.io.Serializable;

/**
 * How many relationships of a type an origin and a target may take part in, as written in the
 * relationship-type definitions of the application descriptors ("one-to-one", "one-to-many",
 * "many-to-one", "many-to-many").
 */
public final class Cardinality implements Serializable {
    public static final Cardinality ONE_TO_ONE = new Cardinality("one-to-one");
    public static final Cardinality ONE_TO_MANY = new Cardinality("one-to-many");
    public static final Cardinality MANY_TO_ONE = new Cardinality("many-to-one");
    public static final Cardinality MANY_TO_MANY = new Cardinality("many-to-many");

    /**
     * Lookup order for getCardinality; every constant has a distinct name, so at most one entry
     * can match.
     */
    private static final Cardinality[] ALL = {ONE_TO_ONE, ONE_TO_MANY, MANY_TO_ONE, MANY_TO_MANY};

    private String mName;

    private Cardinality(String name) {
        mName = name;
    }

    /**
     * @param name         a cardinality name, in any case; "_" counts as "-"
     * @param defaultValue returned for a null or unknown name
     */
    public static Cardinality getCardinality(String name, Cardinality defaultValue) {
        if (name != null) {
            // For example, " Many_To_One " is trimmed to "Many-To-One" and then matches
            // MANY_TO_ONE without regard to case.
            String normalized = name.trim().replace('_', '-');
            for (int i = 0; i < ALL.length; i++) {
                if (ALL[i].mName.equalsIgnoreCase(normalized)) {
                    return ALL[i];
                }
            }
        }
        return defaultValue;
    }

    public String getName() {
        return mName;
    }

    /**
     * Equality and hashing go by name rather than identity, so an instance made by deserialization
     * still equals the matching constant.
     */
    public boolean equals(Object o) {
        return o instanceof Cardinality && mName.equals(((Cardinality) o).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return mName;
    }
}
