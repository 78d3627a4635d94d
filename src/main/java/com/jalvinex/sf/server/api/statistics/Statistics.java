package com.jalvinex.sf.server.api.statistics;

import com.jalvinex.sf.common.filter.Filter;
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

/**
 * Provides ways to query and count the statistics data on SourceForge.
 */
public interface Statistics {

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param filter Optional filter.
     * @return An object used to retrieve the results.
     */
    TaskStatisticList listTaskStatistics(UserSessionKey aSessionKey, ProjectKey aFolderPath, Filter filter);

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param filter Optional filter.
     * @return An object used to retrieve the results.
     */
    ArtifactStatisticList listArtifactStatistics(UserSessionKey aSessionKey, ProjectKey aFolderPath, Filter filter);

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param filter Optional filter.
     * @return An object used to retrieve the results.
     */
    DocumentStatisticList listDocumentStatistics(UserSessionKey aSessionKey, ProjectKey aFolderPath, Filter filter);

    /**
     * Increments the day download count for the specified project and document.
     *
     * @param sessionKey The session key.
     * @param objectPath The path of the document in the project.
     */
    void countDocumentDownload(UserSessionKey sessionKey, ProjectPath objectPath);

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param filter Optional filter.
     * @return An object used to retrieve the results.
     */
    FrsStatisticList listFrsStatistics(UserSessionKey aSessionKey, ProjectKey aFolderPath, Filter filter);

    /**
     * Increments the day download count for the specified project and file release object.
     *
     * @param sessionKey The session key.
     * @param objectPath The path of the file release object in the project.
     */
    void countFrsDownload(UserSessionKey sessionKey, ProjectPath objectPath);

    /**
     * Verifies that SF is properly integrated with the source code repository.
     *
     * @param aSessionKey
     * @throws SfDotNetConfigurationException
     */
    void verifySfDotNetIntegration(UserSessionKey aSessionKey) throws SfDotNetConfigurationException;

    /**
     * @param aSessionKey
     * @return An object used to retrieve the results.
     */
    SiteStatisticList listSiteStatistics(UserSessionKey aSessionKey);

    /**
     * Scans all Projects and updates the corresponding ProjectStatistic objects with current
     * project attributes.
     *
     * @param sessionKey the session key.
     * @param projectPathsAndNames map of projects to update
     */
    void updateAllProjectStatistics(UserSessionKey sessionKey, Map projectPathsAndNames);

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param aDate the day to count.
     * @return the total number of hits on the project for the specified day.
     */
    long getProjectHits(UserSessionKey aSessionKey, ProjectKey aFolderPath, Date aDate);

    /**
     * @param aSessionKey
     * @param aFolderPath
     * @param aDate the day to count.
     * @return the total number of admin hits on the project for the specified day.
     */
    long getProjectAdminHits(UserSessionKey aSessionKey, ProjectKey aFolderPath, Date aDate);

    /**
     * @param sessionKey the session key.
     * @return the cached project activity map.
     */
    Map getCachedProjectActivityMap(UserSessionKey sessionKey);

    /**
     * @param sessionKey the session key.
     */
    void invalidateCachedProjectActivityMap(UserSessionKey sessionKey);
}
