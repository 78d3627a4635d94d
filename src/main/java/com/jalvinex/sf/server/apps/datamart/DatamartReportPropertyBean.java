/*
 * Entity bean for one key/value property attached to a datamart report through the report's ID.
 * The container-managed subclass supplies the abstract accessors, and the home's create call ends
 * up in ejbCreate here.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityBean;
import com.jalvinex.sf.server.types.DatamartReportPropertyKey;

import javax.ejb.CreateException;

public abstract class DatamartReportPropertyBean extends SfEntityBean {

    public abstract String getId();

    public abstract void setId(String val);

    /**
     * ID of parent report.
     */
    public abstract String getReportId();

    /**
     * Sets ID of parent report.
     */
    public abstract void setReportId(String reportId);

    /**
     * Identifies this property.
     */
    public abstract String getKey();

    /**
     * Sets key that identifies this property.
     */
    public abstract void setKey(String key);

    /**
     * Value associated with this property.
     */
    public abstract String getValue();

    /**
     * Sets value for this property.
     */
    public abstract void setValue(String value);

    public DatamartReportPropertyKey key() {
        return new DatamartReportPropertyKey(getId());
    }

    public String ejbCreate(String reportId, String key, String value)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
        // A new key built with no arguments generates a fresh GUID, which becomes the primary key.
        // Nothing here checks that reportId names an existing report.
        setId(new DatamartReportPropertyKey().getGuid());
        setReportId(reportId);
        setKey(key);
        setValue(value);
        // Under container-managed persistence, ejbCreate returns null and the container takes the
        // primary key from the fields set above.
        return null;
    }

    public void ejbPostCreate(String reportId, String key, String value)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException {
    }

}
