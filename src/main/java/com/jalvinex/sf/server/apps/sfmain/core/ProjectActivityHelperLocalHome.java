/*
 * Local home for the project activity helper; create takes no arguments, and
 * ProjectActivityHelperUtil looks this home up under JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ProjectActivityHelperLocalHome extends EJBLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ProjectActivityHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/ProjectActivityHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityHelperLocalHome";

    ProjectActivityHelperLocal create()
            throws CreateException;
}
