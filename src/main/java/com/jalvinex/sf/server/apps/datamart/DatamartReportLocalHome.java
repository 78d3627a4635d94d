/*
 * Local home for datamart report entities. create builds a report with a newly generated ID and
 * records who created and last modified it, and the finders look reports up by object type, by
 * object type plus time scale, by site-wide or project-wide scope, or by primary key.
 */
package com.jalvinex.sf.server.apps.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObjectLocalHome;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface DatamartReportLocalHome extends SfObjectLocalHome {

    public static final String COMP_NAME = "java:comp/env/ejb/DatamartReportLocal";

    public static final String JNDI_NAME = "java:app/saturn/DatamartReport!com.jalvinex.sf.server.apps.datamart.DatamartReportLocalHome";

    /**
     * Arguments pass in this order to the bean's ejbCreate and ejbPostCreate. The two usernames
     * are resolved to user IDs only after the row exists, and an unknown username leaves both user
     * IDs null.
     */
    public DatamartReportLocal create(String objectType, String timeUnit, String label, String description,
            String chartUrl, String createdByUsername, String modifiedByUsername, Date dateCreated,
            Date dateLastModified)
        throws InvalidNameException, CreateException, ObjectAlreadyExistsException;

    public Collection findByObjectType(String objectType)
        throws FinderException;

    public DatamartReportLocal findByTypeAndTime(String objectType, String timeScale)
        throws FinderException;

    public Collection findAllSiteWideReports()
        throws FinderException;

    public Collection findAllProjectWideReports()
        throws FinderException;

    public DatamartReportLocal findByPrimaryKey(java.lang.String primaryKey)
        throws FinderException;

}
