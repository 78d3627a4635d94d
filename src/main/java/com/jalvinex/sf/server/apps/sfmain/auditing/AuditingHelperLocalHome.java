/*
 * Declares the local home that creates the auditing helper bean; AuditingHelperUtil looks up its
 * JNDI name, adding a "local:ejb/" prefix under WebSphere.
 */
package com.jalvinex.sf.server.apps.sfmain.auditing;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface AuditingHelperLocalHome extends EJBLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/AuditingHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/AuditingHelper!" +
        "com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocalHome";

    public com.jalvinex.sf.server.apps.sfmain.auditing.AuditingHelperLocal create() throws CreateException;
}
