/*
 * Container-managed persistence form of ItemBean. The lifecycle callbacks do nothing, and the
 * context setters simply hand the context to the superclass. Each abstract getter and setter pair
 * declares a persistent field that the container implements, including the version, the timestamps
 * and the deleted flag that ItemBean sets.
 */
package com.jalvinex.sf.server.apps.sfmain.core;

import java.util.Date;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Implementation of the ItemBean using container-managed persistence (CMP).
 */
public abstract class ItemCMP
        extends ItemBean
        implements EntityBean {

    /**
     * These callbacks are empty because the container itself loads and stores the CMP fields.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Removal adds no steps of its own; the container deletes the persisted row.
     */
    public void ejbRemove()
            throws RemoveException {
    }


    public abstract String getId();
    public abstract void setId(String id);

    public abstract String getName();
    public abstract void setName(String name);

    public abstract String getTitle();
    public abstract void setTitle(String title);

    public abstract String getTypeInternal();
    public abstract void setTypeInternal(String typeInternal);

    /**
     * The folder, planning folder and type fields hold id strings, not objects; ItemBean converts
     * between the two.
     */
    public abstract String getFolder();
    public abstract void setFolder(String folder);

    public abstract String getPlanningFolder();
    public abstract void setPlanningFolder(String planningFolder);

    public abstract String getCreatedBy();
    public abstract void setCreatedBy(String createdBy);

    public abstract String getLastModifiedBy();
    public abstract void setLastModifiedBy(String lastModifiedBy);

    public abstract int getVersion();
    public abstract void setVersion(int version);

    public abstract Date getDateCreated();
    public abstract void setDateCreated(Date dateCreated);

    public abstract Date getDateLastModified();
    public abstract void setDateLastModified(Date dateLastModified);

    public abstract boolean getDeleted();
    public abstract void setDeleted(boolean deleted);

}
