/*
 * Declares the local home that creates FRS helper session beans, together with its environment and
 * application lookup names.
 */
package com.jalvinex.sf.server.apps.frs;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home for the FRS helper session bean.
 *
 */
public interface FrsHelperLocalHome extends EJBLocalHome
{
    String COMP_NAME = "java:comp/env/ejb/FrsHelperLocal";
    String JNDI_NAME = "java:app/saturn/FrsHelper!com.jalvinex.sf.server.apps.frs.FrsHelperLocalHome";

    FrsHelperLocal create()
        throws CreateException;
}
