/*
 * Implements a container-managed entity that records one link from a project to one of its
 * ancestor projects, together with a description of the parent type. Both projects are persisted
 * only as id strings. getProjectLocal and getAncestorProjectLocal turn those ids back into
 * ProjectLocal objects through the project home on every call, and the matching setters reduce a
 * ProjectLocal to its id. ejbCreate assigns a new GUID as the primary key before storing the two
 * links.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.GuidKey;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Implementation of Ancestor Project EJB.
 *
 */
public abstract class AncestorProjectBean extends SfEntityBean {

    private static final Logger smLogger = Logger.getLogger(AncestorProjectBean.class);

    public String ejbCreate(ProjectLocal aProject, ProjectLocal anAncestorProject, String aParentTypeDescription) throws CreateException {
        // The primary key is a freshly generated GUID rather than anything derived from the two
        // projects.
        setId(GuidKey.newKey().getGuid());
        setProjectLocal(aProject);
        setAncestorProjectLocal(anAncestorProject);
        setParentTypeDescription(aParentTypeDescription);
        // Returning null follows the container-managed persistence convention, in which the
        // container builds the primary key from the persisted id field.
        return null;
    }

    public void ejbPostCreate(ProjectLocal aProject, ProjectLocal anAncestorProject, String aParentTypeDescription) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("created ancestor project " + aProject.getId() + ": " + anAncestorProject.getId());
        }
    }

    /**
     * @ejb.persistent-field
     * @ejb.interface-method
     * @ejb.pk-field
     * @ejb.field-type generate="true"
     */
    public abstract String getId();

    /**
     * @ejb.interface-method
     */
    public abstract void setId(String id);

    /**
     * Returns the key of this object
     *
     * @return the key of this object
     */
    public GuidKey key() {
        return new GuidKey(getId());
    }

    /**
     * @ejb.persistent-field
     */
    public abstract String getProject();

    /**
     * @ejb.interface-method
     */
    public abstract void setProject(String aProject);

    /**
     *
     * @ejb.interface-method
     */
    public ProjectLocal getProjectLocal() {
        // A null or empty stored id yields null without a lookup. Otherwise each call performs a
        // fresh findByPrimaryKey, and a missing project surfaces as an unchecked SfSystemException
        // rather than as null.
        if (!StringUtil.isEmpty(getProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        return null;
    }

    public void setProjectLocal(ProjectLocal aProject) {
        // Passing null clears the link by storing a null id.
        if (aProject != null) {
            setProject(aProject.getId());
        } else {
            setProject(null);
        }
    }

    /**
     * @ejb.persistent-field
     */
    public abstract String getAncestorProject();

    /**
     * @ejb.interface-method
     */
    public abstract void setAncestorProject(String anAncestorProject);

    /**
     *
     * @ejb.interface-method
     */
    public ProjectLocal getAncestorProjectLocal() {
        if (!StringUtil.isEmpty(getAncestorProject())) {
            try {
                return ProjectUtil.localHome().findByPrimaryKey(getAncestorProject());
            } catch (FinderException e) {
                throw new SfSystemException(e);
            }
        }
        return null;
    }

    public void setAncestorProjectLocal(ProjectLocal aProject) {
        if (aProject != null) {
            setAncestorProject(aProject.getId());
        } else {
            setAncestorProject(null);
        }
    }

    /**
     * @ejb.persistent-field
     * @ejb.interface-method
     */
    public abstract String getParentTypeDescription();
    public abstract void setParentTypeDescription(String aDescription);
}
