/*
 * Container-managed persistence class for datamart report properties. The container implements the
 * abstract getters and setters for the ID, report ID, key and value, so the lifecycle callbacks
 * have nothing to load, store or release.
 */
package com.jalvinex.sf.server.apps.datamart;

import javax.ejb.EntityBean;
import javax.ejb.EntityContext;
import javax.ejb.RemoveException;

public abstract class DatamartReportPropertyCMP extends DatamartReportPropertyBean implements EntityBean {

    public abstract String getId();

    public abstract void setId(String val);

    public abstract String getReportId();

    /**
     * ID of parent report.
     */
    public abstract void setReportId(String val);

    public abstract String getKey();

    /**
     * Identifies this property.
     */
    public abstract void setKey(String val);

    public abstract String getValue();

    /**
     * Value associated with this property.
     */
    public abstract void setValue(String val);

    public void ejbLoad() {
    }

    public void ejbStore() {
    }

    public void ejbActivate() {
    }

    public void ejbPassivate() {
    }

    /**
     * Delegates to the superclass so that its own context handling still runs; leaving out the
     * call would skip it.
     */
    public void setEntityContext(EntityContext ctx) {
        super.setEntityContext(ctx);
    }

    public void unsetEntityContext() {
        super.unsetEntityContext();
    }

    public void ejbRemove() throws RemoveException {
    }

}
