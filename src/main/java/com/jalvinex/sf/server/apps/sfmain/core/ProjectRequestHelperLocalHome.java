package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

/**
 * The home interface for the request project helper bean.
 * <p/>
 */
public interface ProjectRequestHelperLocalHome extends SfSessionLocalHome {
    /** The name used to bind this to the environment */
    String COMP_NAME = "java:comp/env/ejb/ProjectRequestHelperLocal";

    /** The JNDI name of this bean's local home. */
    String JNDI_NAME = "java:app/saturn/ProjectRequestHelper!com.jalvinex.sf.server.apps.sfmain.core.ProjectRequestHelperLocalHome";

    /**
     * Creates a project request helper bean.
     *
     * @throws CreateException If the bean cannot be created.
     */
    ProjectRequestHelperLocal create() throws CreateException;
}
