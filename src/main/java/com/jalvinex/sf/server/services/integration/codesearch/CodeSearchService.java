/*
 * Declares the code search operations the server offers: creating and deleting a project per
 * repository, searching all or selected projects, setting project search access, reading projects
 * and their status, updating SCM credentials on all projects, and service setup and teardown.
 * Projects are identified by a project id together with a repository id. Status and existence
 * checks both rest on getProject, which gives null for a project that is not found. Every remote
 * operation reports failure through CodeSightServerRemoteException, while initialize and
 * deinitialize use SfApplicationException. After createProject returns, callers still have to save
 * the repository's search flag through the repository data themselves.
 */
package com.jalvinex.sf.server.services.integration.codesearch;

import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.blackducksoftware.sdk.codesight.project.SearchAccessType;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.scm.RepositoryDO;

import java.util.List;

/**
 * This interface describes the CodeSearch Service. Use the searchService to create a code search
 * project and then the associated repositoryId is used with update repository data to enable code
 * search.
 */
public interface CodeSearchService
{

  /**
   * The name under which this service is known. It is declared on the interface so callers and
   * implementations share one string.
   */
  public static final String SERVICE_NAME = "CodeSearchService";

  /**
   * Creates a code search project which uploads and uploads the contents from the repository on the
   * code search server Uploading or uploaded.
   *
   * @param repositoryDO The RepositoryData provides the information needed to upload the contents
   * from the repository on the code search server
   *
   * @return the id of the created code search project
   *
   * If create project fails, then a CodeSightServerRemoteException is thrown back
   * to the caller.
   * @throws CodeSightServerRemoteException if create project failed.
   */
  public Long createProject(RepositoryDO repositoryDO)
      throws CodeSightServerRemoteException;

  /**
   * Deletes project corresponding the repository in the code search server
   *
   * @param repositoryDO The RepositoryData provides the information needed to delete the project
   * from the code search server
   *
   * If delete project fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public void deleteProject(RepositoryDO repositoryDO)
      throws CodeSightServerRemoteException;

  /**
   * Do a code search on the queryText provided by the user on all projects
   *
   * @param queryText The string which need to be searched in code search
   *
   * @return CodeSearchDataList The list of hits (query match) in the code search server
   *
   * If query text search fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public CodeSearchDataList search(String queryText)
      throws CodeSightServerRemoteException;

  /**
   * Do a code search on the queryText provided by the user on selected projects
   *
   * @param projectIds        List of ProjectId
   * @param queryText         The string which need to be searched in code search
   * @param additionalCriteria The string which need to be filtered in code search
   *
   * @return CodeSearchDataList The list of hits (query match) in the code search server
   *
   * If query text search fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public CodeSearchDataList search(List projectIds, String queryText, String additionalCriteria)
      throws CodeSightServerRemoteException;

  /**
   * Sets code search for the project corresponding the repository in the code search server
   *
   * @param repositoryDO The RepositoryData provides the project Id and repository Id
   * @param searchAccessType The enumeration for project search access
   *
   * If set project access fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public void setProjectAccess(RepositoryDO repositoryDO, SearchAccessType searchAccessType)
      throws CodeSightServerRemoteException;

  /**
   * Gets project from code search server by projectid
   *
   * @param projectId    The project Id
   * @param repositoryId The repositoryId
   *
   * <p> If project could not be found it is null
   *
   * If get project fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public Project getProject(String projectId, String repositoryId)
      throws CodeSightServerRemoteException;

  /**
   * get list of project's from code search server
   *
   * If fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public List getProjects()
      throws CodeSightServerRemoteException;

  /**
   * Update scm user name and password in all project's scm credentials
   *
   * @param userName The Repository user name
   * @param password The Repository password
   *
   * If update fails, then a CodeSightServerRemoteException is thrown back to the caller.
   */
  public void updateAllProjectsWithUserCredentials(String userName, String password)
      throws CodeSightServerRemoteException;

  /**
   * Returns the project status
   *
   * @param projectId    The id of the project  for which project status is required
   * @param repositoryId The id of the repository id for which project status is required
   *
   * @return ProjectStatus the status of the project, or null if the project does not exist
   * 
   * @throws CodeSightServerRemoteException if getting the project from the code search server fails
   */
  public ProjectStatus getProjectStatus(String projectId, String repositoryId)
      throws CodeSightServerRemoteException;


  /**
   * Checks whethe the project exists or not
   *
   * @param projectId    The id of the project  for which project status is required
   * @param repositoryId The id of the repository id for which project status is required
   *
   * @return boolean true if exists, false if does not exists
   *
   * @throws CodeSightServerRemoteException if getting the project from the code search server fails
   */
  public boolean checkProjectExists(String projectId, String repositoryId)
      throws CodeSightServerRemoteException;

  /**
   * Execute the code once the service is initialized.
   *
   * @param serviceMetaData The service metadata object for this Service.
   *
   * @throws SfApplicationException thrown if there is an error in the service
   * execution.
   *
   */
  public void initialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

  /**
   * Execute the code once the service is de-initialized.
   *
   * @param serviceMetaData The service metadata object for this Service.
   *
   * @throws SfApplicationException thrown if there is an error in the service
   * execution.
   *
   */
  public void deinitialize(ServiceMetaData serviceMetaData) throws SfApplicationException;

}
