/*
 * Provides the shared base for adapters that connect the server to an external source-control
 * system through a SOAP stub. initializeAdapter stores the system key, adapter name and
 * parameters, then builds the stub from the host, port and SSL settings, so every stub-backed call
 * depends on that step running first. Subclasses supply the stub factory and the repository,
 * membership and visibility operations. The shared code wraps the Black Duck calls, checks the
 * configuration, builds delete-repository requests and emails deactivation notices. Event handlers
 * that subclasses do not override only log.
 */
package com.jalvinex.sf.server.services.integration;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.NoSuchServiceException;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.testsupport.TestSupportService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.ScmApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * This is the base class for all SCM adapters.
 *
 */
public abstract class ScmAdapter implements IntegrationAdapter {

    /**
     * Shared by every adapter instance; used for debug, info and error output.
     */
    private static final Logger smLogger = Logger.getLogger(ScmAdapter.class);

    /**
     * Category string returned by getAdapterCategory; CATEGORY_INTERNAL appends "_INTERNAL",
     * giving "SCM_INTERNAL".
     */
    public static final String CATEGORY = "SCM";
    public static final String CATEGORY_INTERNAL = CATEGORY + "_INTERNAL";

    /**
     * Set from initializeAdapter; used to look up this system's stored configuration in
     * verifyExternalSystem and requireApproval.
     */
    private ExternalSystemKey mSystemId;
    private String mAdapterName;
    /**
     * Created by intializeSoapHelper during initialization; it stays null until then, so
     * stub-backed methods need initialization to have run first.
     */
    private ScmSoapStub mSoapStub;
    /**
     * May be null, in which case getRepositoryPath returns repository names unchanged.
     */
    private String mRepositoryRoot;
    private String mViewerUrl;
    /**
     * Raw configuration handed to initializeAdapter; getAdapterParameter reads from it.
     */
    private NamedValues mAdapterParameters;

    /**
     * Stores the identity and parameters first, then reads HostName, HostPort and HostSSL to build
     * the stub. A null parameter set is rejected with ExternalSystemInvalidException after the key
     * and name are already stored.
     */
    public void initializeAdapter(ExternalSystemKey systemId, String adapterName, NamedValues params)
            throws ExternalSystemInvalidException {
        setSystemId(systemId);
        setAdapterName(adapterName);
        mAdapterParameters = params;
        if (params != null) {
            String host = params.get("HostName");
            String port = params.get("HostPort");
            boolean secure = false;
            // Only a case-insensitive "true" enables SSL; a missing or other value leaves it off.
            if ("true".equalsIgnoreCase(params.get("HostSSL"))) {
                 secure = true;
            }
            intializeSoapHelper(secure, host, port, params);
        } else {
            throw new ExternalSystemInvalidException("Could not find configuration params for system: " + systemId);
        }
    }

    /**
     * Returns null when no parameters have been set, as well as when the named parameter is
     * absent.
     */
    public String getAdapterParameter(String parameterName) {
        if (mAdapterParameters != null) {
            return mAdapterParameters.get(parameterName);
        }
        return null;
    }

    protected void setAdapterParameters(NamedValues params) {
        this.mAdapterParameters = params;
    }

    /**
     * Subclass factory for the protocol stub; it receives the already parsed numeric port.
     */
    public abstract ScmSoapStub createSoapStub(boolean secure, String host, int port) throws ExternalSystemInvalidException;

    /**
     * Parses the port, records the repository root and viewer URL, and then creates the stub. In a
     * sandbox environment it may also switch on request-key test behaviour in the new stub.
     */
    protected void intializeSoapHelper(boolean secure, String host, String port, NamedValues params)
            throws ExternalSystemInvalidException {
        int portNumber = 0;
        try {
            // A missing port also fails here, because Integer.parseInt(null) throws
            // NumberFormatException; both cases become ExternalSystemInvalidException quoting the
            // raw value.
            portNumber = Integer.parseInt(port);
        }
        catch (NumberFormatException e) {
            throw new ExternalSystemInvalidException("Port number is invalid: " + port);
        }
        // Root and viewer URL are stored before the stub is created, so a createSoapStub
        // implementation can already read them through the getters.
        setRepositoryRoot(params.get("RepositoryRootPath"));
        setViewerUrl(params.get("ScmViewerUrl"));
        // The stub must exist before the sandbox block below, which configures it.
        mSoapStub = createSoapStub(secure, host, portNumber);
        if (ServiceUtil.isSandboxEnvironment()) {
            smLogger.info("Running in sandbox - initializing SCM request key testing support");
            try {
                TestSupportService testSupport = 
                    (TestSupportService)ServiceManager.getService("TestSupportService");
                // Key distortion and key delay are set separately; a delay of zero or less leaves
                // the stub's delay untouched.
                if (testSupport.isDistortScmRequestKeysMode()) {
                    mSoapStub.testSetKeyDistortion();
                }
                int delay = testSupport.getScmRequestKeysDelay();
                if (delay > 0) {
                    mSoapStub.testSetKeyDelay(delay);
                }                
            }
            catch (NoSuchServiceException e) {
            }
        }   
    }

    /**
     * Joins the configured root and the name with java.io.File and returns the absolute form. For
     * example, root "/var/svn" and name "alpha" give "/var/svn/alpha". A relative root is resolved
     * against the process working directory.
     */
    public String getRepositoryPath(String name) {
        String repositoryParent = getRepositoryRoot();
        if (repositoryParent == null) {
            return name;
        }
        // getRepositoryRoot is read a second time here rather than reusing repositoryParent; both
        // return the same field.
        return ( new File ( getRepositoryRoot(), name ) ).getAbsolutePath();
    }

    public ExternalSystemKey getSystemId() {
        return mSystemId;
    }

    public String getAdapterName() {
        return mAdapterName;
    }

    protected ScmSoapStub getSoapStub() {
        return mSoapStub;
    }

    protected void setSoapStub(ScmSoapStub soapStub) {
        mSoapStub = soapStub;
    }

    protected String getBaseScmViewerUrl() {
        return mViewerUrl;
    }

    protected String getRepositoryRoot() {
        return mRepositoryRoot;
    }

    /**
     * Subclasses may override this to report a different category, such as CATEGORY_INTERNAL.
     */
    public String getAdapterCategory() {
        return CATEGORY;
    }

    /**
     * The final setters keep subclasses from changing how these fields are stored;
     * intializeSoapHelper and initializeAdapter call them.
     */
    protected final void setViewerUrl(String viewerUrl) {
        mViewerUrl = viewerUrl;
    }

    protected final void setRepositoryRoot(String repositoryRoot) {
        mRepositoryRoot = repositoryRoot;
    }

    protected final void setAdapterName(String adapterName) {
        mAdapterName = adapterName;
    }

    protected final void setSystemId(ExternalSystemKey systemId) {
        mSystemId = systemId;
    }
    
    /**
     * Forces the system to resync with its repositories.
     */
    public abstract void synchronizeSystem();
    
    /**
     * @return Indicates whether the system owns all the repositories.
     */
    public abstract Boolean isManaged();
    
    /**
     * Tell the adapter that a particular repository needs to synchronize itself with the underlying SCM
     * system.
     */
    public abstract void synchronizeRepository( RepositoryKey repositoryId ) 
            throws NoSuchObjectException, ScmLimitationException;

    /**
     * Returns the String URL to be used by the view of a repository link.
     */
    public abstract String getScmViewerUrl(String repositoryRoot, String repositoryName, String repositoryPath, boolean newWindow);
    
    /**
     * Creates the repository in the SCM system.
     */
    public abstract String createRepository(String userName, RepositoryKey repositoryId, String repositoryName,
            String repositoryDirectory) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException;

    /**
     * The provided repository has been created and so we are setting up the site listed here.
     */
    public abstract void setupRepository(String repositoryId, String repositoryDirectory, String userName);

    /**
     * This repository is being deactivated.
     */
    public abstract void deactivateRepository(RepositoryKey repositoryId) 
            throws NoSuchObjectException, ScmLimitationException;

    /**
     * Called when a user event occurs.
     */
    public abstract void handleUserEvent( UserEvent event ) throws ScmLimitationException;

    /**
     * Called when someone is added to a repository.
     */
    public abstract void handleAddMemberEvent( ProjectKey projectId, RepositoryKey repositoryId, 
                                               FolderPath repositoryPath, String systemAction, UserDO userData )
                throws ScmLimitationException;

    /**
     * Called when someone is removed from a repository. 
     */
    public abstract void handleRemoveMemberEvent(ProjectKey projectId, RepositoryKey repositoryId, 
                                                 FolderPath repositoryPath, String systemAction, UserDO userData )
            throws ScmLimitationException;

    /**
     * Called when a repository event occurs; only logged by default.
     */
    public void handleRepositoryEvent( FolderEvent event ) {
        // Default behaviour only writes a debug line; subclasses override this to act on
        // repository events.
        smLogger.debug( "invoked ScmAdapter.handleRepositoryEvent()..." );
    }

    /**
     * Called when a role group event occurs; only logged by default.
     */
    public void handleRoleGroupEvent( RoleGroupEvent event ) {
        smLogger.debug( "invoked ScmAdapter.handleRoleGroupEvent()..." );
    }

    /**
     * Called when a role operation event occurs; only logged by default.
     */
    public void handleRoleOperationEvent( RoleOperationEvent event ) {
        smLogger.debug( "invoked ScmAdapter.handleRoleOperationEvent()..." );
    }

    /**
     * Called when a role is deleted.
     */
    public void handleRoleDeleteEvent( RoleEvent event ) {
        // Default does nothing beyond logging; role deletions are not passed on to the SCM system
        // unless a subclass overrides this.
        smLogger.debug( "invoked ScmAdapter.handleRoleDeleteEvent()..." );
    }

    /**
     * Called when a role is updated.
     */
    public void handleRoleUpdateEvent( RoleEvent event ) {
        smLogger.debug( "invoked ScmAdapter.handleRoleUpdateEvent()..." );
    }
    
    /**
     * Set the levels of visibility on a given repository.
     * @param repositoryPath
     * @param repositoryDirectory
     */
    public abstract void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId,
                                                 FolderPath repositoryPath, String repositoryDirectory) 
            throws ScmLimitationException;
    
    /**
     * Sets the visibility/access for the repository.
     * Calls the respective setRepositoryVisibility() implementation if the operation is RepositoryType.CATEGORY_VIEW.VIEW
     * @param projectId
     * @param repositoryId
     * @param repositoryPath
     * @param repositoryDirectory
     * @param operation
     * @throws ScmLimitationException
     */
    public void setRepositoryVisibility(ProjectKey projectId, RepositoryKey repositoryId, FolderPath repositoryPath, 
                                        String repositoryDirectory, Operation operation) throws ScmLimitationException {
        // Only the VIEW operation reaches the four-argument subclass method; any other operation
        // returns without doing anything. operation must not be null, since equals is called on
        // it.
        if (operation.equals(RepositoryType.CATEGORY_VIEW.VIEW) ) {
            setRepositoryVisibility(projectId, repositoryId, repositoryPath, repositoryDirectory);
        }
    }

    /**
     * Verify the repository path through the SCM system. If the check fails,
     * an InvalidRepositoryPathException is thrown.
     * @param externalBlackduckProjectId
     * @param repositoryId
     * @param repositoryPath
     * @param repositoryPathFromRoot
     * @throws InvalidRepositoryPathException
     */
    public void verifyPath ( String externalBlackduckProjectId, RepositoryKey repositoryId, String repositoryPath,
                               String repositoryPathFromRoot ) throws InvalidRepositoryPathException {
        try {
            // The repository is identified to the SCM system by its GUID. Any IntegrationFault
            // becomes InvalidRepositoryPathException, which carries the repository key and the
            // path from root.
            getSoapStub().verifyPath(externalBlackduckProjectId, repositoryId.getGuid(), repositoryPath, repositoryPathFromRoot);
        }
        catch (IntegrationFault integrationFault) {
            throw new InvalidRepositoryPathException(repositoryId, repositoryPathFromRoot, integrationFault);
        }
    }

    /**
     * Checks through the SCM system whether Black Duck is enabled.
     * @throws ExternalSystemInvalidException
     */
    public void isBlackduckEnabled( String hostName, int port, String username, String password 
                                  ) throws ExternalSystemInvalidException {
        try {
            // Returns normally when the check passes; the fault's message is copied into
            // ExternalSystemInvalidException so callers can show it.
            getSoapStub().isBlackduckEnabled(hostName, port, username, password);
        }
        catch (IntegrationFault e) {
            throw new ExternalSystemInvalidException(e.getMessage(), e);
        }
    }

    /**
     * Calls into blackduck via soap to begin analysis on the repository path
     * @param hostName
     * @param port
     * @param username
     * @param password
     * @param blackduckRepositoryId
     * @param externalBlackduckProjectId
     * @param repositoryPath
     * @param repositoryPathFromRoot
     * @throws BlackduckAnalysisException
     */
    public void beginBlackduckAnalysis ( String hostName, int port, String username, String password, 
            BlackduckRepositoryKey blackduckRepositoryId, String externalBlackduckProjectId, String repositoryPath, 
            String repositoryPathFromRoot ) throws BlackduckAnalysisException {
        try {
            // The Black Duck repository key is sent as its GUID along with the external project id
            // and both path forms.
            getSoapStub().beginBlackduckAnalysis(hostName, port, username, password, blackduckRepositoryId.getGuid(), 
                    externalBlackduckProjectId, repositoryPath, repositoryPathFromRoot);
        }
        catch (IntegrationFault integrationFault) {
            throw new BlackduckAnalysisException(integrationFault);
        }
    }

    /**
     * Calls into blackduck via soap to cancel the analysis for the repository
     * @param externalBlackduckProjectId
     */
    public void cancelBlackduckAnalysis(String externalBlackduckProjectId) {
        try {
            // Unlike the analysis start, a fault here is wrapped in the unchecked
            // SfSystemException, so callers are not forced to handle it.
            getSoapStub().cancelBlackduckAnalysis(externalBlackduckProjectId);
        }
        catch (IntegrationFault integrationFault) {
            throw new SfSystemException(integrationFault);
        }
    }

    /**
     * Calls into blackduck via soap to retrieve the analysis status
     * @param externalBlackduckProjectId
     * @return the analysis status
     */
    public String getBlackduckAnalysisStatus(String externalBlackduckProjectId) {
        try {
            // The status string is passed back as the stub returns it, without interpretation.
            return getSoapStub().getBlackduckAnalysisStatus(externalBlackduckProjectId);
        }
        catch (IntegrationFault integrationFault) {
            throw new SfSystemException(integrationFault);
        }
    }

    /**
     * This method will tell the Black Duck Server to delete the repository corresponding with the 
     * externalBlackduckProjectId passed in
     * @param externalBlackduckProjectId
     */
    public void cleanupBlackduckRepository(String externalBlackduckProjectId) {
        try {
            // A failure is rethrown as the unchecked SfSystemException, like the other cleanup and
            // status calls.
            getSoapStub().cleanupBlackduckRepository(externalBlackduckProjectId);
        }
        catch (IntegrationFault integrationFault) {
            throw new SfSystemException(integrationFault);
        }
    }
    /**
     * Whether we are connecting to the external svc successfully
     */
    public void verifyExternalSystem() throws ExternalSystemInvalidException {
        // Checks the stored configuration first and the live connection second, so a bad
        // RequireApproval value is reported before any SOAP call is made.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        try {
            ExternalSystemDO systemData = integrationService.getExternalSystemData(getSystemId());  
            NamedValues params = systemData.getAdapterParams();
            String requireApproval =  params.get("RequireApproval");
            // Accepts only "true" or "false" in any letter case; for example "Yes", an empty
            // string or a missing value fails with a message that quotes the value.
            if ( requireApproval == null || (  !"true".equals(requireApproval.toLowerCase()) &&
                                               !"false".equals(requireApproval.toLowerCase())) ) {
                throw new ExternalSystemInvalidException("Requires Approval field must be either 'true' or 'false'. " + 
                                                         "Is: " + requireApproval );
            }
        }
        catch (NoSuchObjectException e) {
            // A missing system record is treated as an internal error, not as an invalid
            // configuration.
            throw new SfSystemException(e);
        }
        try {            
            // The adapter name is passed so the remote side can check it serves this adapter;
            // faults are logged at error level before being rethrown as invalid-system errors.
            mSoapStub.verifyExternalSystem(getAdapterName());
        }
        catch ( IntegrationFault e ) {
            smLogger.error(e.getMessage(), e);
            throw new ExternalSystemInvalidException(e.getMessage(), e);        
        }
    }

    /**
     * @return whether the system's RequireApproval parameter is set to true
     */
    public boolean requireApproval() {        
        // Reads the stored configuration on every call instead of the parameters cached at
        // initialization, so edits to the system record take effect without re-initializing.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        try {
            ExternalSystemDO systemData = integrationService.getExternalSystemData(getSystemId());  
            NamedValues params = systemData.getAdapterParams();
            if ( params == null ) {
                return false;
            }
            else {
                String requireApproval =  params.get("RequireApproval");
                // Case-insensitive match: "TRUE" returns true, while null, "false" or any other
                // text returns false.
                if ( requireApproval != null && requireApproval.toLowerCase().equals("true") ) {
                    return true;
                }
                else {
                    return false;
                }
            }
        }
        catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Default is to open the viewer in the same window; subclasses may override.
     */
    public Boolean scmViewerInNewWindow() {
        return Boolean.FALSE;
    }

    /** 
     * Sets the password for the given adapter and server.
     */
    public abstract void setPassword(String adapterName, String serverUrl, String password);

    /**
     * Not currently implemented.
     */
    public boolean hasPermissionOnPath(ExternalSystemKey systemId, String permName, String username, String repositoryDirectory)
            throws InvalidUsernameException, NoSuchRepositoryException {
        // Always throws the unchecked MethodNotImplementedException, whatever the arguments,
        // despite the checked exceptions in the signature.
        throw new MethodNotImplementedException("Unknown request to check permission on a path.");
    }

    /**
     * Creates a request to delete the repository.
     */
    public void createDeleteRepositoryRequest(RepositoryKey repositoryId) {
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("createDeleteRepositoryRequest - Creating request to delete repository" );
        }
        // The request is built with this adapter as its owner and is then registered through
        // createNewRequest; whether it needs approval is left to the request machinery.
        ScmSystemRequest request = ScmSystemRequest.createDeleteRepositoryRequest(this, repositoryId);
        request.createNewRequest ();
    }

    /**
     * Default has nothing to release when the external system is deleted.
     */
    public void deleteExternalSystem() {
    }

    /**
     * Emails a deactivation notice built from templateName. The recipients are the administrators,
     * the current user and the creator of any pending delete request for this repository.
     * failureMessage is optional and is added to the template context only when it is not null.
     */
    protected void sendRepositoryDeactivationMessage( RepositoryDO repositoryData, String templateName, 
            String failureMessage ) {
        
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        // The current user is fetched up front so they can be added to the recipients even when
        // they are not an administrator.
        UserDO currentUser = authenticationService.getCurrentUserData();
        
        // Determine who should get email messages.
        UserDO[] recipientArray = null;
        try {
            // For SaaS, only the SCM admins are notified
            if ( ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()) {
                // In SaaS mode only the SCM integration admins receive the notice; otherwise every
                // site admin does.
                recipientArray = ServiceUtil.getScmService().getIntegrationScmAdmins();
            }
            else {
                recipientArray = userService.getSiteAdmins();
            }
        }
        catch ( NoSuchObjectException e ) {
            throw new SfSystemException ( e );
        }
        // The array is copied into an ArrayList because the list returned by Arrays.asList cannot
        // grow, and users are added below.
        List<UserDO> recipients = new ArrayList<UserDO>(Arrays.asList(recipientArray));
        // contains depends on UserDO equality, so the current user is added once unless an equal
        // admin entry is already present.
        if ( !recipients.contains ( currentUser )) {
            recipients.add ( currentUser );
        }

        // Check to see if there are any requests for this repository
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        // Finds delete-repository requests whose repositoryId attribute matches this repository's
        // GUID; the null argument is passed through as given. The result maps request keys to
        // their attribute NamedValues.
        Map requestList = requestService.listRequestsWithNameValue (
                        ScmSystemRequest.REPOSITORY_DELETE_REQUEST_TYPE, 
                        null, 
                        "repositoryId",
                        repositoryData.getId ().getGuid ());
        Iterator iterator = requestList.keySet ().iterator ();
        while ( iterator.hasNext () ) {
            RequestKey requestId = (RequestKey) iterator.next ();
            NamedValues requestAttributes = (NamedValues) requestList.get ( requestId );
            String requestedAction = requestAttributes.get ( "systemAction" );

            // Add in the creator of the request.
            if ( requestedAction.equals ( "deleteRepository" ) ) {
                String username = requestAttributes.get ( "username" );
                // Requests without a username are skipped; an unknown username is ignored so that
                // one stale request does not stop the email.
                if ( !StringUtil.isEmpty( username ) ) {
                    try {
                        UserDO requestingUser = userService.getUserData ( username );
                        recipients.add ( requestingUser );
                    }
                    catch ( InvalidUsernameException e ) {
                        // If they aren't a valid user we won't be able to add them
                    }
                }
            }
        }
        // Converted back to an array because sendSystemEmail takes UserDO[].
        recipientArray = recipients.toArray ( new UserDO[ recipients.size() ] );
        
        Map<String, String> context = new HashMap<String, String>();        
        ProjectDO projectData;
        try {
            // The project lookup happens inside the try so a missing project or system becomes
            // SfSystemException; projectData is always assigned once this block completes, since
            // the catch rethrows.
            projectData = coreService.getProjectData ( repositoryData.getProjectId ());
            // The stored record is cast to ScmSystemDO for its host name and adapter name; a
            // record of another subtype would fail the cast.
            ScmSystemDO systemData = (ScmSystemDO) integrationService.getExternalSystemData ( repositoryData.getSystemId ());        
            
            context.put ( "repositoryTitle", repositoryData.getTitle () );
            context.put ( "repositoryName", repositoryData.getPath ().getFolderName () );
            context.put ( "repositoryPath", repositoryData.getRepositoryPath () );
            context.put ( "projectTitle", projectData.getTitle () );
            // Shown as the title followed directly by the host in parentheses, e.g. title "Main"
            // and host "h1" give "Main(h1)".
            context.put ( "systemTitle", systemData.getTitle () + "(" + systemData.getHostName () + ")" );
            context.put ( "adapterName", systemData.getAdapterName () );
            if ( failureMessage != null ) {
                context.put ( "failureMessage", failureMessage );
            }
            try {
                // The archive root is optional context: if the stub cannot supply it, the fault is
                // logged at debug level and the email goes out without it.
                String archiveRoot = mSoapStub.getArchiveRepositoryRootPath ();
                context.put ( "archiveRoot", archiveRoot );
            }
            catch ( IntegrationFault e ) {
                smLogger.debug ( "Could not retrieve the archive repository root path: ", e );
            }
        }
        catch ( NoSuchObjectException e ) {
            throw new SfSystemException ( e );
        }
        
        try {
            // Sent with no attachments and tagged with the repository's project and the SCM
            // application name.
            messagingService.sendSystemEmail( 
                recipientArray, 
                templateName,
                context,
                new MimeAttachment[0],
                (ProjectKey) projectData.getId (),
                ScmApplication.getName ());
        }
        catch ( TemplateDisabledException e ) {
            // The template is disabled, so no email is sent.
        }
    }

    /**
     * Called when a group membership changes; ignored by default.
     */
    public void handleGroupMembershipEvent( GroupMembershipEvent event ) throws ScmLimitationException {
        // Default ignores membership changes; the checked ScmLimitationException is declared only
        // so overriding adapters can throw it.
        smLogger.debug( "handleGroupMembershipEvent called on scmadapter - ignoring"  );
    }
    
    /**
     * Called when a group event occurs; ignored by default.
     */
    public void handleGroupEvent( GroupEvent event ) throws ScmLimitationException {
        // Default ignores group changes, logging only at debug level.
        smLogger.debug( "handleGroupUpdateEvent called on scmadapter - ignoring"  );
    }

}
