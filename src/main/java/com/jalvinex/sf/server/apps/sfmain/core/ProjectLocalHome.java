/*
 * Local home for project entities, holding the names it is bound under plus the create and finder
 * methods the container implements.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.core.ProjectStatus;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ProjectLocalHome extends SfObjectLocalHome
{
    /**
     * Component-environment reference name, while JNDI_NAME is the application-scoped global name
     * with the interface suffix.
     */
    static final String COMP_NAME = "java:comp/env/ejb/ProjectLocal";
    static final String JNDI_NAME = "java:app/saturn/Project!com.jalvinex.sf.server.apps.sfmain.core.ProjectLocalHome";
    ProjectLocal create( ProjectLocal parent, String title, String description, String path, ProjectStatus status ) throws
        CreateException, ObjectAlreadyExistsException;
    /**
     * Unlike create, this takes no parent, title or path.
     */
    ProjectLocal createRoot() throws CreateException;
    ProjectLocal findByPath( String projectPath ) throws FinderException;
    ProjectLocal findByPathWithDeleted( String projectPath ) throws FinderException;
    Collection findToFlushChanges() throws FinderException;
    Collection findChildrenProjects( String name ) throws FinderException;
    /**
     * Takes the project id as a plain String guid, not a ProjectKey.
     */
    ProjectLocal findIfProjectLocked( String projectId ) throws FinderException;

    /**
     * Finds a project by its primary key.
     * @param projectGuid the primary key for the CMP entity type
     * @return ProjectLocal A local enterprise object reference
     */
    ProjectLocal findByPrimaryKey( String projectGuid ) throws FinderException;
}
