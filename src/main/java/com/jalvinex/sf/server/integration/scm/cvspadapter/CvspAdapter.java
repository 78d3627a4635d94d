/*
 * Manages CVS pserver repositories on a remote system through a CvspSoapStub, which createSoapStub
 * builds and the private getter casts back from the inherited stub. Repository creation, setup,
 * archiving, system initialization and deletion are forwarded to the stub. Remote exceptions
 * become SfSystemException or repository-specific exceptions. Tunnel authorized_keys data flows
 * from ScmService to the stub, either as a full file rebuilt from every user's keys or as one
 * user's entry, and only when ScmConstants.TUNNEL_ENABLED is set. Permission checks map a path
 * under the configured root to a repository record and ask AccessControlService. Member,
 * visibility, password and user events only log.
 */
package com.jalvinex.sf.server.integration.scm.cvspadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.TunnelKeysUtil;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.server.integration.scm.ManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.CvspSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysList;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysRow;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmConstants;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;

import java.io.File;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CvspAdapter extends ManagedScmAdapter {
  private static final Logger smLogger = Logger.getLogger(CvspAdapter.class);

  /**
   * Operation codes that hasPermissionOnPath compares against permName. Only "r" maps to view
   * rights.
   */
  public final static String READ_OPERATION  = "r";
  public final static String WRITE_OPERATION = "w";
  public final static String ADAPTER_NAME = "CVS_PSERVER";
  public final static String SOAP_PATH = "/integration/services/CvspScmServerDaemon";

  public ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException {
    return new CvspSoapStub(secure, host, port, SOAP_PATH);
  }

  public String createRepository(String systemId, RepositoryKey repositoryId, String repositoryName,
                               String repositoryDir) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException {
    try {
      // The system guid comes from this adapter, not from the systemId argument. The first and
      // last stub arguments are passed as null.
      return getCvspSoapStub().createRepository(null, repositoryDir, getSystemId().getGuid(), null);
    }
    catch (ObjectAlreadyExistsFault objectAlreadyExistsFault) {
      // A remote already-exists fault keeps its own exception type, keyed by the repository guid.
      // Every other failure becomes CouldNotCreateRepositoryException.
      throw new ObjectAlreadyExistsException(repositoryId.getGuid(), objectAlreadyExistsFault);
    }
    catch (Exception e) {
      throw new CouldNotCreateRepositoryException(e.getMessage(), e);
    }
  }

  /**
   * Ensures the repository has been setup correctly on the remote system.
   */
  @Override
  public void setupRepository(String systemId, String repositoryId, String repositoryDirectory) {
    try {
      getCvspSoapStub().setupRepository(systemId, repositoryId, repositoryDirectory);
    }
    catch (Exception e) {
      // Setup failures are rethrown unchecked, so callers such as synchronizeRepository do not
      // declare them.
      throw new SfSystemException(e);
    }
  }

  /**
   * Archive a repository. Also create an event with the result of the archive.
   * 
   * @see com.jalvinex.sf.server.integration.scm.ManagedScmAdapter#deactivateRepository
   *      (com.jalvinex.sf.server.types.RepositoryKey)
   */
  @Override
  public void deactivateRepository(RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException {
    ScmService scm = ServiceUtil.getScmService();
    // The lookup sits outside the try, so an unknown key propagates as the declared
    // NoSuchObjectException instead of being wrapped.
    RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);
    try {
      // Archive the repository directory on the remote system
      Boolean result = getSoapStub().archiveRepository(repositoryData.getRepositoryPath());
      
      // Success or not, send a notification
      if (!result) {
        String failureMessage = "deactivateRepository: was unable to delete repository " + repositoryId +
            " (folderpath=" + repositoryData.getPath().getPathString() + ", repositorypath="
            + repositoryData.getRepositoryPath() + ")";
        smLogger.warn(failureMessage);
        // The failure notification carries the detailed message, while the success one below
        // passes null. An exception while sending is caught below and rethrown as
        // SfSystemException.
        sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_failure", failureMessage);
      } else {
        sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_success", null);
      }
    } catch (Exception e) {
      smLogger.error("deactivateRepository", e);
      throw new SfSystemException(e);
    }
  }

  /**
   * Unlike CvsUtil, this URL never asks for a diff, and showDiff is ignored. For example, file
   * "a/b.c", version "1.3" and root "proj" give base + "/a/b.c?root=proj&rev=1.3".
   */
  public String getScmViewerUrl(String repositoryDirName, String file, String version, boolean showDiff) {
    String revision = "";
    if (file == null) {
      file = "";
    }
    if ((version != null) && (!"NONE".equals(version))) {
      revision = "&rev=" + version;
    }
    // A missing base viewer URL means no link, whatever file or version was given.
    if (getBaseScmViewerUrl() == null) {
      return null;
    }
    return getBaseScmViewerUrl() + "/" + file + "?root=" + repositoryDirName + revision;
  }

  private CvspSoapStub getCvspSoapStub() {
    return (CvspSoapStub) getSoapStub();
  }

  /**
   * Initialize the remote system and write the tunnel user's authorized_keys file for SCM systems.
   */
  public void initializeExternalSystem(NamedValue[] parameters) throws ExternalSystemInvalidException {
    CvspSoapStub stub = getCvspSoapStub();
    IntegrationService integrationService = ServiceUtil.getIntegrationService();
    ExternalSystemDO extSystem = null;
    try {
      // A failed lookup is logged instead of thrown. The assert below checks the result only when
      // assertions are enabled.
      extSystem = integrationService.getExternalSystemData(new ExternalSystemKey(getSystemId()));
    } catch (NoSuchObjectException e) {
      // Ignore - check below
      smLogger.error("No SystemId found for "+getSystemId(), e);
    }
    assert (extSystem != null);

    // Only systems in the SCM category are initialized. For any other category the method returns
    // without calling the stub.
    if ("SCM".equals(extSystem.getAdapterCategory())) {
      try {
        stub.initializeExternalSystem(getSystemId().getGuid());
      } catch (Exception e) {
        String message1 = "Unable to initialize external system. Another integration already exists";
        String message2 = "Unable to write properties";
        // These two remote messages are treated as bad configuration, reported as an invalid
        // external system with a hint to check the hostname. Any other error is a system failure.
        if (e.getMessage().contains(message1) || e.getMessage().contains(message2)) {
          throw new ExternalSystemInvalidException("Verify parameters for valid hostname. Detailed Error: " + e.getMessage());
        } else {
          throw new SfSystemException(e);
        }
      }
      try {
        // A failure to write the keys file is logged and swallowed, so initialization still
        // succeeds. In synchronizeSystem the same failure propagates.
        createTunnelAuthorizedKeysFile();
      }
      catch (Throwable t) {
        smLogger.error("Failed to create tunner user's authorized_keys file", t);
      }
    }
  }

  /**
   * Make sure that the remote system is up to date.
   */
  public void synchronizeSystem() {
    smLogger.debug("synchronizing system " + getSystemId() + " - writing tunnel user's authorized_keys file");

    CvspSoapStub stub = getCvspSoapStub();
    try {
      // Re-runs initialization before rewriting the full tunnel keys file. Either step's failure
      // surfaces as SfSystemException.
      stub.initializeExternalSystem(getSystemId().getGuid());
    } catch (Exception e) {
      throw new SfSystemException(e);
    }
    createTunnelAuthorizedKeysFile();
  }

  public void synchronizeRepository(RepositoryKey repositoryKey) throws NoSuchObjectException{
    ScmService scm = ServiceUtil.getScmService();
    RepositoryDO repositoryData = scm.getRepositoryData(repositoryKey);
    if (smLogger.isDebugEnabled()) {
      smLogger.debug("synchronizeRepository("+repositoryKey.getGuid()+"): processing repository "+
        repositoryData.getRepositoryPath());
    }
    String systemId = repositoryData.getSystemId().getGuid();
    // Uses the system id stored with the repository record, not this adapter's id, and re-runs
    // remote setup for the stored repository path.
    setupRepository(systemId, repositoryKey.getGuid(), repositoryData.getRepositoryPath());
  }

  /**
   * Placeholder - The local CVS PServer doesn't have per user authentication
   * or access control so nothing should be done to it for user events.
   */
  public void handleUserEvent(UserEvent event) throws ScmLimitationException {
    if (smLogger.isDebugEnabled()) {
      smLogger.debug("handleUserEvent called - nothing to do for Cvsp");
    }
    // Placeholder
  }

  /** 
   * Placeholder - The local CVS PServer has no project membership
   * associations so the relationship already exists.
   */
  public void handleAddMemberEvent(ProjectKey projectId, RepositoryKey repositoryId,
                                           FolderPath repositoryPath, String repositoryDirectory,
                                           UserDO userData) {
    smLogger.debug("handleAddMemberEvent called on cvsp - ignoring");
  }

  /** 
   * Placeholder - The local CVS PServer has no project membership
   * associations so the relationship already exists.
   */
  public void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId,
                                           FolderPath repositoryPath, String repositoryDirectory,
                                           UserDO userData) {
    smLogger.debug("handleRemoveMemberEvent called on cvsp - ignoring");
  }

  /**
   *  Placeholder - The local CVS PServer cannot change its visibility properties.
   */
  public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId,
                                           FolderPath repositoryPath, String repositoryDirectory) {
    smLogger.debug("setRepositoryVisibility called on cvsp - ignoring");
  }

  /**
   * Replace the tunnel authorized_keys entry for a single user,
   * see method replaceEntryTunnelAuthorizedKeysFile.
   */
  public void createAuthorizedKeysFile(String username, String authorizedKeys) {
    smLogger.debug("createAuthorizedKeysFile called on cvsp - user: "+username);
    // Despite the method name, only this user's entry is replaced, not the whole file. It does
    // nothing when tunnelling is off.
    replaceEntryTunnelAuthorizedKeysFile(username, authorizedKeys);
  }

  /**
   * Check permissions on a path in the repository by a user
   */
  public boolean hasPermissionOnPath(
      ExternalSystemKey systemId, String permName, String username, String repositoryDirectory
    ) throws InvalidUsernameException, NoSuchRepositoryException {
    smLogger.debug("Checking cvsp permission for operation: "+permName);
    ScmService scm = ServiceUtil.getScmService();
    AccessControlService access = ServiceUtil.getAccessControlService();

    // First, make sure it matches the configured repository path
    String repositoryRootPath = getAdapterParameter("RepositoryRootPath");
    // Strips one trailing slash so that the prefix check and the pattern below use the same root
    // form. For example, "/cvsroot/" becomes "/cvsroot".
    if (repositoryRootPath.endsWith("/")) {
      repositoryRootPath = repositoryRootPath.substring(0, repositoryRootPath.length()-1);
    }
    if (! repositoryDirectory.startsWith(repositoryRootPath)) {
      return false;
    }

    // Get repository data from repository dir
    Pattern pattern = Pattern.compile(repositoryRootPath + "/([^/]+).*", Pattern.DOTALL);
    Matcher pathMatcher = pattern.matcher(repositoryDirectory);
    String repositoryDir = "";
    if (pathMatcher.matches()) {
      repositoryDir = pathMatcher.group(1);
    } else {
      return false;
    }
    // The key is rebuilt from the root, File.separator and the segment, so the lookup depends on
    // the platform separator. On Unix this gives "/cvsroot/proj".
    String repositoryPath = repositoryRootPath + File.separator + repositoryDir;
    RepositoryDO repositoryData = scm.getRepositoryData(systemId, repositoryPath);

    // Analyze permission
    Operation permission;
    if (READ_OPERATION.equals(permName)) {
      permission = RepositoryType.CATEGORY_VIEW.VIEW;
    }
    else {
      // Write and unknown operations are both checked against the standard
      // ACCESS permission.
      if (!WRITE_OPERATION.equals(permName)) { 
        smLogger.debug("Checking unknown permission type: " + permName);
      }
      // Any code other than "r", including unexpected ones, needs ACCESS rather than VIEW, so
      // unknown operations are never granted by view rights alone.
      permission = RepositoryType.CATEGORY_USE.ACCESS;
    }
    
    // The check is made against the repository's project path and its own key, not against the raw
    // directory string.
    return access.hasPermission(username, repositoryData.getPath().getProjectPath(), permission,
                                repositoryData.key());
  }

  /**
   * setPassword
   * This is a Placeholder. The local CVS PServer cannot change its
   * authorization properties, ever.
   */
  public void setPassword(String username, String password, String cryptedPassword) {
    smLogger.debug("setPassword called on cvsp - ignoring");
  }

  /**
   * Delete this external system on the remote server.
   */
  public void deleteExternalSystem() {
    try {
      // The remote side is identified only by this adapter's system guid. Failures are rethrown
      // unchecked.
      getCvspSoapStub().deleteExternalSystem(getSystemId().getGuid());
    } catch (Exception e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Dump out all allowed ssh users to the authorized_keys file for tunnelservice in CVSP.
   * This is a complete replacement.
   */
  protected void createTunnelAuthorizedKeysFile() {
    // With tunnelling disabled, no keys are read and the remote file is left as it is.
    if (!ScmConstants.TUNNEL_ENABLED) {
      return;
    }
    ScmService scm = ServiceUtil.getScmService();

    // Every listed user's keys are appended to one buffer in list order, and the result replaces
    // the remote file. An empty list sends an empty string.
    AuthorizedKeysList authKeysList = scm.listAuthorizedKeys();
    StringBuffer buffer = new StringBuffer();
    for (Iterator i = authKeysList.iterator(); i.hasNext();) {
      AuthorizedKeysRow row = (AuthorizedKeysRow) i.next();
      TunnelKeysUtil.appendUserEntry(buffer, row.getUsername(), row.getAuthorizedKeys());
    }
    try {
      getCvspSoapStub().createTunnelAuthorizedKeysFile(buffer.toString());
    } catch (Exception e) {
      throw new SfSystemException(e);
    }
  }

  /**
   * Dump out a single new authorized_keys entry for an ssh user for tunnelservice in CVSP.
   */
  protected void replaceEntryTunnelAuthorizedKeysFile(String username, String keys) {
    // Same guard as the full rewrite. When tunnelling is disabled the single-entry update is
    // skipped silently.
    if (!ScmConstants.TUNNEL_ENABLED) {
      return;
    }
    try {
      getCvspSoapStub().replaceEntryTunnelAuthorizedKeysFile(username, keys);
    } catch (Exception e) {
      throw new SfSystemException(e);
    }
  }
}
