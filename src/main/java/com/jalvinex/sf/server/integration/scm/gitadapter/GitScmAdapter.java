/*
 * Adapts a Git backend to the ManagedScmAdapter contract by turning repository, user, group, role
 * and SSH-key events into refresh requests sent through a CtfSynchClient. createSoapStub creates
 * that client, pointing it at the host's /api base URL and giving it a thread pool shared per
 * external system ID through a static map. Until createSoapStub has run, every trigger* helper
 * does nothing. Most handlers just log and queue an asynchronous refresh, so backend failures
 * never reach their callers. createRepository is the exception: it checks for an existing project
 * synchronously before queuing a repository sync. getScmViewerUrl builds a single sign-on link
 * that wraps a viewer URL for a file and version.
 */
package com.jalvinex.sf.server.integration.scm.gitadapter;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.integration.scm.ManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.group.GroupDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.GitScmSystemDO;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.commons.lang.StringUtils;

/**
 * SCM Adapter running a GIT Source Control backend.
 */
public class GitScmAdapter extends ManagedScmAdapter
{
	public static final String ADAPTER_NAME = "Git";
	/**
	 * Size of each per-system pool created in getExecutorServiceForExSysId.
	 */
	private static final int MAX_NO_OF_PARALLEL_REFRESH_REQUESTS = 16;

	/** Provide Logger object */
	private static final Logger smLogger = Logger.getLogger( GitScmAdapter.class );

	/** Map containing (ExsysId -> ExecutorService) bindings. */
	private static final Map<String, ExecutorService> smExsysIdToExecutorService =
			new HashMap<String, ExecutorService>();

	/** Default constructor */
	public GitScmAdapter()
	{
		super();
		smLogger.debug( "New GIT SCM Adapter created" );
		traceMethodCall( 1 );
	}

	/**
	 * Gets the ExecutorService for the specified external service ID. If one
	 * was not bound, creates it.
	 * 
	 * @param exSysId The external system ID.
	 * @return The corresponding ExecutorService.
	 */
	private synchronized ExecutorService getExecutorServiceForExSysId( String exSysId )
	{
		// The map is static, so every adapter instance for the same system ID gets the same pool.
		// Pools are created on first use, and nothing in this class removes or shuts them down.
		ExecutorService es = smExsysIdToExecutorService.get( exSysId );
		if ( es == null )
		{
			es = Executors.newFixedThreadPool( MAX_NO_OF_PARALLEL_REFRESH_REQUESTS );
			smExsysIdToExecutorService.put( exSysId, es );
		}
		return es;
	}

	/**
	 * tracing method call hook; currently does nothing
	 * 
	 * @param experimentNum experiment number
	 */
	public static void traceMethodCall( int experimentNum )
	{
	}

	/** Client for the backend synchronization requests. */
	private CtfSynchClient mCtfSynch = null;

	// ManagedScmAdapter methods

	/** get name of this adapter */
	public String getAdapterName()
	{
		return ADAPTER_NAME;
	}

	/** get repository path - identical to repo name */
	public String getRepositoryPath( String repositoryName )
	{
		// Repository names are used unchanged as paths.
		return repositoryName;
	}

	/** create non active repository */
	@Override
	public String createRepository( String systemId, RepositoryKey repositoryId, String repositoryName,
			String repositoryDirectoryName ) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException
	{
		// verify if a repo with the same name is on gerrit already
		try
		{
			// Synchronous, on the caller's thread. It needs createSoapStub to have set mCtfSynch,
			// which is dereferenced here without the null check the trigger helpers use.
			if ( mCtfSynch.projectExists( repositoryName ) )
			{
				// A duplicate name stops creation before any sync is queued, reporting the
				// repository GUID.
				throw new ObjectAlreadyExistsException( repositoryId.getGuid() );
			}
		}
		catch ( IOException e )
		{
			// Any IOException, including a non-404 HTTP error from executeMethod, aborts creation.
			throw new CouldNotCreateRepositoryException( "Cannot contact GerritForge SOAP Server", e );
		}

		smLogger.debug( "[" + systemId + "] Creating repository '" + repositoryName + "' on directory '"
				+ repositoryDirectoryName + "' with repository ID=" + repositoryId );

		// Queued with the key's string form; the method returns before the backend has acted.
		triggerRepoSync( repositoryId.toString() );

		return getFullRepoPath( repositoryDirectoryName );
	}

	/**
	 * returns full repository path (prefixed by repository root)
	 * 
	 * @param repositoryDirectoryName
	 * @return repository path
	 */
	public String getFullRepoPath( String repositoryDirectoryName )
	{
		// Relies on the root set from "RepositoryRootPath" in initializeAdapter. Example: root
		// "/srv/git" and "p/repo" give "/srv/git/p/repo".
		return getRepositoryRoot() + "/" + repositoryDirectoryName;
	}

	/** requests GT Services to synchronize with the SCM backend */
	private void triggerSynch()
	{
		// A full backend refresh, skipped while no client exists.
		if ( mCtfSynch != null )
		{
			mCtfSynch.refresh();
		}
	}

	/** requests GT Services to synchronize repositories with the SCM backend */
	private void triggerRepoSync( String repoId )
	{
		if ( mCtfSynch != null )
		{
			mCtfSynch.synchRepo( repoId );
		}
	}

	/** requests GT Services to synchronize users with the SCM backend */
	private void triggerUserSync( String userName )
	{
		if ( mCtfSynch != null )
		{
			mCtfSynch.synchUser( userName );
		}
	}

	/** requests GT Services to synchronize groups with the SCM backend */
	private void triggerGroupSync( String groupName )
	{
		// synchGroup appends its argument unencoded, so the name is encoded here. If encodeUrl
		// fails it returns null and no request is queued.
		String encodedGroup = GitScmAdapterUtil.encodeUrl( groupName );

		if ( mCtfSynch != null && encodedGroup != null )
		{
			mCtfSynch.synchGroup( encodedGroup );
		}
	}

	/** requests GT Services to synchronize roles with the SCM backend */
	private void triggerRoleSync( String roleId )
	{
		if ( mCtfSynch != null )
		{
			mCtfSynch.synchRole( roleId );
		}
	}

	/** requests GT Services to synchronize SSH keys with the SCM backend */
	private void triggerSshKeysSynch( String username )
	{
		if ( mCtfSynch != null )
		{
			mCtfSynch.reloadSshKeys( username );
		}
	}

	@Override
	public ScmSoapStub createSoapStub( boolean secure, String host, int port )
	{
		smLogger.debug( "createSoapStub (secure=" + secure + ") on " + host + ":" + port );

		String baseUrl = ( secure ? "https://" : "http://" ) + host + ":" + port + "/api";
		// Each call replaces the client, but the pool is reused for the same system ID.
		mCtfSynch = new CtfSynchClient( baseUrl, getExecutorServiceForExSysId( getSystemId().getGuid() ) );

		// no SOAP stub is used; synchronization goes through mCtfSynch
		return null;
	}

	/**
	 * Verifies the external system configuration; only logs the call.
	 */
	public void verifyExternalSystem() throws ExternalSystemInvalidException
	{
		smLogger.debug( "verifyExternalSystem called" );
	}

	/**
	 * External system initialization; only logs the call.
	 */
	public void initializeExternalSystem( NamedValue[] params )
	{
		smLogger.debug( "initializeExternalSystem called" );
	}

	/**
	 * Initializes the Git adapter and in particular the repository root
	 */
	@Override
	public void initializeAdapter( ExternalSystemKey systemId, String adapterName, NamedValues params )
			throws ExternalSystemInvalidException
	{
		// The superclass runs first so the system ID and adapter parameters are in place; the
		// repository root is read afterwards.
		super.initializeAdapter( systemId, adapterName, params );

		// Extract and set repository root
		setRepositoryRoot( params.get( "RepositoryRootPath" ) );
	}

	/**
	 * Construct link to open selected version.
	 */
	public String getScmViewerUrl( String repositoryDirName, String file, String version, boolean showDiff )
	{
		smLogger.debug( "getScmViewerUrl(dir=" + repositoryDirName + ",file=" + file + ",ver=" + version + ",showDiff="
				+ showDiff + ") called" );
		// Configured viewer base URL; when it is empty, no link is built.
		String url = getAdapterParameter( "ScmViewerUrl" );

		smLogger.debug( "ScmViewUrl='" + url + "'" );

		if ( StringUtils.isEmpty( url ) )
		{
			smLogger.warn( "ScmViewerUrl NOT configured" );
			return "";
		}

		// The URL must contain "gitweb", and the text before it becomes the SSO endpoint.
		int gitWebPos = url.indexOf( "gitweb" );
		if ( gitWebPos < 0 )
		{
			smLogger.warn( "ScmViewUrl '" + url + "' does not point to gitweb" );
			return "";
		}

		String ssoUrl = url.substring( 0, gitWebPos ) + "sso/";

		// The name is derived from the directory by GitScmSystemDO, then ".git" is added for the
		// viewer's project parameter.
		String gitRepository = GitScmSystemDO.getGitRepositoryNameFromPath( repositoryDirName ) + ".git";

		// gitweb project parameter; file, version and TF link parameters follow
		url += "?p=" + gitRepository;

		try
		{
			// The decoded name is only compared against the commit marker, while the still-encoded
			// file goes into the URL. A null file stays null, meaning no file selector.
			String decodedFile = file == null ? null : URLDecoder.decode( file, "UTF-8" );
			url = GitScmAdapterUtil.prepareUrlBasedOnFileAndVersion( decodedFile, file, version, url );
			// Appends ";tflink=<folder path>", or nothing if the lookup failed.
			url += getTfLinkUrlParam( repositoryDirName );
			smLogger.debug( "Target URL='" + url + "'" );
			// The whole target URL is encoded as one query value, so its own '?', ';' and '='
			// don't break the SSO query string.
			ssoUrl += "?target=" + URLEncoder.encode( url, "UTF-8" );
			smLogger.debug( "SSO URL='" + ssoUrl + "'" );
		}
		catch ( UnsupportedEncodingException e )
		{
			smLogger.warn( e.getMessage(), e );
			// Same empty-string result as the other failure paths.
			return "";
		}

		return ssoUrl;
	}

	/**
	 * Looks up the folder path of the repository through the ScmService and
	 * returns it as the 'tflink' URL parameter.
	 * 
	 * @param repositoryDirName <b>Relative</b> path to the Git repository.
	 * @return The 'tflink' URL parameter, or an empty string on failure.
	 */
	private String getTfLinkUrlParam( String repositoryDirName )
	{
		// Placeholder so the warning below has a value if getSystemId throws.
		String systemIdStr = "(unknown)";

		try
		{
			ExternalSystemKey systemId = getSystemId();
			systemIdStr = systemId.getGuid();
			ScmService scm = ServiceUtil.getScmService();
			// The relative directory is made absolute with getFullRepoPath before ScmService maps
			// it to a folder path.
			String folderPathString =
					scm.getFolderPathFromRepositoryDirectory( systemId, getFullRepoPath( repositoryDirName ) ).getPathString();

			return ";tflink=" + folderPathString;
		}
		catch ( Exception e )
		{
			// Any exception is logged and yields "", so getScmViewerUrl still returns a link, just
			// without tflink.
			smLogger.warn( "Exception while trying to get folder path for repo dir " + repositoryDirName
					+ " on external system " + systemIdStr, e );
			return "";
		}
	}

	/**
	 * Requests the backend to reload the user's SSH keys
	 */
	public void createAuthorizedKeysFile( String username, String key )
	{
		smLogger.debug( "createAuthorizedKeysFile for " + username + " / " + key );
		// The key itself is not sent; only the user name goes to the backend, which reloads that
		// user's keys.
		triggerSshKeysSynch( username );
	}

	/** deactivate repository */
	public void deactivateRepository( RepositoryKey repositoryKey )
			throws NoSuchObjectException,
			ScmLimitationException
	{
		smLogger.debug( "deactivateRepository '" + repositoryKey + "'" );
		// Queues a full refresh rather than a repository-specific one.
		triggerSynch();
	}

	/**
	 * Handle members addition.
	 */
	public void handleAddMemberEvent( ProjectKey projectKey, RepositoryKey repositoryKey, FolderPath folderPath,
			String repoDirectory, UserDO userdo )
			throws ScmLimitationException

	{
		smLogger.debug( "handleAddMemberEvent on project " + projectKey + ", repository " + repositoryKey + ", folder "
				+ folderPath + ", on " + repoDirectory + " for user " + userdo.getUsername() );

		// Only the user name is sent; the project, repository and folder appear only in the log.
		triggerUserSync( userdo.getUsername() );
	}

	/**
	 * Handle members removal.
	 */
	public void handleRemoveMemberEvent( ProjectKey projectKey, RepositoryKey repositoryKey, FolderPath folderPath,
			String repoDirectory, UserDO userdo )
			throws ScmLimitationException

	{
		smLogger.debug( "handleRemoveMemberEvent on project " + projectKey + ", repository " + repositoryKey
				+ ", folder " + folderPath + ", on " + repoDirectory + " for user " + userdo.getUsername() );

		triggerUserSync( userdo.getUsername() );
	}

	/** handle user event */
	public void handleUserEvent( UserEvent userEvent )
			throws ScmLimitationException
	{
		smLogger.debug( "handleUserEvent " + userEvent );

		// Casting a null update object yields null, which the next check handles.
		UserDO userDo = (UserDO) userEvent.getUpdateDO();
		// A missing user or user name queues nothing and is only logged.
		if ( userDo != null && userDo.getUsername() != null )
		{
			triggerUserSync( userDo.getUsername() );
		}
		else
		{
			smLogger.debug( "unable to get user from handleUserEvent" );
		}
		return;
	}

	/** handle group membership event */
	public void handleGroupMembershipEvent( GroupMembershipEvent event )
			throws ScmLimitationException
	{
		smLogger.debug( "handleGroupMembershipEvent " + event );
		if ( event.getUserNames() == null )
		{
			smLogger.debug( "unable to get user names from GroupMembershipEvent" );
			return;
		}

		// Names are comma-separated, and each one queues its own request. An empty string splits
		// into one empty name, so one request is still queued.
		for ( String username : event.getUserNames().split( "," ) )
		{
			triggerUserSync( username );
		}

	}

	/** handle group event */
	public void handleGroupEvent( GroupEvent event )
			throws ScmLimitationException
	{
		smLogger.debug( "handleGroupEvent " + event );

		// Without the group object, no name is available, so nothing is queued.
		GroupDO groupDo = (GroupDO) event.getUpdateDO();
		if ( groupDo == null )
		{
			smLogger.debug( "Unable to determine group name from handleGroupEvent" );
			return;
		}

		// The full group name is what gets encoded and sent.
		triggerGroupSync( groupDo.getFullName() );
	}

	/** handle repo event */
	public void handleRepositoryEvent( FolderEvent event )
	{
		// The checks are ordered so each one runs only after the previous one found a non-null
		// value.
		if ( event == null || event.getUpdateDO() == null || event.getUpdateDO().getId() == null )
		{
			smLogger.debug( "Unable to determine repoId from handleRepositoryEvent" );
			return;
		}

		String repoId = event.getUpdateDO().getId().toString();

		triggerRepoSync( repoId );

		return;
	}

	@Override
	public void handleRoleGroupEvent( RoleGroupEvent event )
	{
		// A missing group list is only logged, and the role sync below still runs.
		String[] groups = event.getGroup();
		if ( groups == null )
		{
			smLogger.debug( "Unable to determine groups from handleRoleGroupEvent" );
		}
		else
		{
			for ( String group : groups )
			{
				triggerGroupSync( group );
			}
		}

		ProjectPath projectPath = event.getRoleProject();
		// Stops after any group syncs when the event carries no role.
		if ( event.getRoleId() == null )
		{
			smLogger.debug( "Unable to determine role from handleRoleGroupEvent" );
			return;
		}

		String roleId = event.getRoleId().toString();
		// Builds "<project path>:<role id>", or ":<role id>" when the event has no project.
		String projectRolePair = GitScmAdapterUtil.toProjectRolePair( projectPath, roleId );
		triggerRoleSync( projectRolePair );
	}

	@Override
	public void handleRoleOperationEvent( RoleOperationEvent event )
	{
		String roleId = event.getRoleId();
		ProjectPath projectPath = event.getRoleProject();
		// Unlike handleRoleGroupEvent, nothing here checks the role ID for null before building
		// the pair.
		String projectRolePair = GitScmAdapterUtil.toProjectRolePair( projectPath, roleId );
		triggerRoleSync( projectRolePair );
	}

	private void handleRoleEvent( RoleEvent event )
	{
		// Checked before the cast, so a missing update object or ID queues nothing.
		if ( event.getUpdateDO() == null || event.getUpdateDO().getId() == null )
		{
			smLogger.debug( "Unable to determine roleId from handleRoleEvent" );
			return;
		}

		RoleDO roleDo = (RoleDO) event.getUpdateDO();
		String roleId = roleDo.getId().toString();
		// The project is taken from where the role was created; null gives a pair of just ":<role
		// id>".
		ProjectPath projectPath = roleDo.getCreatedInProject();
		String projectRolePair = GitScmAdapterUtil.toProjectRolePair( projectPath, roleId );
		triggerRoleSync( projectRolePair );
	}

	@Override
	public void handleRoleDeleteEvent( RoleEvent event )
	{
		// Delete and update events share one path, because both only ask the backend to resync the
		// role.
		handleRoleEvent( event );
	}

	@Override
	public void handleRoleUpdateEvent( RoleEvent event )
	{
		handleRoleEvent( event );
	}

	/**
	 * Not used by this adapter; only logs the call.
	 */
	public void setPassword( String username, String password, String encryptedPassword )
	{
		// Only a fixed text is logged; none of the arguments appear in the log.
		smLogger.debug( "setPassword " );
	}

	/** set repository visibility */
	public void setRepositoryVisibility( ProjectKey projectKey, RepositoryKey repositoryKey, FolderPath folderPath,
			String visibility )
			throws ScmLimitationException
	{
		smLogger.debug( "setRepositoryVisibility on project " + projectKey + ", repo " + repositoryKey + ", folder "
				+ folderPath + ", " + visibility );

		// A visibility change resyncs the repository identified by the key's string form.
		triggerRepoSync( repositoryKey.toString() );

		return;
	}

	public void setupRepository( String systemId, String repoId, final String repositoryDirectoryPath )
	{
		smLogger.debug( "setupRepository " + systemId + " / " + repoId + " / " + repositoryDirectoryPath );

		// repoId is passed through unchanged as the repository identifier.
		triggerRepoSync( repoId );
	}

	/** synchronize repository */
	public void synchronizeRepository( RepositoryKey repositoryKey )
			throws NoSuchObjectException,
			ScmLimitationException
	{
		smLogger.debug( "synchronizeRepository " + repositoryKey );

		triggerRepoSync( repositoryKey.toString() );

		return;
	}

	/** synchronize system */
	public void synchronizeSystem()
	{
		smLogger.debug( "synchronizeSystem " + getSystemId() );
		// Queues a full backend refresh; the system ID appears only in the log.
		triggerSynch();
	}

	public boolean hasPermissionOnPath( ExternalSystemKey systemId, String permName, String username,
			String repositoryDirectory )
			throws InvalidUsernameException,
			NoSuchRepositoryException
	{
		smLogger.debug( "hasPermissionOnPath " + systemId + " " + permName + " " + username + " " + repositoryDirectory );
		// Returns true for every input without contacting the backend.
		return true;
	}

	@Override
	public Boolean isManaged()
	{
		smLogger.debug( "isManaged" );
		return Boolean.TRUE;
	}
}
