package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocal;
import com.jalvinex.sf.server.types.GuidKey;

/**
 * Local interface of the AncestorProject entity bean.
 */
public interface AncestorProjectLocal extends SfEntityLocal {

    /**
     * Get the Id field of the Ancestor project
     *
     * @ejb.interface-method
     */
    public String getId();

    /**
     * Sets the Id field of the Ancestor Project
     *
     * @ejb.interface-method
     */
    public void setId(String value);

    /**
     * Returns the key of this object
     */
    public GuidKey key();

    /**
     * Get the Project id
     *
     * @ejb.interface-method
     */
    public String getProject();

    /**
     * Set the Project id
     *
     * @ejb.interface-method
     */
    public void setProject(String aProject);

    /**
     * Get the Project
     */
    public ProjectLocal getProjectLocal();

    /**
     * Set the Project id
     *
     * @ejb.interface-method
     */
    public void setProjectLocal(ProjectLocal aProject);

    /**
     * Get the Ancestor Project id
     */
    public String getAncestorProject();

    /**
     * Setter for Ancestors
     *
     * @ejb.interface-method
     */
    public void setAncestorProject(String anAncestorProjectId);

    /**
     * Get the Project's Ancestors
     *
     * @ejb.interface-method
     */
    public ProjectLocal getAncestorProjectLocal();

    /**
     * @ejb.interface-method
     */
    public void setAncestorProjectLocal(ProjectLocal anAncestorProject);

    /**
     * Get the parent type description
     */
    public String getParentTypeDescription();

    /**
     * set the parent type description
     *
     * @ejb.interface-method
     */
    public void setParentTypeDescription(String aDescription);
}
