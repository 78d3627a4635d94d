package com.jalvinex.sf.server.integration.scm.subversionadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.server.integration.scm.ManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.SubversionSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Adapter for Subversion SCM.
 */
public class SubversionAdapter extends ManagedScmAdapter
{
    /**
     * Logger
     */
    private final static Logger smLogger = Logger.getLogger(SubversionAdapter.class);

    /**
     * Operation codes understood by hasPermissionOnPath. "r" maps to the view permission; "w" and
     * any other code are checked as repository access.
     */
    public final static String READ_OPERATION = "r";
    public final static String WRITE_OPERATION = "w";

    /**
     * The name of this adapter.
     */
    public final static String ADAPTER_NAME = "Subversion";

    /**
     * The path to the daemon that provides the Subversion SOAP interface.
     */
    public final static String SOAP_PATH = "/integration/services/SubversionScmServerDaemon";

    /**
     * Create a new ScmSoapStub of the right type.
     *
     * @param secure Whether or not SSL is preferred.
     * @param host The host upon which the remote SCM system resides.
     * @param port The SOAP port to connect to.
     * @return ScmSoapStub An instance of the appropriate ScmSoapStub for this SCM system.
     */
    public ScmSoapStub createSoapStub (boolean secure, String host, int port) throws ExternalSystemInvalidException
    {
        // Every stub built here targets the Subversion daemon path. getSubversionSoapStub casts
        // the stub to this type.
        return (new SubversionSoapStub(secure, host, port, SOAP_PATH));
    }

    /**
     * Create a repository on the SCM system.
     *
     * @param systemId The ID for the external system.
     * @param repositoryId Unique ID of the repository.
     * @param repositoryName Unique name of the repository.
     * @param repositoryDir The logical "path" of the repository that contains it on the SCM system.
     * @return String the URL used to contact the repository
     * @throws com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException
     */
    public String createRepository (final String systemId, final RepositoryKey repositoryId, final String repositoryName, final String repositoryDir)
        throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException
    {
        // An existing repository arrives as ObjectAlreadyExistsFault and is reported under the
        // repository's id. Any other failure becomes CouldNotCreateRepositoryException carrying
        // the original message.
        try
        {
            // The system guid sent to the daemon is this adapter's own id, not the systemId
            // argument.
            return getSubversionSoapStub().createRepository(null, repositoryDir, getSystemId().getGuid(), null);
        }
        catch (ObjectAlreadyExistsFault e)
        {
            throw new ObjectAlreadyExistsException(repositoryId.getGuid(), e);
        }
        catch (Exception e)
        {
            throw new CouldNotCreateRepositoryException(e.getMessage(), e);
        }
    }

    /**
     * Set up the repository on the SCM system.
     *
     * @param systemId The system identifier for the external system on which the repository resides.
     * @param repositoryId Unique identifier of the repository.
     * @param repositoryDirectory The folder path of the repository
     */
    public void setupRepository(final String systemId, final String repositoryId, final String repositoryDirectory)
    {
        try
        {
            // Any failure from the remote setup is rethrown unchecked as SfSystemException.
            getSubversionSoapStub().setupRepository(systemId, repositoryId, repositoryDirectory);
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * Remove a repository from the SCM system. This method archives subversion repositories. If the archiving fails
     * a warning is logged and a failure message is sent.
     *
     * @param repositoryId SourceForge ID of the repository.
     */
    public void deactivateRepository(final RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException
    {
        final ScmService scm = ServiceUtil.getScmService();

        // Throws NoSuchObjectException for an unknown key before any remote call is made.
        final RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);

        try
        {
            // Archiving is addressed by the repository path on the SCM host, not by the project
            // folder path. A false result is reported by a warning and a failure message instead
            // of an exception.
            Boolean result = getSoapStub().archiveRepository(repositoryData.getRepositoryPath());

            if (!result)
            {
                String failureMessage = "deactivateRepository: was unable to delete repository " + repositoryId +
                                        " (folderpath=" + repositoryData.getPath().getPathString() + ", repositorypath=" +
                                        repositoryData.getRepositoryPath() + ")";
                smLogger.warn(failureMessage);
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_failure", failureMessage);
            }
            else
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_success", null);
        }
        catch (Exception e)
        {
            // Failures from the stub or from sending either message are wrapped unchecked.
            throw new SfSystemException(e);
        }
    }

    /**
     * Generate a URL that points to the remote SCM system's HTTP viewer for the repository.
     *
     * @param repositoryDirName
     *                    The logical "path" of the repository that contains it on the SCM system.
     * @param file        The file within the repository whose history is requested.
     * @param version     The version of the file requested.
     * @param showDiff    true if the diff view is requested, false otherwise.
     * @return String The URL for the appropriate SCM viewer.
     */
    public String getScmViewerUrl (final String repositoryDirName, String file, final String version, final boolean showDiff)
    {
        // When version is null or "NONE", no rev parameter is added. A null file becomes an empty
        // path segment. Example: base B, file "trunk/a.c", repository "r1", version "12" gives
        // "B/trunk/a.c?root=r1&rev=12".
        String revision = "";
        if (file == null)
            file = "";
        if (version != null && !"NONE".equals(version))
            revision = "&rev=" + version;

        // With no viewer base URL configured there is nothing to link to, so null is returned.
        if (getBaseScmViewerUrl() == null)
            return null;
        else
            return getBaseScmViewerUrl() + "/" + file + "?root=" + repositoryDirName + revision;
    }

    /**
     * The cast throws ClassCastException if the stub is of another type. createSoapStub here
     * always returns a SubversionSoapStub.
     */
    private SubversionSoapStub getSubversionSoapStub ()
    {
        return ((SubversionSoapStub) getSoapStub());
    }

    /**
     * Only systems whose adapter category is "SCM" are initialized on the daemon. Other categories
     * return without a remote call.
     */
    public void initializeExternalSystem(final NamedValue[] parameters) throws ExternalSystemInvalidException
    {
        final SubversionSoapStub stub = getSubversionSoapStub();
        final IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemDO extSystem = null;

        try
        {
            extSystem = integrationService.getExternalSystemData(new ExternalSystemKey(getSystemId()));
        }
        catch (NoSuchObjectException e)
        {
            smLogger.error("No SystemId found for " + getSystemId(), e);
        }

        if ("SCM".equals(extSystem.getAdapterCategory()))
        {
            try
            {
                stub.initializeExternalSystem(getSystemId().getGuid());
            }
            catch (Exception e)
            {
                // The daemon reports a clash with another integration, or a properties write
                // failure, only through its message text. These substrings therefore decide the
                // exception type.
                final String message = "Unable to initialize external system. Another integration already exists";
                final String message2 = "Unable to write properties";
                // Those two cases become ExternalSystemInvalidException asking the user to check
                // the hostname. Anything else becomes SfSystemException.
                if (e.getMessage().contains(message) || e.getMessage().contains(message2))
                    throw new ExternalSystemInvalidException("Verify parameters for valid hostname. Detailed Error: " + e.getMessage());
                else
                    throw new SfSystemException(e.getMessage(), e);
            }
        }
    }

    public void synchronizeSystem()
    {
        smLogger.debug("synchronizing system " + getSystemId() + " - do nothing since subversion system" +
                       " has no system-wide synchronization.");

        SubversionSoapStub stub = getSubversionSoapStub();
        try
        {
            // Runs the same remote initialization as initializeExternalSystem, but without the
            // adapter category check.
            stub.initializeExternalSystem(getSystemId().getGuid());
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    public void synchronizeRepository(final RepositoryKey repositoryKey) throws NoSuchObjectException
    {
        final ScmService scm = ServiceUtil.getScmService();

        final RepositoryDO repositoryData = scm.getRepositoryData(repositoryKey);

        // The guard skips building the message string when debug logging is off.
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("synchronizeRepository(" + repositoryKey.getGuid() + "): processing " +
                           "repository " + repositoryData.getRepositoryPath());
        }

        // The system id comes from the stored repository record, not from this adapter.
        String systemId = repositoryData.getSystemId().getGuid();
        // Reapplies the repository setup on the SCM host from the stored repository data.
        setupRepository(systemId, repositoryKey.getGuid(), repositoryData.getRepositoryPath());
    }

    /**
     * Handles a user event; nothing to do for Subversion.
     */
    public void handleUserEvent(final UserEvent event) throws ScmLimitationException
    {
        if (smLogger.isDebugEnabled())
        {
            smLogger.debug("handleUserEvent called - nothing to do for Subversion");
        }
    }

    /**
     * Called when a user is added to a repository. This is a noop for Subversion.
     *
     * @param projectId which is the unique identifier for this project, mapped by SF
     * @param repositoryId which is the unique identifier for this repository, mapped by SF
     * @param repositoryPath which is the folder path of the repository (the sourceforge project path)
     * @param repositoryDirectory the location of the repository
     * @param userData UserData and private properties for this user.
     */
    public void handleAddMemberEvent (final ProjectKey projectId,
                                      final RepositoryKey repositoryId,
                                      final FolderPath repositoryPath,
                                      final String repositoryDirectory,
                                      final UserDO userData)
    {
        smLogger.debug("handleAddMemberEvent called on subversion - ignoring");
    }

    /**
     * Called when a user is removed from a repository. This is a noop for Subversion.
     *
     * @param projectId which is the unique identifier for this project, mapped by SF
     * @param repositoryId which is the unique identifier for this repository, mapped by SF
     * @param repositoryPath which is the folder path of the repository (the sourceforge project path)
     * @param repositoryDirectory the location of the repository
     * @param userData UserData and private properties for this user.
     */
    public void handleRemoveMemberEvent (final ProjectKey projectId,
                                         final RepositoryKey repositoryId,
                                         final FolderPath repositoryPath,
                                         final String repositoryDirectory,
                                         final UserDO userData)
    {
        smLogger.debug("handleRemoveMemberEvent called on subversion - ignoring");
    }

    /**
     * Called when a repository's visibility is set.
     *
     * Please note that this is a noop for Subversion.
     *
     * @param projectId which is the unique identifier for this project, mapped by SF
     * @param repositoryId which is the unique identifier for this repository, mapped by SF
     * @param repositoryPath which is the folder path of the repository (the sourceforge project path)
     * @param repositoryDirectory the location of the repository
     */
    public void setRepositoryVisibility (final ProjectKey projectId,
                                         final RepositoryKey repositoryId,
                                         final FolderPath repositoryPath,
                                         final String repositoryDirectory)
    {
        smLogger.debug("setRepositoryVisibility called on subversion - ignoring");
    }

    /**
     * Create or update the authorized keys file for a user account. This is a noop for Subversion.
     *
     * @param username The username who has been added to a repository.
     * @param authorizedKeys The authorized ssh2 keys, if any have been defined
     */
    public void createAuthorizedKeysFile (final String username, final String authorizedKeys)
    {
        smLogger.debug("createAuthorizedKeysFile called on subversion - ignoring");
    }

    /**
     * Check if a user has access to a particular repository, taking into account the operation.
     *
     * @param systemId The guid of the external system adapter
     * @param operation The operation that is running
     * @param username user name of the person
     * @param repositoryDirectory repository directory
     * @return If the user has access to the repository, returns true, else false.
     */
    public boolean hasPermissionOnPath (final ExternalSystemKey systemId, final String operation, final String username,
                                        final String repositoryDirectory)
        throws InvalidUsernameException, NoSuchRepositoryException
    {
        smLogger.debug("Checking subversion permission for operation: " + operation);
        final ScmService scm = ServiceUtil.getScmService();
        final AccessControlService access = ServiceUtil.getAccessControlService();

        /*
         * The repository path is built from "RepositoryRootPath" and the first
         * path element that follows the base URL's path in the requested
         * repository directory. The scheme and host of "RepositoryBaseUrl"
         * are stripped so that only its path, ending in "/", remains.
         */
        final String repositoryRootPath = getAdapterParameter("RepositoryRootPath");
        String urlRootPath = getAdapterParameter("RepositoryBaseUrl");
        urlRootPath = urlRootPath.replaceFirst(".*//[^/]*/", "/");
        if (!urlRootPath.endsWith("/"))
            urlRootPath = urlRootPath + "/";

        // Directories outside the base URL's path are always denied.
        if (repositoryDirectory.startsWith(urlRootPath))
        {
            // DOTALL lets the trailing .* span line breaks, so only the first path element after
            // the base matters. Example: "/svn/proj1/trunk/x" gives "proj1".
            final Pattern pattern = Pattern.compile(urlRootPath + "([^/]+).*", Pattern.DOTALL);
            final Matcher pathMatcher = pattern.matcher(repositoryDirectory);

            // Denied when no non-empty element follows the base path, as with "/svn/" alone.
            if (!pathMatcher.matches())
                return false;

            final String repositoryDir = pathMatcher.group(1);

            // Example: root "/var/svn" and element "proj1" give "/var/svn/proj1", using the
            // platform separator.
            String repositoryPath = repositoryRootPath + File.separator + repositoryDir;
            // Throws NoSuchRepositoryException when this system has no repository registered at
            // that path.
            final RepositoryDO repositoryData = scm.getRepositoryData(systemId, repositoryPath);

            Operation permission;
            // Reads need the view permission. Writes and unknown codes both fall back to the
            // access permission.
            if (READ_OPERATION.equals(operation))
            {
                //TODO:  Reads should only be on request / fetch.  Need to differentiate between a request or fetch
                //versus a simple list.  This method doesn't do that right now.
                permission = RepositoryType.CATEGORY_VIEW.VIEW;
            }
            else if (WRITE_OPERATION.equals(operation))
            {
                permission = RepositoryType.CATEGORY_USE.ACCESS;
            }
            else
            {
                smLogger.debug("Checking unknown permission type: " + operation);
                permission = RepositoryType.CATEGORY_USE.ACCESS;
            }

            // The check is made against the repository's project path and the repository's own
            // key.
            return access.hasPermission(username, repositoryData.getPath().getProjectPath(),
                                        permission, repositoryData.key());
        }

        return false;
    }

    /**
     * Set or change a password in the remote SCM system. This is a noop for Subversion.
     *
     * @param username Login username for which password is being set.
     * @param password New password to apply.
     * @param cryptedPassword The crypted password, if available.
     */
    public void setPassword(final String username, final String password, final String cryptedPassword)
    {
        smLogger.debug("setPassword called on subversion - ignoring");
    }

    public void deleteExternalSystem()
    {
        try
        {
            // Removes this system's configuration on the daemon. Failures are rethrown as
            // SfSystemException.
            getSubversionSoapStub().deleteExternalSystem(getSystemId().getGuid());
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }

    }

    protected void handleNewUserPassword(final String[] newUsers)
    {
        // purposely empty
    }
}
