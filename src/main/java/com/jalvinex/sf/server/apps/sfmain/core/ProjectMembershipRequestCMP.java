package com.jalvinex.sf.server.apps.sfmain.core;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * A membership request in a project.
 */
public abstract class ProjectMembershipRequestCMP extends ProjectMembershipRequestBean implements EntityBean
{

    //
    // Entity methods
    //

    /**
     * Load all of our fields from the database.
     */
    public void ejbLoad()
    {
    }

    /**
     * Store all of our fields to the database.
     */
    public void ejbStore()
    {
    }

    /**
     * The class holds no instance fields beyond the container-managed ones, so there is nothing to
     * acquire on activation.
     */
    public void ejbActivate()
    {

    }

    /**
     * Likewise there is nothing to release on passivation; the container saves the persistent
     * fields itself.
     */
    public void ejbPassivate()
    {

    }

    /**
     * @see ProjectMembershipRequestBean#setEntityContext
     */
    @Override
    public void setEntityContext(EntityContext ctx)
    {

        // The context is passed on so that SfObjectBean's own handling of it still runs; an
        // override that drops this call would cut the superclass off from the context.
        super.setEntityContext(ctx);

    }

    /**
     * @see ProjectMembershipRequestBean#unsetEntityContext
     */
    @Override
    public void unsetEntityContext()
    {

        // Delegates for the same reason when the container takes the context away; keep this call
        // if the override ever gains more work.
        super.unsetEntityContext();

    }

    /**
     * Remove ourself from the database.
     */
    public void ejbRemove() throws RemoveException
    {

    }

    //
    // Entity fields
    //

    /**
     * Get id.
     * 
     * @return Id
     */
    @Override
    public abstract String getId();

    /**
     * Set id.
     * 
     * @param id
     *            Id
     */
    @Override
    public abstract void setId(String id);

    /**
     * Get project id
     * 
     * @return Project id
     */
    @Override
    public abstract String getProject();

    /**
     * Set project id
     * 
     * @param project
     *            Project id
     */
    @Override
    public abstract void setProject(String project);

    /**
     * Get Request Comment
     * 
     * @return Request Comment
     */
    @Override
    public abstract String getRequestComment();

    /**
     * Set Request Comment
     * 
     * @param requestComment
     *            Request Comment
     */
    @Override
    public abstract void setRequestComment(String requestComment);

    /**
     * Get Response Comment
     * 
     * @return Response Comment
     */
    @Override
    public abstract String getResponseComment();

    /**
     * Set Response Comment
     * 
     * @param responseComment
     *            Response Comment
     */
    @Override
    public abstract void setResponseComment(String responseComment);

    /**
     * Get type
     * 
     * @return type
     */
    @Override
    public abstract String getType();

    /**
     * Set type
     * 
     * @param type
     */
    @Override
    public abstract void setType(String type);

    /**
     * Get status
     * 
     * @return status
     */
    @Override
    public abstract String getStatus();

    /**
     * Set status
     * 
     * @param status
     */
    @Override
    public abstract void setStatus(String status);

    /**
     * Get created by.
     * 
     * @return Created by
     */
    @Override
    public abstract String getCreatedBy();

    /**
     * Set created by.
     * 
     * @param createdBy
     *            Created by
     */
    @Override
    public abstract void setCreatedBy(String createdBy);

    /**
     * Get last modified by.
     * 
     * @return Last modified by
     */
    @Override
    public abstract String getLastModifiedBy();

    /**
     * Set last modified by.
     * 
     * @param lastModifiedBy
     *            Last modified by
     */
    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    /**
     * Get version.
     * 
     * @return Version
     */
    @Override
    public abstract int getVersion();

    /**
     * Set version.
     * 
     * @param version
     *            Version
     */
    @Override
    public abstract void setVersion(int version);

    /**
     * Get date created.
     * 
     * @return Date created
     */
    @Override
    public abstract Date getDateCreated();

    /**
     * Set date created.
     * 
     * @param dateCreated
     *            Date created
     */
    @Override
    public abstract void setDateCreated(Date dateCreated);

    /**
     * Get date last modified.
     * 
     * @return Date last modified
     */
    @Override
    public abstract Date getDateLastModified();

    /**
     * Set date last modified.
     * 
     * @param dateLastModified
     *            Date last modified
     */
    @Override
    public abstract void setDateLastModified(Date dateLastModified);

    /**
     * Get deleted.
     * 
     * @return Deleted
     */
    @Override
    public abstract boolean getDeleted();

    /**
     * Set deleted.
     * 
     * @param deleted
     *            Deleted
     */
    @Override
    public abstract void setDeleted(boolean deleted);

}
