/*
 * Declares the Blackduck operations that run under a user session. Every call takes the caller's
 * UserSessionKey first, then a key or data object for the project, the repository or the Blackduck
 * project. The operations cover enabling and disabling the integration for a project, reading and
 * writing its BlackduckProjectDO, adding and removing repositories, and starting, cancelling and
 * inspecting analysis.
 */
package com.jalvinex.sf.server.api.blackduck;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Map;

/**
 * Failures are reported through the checked exceptions each method lists. isProjectUsingBlackduck
 * is the only operation that declares none.
 */
public interface Blackduck {
    /**
     * Returns the service's BlackduckProjectDO for the project once it is enabled.
     */
    public BlackduckProjectDO enableBlackduckForProject(UserSessionKey userSessionId, ProjectKey projectKey)
        throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException;

    public boolean isProjectUsingBlackduck(UserSessionKey userSessionKey, ProjectKey projectKey);

    public void disableBlackduckForProject(UserSessionKey userSessionId, ProjectKey projectKey)
        throws NoSuchObjectException, ExternalSystemInvalidException;
    /**
     * Overloaded: the same project data can be fetched either by BlackduckProjectKey or by the
     * platform ProjectKey.
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionId, BlackduckProjectKey blackduckProjectKey)
        throws NoSuchObjectException;
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey userSessionId, ProjectKey projectId)
        throws NoSuchObjectException;
    public void setBlackduckProjectData(UserSessionKey userSessionId, BlackduckProjectDO blackduckProjectDO)
        throws NoSuchObjectException;
    /**
     * Takes both the BlackduckProjectKey and the SCM RepositoryKey plus a path string, and returns
     * a BlackduckRepositoryKey. Only this operation declares ObjectAlreadyExistsException and
     * InvalidRepositoryPathException.
     */
    public BlackduckRepositoryKey createBlackduckRepository(UserSessionKey userSessionId, BlackduckProjectKey blackduckProjectKey, RepositoryKey repositoryKey, String repositoryPath)
        throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException, InvalidRepositoryPathException, ObjectAlreadyExistsException;
    public void deleteBlackduckRepository(UserSessionKey userSessionId, BlackduckRepositoryKey repositoryKey)
        throws NoSuchObjectException, ExternalSystemInvalidException;
    /**
     * Keyed by the SCM RepositoryKey instead of a BlackduckRepositoryKey.
     */
    public void deleteBlackduckRepositoriesByScmRepository(UserSessionKey userSessionId, RepositoryKey scmRepositoryKey)
        throws NoSuchObjectException, ExternalSystemInvalidException;
    public void beginAnalysis(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException, BlackduckAnalysisException;
    public void cancelAnalysis(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException;
    /**
     * Returns a raw Map whose key and value types the interface leaves open.
     */
    public Map getAnalysisStatus(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException;
    public BlackduckReport getReportSummary(UserSessionKey userSessionKey, BlackduckProjectKey blackduckProjectKey)
        throws ExternalSystemInvalidException, NoSuchObjectException;
}
