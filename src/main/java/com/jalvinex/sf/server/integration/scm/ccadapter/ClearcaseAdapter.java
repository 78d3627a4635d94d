/*
 * Connects the platform to a Clearcase server through a ClearcaseSoapStub built with SOAP_PATH,
 * and forwards repository creation, setup and archiving plus external system initialization and
 * deletion over it, wrapping every remote failure in a platform exception. User, membership,
 * visibility, key and password calls, and both synchronize methods, only log, and path permission
 * checks always succeed. File viewer URLs are built locally from the configured base viewer URL.
 */
package com.jalvinex.sf.server.integration.scm.ccadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.server.integration.scm.SynchronizedManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.ClearcaseSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Handles creating Clearcase repositories.
 */
public class ClearcaseAdapter extends SynchronizedManagedScmAdapter {
    private static final Logger smLogger = Logger.getLogger(ClearcaseAdapter.class);
    public static final String ADAPTER_NAME = "Clearcase";
    /**
     * Service path handed to every ClearcaseSoapStub this adapter builds.
     */
    public static final String SOAP_PATH = "/integration/services/ClearcaseScmServerDaemon";

    /**
     * @param secure is the Adapter to the external system configured such that it uses https (<code>true</code> or
     *               <code>false</code>)
     * @param host   the host the external SCM system is running on
     * @param port   the port the external SCM system is running on
     * @return a SOAP stub for communication with Clearcase SCM over SOAP
     */
    @Override
    public ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException {
        // getClearcaseSoapStub casts the stub to ClearcaseSoapStub, which holds as long as the
        // stub comes from this factory.
        return new ClearcaseSoapStub(secure, host, port, SOAP_PATH);
    }

    @Override
    public String createRepository(String systemId, RepositoryKey repositoryKey, String repositoryName, String repositoryDir) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException {
        // The already-exists fault must be caught before the general Exception clause; it becomes
        // ObjectAlreadyExistsException naming the repository key's GUID, while every other failure
        // becomes CouldNotCreateRepositoryException carrying the original message.
        try {
            String group = "group";
            // The remote call receives a fixed group name, the repository directory and the system
            // id; its returned string is passed back unchanged as this method's result.
            return getClearcaseSoapStub().createRepository(group, repositoryDir, systemId, null);
        } catch (ObjectAlreadyExistsFault alreadyExistsFault) {
            throw new ObjectAlreadyExistsException(repositoryKey.getGuid(), alreadyExistsFault);
        } catch (Exception e) {
            throw new CouldNotCreateRepositoryException(e.getMessage(), e);
        }
    }

    @Override
    public void setupRepository(String systemId, String repositoryId, String repositoryDirectory) {
        try {
            // Remote failures surface as unchecked SfSystemException, keeping the signature free
            // of checked exceptions.
            getClearcaseSoapStub().setupRepository(systemId, repositoryId, repositoryDirectory);
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void deactivateRepository(RepositoryKey repositoryKey) throws NoSuchObjectException, ScmLimitationException {
        ScmService scm = ServiceUtil.getScmService();
        // Read outside the try, so an unknown repository key reaches the caller as
        // NoSuchObjectException instead of being wrapped.
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryKey);
        try {
            // Archiving is addressed by the repository path, not the key; a false result is
            // reported as a failure message rather than thrown, and only exceptions are wrapped
            // into SfSystemException.
            Boolean result = getSoapStub().archiveRepository(repositoryData.getRepositoryPath());
            if (!result) {
                /* scm_repository_deactivation_failure */
                String failureMessage =  "deactivateRepository: was unable to delete repository " + repositoryKey
                        + " (folderpath=" + repositoryData.getPath().getPathString()
                        + ", repositorypath=" + repositoryData.getRepositoryPath() + ")";
                smLogger.warn(failureMessage);
                // The same failure text is logged and sent; on success the message is sent with
                // null text.
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_failure", failureMessage);
            } else {
                /* scm_repository_deactivation_success */
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_success", null);
            }
        } catch (Exception ex) {
            throw new SfSystemException(ex);
        }
    }

    /**
     * Creates the URL for viewing a repository file
     * @param repositoryDirName the name of the repository directory
     * @param file the file that we are going link to
     * @param version the version of the file that we are going to link to
     * @param showDiff not used
     * @return the full HTTP URL
     */
    @Override
    public String getScmViewerUrl(String repositoryDirName, String file, String version, boolean showDiff) {
        String rev = "";
        // A null file becomes an empty name, so the URL ends in a bare slash before the query.
        if (file == null) file = "";

        String encodedFile;
        try {
            // URLEncoder also encodes '/', so a path like dir/a b.txt becomes dir%2Fa%20b.txt
            // after the '+' replacement.
            encodedFile = URLEncoder.encode(file, "UTF-8");
            /* spaces are sent as %20 rather than '+' */
            encodedFile = encodedFile.replaceAll("\\+", "%20");
        } catch (UnsupportedEncodingException e) {
            smLogger.error("Invalid encoding for urlencoding filename " + file, e);
            // If UTF-8 were reported unsupported, the raw filename is used unencoded.
            encodedFile = file;
        }

        // A null version or the literal NONE omits the rev parameter; any other value is appended
        // unencoded.
        if (version == null || "NONE".equals(version)) {
            // we dont want to show a version
        } else {
            rev = "&rev="+version;
        }
        // The base URL is checked only after encoding, and a null base yields no link at all.
        if (getBaseScmViewerUrl() == null) return null;
        // Example: base B, file "a b.txt", directory "r", version "7" gives
        // B/a%20b.txt?root=r&rev=7; the directory name is not encoded and showDiff is not read.
        return getBaseScmViewerUrl() + "/"+ encodedFile + "?root="+repositoryDirName+rev;
    }

    /**
     * Utility method to cast the soap stub into a ClearcaseSoapStub.
     *
     * @return the  ClearcaseSoapStub for the clearcase adapter
     */
    private ClearcaseSoapStub getClearcaseSoapStub() {
        return (ClearcaseSoapStub) getSoapStub();
    }

    @Override
    public void initializeExternalSystem(NamedValue[] parameters) {
        ClearcaseSoapStub clearcaseSoapStub = getClearcaseSoapStub();
        try {
            // Registers the system by its GUID; the parameters argument is not read and any
            // failure becomes SfSystemException.
            clearcaseSoapStub.initializeExternalSystem(getSystemId().getGuid());
        } catch (Exception ex) {
            throw new SfSystemException(ex);
        }
    }

    @Override
    public void synchronizeSystem() {
        ClearcaseAdapter.smLogger.debug("synchronizing system " + getSystemId() + " - is a noop for clearcase adapters");
    }

    @Override
    public void synchronizeRepository(RepositoryKey repositoryKey) throws NoSuchObjectException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("synchronize repository is a noop for clearcase");
        }
    }

    @Override
    public void handleUserEvent(UserEvent event) throws ScmLimitationException {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("handleUserEvent called - nothing to do for clearcase");
        }
    }

    @Override
    public void handleAddMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) {
        smLogger.debug("handleAddMemberEvent called on clearcase - ignoring");
    }

    @Override
    public void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory, UserDO userData) {
        smLogger.debug("handleRemoveMemberEvent called on clearcase - ignoring");
    }

    @Override
    public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, String repositoryDirectory) {
        smLogger.debug("setRepositoryVisibility called on clearcase - ignoring");
    }

    @Override
    public void createAuthorizedKeysFile(String username, String authorizedKeys) {
        smLogger.debug("createAuthorizedKeysFile called on clearcase  - ignoring");
    }

    @Override
    public boolean hasPermissionOnPath(ExternalSystemKey systemId, String operationName, String username, String repositoryDirectory) throws InvalidUsernameException, NoSuchRepositoryException {
        smLogger.debug("Checking clearcase called on clearcase  - ignoring");
        // Always returns true without consulting the server, so every operation on every path is
        // permitted for any user.
        return true;
    }

    public void setPassword(String username, String password) {
        // Only logs; the password is not stored or sent.
        smLogger.debug("setPassword called on clearcase - ignoring");
    }

    @Override
    public void deleteExternalSystem() {
        try {
            // Deletes the system on the server by its GUID; failures become SfSystemException.
            getClearcaseSoapStub().deleteExternalSystem(getSystemId().getGuid());
        } catch (Exception ex) {
            throw new SfSystemException(ex);
        }
    }
}
