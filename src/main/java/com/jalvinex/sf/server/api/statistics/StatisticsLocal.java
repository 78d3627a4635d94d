package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.statistics.ArtifactStatisticList;
import com.jalvinex.sf.server.services.statistics.DocumentStatisticList;
import com.jalvinex.sf.server.services.statistics.FrsStatisticList;
import com.jalvinex.sf.server.services.statistics.SfDotNetConfigurationException;
import com.jalvinex.sf.server.services.statistics.SiteStatisticList;
import com.jalvinex.sf.server.services.statistics.TaskStatisticList;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.Map;

import javax.ejb.EJBLocalObject;

/**
 * Provides ways to query and count the statistics data on SourceForge.
 */
public interface StatisticsLocal extends EJBLocalObject {

    /**
     * @see Statistics#listTaskStatistics(UserSessionKey, ProjectKey, Filter)
     */
    TaskStatisticList listTaskStatistics(UserSessionKey aSessionKey,
                                         ProjectKey aFolderPath, Filter aFilter)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#listArtifactStatistics(UserSessionKey, ProjectKey, Filter)
     */
    ArtifactStatisticList listArtifactStatistics(UserSessionKey aSessionKey,
                                                 ProjectKey aFolderPath, Filter aFilter)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#listDocumentStatistics(UserSessionKey, ProjectKey, Filter)
     */
    DocumentStatisticList listDocumentStatistics(UserSessionKey aSessionKey,
                                                 ProjectKey aFolderPath, Filter aFilter)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#countDocumentDownload(UserSessionKey, ProjectPath)
     */
    void countDocumentDownload(UserSessionKey aSessionKey, ProjectPath aObjectPath)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#listFrsStatistics(UserSessionKey, ProjectKey, Filter)
     */
    FrsStatisticList listFrsStatistics(UserSessionKey aSessionKey,
                                       ProjectKey aFolderPath, Filter aFilter)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#countFrsDownload(UserSessionKey, ProjectPath)
     */
    void countFrsDownload(UserSessionKey aSessionKey, ProjectPath aObjectPath)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#verifySfDotNetIntegration(UserSessionKey)
     */
    void verifySfDotNetIntegration(UserSessionKey aSessionKey)
        throws SfDotNetConfigurationException, InvalidSessionKeyException;

    /**
     * @see Statistics#listSiteStatistics(UserSessionKey)
     */
    SiteStatisticList listSiteStatistics(UserSessionKey aSessionKey)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#updateAllProjectStatistics(UserSessionKey, Map)
     */
    void updateAllProjectStatistics(UserSessionKey aSessionKey, Map aProjectPathsAndNames)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#getProjectHits(UserSessionKey, ProjectKey, Date)
     */
    long getProjectHits(UserSessionKey aSessionKey,
                        ProjectKey aProjectKey, Date aDate)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#getProjectAdminHits(UserSessionKey, ProjectKey, Date)
     */
    long getProjectAdminHits(UserSessionKey aSessionKey,
                             ProjectKey aProjectKey, Date aDate)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#getCachedProjectActivityMap(UserSessionKey)
     */
    Map getCachedProjectActivityMap(UserSessionKey aSessionKey)
        throws InvalidSessionKeyException;

    /**
     * @see Statistics#invalidateCachedProjectActivityMap(UserSessionKey)
     */
    void invalidateCachedProjectActivityMap(UserSessionKey aSessionKey)
        throws InvalidSessionKeyException;
}
