/*
 * The concrete entity class the container runs. The load, store, activate, passivate and remove
 * callbacks are empty because the container moves the field values through the abstract accessors.
 * Only the context calls do work, passing the context to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The Datamart Drill Down CMP. 
 */
public abstract class DatamartDrillDownCMP extends DatamartDrillDownBean
    implements EntityBean {

    public DatamartDrillDownCMP() {
    }

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Forwards the context so the base bean holds it for the life of this instance.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getToReportId();

    public abstract void setToReportId(String toReportId);

    public abstract String getFromMetricId();

    public abstract void setFromMetricId(String fromMetricId);
}
