package com.jalvinex.sf.server.services.user;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.Auditable;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.EnumeratedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Enumerated type that describes the different status values that <code>User</code>s can be in.  This 
 * is an enumerated type.  Use UserStatus.getInstance and supply a string value 
 * ({@link #ACTIVE}, ...) to return an object of this class.<br>
 * 
 * <ul>
 * <li>{@link #PENDING}</li>
 * <li>{@link #ACTIVE}</li>
 * <li>{@link #DISABLED}</li>
 * <li>{@link #REMOVED}</li>
 * </ul>
 */
public class UserStatus extends EnumeratedType implements Auditable {
    /**
     * Declared before the four constants, so this set is already created when their constructors
     * run during class initialization. optionsCollection returns this same shared instance, not a
     * copy.
     */
    private static Collection smOptions = new HashSet(4);

    /**
     * UserStatus's current status is pending.
     * 
     * @see #PENDING
     * @see #ACTIVE
     * @see #DISABLED
     * @see #REMOVED
     */
    public static final UserStatus PENDING = new UserStatus("Pending");

    /**
     * UserStatus's current status is active.
     * 
     * @see #PENDING
     * @see #ACTIVE
     * @see #DISABLED
     * @see #REMOVED
     */
    public static final UserStatus ACTIVE = new UserStatus("Active");

    /**
     * UserStatus's current status is disabled.
     *      
     * @see #PENDING 
     * @see #ACTIVE
     * @see #DISABLED
     * @see #REMOVED
     */
    public static final UserStatus DISABLED = new UserStatus("Disabled");

    /**
     * UserStatus's current status is removed.
     * 
     * @see #PENDING
     * @see #ACTIVE
     * @see #DISABLED
     * @see #REMOVED
     */
    public static final UserStatus REMOVED = new UserStatus("Removed");

    /**
     * Returns the collection of valid status values.
     *
     * @return A collection of Strings - one for each of the STATUS's
     */
    @Override
    protected Collection optionsCollection() {
        // Returns the shared static set itself, so anything added to it changes the valid values
        // for every UserStatus.
        return smOptions;
    }

    /**
     * Constructor is protected to prevent direct creation of this class.
     */
    protected UserStatus(String value) {
        super(value);
    }

    /**
     * Factory method for creating new instances of this class by string value.
     */
    public static UserStatus getInstance(String value) {
        if (smOptions.contains(value)) {
            // Always builds a new object, so the result is never the same reference as PENDING,
            // ACTIVE, DISABLED or REMOVED. Comparing it to them with == gives false.
            return new UserStatus(value);
        }

        // Any value not in smOptions is rejected rather than mapped to a default status.
        throw new IllegalArgumentException("Invalid UserStatus value: " + value);
    }

    /**
     * Default constructor.
     */
    public UserStatus() {
    }

    /**
     * Return String representation of Status
     */
    @Override
    public String toString() {
        return getValue();
    }

    /**
     * Retrieves the set of changes to produce obj from this object.
     *
     * @param obj the new value for this object.
     * @return the collection of audit changes
     */
    @Override
    public Collection getAuditingChanges(Auditable obj) {
        Collection auditingChanges = new ArrayList();
        // The cast throws ClassCastException if obj is an Auditable of some other type. A null obj
        // is allowed and is treated as a null new value.
        UserStatus otherStatus = (UserStatus)obj;
        String oldStatusValue = getValue();
        String newStatusValue = otherStatus == null ? null : otherStatus.getValue();

        // Records a change only when the old and new values differ, null included. Null to null,
        // or equal strings, yield an empty collection.
        if ((oldStatusValue != null && !oldStatusValue.equals(newStatusValue)) ||
                (oldStatusValue == null && newStatusValue != null)) {
            auditingChanges.add(new AuditChange("UserStatus", AuditingPropertyType.STRING, oldStatusValue, newStatusValue));
        }

        return auditingChanges;
    }
}
