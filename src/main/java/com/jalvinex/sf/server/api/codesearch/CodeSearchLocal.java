/*
 * Exposes the code-search operations to callers in the same application as a local EJB view,
 * obtained from CodeSearchLocalHome.create(). The container routes each method to the
 * CodeSearchBean method with the same signature. Each call carries the caller's UserSessionKey,
 * which the bean uses to bind the session transaction before it delegates to CodeSearchService.
 * Every method also declares InvalidSessionKeyException, which the bean rethrows without calling
 * the service when the key is rejected.
 */
package com.jalvinex.sf.server.api.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.List;

import javax.ejb.EJBLocalObject;

/**
 * Methods map one to one onto CodeSearchBean by name and parameter types. Adding an operation here
 * therefore needs a matching public method on the bean with a compatible throws clause.
 */
public interface CodeSearchLocal extends EJBLocalObject {
    /**
     * adds a code search register per project
     * @param sessionKey
     * @param repository
     * @return
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    Long createProject(UserSessionKey sessionKey, RepositoryDO repository)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;

    /**
     * search the codesight for the text string
     * @param sessionKey
     * @param searchStr text to search for
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    CodeSearchDataList search(UserSessionKey sessionKey, String searchStr)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;

    /**
     * search the codesight for the text string
     * @param sessionKey
     * @param projectIds
     * @param searchStr text to search for
     * @param searchStrType codesearch search type codes
     * @return codesearchdatalist
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    CodeSearchDataList search(UserSessionKey sessionKey, List projectIds, String searchStr,
                              String searchStrType)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;

    /**
     * updates all projects with user credentials
     * @param sessionKey
     * @param user
     * @param password
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    void updateAllProjectsWithUserCredentials(UserSessionKey sessionKey, String user, String password)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;

    /**
     * @param sessionKey
     * @param repositoryId
     * @param jobId
     * @return the status of the project
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    ProjectStatus getProjectStatus(UserSessionKey sessionKey, String repositoryId, String jobId)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;

    /**
     * Check whether the project exists or not
     * @param sessionKey
     * @param projectName
     * @param jobId
     * @return true if the project exist in codesight false if not
     * @throws CodeSightServerRemoteException
     * @throws InvalidSessionKeyException
     */
    boolean checkProjectExists(UserSessionKey sessionKey, String projectName, String jobId)
            throws CodeSightServerRemoteException, InvalidSessionKeyException;
}
