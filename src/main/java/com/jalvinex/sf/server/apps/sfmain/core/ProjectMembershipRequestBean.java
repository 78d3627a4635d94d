package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectBean;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectMembershipRequestKey;

import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * A membership request in a project
 */
public abstract class ProjectMembershipRequestBean extends SfObjectBean
{

    //
    // Entity "create" methods
    //

    /**
     * Create a new object.
     * 
     * @return null
     * @exception CreateException
     *                If a pending request for the same project and user already exists
     */
    public String ejbCreate(ProjectLocal project, UserDO user, String requestComment, String responseComment,
            String type, String status) throws CreateException
    {

        // The pending-request finder lives on the home, so the home is needed before anything is
        // set.
        ProjectMembershipRequestLocalHome home = (ProjectMembershipRequestLocalHome) getLocalHome();

        // Make sure the object doesn't already exist.
        try
        {
            // Check if there is already a pending request for the same Project and User
            home.findPendingByUserAndProject(project.getId(), user.getId().getGuid());

            // Reaching this line means a pending request for this project and user was found, so
            // only one pending request per pair can be created.
            throw new CreateException("Attempt to create duplicate request: " + project.getTitle() + " : "
                    + user.getUsername());
        }
        catch (FinderException ignored)
        {
            // Set the attributes
            setId(new ProjectMembershipRequestKey().getGuid());
            // Fields are filled in only in this branch, when the finder reports no pending
            // request.
            setRequestComment(requestComment);
            setResponseComment(responseComment);
            setType(type);
            setStatus(status);
            // Fill in the system fields
            Date dateNow = getCurrentDate();
            setDateCreated(dateNow);
            setDateLastModified(dateNow);
            // New requests always start at version 100, with created and last-modified dates
            // equal.
            setVersion(100);
        }

        // A container-managed ejbCreate returns null; the key comes from the id set above.
        return null;

    }

    /**
     * Post-create initialization.
     * 
     * @see #ejbCreate
     */
    public void ejbPostCreate(ProjectLocal project, UserDO user, String requestComment, String responseComment,
            String type, String status)
    {

        // Project and creator are written in post-create, after the persistent identity exists.
        setProject(project.getId());
        String userId = ( user == null ) ? null : user.getId().getGuid();
        // Creator and last modifier start as the same user.
        setCreatedBy(userId);
        setLastModifiedBy(userId);

    }

    //
    // Entity "abstract get/set" methods
    // 

    @Override
    public abstract String getId();

    public abstract void setId(String id);

    // Getter for the Key object
    public ProjectMembershipRequestKey key()
    { 
        // A new key object is built on every call from the stored id.
        return new ProjectMembershipRequestKey(getId()); 
    }

    public abstract String getProject();

    public abstract void setProject(String project);
    
    public abstract String getRequestComment();

    public abstract void setRequestComment(String requestComment);
    
    public abstract String getResponseComment();

    public abstract void setResponseComment(String responseComment);

    public abstract String getType();

    public abstract void setType(String type);

    public abstract String getStatus();

    public abstract void setStatus(String status);

    @Override
    public abstract String getCreatedBy();

    @Override
    public abstract String getLastModifiedBy();
}
