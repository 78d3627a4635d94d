/*
 * Declares a statistics service registered under SERVICE_NAME. It offers filtered list queries
 * keyed by ProjectKey, download counters keyed by ProjectPath, hit counts since a given Date, and
 * a cached project activity map with a matching invalidate call, plus initialize and deinitialize
 * methods that take ServiceMetaData. The Map and List parameters and results are raw types, so the
 * interface fixes no key, value or element types; implementations and callers must agree on them.
 */
package com.jalvinex.sf.server.services.statistics;

import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface StatisticsService {

    /**
     * Name under which the StatisticsService is registered.
     */
    public static final String SERVICE_NAME = "StatisticsService";

    public TaskStatisticList listTaskStatistics(ProjectKey projectKey, Filter filter);

    public ArtifactStatisticList listArtifactStatistics(ProjectKey projectKey, Filter filter);

    public DocumentStatisticList listDocumentStatistics(ProjectKey projectKey, Filter filter);

    void countDocumentDownload(ProjectPath projectPath);

    public FrsStatisticList listFrsStatistics(ProjectKey projectKey, Filter filter);

    void countFrsDownload(ProjectPath projectPath);

    void verifySfDotNetIntegration() throws SfDotNetConfigurationException;

    public SiteStatisticList listSiteStatistics();

    public void updateAllProjectStatistics(Map projectStatistics);

    public long getProjectHits(ProjectKey projectKey, Date updateTime);

    public long getProjectAdminHits(ProjectKey projectKey, Date updateTime);

    public Map getCachedProjectActivityMap();

    public void invalidateCachedProjectActivityMap();

    public void processStatisticRequests(List statisticRequests);

    void initialize(ServiceMetaData smd) throws SfApplicationException;

    void deinitialize(ServiceMetaData smd) throws SfApplicationException;
}
