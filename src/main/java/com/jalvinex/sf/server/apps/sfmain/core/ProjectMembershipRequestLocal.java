package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectMembershipRequestKey;

import java.util.Date;

import javax.ejb.EJBLocalObject;

/**
 * EJB Local Interface for the ProjectMembershipRequest EJB.
 */
public interface ProjectMembershipRequestLocal extends EJBLocalObject, SfObject {
    /**
     * Getter for Id
     *
     * @return The ID for this ProjectMembershipRequest
     */
    @Override
    String getId();

    /**
     * Getter for key
     *
     * @return The key for this ProjectMembershipRequest
     */
    ProjectMembershipRequestKey key();

    /**
     * Getter for project.
     *
     * @return Value for project
     */
    public String getProject();

    /**
     * Setter for project.
     *
     * @param project Value for project
     */
    void setProject(String project);

    /**
     * Getter for requestComment.
     *
     * @return Value for requestComment
     */
    String getRequestComment();

    /**
     * Setter for requestComment.
     *
     * @param requestComment Value for requestComment
     */
    void setRequestComment(String requestComment);

    /**
     * Getter for responseComment.
     *
     * @return Value for responseComment
     */
    String getResponseComment();

    /**
     * Setter for responseComment.
     *
     * @param responseComment Value for responseComment
     */
    void setResponseComment(String responseComment);

    /**
     * Getter for type.
     *
     * @return Value for type
     */
    String getType();

    /**
     * Setter for type.
     *
     * @param type Value for type
     */
    void setType(String type);

    /**
     * Getter for status.
     *
     * @return Value for status
     */
    String getStatus();

    /**
     * Setter for status.
     *
     * @param status Value for status
     */
    void setStatus(String status);

    /**
     * Returns the uid of the user that created the object.
     *
     * @return The uid
     */
    @Override
    public String getCreatedBy();

    /**
     * Get Id for user that last modified object.
     *
     * @return The ID
     */
    @Override
    public String getLastModifiedBy();

    /**
     * Get version of this entry.
     *
     * @return The version
     */
    @Override
    int getVersion();

    /**
     * Get creation date.
     *
     * @return Date object
     */
    @Override
    public Date getDateCreated();

    /**
     * Set the creation date.
     *
     * @param date Date object
     */
    void setDateCreated(Date date);

    /**
     * Get last-modified date.
     *
     * @return Date object
     */
    @Override
    public Date getDateLastModified();

    /**
     * Set the last-modified date.
     *
     * @param date Date object
     */
    void setDateLastModified(Date date);

    /**
     * Check if this is a deleted entry.
     *
     * @return true if deleted
     */
    @Override
    boolean getDeleted();

    /**
     * Delete this object.
     *
     * @param caller the calling user.
     */
    @Override
    void delete(UserDO caller);

    /**
     * Used to change the last modified time and user for the object.
     *
     * @param caller  user doing modification.
     * @param version version of the inbound transfer object
     * @throws VersionMismatchException If version of inbound transfer object does not match version in the system
     */
    @Override
    void touch(UserDO caller, int version) throws VersionMismatchException;

    /**
     * Used to change the last modified time and user for the object.
     *
     * @param caller user doing modification.
     */
    void touch(UserDO caller);
}
