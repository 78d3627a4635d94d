/*
 * Client view of an audit change: read access to each stored field and to key(), with the
 * flex-field flag as the only property callers may change.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * Local interface for audit change enterprise bean.
 */
public interface AuditChangeLocal extends SfEntityLocal {
    public String getId();

    public GuidKey key();

    public AuditEntryLocal getAuditEntry();

    public String getPropertyName();

    public String getPropertyType();

    public String getOldValue();

    public String getNewValue();

    public Boolean getFlexField();

    public void setFlexField(Boolean isFlexField);
}
