package com.jalvinex.sf.common.util;

import com.jalvinex.sf.server.services.auditing.AuditChange;
import com.jalvinex.sf.server.services.auditing.Auditable;
import com.jalvinex.sf.server.services.auditing.AuditingPropertyType;
import com.jalvinex.sf.server.types.EnumeratedType;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;

/**
 * Enumerated type of the license that a user takes up: {@link #ALM} (the full application) or
 * {@link #SCM} (source control only). Its value is also the key of the license's user limit.
 */
public class LicenseType extends EnumeratedType implements Auditable {

    /** Declared before the constants, so it exists when their constructors run. */
    private static Collection smOptions = new HashSet(2);

    /** License of the full application. */
    public static final LicenseType ALM = new LicenseType("ALM");

    /** License of source control only. */
    public static final LicenseType SCM = new LicenseType("SCM");

    /**
     * Default constructor; the value is unset (null).
     */
    public LicenseType() {
    }

    protected LicenseType(String value) {
        super(value);
    }

    @Override
    protected Collection optionsCollection() {
        return smOptions;
    }

    @Override
    public String toString() {
        return getValue();
    }

    /**
     * @param obj the new license type
     * @return the change from this license type to the new one, empty if they are the same
     */
    public Collection getAuditingChanges(Auditable obj) {
        Collection auditingChanges = new ArrayList();
        LicenseType other = (LicenseType) obj;
        String oldValue = getValue();
        String newValue = other == null ? null : other.getValue();
        if (oldValue == null ? newValue != null : !oldValue.equals(newValue)) {
            auditingChanges.add(new AuditChange("LicenseType", AuditingPropertyType.STRING, oldValue, newValue));
        }
        return auditingChanges;
    }
}
