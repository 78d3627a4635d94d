/*
 * Home for audit entries. create takes the audited object, the operation name and a change status,
 * and findByPrimaryKey loads an entry by its id string.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.auditing.AuditChangeStatus;
import com.jalvinex.sf.server.types.ObjectKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for audit entry enterprise bean.
 */
public interface AuditEntryLocalHome extends SfEntityLocalHome {
    static final String COMP_NAME = "java:comp/env/ejb/AuditEntryLocal";
    /**
     * Global name that AuditEntryUtil looks up, with "local:ejb/" prepended when the ws.ext.dirs
     * system property is set.
     */
    static final String JNDI_NAME = "java:app/saturn/AuditEntry!com.jalvinex.sf.server.apps.sfmain.auditing.AuditEntryLocalHome";

    public AuditEntryLocal create(ObjectKey objectKey, String operation, AuditChangeStatus changeStatus) throws CreateException;

    public AuditEntryLocal findByPrimaryKey(String id) throws FinderException;
}
