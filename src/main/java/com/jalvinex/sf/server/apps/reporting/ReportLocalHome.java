/*
 * Local home for Report entities, used to create a report in a folder with a title, description
 * and report type, and to find one by its String primary key.
 */
package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.services.core.Folder;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for Report.
 *
 * @ejb.home extends="com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome"
 */
public interface ReportLocalHome extends SfEntityLocalHome {
    /**
     * Name under the component's java:comp/env namespace.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ReportLocal";
    /**
     * Application-scoped name that ReportUtil looks up; under WebSphere it is prefixed with
     * local:ejb/.
     */
    public static final String JNDI_NAME = "java:app/saturn/Report!com.jalvinex.sf.server.apps.reporting.ReportLocalHome";

    /**
     * Create pattern.
     *
     * @ejb.create-method
     */
    public ReportLocal create(Folder folder, String title, String description, String reportType) throws CreateException;

    /**
     * Find pattern.
     *
     * @ejb.interface-method
     */
    public ReportLocal findByPrimaryKey(String pk) throws FinderException;
}
