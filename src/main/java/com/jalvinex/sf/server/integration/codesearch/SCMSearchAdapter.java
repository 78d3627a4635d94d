package com.jalvinex.sf.server.integration.codesearch;

import java.util.List;

/**
 * Adapter for Creating and deleting Scm Search Project, getting search result.
 */
public interface SCMSearchAdapter<PROJECT, RESULT, E>
{
    /**
	 * Creates the project corresponding to the Teamforge repository.
	 * 
	 * @param projectId
	 *            teamForge project id
	 * @param repositoryId
	 *            teamForge repository id
	 * @param repositoryLocation
	 *            teamForge repository Location (path)
     * @param scmType
     *            teamforge repository scm type
	 * @param repositoryUsername
	 *            teamForge repository user name
	 * @param repositoryPassword
	 *            teamForge repository password
     * @param branchName
     *            teamforge repository branch name
	 * 
	 * @return the codesight project instance
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed Creating Code Sight Project for the repository.
	 */
    PROJECT createProject(
			String projectId, String repositoryId, String repositoryLocation, String scmType, String repositoryUsername,
	        String repositoryPassword, String branchName) throws CodeSightServerRemoteException;

	/**
	 * Deletes  the project corresponding to the Teamforge repository.
	 * 
	 * @param projectId
	 *            teamForge project id
	 * @param repositoryId
	 *            teamForge repository id
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed Deleting  Code Sight Project for the repository.
	 */
	void deleteProject(String projectId, String repositoryId) throws CodeSightServerRemoteException;

	/**
	 * Returns the  project corresponding to the Teamforge repository.
	 * 
	 * @param projectId
	 *            teamForge project id
	 * @param repositoryId
	 *            teamForge repository id
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed getting the project
	 */
    PROJECT getProject(String projectId, String repositoryId) throws CodeSightServerRemoteException;

	/**
	 * Gets all the  codesight projects
	 * 
	 * @return the codesight projects
	 */
    List<PROJECT> getProjects() throws CodeSightServerRemoteException;

	/**
	 * Executes codesight query on the entire code repository
	 * 
	 * @param query
	 *            search query to enter
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed executing  query
	 */
	RESULT search(String query)	throws CodeSightServerRemoteException;

	/**
	 * Gets all the codesight search result for the specified query within the specified projects.
	 * 
	 * @param composedNameProjects
	 *            The projects on which the query has to be executed each entry in this list is an entry in the 
	 *            ProjectId_RepoId format. 
	 * @param query
	 *            the query
	 * @param language
	 *            the language to execute the query against
	 * 
	 * @return the generic list of search results 
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed executing  query
	 */
    RESULT search(List<String> composedNameProjects, String query, String language) throws CodeSightServerRemoteException;

	/**
	 * Updates the repository credentials of all the codesight projects that have credentials set.
	 * 
	 * @param repositoryUsername
	 *            the user name
	 * @param repositoryPassword
	 *            the password
	 * 
	 * @exception CodeSightServerRemoteException
	 *                When Failed update repository credentials
	 */
	void updateAllProjectsWithUserCredentials(
            String repositoryUsername, String repositoryPassword) throws CodeSightServerRemoteException;

}
