package com.jalvinex.sf.server.api.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.List;

import javax.ejb.EJBObject;

/**
 * Remote EJB view of CodeSearch. Unlike the local stub, it declares InvalidSessionKeyException and
 * RemoteException on every method instead of translating them. Callers must handle both, plus
 * CodeSightServerRemoteException from the search engine.
 */
public interface CodeSearchRemote extends EJBObject {
    /**
     * Create a new CodeSight Project for the given repository
     *
     * @param sessionKey
     * @param repository
     * @return Id of the new project
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    Long createProject(UserSessionKey sessionKey, RepositoryDO repository) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
    /**
     * Search all the available Code Search Projects
     *
     * @param sessionKey
     * @param queryString
     * @return collection of results from the code search
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    CodeSearchDataList search(UserSessionKey sessionKey, String queryString) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
    /**
     * Search a list of Code Search Projects based on projectNames
     *
     * @param sessionKey
     * @param projectNames
     * @param queryString
     * @param languages
     * @return collection of results from the code search
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    CodeSearchDataList search(UserSessionKey sessionKey, List projectNames, String queryString, String languages) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
    /**
     * Update all existing Code Search projects with given repository user credentials
     *
     * @param sessionKey
     * @param username
     * @param password
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    void updateAllProjectsWithUserCredentials(UserSessionKey sessionKey, String username, String password) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
    /**
     * Gets the Project status for the given Project ID
     *
     * @param sessionKey
     * @param projectId
     * @param repositoryId
     * @return Project Status
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    ProjectStatus getProjectStatus(UserSessionKey sessionKey, String projectId, String repositoryId) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
    /**
     * Checks if a Code Search Project exists for a given code search engine project ID
     *
     * @param sessionKey
     * @param projectId
     * @param repositoryId
     * @return true/false to indicate if a project exists or not
     * @throws CodeSightServerRemoteException
     * @throws com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException
     *
     */
    boolean checkProjectExists(UserSessionKey sessionKey, String projectId, String repositoryId) throws CodeSightServerRemoteException, InvalidSessionKeyException, java.rmi.RemoteException;
}
