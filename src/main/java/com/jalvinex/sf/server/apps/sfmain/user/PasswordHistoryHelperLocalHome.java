package com.jalvinex.sf.server.apps.sfmain.user;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

/**
 * Local home interface for the {@link com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryHelperBean}.
 *
 */
public interface PasswordHistoryHelperLocalHome extends EJBLocalHome {

    /**
     * The component name for the home of this {@link SessionBean}.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/PasswordHistoryHelperLocal";

    /**
     * The JNDI name for the home of this {@link SessionBean}.
     */
    public static final String JNDI_NAME
            = "java:app/saturn/PasswordHistoryHelper!com.jalvinex.sf.server.apps.sfmain.user.PasswordHistoryHelperLocalHome";


    /**
     * Returns the local interface for this object
     *
     * @return the local interface for this object
     * @throws CreateException
     */
    public PasswordHistoryHelperLocal create() throws CreateException;

}
