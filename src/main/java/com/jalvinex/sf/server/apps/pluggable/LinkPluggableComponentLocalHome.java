package com.jalvinex.sf.server.apps.pluggable;

import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Local home for project-to-component links, cached by LinkPluggableComponentUtil. ejbCreate uses
 * findByLinkPluggableComponent to refuse a second link for the same project and component.
 */
public interface LinkPluggableComponentLocalHome extends SfEntityLocalHome {

    /**
     * The name of the component defined in the ejb-jar.xml
     */
    public static final String COMP_NAME = "java:comp/env/ejb/LinkPluggableComponentLocal";

    /**
     * The jndi name that ejbs should use to lookup this component
     */
    public static final String JNDI_NAME =
            "java:app/saturn/LinkPluggableComponent!com.jalvinex.sf.server.apps.pluggable.LinkPluggableComponentLocalHome";

    /**
     * Creates a new LinkPluggableComponent
     * @param projectKey
     * @param pckey
     * @return the new LinkPluggableComponent
     * @throws CreateException
     */
    public LinkPluggableComponentLocal create( ProjectKey projectKey, PluggableComponentKey pckey ) throws CreateException,
            ObjectAlreadyExistsException;

    /**
     * @param projectId The Id of the project
     * @param pluggableId The Id of the pluggable component
     * @return the Link object with the given project id and pluggable component id
     */
    public LinkPluggableComponentLocal findByLinkPluggableComponent( String projectId, String pluggableId ) throws FinderException;

    /**
     * @param prefix
     * @throws FinderException
     */
    public Collection findByLinkPluggableComponentPrefix( String prefix ) throws FinderException;

    /**
     * @param prefix
     * @throws FinderException
     */
    public Collection findByLinkPluggableComponentPrefixAndProject( String prefix, String projectId )
            throws FinderException;

    /**
     * Returns a single link, so at most one may match the given prefix.
     */
    public LinkPluggableComponentLocal findByProjectPluggableComponentPrefix( String prefix ) throws FinderException;

    public Collection findByPluggableComponentLinkProject( String pluggableComponentId ) throws FinderException;

    public Collection findByProjectsPluggableComponentId( String projectId ) throws FinderException;

    public Collection findAllProjectsByPluggableComponentId( String projectId ) throws FinderException;

    /**
     * The primary key is the string from getId(), which is the guid set at create.
     */
    public LinkPluggableComponentLocal findByPrimaryKey( String id ) throws FinderException;

}
