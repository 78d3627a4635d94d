/*
 * Represents a relationship type by its name alone. Equality, hashing and the string form all come
 * from that name, so any two instances with the same name, of whatever subclass, are
 * interchangeable as map keys.
 */
package com.jalvinex.sf.server.relationships;

import java.io.Serializable;

/**
 * A relationship type, known by its name (the relationship-type name of the application
 * descriptors). Each type has a subclass NameRelationship whose static getRelationship() returns
 * its instance (see RelationshipFactory); two relationships are equal when their names are.
 */
public class Relationship implements Serializable {
    private String mName;

    public Relationship(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * The name must be non-null, since equals and hashCode call methods on it.
     */
    public boolean equals(Object o) {
        return o instanceof Relationship && mName.equals(((Relationship) o).getName());
    }

    public int hashCode() {
        return mName.hashCode();
    }

    public String toString() {
        return mName;
    }
}
