/*
 * Roots the audited data objects. auditableChanges starts each comparison with an empty list that
 * each subclass level then extends, and clone is made public.
 */
package com.jalvinex.sf.server.services.core;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * Base of the data objects whose changes are audited. A subclass compares its own fields in
 * auditableChanges and appends an AuditChange for each one that differs to the collection that
 * super.auditableChanges returns.
 */
public abstract class EntityDO implements Serializable, Cloneable {

    /**
     * Returns the audited differences between this ("current") object and the given ("new") one.
     * This base has no audited fields, so it returns a new, empty, modifiable collection for the
     * subclasses to fill.
     *
     * @param otherDO the new state of the object
     * @return a collection of AuditChange objects
     */
    public Collection auditableChanges(EntityDO otherDO) {
        return new ArrayList();
    }

    /**
     * Public form of Object.clone. Because this class is Cloneable, a subclass gets a
     * field-by-field copy without CloneNotSupportedException.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
