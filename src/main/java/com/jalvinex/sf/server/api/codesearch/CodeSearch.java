/*
 * Declares the operations for working with the CodeSight code-search server. A repository is
 * registered as a project to start indexing. Its status and existence can be checked by repository
 * and job identifiers. Text searches run either across everything or over a chosen set of
 * projects, and repository credentials can be pushed to all projects at once. Every call takes a
 * UserSessionKey first, and any call may fail with CodeSightServerRemoteException.
 */
package com.jalvinex.sf.server.api.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.List;

/**
 * The two search overloads differ only in scope. The short form carries just the text. The long
 * form also carries a raw List of project identifiers and a search type string, which
 * CodeSearchBean hands to the backing service unchanged.
 */
public interface CodeSearch {
    /**
     * creates a new register to kick off indexing
     * @param sessionKey
     * @param repository
     * @return
     * @throws CodeSightServerRemoteException
     */
    Long createProject(UserSessionKey sessionKey, RepositoryDO repository)
            throws CodeSightServerRemoteException;

    /**
     * search the codesight system for the text string
     * @param sessionKey
     * @param searchStr text to search for
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     */
    CodeSearchDataList search(UserSessionKey sessionKey, String searchStr)
            throws CodeSightServerRemoteException;

    /**
     * search the codesight system for the text string
     * @param sessionKey
     * @param projectIds project names to search in
     * @param searchStr text to search for
     * @param contextType codesearch searche type string literals
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     */

    CodeSearchDataList search(UserSessionKey sessionKey, List projectIds, String searchStr,
                              String contextType)
            throws CodeSightServerRemoteException;

    /**
     * updates all project with the user credentials
     *
     * @param sessionKey
     * @param user
     * @param password
     * @throws CodeSightServerRemoteException
     */
    void updateAllProjectsWithUserCredentials(UserSessionKey sessionKey, String user, String password)
            throws CodeSightServerRemoteException;

    /**
     * @param sessionKey
     * @param repositoryId
     * @param jobId
     * @return projectStatus
     * @throws CodeSightServerRemoteException
     */
    ProjectStatus getProjectStatus(UserSessionKey sessionKey, String repositoryId, String jobId)
            throws CodeSightServerRemoteException;

    /**
     * Check whether the project exists or not
     *
     * @param sessionKey
     * @param repositoryUrl
     * @param jobId
     * @return true if the project exist in codesight false if not
     * @throws CodeSightServerRemoteException
     */
    boolean checkProjectExists(UserSessionKey sessionKey, String repositoryUrl, String jobId) throws CodeSightServerRemoteException;
}
