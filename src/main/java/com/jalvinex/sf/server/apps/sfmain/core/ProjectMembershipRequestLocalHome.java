package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;
import com.jalvinex.sf.server.services.user.UserDO;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for request involving project membership EJBs
 */
public interface ProjectMembershipRequestLocalHome extends SfObjectLocalHome {
    /**
     * Only resolvable inside a component whose deployment declares the
     * ejb/ProjectMembershipRequestLocal reference. Elsewhere, use JNDI_NAME.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ProjectMembershipRequestLocal";

    /**
     * Application-scoped name. It is the same string ProjectMembershipRequestUtil looks up outside
     * WebSphere; on WebSphere the lookup prepends "local:ejb/". The utility classes repeat this
     * name as literals instead of reading this constant, so a rename must change every copy.
     */
    public static final String JNDI_NAME = "java:app/saturn/ProjectMembershipRequest!com.jalvinex.sf.server.apps.sfmain.core.ProjectMembershipRequestLocalHome";

    /**
     * Creates a project membership request
     *
     * @param project         the project to create the request for
     * @param requester       the user requesting membership
     * @param type            the type of request
     * @param requestComment  the requester's comment describing the request
     * @param responseComment the response comment made when the response is sent
     * @param status          the status of the request
     * @return the local interface for the EJB created
     * @throws CreateException
     */
    public ProjectMembershipRequestLocal create(ProjectLocal project, UserDO requester, String type,
                                                String requestComment, String responseComment, String status) throws CreateException;

    /**
     * Finds the pending project request to join the listed project for the listed
     * user.  There can only be one such pending request, if any
     *
     * @param projectId The projects id for which the request is checked
     * @param userUid     The user uid for which the request is checked
     * @return request if found
     * @throws FinderException if there is no such request
     */
    ProjectMembershipRequestLocal findPendingByUserAndProject(String userUid, String projectId) throws FinderException;

    /**
     * Finds the pending project requests to join the listed user to any project
     *
     * @param userUid The user for which request are retrieved
     * @return zero or more pending requests for this user of project membership
     * @throws FinderException
     */
    public Collection findPendingByUser(String userUid) throws FinderException;

    /**
     * Standard EJB API finder.
     *
     * @param key The primary key of the desired entity.
     * @return An entity interface.
     * @throws FinderException Finder error.
     */
    public ProjectMembershipRequestLocal findByPrimaryKey(String key) throws FinderException;
}
