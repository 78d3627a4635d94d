/*
 * Local home for obtaining a ProjectGroupHelperLocal, with COMP_NAME as the component-environment
 * lookup name and JNDI_NAME as the application-scoped global name.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocalHome;

import javax.ejb.CreateException;

public interface ProjectGroupHelperLocalHome extends SfSessionLocalHome {
    String COMP_NAME = "java:comp/env" + "/ejb/ProjectGroupHelperLocal";

    String JNDI_NAME = "java:app/saturn/ProjectGroupHelper!"
            + "com.jalvinex.sf.server.apps.sfmain.core.ProjectGroupHelperLocalHome";

    ProjectGroupHelperLocal create() throws CreateException;
}
