/*
 * Local home of the change-approval helper bean. ChangeApprovalHelperUtil looks it up by
 * JNDI_NAME, and ChangeApprovalServiceImpl calls create() on it to get the helper it uses.
 */
package com.jalvinex.sf.server.apps.sfmain.changeapproval;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for ChangeApprovalHelper EJBObject
 */
public interface ChangeApprovalHelperLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/ChangeApprovalHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/ChangeApprovalHelper!com.jalvinex.sf.server.apps.sfmain.changeapproval.ChangeApprovalHelperLocalHome";

    /**
     * Create  method for local interface.
     */
    public ChangeApprovalHelperLocal create() throws CreateException;
}
