/*
 * Local home interface through which callers create and look up ancestor project entities. create
 * takes the same three arguments as the bean's ejbCreate. The finders take project, ancestor,
 * project group or user name strings and return either one entity or a Collection.
 * AncestorProjectUtil looks this home up by JNDI_NAME.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface AncestorProjectLocalHome extends SfEntityLocalHome {
    /**
     * COMP_NAME is the component-environment reference form, while AncestorProjectUtil looks the
     * home up by JNDI_NAME instead.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/AncestorProjectLocal";
    public static final String JNDI_NAME = "java:app/saturn/AncestorProject!com.jalvinex.sf.server.apps.sfmain.core.AncestorProjectLocalHome";

    public AncestorProjectLocal create(ProjectLocal aProject, ProjectLocal anAncestorProject, String aParentTypeDescription) throws CreateException;

    public AncestorProjectLocal findByProjectIdAndAncestorId(String aProjectId, String anAncestorProjectId) throws FinderException;

    public AncestorProjectLocal findAncestorsByProjectIdAndAncestorId(String aProjectId, String anAncestorProjectId) throws FinderException;

    public Collection findAllAncestorProjects(String aProjectId) throws FinderException;

    public Collection findAllParentsForProject(String aProjectId) throws FinderException;

    public Collection findAllMyChildrenWithMyAncestors(String username) throws FinderException;

    public Collection findAllMyChildrenWithProjectGroup(String aName, String aProjectGroupId) throws FinderException;

    public Collection findAllChildrenProjects(String aProjectId) throws FinderException;

    public Collection findAllPrimaryChildrenProjects(String aProjectId) throws FinderException;

    public AncestorProjectLocal findByProjectId(String aProjectId) throws FinderException;

    public Collection findAll() throws FinderException;

    public Collection findAllProjectsByProjectGroup(String aProjectGroupId) throws FinderException;

    public Collection findAllProjectGroupsByProjectId(String aProjectId) throws FinderException;

    public Collection findByProjectGroupType() throws FinderException;

    /**
     * The key is the GUID string that the bean stores as its id.
     */
    public AncestorProjectLocal findByPrimaryKey(String key) throws FinderException;
}
