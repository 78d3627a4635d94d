/*
 * Identifies a preference by the pair of application name and preference name. Subclasses supply
 * both through the protected constructor, and equality, hashing and the dotted string form all
 * derive from that pair.
 */
package com.jalvinex.sf.server.preferences;

import java.io.Serializable;

/**
 * A named preference of an application, e.g. "listSorting.column" of "SfMain". Subclasses hold
 * the preferences of one kind as constants.
 */
public abstract class Preference implements Serializable {
    private String mApplicationName;
    private String mPreferenceName;

    protected Preference(String applicationName, String preferenceName) {
        mApplicationName = applicationName;
        mPreferenceName = preferenceName;
    }

    public String getApplicationName() {
        return mApplicationName;
    }

    public String getPreferenceName() {
        return mPreferenceName;
    }

    /**
     * Ignores the subclass. Both names must be non-null, since equals and hashCode call methods on
     * them.
     */
    public boolean equals(Object o) {
        return o instanceof Preference && mApplicationName.equals(((Preference) o).mApplicationName)
                && mPreferenceName.equals(((Preference) o).mPreferenceName);
    }

    /**
     * Combines the two hashes with factor 31, e.g. an application hash of 2 and a name hash of 5
     * give 67.
     */
    public int hashCode() {
        return mApplicationName.hashCode() * 31 + mPreferenceName.hashCode();
    }

    public String toString() {
        return mApplicationName + "." + mPreferenceName;
    }
}
