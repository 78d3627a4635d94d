/*
 * Base entity bean for one recorded property change, with its persistent state behind abstract
 * accessors that the container implements. Creation runs in two steps: ejbCreate assigns a new
 * prefixed key and the scalar values, and then ejbPostCreate links the owning audit entry. key()
 * wraps the stored id string as a GuidKey.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;

/**
 * Audit change enterprise bean (base class).
 */
public abstract class AuditChangeBean extends SfEntityBean {

    private static final String GUID_PREFIX = "adtc";

    public String ejbCreate(AuditEntryLocal auditEntry, String propertyName, String propertyType, String oldValue,
            String newValue, Boolean isFlexField) throws CreateException
    {
        // Each new change gets a generated guid built from the "adtc" prefix.
        GuidKey id = GuidKey.newKey(GUID_PREFIX);
        setId(id.getGuid());
        setPropertyName(propertyName);
        setPropertyType(propertyType);
        setOldValue(oldValue);
        setNewValue(newValue);
        setFlexField(isFlexField);
        // With container-managed persistence ejbCreate returns null, and the container takes the
        // primary key from setId.
        return null;
    }

    public void ejbPostCreate(AuditEntryLocal auditEntry, String propertyName, String propertyType, String oldValue,
            String newValue, Boolean isFlexField) throws CreateException {
        // Relationship fields can be set only once the entity exists, so the entry link is made
        // here and not in ejbCreate.
        setAuditEntry(auditEntry);
    }

    public abstract String getId();

    public abstract void setId(String id);

    public GuidKey key() {
        return new GuidKey(getId());
    }

    public abstract AuditEntryLocal getAuditEntry();

    public abstract void setAuditEntry(AuditEntryLocal auditEntry);

    public abstract String getPropertyName();

    public abstract void setPropertyName(String name);

    public abstract String getPropertyType();

    public abstract void setPropertyType(String propertyType);

    public abstract String getOldValue();

    public abstract void setOldValue(String oldValue);

    public abstract String getNewValue();

    public abstract void setNewValue(String newValue);

    public abstract Boolean getFlexField();

    public abstract void setFlexField(Boolean isFlexField);
}
