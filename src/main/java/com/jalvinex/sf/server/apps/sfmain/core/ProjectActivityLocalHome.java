/*
 * Local home for project activity entities. It creates one activity record from a project and
 * finds records by primary key or by project id.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ProjectActivityLocalHome extends SfEntityLocalHome {

    // Standard property names

    String COMP_NAME = "java:comp/env/ejb/ProjectActivityLocal";

    /**
     * ProjectActivityUtil looks up this same string outside WebSphere, so the two must stay in
     * step.
     */
    String JNDI_NAME = "java:app/saturn/ProjectActivity!com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityLocalHome";


    ProjectActivityLocal create(ProjectLocal project) throws CreateException;

    ProjectActivityLocal findByPrimaryKey(String id) throws FinderException;

    ProjectActivityLocal findByProject(String projectId) throws FinderException;

}
