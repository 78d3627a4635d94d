package com.jalvinex.sf.server.apps.scm;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.DateFilter;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.FilterOrCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.util.NetworkUtil;
import com.jalvinex.sf.common.util.PluggablePrefixUtil;
import com.jalvinex.sf.common.util.ScmPermissionsUtil;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.pluggable.IntegratedAppServiceHelper;
import com.jalvinex.sf.server.apps.pluggable.LinkPluggableComponentLocal;
import com.jalvinex.sf.server.apps.pluggable.LinkPluggableComponentUtil;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentUtil;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryCombiner;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.AndCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.common.util.IntegratedAppRemoteService;
import com.jalvinex.sf.server.common.util.TextProcessingUtil;
import com.jalvinex.sf.server.fields.scm.CommitFields;
import com.jalvinex.sf.server.fields.scm.RepositoryFields;
import com.jalvinex.sf.server.fields.scm.ScmFileFields;
import com.jalvinex.sf.server.fields.scm.ScmFileVersionFields;
import com.jalvinex.sf.server.integration.scm.ManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.gitadapter.GitScmAdapter;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.core.FolderDO;
import com.jalvinex.sf.server.services.core.GenericDataList;
import com.jalvinex.sf.server.services.core.GenericDataRow;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.Item;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.Event;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.IntegrationAdapter;
import com.jalvinex.sf.server.services.integration.IntegrationService;
import com.jalvinex.sf.server.services.integration.ScmAdapter;
import com.jalvinex.sf.server.services.integration.ScmSystemDO;
import com.jalvinex.sf.server.services.integration.ScmSystemRequest;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.messaging.MimeAttachment;
import com.jalvinex.sf.server.services.messaging.TemplateDisabledException;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableService;
import com.jalvinex.sf.server.services.relationship.InvalidRelationshipException;
import com.jalvinex.sf.server.services.relationship.RelationshipService;
import com.jalvinex.sf.server.services.requestapproval.InvalidRequestStateException;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysList;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitEvent;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CommitListFilter;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitDO;
import com.jalvinex.sf.server.services.scm.DetailedSCMPreCommitEvent;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestRow;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryListFilter;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestRow;
import com.jalvinex.sf.server.services.scm.RepositoryRow;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemRow;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.services.scm.SystemRequestRow;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.AuthorizedKeysKey;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.CommitType;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GlobalPlugComponentKey;
import com.jalvinex.sf.server.types.IntegrationType;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.ScmAppFolderKey;
import com.jalvinex.sf.server.types.ScmAppFolderType;
import com.jalvinex.sf.server.types.ScmApplication;
import com.jalvinex.sf.server.types.ScmFileKey;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

import org.apache.axis.AxisFault;

/**
 * Helper business methods for the SCM application.
 */
public abstract class ScmHelperBean implements SessionBean {

    private static final Logger smLogger = Logger.getLogger(ScmHelperBean.class);
    /**
     * The pattern is matched against a whole word with matches(). The first alternative is 3 to 8
     * lowercase letters followed by 4 or more digits, e.g. "task12345". The second is anything, an
     * underscore, then word characters, e.g. "foo_bar". A word such as "fixed" matches neither.
     */
    private static final Pattern PROBABLE_OBJECTID_PATTERN = Pattern.compile("([a-z]{3,8}[0-9]{4,})|(.+_\\w+)");

    // Request parameters
    private static final String REQUEST_NAME = "RepositoryName";
    /**
     * These keys name values that are stored in a pending request and read back when it is listed
     * or approved. Changing one loses that value for requests already stored.
     */
    private static final String REQUEST_TITLE = "RepositoryTitle";
    private static final String REQUEST_DESCRIPTION = "RepositoryDescription";
    private static final String REQUEST_ID_REQUIRED_ON_COMMIT = "IdRequiredOnCommit";
    private static final String REQUEST_PROJECT_PATH = "RepositoryProject";
    private static final String REQUEST_SYSTEM_ID = "RepositorySystem";
    private static final String REQUEST_COMMENT = "Comment";
    private static final String REQUEST_ACCESS_LIST = "AccessList";
    private static final String REQUEST_HIDE_MONITORING_DETAILS = "HideMonitoringDetails";
    private static final String REQUEST_SEARCH_ENABLED_DETAILS = "SearchEnabledDetails";
    private static final String REQUEST_REPOSITORY_PARAM = "RepositoryParam";

    private static final String REQUEST_REPLICA_NAME = "ReplicaName";
    private static final String REQUEST_REPLICA_HOST = "ReplicaHost";
    private static final String REQUEST_REPLICA_DESCRIPTION = "ReplicaDescription";
    private static final String REQUEST_REPLICA_SYSTEM_ID = "ReplicaSystem";

    /**
     * Access requests are stored under the repository type string plus ".ACCESS". This keeps them
     * apart from creation requests, which use the bare type string.
     */
    private static final String ACCESS_REQUEST_TYPE = RepositoryType.getType().getTypeString() + ".ACCESS";

    private SessionContext mSessionContext;


    // Enterprise Java Beans Required Methods
    public void setSessionContext(SessionContext sessionContext) throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }


    /**
     * Initializes the SCM application.  Creates and configures the SCM
     * application folder at the root of each new project.
     */
    public void initialize(ProjectKey projectId, FolderKey rootFolderId) {
        try {
            // Get the core service
            CoreService coreService = ServiceUtil.getCoreService();

            // Create the SCM application folder
            String folderName = ScmApplication.getApplicationFolderName();
            // The folder is created only when absent, so running this again for a project has no
            // effect.
            if (!coreService.doesFolderExist(rootFolderId, folderName)) {
                coreService.createFolderExtension(new ScmAppFolderKey(), rootFolderId, folderName, "Source Code",
                        "SCM application folder.", (ScmAppFolderType) ScmAppFolderType.getType());
            }
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ObjectAlreadyExistsException oaee) {
            throw new SfSystemException(oaee);
        } catch (InvalidNameException ine) {
            throw new SfSystemException(ine);
        }
    }


    /**
     * Creates a new scm repository in the application.  Note that the given
     * repository directory name must start with a lowercase letter, after which
     * only lowercase letters, numbers, underscores, and dashes are valid.
     * If the SCM system requires approval, a repository request is created
     * and the administrators are notified instead.
     *
     * @param projectPath The path of the project owning the repository.
     * @param repositoryDirectoryName The repository directory name.
     * @param title The repository name shown to users.
     * @param description The description of the repository.
     * @param idRequiredOnCommit Whether an 'id' is required on commit for the repository.
     * @param systemId The id of the required scm connection.
     * @param comment The comment for the approval request.
     * @param hideMonitoringDetails Whether monitoring details are hidden.
     * @param searchEnabled Whether the repository is searchable.
     * @param repoParams The repository parameters.
     * @return The table data containing the repository or null if an approval request was sent.
     */
    public RepositoryDO createRepository(ProjectPath projectPath, String repositoryDirectoryName, String title,
            String description, boolean idRequiredOnCommit, ExternalSystemKey systemId, String comment,
            boolean hideMonitoringDetails, boolean searchEnabled, RepositoryParamDO[] repoParams)
            throws InvalidNameException, ObjectAlreadyExistsException, NoSuchObjectException,
            CouldNotCreateRepositoryException, ScmLimitationException {

        // Get the services
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the SCM connection
        ScmAdapter scmAdapter;
        try {
            scmAdapter = (ScmAdapter) integrationService.getConnection(systemId);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }

        // Make sure the repository name is lowercase and only contains letters, numbers, underscores, and dashes
        if (!repositoryDirectoryName.matches("[a-z][a-z0-9_\\-]*")) {
            // Example: "my-repo_2" is accepted; "MyRepo", "2repo", "my.repo" and the empty string
            // are rejected.
            throw new InvalidNameException(repositoryDirectoryName);
        }

        // Ensure the absolute path isn't too long.
        String absolutePath = scmAdapter.getRepositoryPath(repositoryDirectoryName);
        // The limit applies to the full path the adapter builds, not just the directory name. The
        // same name can pass on one system and fail on another with a longer root.
        if (absolutePath.length() > 128) {
            throw new InvalidNameException(repositoryDirectoryName);
        }

        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();
        
        ProjectKey projectId = coreService.getProjectKey(projectPath);

        // Parameters are checked before the approval branch, so an invalid parameter is rejected
        // before any request is stored or mail is sent.
        validateRepositoryParams(repoParams);        

        // Determine if approval is required
        if (scmAdapter.requireApproval()) {

            // Get the request approval service
            RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

            // Assemble the request data
            NamedValues request = new NamedValues();
            request.put(REQUEST_NAME, repositoryDirectoryName);
            request.put(REQUEST_TITLE, title);
            request.put(REQUEST_DESCRIPTION, description);
            request.put(REQUEST_PROJECT_PATH, projectPath.getProjectPathString());
            request.put(REQUEST_SYSTEM_ID, systemId.getGuid());
            request.put(REQUEST_ID_REQUIRED_ON_COMMIT, String.valueOf(idRequiredOnCommit));
            request.put(REQUEST_COMMENT, comment);
            request.put(REQUEST_HIDE_MONITORING_DETAILS, String.valueOf(hideMonitoringDetails));
            request.put(REQUEST_SEARCH_ENABLED_DETAILS, String.valueOf(searchEnabled));
            if (repoParams != null) {
                for (int i = 0; i < repoParams.length; i++) {
                    // Parameters are flattened into numbered entries, e.g. two parameters become
                    // RepositoryParam0 = "k1:v1" and RepositoryParam1 = "k2:v2".
                    // approveRepositoryRequest reads them back from index 0 up to the first gap.
                    request.put(REQUEST_REPOSITORY_PARAM+i, repoParams[i].getParamKey() + ":" + repoParams[i].getParamValue());
                }
            }
            
            // Create the request
            requestService.createRequest(RepositoryType.getType().getTypeString(), request);

            // Lookup System Title
            ExternalSystemDO systemDO = integrationService.getExternalSystemData(systemId);
            NamedValues params = systemDO.getAdapterParams();

            // Generate the email subject and body
            MessagingService messagingService = ServiceUtil.getMessagingService();
            Map context = new HashMap();
            context.put("repositoryTitle", title);
            context.put("repositoryName", repositoryDirectoryName);
            context.put("systemTitle", systemDO.getTitle());
            // The root path for the mail comes from the system's adapter parameters, not from the
            // request.
            context.put("requestInPath", params.get("RepositoryRootPath"));
            context.put("repositoryDescription", description);
            context.put("comment", comment);            
            
            // Send an email to site administrators to let them know of an effected system request.
            UserService userService = ServiceUtil.getUserService();
            try{
                UserDO[] admins;
                // In SaaS mode the notice goes to users holding the site-wide EDIT_SCM permission
                // instead of the site administrators. Every SCM admin mail in this class makes the
                // same choice.
                if(ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()){
                    admins = getIntegrationScmAdmins();
                }else{
                admins = userService.getSiteAdmins();                  
                }
               messagingService.sendSystemEmail(admins, "scm_repository_request_create", context, new MimeAttachment[0], projectId, ScmApplication.getName());
            }catch(TemplateDisabledException e1){/*do not send email*/}
          

            // A null return tells the caller that the repository was not created yet and is
            // waiting for approval.
            return null;
        } else {
            return doCreateRepository(projectPath, repositoryDirectoryName, title, description, idRequiredOnCommit,
                    systemId, hideMonitoringDetails, searchEnabled, repoParams);
        }
    }

    /**
     * Key and value must each be 1 to 30 word characters: "branch_1" passes, while "a-b", "a:b"
     * and the empty string fail. A null array passes. Because ":" is never allowed, the
     * "key:value" form stored in requests splits unambiguously.
     */
    private void validateRepositoryParams(RepositoryParamDO[] repoParams)
            throws ScmLimitationException {
        if (repoParams != null) {
            for (int i = 0; i < repoParams.length; i++) {
                if (!repoParams[i].getParamKey().matches("\\w{1,30}")) {
                    throw new ScmLimitationException("Repository parameter key " + repoParams[i].getParamKey() + " is invalid");
                }
                if (!repoParams[i].getParamValue().matches("\\w{1,30}")) {
                    throw new ScmLimitationException("Repository parameter value " + repoParams[i].getParamValue() + " is invalid");
                }
            }
        }
    }

    /**
     * Loads the full user record for every user holding site-wide EDIT_SCM, one lookup per user.
     * An empty list gives an empty array.
     */
    public UserDO[] getIntegrationScmAdmins() throws NoSuchObjectException{
       
        UserService userService = ServiceUtil.getUserService();

        // Get all the users in system level roles with 'Edit SCM Configuration' permission
        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        UserList userList = accessControlService.listUsersWithPermissionInSiteWideRole(IntegrationType.CATEGORY_EDIT.EDIT_SCM);
        UserDO[] returnValue = new UserDO[userList.size()];
        
        for(int i=0; i<returnValue.length; i++){
            UserRow userRow = (UserRow) userList.get(i);            
            returnValue[i] = userService.getUserData(userRow.getId());            
        }
                
        return returnValue;
    }


    /**
     * Gets the viewer URL for the given file and revision.
     *
     * @param repository The path of the repository.
     * @param file The file name.
     * @param revision The revision.
     * @param showDiff Whether to show the diff.
     * @return The URL of the scm viewer or null if unsupported.
     */
    public String getScmViewerUrl(FolderPath repository, String file, String revision, boolean showDiff) {

        // Get the services
        RepositoryDO repositoryData = getRepositoryData(repository);
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the viewer based on the SCM connection
        try {
            ExternalSystemDO system = integrationService.getExternalSystemData(repositoryData.getSystemId());
            ScmAdapter adapter = (ScmAdapter) integrationService.getConnection((ExternalSystemKey) system.getId());

            // Adapters receive only the directory name: a stored path "/svnroot/repo1" is passed
            // as "repo1".
            File repositoryPath = new File(repositoryData.getRepositoryPath());
            String repositoryDirectoryName = repositoryPath.getName();
            return adapter.getScmViewerUrl(repositoryDirectoryName, file, revision, showDiff);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }
    }
    
    /**
     * Return whether the repository is on a managed SCM server
     *
     * @param repository The path of the repository.
     * @return true or false
     */
    public Boolean isManagedScmRepository(FolderPath repository){
        
        // Get the services
        RepositoryDO repositoryData = getRepositoryData(repository);
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the adapter for the SCM connection
        try {
            ExternalSystemDO system = integrationService.getExternalSystemData(repositoryData.getSystemId());
            ScmAdapter adapter = (ScmAdapter) integrationService.getConnection((ExternalSystemKey) system.getId());
            return adapter.isManaged();
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }        
    }

    /**
     * Returns whether the scm viewer should be opened into a new window.
     * 
     * @return A <code>Boolean</code> with True or False value.
     */
    public Boolean scmViewerInNewWindow(FolderPath repository){
        
        // Get the Services
        RepositoryDO repositoryData = getRepositoryData(repository);
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        
        // Get the viewer based on the SCM connection
        try{
            ExternalSystemDO system = integrationService.getExternalSystemData(repositoryData.getSystemId());
            ScmAdapter adapter = (ScmAdapter) integrationService.getConnection((ExternalSystemKey) system.getId());
            return adapter.scmViewerInNewWindow();
        }catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        }catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }
    }


    /**
     * Files a request to grant the listed users access to the repository and replaces any pending
     * request for the same repository. A null or empty user array does nothing, not even the
     * superseding.
     */
    public void createRepositoryAccessRequest(RepositoryKey repositoryId, String[] users, String comment)
            throws NoSuchObjectException {
         
        // Get the request approval service
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        NamedValues request = new NamedValues();
        boolean sendRequestEmail = true;

        // Create the request only if there are users
        if ((users != null) && (users.length >= 1)) {

            // Supercede any pending Requests for the same repository
            RepositoryAccessRequestList requestList = listRepositoryAccessRequests();
            // Listing the requests also deletes pending requests whose repository, project or
            // system no longer exists.
            Iterator iterator = requestList.iterator();
            while (iterator.hasNext()) {
                RepositoryAccessRequestRow requestRow = (RepositoryAccessRequestRow) iterator.next();
                if (requestRow.getRepositoryId().equals(repositoryId)) {
                    deleteRequest(requestRow.getId(), "This request was superceded by another request.");
                    // Administrators were already mailed about the superseded request, so no new
                    // mail is sent; the new request is still created.
                    sendRequestEmail = false;
                }
            }

            // Assemble the request data
            String userList = users[0];
            // Users are stored as one comma-separated string: ["u1", "u2", "u3"] becomes
            // "u1,u2,u3".
            for (int i = 1; i < users.length; i++) {
                userList = userList + "," + users[i];
            }

            // Get the repository information
            RepositoryDO repositoryData = getRepositoryData(repositoryId);
            request.put(REQUEST_ACCESS_LIST, userList);
            request.put("Repository", repositoryData.getPath().getPathString());
            request.put(REQUEST_COMMENT, comment);
            // Requests created here name the repository by path under "Repository". The listing
            // and approval code also accept a "repositoryId" entry instead.
            requestService.createRequest(ACCESS_REQUEST_TYPE, request);

            if (sendRequestEmail) {

                // Generate the email subject and body
                MessagingService messagingService = ServiceUtil.getMessagingService();
                Map context = new HashMap();
                context.put("comment", comment);
                UserService userService = ServiceUtil.getUserService();
                CoreService coreService = ServiceUtil.getCoreService();
                IntegrationService integrationService = ServiceUtil.getIntegrationService();

                try {
                    ProjectDO projectData = coreService.getProjectData(repositoryData.getProjectId());
                    ExternalSystemDO systemData = integrationService.getExternalSystemData(repositoryData.getSystemId());

                    context.put("repositoryTitle", repositoryData.getTitle());
                    context.put("repositoryName", repositoryData.getPath().getFolderName());
                    context.put("projectTitle", projectData.getTitle());
                    context.put("systemTitle", systemData.getTitle());

                    UserDO[] admins;
                    if(ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()){
                        admins = getIntegrationScmAdmins();
                    }else{
                        admins = userService.getSiteAdmins();                  
                    }                   
               
                    // Send an email to site administrators to let them know of an effected user request.
                    messagingService.sendSystemEmail(admins, "scm_repository_access_request_create", context, new MimeAttachment[0], (ProjectKey)projectData.getId(), ScmApplication.getName());
                } catch (NoSuchObjectException nsoe) {
                    throw new SfSystemException(nsoe);
                }catch(TemplateDisabledException e1){/*do not send email*/}
            }
        }
    }


    /**
     * Sets the configurable parameters of the repository.
     *
     * @param repositoryData The repository data.
     */
    public void setRepositoryData(RepositoryDO repositoryData)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException {

        // Get the repository data
        RepositoryDO originalRepositoryDO = getRepositoryData(repositoryData.key());

        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();

        // Parameters are checked before any write, so an invalid parameter changes nothing.
        validateRepositoryParams(repositoryData.getParams());

        // Sets the repository data
        coreService.setFolderMetaData(repositoryData);

        // Get the repository
        RepositoryLocal repository;

        try {
            // Get the repository home
            RepositoryLocalHome repositoryHome = RepositoryUtil.localHome();

            // Find the repository
            repository = repositoryHome.findByPrimaryKey(originalRepositoryDO.getId().getGuid());

            // Set the repository data
            repository.setIdRequiredOnCommit(repositoryData.getIdRequiredOnCommit());
            repository.setHideMonitoringDetails(repositoryData.getHideMonitoringDetails());
            repository.setSearchEnabled(repositoryData.getSearchEnabled());
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        }

        // Parameters are replaced as a whole: every stored parameter is removed and those in
        // repositoryData are created again. A parameter omitted from repositoryData is deleted.
        deleteRepositoryParams(repositoryData.key());
        createRepositoryParams(repositoryData.getParams(), repositoryData.key());
        
        // Get the updated repository document data
        RepositoryDO updatedDocumentData;
        try {
            // Reloaded after all writes, so the event pairs the state read at the start of the
            // method with the new state.
            updatedDocumentData = getRepositoryData(repository);
        } catch (NoSuchRepositoryException nsre) {
            throw new SfSystemException(nsre);
        }

        // Publish the event
        FolderEvent.notifyUpdate(originalRepositoryDO, updatedDocumentData);
    }


    /**
     * Lists all of the system requests.
     *
     * @return A list of system requests.
     */
    public SystemRequestList listSystemRequests() {

        // Get the request approval service
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        // Setup the list
        SystemRequestList result = new SystemRequestList();
        result.setColumnNames(new String[] {"id", "systemId", "systemTitle", "systemAction",
            "username", "repositoryList", "createdDate"});

        // Both request types end up in one list, external-system requests first.
        Collection pendingRequets1 =
                requestService.listRequests(ScmSystemRequest.EXTERNAL_SYSTEM_REQUEST_TYPE, "Pending");
        addRequestsToList(pendingRequets1, result);
        Collection pendingRequets2 =
                requestService.listRequests(ScmSystemRequest.REPOSITORY_DELETE_REQUEST_TYPE, "Pending");
        addRequestsToList(pendingRequets2, result);

        return result;
    }


    /**
     * Requests without a system id, or whose system no longer exists, are deleted during listing
     * and never appear in the result.
     */
    private void addRequestsToList(Collection pendingRequets, SystemRequestList result) {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Iterate over each pending request
        Iterator iterator = pendingRequets.iterator();
        while (iterator.hasNext()) {

            // Get the request data
            RequestDO requestDO = (RequestDO) iterator.next();
            NamedValues requestData = requestDO.getRequestData();

            // Convert to a list row
            SystemRequestRow requestRow = new SystemRequestRow();

            // Get the system information
            String systemIdString = requestData.get(REQUEST_SYSTEM_ID);
            if (systemIdString == null) {

                // Delete the request.
                deleteRequest(requestDO.key(), "No associated system for request.");
                continue;
            }
            ExternalSystemKey systemId = new ExternalSystemKey(systemIdString);
            ExternalSystemDO systemData;
            try {
                systemData = integrationService.getExternalSystemData(systemId);
            } catch (NoSuchObjectException nsoe) {

                // No associated system, therefore delete the request.
                deleteRequest(requestDO.key(), "Invalid system for request.");
                continue;
            }
            requestRow.setId(requestDO.key());
            requestRow.setCreatedDate(requestDO.getCreatedDate());
            requestRow.setUsername(requestData.get("username"));
            requestRow.setRepositoryList(requestData.get("updatedUserAccess"));
            requestRow.setSystemAction(requestData.get("systemAction"));
            requestRow.setSystemId(systemId);
            requestRow.setSystemTitle(systemData.getTitle());
            result.add(requestRow);
        }
    }


    /**
     * Counts only pending access requests.
     */
    public int getRepositoryAccessRequestsCount() {
        return ServiceUtil.getRequestApprovalService().getRequestsCount(ACCESS_REQUEST_TYPE, "Pending");
    }


    /**
     * Lists all of the repository access requests.
     *
     * @return A list of repository access requests.
     */
    public RepositoryAccessRequestList listRepositoryAccessRequests() {

        // Get the services
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        CoreService coreService = ServiceUtil.getCoreService();

        // Get all of the pending requests
        RepositoryAccessRequestList result = new RepositoryAccessRequestList();
        Collection pendingRequests = requestService.listRequests(ACCESS_REQUEST_TYPE, "Pending");

        // Iterator over each pending request
        Iterator iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {

            // Convert the row into a display list row
            RepositoryAccessRequestRow requestRow = new RepositoryAccessRequestRow();
            RequestDO requestDO = (RequestDO) iterator.next();
            NamedValues requestData = requestDO.getRequestData();

            // Get the repository data
            RepositoryDO repositoryData = null;
            // A request names its repository either by path under "Repository" or by key under
            // "repositoryId". A path that no longer exists or an unknown key leaves repositoryData
            // null, and the request is then deleted.
            if (requestData.containsKey("Repository")) {
                String folderPathStr = requestData.get("Repository");
                FolderPath repositoryPath = FolderPath.createFolderPathFromString(folderPathStr);
                if (coreService.doesFolderExist(repositoryPath)) {
                    repositoryData = getRepositoryData(repositoryPath);
                }
            } else if (requestData.containsKey("repositoryId")) {
                RepositoryKey repositoryId = new RepositoryKey(requestData.get("repositoryId"));

                // Get the repository.
                try {
                    repositoryData = getRepositoryData(repositoryId);
                } catch (NoSuchObjectException e) {
                    repositoryData = null;
                }
            }
            if (repositoryData == null) {

                // Delete the request.
                deleteRequest(requestDO.key(), "Invalid repository request: " + requestDO.key().getGuid());
                continue;
            }
            FolderPath repositoryPath = repositoryData.getPath();

            // Get the repository information
            if (coreService.doesProjectExist(repositoryPath.getProjectPath())) {
                // Reached only for an existing project; requests whose project is gone are deleted
                // in the else branch.
                ProjectDO projectData;
                try {
                    projectData = coreService.getProjectData(repositoryData.getProjectId());
                } catch (NoSuchObjectException nsoe) {
                    throw new SfSystemException(nsoe);
                }

                requestRow.setProjectPath(repositoryPath.getProjectPath());
                requestRow.setProjectTitle(projectData.getTitle());

                // Get the system information
                ExternalSystemKey systemKey = repositoryData.getSystemId();
                ExternalSystemDO systemDO;
                try {
                    systemDO = integrationService.getExternalSystemData(systemKey);
                } catch (NoSuchObjectException nsoe) {

                    // Delete the request.
                    deleteRequest(requestDO.getId(), "Invalid System Key - " + systemKey);
                    // A request whose system is missing is deleted and left out of the result.
                    continue;
                }

                requestRow.setId(requestDO.getId());
                requestRow.setSystem(systemDO.getId().getGuid());
                requestRow.setSystemTitle(systemDO.getTitle());

                // Add the generic request data
                requestRow.setRepositoryId(repositoryData.key());
                requestRow.setRepositoryPath(repositoryPath);
                requestRow.setRepositoryTitle(repositoryData.getTitle());
                requestRow.setCreatedDate(requestDO.getCreatedDate());
                requestRow.setComment(requestData.get(REQUEST_COMMENT));
                requestRow.setUserList(requestData.get(REQUEST_ACCESS_LIST));
                requestRow.setGrantList(requestData.get("grantAccess"));
                requestRow.setRevokeList(requestData.get("revokeAccess"));

                // Add the row to the result
                result.add(requestRow);
            } else {

                // Delete the request.
                deleteRequest(requestDO.getId(), "Invalid Project Path - " + repositoryPath.getProjectPath());
            }
        }

        return result;
    }


    /**
     * Approves a pending system request, carries out a repository delete when the request asks for
     * one, and mails the SCM administrators.
     */
    public void approveSystemRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException {

        // Get the services
        RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();
        UserService userService = ServiceUtil.getUserService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the request data
        RequestDO requestData = approvalService.getRequestData(requestKey);

        // Approve the request
        try {
            // The request is approved before its action runs, so a missing or already decided
            // request stops the call before anything is deleted.
            approvalService.approveRequest(requestKey, comment);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (InvalidRequestStateException irse) {
            throw new SfSystemException(irse);
        }

        // Get the request names and values
        MessagingService messagingService = ServiceUtil.getMessagingService();

        // Assemble the context data
        Map context = new HashMap();
        context.put("comment", comment);
        NamedValues requestValues = requestData.getRequestData();

        // Get the system information
        ExternalSystemKey systemId = new ExternalSystemKey(requestValues.get(REQUEST_SYSTEM_ID));
        ExternalSystemDO systemData = integrationService.getExternalSystemData(systemId);
        String action = requestValues.get("systemAction");

        // Delete the repository if this is a delete request.
        if ("deleteRepository".equals(action)) {
            // Only the "deleteRepository" action changes anything here. Other actions are approved
            // and reported by mail only.
            deleteRepositoryReal(new RepositoryKey(requestValues.get("repositoryId")));
        }

        // Setup the email context
        String username = requestValues.get("username");
        // Requests without a username show "N/A" in the mail.
        if (username == null) {
            username = "N/A";
        }
        // The action text comes from the key "approve_system_request.action." plus the action,
        // e.g. "approve_system_request.action.deleteRepository", always in English.
        String actionString =
                Localizer.getLocalizedCommonString("approve_system_request.action." + action, Locale.ENGLISH);
        context.put("username", username);
        context.put("action", actionString);
        context.put("createdOn", requestData.getCreatedDate());
        context.put("systemTitle", systemData.getTitle());

        // Send an email to site administrators to let them know of an effected system request.
        try{
            UserDO[] admins;
            if(ServiceUtil.getConfigurationService().getConfiguration().getIsSaasMode()){
                admins = getIntegrationScmAdmins();
            }
            else{
                admins = userService.getSiteAdmins();                  
            }                   
            messagingService.sendSystemEmail(admins, "scm_system_request_approved", context);
        }catch(TemplateDisabledException e1){/*do not send email*/}
        
    }


    /**
     * This method only records the approval and mails the request's creator.
     */
    public void approveRepositoryAccessRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException {

        // Get the services
        RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();

        // Get the request data
        RequestDO requestData = approvalService.getRequestData(requestKey);
        try {
            approvalService.approveRequest(requestKey, comment);
        } catch (NoSuchObjectException nfoe) {
            throw new SfSystemException(nfoe);
        } catch (InvalidRequestStateException irse) {
            throw new SfSystemException(irse);
        }

        // Get the request names and values
        MessagingService messagingService = ServiceUtil.getMessagingService();

        // Assemble the context data
        Map context = new HashMap();
        context.put("comment", comment);
        UserService userService = ServiceUtil.getUserService();
        CoreService coreService = ServiceUtil.getCoreService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        NamedValues requestValues = requestData.getRequestData();

        // Get the repository information
        RepositoryDO repositoryData;
        FolderPath repositoryPath;
        String repositoryIdStr = requestValues.get("repositoryId");
        // A request carries either a "repositoryId" or a "Repository" path. One with neither ends
        // in SfSystemException.
        if (repositoryIdStr == null) {
            String folderPathString = requestValues.get("Repository");
            if (folderPathString == null) {
                throw new SfSystemException("Repository request has no repository information.");
            }
            repositoryPath = FolderPath.createFolderPathFromString(folderPathString);
            repositoryData = getRepositoryData(repositoryPath);
        } else {
            RepositoryKey repositoryId = new RepositoryKey(repositoryIdStr);
            repositoryData = getRepositoryData(repositoryId);
            repositoryPath = repositoryData.getPath();
        }
        String users = requestValues.get(REQUEST_ACCESS_LIST);

        // Add additional context data
        ProjectDO projectData = coreService.getProjectData(repositoryData.getProjectId());
        ExternalSystemDO systemData = integrationService.getExternalSystemData(repositoryData.getSystemId());
        context.put("repositoryTitle", repositoryData.getTitle());
        context.put("repositoryName", repositoryPath.getFolderName());
        context.put("userList", users);
        context.put("projectTitle", projectData.getTitle());
        context.put("systemTitle", systemData.getTitle());

        // Send an email to the user who created the request.
        try {
            messagingService.sendTemplatedApplicationEmail(new UserDO[] {userService.getUserData(requestData.getCreatedBy())},"scm_repository_access_request_approved", context, new MimeAttachment[0], (ProjectKey)projectData.getId(), ScmApplication.getName());
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }catch(TemplateDisabledException e1){/*do not send email*/}

    }


    /**
     * Finds the roles of a user by direct and indirect membership for the specified external system.
     * 
     * @param username the user for whom we want to retrieve the role list.
     * @param exsyId the external system for which the roles are collected.
     * @return <code>RoleList</code>
     */
    public RoleList getUserAllRoleList(String username, String exsyId) {
        // Direct and indirect roles come from two queries combined into one result list.
        Query directRoles = ScmHelperQuery.getDirectRolesQuery(username, exsyId);
        Query indirectRoles = ScmHelperQuery.getIndirectRolesQuery(username, exsyId);

        QueryCombiner combinedQuery = new QueryCombiner();
        combinedQuery.addQuery(directRoles);
        combinedQuery.addQuery(indirectRoles);
        
        RoleList roleList = (RoleList) combinedQuery.execute(new RoleList());

        return roleList;
    }


    /**
     * Finds the roles of a user by indirect membership for the specified external system.
     * 
     * @param username The user for whom we want to retrieve the role list.
     * @param exsyId The external system for which we are trying to collect the user's role.
     * @return A <code>RoleList</code> of <code>RoleRow</code>.
     */
    public RoleList getUserIndirectRoleList(String username, String exsyId) {
        Query indirectRoles = ScmHelperQuery.getIndirectRolesQuery(username, exsyId);
        RoleList roleList = (RoleList) indirectRoles.execute(new RoleList());
        return roleList;
    }
    
    
    /**
     * Finds the roles of a user by direct membership for the specified external system.
     * 
     * @param username The user for whom we want to retrieve the role list.
     * @param exsyId The external system for which we are trying to collect the user's role.
     * @return A <code>RoleList</code> of <code>RoleRow</code>.
     */
    public RoleList getUserRoleList(String username, String exsyId) {
        Query directRoles = ScmHelperQuery.getDirectRolesQuery(username, exsyId);
        RoleList roleList = (RoleList) directRoles.execute(new RoleList());
        return roleList;
    }


    /**
     * Gets the table data for a repository.
     *
     * @param repositoryId The unique identifier for the repository.
     * @return The table data for the repository.
     */
    public RepositoryDO getRepositoryData(RepositoryKey repositoryId) throws NoSuchObjectException {

        try {

            // Get the local home
            RepositoryLocalHome repositoryHome = RepositoryUtil.localHome();

            // Find the repository
            RepositoryLocal repository = repositoryHome.findByPrimaryKey(repositoryId.getGuid());

            return getRepositoryData(repository);
        } catch (FinderException fe) {
            // A missing entity and an entity without its folder are both reported as
            // NoSuchObjectException for the key.
            throw new NoSuchObjectException(repositoryId, fe);
        } catch (NoSuchRepositoryException nsrd) {
            throw new NoSuchObjectException(repositoryId, nsrd);
        }
    }


    /**
     * Gets the table data for a repository.
     *
     * @param repositoryPath The path object for the repository.
     * @return The table data for the repository.
     */
    public RepositoryDO getRepositoryData(FolderPath repositoryPath) {

        try {

            // Create the table data
            RepositoryDO repositoryData = new RepositoryDO();

            // Get the core service
            CoreService coreService = ServiceUtil.getCoreService();

            // Get the folder
            Folder folder = coreService.getFolderHandle(repositoryPath);

            // Copy the folder table data
            coreService.copyFolderData(repositoryData, folder);

            // Get the repository home
            RepositoryLocalHome repositoryHome = RepositoryUtil.localHome();

            // Get the repository
            RepositoryLocal repository = repositoryHome.findByPrimaryKey(repositoryData.getId().getGuid());

            // Copy the repository table data
            copyRepositoryData(repositoryData, repository);

            // Gets the data for the system
            getAndCopySystemData(repositoryData);

            return repositoryData;
        } catch (FinderException fe) {
            // Unlike the key variant, a folder without a repository entity is a system error here,
            // not NoSuchObjectException.
            throw new SfSystemException(fe);
        }
    }


    /**
     * Approves a request for a new repository.
     *
     * @param requestKey The unique identifier for the request.
     * @param comment Administrator comments for the approval.
     * @return The newly created repository.
     */
    public RepositoryDO approveRepositoryRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException {

        // Get the request approval service
        RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();

        // Get the request values
        RequestDO requestData = approvalService.getRequestData(requestKey);
        
        // These values were written by createRepository when approval was required. The name is
        // not checked against the name pattern again here.
        NamedValues values = requestData.getRequestData();

        // Get the system information
        ExternalSystemKey systemKey = new ExternalSystemKey(values.get(REQUEST_SYSTEM_ID));
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ScmSystemDO systemDO = (ScmSystemDO) integrationService.getExternalSystemData(systemKey);
        NamedValues externalSystemParams = systemDO.getAdapterParams();

        ProjectPath projectPath = new ProjectPath(values.get(REQUEST_PROJECT_PATH));

        String name = values.get(REQUEST_NAME);
        String title = values.get(REQUEST_TITLE);
        String desc = values.get(REQUEST_DESCRIPTION);
        String reqArtifactStr = values.get(REQUEST_ID_REQUIRED_ON_COMMIT);
        // Boolean.valueOf gives false for a missing entry, so a request lacking a flag creates the
        // repository with that option off.
        boolean requireArtifactOnCommit = Boolean.valueOf(reqArtifactStr).booleanValue();
        String reqMonitoringDetailsStr = values.get(REQUEST_HIDE_MONITORING_DETAILS);
        boolean hideMonitoringDetails = Boolean.valueOf(reqMonitoringDetailsStr).booleanValue();
        String reqSearchEnabledDetailsStr = values.get(REQUEST_SEARCH_ENABLED_DETAILS);
        boolean searchEnabled = Boolean.valueOf(reqSearchEnabledDetailsStr).booleanValue();
        
        List<RepositoryParamDO> params = new ArrayList<RepositoryParamDO>();
        // Reads RepositoryParam0, RepositoryParam1 and so on, stopping at the first missing index.
        for (int i=0; null != values.get(REQUEST_REPOSITORY_PARAM + i); i++) {
            String param = values.get(REQUEST_REPOSITORY_PARAM + i);
            // A limit of 2 splits at the first colon only. Keys cannot contain a colon, so "k1:v1"
            // always yields key "k1" and value "v1".
            String[] paramValues = param.split(":",2);
            RepositoryParamDO paramDO = new RepositoryParamDO();
            paramDO.setParamKey(paramValues[0]);
            paramDO.setParamValue(paramValues[1]);
            params.add(paramDO);
        }        

        // Create the repository
        RepositoryDO repositoryData;
        
        try {
            // The repository is created before the request is approved, so a failed creation
            // leaves the request pending.
            repositoryData =
                    doCreateRepository(projectPath, name, title, desc, requireArtifactOnCommit, systemKey, hideMonitoringDetails, searchEnabled, params.toArray(new RepositoryParamDO[params.size()]));
        } catch (InvalidNameException ine) {

            // Throw the exception
            throw new CouldNotCreateRepositoryException("The repository name is invalid", ine);
        } catch (ObjectAlreadyExistsException oaee) {

            // Throw the exception
            throw new CouldNotCreateRepositoryException("The repository already exists", oaee);
        }
        String path = repositoryData.getRepositoryPath();

        try {
            approvalService.approveRequest(requestKey, comment);
        } catch (NoSuchObjectException nsoe) {

            // Throw the exception
            throw new SfSystemException(nsoe);
        } catch (InvalidRequestStateException soe) {

            // Throw the exception
            throw new SfSystemException(soe);
        }

        // Send an email to the created user of the repository request
        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        // Get the user data for the request that was approved;
        UserDO userData;
        try {
            userData = userService.getUserData(requestData.getCreatedBy());
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }

        // Assemble the data
        Map context = new HashMap();
        context.put("repositoryTitle", title);
        context.put("repositoryName", name);
        context.put("repositoryPath", path);
        context.put("repositoryDescription", desc);
        context.put("externalSystem", systemDO);
        context.put("comment", comment);
        context.put("requestedByUsername", requestData.getCreatedBy());

        String adapterName = repositoryData.getScmAdapterName();
        String repositoryType = adapterName;
        // Only CVS and Subversion are mapped to lowercase template names. Any other adapter name
        // is passed as is, e.g. "Git" stays "Git".
        if ("CVS".equals(adapterName)) {
            repositoryType = "cvs";
        } else if ("Subversion".equals(adapterName)) {
            repositoryType = "subversion";
        }
        context.put("repositoryType", repositoryType);
        context.put("checkoutString", systemDO.getCheckoutString(userData.getUsername(),
            repositoryData.getRepositoryPath()));
        context.put("externalSystemHost", externalSystemParams.get("HostName"));

        // Send the email to the user
        try {
            messagingService.sendTemplatedSystemEmail(userData, "scm_repository_request_approved",
                context);
        } catch (TemplateDisabledException e) {/*do not send email*/
        }

        return repositoryData;
    }


    /**
     * Rejects a request for a new repository.
     *
     * @param requestKey The unique identifier for the request.
     * @param comment Administrator comments for rejecting the request.
     */
    public void rejectRepositoryRequest(RequestKey requestKey, String comment)
            throws NoSuchObjectException {

        // Get the request approval service
        RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();

        // Get the request values
        RequestDO requestData = approvalService.getRequestData(requestKey);
        NamedValues values = requestData.getRequestData();
        String name = values.get(REQUEST_NAME);
        String title = values.get(REQUEST_TITLE);
        String desc = values.get(REQUEST_DESCRIPTION);
        ExternalSystemKey systemKey = new ExternalSystemKey(values.get(REQUEST_SYSTEM_ID));

        try {
            // The request is rejected before the creator and the system are looked up for the
            // mail.
            approvalService.rejectRequest(requestKey, comment);
        } catch (NoSuchObjectException nsoe) {

            // Show the exception
            throw new SfSystemException(nsoe);
        } catch (InvalidRequestStateException irse) {

            // Show the exception
            throw new SfSystemException(irse);
        }

        // Send an email to the created user of the repository request
        MessagingService messagingService = ServiceUtil.getMessagingService();
        UserService userService = ServiceUtil.getUserService();

        // Get the user data for the request that was rejected
        UserDO userData;
        try {
            userData = userService.getUserData(requestData.getCreatedBy());
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemDO systemData = integrationService.getExternalSystemData(systemKey);

        // Assemble the data
        Map context = new HashMap();
        context.put("repositoryTitle", title);
        context.put("repositoryName", name);
        context.put("repositoryDescription", desc);
        context.put("externalSystem", systemData);
        context.put("comment", comment);

        // Send the email to the user
        try {
            messagingService.sendTemplatedSystemEmail(userData, "scm_repository_request_rejected",
                context);
        } catch (TemplateDisabledException e) {/*do not send email*/
        }
    }


    /**
     * Get the repository data for the given path.
     *
     * @param systemId systemId of repository in the external SCM system.
     * @param	repositoryPath	the path of the repository in the external SCM system.
     * @return RepositoryDO
     */
    public RepositoryDO getRepositoryData(ExternalSystemKey systemId, String repositoryPath)
            throws NoSuchRepositoryException {

        /* Construct a query for the non-deleted repository with the given system and path */
        Query query = new Query();

        RepositoryFields fields = new RepositoryFields();
        FieldElement idField = query.addMember(fields.id(), "id");

        FieldElement systemIdField = query.addMember(fields.systemId(), "systemId");
        FieldElement repositoryPathField = query.addMember(fields.repositoryPath(), "repositoryPath");
        FieldElement deletedField = query.addMember(fields.extensionFolder().deleted(), "deleted");

        query.addSelect(idField);
        // Deleted repositories are excluded, so a path used only by a deleted repository counts as
        // free.
        query.addWhere(new EqualityClause(deletedField, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(systemIdField, QueryConstants.EQUAL, systemId.getGuid()));
        query.addWhere(new EqualityClause(repositoryPathField, QueryConstants.EQUAL, repositoryPath));

        /* Get DataList from the execution of the Query. */
        DataList repositoryList = query.execute();

        /* Get the repository Key */
        DataListIterator iter = repositoryList.getListIterator();
        iter.next();

        /* Exactly one repository must match */
        if (repositoryList.getRowCount() == 0) {
            // No match is an expected outcome for callers such as the Git duplicate check in
            // doCreateRepository.
            throw new NoSuchRepositoryException(systemId, repositoryPath);
        } else if (repositoryList.getRowCount() != 1) {
            // More than one live repository with the same system and path is treated as a system
            // error.
            throw new SfSystemException();
        }

        String id;
        RepositoryLocal repository;

        try {
            id = iter.getKey("id").getGuid();

            // Get the repository local
            RepositoryLocalHome repositoryHome = RepositoryUtil.localHome();
            repository = repositoryHome.findByPrimaryKey(id);
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        }

        return getRepositoryData(repository);
    }


    /**
     * Sends out emails to users who have created or changed their external system password through 
     * our application but needs to synchronize that change with their corresponding external system password (e.g. their SCM system password).
     *
     * @param systemKey The key for the external system.
     * @param newUsers The usernames of the new users that need to sync their password with the external system.
     */
    public void sendSyncPasswordMail(ExternalSystemKey systemKey, String[] newUsers)
            throws InvalidUsernameException {

        UserService userService = ServiceUtil.getUserService();
        MessagingService messagingService = ServiceUtil.getMessagingService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        ExternalSystemDO systemDO;
        try {
            systemDO = integrationService.getExternalSystemData(systemKey);
        } catch (NoSuchObjectException nsoe) {

            // No such system, nothing to do.
            smLogger.warn("Aborting sending mail to users who need to sync password with integration server that doesn't seem to exist.");
            // An unknown system sends no mail to anyone and ends without error.
            return;
        }

        // newUsers must not be null. An unknown username stops the loop with
        // InvalidUsernameException, and later users get no mail.
        for (int j = 0; j < newUsers.length; j++) {
            String newUser = newUsers[j];

            // Get all of the required information
            UserDO userData = userService.getUserData(newUser);
            String authorizedKeys = getAuthorizedKeys(newUser);

            // A missing key record (null) and an empty one ("") both skip the key push. Only real
            // keys are written again to the SCM systems.
            if (authorizedKeys != null && !"".equals(authorizedKeys)) {
                createAuthorizedKeysFile(newUser, authorizedKeys);
            }

            // setup context data
            HashMap context = new HashMap();
            context.put("externalSystem", systemDO);
            context.put("username", newUser);
            // Send the email
            try {
                messagingService.sendTemplatedSystemEmail(userData, "scm_user_created", context);
            } catch (TemplateDisabledException e) {/*do not send email*/
            }
        }
    }


    /**
     * List all the external systems of the SCM category.
     *
     * @return A <code>ScmExternalSystemList</code>
     */
    public ScmExternalSystemList listScmExternalSystems() {
        ScmExternalSystemList list = new ScmExternalSystemList();
        list.setColumnNames(new String[] {"id", "title", "description", "adapterName", "requiresApproval",
            "dateCreated", "createdBy", "lastModifiedBy", "dateLastModified",});

        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        ExternalSystemList externalSystems = integrationService.listExternalSystems("SCM");

        Iterator iterator = externalSystems.iterator();
        while (iterator.hasNext()) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey systemKey = systemRow.getId();
            try {
                ScmExternalSystemRow row = new ScmExternalSystemRow();
                ExternalSystemDO systemData = integrationService.getExternalSystemData(systemKey);
                NamedValues configParams = systemData.getAdapterParams();

                row.setId((ExternalSystemKey) systemData.getId());
                row.setDescription(systemData.getDescription());
                row.setAdapterName(systemData.getAdapterName());
                row.setCreatedBy(systemData.getCreatedBy());
                row.setDateCreated(systemData.getCreatedDate());
                row.setLastModifiedBy(systemData.getLastModifiedBy());
                row.setDateLastModified(systemData.getLastModifiedDate());
                row.setTitle(systemData.getTitle());
                // A missing RequireApproval parameter reads as false.
                row.setRequiresApproval(Boolean.valueOf(configParams.get("RequireApproval")));

                list.add(row);
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            }
        }
        return list;
    }


    public AuthorizedKeysList listAuthorizedKeys() {
        return AuthorizedKeysListQuery.executeQuery();
    }


    /**
     * Get the project path given an object key.
     */
    private ProjectPath getProjectPathFromObjectKey(ObjectKey objectKey)
            throws NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        // Only item and folder keys have a project path. Any other key kind gives null, which
        // createCommit uses to skip the association.
        if (objectKey instanceof ItemKey) {
            ItemPath itemPath = coreService.getItemPath((ItemKey) objectKey);
            return itemPath.getProjectPath();
        } else if (objectKey instanceof FolderKey) {
            FolderPath folderPath = coreService.getFolderPath((FolderKey) objectKey);
            return folderPath.getProjectPath();
        } else {
            return null;
        }
    }


    /**
     * Validates whether the commitMessage is valid to commit to the repository.  If the repository requires an id on
     * commit, then there must be at least one valid id in the commit message and all associated ids must be valid.
     *
     * Returns False if requiresIdOnCommit is true and there are no valid associations.
     * Returns False if the commit does not pass the detailed SCM pre-commit validation.
     * Returns True otherwise.
     *
     * @param repositoryFolder The path to the repository.
     * @param commitMessage the commit message.
     * @return "true" or "false" on the first line, followed by the validation messages.
     */
    public String isValidCommitMessage(FolderPath repositoryFolder, String commitMessage) {

        // Get the services
        CoreService coreService = ServiceUtil.getCoreService();
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();

        // Get the repository
        RepositoryKey repositoryKey = (RepositoryKey) coreService.getFolderKey(repositoryFolder);
        RepositoryDO repositoryDO = null;
        try {
            repositoryDO = getRepositoryData(repositoryKey);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }

        boolean allValid = true;
        boolean atLeastOneValid = false;


        // Get whether the repository requires an id on commit
        boolean requiresIdOnCommit = repositoryDO.getIdRequiredOnCommit();
        // Without the id requirement every message is accepted at once. Neither the integrated
        // applications nor the detailed pre-commit event are consulted for such repositories.
        if (!requiresIdOnCommit) {

            // There are no restrictions, so any commit is valid.
            return Boolean.TRUE.toString() + "\nValid commit.";
        }

        // Get the project id
        String projectId = repositoryDO.getProjectId().getGuid();

        // Parses text from the commit message.
        HashMap resultMap = (HashMap) TextProcessingUtil.parseText(commitMessage);

        // parseText returns the entries that parse as object keys under "goodids" and the
        // remaining entries under "badids". objectKeys is iterated below without a null check, so
        // "goodids" must be an array, possibly empty.
        ObjectKey[] objectKeys = (ObjectKey[]) resultMap.get("goodids");
        ArrayList<String> nonObjectKeyEntries = (ArrayList<String>) resultMap.get("badids");

        // Entries of the form prefix_id for a registered integrated application prefix are grouped
        // by prefix, e.g. {"abc" -> ["abc_12", "abc_13"]}. These ids are validated by their
        // application rather than reported as bad ids.
        Map<String, List> iaPrefixIdMap = findMatchingIntegratedApplicationIds(nonObjectKeyEntries);

        // Remove the matched ids from the nonObjectKeyEntries so that they don't get considered to be BAD_IDS later.
        for (List ids : iaPrefixIdMap.values()) {
            nonObjectKeyEntries.removeAll(ids);
        }

        String result = "";

        if (!iaPrefixIdMap.isEmpty()) {

            String response = validateIntegratedApplicationObjectIds(iaPrefixIdMap, projectId);

            String trueStr = Boolean.TRUE.toString();
            String falseStr = Boolean.FALSE.toString();
            // The response starts with "true" or "false" and the rest is its message, so
            // "true\nabc_12 ok" leaves "\nabc_12 ok" in result. A false verdict clears allValid,
            // and nothing later sets it back.
            if (response.startsWith(trueStr)) {
                atLeastOneValid = true;
                result = response.substring(trueStr.length());
            } else {
                allValid = false;
                result = response.substring(falseStr.length());
            }
        }
        
        // Validate the commit through the detailed SCM pre-commit event.
        DetailedSCMPreCommitDO detailedSCMPreCommitDO = validateDetailedSCMPreCommit(repositoryDO, commitMessage, projectId);
        // The detailed pre-commit check runs after the integrated applications have already been
        // asked. If it rejects the commit, only its message is returned and the messages collected
        // so far are dropped. A rejection that carries no message gets the generic "Invalid
        // commit" text.
        if (!detailedSCMPreCommitDO.getValidCommit()){
            String commitValidityMessage = detailedSCMPreCommitDO.getCommitValidityMessage() != null ? detailedSCMPreCommitDO.getCommitValidityMessage() : "\n Invalid commit";
            return Boolean.FALSE.toString() + "\n" + commitValidityMessage;
        }
        
        ArrayList<String> badIds = new ArrayList<String>();
        if ((null != nonObjectKeyEntries) && (!nonObjectKeyEntries.isEmpty())) {

            // Collect the entries that look like object ids
            for (Object entryObj : nonObjectKeyEntries) {
                String entry = (String) entryObj;
                // Only leftovers that look like ids are reported; ordinary words in the message
                // are ignored. With PROBABLE_OBJECTID_PATTERN, "task12345" and "foo_bar" count as
                // ids, while "fix" or "typo" do not.
                Matcher pathMatcher = PROBABLE_OBJECTID_PATTERN.matcher(entry);

                if (pathMatcher.matches()) {

                    // The term matches the pattern for a valid object key
                    // so add it to the list.
                    badIds.add(entry);
                }
            }
        }

        if (!badIds.isEmpty()) {
            for (String badId : badIds) {
                result += badId + " is not a valid object ID.\n";
            }
            allValid = false;
        }

        UserDO modifiedBy = authenticationService.getCurrentUserData();

        // Check that the user can view each referenced object
        for (int i = 0; i < objectKeys.length; i++) {
            ObjectKey objectKey = objectKeys[i];

            // An id the user cannot view is reported with the same text as an id that does not
            // exist. The two cases cannot be told apart in the output.
            if (hasViewPermission(modifiedBy.getUsername(), objectKey)) {
                atLeastOneValid = true;
                result += objectKey.getGuid() + " is a valid object ID.\n";
            } else {
                allValid = false;

                result += objectKey.getGuid() + " does not exist.\n";
            }
        }

        if (allValid) {
            // requiresIdOnCommit is always true here because of the early return above. This
            // branch rejects a message with no valid association at all, including a message that
            // contains no ids.
            if (requiresIdOnCommit && !atLeastOneValid) {

                // Return False if id is required on commit and none of the IDs in the commit message is valid.
                return Boolean.FALSE.toString() + "\nAssociations are required on commit.\n" + result;
            }
            return Boolean.TRUE.toString() + "\nValid commit.\n" + result;
        } else {
            return Boolean.FALSE.toString() + "\nAll associated IDs must be valid.\n" + result;
        }
    }

    /**
     * The caller reads getValidCommit() and getCommitValidityMessage() only after notifyCreate
     * returns. Any verdict comes from the listeners of the event writing into this same object.
     */
    private DetailedSCMPreCommitDO validateDetailedSCMPreCommit(RepositoryDO repositoryDO, String commitMessage, String projectId){
        DetailedSCMPreCommitDO detailedSCMPreCommitDO = new DetailedSCMPreCommitDO();
        detailedSCMPreCommitDO.setCommitMessage(commitMessage);
        detailedSCMPreCommitDO.setUserName(ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername());
        detailedSCMPreCommitDO.setProjectId(projectId);
        detailedSCMPreCommitDO.setRepositoryId(repositoryDO.getId().getGuid());
        detailedSCMPreCommitDO.setRepositoryPath(repositoryDO.getRepositoryPath().toString());
        
        // Notify event to validate commit for detailed SCM.
        DetailedSCMPreCommitEvent.notifyCreate(detailedSCMPreCommitDO); 
        
        return detailedSCMPreCommitDO;
    }

    /**
     * A missing object, a missing user and an invalid username all yield false rather than an
     * exception. One bad id therefore fails only its own association.
     */
    private boolean hasViewPermission(String username, ObjectKey objectKey) {

        // Check view permission on the object
        AccessControlService accessService = ServiceUtil.getAccessControlService();
        boolean result;
        try {
            result = accessService.hasViewPermission(username, objectKey, true);
        } catch (NoSuchObjectException e) {

            // The user or object doesn't exist, so there isn't an association.
            result = false;
        } catch (InvalidUsernameException iue) {

            // Invalid username can mean that the user lacks permissions, so ignore association and do nothing.
            result = false;
        }

        return result;
    }


    /**
     * Creates a commit on a repository.
     *
     * @param repositoryPath The parent repository.
     * @param title An optional title associated with the commit.
     * @param commitMessage The change data associated with the commit.
     * @param files The set of file changes made when applying the commit.
     * @param unifiedDiff The unified diff for the commit.
     * @return The new commit created.
     * @throws InvalidCommitMessageException 
     */
    public CommitDO createCommit(FolderPath repositoryPath, String title, String commitMessage,
            ScmFileRow[] files, String unifiedDiff) throws InvalidCommitMessageException {
        try {

            // Get the core service
            CoreService coreService = ServiceUtil.getCoreService();
            PluggableService plugSerivce = ServiceUtil.getPluggableService();
            RelationshipService relationshipService = ServiceUtil.getRelationshipService();
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            UserDO userData = auth.getCurrentUserData();
            // Get the repository
            Folder repositoryFolder = coreService.getFolderHandle(repositoryPath);
            RepositoryKey repositoryKey = (RepositoryKey) coreService.getFolderKey(repositoryFolder);
            RepositoryDO repository = getRepositoryData(repositoryKey);

            // This check runs before the commit entity is created, so a rejected message creates
            // nothing. The catch below still marks the transaction for rollback.
            assertIsValidCommitLog(repository, commitMessage);

            // Get the commit home
            CommitLocalHome localHome = CommitUtil.localHome();

            // Create the commit
            CommitLocal commitLocal =
                    localHome.create(new CommitKey(), repositoryFolder, title, commitMessage);

            // ctfAssociations holds the keys of native objects linked to the commit.
            // ctfAndIAFAssociations holds their guids plus the integrated application ids that got
            // a relationship. Both lists go to the commit event.
            List<ObjectKey> ctfAssociations = new ArrayList<ObjectKey>();
            List<String> ctfAndIAFAssociations = new ArrayList<String>();

            // Create Associations between commit and FTO
            Map commitMessageIds = TextProcessingUtil.parseText(commitMessage);
            ObjectKey[] objectKeys = (ObjectKey[]) commitMessageIds.get("goodids");
            for (ObjectKey key : objectKeys) {
                try {
                    ProjectPath projectPath = getProjectPathFromObjectKey(key);
                    // A relationship is created only for item and folder keys that the committing
                    // user can view; other key kinds give a null project path. Skipped ids are
                    // left out of both association lists.
                    if ((projectPath != null) && hasViewPermission(userData.getUsername(), key)) {
                        // Create a relationship.
                        relationshipService.createGenericRelationship(commitLocal.key(), key, commitMessage);
                        ctfAssociations.add(key);
                        ctfAndIAFAssociations.add(key.getGuid());
                    }
                } catch (NoSuchObjectException e) {/*Ignore*/
                }
            }


            ArrayList<String> nonObjectKeyEntries = (ArrayList<String>) commitMessageIds.get("badids");

            // Create Associations between Commit and ITO
            Map<String, List> iaPrefixIdMap = findMatchingIntegratedApplicationIds(nonObjectKeyEntries);
            for (String prefix : iaPrefixIdMap.keySet()) {
                List<String> idList = iaPrefixIdMap.get(prefix);
                Iterator<String> idIterator = idList.iterator();
                while (idIterator.hasNext()) {
                    String thisId = idIterator.next();
                    String linkId = null;

                    // Get the first non-null linked application id
                    try {
                        // Finds the project of the integrated application object, then takes the
                        // first link component registered for this prefix in that project. A
                        // lookup failure leaves linkId null, and that id is then not associated.
                        String projectId = plugSerivce.getProjectIdByIntegratedAppObjectId(thisId);
                        Collection local =
                                LinkPluggableComponentUtil.localHome().findByLinkPluggableComponentPrefixAndProject(prefix,
                                projectId);

                        for (Iterator it = local.iterator(); it.hasNext();) {
                            LinkPluggableComponentLocal plug = (LinkPluggableComponentLocal) it.next();
                            if (plug != null) {
                                linkId = plug.getId();
                                break;
                            }
                        }

                    } catch (NoSuchObjectException e) {/*Ignore*/
                    } catch (FinderException e) {/*Ignore*/
                    }

                    if (linkId != null) {
                        // The relationship target key has the form glpl_<linkId>_<id>. For
                        // example, linkId "L1" and id "abc_12" give "glpl_L1_abc_12".
                        String key = "glpl_" + linkId + "_" + thisId;

                        RelationshipService relService = ServiceUtil.getRelationshipService();
                        relService.createIntegratedAppRelationship(commitLocal.key(), new GlobalPlugComponentKey(key), commitMessage,
                                linkId);
                        ctfAndIAFAssociations.add(thisId);
                    }
                }
            }

            // Get the commit data
            CommitDO commitData;
            try {
                commitData = getCommitData(commitLocal.key());
            } catch (NoSuchObjectException e) {
                throw new SfSystemException(e);
            }
            CommitKey commitKey = (CommitKey)commitData.getId();

            // Add the files
            if (files != null) {
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("add files to commit: #files=" + files.length);
                }

                ScmFileList scmFileList = new ScmFileList();                
                ScmFileHelperLocal fileHelper = ServiceUtil.getFileHelper();                
                // Each file version is stored and its new key is written back into the caller's
                // row, so the rows passed in are modified.
                for (int i=0, filesLength=files.length; i<filesLength; ++i) {
                    ScmFileKey fileKey = fileHelper.addScmFileVersion(repositoryKey,
                                                                      commitKey,
                                                                      files[i].getFilename(),
                                                                      files[i].getVersion(),
                                                                      files[i].getStatus(),
                                                                      files[i].getRefFilename(),
                                                                      files[i].getRefVersion());
                    files[i].setId(fileKey);
                    scmFileList.add(files[i]);
                }
                commitData.setFiles(scmFileList);
            }            
            
            // Publish the commit creation
            CommitEvent.notifyCreate(commitData, repositoryKey, ctfAssociations, ctfAndIAFAssociations, 
                                     unifiedDiff, repository.getHideMonitoringDetails(), commitData.getCommitMessage());
            
            return commitData;
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        } catch (InvalidRelationshipException e) {
            throw new SfSystemException(e);
        } catch (InvalidCommitMessageException icme) {
            // InvalidCommitMessageException is a checked application exception. Such exceptions do
            // not roll back a container transaction by themselves, so setRollbackOnly discards the
            // work of this call before the exception is rethrown.
            mSessionContext.setRollbackOnly();
            throw icme;
        }
    }

    
    /**
     * Notifies the integrated applications that require SCM about a commit.
     *
     * @param repositoryPath The parent repository.
     * @param commitId the commit id.
     * @param commitMessage The change data associated with the commit.
     * @param files The set of file changes made when applying the commit.
     * @param unifiedDiff The unified diff for the commit.
     * @param prefixIdMap The integrated application ids in the commit message, by prefix.
     * @throws InvalidCommitMessageException 
     */
    private void createIntegratedApplicationCommit(FolderPath repositoryPath, String commitId, String commitMessage, 
            ScmFileRow[] files, String unifiedDiff, Map<String, List> prefixIdMap)
            throws InvalidCommitMessageException {
        PluggableService pluggableService = ServiceUtil.getPluggableService();
        String userId = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        RepositoryDO repositoryData = getRepositoryData(repositoryPath);
        // Each prefix stands for one integrated application. The first failure of any kind ends
        // the loop and surfaces as InvalidCommitMessageException with only the original message,
        // so applications for later prefixes are not called.
        for (String prefix : prefixIdMap.keySet()) {
            try {
                String integratedApplicationId = pluggableService.getPlugIdByPrefix(prefix);
                PluggableComponentDO pluggableComponentDO = pluggableService.getPluggableAppData(new PluggableComponentKey(integratedApplicationId));                
                // if the plugin component does not require SCM then don't perform any callbacks.
                if (pluggableComponentDO.getIsScmRequired().equals("true")) {
                    // Remove the root of the path from the repository path if there is one.
                    String repoPath = repositoryData.getRepositoryPath();
                    // Only the last path segment is sent, e.g. "/var/svn/repo1" becomes "repo1". A
                    // path without a slash is sent unchanged.
                    int index = repoPath.lastIndexOf('/');
                    if (index != -1) {
                        repoPath = repoPath.substring(index + 1);
                    }
                    IntegratedAppServiceHelper iaHelper = getIntegratedAppServiceHelper(integratedApplicationId);
                    // The prefix is stripped from the message without regard to case before
                    // sending, so "ABC_12 fixed" reaches the application as "12 fixed".
                    iaHelper.callScmPostCommit(integratedApplicationId, repositoryData.getProjectId().getGuid(), userId,
                            repositoryData.getSystemId().getGuid(), repoPath, commitId, commitMessage.replaceAll("(?i)" + prefix + "_",""), 
                            getChangedPaths(files, false, repositoryPath));
                }
            } catch (Exception e) {
                throw new InvalidCommitMessageException(e.getMessage());
            }
        }
    }

    /**
     * Gets commit data for the given path.
     *
     * @param commitPath The commit path.
     * @return The commit for the repository.
     */
    public CommitDO getCommitData(ItemPath commitPath) {

        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();

        // Get the item key for the path
        ItemKey key = coreService.getItemKey(commitPath);

        // Get the commit
        try {
            return getCommitData((CommitKey) key);
        } catch (NoSuchObjectException nsoe) {
            throw new InvalidPathException(commitPath, nsoe);
        }
    }


    /**
     * Gets the table data for a commit.
     *
     * @param commitId The unique identifier for the commit.
     * @return The table data for the commit.
     */
    public CommitDO getCommitData(CommitKey commitId) throws NoSuchObjectException {
        try {

            // Create the table data
            CommitDO commitData = new CommitDO();

            // Get the core service
            CoreService coreService = ServiceUtil.getCoreService();

            // Get the item
            Item item = coreService.getItemHandle(commitId);

            // Copy the item table data
            coreService.copyItemData(commitData, item);
            UserService userService = ServiceUtil.getUserService();
            UserDO userData = null;
            try {
                // The creator's full name is filled in here. A creator who no longer exists makes
                // the lookup a system error.
                userData = userService.getUserData(commitData.getCreatedBy());
                commitData.setCreatedByFullname(userData.getFullName());
            } catch (InvalidUsernameException e) {
                throw new SfSystemException(e);
            }

            // Get the commit home
            CommitLocalHome commitHome = CommitUtil.localHome();

            // Get the commit
            CommitLocal commit = commitHome.findByPrimaryKey(commitId.getGuid());

            // Copy the commit table data
            copyCommitData(commitData, commit);

            // Get the files
            ScmFileHelperLocal fileHelper = ScmFileHelperUtil.localHome().create();
            ScmFileList fileList = fileHelper.listScmFilesByCommit((CommitKey) commitData.getId());

            // Files are filtered by the current user's view permission, so two users can see
            // different file lists for the same commit.
            RepositoryDO repositoryData = getRepositoryData(commitData.getPath().getFolderPath());
            filterCommitFiles(repositoryData, fileList,
                    ServiceUtil.getAuthenticationService().getCurrentUserData().getUsername());
            commitData.setFiles(fileList);

            return commitData;
        } catch (FinderException fe) {
            throw new NoSuchObjectException(commitId, fe);
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
    }

    private void filterCommitFiles(RepositoryDO repo, ScmFileList fileList, String username) {
        String systemId = repo.getSystemId().toString();

        String repoPath = repo.getRepositoryPath();
        String[] parts = repoPath.split("/");
        String repoName = parts[parts.length - 1];

        // Check all files in the passed in fileRow. For all files that the user does not have view
        // permissions to, delete those filerows.
        ArrayList deleteObjects = new ArrayList();
        ScmPermissionsUtil permUtil = ScmPermissionsUtil.getInstance();
        for (Object file : fileList) {
            ScmFileRow sfr = (ScmFileRow) file;
            if (!permUtil.hasPermission(username, systemId, repoName + "/" + sfr.getFilename(), "view",
                new AppServerPermissionsCallbackImpl())) {
                deleteObjects.add(sfr);
            }
        }
        // Rows are removed after the loop so the list is not changed while it is being iterated.
        fileList.removeAll(deleteObjects);
    }

    /**
     * List all available repositories for the given project path.
     *
     * @param projectPath The project path.
     * @return The list of repositories.
     * @throws RBACPermissionDeniedException 
     */
    public RepositoryList listRepositories(ProjectPath projectPath, Operation operation)
            throws RBACPermissionDeniedException {

        // Get the repository list
        RepositoryList result = RepositoryListQuery.executeQuery(projectPath, operation);

        return result;
    }


    /**
     * Returns a list of repositories for a given external system.
     *
     * @param systemId The id of the system for which to list repositories.
     * @return The list of repositories.
     */
    public RepositoryList listRepositories(ExternalSystemKey systemId) throws RBACPermissionDeniedException {

        // Create the query
        RepositoryFields repository = new RepositoryFields();
        Query query = RepositoryList.getBaseQuery(repository);

        // Add the query conditions
        query.addWhere(new EqualityClause(query.getFieldElement("systemId"), QueryConstants.EQUAL, systemId.getGuid()));
        query.addWhere(new EqualityClause(query.getFieldElement("deleted"), QueryConstants.EQUAL,
            QueryConstants.BOOLEAN_FALSE));

        // Get the list and return it
        RepositoryList result = (RepositoryList) query.execute(new RepositoryList());

        return result;
    }

    
    /**
     * List all available repositories for the given project path and external system.
     *
     * @param projectPath The project path.
     * @param systemId The external system id.
     * @return The list of repositories.
     * @throws RBACPermissionDeniedException 
     */
    public RepositoryList listRepositories(ProjectPath projectPath, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException {

        // Get the repository list
        RepositoryList result = RepositoryListQuery.executeQuery(projectPath, systemId);

        return result;
    }


    /**
     * Lists repositories along with detailed information such as commits this
     * week and the associated SCM viewer.
     *
     * @param projectPath The project path.
     * @return The list of repositories.
     * @throws RBACPermissionDeniedException 
     */
    public RepositoryList listRepositoriesDetailed(ProjectPath projectPath)
            throws RBACPermissionDeniedException {

        // Get the repository list
        RepositoryList result = RepositoryListQuery.executeQueryWithMonitoring(projectPath);

        // Append detail information
        appendDetailedRepositoryListInformation(result);

        return result;
    }


    /**
     * get the folder path from repository directory path.
     *
     * @param systemId external system id to which repository is associated.
     * @param repositoryDir repository directory path.
     * @return Folder path.
     */
    public FolderPath getFolderPathFromRepositoryDirectory(ExternalSystemKey systemId, String repositoryDir)
            throws NoSuchRepositoryException {

        RepositoryFields fields = new RepositoryFields();

        Query query = new Query("ScmHelperBean::getFolderPathFromRepositoryDirectory()");

        FieldElement projectPathElement = query.addMember(fields.extensionFolder().project().path(), "projectPath");
        FieldElement folderPathElement = query.addMember(fields.extensionFolder().path(), "folderPath");
        FieldElement externalSystemIdElement = query.addMember(fields.systemId(), "systemId");
        FieldElement isDeletedElement = query.addMember(fields.extensionFolder().deleted(), "isDeleted");
        FieldElement repositoryDirElement = query.addMember(fields.repositoryPath(), "repositoryDir");

        query.addWhere(new EqualityClause(externalSystemIdElement, QueryConstants.EQUAL, systemId.getGuid()));
        query.addWhere(new EqualityClause(isDeletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(repositoryDirElement, QueryConstants.EQUAL, repositoryDir));

        query.addSelect(projectPathElement);
        query.addSelect(folderPathElement);

        List results = query.selectMultiple(null);
        if (results.size() == 0) {
            throw new NoSuchRepositoryException(systemId, repositoryDir);
        }
        // If several live repositories match, the first row is used.
        Object[] row = (Object[]) results.get(0);
        return new FolderPath((String) row[0], (String) row[1]);
    }


    /**
     * Gets the list of data for a commit filtered by the given criteria.
     *
     * @param repositoryPath The path of the repository.
     * @param filters The filters to use to filter the list.
     * @return The list of commits.
     * @throws SearchQuerySyntaxException 
     * @throws RBACPermissionDeniedException 
     */
    public CommitList listCommits(FolderPath repositoryPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return CommitListQuery.executeQuery(repositoryPath, filters, -1, -1, 1);
    }


    /**
     * Gets the list of data for a commit filtered by the given criteria.
     *
     * @param projectPath Project path.
     * @param filters The search hints to use to filter the list.
     * @param recursive true if all the commits from the current project and all its sub-projects should be fetched.
     * @return The list of commits.
     * @throws SearchQuerySyntaxException 
     * @throws RBACPermissionDeniedException 
     */
    public CommitList listCommits(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return CommitListQuery.executeQuery(projectPath, filters, recursive);
    }


    /**
     * Gets the number of commits for a given repository and filters.
     *
     * @param repositoryPath The path of the repository.
     * @param filters The filters to use when querying the repositories.
     * @return The number of commits.
     * @throws SearchQuerySyntaxException 
     * @throws RBACPermissionDeniedException 
     */
    public int countCommits(FolderPath repositoryPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return CommitCountQuery.executeQuery(repositoryPath, filters);
    }


    /**
     * Gets the number of commits for a given project and filters.
     *
     * @param projectPath The path of the project, under which the commits will be searched.
     * @param filters The filters to use when querying the repositories.
     * @param recursive true if the repositories from all the sub-projects will also be considered.
     * @return The number of commits.
     * @throws SearchQuerySyntaxException 
     * @throws RBACPermissionDeniedException 
     */
    public int countCommits(ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        return CommitCountQuery.executeQuery(projectPath, filters, recursive);
    }


    /**
     * Pushes the password to every SCM system. Any adapter or lookup failure stops the loop, so
     * later systems keep the old password. The mail lists only systems that have a HostName, in
     * the form "title (host)".
     */
    public void setPassword(String username, String password, String cryptedPassword)
            throws InvalidUsernameException {
        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get external systems list
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");

        List<String> scmServerList = new ArrayList<String>();

        // Get the connection for each system
        Iterator iterator = systems.iterator();
        while (iterator.hasNext()) {
            ExternalSystemRow externalSystemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey systemId = externalSystemRow.getId();

            try {
                ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(systemId);
                scmAdapter.setPassword(username, password, cryptedPassword);

                ExternalSystemDO externalSystemDO = integrationService.getExternalSystemData(systemId);
                NamedValues externalSystemParams = externalSystemDO.getAdapterParams();
                if (externalSystemParams != null) {
                    String hostName = externalSystemParams.get("HostName");
                    if (!StringUtil.isEmpty(hostName)) {
                        scmServerList.add(externalSystemDO.getTitle() + " (" + hostName + ")");
                    }
                }
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }

        // Get the user
        UserService userService = ServiceUtil.getUserService();
        UserDO userData;
        try {
            userData = userService.getUserData(username);
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }

        // No mail is sent when no system has a host name, even though the password was pushed to
        // all of them.
        if (scmServerList.size() > 0) {

            // Send synchronize notification to the user
            MessagingService messagingService = ServiceUtil.getMessagingService();
            Map context = new HashMap();
            context.put("username", username);
            context.put("scm_server_list", scmServerList);

            // Get the configuration
            ConfigurationService configService = ServiceUtil.getConfigurationService();
            ConfigurationDO config = configService.getConfiguration();
            // Hosted mode only adds a flag for the template.
            if (config.getIsHostedMode()) {
                context.put("hostedMode", Boolean.TRUE);
            }
            try {
                messagingService.sendTemplatedSystemEmail(userData,
                    "scm_user_password_synchronized", context);
            } catch (TemplateDisabledException e) {/*do not send email*/
            }
        }
    }


    /**
     * Lists all of the repository requests.
     *
     * @return A list of repository requests.
     */
    public RepositoryRequestList listRepositoryRequests() {

        // Get the request approval service
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();

        // Get the user service
        UserService userService = ServiceUtil.getUserService();

        // Get all of the pending requests for repository creation
        Collection pendingRequests =
                requestService.listRequests(RepositoryType.getType().getTypeString(), "Pending");

        // Setup the list
        RepositoryRequestList result = new RepositoryRequestList();
        result.setColumnNames(new String[] {"id", "title", "createdByUsername", "createdByFullName", "createdDate",
            "name", "system", "systemTitle", "project", "projectTitle", "comment"});

        // Iterator over each pending request
        Iterator iterator = pendingRequests.iterator();
        while (iterator.hasNext()) {

            // Convert the row into a display list row
            RepositoryRequestRow requestRow = new RepositoryRequestRow();
            RequestDO requestDO = (RequestDO) iterator.next();
            NamedValues requestData = requestDO.getRequestData();

            // Get the user information
            UserDO userDO;
            String createdBy = requestDO.getCreatedBy();
            try {
                // A request whose creator no longer exists is deleted during listing.
                userDO = userService.getUserData(createdBy);
            } catch (InvalidUsernameException iue) {

                // Delete the request.
                deleteRequest(requestDO.getId(), "Invalid Username - " + createdBy);
                continue;
            }

            // Get the integration and core services
            IntegrationService integrationService = ServiceUtil.getIntegrationService();
            CoreService coreService = ServiceUtil.getCoreService();

            // Get the project information
            ProjectPath projectPath = new ProjectPath(requestData.get(REQUEST_PROJECT_PATH));
            ProjectKey projectKey;
            ProjectDO projectData;
            // Requests for projects that no longer exist are deleted in the else branch; those
            // with a missing system are deleted below.
            if (coreService.doesProjectExist(projectPath)) {
                projectKey = coreService.getProjectKey(projectPath);
                try {
                    projectData = coreService.getProjectData(projectKey);
                } catch (NoSuchObjectException nsoe) {
                    throw new SfSystemException(nsoe);
                }

                // Get the system information
                ExternalSystemKey systemKey = new ExternalSystemKey(requestData.get(REQUEST_SYSTEM_ID));
                ExternalSystemDO systemDO;
                try {
                    systemDO = integrationService.getExternalSystemData(systemKey);
                } catch (NoSuchObjectException nsoe) {

                    // Delete the request.
                    deleteRequest(requestDO.getId(), "Invalid System Key - " + systemKey);
                    continue;
                }

                // Set the repository specific request values
                requestRow.setId(requestDO.getId());
                requestRow.setTitle(requestData.get(REQUEST_TITLE));
                requestRow.setCreatedByUsername(createdBy);
                requestRow.setCreatedByFullName(userDO.getFullName());
                requestRow.setCreatedDate(requestDO.getCreatedDate());
                requestRow.setName(requestData.get(REQUEST_NAME));
                requestRow.setSystem(requestData.get(REQUEST_SYSTEM_ID));
                requestRow.setSystemTitle(systemDO.getTitle());
                requestRow.setProject(requestData.get(REQUEST_PROJECT_PATH));
                requestRow.setProjectTitle(projectData.getTitle());
                requestRow.setComment(requestData.get(REQUEST_COMMENT));

                // Add the request to the list
                result.add(requestRow);
            } else {

                // Delete the request.
                deleteRequest(requestDO.getId(), "Invalid Project Path - " + projectPath);
            }

        }

        return result;
    }


    /**
     * Gets the request data for the given id.
     *
     * @param requestKey The request key.
     * @return The request data.
     */
    public RepositoryRequestDO getRepositoryRequestData(RequestKey requestKey)
            throws NoSuchObjectException {

        // Create the table data
        RepositoryRequestDO result = new RepositoryRequestDO();

        // Get the request approval service
        RequestApprovalService requestApprovalService = ServiceUtil.getRequestApprovalService();

        // Get the request data
        RequestDO requestData = requestApprovalService.getRequestData(requestKey);
        NamedValues values = requestData.getRequestData();

        // Get the services
        UserService userService = ServiceUtil.getUserService();
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        CoreService coreService = ServiceUtil.getCoreService();

        // Set the values
        result.setId(requestData.getId());
        result.setComment(values.get(REQUEST_COMMENT));
        result.setDescription(values.get(REQUEST_DESCRIPTION));
        result.setName(values.get(REQUEST_NAME));
        result.setProjectPath(new ProjectPath(values.get(REQUEST_PROJECT_PATH)));
        result.setSystemId(new ExternalSystemKey(values.get(REQUEST_SYSTEM_ID)));
        result.setTitle(values.get(REQUEST_TITLE));
        result.setCreatedByUsername(requestData.getCreatedBy());
        try {
            // Unlike the listing, a missing creator is not cleaned up here; it fails the call.
            result.setCreatedByFullName(userService.getUserData(requestData.getCreatedBy()).getFullName());
            ProjectKey projectId = coreService.getProjectKey(result.getProjectPath());
            result.setProjectTitle(coreService.getProjectData(projectId).getTitle());
            result.setSystemTitle(integrationService.getExternalSystemData(result.getSystemId()).getTitle());
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }
        return (result);
    }


    /**
     * Stores the user's keys, creating the record on first use, then writes them to every managed
     * SCM adapter.
     */
    public void createAuthorizedKeysFile(String username, String authorizedKeys) {

        // Get the services
        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        AuthorizedKeysLocalHome keysLocalHome;
        AuthorizedKeysLocal keysLocal;
        keysLocalHome = AuthorizedKeysUtil.localHome();
        
        try {            
            // A FinderException means there is no record yet, so one is created.
            keysLocal = keysLocalHome.findByUsername(username);
            keysLocal.setAuthorizedKeys(authorizedKeys);
        } catch (FinderException fe) {
            try {
                keysLocalHome.create(new AuthorizedKeysKey(), username, authorizedKeys);
                
            } catch (CreateException ce) {
                throw new SfSystemException(ce);
            }     
        } 
                    
        // Sync the keys
        // Get all of the systems
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");
        boolean updatedTunnelKeys = false;
        Iterator iterator = systems.iterator();
        while (iterator.hasNext()) {
            ExternalSystemRow row = (ExternalSystemRow) iterator.next();
            ExternalSystemKey externalSystemKey = row.getId();
            try {
                IntegrationAdapter adapter = integrationService.getConnection(externalSystemKey);
                if (adapter instanceof ManagedScmAdapter) {
                    // Only the first CVS_PSERVER adapter receives the keys in one call, and
                    // further CVS_PSERVER systems are skipped. Every other managed adapter
                    // receives them; unmanaged adapters receive none.
                    boolean isCvsPserver = "CVS_PSERVER".equals(adapter.getAdapterName());
                    if (isCvsPserver && updatedTunnelKeys) {

                        // The keys were already written for a CVS pserver system, so skip this one.
                        continue;
                    }
                    if (isCvsPserver) {
                        updatedTunnelKeys = true;
                    }
                    ManagedScmAdapter scmAdapter = (ManagedScmAdapter) adapter;
                    scmAdapter.createAuthorizedKeysFile(username, authorizedKeys);
                }
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Gets user's public key(s)
     *
     * @param username User to query for.
     */
    public String getAuthorizedKeys(String username) {
        try {

            // Get the local home
            AuthorizedKeysLocalHome keysLocalHome = AuthorizedKeysUtil.localHome();

            // Find the AuthorizedKeys
            AuthorizedKeysLocal keysLocal = keysLocalHome.findByUsername(username);
            // A stored record with no keys yields "", while a user without a record yields null.
            // Callers must check both.
            if (keysLocal.getAuthorizedKeys() == null) {
                return new String("");
            } else {
                return keysLocal.getAuthorizedKeys();
            }
        } catch (FinderException fe) {

            // Keys don't exist.
            return null;
        }
    }


    /**
     * Synchronize the external system.
     *
     * @param systemKey The external system key.
     */
    public void synchronizeExternalSystem(ExternalSystemKey systemKey)
            throws NoSuchObjectException {
        // Get the adapter for the system.
        ScmAdapter adapter = getScmAdapter(systemKey);
        
        // Synchronize the system.
        adapter.synchronizeSystem();
    }


    /**
     * Synchronize the repository.
     *
     * @param systemId The external system key.
     * @param repositoryId The repository key.
     */
    public void synchronizeRepository(ExternalSystemKey systemId, RepositoryKey repositoryId)
            throws NoSuchObjectException, ScmLimitationException {


        // Get the adapter for the system containing the repository.
        ScmAdapter adapter = getScmAdapter(systemId);

        // Synchronize the repository.
        adapter.synchronizeRepository(repositoryId);


    }


    /**
     * Handle a user event.
     *
     * @param event The user event.
     */
    public void handleUserEvent(UserEvent event) throws ScmLimitationException {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get all of the external systems.
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");

        // Handle the user create and update event for each active connection.
        Iterator iterator = systems.iterator();
        // Each SCM system gets the event in list order. The first failure ends the loop, so later
        // systems miss the event.
        while (iterator.hasNext()) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey externalSystemKey = systemRow.getId();
            try {
                ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(externalSystemKey);
                scmAdapter.handleUserEvent(event);
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Handle a group membership event.
     *
     * @param event The group membership event.
     */
    public void handleGroupMembershipEvent(GroupMembershipEvent event)
            throws ScmLimitationException {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get all of the external systems.
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");

        // Handle the group membership event for each active connection.
        Iterator iterator = systems.iterator();
        // Same order and failure rule as handleUserEvent.
        while (iterator.hasNext()) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey externalSystemKey = systemRow.getId();
            try {
                ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(externalSystemKey);
                scmAdapter.handleGroupMembershipEvent(event);
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Handle a group add, remove, or update event.
     *
     * @param event The group event.
     */
    public void handleGroupEvent(GroupEvent event)
            throws ScmLimitationException {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get all of the external systems.
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");

        // Handle the group create, update, or delete event for each active connection.
        Iterator iterator = systems.iterator();
        // Same order and failure rule as handleUserEvent.
        while (iterator.hasNext()) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey externalSystemKey = systemRow.getId();
            try {
                ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(externalSystemKey);
                scmAdapter.handleGroupEvent(event);
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Handle a user password create and update event.
     *
     * @param event The user password event.
     */
    public void handleUserPasswordEvent(UserPasswordEvent event) {

        String username = event.getUsername();
        String password = event.getPassword();
        String cryptedPassword = event.getCryptedPassword();

        try {
            setPassword(username, password, cryptedPassword);
        } catch (InvalidUsernameException iue) {
            throw new SfSystemException(iue);
        }
    }


    /**
     * Handle a project membership event.
     *
     * @param event The project membership event.
     */
    public void handleProjectMembershipEvent(ProjectMembershipEvent event)
            throws ScmLimitationException {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        ProjectPath path = event.getProjectPath();

        // Get all the repositories of the project.
        RepositoryList repositoriesInProjectList;
        try {
            repositoriesInProjectList = listRepositories(path, RepositoryType.CATEGORY_VIEW.VIEW);
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        }

        // Get all the repositories that the user has permission to view.
        RepositoryList allUserRepositoriesList;
        try {
            // Collects every repository the member may view. Only those repositories receive an
            // add-member call.
            Query reposQuery = RepositoryListQuery.getQueryWithPermission(event.getUsername());
            allUserRepositoriesList = (RepositoryList) reposQuery.execute(new RepositoryList());
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        } catch (RBACPermissionDeniedException e) {
            // If the member's permission query is denied, the set stays empty and no repository
            // receives an add-member call.
            allUserRepositoriesList = new RepositoryList();
        }
        HashSet withAccessRepositories = new HashSet();
        Iterator iterator = allUserRepositoriesList.iterator();
        while (iterator.hasNext()) {
            RepositoryRow row = (RepositoryRow) iterator.next();
            withAccessRepositories.add(row.getId());
        }

        try {

            iterator = repositoriesInProjectList.iterator();
            while (iterator.hasNext()) {
                RepositoryRow row = (RepositoryRow) iterator.next();
                RepositoryKey repositoryId = (RepositoryKey) row.getId();
                ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(row.getSystemId());
                boolean hasPermission = withAccessRepositories.contains(repositoryId);
                // Adds go only to repositories the member can view. Removes go to every repository
                // of the project, whatever the member's access. Any other operation does nothing.
                if ((hasPermission) && ("addMember".equals(event.getEventOperation()))) {
                    adapter.handleAddMemberEvent(row.getProjectId(), repositoryId, row.getPath(),
                        row.getRepositoryPath(), event.getUserData());
                } else if ("removeMember".equals(event.getEventOperation())) {
                    adapter.handleRemoveMemberEvent(row.getProjectId(), repositoryId, row.getPath(),
                        row.getRepositoryPath(), event.getUserData());
                }
            }
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }
    }


    /**
     * Handle a project visibility change event.
     *
     * @param projectPath The path of the project.
     * @param operation The new visibility operation.
     */
    public void handleProjectRoleUpdate(ProjectPath projectPath, Operation operation)
            throws ScmLimitationException {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        try {

            // Get all the repositories of the project.
            RepositoryList repositoryList = listRepositories(projectPath, RepositoryType.CATEGORY_VIEW.VIEW);

            // Set each repositories visibility based on the project visibility.
            Iterator reposIter = repositoryList.iterator();
            while (reposIter.hasNext()) {
                RepositoryRow row = (RepositoryRow) reposIter.next();
                RepositoryKey repositoryId = (RepositoryKey) row.getId();
                ProjectKey projectId = row.getProjectId();
                FolderPath path = row.getPath();
                String repositoryDirectory = row.getRepositoryPath();
                ScmAdapter adapter = (ScmAdapter) integrationService.getConnection(row.getSystemId());
                // Every repository of the project gets the same visibility operation. The adapter
                // is looked up per row because repositories may sit on different systems.
                adapter.setRepositoryVisibility(projectId, repositoryId, path, repositoryDirectory, operation);
            }
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        } catch (RBACPermissionDeniedException e) {
            throw new SfSystemException(e);
        }
    }


    /**
     * Handle a role related event.
     *
     * @param event The event.
     */
    public void handleRoleRelatedEvent(Event event) {

        // Get the integration service
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get all of the external systems.
        ExternalSystemList systems = integrationService.listExternalSystems("SCM");

        // Handle the role event for each active connection.
        Iterator iterator = systems.iterator();
        // Same order and failure rule as handleUserEvent.
        while (iterator.hasNext()) {
            ExternalSystemRow systemRow = (ExternalSystemRow) iterator.next();
            ExternalSystemKey externalSystemKey = systemRow.getId();
            try {
                ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(externalSystemKey);

                // The instanceof checks run in this order, so an event matching more than one type
                // goes to the first matching handler. For a plain RoleEvent only "delete" and
                // "update" are forwarded; any other operation is ignored.
                if (event instanceof RoleGroupEvent) {
                    scmAdapter.handleRoleGroupEvent((RoleGroupEvent) event);
                } else if (event instanceof RoleOperationEvent) {
                    scmAdapter.handleRoleOperationEvent((RoleOperationEvent) event);
                } else if (event instanceof RoleEvent) {
                    if (event.getEventOperation().equals("delete")) {
                        scmAdapter.handleRoleDeleteEvent((RoleEvent) event);
                    } else if (event.getEventOperation().equals("update")) {
                        scmAdapter.handleRoleUpdateEvent((RoleEvent) event);
                    }
                }
            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Deletes the repository with the given key.
     *
     * @param repositoryKey The repository key.
     */
    public void deleteRepository(RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {

        // Get the repository
        RepositoryDO repositoryDO = getRepositoryData(repositoryKey);

        // If approval is required, file a delete request; otherwise delete it
        ScmAdapter adapter = getScmAdapter(repositoryDO.getSystemId());
        // When approval is required, the adapter only files a delete request and the repository
        // stays in place for now.
        if (adapter.requireApproval()) {

            adapter.createDeleteRepositoryRequest(repositoryKey);
        } else {

            // Delete the repository for real
            deleteRepositoryReal(repositoryKey);
        }
    }


    /**
     * Deletes the repository with the given key.
     *
     * @param repositoryKey The repository key.
     */
    public void deleteRepositoryReal(RepositoryKey repositoryKey)
            throws NoSuchObjectException {


        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();

        // Delete the repository
        coreService.deleteFolder(repositoryKey);
    }


    /**
     * Delete the repository params with the given repository key.
     *
     * @param repositoryKey The repository key.
     */
    private void deleteRepositoryParams(RepositoryKey repositoryKey) {

        // Entities are collected first and removed in a second pass, so none is removed while the
        // finder's collection is being iterated.
        RepositoryParamLocalHome repositoryParamHome = RepositoryParamUtil.localHome();
        try {
            Collection repositoryParams = repositoryParamHome.findByRepositoryId(repositoryKey.getGuid());
            RepositoryParamLocal[] params = new RepositoryParamLocal[repositoryParams.size()];
            int p = 0;
            for (Iterator it = repositoryParams.iterator(); it.hasNext();) {
                params[p] = (RepositoryParamLocal) it.next();
                p++;
            }

            for (int i = 0; i < params.length; i++) {
                params[i].remove();
            }
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        } catch (EJBException ejbe) {
            throw new SfSystemException(ejbe);
        } catch (RemoveException re) {
            throw new SfSystemException(re);
        }
    }


    /**
     * Prepare a <code>Repository</code> to be deleted.
     *
     * @param repository The repository to be deleted.
     * @param projectDeleteContext Is the folder being deleted in the context of project delete?
     */
    public void prepareForDeleteRepository(Folder repository, boolean projectDeleteContext) {
        // The delete event is published before the adapter deactivates the repository. Any failure
        // is logged and becomes SfSystemException.
        try {

            // Get the key for the repository
            CoreService coreService = ServiceUtil.getCoreService();
            FolderKey repositoryKey = coreService.getFolderKey(repository);
            RepositoryDO repositoryDO = getRepositoryData((RepositoryKey) repositoryKey);

            // Publish the event
            FolderEvent.notifyDelete(repositoryDO, projectDeleteContext);

            // Notify the adapter of the repository removal
            ScmAdapter adapter = getScmAdapter(repositoryDO.getSystemId());
            try {
                adapter.deactivateRepository(repositoryDO.key());
            } catch (ScmLimitationException e) {
                smLogger.error("prepareForDeleteRepository", e);
                throw new SfSystemException(e);
            }
        } catch (NoSuchObjectException nsoe) {
            smLogger.error("prepareForDeleteRepository", nsoe);
            throw new SfSystemException(nsoe);
        }
    }


    /**
     * Determine the common path of a set of ScmFileRows.  Each path part is
     * prefixed with a slash.  If the files share no common path, "/" is
     * returned; if the list is null or empty, an empty string is returned.
     *
     * @param fileList ScmFileList to calculate common path for.
     *
     * @return Common path for the ScmFileRow instances in the given list.
     */
    public String calculateCommitCommonPath(ScmFileList fileList) {
        // Path parts are compared as whole segments, not characters. "trunk/src/A.java" and
        // "trunk/src/B.java" give "/trunk/src", while "trunk/lib" and "trunk/library" give
        // "/trunk". A single file yields its own full path, file name included, e.g.
        // "/trunk/src/A.java".
        List<String> commonPathParts = new ArrayList<String>();
        StringBuffer commonPathBuf = new StringBuffer();

        // If we have no files, then return an empty path
        if ((fileList != null) && (fileList.size() != 0)) {
        	
            // Special handling for first file -- assume its path is common
            boolean firstFile = true;
            for (Object obj : fileList) {
                ScmFileRow scmFileRow = (ScmFileRow) obj;
                String fileName = scmFileRow.getFilename();
                String[] filePathParts = fileName.split("/");

                // Once nothing is common, later files cannot add parts back, so the loop stops and
                // "/" is returned.
                if ((!firstFile) && (commonPathParts.size() == 0)) {
                	// No common path, so break and return root folder
                	break;
                }

                // If first file, change numPartsToCheck
                int numPartsToCheck = (firstFile ? filePathParts.length : Math.min(filePathParts.length, commonPathParts.size()));

                // For later files, only as many parts as both lists hold are compared, so the
                // comparison never reads past the shorter list.
                for (int i = 0; i < numPartsToCheck; i++) {
                 
                    String filePathPart = filePathParts[i];
                    
                    if (firstFile) {
                    	commonPathParts.add(filePathPart);
                    } else {
                    	
                    	String commonPathPart = commonPathParts.get(i);
                        if (!filePathPart.equals(commonPathPart)) {
                            if (i == 0) {
                            	commonPathParts.clear();
                            } else {
                                // Keeps the first i parts, the ones that matched so far.
                                commonPathParts = commonPathParts.subList(0, i);
                            }
                            break;
                        }
                    }
                }
                firstFile = false;
            }

            // Reached with no common parts when the first segments already differ, e.g. "a/x" and
            // "b/y" give "/".
            if (commonPathParts.size() == 0) {
            	commonPathBuf.append("/");
            } else {
                for (String commonPathPart : commonPathParts) {
                	commonPathBuf.append("/").append(commonPathPart);
                }
            }
        }
        return (commonPathBuf.toString());
    }


    /**
     * Creates a new scm repository in the application and in the SCM system.
     *
     * @param projectPath The scm project path
     * @param repositoryDirectoryName The repository directory name.
     * @param title The repository name shown to users.
     * @param description The repository description
     * @param idRequiredOnCommit Whether an id is required on commit to the repository
     * @param systemId The id of the external system
     * @return RepositoryDO The created repository
     * @throws CouldNotCreateRepositoryException The repository could not be created.
     * @throws InvalidNameException The repository name is invalid
     * @throws ScmLimitationException An encountered limitation has occured
     */
    private RepositoryDO doCreateRepository(ProjectPath projectPath, String repositoryDirectoryName,
            String title, String description, boolean idRequiredOnCommit, ExternalSystemKey systemId,
            boolean hideMonitoringDetails, boolean searchEnabled, RepositoryParamDO[] repoParams)
            throws CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException,
            ObjectAlreadyExistsException {
        // Creates the entity, its parameters and the repository in the SCM system, in that order.
        // If the SCM system refuses, the entities already created are removed before the exception
        // is rethrown.
        try {

            // Get the SCM adapter
            IntegrationService integrationService = ServiceUtil.getIntegrationService();
            ScmAdapter scmAdapter = (ScmAdapter) integrationService.getConnection(systemId);
            // For Git adapters, a live repository with the same full path on the same system is
            // refused up front. NoSuchRepositoryException from the lookup means the path is free.
            if ("Git".equals(scmAdapter.getAdapterName())) {
                GitScmAdapter gitScmAdapter = (GitScmAdapter) scmAdapter;
                RepositoryDO existingRepositoryData = null;
                try {
                    existingRepositoryData =
                            getRepositoryData(systemId, gitScmAdapter.getFullRepoPath(repositoryDirectoryName));
                } catch (NoSuchRepositoryException exception) {
                    existingRepositoryData = null;
                }
                if (existingRepositoryData != null) {
                    throw new CouldNotCreateRepositoryException(
                            "Repository with the same directory name "
                                    + repositoryDirectoryName
                                    + " was already created in TeamForge for the same SCM Adapter, "
                                    + "although it might not have been synched to Gerrit so far. In case Gerrit has not "
                                    + "created a corresponding project yet, please double check if this project contains at "
                                    + "least one project role with SCM permissions.");
                }
            }

            // Get the scm application folder
            FolderPath appFolder = ScmApplication.getApplicationFolder(projectPath);

            // Create the repository object
            RepositoryLocalHome localHome = RepositoryUtil.localHome();

            // Get the core service
            CoreService coreService = ServiceUtil.getCoreService();

            // Generate the unique repository name
            FolderKey appFolderKey = coreService.getFolderKey(appFolder);
            // The folder name is derived from the title and made unique within the project's SCM
            // folder, independently of the directory name.
            String name = coreService.makeUniqueFolderName(appFolderKey, title);

            // Get path to pass to the adapter
            String repositoryDirectory = scmAdapter.getRepositoryPath(repositoryDirectoryName);

            // The directory predicted by the adapter is stored first. It is replaced below if the
            // adapter reports a different one.
            RepositoryLocal repos = localHome.create(appFolder, name, title, description, systemId, repositoryDirectory
                    , idRequiredOnCommit, hideMonitoringDetails, searchEnabled);
            createRepositoryParams(repoParams, repos.key());
            
            // Create the repository in the SCM system
            String createdRepositoryPath = null;
            try {
                createdRepositoryPath =
                        scmAdapter.createRepository(systemId.getGuid(), repos.key(), repositoryDirectoryName,
                            repositoryDirectory);
            } catch (CouldNotCreateRepositoryException conce) {
                smLogger.warn("WARNING: Could not create repository. Cleaning up the entities for "
                        + repos.getId());
                // Removes the folder and the repository entity. The original exception still
                // reaches the caller.
                cleanupRepositoryEntities(repos);
                throw conce;
            }

            // The path returned by the adapter takes precedence over the predicted one, so the
            // stored data matches what the SCM system created.
            if (!createdRepositoryPath.equals(repositoryDirectory)) {

                // Update the repositories path
                if (smLogger.isDebugEnabled()) {
                    smLogger.debug("WARNING: created repository path does not match predicted repository path.");
                }
                repos.setRepositoryPath(createdRepositoryPath);
            }

            // Get the repository data
            RepositoryDO repositoryData = getRepositoryData(repos);

            // Set the repository visibility
            scmAdapter.setRepositoryVisibility(repositoryData.getProjectId(), repositoryData.key(),
                repositoryData.getPath(), repositoryData.getRepositoryPath());

            // Publish the creation of the repository
            FolderEvent.notifyCreate(repositoryData);

            return repositoryData;
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        } catch (NoSuchRepositoryException nsrd) {
            throw new SfSystemException(nsrd);
        }
    }


    /**
     * Insert the <code>RepositoryParams</code> into the application for 
     * the given repository.
     *
     * @param repoParams The array of <code>RepositoryParamDO</code> to insert.
     * @param repoKey The key of the repository to use.
     */
    private void createRepositoryParams(RepositoryParamDO[] repoParams,
            RepositoryKey repoKey)
            throws ScmLimitationException {

        // Validation runs again here because setRepositoryData stores parameters without going
        // through createRepository.
        validateRepositoryParams(repoParams);

        try {
            if (repoParams != null) {
                RepositoryParamLocalHome paramLocalHome = RepositoryParamUtil.localHome();
                for (int i = 0; i < repoParams.length; i++) {
                    paramLocalHome.create(repoKey, repoParams[i].getParamKey(),
                            repoParams[i].getParamValue());
                }
            }
        } catch (InvalidNameException ine) {
            throw new SfSystemException(ine);
        } catch (ObjectAlreadyExistsException oaee) {
            throw new SfSystemException(oaee);
        } catch (CreateException ce) {
            throw new SfSystemException(ce);
        }
    }


    /**
     * Best effort: failures of either step are swallowed so the caller can still rethrow the
     * original exception.
     */
    private void cleanupRepositoryEntities(RepositoryLocal repository) {

        try {
            deleteRepositoryReal(repository.key());
        } catch (NoSuchObjectException e1) {/*This would really be weird.*/
        }

        try {
            repository.remove();
        } catch (EJBException e) {
        } catch (RemoveException e) {}

    }


    /**
     * Copies table data to the commit data object.
     *
     * @param commitData The commit data.
     * @param commit The commit object.
     */
    private void copyCommitData(CommitDO commitData, CommitLocal commit) {
        commitData.setCommitMessage(commit.getCommitMessage());
    }


    /**
     * Get the scm adapter for the system.
     *
     * @param systemId The external system key
     */
    private ScmAdapter getScmAdapter(ExternalSystemKey systemId) {

        // Get the integration service.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        try {

            // Get the connection for the repository
            return (ScmAdapter) integrationService.getConnection(systemId);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }
    }


    /**
     * Gets data from the system and copies it into the repository DO.
     *
     * @param repositoryData The repository data object.
     */
    private void getAndCopySystemData(RepositoryDO repositoryData) {

        // Get the integration service.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the viewer based on the SCM connection
        ScmAdapter adapter;
        ExternalSystemDO externalSystem;
        try {
            ExternalSystemKey systemId = repositoryData.getSystemId();

            // Get the connection for the repository
            adapter = (ScmAdapter) integrationService.getConnection(systemId);

            // Get the external system
            externalSystem = integrationService.getExternalSystemData(systemId);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        } catch (ExternalSystemInvalidException esie) {
            throw new SfSystemException(esie);
        }

        // Add the viewer information to the repository DO
        File repositoryPath = new File(repositoryData.getRepositoryPath());
        // Adapters receive only the last path segment, so "/svnroot/repo1" is passed as "repo1".
        String repositoryDirectoryName = repositoryPath.getName();
        // A null file and revision ask the adapter for the repository-level viewer URL.
        String repositoryUrl = adapter.getScmViewerUrl(repositoryDirectoryName, null, null, false);
        repositoryData.setSystemTitle(externalSystem.getTitle());
        repositoryData.setScmViewerUrl(repositoryUrl);
        repositoryData.setScmAdapterName(externalSystem.getAdapterName());
        repositoryData.setIsOnManagedScmServer(adapter.isManaged());
        
        try {
            RepositoryParamLocalHome repositoryParamHome = RepositoryParamUtil.localHome();
            Collection repositoryParams = repositoryParamHome.findByRepositoryId(repositoryData.getId().getGuid());
            // Parameters are loaded on every repository read, so each RepositoryDO carries its
            // stored parameters.
            RepositoryParamDO[] params = new RepositoryParamDO[repositoryParams.size()];
            int p = 0;
            for (Iterator it = repositoryParams.iterator(); it.hasNext();) {
                params[p] = getRepositoryParam((RepositoryParamLocal)it.next());
                p++;
            }
            repositoryData.setParams(params);
        } catch (FinderException fe) {
            throw new SfSystemException(fe);
        }
        
    }

    
    private RepositoryParamDO getRepositoryParam(
            RepositoryParamLocal repositoryParamLocal) {
        RepositoryParamDO result = new RepositoryParamDO();
        result.setKey(repositoryParamLocal.key());
        result.setParamKey(repositoryParamLocal.getKey());
        result.setParamValue(repositoryParamLocal.getValue());
        
        return result;
    }

    /**
     * Get the repository data from a repository entity.
     *
     * @param repository The repository
     * @return The repository data
     */
    private RepositoryDO getRepositoryData(RepositoryLocal repository)
            throws NoSuchRepositoryException {

        // Copy the repository data
        RepositoryDO repositoryData = new RepositoryDO();
        copyRepositoryData(repositoryData, repository);

        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();

        // Copy the folder data
        Folder folder;
        try {
            // An entity whose folder is gone is reported as NoSuchRepositoryException, using the
            // entity's system and path.
            folder = coreService.getFolderHandle(repository.key());
        } catch (NoSuchObjectException nsoe) {

            // No folder to get information from, so it is broken.
            throw new NoSuchRepositoryException(repository.getSystemId(), repository.getRepositoryPath());
        }
        coreService.copyFolderData(repositoryData, folder);

        // Copy the external system table data
        getAndCopySystemData(repositoryData);
        return repositoryData;
    }


    /**
     * Copies information from the repository entity to the repository data.
     *
     * @param repositoryData The repository data.
     * @param repository The repository local.
     */
    private void copyRepositoryData(RepositoryDO repositoryData, RepositoryLocal repository) {
        repositoryData.setSystemId(repository.getSystemId());
        repositoryData.setRepositoryPath(repository.getRepositoryPath());
        repositoryData.setIdRequiredOnCommit(repository.getIdRequiredOnCommit());
        repositoryData.setHideMonitoringDetails(repository.getHideMonitoringDetails());
        repositoryData.setSearchEnabled(repository.getSearchEnabled());
    }


    /**
     * Append detailed repository information to the repository DOs.
     *
     * @param result The repository list.
     */
    private void appendDetailedRepositoryListInformation(RepositoryList result) {

        // Get the integration service.
        IntegrationService integrationService = ServiceUtil.getIntegrationService();

        // Get the SCM viewers
        Iterator iterator = result.iterator();
        while (iterator.hasNext()) {
            RepositoryRow row = (RepositoryRow) iterator.next();

            ScmAdapter adapter;
            try {

                // Get the connection for the repository
                adapter = (ScmAdapter) integrationService.getConnection(row.getSystemId());

                // Get the external system
                ExternalSystemDO systemDO = integrationService.getExternalSystemData(row.getSystemId());
                row.setSystemTitle(systemDO.getTitle());

                /* repository directory path */
                File repositoryDirectoryPath = new File(row.getRepositoryPath());

                /* name of repository directory */
                String repositoryDirectoryName = repositoryDirectoryPath.getName();
                String scmViewerUrl = adapter.getScmViewerUrl(repositoryDirectoryName, null, null, false);
                // Availability comes from the repository-level URL; null and "" both mean no
                // viewer.
                row.setScmViewerAvailable(!(StringUtil.isEmpty(scmViewerUrl)));

                FolderPath repositoryPath = row.getPath();
                try {
                    FilterAndCombiner filterCombiner = new FilterAndCombiner();
                    filterCombiner.add(StringFilter.newEqualsFilter(CommitListFilter.FOLDER_PATH_STRING,
                        repositoryPath.getFolderPathString()));
                    Calendar cal = Calendar.getInstance();
                    // Covers commits created in the last seven days counted back from now. Called
                    // on the 15th at 10:00, it counts those after the 8th at 10:00.
                    cal.add(Calendar.DAY_OF_MONTH, -7);
                    filterCombiner.add(DateFilter.newAfterFilter(CommitListFilter.DATE_CREATED, cal.getTime()));
                    // The count runs over the project recursively but is filtered to this
                    // repository's folder path. A permission denial leaves the count unset for
                    // that row.
                    int commitsThisWeek = countCommits(repositoryPath.getProjectPath(), filterCombiner, true);
                    row.setCommitsThisWeek(commitsThisWeek);
                } catch (RBACPermissionDeniedException e) {
                    // Ignore and don't get the number of commits for the week.
                } catch (SearchQuerySyntaxException e) {
                    throw new SfSystemException(e);
                }

            } catch (NoSuchObjectException nsoe) {
                throw new SfSystemException(nsoe);
            } catch (ExternalSystemInvalidException esie) {
                throw new SfSystemException(esie);
            }
        }
    }


    /**
     * Delete a request and provide logging messages.
     *
     * @param requestKey The request key
     * @param reason The reason for the request removal.
     */
    private void deleteRequest(RequestKey requestKey, String reason) {

        // Requests removed as invalid during listing also pass through here, so every removal
        // leaves a warning with its reason.
        smLogger.warn("Removing a repository Request because: " + reason);

        RequestApprovalService approvalService = ServiceUtil.getRequestApprovalService();
        try {
            approvalService.deleteRequest(requestKey);
        } catch (NoSuchObjectException nsoe) {
            throw new SfSystemException(nsoe);
        }
    }


    /**
     * Checks if an id is required on commit
     *
     * @param repoPath The path of the repository.
     * @return Whether an id is required on commit.
     */
    private boolean isIdRequiredOnCommit(FolderPath repoPath) {

        // Constructs a repository query
        RepositoryFields fields = new RepositoryFields();

        Query query = new Query("ScmHelperBean::isIdRequiredOnCommit()");

        FieldElement isIdRequiredElement = query.addMember(fields.idRequiredOnCommit(), "idRequiredOnCommit");
        FieldElement isDeletedElement = query.addMember(fields.extensionFolder().deleted(), "isDeleted");
        FieldElement projectPathElement = query.addMember(fields.extensionFolder().project().path(), "projectPath");
        FieldElement folderPathElement = query.addMember(fields.extensionFolder().path(), "folderPath");

        query.addWhere(new EqualityClause(isDeletedElement, QueryConstants.EQUAL, QueryConstants.BOOLEAN_FALSE));
        query.addWhere(new EqualityClause(projectPathElement, QueryConstants.EQUAL, repoPath.getProjectPathString()));
        query.addWhere(new EqualityClause(folderPathElement, QueryConstants.EQUAL, repoPath.getFolderPathString()));
        query.addSelect(isIdRequiredElement);
        List result = query.selectSingle(null);

        if (result.size() == 0) {
            throw new InvalidPathException(repoPath);
        } else {

            // Return the column result
            return ((Boolean) result.get(0)).booleanValue();
        }
    }


    private String normalizeRepositoryPath(String repositoryPath) {
        return new File(repositoryPath).getAbsolutePath();
    }

    /**
     * Groups the words that contain an underscore by the text before the first underscore. Each
     * application that requires SCM is then asked to validate its words. The result holds
     * "Message" with the combined text and "Bad_ID" with the words not handed to such an
     * application.
     */
    public HashMap checkForIntegratedAppType(ArrayList<String> resultList, FolderPath appPath, String commitMessage) {
        PluggableComponentDO plugDO = null;
        String plugId = null;
        HashMap resultMap = new HashMap();
        String result = "";
        String finalResult = "true";
        PluggableService service = (PluggableService) ServiceManager.getService("PluggableService");

        // Starts as a copy of all words. Words handed to an application are removed, so what
        // remains is reported as bad ids.
        ArrayList<String> returnList = new ArrayList(resultList);
        HashMap<String, ArrayList<String>> keyMap = new HashMap<String, ArrayList<String>>();

        UserDO modifiedBy = ServiceUtil.getAuthenticationService().getCurrentUserData();
        for (String operand : resultList) {
            if (operand.contains("_")) {
                // The split happens at the first underscore only, so "abc_12_x" has prefix "abc".
                // Words without an underscore are never grouped and stay in Bad_ID. A repeated
                // word is grouped once.
                String[] splitValue = operand.split("_", 2);
                String prefix = splitValue[0];
                if (keyMap.containsKey(prefix)) {
                    ArrayList<String> operandList = keyMap.get(prefix);
                    if (!operandList.contains(operand)) {
                        operandList.add(operand);
                    }
                } else {
                    ArrayList<String> OperandList = new ArrayList<String>();
                    OperandList.add(operand);
                    keyMap.put(prefix, OperandList);
                }
            }
        }
        // With no prefixed words at all, the overall verdict is false.
        if (keyMap.size() == 0) {
            finalResult = Boolean.FALSE.toString();
        }

        for (String prefix : keyMap.keySet()) {
            // A prefix for which findAllDuplicatePrefixes returns nothing is reported as not
            // associated with any project.
            String projPrefix = service.findAllDuplicatePrefixes(prefix);
            if (!StringUtil.isEmpty(projPrefix)) {
                ArrayList<String> operandList = keyMap.get(prefix);
                try {
                    plugId = service.getPlugIdByPrefix(prefix);
                    PluggableComponentKey pKey = new PluggableComponentKey(plugId);
                    plugDO = service.getPluggableAppData(pKey);
                    if ("true".equals(plugDO.getIsScmRequired())) {
                        // The full words, prefix included, are sent as the id array; the message
                        // text is sent with the prefix stripped.
                        String[] operandArray = operandList.toArray(new String[operandList.size()]);
                        for (String operand : operandList) {
                            returnList.remove(operand);
                        }

                        try {
                            IntegratedAppRemoteService intService =
                                    new IntegratedAppRemoteService(plugDO.getEndpoint(), plugDO.getName());
                            intService.getCall("isValidCommitMessage");
                            String projectId = ServiceUtil.getCoreService().getProjectKey(appPath.getProjectPath()).getGuid();
                            String tempresult =
                                    (String) intService.getCall("isValidCommitMessage").invoke(new Object[] {
                                                ServiceUtil.getAuthenticationService().getOneTimeToken(), projectId,
                                                modifiedBy.getId().getGuid(),
                                                commitMessage.replaceAll("(?i)" + prefix + "_", ""), operandArray,
                                                plugId});
                            result += "\n" + tempresult;
                            if (tempresult.startsWith(Boolean.FALSE.toString())) {
                                // An empty finalResult marks a false verdict from an application.
                                // The response itself starts with that verdict, so no separate
                                // verdict line is added.
                                finalResult = "";
                            }
                            smLogger.info("Integrated Application Response" + result);
                        } catch (AxisFault af) {
                            finalResult = Boolean.FALSE.toString() + "\n AxisFault";
                            smLogger.info("Axis Fault Exception" + af, af);
                        } catch (RemoteException e1) {
                            finalResult = Boolean.FALSE.toString() + "\n RemoteException";
                            smLogger.info("RemoteException" + e1, e1);
                        } catch (InvalidSessionKeyException e) {
                            finalResult = Boolean.FALSE.toString() + "\n InvalidSessionKeyException";
                            smLogger.info("RemoteException" + e, e);
                        }
                    } else {
                        finalResult = Boolean.FALSE.toString() + "\nPrefix <" + prefix + "> Not associated with any Project";
                    }
                } catch (NoSuchObjectException e) {
                    smLogger.error(e.getMessage(), e);
                } catch (IllegalArgumentException e) {
                    finalResult = Boolean.FALSE.toString() + "\n No Integrated App. with prefix <" + prefix + ">  found";
                    smLogger.info("Skipping now => IllegalArgumentException" + e.getMessage());
                }
            } else {
                finalResult = Boolean.FALSE.toString() + "\nPrefix <" + prefix + "> Not associated with any Project";
            }
        }

        // A non-empty finalResult ("true", or "false" with its reason) is put in front of the
        // application responses. An empty one leaves only the responses.
        if (finalResult.length() > 0) {
            resultMap.put("Message", finalResult + "\n" + result);
        } else {
            resultMap.put("Message", result);
        }

        resultMap.put("Bad_ID", returnList);
        return resultMap;
    }


    /**
     * Builds the list of changed files of a commit, with their viewer URLs,
     * grouped into added, modified and deleted sections.
     *
     * @param  files An array of ScmFilesRow objects.
     * @param  showDiff A boolean flag denoting whether or not to show the difference.
     * @param  folderPath The folder path.
     *
     * @return A string of the changed files separated by lines.
     */
    private String getChangedPaths(ScmFileRow[] files, boolean showDiff, FolderPath folderPath) {
        // Lines are grouped under "Added", "Modified" and "Deleted" headings. Each line holds the
        // raw file name and its viewer URL, e.g. "\n\nAdded\ntrunk/a.txt <url>". Files with any
        // other status are left out.
        StringBuffer added = new StringBuffer();
        StringBuffer modified = new StringBuffer();
        StringBuffer deleted = new StringBuffer();
        StringBuffer result = new StringBuffer();

        if (files != null) {
            for (int j = 0; j < files.length; j++) {
                String fileName = files[j].getFilename();
                if (fileName != null) {
                    // The test runs on the raw name, and only names that pass it get the
                    // ISO-8859-1 to UTF-8 round trip below.
                    boolean isMultibyte = StringUtil.hasMultibyteCharacter(fileName);

                    StringBuffer sb = new StringBuffer();
                    // With delimiters returned, each "/" is its own token. Separators are copied
                    // unencoded and only the segments are escaped, so "dir/a b.txt" becomes
                    // "dir/a%20b.txt".
                    StringTokenizer st = new StringTokenizer(fileName, "/", true);
                    while (st.hasMoreTokens()) {
                        String token = st.nextToken();

                        if (token != null && !token.equals("/")) {
                            try {
                                if (isMultibyte) {
                                    // Convert a string which is incorrectly decoded using ISO-8859-1 
                                    // to a string which is correctly decoded using UTF-8
                                    token = new String(token.getBytes("iso-8859-1"), "UTF-8");
                                }
                                // URLEncoder produces form encoding, which turns a space into "+";
                                // the replacements below change that for use in a path.
                                token = URLEncoder.encode(token, "UTF-8");

                                // encode a space into an escape sequence without converting it to a "+" symbol
                                token = token.replaceAll("\\+", "%20");

                                // double-encode an encoded slash inside a path segment
                                token = token.replaceAll("%2F", "%252F");
                            } catch (UnsupportedEncodingException ex) {
                                throw new SfSystemException(ex);
                            }
                        }
                        sb.append(token);
                    }
                    fileName = sb.toString();
                }

                // For each file the repository is looked up again by path: once for the URL, once
                // for the repository data and once for the managed flag.
                String url = getScmViewerUrl(folderPath, fileName, files[j].getVersion(), showDiff);
                RepositoryDO repositoryDO = getRepositoryData(folderPath);
                Boolean managedScmRepository = isManagedScmRepository(folderPath);
                // If the url exists and is a managed repository, then append the system ID 
                // and repository path to the revision url of the repository
                if (url != null && managedScmRepository) {
                    // A viewer URL that already has a query string gets "&system=..."; one without
                    // gets "?system=...".
                    if (url.indexOf('?') == -1) {
                        url += "?";
                    } else {
                        url += "&";
                    }

                    url += "system=" + repositoryDO.getSystemId().getGuid();

                    // Remove the path of the repository
                    String repoDir = repositoryDO.getRepositoryPath();
                    // root is the last segment of the repository path, e.g. "/svnroot/repo1" gives
                    // "repo1".
                    int i = repoDir.lastIndexOf('/');
                    if (i != -1) {
                        repoDir = repoDir.substring(i + 1);
                    }
                    url += "&root=" + repoDir;
                }

                url = NetworkUtil.externalizeIntegrationsUrl(url);

                // The status is compared without regard to case, so "ADDED" and "added" land in
                // the same section.
                if (files[j].getStatus().equalsIgnoreCase("added")) {
                    added.append("\n" + files[j].getFilename() + " " + url.toString());
                }
                if (files[j].getStatus().equalsIgnoreCase("modified")) {
                    modified.append("\n" + files[j].getFilename() + " " + url.toString());
                }
                if (files[j].getStatus().equalsIgnoreCase("deleted")) {
                    deleted.append("\n" + files[j].getFilename() + " " + url.toString());
                }
            }
        }

        // Sections appear in a fixed order and only when non-empty. With a null or empty array the
        // result is an empty string.
        if (added.length() > 0) {
            result.append("\n\nAdded" + added);
        }
        if (modified.length() > 0) {
            result.append("\n\nModified" + modified);
        }
        if (deleted.length() > 0) {
            result.append("\n\nDeleted" + deleted);
        }
        return result.toString();
    }


    /**
     * This method gets the commit id for the specified version 
     * 
     * @param versionId version identifier of repository file
     * @param externalSystemId external system identifier
     * @param repoPath The repository path
     *
     * @return String the identifier for the commit
     */
    public String getCommitID(String versionId, String externalSystemId, String repoPath)
            throws NoSuchObjectException, RBACPermissionDeniedException {

        Query query = new Query();

        try {
            RepositoryDO repoData = getRepositoryData(new ExternalSystemKey(externalSystemId), repoPath);

            ScmFileVersionFields scmFile = new ScmFileVersionFields();

            CommitFields commitFields = scmFile.commitId();
            FieldElement projectPath = query.addMember(commitFields.extensionItem().folder().project().path(),
                "projectPathString");
            AccessControlService access = ServiceUtil.getAccessControlService();
            // Only commits the current user may view in the repository's project are returned.
            access.addPermissionCheckToQuery(query, commitFields, projectPath, repoData.getPath().getProjectPath(),
                CommitType.CATEGORY_VIEW.VIEW);

            FieldElement commit_id = query.addMember(commitFields.id(), "commit_id");

            FieldElement version = query.addMember(scmFile.version(), "version");
            FieldElement file_id = query.addMember(scmFile.fileId().id(), "file_id");

            ScmFileFields scmfileFields = new ScmFileFields();
            FieldElement scmFileField = query.addMember(scmfileFields.id(), "scm_file_id");
            FieldElement repoId = query.addMember(scmfileFields.repositoryId().id(), "scm_repo_id");

            AndCombiner versionCombiner = new AndCombiner();
            versionCombiner.add(new EqualityClause(version, QueryConstants.EQUAL, versionId));
            // Joins each version row to its file and restricts the file to this repository.
            versionCombiner.add(new EqualityClause(file_id, QueryConstants.EQUAL, scmFileField));
            versionCombiner.add(new EqualityClause(repoId, QueryConstants.EQUAL, repoData.getId().getGuid()));

            query.addWhere(versionCombiner);
            query.addSelect(commit_id);
        } catch (NoSuchRepositoryException nsre) {
            throw new SfSystemException(nsre);
        }
        GenericDataList repositoryList = (GenericDataList) query.execute();


        String id = null;
        try {
            // If several rows match, the last one wins. With no rows, null is returned.
            for (int i = 0; i < repositoryList.size(); i++) {
                GenericDataRow row = repositoryList.get(i);
                id = row.toString();
            }
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
        return id;
    }


    /**
     * Returns "true" or "false" followed directly by the collected messages; isValidCommitMessage
     * strips the verdict by its length. An unknown prefix, an application that does not require
     * SCM, or a failed call marks all of that prefix's ids invalid. The other prefixes are still
     * processed.
     */
    private String validateIntegratedApplicationObjectIds(Map<String, List> prefixIdMap, String projectId) {
        boolean allValid = true;
        PluggableService pluggableService = ServiceUtil.getPluggableService();
        ServiceUtil.getAuthenticationService();
        String modifiedById = ServiceUtil.getAuthenticationService().getCurrentUserData().getId().getGuid();
        StringBuffer responseBuffer = new StringBuffer();
        String trueStr = Boolean.TRUE.toString();
        String falseStr = Boolean.FALSE.toString();
        for (String prefix : prefixIdMap.keySet()) {
            List<String> idList = prefixIdMap.get(prefix);
            try {
                String integratedApplicationId = pluggableService.getPlugIdByPrefix(prefix);
                PluggableComponentDO pluggableComponentDO = pluggableService.getPluggableAppData(new PluggableComponentKey(integratedApplicationId));
                if (pluggableComponentDO.getIsScmRequired().equalsIgnoreCase(trueStr)) {
                    String[] ids = new String[idList.size()];
                    // Ids are sent without their prefix: "ABC_12" becomes "12".
                    String match = "(?i)" + prefix + "_";
                    for (int i = 0; i < idList.size(); i++) {
                        ids[i] = idList.get(i).replaceAll(match, "");
                    }

                    try {
                        IntegratedAppServiceHelper iaHelper = getIntegratedAppServiceHelper(integratedApplicationId);
                        String response = iaHelper.callScmPreCommit(integratedApplicationId, projectId, modifiedById, ids);
                        responseBuffer.append("\n");
                        // The application's own verdict word is stripped, and only its message
                        // text is appended after a newline.
                        if (response.startsWith(trueStr)) {
                            responseBuffer.append(response.substring(trueStr.length()));
                        } else {
                            allValid = false;
                            responseBuffer.append(response.substring(falseStr.length()));
                        }
                    } catch (Exception e) {
                        allValid = false;
                        smLogger.error("Error when validating commit object ids for integrated application" + integratedApplicationId, e);
                        for (String id : idList) {
                            responseBuffer.append(id).append("is not a valid object ID. \n");
                        }
                    }
                } else {
                    allValid = false;
                    for (String id : idList) {
                        responseBuffer.append(id).append("is not a valid object ID. \n");
                    }
                }
            } catch (NoSuchObjectException noe) {
                allValid = false;
                for (String id : idList) {
                    responseBuffer.append(id).append("is not a valid object ID. \n");
                }
            }
        }
        return (allValid ? trueStr : falseStr) + responseBuffer.toString();
    }


    /**
     * Finds the ids that match the prefix patterns of the integrated applications.
     *
     * @param  idList List of strings from the commit message that are not object keys.
     *
     * @return A map from integrated application prefix to the matching ids.
     */
    private Map findMatchingIntegratedApplicationIds(List<String> idList) {
        // Both the prefix list and the pattern map come from PluggablePrefixUtil. With no
        // registered prefixes, or a null or empty idList, the result is an empty map and no
        // pattern is compiled.
        List<String> iaPrefixList = PluggablePrefixUtil.getInstance().getPluggableComponentPrefixes();
        Map<String, List<String>> iaPrefixPatternMap = PluggablePrefixUtil.getInstance().getPrefixPatternMap();
        Map<String, List> prefixIdMap = new HashMap<String, List>();
        if (idList != null && !idList.isEmpty() && !iaPrefixList.isEmpty()) {
            // Find subset of the words in the commit message that are of the pattern prefix_*
            // where prefix can be any of the prefixes of an integrated application
            for (Map.Entry<String, List<String>> entry : iaPrefixPatternMap.entrySet()) {
                StringBuffer patternString = new StringBuffer();
                String pattern = entry.getKey();
                List<String> prefixes = entry.getValue();
                // Each map entry pairs one id pattern with the prefixes that use it. Prefixes
                // "abc" and "xyz" with pattern "[0-9]+" build "(((?i)abc|xyz)_[0-9]+)". The
                // prefixes match without regard to case, and the whole word must match.
                patternString.append("(((?i)");
                Iterator<String> itPrefixes = prefixes.iterator();
                while (itPrefixes.hasNext()) {
                    patternString.append(itPrefixes.next());
                    if (itPrefixes.hasNext()) {
                        patternString.append("|");
                    }
                }
                patternString.append(")_").append(pattern).append(")");

                Pattern p = Pattern.compile(patternString.toString());
                for (String nonObjectKey : idList) {
                    Matcher m = p.matcher(nonObjectKey);

                    if (m.matches()) {
                        // Group 2 is the prefix as written in the message, so "ABC_12" is filed
                        // under "ABC". Later lookups by prefix receive that spelling.
                        String prefix = m.group(2);
                        List id = null;
                        if (prefixIdMap.containsKey(prefix)) {
                            id = prefixIdMap.get(prefix);
                        } else {
                            id = new ArrayList();
                        }
                        id.add(nonObjectKey);
                        prefixIdMap.put(prefix, id);
                    }
                }
            }
        }
        return prefixIdMap;
    }


    public void moveRepository(RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException {

        RepositoryDO repositoryDO = getRepositoryData(repositoryKey);

        IntegrationService integrationService = ServiceUtil.getIntegrationService();
        ExternalSystemDO system = integrationService.getExternalSystemData(repositoryDO.getSystemId());

        // Repositories whose system has adapter category SCM_INTERNAL are never moved.
        if (system.getAdapterCategory().equals("SCM_INTERNAL")) {
            throw new IllegalRepositoryMoveException(repositoryKey,
                    "Repositories like Branding / Publishing that are internal to the application " +
                    "cannot be moved from one project to another.");
        }

        // Get the core service
        CoreService coreService = ServiceUtil.getCoreService();

        // Compute the destination SCM Application folder key
        ProjectDO dstProject = coreService.getProjectData(projectKey);
        FolderKey dstScmAppKey = coreService.getFolderKey(ScmApplication.getApplicationFolder(dstProject.getPath()));
        // Get the source repository folder data
        FolderDO originalFolderDO = coreService.getFolderData(repositoryKey);

        // Move the repository folder
        coreService.moveFolder(repositoryKey, dstScmAppKey);

        // The folder data is read before and after the move so the event carries both states; the
        // key does not change.
        FolderDO updatedFolderDO = coreService.getFolderData((FolderKey)originalFolderDO.getId());
        FolderEvent.notifyMove(originalFolderDO, updatedFolderDO);
    }


    /**
     * Notifies the integrated applications whose ids appear in the commit message about the commit.
     *
     * @param commitId The commit identifier
     * @param repositoryPath The repository path in which the commit occurred
     * @param commitMessage The commit comment entered by the user
     * @param files An array of ScmFileRow corresponding to the files affected by the commit.
     * @param unifiedDiff The unified diff for the commit
     * @throws InvalidCommitMessageException If an integrated application could not be notified
     */
    public void createIntegratedApplicationCommit(String commitId, FolderPath repositoryPath, String commitMessage, 
                                                  ScmFileRow[] files, String unifiedDiff)
            throws InvalidCommitMessageException {        
        Map commitMessageIds = TextProcessingUtil.parseText(commitMessage);
        ArrayList<String> nonObjectKeyEntries = (ArrayList<String>) commitMessageIds.get("badids");
        Map<String, List> iaPrefixIdMap = findMatchingIntegratedApplicationIds(nonObjectKeyEntries);
        // Applications are contacted only when the message holds at least one prefixed id.
        if (!iaPrefixIdMap.isEmpty()) {
            createIntegratedApplicationCommit(repositoryPath, commitId, commitMessage, files, unifiedDiff, 
                                              iaPrefixIdMap);
        }  
    }
    

    /**
     * Lists only the repositories that are search enabled.
     *
     * @param projectPaths If null, then all the repositories for all projects for which the user has permission are 
     * returned. If non-null, then only the repositories for these projects for which the user has permission are 
     * returned.
     * @return The list of repositories.
     * @throws RBACPermissionDeniedException If the specified user does not have permission to view the repositories
     * or SCM files inside the repository.
     * @throws SearchQuerySyntaxException 
     */
    public RepositoryList listSearchableRepositories(ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {

        // Get the repository list
        Query query = RepositoryListQuery.getQueryWithPermission(projectPaths);

        // Add the query conditions
        query.addWhere(new EqualityClause(query.getFieldElement("isSearchEnabled"), QueryConstants.EQUAL, 
                                          QueryConstants.BOOLEAN_TRUE));
        
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        UserDO userDO = authenticationService.getCurrentUserData();
        String username = userDO.getUsername();
        
        // Super users get an explicit filter on the requested projects
        UserService userService = ServiceUtil.getUserService();
        UserDO user;
        try {
            user = userService.getUserData(username);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
        
        // For super users the project list is added as an explicit filter on the query. For other
        // users only getQueryWithPermission receives the list. A null list adds no filter.
        if (user.getIsSuperUser() && projectPaths != null) {
            
            FilterOrCombiner projCombiner = new FilterOrCombiner();
            
            for (int i = 0; i < projectPaths.length; i++) {                
                projCombiner.add(StringFilter.newEqualsFilter(RepositoryListFilter.PROJECT_PATH_STRING, 
                        projectPaths[i].getProjectPathString()));
            }
            
            query.addFilter(projCombiner);
        }

        RepositoryList result = (RepositoryList) query.execute(new RepositoryList());

        return result;
    }

    
    /**
     * Updates the given commit object in the system.
     *  
     * @param commitData The commit to be updated.
     * @throws VersionMismatchException If the version of the given commit object does not match the 
     * version of the commit object on the server.
     * @throws InvalidCommitMessageException If the commit is invalid.
     */
    public void updateCommit(CommitDO commitData) 
        throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException {
        try {
            FolderPath repositoryPath = commitData.getPath().getFolderPath();
            RepositoryDO repository = getRepositoryData(repositoryPath);
            String commitMessage = commitData.getCommitMessage();
            
            assertIsValidCommitLog(repository, commitMessage);
            
            // Get the commit local
            CommitKey commitKey = commitData.key();
            CommitLocal commitLocal;
            try {
                CommitLocalHome commitHome = CommitUtil.localHome();                
                commitLocal = commitHome.findByPrimaryKey(commitKey.getGuid());                
            } catch (FinderException fe) {
                throw new NoSuchObjectException(commitKey, fe);
            }
            
            // The old state is read before the item version is touched and the message is changed,
            // so the update event carries both states.
            CommitDO originalCommitData = getCommitData(commitKey);
            
            // Touch the item
            CoreService coreService = ServiceUtil.getCoreService();
            coreService.touchItemVersion(commitKey);
            
            // Set the commit message on the commit entity.
            commitLocal.setCommitMessage(commitMessage);
            
            CommitDO updatedCommitData = getCommitData(commitLocal.key());            

            // Publish the commit update
            CommitEvent.notifyUpdate(originalCommitData, updatedCommitData);
        } catch (InvalidCommitMessageException icme) {
            // As in createCommit, the checked exception would not roll back the transaction by
            // itself.
            mSessionContext.setRollbackOnly();
            throw icme;
        }
    }    


    /**
     * Gets the IntegratedAppServiceHelper for a particular pluggable component.
     *
     * @param iaId pluggable component id  
     * @return IntegratedAppServiceHelper service helper object that pertains to the integrated application
     */
    private IntegratedAppServiceHelper getIntegratedAppServiceHelper(String iaId)
            throws NoSuchObjectException {

        // A missing component becomes NoSuchObjectException for that id.
        try {
            PluggableComponentLocal local = PluggableComponentUtil.localHome().findByPrimaryKey(iaId);

            return new IntegratedAppServiceHelper(local);
        } catch (FinderException fe) {
            throw new NoSuchObjectException(iaId);
        }
    }
    
    
    /**
     * Throws InvalidCommitMessageException when isValidCommitMessage rejects the message.
     * createCommit and updateCommit both call this before they write anything, so a rejected
     * message leaves the stored commits unchanged.
     */
    private void assertIsValidCommitLog(RepositoryDO repository, String commitMessage) throws
            InvalidCommitMessageException {
        FolderPath repositoryPath = repository.getPath();
        String result = isValidCommitMessage(repositoryPath, commitMessage);
        
        // First line in the result equals True or False.
        String[] results = result.split("\n");        
        // The verdict is the first line of the result and the rest is the message. For "false\nAll
        // associated IDs must be valid.\nx is not a valid object ID.\n" the thrown message starts
        // at "All associated". isValidCommitMessage always puts a newline after the verdict, so
        // indexOf never returns -1 for its results.
        String errormsg = result.substring(result.indexOf('\n') + 1);
        if ( Boolean.FALSE.toString().equals(results[0])) {
            throw new InvalidCommitMessageException(errormsg);
        }
    }

}
