/*
 * Declares the local home that creates RoleRequestHelperLocal instances, with the
 * component-relative and application-scoped JNDI names it is bound under.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface RoleRequestHelperLocalHome extends SfSessionLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/RoleRequestHelperLocal";

    public static final String JNDI_NAME = "java:app/saturn/RoleRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.RoleRequestHelperLocalHome";

    public RoleRequestHelperLocal create() throws CreateException;

}
