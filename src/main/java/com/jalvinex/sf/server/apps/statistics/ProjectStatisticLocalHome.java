/*
 * Local home for project statistic entities: it creates an entry for a project and date with
 * starting counts, and finds entries by key, by root project and date, or those not yet
 * aggregated.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.server.apps.sfmain.ejb.SfEntityLocalHome;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Collection;
import java.util.Date;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

public interface ProjectStatisticLocalHome extends SfEntityLocalHome {

    public static final String COMP_NAME =
            "java:comp/env/ejb/ProjectStatisticLocal";

    /**
     * Same string ProjectStatisticUtil looks up when not running on WebSphere.
     */
    public static final String JNDI_NAME =
            "java:app/saturn/ProjectStatistic!com.jalvinex.sf.server.apps.statistics.ProjectStatisticLocalHome";

    public ProjectStatisticLocal create(
            ProjectKey projectKey,
            Date statDate, long accessCount, long adminLoginCount)
            throws CreateException;

    /**
     * Takes the root project id as a String, unlike create, which takes a ProjectKey.
     */
    public ProjectStatisticLocal
    findByProjectAndDate(String rootProjectId,
                         Date statDate)
            throws FinderException;

    public Collection findByUnaggregated()
            throws FinderException;

    public ProjectStatisticLocal findByPrimaryKey(
            String pk)
            throws FinderException;

}
