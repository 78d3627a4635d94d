/*
 * Home for audit changes. create takes the owning entry plus the change values, and
 * findByPrimaryKey loads one change by its id string.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for audit change enterprise bean.
 */
public interface AuditChangeLocalHome extends SfEntityLocalHome {
    static final String COMP_NAME = "java:comp/env/ejb/AuditChangeLocal";
    /**
     * Global name that AuditChangeUtil looks up, with "local:ejb/" prepended when the ws.ext.dirs
     * system property is set.
     */
    static final String JNDI_NAME = "java:app/saturn/AuditChange!com.jalvinex.sf.server.apps.sfmain.auditing.AuditChangeLocalHome";

    public AuditChangeLocal create(AuditEntryLocal auditEntry, String propertyName, String propertyType,
            String oldValue, String newValue, Boolean isFlexField) throws CreateException;

    public AuditChangeLocal findByPrimaryKey(String id) throws FinderException;
}
