/*
 * Container-managed entity for one drill-down link from a metric id to a report id. The container
 * supplies the abstract accessors. ejbCreate gives each new row a fresh GUID id, then stores the
 * two ids. key() turns that id into a typed key.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.DatamartDrillDownKey;

import javax.ejb.CreateException;

/**
 * The Datamart Drill Down Bean
 *
 */
public abstract class DatamartDrillDownBean extends SfEntityBean {

    /**
     * Constructor.
     */
    public DatamartDrillDownBean() {
    }

    /**
     * Returns null because for container-managed persistence the container builds the primary key
     * from the id field set here.
     */
    public String ejbCreate(String fromMetricId, String toReportId) 
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        // A new GUID is made on every create, so the same metric and report pair can be stored
        // twice with different ids.
        setId(new DatamartDrillDownKey().getGuid());
        setFromMetricId(fromMetricId);
        setToReportId(toReportId);
        return null;
    }

    public void ejbPostCreate(String fromMetricId, String toRerpotId) 
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getToReportId();

    public abstract void setToReportId(String toReportId);

    public abstract String getFromMetricId();

    public abstract void setFromMetricId(String fromMetricId);

    /**
     * Builds a new key object from the stored id on each call.
     */
    public DatamartDrillDownKey key() {
        return new DatamartDrillDownKey(getId());
    }
}
