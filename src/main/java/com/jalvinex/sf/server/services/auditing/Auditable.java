package com.jalvinex.sf.server.services.auditing;

import java.util.Collection;

/**
 * A value whose changes are audited by the value itself, e.g. a status or a set of named values.
 */
public interface Auditable {

    /**
     * Returns the changes from this value (the old one) to the given value (the new one).
     *
     * @param obj the new value
     * @return a collection of AuditChange
     */
    Collection getAuditingChanges(Auditable obj);
}
