package com.jalvinex.sf.server.apps.tracker;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

/**
 * Local interface to TrackerUnit EJB.
 */
public interface TrackerUnitLocal extends javax.ejb.EJBLocalObject, com.jalvinex.sf.server.apps.sfmain.ejb.SfObject {
    public java.lang.String getId();

    /**
     * Typed key for the String returned by getId.
     */
    public com.jalvinex.sf.server.types.TrackerUnitKey key();

    /**
     * Returns the ID of the project to which this unit belongs.
     */
    public java.lang.String getProjectId();

    /**
     * Sets the ID of the project to which this unit belongs.
     */
    public void setProjectId(java.lang.String projectId);

    /**
     * Returns the key of the project to which this unit belongs.
     */
    public com.jalvinex.sf.server.types.ProjectKey projectKey();

    /**
     * Returns the name of this unit.
     */
    public java.lang.String getName();

    /**
     * Sets the name of this unit.
     */
    public void setName(java.lang.String name);

    /**
     * Returns the base unit of this unit.
     */
    public java.lang.String getBaseUnit();

    /**
     * Sets the base unit of this unit.
     */
    public void setBaseUnit(java.lang.String baseUnit);

    /**
     * Returns the base unit key of this unit.
     */
    public com.jalvinex.sf.server.types.TrackerUnitKey baseUnitKey();

    /**
     * Returns the multiplier of this unit.
     */
    public int getMultiplier();

    /**
     * Sets the multiplier of this unit.
     */
    public void setMultiplier(int multiplier);

    public int getDisplayPosition();

    public void setDisplayPosition(int position);

    /**
     * EJBException is unchecked, so callers are not forced to handle it.
     */
    public java.lang.String getCreatedBy() throws javax.ejb.EJBException;

    public java.lang.String getLastModifiedBy() throws javax.ejb.EJBException;

    public int getVersion();

    public java.util.Date getDateCreated();

    public void setDateCreated(java.util.Date dateCreated);

    public java.util.Date getDateLastModified();

    public void setDateLastModified(java.util.Date dateLastModified);

    public boolean getDeleted();

    /**
     * The acting user is passed in, not taken from context.
     */
    public void delete(com.jalvinex.sf.server.services.user.UserDO user);

    /**
     * The caller passes the version it expects. The signature lets this variant fail with
     * VersionMismatchException, unlike the single-argument touch.
     */
    public void touch(com.jalvinex.sf.server.services.user.UserDO user, int expectedVersion) throws com.jalvinex.sf.server.services.core.VersionMismatchException;

    public void touch(com.jalvinex.sf.server.services.user.UserDO user);
}
