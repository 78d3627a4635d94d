/*
 * Implements the code search service on top of a CodeSightAdapter that is created lazily from
 * CodeSightUtil settings. Every operation first passes through getCodeSightAdapter, which refuses
 * all work while code search is disabled. createProject resolves the repository's external system,
 * builds a type-specific connection string and adds a trunk path or branch before it asks the
 * adapter to create the project. Most other methods delegate directly, log any adapter failure and
 * rethrow it, sometimes wrapped in a new exception with its own message. Status and existence are
 * both derived from a single getProject call.
 */
package com.jalvinex.sf.server.services.integration.codesearch;

import com.blackducksoftware.sdk.codesight.project.Project;
import com.blackducksoftware.sdk.codesight.project.ProjectStatus;
import com.blackducksoftware.sdk.codesight.project.SearchAccessType;
import com.google.common.base.Preconditions;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataList;
import com.jalvinex.sf.server.integration.codesearch.CodeSearchDataRow;
import com.jalvinex.sf.server.integration.codesearch.CodeSightAdapter;
import com.jalvinex.sf.server.integration.codesearch.CodeSightAdapterImpl;
import com.jalvinex.sf.server.integration.codesearch.CodeSightServerRemoteException;
import com.jalvinex.sf.server.integration.codesearch.CodeSightUtil;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.integration.CvsSystemDO;
import com.jalvinex.sf.server.services.integration.CvspSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.GitScmSystemDO;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.PerforceSystemDO;
import com.jalvinex.sf.server.services.integration.SubversionSystemDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmService;

import java.util.List;

/**
 * CodeSearchServiceImplementation
 *
 * This class implements CodeSearchService interface.
 */
public class CodeSearchServiceImpl extends Service implements CodeSearchService
{

  /**
   * Shared by all instances. Every adapter failure is logged here before it is rethrown.
   */
  private static final Logger smLogger = Logger.getLogger(CodeSearchServiceImpl.class);

  /**
   * Built on first successful use and reused afterwards. The URL and admin credentials read at
   * that moment stay in effect until this instance is discarded.
   */
  private CodeSightAdapter mCodeSightAdapter;
  /**
   * Appended to the repository path for most SCM types, or passed as the branch name for CVS
   * types.
   */
  private static final String smTrunkDirectoryName = "/trunk";

  // ----------------------------------------------------------
  // Begin CodeSearchService implementation.
  // ----------------------------------------------------------

  private CodeSightAdapter getCodeSightAdapter() throws CodeSightServerRemoteException
  {
    // Checked on every call, before the cached adapter is returned. Disabling code search
    // therefore blocks later calls even after the adapter exists.
    if (!CodeSightUtil.getInstance().isCodeSearchEnabled())
    {
      throw new CodeSightServerRemoteException("Codesearch is disabled. Please enable codesearch");
    }
    if (mCodeSightAdapter == null)
    {
      mCodeSightAdapter = new CodeSightAdapterImpl(CodeSightUtil.getInstance().getCodeSightUrl(),
          CodeSightUtil.getInstance().getAdminUsername(), CodeSightUtil.getInstance().getAdminPassword());
    }
    return mCodeSightAdapter;
  }

  /**
   * Creates a code search project which uploads and uploads the contents from the repository on the
   * code search server.Uploading or uploaded.
   *
   * @param repositoryDO The RepositoryData provides the information needed to upload the contents
   * from the repository on the code search server
   *
   * {@inheritDoc}
   */
  public Long createProject(RepositoryDO repositoryDO)
      throws CodeSightServerRemoteException
  {
    IntegrationService integrationService = ServiceUtil.getIntegrationService();
    Project project = null;

    try
    {
      // An unknown system id raises NoSuchObjectException, which the catch below turns into the
      // unchecked SfSystemException.
      ExternalSystemDO system = integrationService.getExternalSystemData(repositoryDO.getSystemId());
      String repositoryPath = getConnectionString(system, repositoryDO);
      // getConnectionString returns null for an unrecognised system type. This check then throws
      // IllegalArgumentException, which is not caught here.
      Preconditions.checkArgument(repositoryPath != null, "Repository path cannot be null");
      String scmAdapterName = repositoryDO.getScmAdapterName();
      String branchName = null;
      // The trunk check is left to ScmService. When there is no trunk, the whole repository path
      // is used with no branch.
      if (checkTrunkExistsInRepository(repositoryDO))
      {
        // CVS repositories take the trunk as a branch, all others as part of the path
        if (!"CVS".equals(scmAdapterName) && !"CVS_PSERVER".equals(scmAdapterName))
        {
          repositoryPath = new StringBuilder(repositoryPath).append(smTrunkDirectoryName).toString();
        }
        else
        {
          // CVS and CVS_PSERVER keep the path unchanged and get "/trunk" as the branch name.
          branchName = smTrunkDirectoryName;
        }
      }
      // Uses the GUIDs of the project and repository keys. "scmviewer" is the same user that
      // getConnectionString puts into CVS and Git connection strings.
      project = getCodeSightAdapter().createProject(repositoryDO.getProjectId().getGuid(), repositoryDO.getId().getGuid(), repositoryPath,
          scmAdapterName, "scmviewer", CodeSightUtil.getScmPassword(), branchName);
    }
    catch (NoSuchObjectException e)
    {
      throw new SfSystemException(e);
    }
    catch (CodeSightServerRemoteException e)
    {
      // The original exception is rethrown after logging, unlike the methods below that wrap it in
      // a new one.
      smLogger.error("Codesight Service failed Create Project", e);
      throw e;
    }
    return project.getProjectId();
  }

  /**
   * Checks if there is trunk available under the repository so that code complete features uses the
   * trunk repository path to upload the files. If there is no trunk branch, then entire repository
   * is uploaded.
   *
   */
  private boolean checkTrunkExistsInRepository(RepositoryDO repositoryDO)
  {
    ScmService scmService = ServiceUtil.getScmService();
    return scmService.checkTrunkExistsInRepository(repositoryDO);
  }

  /**
   * Deletes project corresponding the repository in the code search server.
   *
   * @param repositoryDO The RepositoryData provides the information needed to delete the project
   * from the code search server
   *
   * {@inheritDoc}
   */
  public void deleteProject(RepositoryDO repositoryDO)
      throws CodeSightServerRemoteException
  {
    try
    {
      // The project is identified by the same GUID pair that createProject used.
      getCodeSightAdapter().deleteProject(repositoryDO.getProjectId().getGuid(), repositoryDO.getId().getGuid());
    }
    catch (CodeSightServerRemoteException e)
    {
      smLogger.error("Codesight Service failed to delete the project", e);
      throw e;
    }
  }

  /**
   * Search on the queryText provided by the user on all projects.
   *
   * @param queryText The user entered search string
   *
   * {@inheritDoc}
   */
  public CodeSearchDataList<CodeSearchDataRow> search(String queryText)
      throws CodeSightServerRemoteException
  {
    CodeSearchDataList<CodeSearchDataRow> codeSearchDataList = null;
    try
    {
      codeSearchDataList = getCodeSightAdapter().search(queryText);
    }
    catch (CodeSightServerRemoteException e)
    {
      smLogger.error("Failed in searching query in Code search server", e);
      throw e;
    }
    return codeSearchDataList;
  }

  /**
   * Search on the queryText provided by the user on selected projects
   *
   * @param projectIds        List of Project Ids
   * @param queryText         The user entered string that need to matched on code search
   * @param additionalCriteria String that need to be filtered in code search
   *
   * {@inheritDoc}
   */
  public CodeSearchDataList<CodeSearchDataRow> search(List projectIds, String queryText, String additionalCriteria)
      throws CodeSightServerRemoteException
  {
    CodeSearchDataList<CodeSearchDataRow> codeSearchDataList = null;
    try
    {
      // The adapter's result is cast unchecked to the row-typed list.
      codeSearchDataList = (CodeSearchDataList<CodeSearchDataRow>) getCodeSightAdapter().search(projectIds, queryText, additionalCriteria);
    }
    catch (CodeSightServerRemoteException e)
    {
      smLogger.error("Failed in searching query in Code search server for the projects  " + projectIds, e);
      throw e;
    }
    return codeSearchDataList;
  }

  /**
   * Set the repository code search access preferences
   *
   * @param repositoryDO The Repository object
   * @param searchAccessType The enumeration for search access {@inheritDoc}
   */
  public void setProjectAccess(RepositoryDO repositoryDO, SearchAccessType searchAccessType)
      throws CodeSightServerRemoteException
  {
    try
    {
      // Passes toString() of the keys, whereas createProject and deleteProject pass getGuid().
      getCodeSightAdapter().setProjectAccess(repositoryDO.getProjectId().toString(), repositoryDO.getId().toString(), searchAccessType);
    }
    catch (CodeSightServerRemoteException sdkFault)
    {
      smLogger.error("Error while setting project search access", sdkFault);
      // Wrapped in a new exception, so the adapter's fault appears as its cause.
      throw new CodeSightServerRemoteException("Error while setting project search access", sdkFault);
    }

  }

  /**
   * Get the project from code search server using project id and repository id.
   *
   * @param projectId    Project id
   * @param repositoryId Repository id
   *
   * {@inheritDoc}
   */
  public Project getProject(String projectId, String repositoryId)
      throws CodeSightServerRemoteException
  {
    Project project = null;
    try
    {
      // Returns the adapter's result unchanged, including null for a project that does not exist.
      project = getCodeSightAdapter().getProject(projectId, repositoryId);
    }
    catch (CodeSightServerRemoteException sdkFault)
    {
      smLogger.error("Error while getting project", sdkFault);
      throw new CodeSightServerRemoteException("Error while getting project", sdkFault);
    }
    return project;
  }

  /**
   * Get all projects from code search. {@inheritDoc}
   */
  public List<Project> getProjects()
      throws CodeSightServerRemoteException
  {
    try
    {
      List<Project> projects = getCodeSightAdapter().getProjects();
      return projects;
    }
    catch (CodeSightServerRemoteException sdkFault)
    {
      smLogger.error("Error while getting code sight project", sdkFault);
      throw new CodeSightServerRemoteException("Failed Getting Code Sight Projects", sdkFault);
    }
  }

  /**
   * Update SCM user name and password in all project's SCM credentials.
   *
   * @param repositoryUsername Repository user name
   * @param repositoryPassword Repository password
   *
   * {@inheritDoc}
   */
  public void updateAllProjectsWithUserCredentials(String repositoryUsername, String repositoryPassword)
      throws CodeSightServerRemoteException
  {
    // Has no catch, so a failure here is not logged by this class, though the enabled check still
    // applies.
    getCodeSightAdapter().updateAllProjectsWithUserCredentials(repositoryUsername, repositoryPassword);
  }

  /**
   * Chooses the connection string by the runtime type of the system. CvspSystemDO is tested before
   * CvsSystemDO, so an object of both types takes the CVSP branch.
   */
  private String getConnectionString(ExternalSystemDO system, RepositoryDO repositoryDo)
  {
    String repositoryDirPath = repositoryDo.getRepositoryPath();
    // Only the CVS, CVSP and Git variants take this user name. Subversion and Perforce take just
    // the repository path.
    String scmUserName = "scmviewer";
    if (system instanceof SubversionSystemDO)
    {
      SubversionSystemDO scmSystem = (SubversionSystemDO) system;
      return scmSystem.getConnectionString(repositoryDirPath);
    }
    else if (system instanceof CvspSystemDO)
    {
      CvspSystemDO scmSystem = (CvspSystemDO) system;
      return scmSystem.getConnectionString(scmUserName, repositoryDirPath);
    }
    else if (system instanceof CvsSystemDO)
    {
      CvsSystemDO scmSystem = (CvsSystemDO) system;
      return scmSystem.getConnectionString(scmUserName, repositoryDirPath);
    }
    else if (system instanceof GitScmSystemDO)
    {
      GitScmSystemDO scmSystem = (GitScmSystemDO) system;
      return scmSystem.getConnectionString(scmUserName, repositoryDirPath);
    }
    else if (system instanceof PerforceSystemDO)
    {
      PerforceSystemDO scmSystem = (PerforceSystemDO) system;
      return scmSystem.getConnectionString(repositoryDirPath);
    }
    else
    {
      // An unrecognised type is only logged, and the null returned below makes createProject fail
      // its precondition.
      smLogger.error("Unknown scm type: \"" + system.getAdapterName() + "\"");
    }
    return null;
  }

  public ProjectStatus getProjectStatus(String projectId, String repositoryId) throws CodeSightServerRemoteException
  {
    // Any failure surfaces as the wrapped exception thrown by getProject. A missing project gives
    // a null status.
    Project project = getProject(projectId, repositoryId);
    return project != null ? project.getStatus() : null;
  }

  public boolean checkProjectExists(String projectId, String repositoryId) throws CodeSightServerRemoteException
  {
    // Existence means only that getProject returned a non-null project.
    Project project = getProject(projectId, repositoryId);
    return project != null;
  }

}
