package com.jalvinex.sf.server.apps.datamart;

import java.util.Date;

import javax.ejb.EJBException;
import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * Container-managed mapping of a report. The container implements these abstract accessors and
 * persists their values.
 */
public abstract class DatamartReportCMP extends DatamartReportBean implements EntityBean {

    public abstract String getId();

    public abstract void setId(String val);

    public abstract String getCreatedBy() throws EJBException;

    /**
     * ID of the user who originally created this object.
     */
    public abstract void setCreatedBy(String val);

    public abstract String getLastModifiedBy() throws EJBException;

    /**
     * ID of the user who last modified this object.
     */
    public abstract void setLastModifiedBy(String val);

    public abstract String getObjectType();

    /**
     * Objects of this type will have this datamart report applied to them.
     */
    public abstract void setObjectType(String val);

    public abstract String getTimeScale();

    /**
     * Time units to use in this datamart report.
     */
    public abstract void setTimeScale(String val);

    public abstract String getLabel();

    /**
     * Label for this report.
     */
    public abstract void setLabel(String val);

    public abstract String getDescription();

    /**
     * User description for this report.
     */
    public abstract void setDescription(String val);

    public abstract String getChartUrl();

    /**
     * URL used to generate chart.
     */
    public abstract void setChartUrl(String val);

    /**
     * ejbCreate sets version, dates and the deleted flag. The local interface exposes no setter
     * for version or deleted.
     */
    public abstract int getVersion();

    public abstract void setVersion(int val);

    public abstract Date getDateCreated();

    public abstract void setDateCreated(Date val);

    public abstract Date getDateLastModified();

    public abstract void setDateLastModified(Date val);

    public abstract boolean getDeleted();

    public abstract void setDeleted(boolean val);

    /**
     * The lifecycle callbacks are empty because the container loads and stores every persistent
     * field itself.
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
     * Passes the context through to the base bean.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    /**
     * Nothing extra needs doing before the container removes the entity.
     */
    public void ejbRemove() throws RemoveException {
    }

}
