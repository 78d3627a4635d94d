/*
 * Container-managed entity for one key/value pair that belongs to a drill-down through its
 * drillDownId. Each create gives the row its own GUID id, separate from the drill-down id. The
 * container implements the abstract accessors, and key() wraps the id in a typed key.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.DatamartDrillDownPropertyKey;

import javax.ejb.CreateException;

/**
 * The Datamart DrillDown Property bean contains a key/value property of a drill down
 *
 */
public abstract class DatamartDrillDownPropertyBean extends SfEntityBean {

    /**
     * Constructor.
     */
    public DatamartDrillDownPropertyBean() {
    }

    /**
     * Returns null as container-managed creates require. The container uses the id set below as
     * the primary key.
     */
    public String ejbCreate(String drillDownId, String key, String value) 
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        // Each call makes a fresh GUID, so repeating the same key for the same drill-down adds a
        // second row rather than replacing the first.
        setId(new DatamartDrillDownPropertyKey().getGuid());
        setDrillDownId(drillDownId);
        setKey(key);
        setValue(value);
        return null;
    }

    public void ejbPostCreate(String drillDownId, String key, String value) 
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    }

    public abstract String getId();

    public abstract void setId(String id);

    public abstract String getDrillDownId();

    public abstract void setDrillDownId(String drillDownId);

    public abstract String getKey();

    public abstract void setKey(String key);

    public abstract String getValue();

    public abstract void setValue(String value);

    /**
     * The key comes from this property's own id, not from drillDownId.
     */
    public DatamartDrillDownPropertyKey key() {
        return new DatamartDrillDownPropertyKey(getId());
    }
}
