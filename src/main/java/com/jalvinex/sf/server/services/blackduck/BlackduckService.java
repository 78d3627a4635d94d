/*
 * Declares the Blackduck operations for a project: switching support on or off, creating and
 * reading the project record, attaching SCM repositories under an analysis directory, and running
 * analysis. Keys flow through it in a chain. A BlackduckProjectDO from enable or create supplies
 * the BlackduckProjectKey that createBlackduckRepository takes, and that call returns a
 * BlackduckRepositoryKey. The analysis calls take the project key, while setAnalysisComplete takes
 * a repository key and an external project id. Methods that talk to the outside system declare
 * ExternalSystemInvalidException.
 */
package com.jalvinex.sf.server.services.blackduck;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Map;

public interface  BlackduckService
{
    /**
     * Takes a project and folder key, and is separate from the lifecycle overload taking
     * ServiceMetaData further down.
     */
    void initialize(ProjectKey projectId, FolderKey groupId);

    /**
     * A failure to create the project on the external side is reported as
     * CouldNotCreateBlackduckProjectException, which wraps the cause.
     */
    BlackduckProjectDO enableBlackduckForProject(ProjectKey projectId) throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException;
    boolean isProjectUsingBlackduck(ProjectKey projectId);
    void disableBlackduckForProject(ProjectKey projectId) throws NoSuchObjectException, ExternalSystemInvalidException;

    BlackduckProjectDO createBlackduckProject(ProjectKey projectId, String title, String externalId)
            throws InvalidNameException, NoSuchObjectException, ObjectAlreadyExistsException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException;

    /**
     * There are two lookups, one by the Blackduck record's own key and one by the owning project's
     * key, and both declare NoSuchObjectException.
     */
    BlackduckProjectDO getBlackduckProjectData(BlackduckProjectKey id) throws NoSuchObjectException;
    BlackduckProjectDO getBlackduckProjectData(ProjectKey projectId) throws NoSuchObjectException;
    void setBlackduckProjectData(BlackduckProjectDO blackduckProjectData) throws NoSuchObjectException;

    /**
     * Path problems with the analysis directory are declared as InvalidRepositoryPathException,
     * separately from ObjectAlreadyExistsException.
     */
    BlackduckRepositoryKey createBlackduckRepository(BlackduckProjectKey blackduckProjectId, RepositoryKey scmRepositoryId, String analysisDirectory)
            throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
                    InvalidRepositoryPathException, ObjectAlreadyExistsException;

    void deleteBlackduckRepository(BlackduckRepositoryKey id) throws NoSuchObjectException, ExternalSystemInvalidException;
    /**
     * Takes an SCM repository key rather than a BlackduckRepositoryKey, unlike
     * deleteBlackduckRepository above.
     */
    void deleteBlackduckRepositoriesByScmRepository(RepositoryKey scmRepositoryId) throws NoSuchObjectException, ExternalSystemInvalidException;


    void beginAnalysis(BlackduckProjectKey blackduckProjectId) throws ExternalSystemInvalidException, BlackduckAnalysisException;
    void cancelAnalysis(BlackduckProjectKey blackduckProjectId) throws ExternalSystemInvalidException;
    /**
     * Returns a raw Map; its key and value types are not fixed by this signature.
     */
    Map getAnalysisStatus(BlackduckProjectKey blackduckProjectId) throws ExternalSystemInvalidException;
    /**
     * Keyed per repository link rather than per project, and, unlike the other analysis calls, it
     * declares no ExternalSystemInvalidException.
     */
    void setAnalysisComplete(BlackduckRepositoryKey blackduckRepositoryId, String externalBlackduckProjectId) throws NoSuchObjectException;
    BlackduckReport getReportSummary(BlackduckProjectKey blackduckProjectId) throws ExternalSystemInvalidException, NoSuchObjectException;

    void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;
    void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;


    /**
     * Interface fields are implicitly public static final, so the modifiers here add nothing.
     */
    static final String SERVICE_NAME = "BlackduckService";
}
