package com.jalvinex.sf.server.apps.sfmain.user;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * The local home interface to the <code>UserRequestHelper</code> EJB.  Clients should <b>NOT</b>
 * derive their service implementation from this class.
 *
 * @see com.jalvinex.sf.server.apps.sfmain.user.UserRequestHelperBean
 */
public interface UserRequestHelperLocalHome extends SfSessionLocalHome
{

    /**
     * Name relative to the component environment.
     */
    String COMP_NAME = "java:comp/env/ejb/UserRequestHelperLocal";
    /**
     * Global name used by UserRequestHelperUtil for its lookups.
     */
    String JNDI_NAME = "java:app/saturn/UserRequestHelper!com.jalvinex.sf.server.apps.sfmain.user.UserRequestHelperLocalHome";

    UserRequestHelperLocal create() throws CreateException;

}
