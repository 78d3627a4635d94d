/*
 * Local EJB view of the project statistics helper bean. It exposes the daily counter updates, the
 * aggregation and push run, per-day hit and admin-login lookups, the single-row push and the
 * configuration check, but not the email or row-removal helpers.
 */
package com.jalvinex.sf.server.apps.statistics;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfSessionLocal;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.types.ProjectKey;

import java.util.Date;
import java.util.Map;

public interface ProjectStatisticHelperLocal extends SfSessionLocal {
    void updateAllProjectStatistics(Map projectStatistics);

    void updateProjectStatistics(ProjectKey projectId, Date statDate, ProjectStatisticsCounters projectStatisticsCounters)
            throws NoSuchObjectException;

	void createProjectStatistics();

	long getProjectHits(ProjectKey projectId, Date statDate);

	long getProjectAdminHits(ProjectKey projectId, Date statDate);

	void verifySfDotNetIntegration() throws SfDotNetConfigurationException;

	void aggregateProjectActivity(String statisticId, ProjectKey projectId, Date statDate);

    @Override
    String getContextClass();
}
