/*
 * Local home of the project helper session bean: create() returns a ProjectHelperLocal, and the
 * two constants hold its component and application JNDI names.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface ProjectHelperLocalHome extends SfSessionLocalHome {
    public static final String COMP_NAME = "java:comp/env/ejb/ProjectHelperLocal";
    public static final String JNDI_NAME = "java:app/saturn/ProjectHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocalHome";

    public ProjectHelperLocal create() throws CreateException;
}
