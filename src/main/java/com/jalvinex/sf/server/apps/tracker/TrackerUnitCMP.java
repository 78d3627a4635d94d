/*
 * Entity-bean form of TrackerUnitBean. Its lifecycle callbacks are empty, and the context calls
 * pass straight to the parent. Every persistent field, including the audit, version, date and
 * deleted fields, is declared abstract here, so its storage comes from the container.
 */
package com.jalvinex.sf.server.apps.tracker;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class TrackerUnitCMP extends TrackerUnitBean implements EntityBean {

    /**
     * Empty, like the store, activate and passivate callbacks below: all state lives in the
     * abstract fields, so nothing is read, written or reset here.
     */
    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Both context methods only delegate, keeping the context handling of SfObjectBean.
     */
    @Override
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    @Override
    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Empty, so removing a unit runs no extra steps here.
     */
    public void ejbRemove() throws RemoveException {
    }

    @Override
    public abstract String getId();

    @Override
    public abstract void setId(String id);

    @Override
    public abstract String getProjectId();

    @Override
    public abstract void setProjectId(String projectId);

    @Override
    public abstract String getName();

    @Override
    public abstract void setName(String name);

    @Override
    public abstract String getBaseUnit();

    @Override
    public abstract void setBaseUnit(String baseUnit);

    @Override
    public abstract int getMultiplier();

    @Override
    public abstract void setMultiplier(int multiplier);

    @Override
    public abstract int getDisplayPosition();

    @Override
    public abstract void setDisplayPosition(int displayPosition);

    @Override
    public abstract String getCreatedBy() throws EJBException;

    @Override
    public abstract void setCreatedBy(String createdBy);

    @Override
    public abstract String getLastModifiedBy() throws EJBException;

    @Override
    public abstract void setLastModifiedBy(String lastModifiedBy);

    @Override
    public abstract int getVersion();

    @Override
    public abstract void setVersion(int version);

    @Override
    public abstract Date getDateCreated();

    @Override
    public abstract void setDateCreated(Date dateCreated);

    @Override
    public abstract Date getDateLastModified();

    @Override
    public abstract void setDateLastModified(Date dateLastModified);

    @Override
    public abstract boolean getDeleted();

    @Override
    public abstract void setDeleted(boolean deleted);
}
