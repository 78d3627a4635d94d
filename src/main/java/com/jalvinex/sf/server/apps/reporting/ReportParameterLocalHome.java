package com.jalvinex.sf.server.apps.reporting;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ReportKey;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

/**
 * Home interface for Report Parameter.
 *
 * @ejb.home extends="com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome"
 */
public interface ReportParameterLocalHome extends SfEntityLocalHome {
    /**
     * ReportParameterUtil looks up JNDI_NAME, prefixed with "local:ejb/" under WebSphere. Each
     * create generates a new key, so parameters are never merged by name. The finders take the
     * report or project id as a plain string.
     */
    public static final String COMP_NAME = "java:comp/env/ejb/ReportParameterLocal";
    public static final String JNDI_NAME = "java:app/saturn/ReportParameter!com.jalvinex.sf.server.apps.reporting.ReportParameterLocalHome";

    /**
     * Create pattern.
     *
     * @ejb.create-method
     */
    public ReportParameterLocal create(ReportKey reportKey, String parameterName, Object parameterValue) throws CreateException;

    /**
     * Finds the parameters of a report.
     *
     * @ejb.interface-method
     */
    public Collection findReportParameters(String reportId) throws FinderException;

    /**
     * Finds the report parameters of all reports in a project.
     *
     * @ejb.interface-method
     */
    public Collection findReportParametersForProject(String projectId) throws FinderException;

    /**
     * Find pattern.
     *
     * @ejb.interface-method
     */
    public ReportParameterLocal findByPrimaryKey(String pk) throws FinderException;

}
