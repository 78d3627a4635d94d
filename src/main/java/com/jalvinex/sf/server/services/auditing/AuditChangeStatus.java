/*
 * Defines the fixed set of change statuses as one shared instance per status, each pairing the int
 * stored for an audit entry with a short name. lookup turns a stored int back into its instance.
 * readResolve routes deserialization through lookup, so a status read from a stream is the same
 * instance as the constant and comparing with == stays valid.
 */
package com.jalvinex.sf.server.services.auditing;

import java.io.Serializable;

/**
 * The status of the changes of an audit entry. Audit entries persist its int value.
 */
public final class AuditChangeStatus implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The changes were set on the object. */
    public static final AuditChangeStatus SET = new AuditChangeStatus(0, "set");
    /** The changes wait for approval and are not applied yet. */
    public static final AuditChangeStatus PENDING = new AuditChangeStatus(1, "pending");
    /** The pending changes were approved and applied. */
    public static final AuditChangeStatus APPROVED = new AuditChangeStatus(2, "approved");
    /** The pending changes were rejected. */
    public static final AuditChangeStatus REJECTED = new AuditChangeStatus(3, "rejected");
    /** The changes were derived from other changes, not made by the user. */
    public static final AuditChangeStatus DERIVED = new AuditChangeStatus(4, "derived");
    /** The change is a change of rank. */
    public static final AuditChangeStatus SET_RANK = new AuditChangeStatus(5, "setRank");

    /**
     * Search table for lookup and so for readResolve; a new constant must be added here too, or
     * looking up its value, and deserializing it, throws.
     */
    private static final AuditChangeStatus[] VALUES = {SET, PENDING, APPROVED, REJECTED, DERIVED, SET_RANK};

    private final int mValue;
    private final String mName;

    private AuditChangeStatus(int value, String name) {
        mValue = value;
        mName = name;
    }

    /**
     * @return the persisted int value
     */
    public int getValue() {
        return mValue;
    }

    public String getName() {
        return mName;
    }

    /**
     * @return the status of the given persisted value
     * @throws IllegalArgumentException for an unknown value
     */
    public static AuditChangeStatus lookup(int value) {
        // Linear scan over the six entries; for example lookup(3) returns REJECTED and lookup(6)
        // throws.
        for (int i = 0; i < VALUES.length; i++) {
            if (VALUES[i].mValue == value) {
                return VALUES[i];
            }
        }
        throw new IllegalArgumentException("AuditChangeStatus: " + value);
    }

    /**
     * Keeps one instance per value across serialization.
     */
    private Object readResolve() {
        // A stored value missing from VALUES makes deserialization fail with the
        // IllegalArgumentException from lookup.
        return lookup(mValue);
    }

    public boolean equals(Object o) {
        // Compares by stored value only, which matches hashCode returning that same value.
        return o instanceof AuditChangeStatus && ((AuditChangeStatus) o).mValue == mValue;
    }

    public int hashCode() {
        return mValue;
    }

    public String toString() {
        return mName;
    }
}
