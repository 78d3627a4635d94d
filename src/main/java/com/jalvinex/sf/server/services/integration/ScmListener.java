/*
 * Exposes the server-side SOAP entry points that repository hooks, viewers and replica servers
 * call back into: recording and editing commits, checking commit messages and permissions,
 * validating users, reporting role and group lists, serving queued replica commands and clearing
 * server caches. Most methods that take a requestKey first pass it to DecryptLicenseUtil.verifyKey
 * together with mMaxRequestDelay, which initialize reads from the global options, so initialize
 * must run before them. The commit methods resolve the canonical username, set the current user,
 * then the session context, then the transaction context, and release finished transaction locks
 * in a finally block. Replica methods authenticate through a session id resolved by an SfMain
 * client stub and, where a replica id is given, check that the session user manages that replica.
 * Service exceptions are translated into RemoteException, AxisFault or SfSoapFault for the SOAP
 * caller.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSoapFault;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfGlobalOptions;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.DecryptLicenseUtil;
import com.jalvinex.sf.common.util.ExportHelper;
import com.jalvinex.sf.common.util.ScmPermissionsUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.scm.Scm;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.scm.AppServerPermissionsCallbackImpl;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.blackduck.BlackduckService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.group.GroupRow;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionRow;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.AnonymousUserSessionKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.axis.AxisFault;

/**
 * Holds only two pieces of per-instance state, the system id and the request-delay limit, both set
 * in initialize; every other method fetches the services it needs from ServiceUtil on each call.
 */
public class ScmListener implements IntegrationListener {
	
    /**
     * Shared by all instances; debug messages are guarded with isDebugEnabled so that their string
     * concatenation, which includes the unescaped log message, is only built when debug output is
     * on.
     */
    private static Logger smLogger = Logger.getLogger(ScmListener.class);

    /**
     * Set only by initialize and returned only by getSystemId; the SOAP methods receive their
     * system id as a string argument and do not read this field.
     */
    private ExternalSystemKey mSystemName;
    
    /** Maximum request delay passed to the request key check. Read from the global option
     * sfmain.integration.security.check_timestamp */
    private int mMaxRequestDelay;
	
	/**
	 * The params argument is ignored; only the system id is kept. Integer.parseInt also throws
	 * NumberFormatException for a null string, so a missing option ends up as 0 just like a
	 * malformed one: "30" gives 30, while "abc" or no value gives 0.
	 */
	@Override
	public void initialize(ExternalSystemKey systemId, NamedValue[] params) {
	    mSystemName = systemId;
	    
	    // Options are read once here, so a later change to the timestamp option takes effect only
	    // when initialize is called again.
	    SfGlobalOptions options = SfGlobalOptionsManager.getOptions();
        try
        {
            String maxRequestDelayString = options
                    .getOption("sfmain.integration.security.check_timestamp");

            mMaxRequestDelay = Integer.parseInt(maxRequestDelayString);
        }
        catch (NumberFormatException nfe)
        {
            mMaxRequestDelay = 0;
        }

	}

	/**
	 * Constant transport identifier for this listener; it does not depend on initialization.
	 */
	@Override
	public String getProtocol() {
		return "soap";
	}

	@Override
	public ExternalSystemKey getSystemId() {
		return mSystemName;
	}
	
	/**
	 * Check the commit message and create the commit object in TF
	 * @param username         The TF user who committed
	 * @param systemIdString   The external system ID for this adapter instance
	 */
    public String createCommit(String requestKey, String username, String systemIdString, String repositoryPath, 
			String logmsg, String[] filenames, String[] versions, String[] statuses, String[] refFilenames,
			String[] refVersions, String unifiedDiff) throws RemoteException {
	    // The key check comes before any lookup or side effect, so a request that verifyKey
	    // rejects touches neither user data nor the commit tables.
	    DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);

	    // The log message arrives XML-escaped; this unescaped form is the one that is logged and
	    // stored with the commit.
	    String unescapedLogmsg = ExportHelper.unescapeStringFromXml(logmsg);
	    if (smLogger.isDebugEnabled()) {
			smLogger.debug("createCommit: system " + systemIdString + ", user " + username + ", repositoryPath " + repositoryPath +
					", message " + unescapedLogmsg + ", #files " + filenames.length);
		}
		
		// We have to set the current user and session context.
		UserService userService = ServiceUtil.getUserService();
		AuthenticationService authService = ServiceUtil.getAuthenticationService();
		
		// Starts as the raw name so the "Could not find user" message still has a name when the
		// canonical lookup itself throws.
		String realUsername = username;
	    UserDO userData;
	    ScmService scm = ServiceUtil.getScmService();
	    
        try {
            // The lookup ignores case, so a hook that sends "USER1" for an account stored as
            // "user1" resolves to "user1", and that stored spelling is what the user lookup and
            // the transaction context use.
            realUsername = userService.getCanonicalUsernameFromUsernameIgnoreCase(username);
            userData = userService.getUserData(realUsername);
            authService.setCurrentUser(userData);
            // The test against "guest" is case-sensitive and the login time is updated with the
            // name as sent, not the canonical one.
            if (!username.equals("guest")) {
                userService.updateLoginTime(username);
            }
		} catch (InvalidUsernameException e) {
			throw new RemoteException("Could not find user " + realUsername, e);
		}
		
		CoreService coreService = ServiceUtil.getCoreService();
		try {
		    // The system id string becomes a key, and the repository directory is mapped to the
		    // folder path of the repository inside its project; an unknown directory raises
		    // NoSuchRepositoryException, reported as "repository not found".
		    ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
		    FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);
		    
		    // The five file arrays are parallel: index i of versions, statuses, refFilenames and
		    // refVersions must describe filenames[i]. A shorter companion array throws
		    // ArrayIndexOutOfBoundsException, and extra trailing entries are ignored.
		    ScmFileRow[] files = new ScmFileRow[filenames.length];
		    for (int i = 0; i < filenames.length; i++) {
		        ScmFileRow scmFileRow = new ScmFileRow();
		        scmFileRow.setFilename(filenames[i]);
		        scmFileRow.setVersion(versions[i]);
		        scmFileRow.setStatus(statuses[i]);
		        scmFileRow.setRefFilename(refFilenames[i]);
		        scmFileRow.setRefVersion(refVersions[i]);
		        files[i]=scmFileRow;
		    }
		    
		    
		    //set the session context before we set the database context.
		    //technically, this must be done before.
		    authService.setSessionContext(getUserSessionKey(userData.getUsername()));
		    // The transaction context uses the canonical name. It is cleared only after
		    // createCommit returns; on any exception this clear is skipped and only the lock
		    // cleanup in the finally block runs.
		    coreService.setTransactionContext(realUsername);
		    // The commit title is built from the user's full name and canonical name, e.g. "Commit
		    // by User One (user1)", while the unescaped log message becomes the commit message.
		    CommitDO commit = scm.createCommit(path, 
		            "Commit by " + userData.getFullName() + " (" + realUsername + ")",
		            unescapedLogmsg, files, unifiedDiff);
		    coreService.clearTransactionContext();
		    // Returns the GUID string of the new commit's id to the hook.
		    return commit.getId().getGuid();
		} catch (InvalidCommitMessageException e) {

			// Only the validation message is passed on, without the cause, so the hook can show
			// the text that explains why the message was rejected.
			throw new RemoteException(e.getMessage());
		} catch (InvalidUsernameException e) {
		    throw new RemoteException("Invalid Username", e);
		} catch (NoSuchRepositoryException e) {
		    throw new RemoteException("repository not found", e);
        } catch (InvalidSessionKeyException e) {
            throw new RemoteException("Invalid session", e);
        } finally {
            // Runs for success and for every failure after the user has been resolved; a failed
            // user lookup throws before this try block and so never reaches it.
            coreService.clearFinishedTransactionLocks();
        }
    }
    	
	/**
	 * Requires a valid request key, then drops the localizer's branding overrides so the next
	 * lookup reloads them.
	 */
	public void clearBrandingOverrideCache(String requestKey)throws RemoteException 
	{
	    DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
	    Localizer.clearBrandingOverrideCache();
	}	
	
	/**
	 * Check if a user has the right to commit to the repository.
	 * @param username
	 * @param systemIdString
	 * @param repositoryPath
	 * @throws RemoteException
	 */
	public void checkTriggerPermission(String requestKey, String username, String systemIdString, String repositoryPath) throws RemoteException {
		
        // Logging happens before the key check, so rejected requests still show up in debug
        // output.
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("checking scm trigger permission: user " + username + ", repositoryPath " + repositoryPath);
        }
        
		DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);

		AccessControlService accessService = ServiceUtil.getAccessControlService();
		ScmService scm = ServiceUtil.getScmService();
		IntegrationService integration = ServiceUtil.getIntegrationService();
		
		ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
		
        // For CVS_PSERVER adapters only site administrators pass the trigger check.
        try {
            // The connection for the system is cast to ScmAdapter; a system whose connection is
            // not an ScmAdapter fails with ClassCastException rather than a SOAP fault.
            ScmAdapter adapter = (ScmAdapter)integration.getConnection(systemId);
            // Besides requiring a super user, this branch replaces username with its canonical
            // spelling, and that value then feeds the RBAC check below; for every other adapter
            // name the username goes to that check exactly as sent.
            if("CVS_PSERVER".equals(adapter.getAdapterName())) {
                UserService userService = ServiceUtil.getUserService();
                username = userService.getCanonicalUsernameFromUsernameIgnoreCase(username);
                UserDO userData = userService.getUserData(username);
                if (!userData.getIsSuperUser()) {
                    // Uses the same fault code and text as an RBAC denial, so the caller cannot
                    // tell the two refusals apart.
                    throw new AxisFault("Server.PermissionDenied", "Permission Denied", null, null);
                }                
            }
        } catch (InvalidUsernameException e) {
            throw new SfSoapFault(e);
        } catch (NoSuchObjectException e) {
            throw new SfSoapFault(e);
        } catch (ExternalSystemInvalidException e) {
            throw new SfSoapFault(e);
        }
		
		try {
		    FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);
		    // Checks the EDIT permission of the repository edit category on the project path and
		    // folder; success is signalled only by returning without an exception, since the
		    // method returns nothing.
		    accessService.checkPermission(username,
		            path.getProjectPath(),
		            RepositoryType.CATEGORY_EDIT.EDIT,
		            path);
		} catch (RBACPermissionDeniedException e) {
			throw new AxisFault("Server.PermissionDenied", "Permission Denied", null, null);
		} catch (InvalidUsernameException e) {
            throw new RemoteException("Invalid Username", e);
        } catch (NoSuchRepositoryException e) {
            throw new RemoteException("repository not found", e);
        }
	}
	
    /**
     * Get the ID of the external system paired with the branding
     * 
     */
    public String getBrandingExternalSystemId(String requestKey) throws SfSoapFault {
        // Stays null when no system matches, and null is what the caller then receives.
        String extSysId = null;
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        IntegrationService integrationSvc = ServiceUtil.getIntegrationService();
        
        // find svn external system
        ExternalSystemList list = integrationSvc.listExternalSystems("SCM_INTERNAL");
        for (Object row : list) {
            // The list yields plain Objects, so each row is cast to ExternalSystemRow.
            ExternalSystemRow externalSystemRow = (ExternalSystemRow)row;
            if ("svn-internal".equals(externalSystemRow.getTitle())
                    && "Subversion".equals(externalSystemRow.getAdapterName())) {
                extSysId = externalSystemRow.getId().getGuid();
                break;
            }
        }
        
        return extSysId;
    }
    
        
	/**
	 * Check if a user has the right to do a certain operation on a repository.
	 * @param username
	 * @param permName
	 * @param systemId
	 * @param repositoryDirectory
	 * @return 0 if access is granted, 1 if unauthorized, 2 if forbidden
	 * @throws SfSoapFault
	 */
	public int checkPermission(String requestKey, 
	                           String permName, 
	                           String username, 
	                           String password, 
	                           String systemId, 
	                           String repositoryDirectory) throws SfSoapFault {
	    // Results are reported as codes rather than exceptions: 0 granted, 1 unauthorized, 2
	    // forbidden. Only adapter lookup failures and verifyKey failures escape as exceptions.
	    AuthenticationService auth = ServiceUtil.getAuthenticationService();
	    DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
	    // A wrong password returns 1 before any adapter is contacted; toCharArray means a null
	    // username or password throws NullPointerException instead of yielding a code.
	    if (!auth.verifyUserPassword(username.toCharArray(), password.toCharArray())) {
	        smLogger.warn("checkPermission(" + username + "," + permName + "," + repositoryDirectory +
                ") = ACCESS_UNAUTHORIZED");
	        return 1;
	    }
	    
	    ExternalSystemKey systemKey = new ExternalSystemKey(systemId);
	    IntegrationService integration = ServiceUtil.getIntegrationService();
	    
	    ScmAdapter adapter;
	    try {
            // Failures to obtain the adapter are not mapped to a code but thrown as SfSoapFault.
            adapter = (ScmAdapter) integration.getConnection(systemKey);
        } catch (NoSuchObjectException e) {
            throw new SfSoapFault(e);
        } catch (ExternalSystemInvalidException e) {
            throw new SfSoapFault(e);
        }
	    
	    try {	        
	        // The meaning of permName is left entirely to the adapter's hasPermissionOnPath; this
	        // method only translates its boolean into 0 or 2 and logs it.
	        if (adapter.hasPermissionOnPath(systemKey, permName, username, repositoryDirectory)) {
	            smLogger.info("checkPermission(" + username + "," + permName + "," + repositoryDirectory +
	                    ") = ACCESS_OK");
	            return 0;
	        } else {
	            smLogger.info("checkPermission(" + username + "," + permName + "," + repositoryDirectory +
                ") = ACCESS_FORBIDDEN");	            
	            return 2;
	        }
        } catch (InvalidUsernameException e) {
            smLogger.warn("checkPermission(" + username + "," + permName + "," + repositoryDirectory +
                ") = ACCESS_UNAUTHORIZED");
            return 1;
        } catch (NoSuchRepositoryException e) {
            smLogger.warn("checkPermission(" + username + "," + permName + "," + repositoryDirectory +
            ") = ACCESS_FORBIDDEN");
            return 2;
        }
	}
	
	/**
	 * Get ViewVC information for a repository. Also checks if permission
	 * to "view-any" the repository is granted
	 * @param systemIdString
	 * @param repositoryDir
	 * @param webSessionId
	 * @return a string array with the project path, the repository root path and the adapter name
	 * @throws SfSoapFault 
	 */
    public String[] getViewerInfoByRepository(String webSessionId, String systemIdString, String repositoryDir) throws SfSoapFault {
		// Unlike most methods here, no request key is checked; the caller is authenticated by its
		// web session id instead.
		ScmService scm = ServiceUtil.getScmService();
		IntegrationService integration = ServiceUtil.getIntegrationService();
		AccessControlService access = ServiceUtil.getAccessControlService();
		AuthenticationService auth = ServiceUtil.getAuthenticationService();
				
		UserSessionKey sessionKey;
		String username;
		
        // The literal "uses-anonymous" selects the anonymous session key and the username "nobody"
        // without any session validation.
        if ("uses-anonymous".equals(webSessionId)) {
            sessionKey = AnonymousUserSessionKey.KEY;
            username = "nobody";
        } else {
            sessionKey = new UserSessionKey(webSessionId);
            // An expired or unknown session is rejected before any context is set or data is read.
            if (!auth.isValidUserSession(sessionKey)) {
                throw new SfSoapFault(new InvalidSessionKeyException(sessionKey));
            }
            username = auth.getUsernameFromSession(webSessionId);
        }
 
        try {
            // The session context is set first because the VIEW check further down is called
            // without a username.
            auth.setSessionContext(sessionKey);       
	        ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
	        ExternalSystemDO systemData = integration.getExternalSystemData(systemId);
	        // A system that exists but is not an SCM system is reported the same way as a missing
	        // one, as NoSuchObjectException carrying the id string.
	        if (!(systemData instanceof ScmSystemDO)) {
	            throw new SfSoapFault(new NoSuchObjectException(systemIdString));
	        }
	        ScmSystemDO scmSystemData = (ScmSystemDO) systemData; 
	        String repositoryPath = repositoryDir;
	        // With a non-empty root path the directory is placed under it: root "/svnroot" and
	        // directory "repo1" give "/svnroot/repo1"; an empty root leaves the directory
	        // unchanged.
	        if (!StringUtil.isEmpty(scmSystemData.getRepositoryRootPath())) {
	            repositoryPath = scmSystemData.getRepositoryRootPath() + "/" + repositoryPath;
	        }
		    FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);
	
            
	        try {
	           // When the user holds the fine-grained permission on the repository, access is
	           // decided per path by ScmPermissionsUtil; otherwise the ordinary project VIEW
	           // permission is checked.
	           if (access.hasPermission(username,
	                  RepositoryType.CATEGORY_FGP.FGP,
	                  scm.getRepositoryData(path).key())) {
	               // fine-grained permissions: check "view-any" on the requested path
	               String accessType = "view-any";
	               // If the directory equals the last segment of the root path, a slash is
	               // appended: root "/svnroot/repo1" with directory "repo1" gives "repo1/", so
	               // that case is checked as a directory path rather than a bare name.
	               String[] pathParts = scmSystemData.getRepositoryRootPath().split("/");
	               String repoPath = repositoryDir;
	               if (pathParts[pathParts.length - 1].equals(repositoryDir)) {
	                   repoPath = repoPath + "/";
	               }
	               // A false result is turned into RBACPermissionDeniedException, which the outer
	               // catch wraps in SfSoapFault like every other denial.
	               boolean hasAccess = ScmPermissionsUtil.getInstance().hasPermission(username, systemIdString,
	                       repoPath, accessType, new AppServerPermissionsCallbackImpl());
	               if (!hasAccess) {
	                   throw new RBACPermissionDeniedException("The user '" + username + "' is not permitted to "
	                           + "view '" + repoPath + "'.");
	               }
	           } else {
	    		    access.checkPermission(path.getProjectPath(),
	    		            RepositoryType.CATEGORY_VIEW.VIEW,
	    		            path);
	           }
	        } catch (InvalidUsernameException iue) {
	            // An invalid username is reported as a permission denial, so all refusals reach
	            // the caller as the same exception type.
	            throw new RBACPermissionDeniedException("'" + username + "' is not a valid username.");
	        }
	        
	        // Element order is fixed: project path string, repository root path (without the
	        // requested directory) and adapter name; getViewVCInformation reads these by index.
	        return new String[]{path.getProjectPathString(),
	                scmSystemData.getRepositoryRootPath(),
	                scmSystemData.getAdapterName()};
        } catch (RBACPermissionDeniedException e) {
            throw new SfSoapFault(e);
        } catch (NoSuchObjectException e) {
            throw new SfSoapFault(e);
        } catch (NoSuchRepositoryException e) {
            throw new SfSoapFault(e);
        } catch (InvalidSessionKeyException e) {
            throw new SfSoapFault(e);
        }
    }

	/**
	 * Sets the current user and session context like createCommit, but sets no transaction
	 * context, updates no login time and passes the log message on without unescaping it.
	 */
	public String isValidCommitMessage(String requestKey, String username, String systemIdString, String repositoryPath, String logmsg) throws RemoteException {
	    DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
		UserService userService = ServiceUtil.getUserService();
		AuthenticationService authService = ServiceUtil.getAuthenticationService();
		AccessControlService accessService = ServiceUtil.getAccessControlService();
		
		try {
            username = userService.getCanonicalUsernameFromUsernameIgnoreCase(username);
            UserDO userData = userService.getUserData(username);
    		authService.setCurrentUser(userData);
    		
    		authService.setSessionContext(getUserSessionKey(userData.getUsername()));
		} catch (InvalidUsernameException e) {
			throw new RemoteException("Could not find user " + username, e);
		} catch (InvalidSessionKeyException e) {
            throw new RemoteException("Invalid Sessionr or Session Expred ");
        } 
		
		ScmService scm = ServiceUtil.getScmService();
		try {
		    ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
		    FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);
		    // Users holding the fine-grained permission on the repository skip this check;
		    // everyone else needs the ACCESS permission of the repository use category.
		    if (!accessService.hasPermission(username, RepositoryType.CATEGORY_FGP.FGP, scm.getRepositoryData(path).key())) {
		        accessService.checkPermission(username,
	        	       path.getProjectPath(),
		               RepositoryType.CATEGORY_USE.ACCESS,
		               path);
		    }
		    
		    // The string produced by the SCM service is returned to the hook unchanged.
		    return scm.isValidCommitMessage(path, logmsg);
		} catch (NoSuchRepositoryException e) {
			throw new RemoteException("repository not found", e);
		} catch (RBACPermissionDeniedException e) {
			// Denials are reported with the same "Server.PermissionDenied" fault code used by the
			// other permission checks.
			throw new AxisFault("Server.PermissionDenied", "Permission Denied", null, null);
		} catch (InvalidUsernameException e) {
		    throw new RemoteException("Invalid Username", e);
		}
	}

	/**
	 * Sets the AnalysisComplete field of the BlackduckRepository object located with the given ID.
	 * This is done through the BlackduckService.
	 * 
	 * @param blackduckRepositoryId ID of the object to be modified.
	 * @param status Status to set the AnalysisComplete field of the object to.
	 * @throws SfSoapFault
	 */
	public void setAnalysisComplete(String blackduckRepositoryId, String status) throws SfSoapFault {
		// No request key is checked here; the id string becomes a repository key as is and the
		// status string is passed through unchanged, with an unknown id reported as SfSoapFault.
		BlackduckService blackduckService  = ServiceUtil.getBlackduckService();
		BlackduckRepositoryKey blackduckRepositoryKey = new BlackduckRepositoryKey(blackduckRepositoryId);
		try {
			blackduckService.setAnalysisComplete(blackduckRepositoryKey, status);
		} catch (NoSuchObjectException e) {
			throw new SfSoapFault(e);
		}
	}
    
   /**
    *  Retrieve role paths for a specific user.
    */
    public String[] getRolePaths(String requestKey, String username, String systemId, String repositoryName) throws RemoteException {
        // The key check sits outside the try, so a rejection from verifyKey is not rewrapped;
        // inside, any exception other than the three named ones becomes "exception encountered".
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        try {
            ScmService scmService  = ServiceUtil.getScmService();
            return scmService.getRolePaths(username, systemId, repositoryName);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("role not found", e);
        } catch (NoSuchRepositoryException e) {
            throw new RemoteException("repository not found", e);
        } catch (InvalidUsernameException e) {
            throw new RemoteException("invalid username", e);
        } catch (Exception e) {
            throw new RemoteException("exception encountered", e);
        }
    }
	
	/**
	 * Check if the username and password map to a valid user
	 * Throws SfSoapFault if username is invalid
	 * @param username
	 * @param password
	 * @return 0 if valid user, 1 if invalid user or user not active
	 */
	public int isValidUser(String requestKey, String username, String password, String systemIdString, String repositoryDir) throws SfSoapFault {
	    // Starts as the invalid code 1 and becomes 0 only through the guest branch or the password
	    // branch below.
	    int result = 1;
		AuthenticationService auth = ServiceUtil.getAuthenticationService();
		UserService userService = ServiceUtil.getUserService();
		DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
		// The guest branch runs only for the exact name "guest" and only when both the repository
		// directory and the system id are given; otherwise a guest can only end with 1.
		if(username.equals("guest") && repositoryDir != null && systemIdString != null) {
		    ScmService scm = ServiceUtil.getScmService();
		    IntegrationService integration = ServiceUtil.getIntegrationService();
		    AccessControlService access = ServiceUtil.getAccessControlService();
		    CoreService coreService = ServiceUtil.getCoreService();
		    RBACService rbacService = ServiceUtil.getRBACService();
		    
		    try {
		        ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
		        ExternalSystemDO systemData = integration.getExternalSystemData(systemId);
		        if (!(systemData instanceof ScmSystemDO)) {
		            throw new SfSoapFault(new NoSuchObjectException(systemIdString));
		        }
		        ScmSystemDO scmSystemData = (ScmSystemDO) systemData; 
		        // Same root-path prefixing as getViewerInfoByRepository, so both resolve the same
		        // directory to the same folder path.
		        String repositoryPath = repositoryDir;
		        if (!StringUtil.isEmpty(scmSystemData.getRepositoryRootPath())) {
		            repositoryPath = scmSystemData.getRepositoryRootPath() + "/" + repositoryPath;
		        }
			    FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);

		        // The folder key is resolved from the path and its data loaded; the folder id is
		        // cast to RepositoryKey for the permission check.
		        FolderDO repoData = coreService.getFolderData(coreService.getFolderKey(path));
		        RepositoryKey repoKey = (RepositoryKey)repoData.getId();
		        
		        // allow guest access if the project's default view access is open to all users and
		        // the guest has view permission on the repository
		        if (rbacService.getDefaultAccessLevel(repoData.getProjectId(), 
		                                               ProjectType.CATEGORY_VIEW.VIEW, 
		                                               Resource.WILDCARD).equals(RBACConstants.DEFAULT_USER_CLASS_ALL) && 
		                                               access.hasPermission(username, coreService.getProjectPath(repoData.getProjectId()), 
		            RepositoryType.CATEGORY_VIEW.VIEW, repoKey)) {
		            // Both conditions must hold; if either fails, the guest result stays 1.
		            result = 0;
		        }                      
		    } catch (NoSuchObjectException e) {
	            throw new SfSoapFault(e);
	        } catch (NoSuchRepositoryException e) {
	            throw new SfSoapFault(e);
	        } catch (InvalidUsernameException e) {
	            throw new SfSoapFault(e);
	        }
		}

		try {
		    // Runs for every caller, including guest, so the guest account must exist or this
		    // throws SfSoapFault. The && chain skips guest entirely and checks the password only
		    // for users whose status is ACTIVE, so an inactive user gets 1 without a password
		    // check.
		    UserDO userDO = userService.getUserData(username);
    		if(!username.equals("guest") && userDO.getStatus().equals(UserStatus.ACTIVE) &&
    		        auth.verifyUserPassword(username.toCharArray(), password.toCharArray())) {
    			result = 0;
    		}
		} catch (InvalidUsernameException e) {
		    throw new SfSoapFault(e);
		} 

		// Login time is updated only after a successful non-guest validation.
		if (!username.equals("guest") && result == 0) {
		    userService.updateLoginTime(username);
		}

		return (result);
	}

	/**
	 * No request key or session validity check; delegates straight to the authentication service.
	 */
	public String getUsernameFromSession(String webSessionId) throws SfSoapFault {
		AuthenticationService auth = ServiceUtil.getAuthenticationService();
		return auth.getUsernameFromSession(webSessionId);
	}

	/**
	 * This uses the value of getViewerInfoByRepository to return a
     * package of SF_Context information, extended with the session's username.
	 */
	public String[] getViewVCInformation(String webSessionId, String systemIdString, String repositoryDir) throws SfSoapFault {
	    // Viewer info is fetched first, so a session or permission failure throws before the
	    // username is read; the username is then looked up again from the raw webSessionId, apart
	    // from the anonymous handling inside getViewerInfoByRepository.
	    String [] viewerInfo = getViewerInfoByRepository(webSessionId, systemIdString, repositoryDir);
	    
        //username
	    AuthenticationService auth = ServiceUtil.getAuthenticationService();
	    String username = auth.getUsernameFromSession(webSessionId);
	    
	    // The three viewer fields keep their order and the session's username is appended as the
	    // fourth element.
	    return new String[]{viewerInfo[0], viewerInfo[1], viewerInfo[2], username};
	}
	
	/**
	 * Creates a session for the user without checking credentials; a new GUID made from the "EVNT"
	 * prefix is passed as the second argument. Any failure is wrapped in AbortEventException,
	 * which the commit methods do not catch.
	 */
	public UserSessionKey getUserSessionKey(String username) throws AbortEventException {
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserSessionKey sessionKey = null;
        String customEvent = "EVNT"; 
        try {
            sessionKey = authService.createUserSessionWithoutCredentials(username, 
                GuidKey.newKey(customEvent).getGuid());
        } catch (Exception e1) {
            throw new AbortEventException("Unable to get a user session", e1);
        }
        
        return sessionKey;
	}

    /**
     * Validates the required strings, authenticates the session, confirms the master system exists
     * through the SfMain stub and then registers the replica through the Scm stub. The validation
     * RemoteExceptions are thrown inside the try and so reach the caller wrapped in SfSoapFault by
     * the general handler.
     */
    public String addExternalSystemReplica(String userSessionId,
                                         String masterExternalSystemId,
                                         String name,
                                         String description,
                                         String comment,
                                         String hostname,
                                         int consolePort,
                                         int svnPort,
                                         boolean useSsl,
                                         String viewerContextPath)
        throws RemoteException, SfSoapFault {

        try
        {
            // parameter validation
            if (StringUtil.isEmpty(masterExternalSystemId))
            {
                throw new RemoteException("The ID of the master external system for the replica server must be provided.");
            }
            if (StringUtil.isEmpty(name))
            {
                throw new RemoteException("The name of the replica server must be" + "provided.");
            }
            if (StringUtil.isEmpty(description))
            {
                throw new RemoteException("The description of the replica server must be provided.");
            }
            // The master key is built before the session is checked, so a blank-but-present id
            // fails later in the lookup, not here.
            ExternalSystemKey masterKey = new ExternalSystemKey(masterExternalSystemId);
            // authorize the current user
            checkSessionId(userSessionId);
            UserSessionKey userSessionKey = new UserSessionKey(userSessionId);
            // verify master external system id (an exception is thrown if it is invalid)
            getSfMain().getExternalSystemData(userSessionKey, masterKey);
            
            // Returns whatever string registerReplica produces; the comment argument is passed
            // last, after the master key.
            return getScm().registerReplica(userSessionKey, name, description,
                                          hostname, consolePort, svnPort,
                                          useSsl, viewerContextPath,
                                          masterKey, comment );
        }
        catch (NoSuchObjectException externalSystemDoesNotExist)
        {
            // Both specific handlers build a new message and do not attach the original exception
            // as the cause.
            throw new RemoteException("The provided external system ID '" + masterExternalSystemId +
                                      "' does not exist!");
        }
        catch( CouldNotCreateReplicaException cantCreateReplica )
        {
            throw new RemoteException("Error while trying to create a Replica Server: '" +
                                    cantCreateReplica.getMessage());
        }
        catch (Exception otherException)
        {
            throw new SfSoapFault(otherException);
        }
    }
    
    /**
     * A null id throws RemoteException and an id with no current user throws AxisFault naming the
     * id; the returned user lets callers apply super-user or ownership checks.
     */
    private UserDO checkSessionId( String sessionId ) throws RemoteException
    {
        if ( null == sessionId ) throw new RemoteException("Null Session ID");
        UserSessionKey sessionKey = new UserSessionKey( sessionId );
        UserDO userData = getSfMain().getCurrentUserData( sessionKey );
        if ( null == userData ) throw new AxisFault( "Invalid Session ID: " + sessionId );
        return userData;
    }
    
    /**
     * Check the session ID and that the replica server object id provided
     * corresponds to a replica managed by the user associated with the session.
     * 
     * @param sessionId session ID
     * @param replicaServerId object id of the replica server
     * @return replica server object data
     * @throws RemoteException on any type of error
     */
    private ReplicaServerDO checkSessionId(String sessionId, String replicaServerId)
            throws RemoteException {
        
        // check session id
        UserDO userDO = checkSessionId( sessionId );
        
        // check that object id is for a replica and that it is managed by the given user
        ReplicaServerKey replicaKey = new ReplicaServerKey(replicaServerId);
        // Ownership is an exact, case-sensitive comparison of the session user's name with the
        // replica's managed-by name; a mismatch or an unknown replica id both end in AxisFault.
        ScmService scm = ServiceUtil.getScmService();
        try {
            ReplicaServerDO replica = scm.getReplicaServer(replicaKey);
            if (!userDO.getUsername().equals(replica.getManagedByUsername())) {
                replica = null;
                throw new AxisFault(
                        "Session user did not match replica owner.");
            }
            return replica;
        } catch (NoSuchObjectException e) {
            throw new AxisFault(
                    "Invalid replica server object id: " + replicaServerId);
        }
    }
    
    /**
     * Only the session is checked, not replica ownership; instead the caller must be a super user,
     * so any site administrator can delete any replica.
     */
    public void deleteExternalSystemReplica( String userSessionId,
                                         String replicaServerId)
        throws RemoteException, SfSoapFault {

        try
        {
            UserDO userData = checkSessionId( userSessionId );

            // only the site admin is allowed to delete external systems
            if ( !userData.getIsSuperUser() )
            {
                throw new RemoteException("You must be a site administrator to delete an external system.");
            }

            ScmService scm = ServiceUtil.getScmService();
            scm.deleteReplica(new ReplicaServerKey(replicaServerId));
        }
        catch (SfSystemException e)
        {
            throw new SfSoapFault( e );
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSoapFault( e );
        }
    }
    
    /**
     * Requires a session whose user manages this replica. A null exclusion array returns every
     * queued command; otherwise the listed command ids are converted to keys and left out of the
     * result.
     */
    public String[] getReplicaQueuedCommands( String userSessionId, String replicaServerId, String[] excludeCommandIds )
    	throws RemoteException, SfSoapFault
	{
		try
		{
		    checkSessionId( userSessionId, replicaServerId );
		    
		    ScmService scm = ServiceUtil.getScmService();
		    ReplicaCommandExecutionList queuedCommands = null;
		    if( excludeCommandIds == null )
		        queuedCommands = scm.getQueuedReplicaCommands( new ReplicaServerKey(replicaServerId));
		    else
		    {
		    	ReplicaCommandExecutionKey[] excludeKeys = new ReplicaCommandExecutionKey[ excludeCommandIds.length ];
		    	for( int i = 0; i < excludeCommandIds.length; i++ )
		    		excludeKeys[ i ] = new ReplicaCommandExecutionKey( excludeCommandIds[ i ] );
		    	queuedCommands = scm.getQueuedReplicaCommands( new ReplicaServerKey(replicaServerId), excludeKeys );
		    }
		    
		    // An empty queue yields a zero-length array, never null.
		    if( queuedCommands.size() > 0 )
		    {
		    	List<String> result = new ArrayList<String>();

		    	// Commands are flattened into one string array: each begins with a ";" marker
		    	// followed by name/value pairs. A command with id c1, command "sync", repository
		    	// "r1" and parameter rev=5 becomes ";", "id", "c1", "command", "sync",
		    	// "repository_name", "r1", "parameter.rev", "5".
		    	for (Iterator i = queuedCommands.iterator(); i.hasNext();) 
		    	{
		    		result.add(";");
		    		
		            ReplicaCommandExecutionRow command = (ReplicaCommandExecutionRow)i.next();
		    		result.add("id");
		    		result.add(command.getId().toString() );
		    		result.add("command");
		    		result.add(command.getCommand() );
                    result.add("repository_name");
                    result.add(command.getRespositoryName() );
		    		NamedValues params = command.getParameters();
		    		
		    		Iterator i2 = params.entrySet().iterator();
		    		while( i2.hasNext() )
		    		{
						Map.Entry entry = (Map.Entry) i2.next();
			    		result.add("parameter." + entry.getKey() );
			    		// Parameter values are cast to String, so a non-String value throws
			    		// ClassCastException while the array is being built.
			    		result.add((String)entry.getValue() );
		    		}
		    		
		        }
		        
		        return result.toArray(new String[result.size()]);
		    }
		    
		    return new String[0];
		}
	    catch (SfSystemException e)
	    {
	        throw new SfSoapFault( e );
	    }
	    catch (NoSuchObjectException e)
	    {
	        throw new SfSoapFault( e );
	    }
	}
	
	/**
	 * The ownership check runs before the emptiness checks, so a missing replica id fails there
	 * first; the command is then acknowledged with the success flag and an illegal state change is
	 * wrapped in SfSoapFault.
	 */
	public void uploadCommandResult( String userSessionId, String replicaServerId, String commandId, boolean succeeded )
		throws RemoteException, SfSoapFault
	{
		try
		{
		    checkSessionId( userSessionId, replicaServerId );
		    if( StringUtil.isEmpty( replicaServerId ) )
                throw new RemoteException("The ID of the replica server must be provided.");
		    if( StringUtil.isEmpty( commandId ) )
                throw new RemoteException("The ID of the command execution must be provided.");
		    
		    ScmService scm = ServiceUtil.getScmService();
		    scm.acknowledgeCommand( new ReplicaServerKey( replicaServerId ), new ReplicaCommandExecutionKey( commandId ), succeeded );
		}
	    catch (SfSystemException e)
	    {
	        throw new SfSoapFault( e );
	    }
	    catch (NoSuchObjectException e)
	    {
	        throw new SfSoapFault( e );
	    }
	    catch (IllegalCommandExecutionChangeException illegalChange)
	    {
	    	throw new SfSoapFault( illegalChange );
	    }
	}

    public void updateReplicaUser(String userSessionId, String replicaServerId, String newUsername)
        throws RemoteException, SfSoapFault
    {
        // The session check sits outside the try, so its RemoteException or AxisFault reaches the
        // caller unwrapped.
        checkSessionId(userSessionId, replicaServerId);
        
        try
        {
            // Get the user
            UserService userService = ServiceUtil.getUserService();
            // The new user is looked up by the name exactly as given, with no case-insensitive
            // canonical lookup, and its id is cast to UserKey.
            UserDO userDO = userService.getUserData(newUsername);
            
            // change user
            ScmService scm = ServiceUtil.getScmService();
            scm.updateReplicaUser(new ReplicaServerKey(replicaServerId), (UserKey) userDO.getId());
        }
        catch (SfSystemException e)
        {
            throw new SfSoapFault(e);
        }
        catch (NoSuchObjectException e)
        {
            throw new SfSoapFault(e);
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSoapFault(e);
        }
    }
    
    /**
     * Requires a valid request key, then asks the core service to drop the named bundle from its
     * cache.
     */
    public void invalidateResourceBundleCache(String requestKey,String bundle) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.invalidateResourceBundleCache(bundle);
    }
    /**
     * Same pattern as the bundle invalidation, for a single named email template.
     */
    public void invalidateEmailTemplate(String requestKey,String templateName) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        CoreService coreService = ServiceUtil.getCoreService();
        coreService.invalidateEmailTemplate(templateName);
    }
    /**
     * Convenience method for getting a SfMain service stub
     * @return SfMain   SfMain service
     */
    private SfMain getSfMain() 
    {
        // Each call asks the factory for the SfMain client stub; the replica methods use it for
        // the session user and master-system lookups.
        return (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
    }
    
    private Scm getScm() 
    {
        // Client stub used only to register replicas on behalf of a session key.
        return (Scm)ClientSideApiStubFactory.getClientSideApiStub(Scm.class);
    }
    
    /**
     * Transforms RoleList to String[]
     */
    private String[] getRoleListArray(RoleList<RoleRow> roleList) {
        // A null role list produces an empty array, because the transform only logs in that case.
        List<String> roles = new ArrayList<String>();
        transformRoleData(roleList, roles);
        return roles.toArray(new String[roles.size()]);
    }
    
    /**
     * Transform list of role data to List<String> 
     * @param roleList
     * @param transformedRoleList
     */
    private void transformRoleData(RoleList<RoleRow> roleList, List<String> transformedRoleList)
    {
        if (roleList == null) 
        {
            smLogger.debug("Null result returned from query.");
        } 
        else 
        {

            for (RoleRow rr : roleList) 
            {
                // String concatenation turns a null id into the text "null"; project projA with
                // role roleB becomes "projA:roleB".
                String roleId = "" + rr.getId();
                String projectId = "" + rr.getProjectId();
                // each entry has the form projectId:roleId
                transformedRoleList.add(projectId + ":" + roleId);
                   
            }
        }
    }

    /**
     * Transform list of group data to List<String>
     * @param groupList
     * @param transformedGroupList
     */
    private void transformGoupData(GroupList<GroupRow> groupList, List<String> transformedGroupList)
    {
        if (groupList == null) 
        {
            smLogger.debug("Null result returned from query.");
        } 
        else 
        {
            for (GroupRow gr : groupList) 
            {
                // Groups carry an empty project part, e.g. ":groupX", so a consumer splitting on
                // ':' sees an empty first field for groups and a project id for roles.
                String groupId = ":" + gr.getId();
                transformedGroupList.add(groupId);
            }
        }
    }
    
    /**
     * Add role list and group list into string array
     */
    private String[] getRolesAndGroupsListArray(RoleList<RoleRow> roleList, GroupList<GroupRow> groupList) {
        // Roles are added before groups, so all role entries precede all group entries in the
        // returned array.
        ArrayList<String> rolesAndGroups = new ArrayList<String>();
        transformRoleData(roleList, rolesAndGroups);
        transformGoupData(groupList, rolesAndGroups);
        return rolesAndGroups.toArray(new String[rolesAndGroups.size()]);
    }    
    
    public String[] getUserIndirectRoleList(String requestKey, String username, String exsyId) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        RoleList<RoleRow> roleList =  ServiceUtil.getScmService().getUserIndirectRoleList(username, exsyId);
        // Indirect roles are formatted the same way, as "projectId:roleId" strings.
        return getRoleListArray(roleList);
    }

    
    public String[] getUserAllRoleAndGroupList(String requestKey, String username, String exsyId) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        // The role query is not guarded, while a group lookup failure for an unknown user is only
        // logged at debug, so the result then contains roles alone.
        RoleList<RoleRow> roleList = ServiceUtil.getScmService().getUserAllRoleList(username, exsyId);
        GroupList<GroupRow> groupList = null;
        try {
            groupList = ServiceUtil.getGroupService().getUserGroups(username);
        } catch (InvalidUsernameException e) {
            smLogger.debug("Exception was thrown: " + e.getErrorMessage());
        }
        return getRolesAndGroupsListArray(roleList, groupList);
    }    
    
    public String[] getUserRoleList(String requestKey, String username, String exsyId) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);
        RoleList<RoleRow> roleList = ServiceUtil.getScmService().getUserRoleList(username, exsyId);
        // Returns the user's role list for this system in the same "projectId:roleId" form.
        return getRoleListArray(roleList);
    }    
    
    /**
     * Replaces the message of an existing commit: same user and context setup as createCommit,
     * then the repository, revision and system id resolve the commit, whose message is overwritten
     * and saved.
     */
    public void updateCommit(String requestKey, String username, String systemIdString, String repositoryPath, String revision, String logmsg) throws RemoteException {
        DecryptLicenseUtil.verifyKey(requestKey, mMaxRequestDelay);

        String unescapedLogmsg = ExportHelper.unescapeStringFromXml(logmsg);
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("updateCommit: system " + systemIdString + ", user " + username + ", repositoryPath " + repositoryPath
                    + ", revison " + revision + ", message " + unescapedLogmsg);
        }

        // We have to set the current user and session context.
        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();

        String realUsername = username;
        UserDO userData;
        try {
            realUsername = userService.getCanonicalUsernameFromUsernameIgnoreCase(username);
            userData = userService.getUserData(realUsername);
            authService.setCurrentUser(userData);
            if (!username.equals("guest")) {
                userService.updateLoginTime(username);
            }
        } catch (InvalidUsernameException e) {
            throw new RemoteException("Could not find user " + realUsername, e);
        }

        CoreService coreService = ServiceUtil.getCoreService();
        ScmService scm = ServiceUtil.getScmService();
        try {
            ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
            // Get the FolderPath from repositoryDirectory
            FolderPath path = scm.getFolderPathFromRepositoryDirectory(systemId, repositoryPath);

            // set the session context before we set the database context. technically, this must be done before.
            authService.setSessionContext(getUserSessionKey(userData.getUsername()));
            coreService.setTransactionContext(realUsername);
            RepositoryDO repository = scm.getRepositoryData(path);
            // The commit id is found from the revision, the system id string and the repository's
            // own path, not the directory path the hook sent.
            String commitID = scm.getCommitID(revision, systemIdString, repository.getRepositoryPath());
            CommitDO commitData = scm.getCommitData(new CommitKey(commitID));
            // Only the message is changed; the rest of the loaded commit data is written back as
            // read, and a concurrent change surfaces as VersionMismatchException.
            commitData.setCommitMessage(unescapedLogmsg);
            scm.updateCommit(commitData);
            // As in createCommit, the transaction context is cleared only on success, while the
            // finally block releases finished locks on every outcome after user resolution.
            coreService.clearTransactionContext();
        } catch (InvalidSessionKeyException e) {
            throw new RemoteException("Invalid session", e);
        } catch (InvalidUsernameException e) {
            throw new RemoteException("Invalid Username", e);
        } catch (NoSuchRepositoryException e) {
            throw new RemoteException("Repository not found", e);
        } catch (NoSuchObjectException e) {
            throw new RemoteException("Commit object not found", e);
        } catch (RBACPermissionDeniedException e) {
            throw new AxisFault("Server.PermissionDenied", "Permission Denied", null, null);
        } catch (InvalidCommitMessageException e) {
            throw new RemoteException(e.getMessage());
        } catch (VersionMismatchException e) {
            throw new RemoteException("Version mismatch while modifying the TeamForge commit object", e);
        } catch (SfSystemException e) {
            throw new RemoteException("Exception ", e);
        } finally {
            coreService.clearFinishedTransactionLocks();
        }

    }
}
