/*
 * Local home for the report helper session bean: holds its environment and global JNDI names, and
 * create returns a local reference.
 */
package com.jalvinex.sf.server.apps.reporting;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;

public interface ReportHelperLocalHome extends EJBLocalHome
{
    public static final String COMP_NAME = "java:comp/env/ejb/" + "ReportHelperLocal";

    public static final String JNDI_NAME = "java:app/saturn/" + "ReportHelper" +
            "!com.jalvinex.sf.server.apps.reporting.ReportHelperLocalHome";

    public ReportHelperLocal create() throws CreateException;
}
