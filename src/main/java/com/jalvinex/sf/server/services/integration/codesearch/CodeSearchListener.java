/*
 * Exposes code search operations to remote callers and turns every checked failure into
 * SfSoapFault. Each method gets the code search service from ServiceUtil. Project creation and
 * deletion go through a shared order. First the repository is loaded by id. Then the code search
 * server is called. Then the repository's searchEnabled flag is saved under the named user, so the
 * flag changes only after the remote call succeeds.
 */
package com.jalvinex.sf.server.services.integration.codesearch;

import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSoapFault;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.RepositoryKey;

public class CodeSearchListener
{
  /**
   * Check whether the project is exists or not.
   *
   * @param projectId the uniq id of the project
   * @param repositoryId the uniq id of the repository
   * @throws SfSoapFault if an error occurred in SourceForge that must be
   * reported to this service's remote client
   */
  public boolean checkProjectExists(String projectId, String repositoryId) throws SfSoapFault
  {
    CodeSearchService codeSearchService = ServiceUtil.getCodeSearchService();
    try
    {
      // A CodeSightServerRemoteException, including the one raised when code search is disabled,
      // reaches the caller as SfSoapFault.
      return codeSearchService.checkProjectExists(projectId, repositoryId);
    }
    catch (CodeSightServerRemoteException ex)
    {
      throw new SfSoapFault(ex);
    }
  }

  /**
   * Returns the project status
   *
   * @param projectId    The Project id of the project for which project status is required
   * @param repositoryId The repositoryId of project for which project status is required
   *
   * @throws SfSoapFault
   */
  public String getProjectStatus(String projectId, String repositoryId) throws SfSoapFault
  {
    CodeSearchService codeSearchService = ServiceUtil.getCodeSearchService();
    try
    {
      ProjectStatus projectStatus = codeSearchService.getProjectStatus(projectId, repositoryId);
      // A missing project gives null rather than a fault. Otherwise the caller gets the enum's
      // string value.
      return projectStatus != null ? projectStatus.value() : null;
    }
    catch (CodeSightServerRemoteException ex)
    {
      throw new SfSoapFault(ex);
    }
  }

  /**
   * Creates a new projec in the Code Search Server.
   *
   * @param username The user name who created repository where a code search project is to be
   *                 created
   * @param repositoryId The repositoryId which requires code search
   *
   * @return the id of the new project with code search data uploading or uploaded and associated
   * with this repository
   * @throws SfSoapFault if an error occurred in SourceForge that must be
   * reported to this service's remote client
   */
  public Long createProject(String username, String repositoryId) throws SfSoapFault
  {
    CodeSearchService codeSearchService = ServiceUtil.getCodeSearchService();
    try
    {
      // The repository lookup runs first, so an unknown id fails before anything is created on the
      // code search server.
      RepositoryDO repositoryDO = getRepository(repositoryId);
      Long projectId = codeSearchService.createProject(repositoryDO);
      // Runs only after the remote project exists. If saving the flag fails, the remote project
      // stays in place and the id is not returned.
      updateRepository(username, repositoryDO, true);
      return projectId;
    }
    catch (CodeSightServerRemoteException ex)
    {
      throw new SfSoapFault(ex);
    }
  }

  /**
   * Deletes a project in Code Search Server
   *
   * @param username      The user name who deleted repository where a code search project is to be
   *                      deleted
   * @param repositoryId  The repositoryId
   *
   * @throws SfSoapFault if an error occurred in SourceForge that must be reported to this service's
   *                     remote client
   */
  public void deleteProject(String username, String repositoryId) throws SfSoapFault
  {
    // Sits outside the try because getRepository already converts its own failure to SfSoapFault.
    RepositoryDO repositoryDO = getRepository(repositoryId);
    CodeSearchService codeSearchService = ServiceUtil.getCodeSearchService();
    try
    {
      codeSearchService.deleteProject(repositoryDO);
      // The flag is cleared only after the remote delete succeeded. A failed delete leaves
      // searchEnabled as it was.
      updateRepository(username, repositoryDO, false);
    }
    catch (CodeSightServerRemoteException ex)
    {
      throw new SfSoapFault(ex);
    }
  }

  /**
   * Wraps NoSuchObjectException for an unknown repository id in SfSoapFault. Any other result of
   * getRepositoryData is returned as is.
   */
  private RepositoryDO getRepository(String repositoryId) throws SfSoapFault
  {
    RepositoryDO repositoryDO = null;
    ScmService scmService = ServiceUtil.getScmService();
    try
    {
      repositoryDO = scmService.getRepositoryData(new RepositoryKey(repositoryId));
    }
    catch (NoSuchObjectException nex)
    {
      throw new SfSoapFault(nex);
    }
    return repositoryDO;
  }

  /**
   * Saves the searchEnabled flag on the given repository object with the named user set as current
   * user. It mutates the caller's RepositoryDO even when a later step fails.
   */
  private void updateRepository(String username, RepositoryDO repositoryDO, boolean searchEnabled) throws SfSoapFault
  {
    ScmService scmService = ServiceUtil.getScmService();
    // The flag is set on the in-memory object before the user lookup. An invalid username
    // therefore leaves it changed but unsaved.
    repositoryDO.setSearchEnabled(searchEnabled);
    UserService userService = ServiceUtil.getUserService();
    AuthenticationService authService = ServiceUtil.getAuthenticationService();
    UserDO userDO = null;
    try
    {
      userDO = userService.getUserData(username);
    }
    catch (InvalidUsernameException ex)
    {
      throw new SfSoapFault(ex);
    }
    // Must come before setRepositoryData so that the save runs with this user as the current user.
    authService.setCurrentUser(userDO);
    try
    {
      // Missing repository, version mismatch and SCM limitation errors are each rethrown as
      // SfSoapFault.
      scmService.setRepositoryData(repositoryDO);
    }
    catch (NoSuchObjectException nex)
    {
      throw new SfSoapFault(nex);
    }
    catch (VersionMismatchException vex)
    {
      throw new SfSoapFault(vex);
    }
    catch (ScmLimitationException vex)
    {
      throw new SfSoapFault(vex);
    }
  }

}
