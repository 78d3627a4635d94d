/*
 * The concrete entity class the container runs for a drill-down property. The lifecycle callbacks
 * are empty because the container persists the four fields through the abstract accessors. The
 * context calls pass through to SfEntityBean.
 */
package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

/**
 * The Datamart DrillDown Property CMP
 */
public abstract class DatamartDrillDownPropertyCMP extends DatamartDrillDownPropertyBean
    implements EntityBean {

    public DatamartDrillDownPropertyCMP() {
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
     * Forwards the context so the base bean keeps it for this instance.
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

    public abstract String getDrillDownId();

    public abstract void setDrillDownId(String drillDownId);

    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract String getValue();

    public abstract void setValue(String value);
}
