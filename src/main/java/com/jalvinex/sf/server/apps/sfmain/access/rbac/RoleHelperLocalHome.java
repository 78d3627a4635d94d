/*
 * Local home that hands out RoleHelperLocal session objects; RoleHelperUtil looks it up by
 * JNDI_NAME and caches it.
 */
package com.jalvinex.sf.server.apps.sfmain.access.rbac;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface RoleHelperLocalHome extends EJBLocalHome {

    public static final String JNDI_NAME =
            "java:app/saturn/RoleHelper!com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperLocalHome";
    public static final String COMP_NAME = "java:comp/env/ejb/RoleHelperLocal";

    public RoleHelperLocal create()
            throws CreateException;

}
