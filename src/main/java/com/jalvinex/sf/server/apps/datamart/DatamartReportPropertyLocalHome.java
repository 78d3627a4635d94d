/*
 * Local home for datamart report properties. create adds a key/value pair under a report ID,
 * findByReportId returns the properties stored for one report, and findByPrimaryKey fetches one
 * property by its generated ID.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface DatamartReportPropertyLocalHome extends SfEntityLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DatamartReportPropertyLocal";

    public static final String JNDI_NAME = "java:app/saturn/DatamartReportProperty!com.jalvinex.sf.server.apps.datamart.DatamartReportPropertyLocalHome";

    /**
     * Arguments go to the bean's ejbCreate, which generates the property's own ID.
     */
    public DatamartReportPropertyLocal create(String reportId, String key, String value)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    public Collection findByReportId(String reportId)
        throws FinderException;

    public DatamartReportPropertyLocal findByPrimaryKey(java.lang.String primaryKey)
        throws FinderException;

}
