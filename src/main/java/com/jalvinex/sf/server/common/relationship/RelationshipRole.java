/*
 * Three fixed role constants, each wrapping a name; equality and hashing use that name rather than
 * identity, so a deserialized copy still equals the matching constant.
 */
package com.jalvinex.sf.server.common.relationship;

import java.io.Serializable;

/**
 * The end of a relationship that a member is looked up at: ORIGIN, TARGET, or ALL for either.
 */
public final class RelationshipRole implements Serializable {
    public static final RelationshipRole ORIGIN = new RelationshipRole("origin");
    public static final RelationshipRole TARGET = new RelationshipRole("target");
    public static final RelationshipRole ALL = new RelationshipRole("all");

    private String mName;

    private RelationshipRole(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * Any role with the same name counts as equal, and hashCode uses the same name, so the two
     * stay consistent.
     */
    public boolean equals(Object o) {
        return o instanceof RelationshipRole && mName.equals(((RelationshipRole) o).mName);
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return mName;
    }
}
