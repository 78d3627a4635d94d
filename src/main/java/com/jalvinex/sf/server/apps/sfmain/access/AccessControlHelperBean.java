/*
 * Answers and enforces role-based permission questions for a user on projects, folders, items,
 * roles and whole folder trees. It also builds a cached per-user project toolbar and sends
 * license-expiry mails to site admins. The five-argument hasPermission is the hub: the other
 * hasPermission, hasViewPermission and checkPermission overloads resolve the current user, a
 * project scope or a view operation and then delegate to it. That method rejects inactive users
 * and license- or lock-restricted operations, and grants a superuser any object that exists.
 * Otherwise it either matches the user's RBAC resources against the object's folder path or runs
 * an id query with a permission filter added. checkPermissionOnPath compares two counts over a
 * folder subtree instead.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RbacPermissionQuery;
import com.jalvinex.sf.server.common.querygenerator.Aggregators;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.QueryConstants;
import com.jalvinex.sf.server.common.querygenerator.clause.EqualityClause;
import com.jalvinex.sf.server.common.querygenerator.clause.OrCombiner;
import com.jalvinex.sf.server.common.querygenerator.clause.WhereElement;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.fields.FolderExtensionFields;
import com.jalvinex.sf.server.fields.ItemExtensionFields;
import com.jalvinex.sf.server.fields.sfmain.FolderFields;
import com.jalvinex.sf.server.fields.sfmain.ItemFields;
import com.jalvinex.sf.server.fields.sfmain.ProjectFields;
import com.jalvinex.sf.server.fields.sfmain.RoleFields;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.DataList;
import com.jalvinex.sf.server.services.core.DataListIterator;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.docman.DocumentReviewDO;
import com.jalvinex.sf.server.services.docman.DocumentService;
import com.jalvinex.sf.server.services.messaging.MessagingService;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.DatamartAppFolderType;
import com.jalvinex.sf.server.types.DiscussionAppFolderType;
import com.jalvinex.sf.server.types.DiscussionApplication;
import com.jalvinex.sf.server.types.DocManApplication;
import com.jalvinex.sf.server.types.DocumentFolderType;
import com.jalvinex.sf.server.types.DocumentReviewKey;
import com.jalvinex.sf.server.types.DocumentType;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.FolderType;
import com.jalvinex.sf.server.types.FrsApplication;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ItemType;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PackageType;
import com.jalvinex.sf.server.types.PageApplication;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PlanningApplication;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.PluggableApplication;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReportKey;
import com.jalvinex.sf.server.types.RepositoryType;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.TaskAppFolderType;
import com.jalvinex.sf.server.types.TaskGroupType;
import com.jalvinex.sf.server.types.TaskMgrApplication;
import com.jalvinex.sf.server.types.TrackerAppFolderType;
import com.jalvinex.sf.server.types.TrackerApplication;
import com.jalvinex.sf.server.types.TrackerType;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.WikiAppFolderType;
import com.jalvinex.sf.server.types.WikiApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ejb.SessionBean;

/**
 * Holds no instance fields, so every method fetches its services through ServiceUtil on each call
 * and keeps no state between calls apart from the shared cache service.
 */
public abstract class AccessControlHelperBean implements SessionBean {
    private static final Logger smLogger = Logger.getLogger(AccessControlHelperBean.class);

    /**
     * Localizer key of the date pattern used for the expiry date in license mails. It is looked up
     * first in each admin's locale and then in the system default locale.
     */
    private static final String LICENSE_DATE_FORMAT_KEY = "license.dateformat";

    /**
     * Maps the object to a view operation, and for some kinds to another object to check. Planning
     * folders use the Tracker application folder, document reviews use the reviewed document, and
     * reports use the Tracker or Task application folder. Every other key uses the "view.view"
     * operation of its own type.
     */
    public boolean hasViewPermission( String pUsername, ObjectKey pObject, boolean pIncludeLicense )
            throws InvalidUsernameException, NoSuchObjectException {
        CoreService coreService = ServiceUtil.getCoreService();
        if ( pObject instanceof PlanningFolderKey ) {
            // for planning folders, use the view permission for the Tracker application
            PlanningFolderKey planningKey = (PlanningFolderKey) pObject;
            // The planning folder's path is only used to find its project, whose Tracker
            // application folder key is then checked with the tracker view operation.
            FolderPath planningFolderPath = coreService.getFolderPath( planningKey );
            FolderPath appFolderPath = TrackerApplication.getApplicationFolder( planningFolderPath.getProjectPath() );
            FolderKey appFolderKey = coreService.getFolderKey( appFolderPath );
            return hasPermission( TrackerAppFolderType.CATEGORY_VIEW.VIEW, pUsername, appFolderKey, pIncludeLicense );
        } else if ( pObject instanceof DocumentReviewKey ) {
            // for document review, check view permission on the document
            DocumentService docService = ServiceUtil.getDocumentService();
            DocumentReviewKey reviewKey = (DocumentReviewKey) pObject;
            DocumentReviewDO reviewData = docService.getDocumentReviewData( reviewKey );
            // The review data gives a document version key. The document data read from it
            // supplies both the project scope and the id passed as the object to check.
            ItemDO docDO = docService.getDocumentData( reviewData.getDocumentVersionKey() );
            ProjectPath projectPath = docDO.getPath().getProjectPath();
            return hasPermission( DocumentType.CATEGORY_VIEW.VIEW, pUsername, projectPath, docDO.getId(), pIncludeLicense );
        } else if ( pObject instanceof ReportKey ) {
            // check to see if user has tracker or task view permission
            ReportKey reportKey = (ReportKey) pObject;
            ReportDO reportDO = ServiceUtil.getReportingService().getReportData( reportKey );
            ProjectPath projectPath = reportDO.getPath().getProjectPath();
            // check tracker permission
            FolderPath appFolderPath = TrackerApplication.getApplicationFolder( projectPath );
            FolderKey trackerAppKey = coreService.getFolderKey( appFolderPath );
            // check task permission
            appFolderPath = TaskMgrApplication.getApplicationFolder( projectPath );
            FolderKey taskAppKey = coreService.getFolderKey( appFolderPath );

            // The Tracker check runs first, and the Task check runs only when it is false, so a
            // report is visible if either application is viewable in the report's project.
            return hasPermission( TrackerAppFolderType.CATEGORY_VIEW.VIEW, pUsername, projectPath, trackerAppKey, pIncludeLicense ) ||
                    hasPermission( TaskAppFolderType.CATEGORY_VIEW.VIEW, pUsername, projectPath, taskAppKey, pIncludeLicense );
        } else {
            ObjectType targetType = pObject.getObjectType();
            // Looks the operation up by name on the object's own type, so that type must define an
            // operation called "view.view".
            return hasPermission( targetType.findOperationByName( "view.view" ), pUsername, pObject, pIncludeLicense );
        }
    }

    /**
     * Same check without license enforcement.
     */
    public boolean hasViewPermission( String pUsername, ObjectKey pObject )
            throws InvalidUsernameException, NoSuchObjectException {
        return hasViewPermission( pUsername, pObject, false );
    }

    /**
     * Uses the authenticated user of the current call. An InvalidUsernameException for that user
     * is treated as a system fault and rethrown unchecked.
     */
    public boolean hasPermission( Operation pOperation, ProjectPath pScopeIn, ObjectKey pObject ) {
        try {
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            UserDO userData = auth.getCurrentUserData();
            return hasPermission( pOperation, userData.getUsername(), pScopeIn, pObject );
        } catch ( InvalidUsernameException e ) {
            throw new SfSystemException( e );
        }
    }

    /**
     * Same as the overload above, but lets the caller ask for license enforcement.
     */
    public boolean hasPermission( Operation pOperation, ProjectPath pScopeIn, ObjectKey pObject, boolean pIncludeLicense ) {
        try {
            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            UserDO userData = auth.getCurrentUserData();
            return hasPermission( pOperation, userData.getUsername(), pScopeIn, pObject, pIncludeLicense );
        } catch ( InvalidUsernameException e ) {
            throw new SfSystemException( e );
        }
    }

    /**
     * Derives the project scope from the object's own path so callers need not pass it. A project
     * key is its own scope, while a folder or item takes the project its path sits in.
     */
    public boolean hasPermission( Operation pOperation, String pUsername, ObjectKey pObject, boolean pIncludeLicense )
            throws InvalidUsernameException {
        boolean retVal = false;
        CoreService coreService = ServiceUtil.getCoreService();
        Path objectPath = null;
        try {
            objectPath = coreService.getObjectPath( pObject );
        } catch ( NoSuchObjectException e ) {
            // An object that cannot be resolved yields false instead of an exception.
            return retVal;
        }

        ProjectPath scopeIn = null;
        if ( objectPath instanceof ProjectPath ) {
            scopeIn = (ProjectPath) objectPath;
        } else if ( objectPath instanceof FolderPath ) {
            scopeIn = ( (FolderPath) objectPath ).getProjectPath();
        } else if ( objectPath instanceof ItemPath ) {
            scopeIn = ( (ItemPath) objectPath ).getProjectPath();
        } else {
            // should never get here
            throw new SfSystemException( "Unknown path type for path: " + objectPath.getPathString() );
        }

        // Passes the derived scope to the main check.
        retVal = hasPermission( pOperation, pUsername, scopeIn, pObject, pIncludeLicense );
        return retVal;
    }

    /**
     * Scope is derived from the object, and license enforcement is off.
     */
    public boolean hasPermission( Operation pOperation, String pUsername, ObjectKey pObject )
            throws InvalidUsernameException {
        return hasPermission( pOperation, pUsername, pObject, false );
    }

    /**
     * Caller supplies the scope, and license enforcement is off.
     */
    public boolean hasPermission( Operation pOperation, String pUsername, ProjectPath pScopeIn, ObjectKey pObject )
            throws InvalidUsernameException {
        return hasPermission( pOperation, pUsername, pScopeIn, pObject, false );
    }

    /**
     * Checks run in a fixed order: inactive user, license or lock restriction, superuser, the
     * resource-matching shortcut, then a database query. Each earlier check can end the call, so
     * reordering changes who is granted access.
     */
    public boolean hasPermission( Operation pOperation,
                                  String pUsername,
                                  ProjectPath pScopeIn,
                                  ObjectKey pObject,
                                  boolean pIncludeLicense )
            throws InvalidUsernameException {
        boolean retVal = false;
        UserService userService = ServiceUtil.getUserService();

        AccessControlService access = ServiceUtil.getAccessControlService();

        // lookup the user
        // use the pUsername to find out information about the user.
        UserDO userDO = userService.getUserData( pUsername );

        // if the user isn't active, then return false (they cannot be a superuser).
        if ( !userDO.getStatus().equals( UserStatus.ACTIVE ) ) {
            // An inactive account is refused before the superuser test, so an inactive superuser
            // is denied too.
            return retVal;
        }

        // if the operation is license restricted, then enforce the user license.
        if ( RbacPermissionQuery.restrictedByLicenseOrLock( pOperation, pIncludeLicense, pScopeIn ) ) {
            // This runs before the superuser test, so a license or lock restriction denies
            // superusers as well.
            return retVal;
        }

        CoreService coreService = ServiceUtil.getCoreService();
        // a superuser has access to every existing object
        if ( userDO.getIsSuperUser() ) {
            try {
                // A superuser is granted access only when validateObject accepts the object. A
                // NoSuchObjectException turns the answer into false.
                coreService.validateObject( pObject );
                retVal = true;
            } catch ( NoSuchObjectException e ) {
                //in this case object is invalid and superuser will not have access to invalid objects.
                return retVal;
            }
            return retVal;
        }

        // for supported applications, check the user's resources directly instead of querying the object
        if ( isSupportedAppForHasPermissionOptimization( pOperation, pObject ) ) {
            // Shortcut for item and folder keys of the supported applications: the object's path
            // is compared with the user's RBAC resource values instead of running a permission
            // query on the object.
            Path objectPath;
            //terminate if object is not accessible
            try {
                objectPath = coreService.getObjectPath( pObject );
            } catch ( NoSuchObjectException e ) {
                return retVal;
            }

            // Only item and folder keys reach this branch, so a path that is not a FolderPath is
            // handled as an ItemPath and its parent folder is the one checked.
            FolderPath scopeArray = null;
            // for items, look for permission on the parent folder
            if ( objectPath instanceof FolderPath ) {
                scopeArray = (FolderPath) objectPath;
            } else {
                scopeArray = ( (ItemPath) objectPath ).getFolderPath();
            }

            // The resource list is requested for a single project, the scope passed in, and for
            // this operation only.
            ProjectPath[] paths = new ProjectPath[1];
            paths[0] = pScopeIn;
            DataList resourceList = RbacPermissionQuery.getUserResourceList( pUsername, paths, pOperation, true );

            // For an operation with a plug id, any resource row at all grants access, without
            // looking at folder paths.
            if ( pOperation.getPlugId() != null ) {
                retVal = ( resourceList.size() > 0 );
            } else {
                if ( resourceList.size() > 0 ) {
                    if ( smLogger.isDebugEnabled() ) {
                        smLogger.debug( "start checking resources" );
                    }
                    // Scans rows until one grants access. Rows with resource names other than
                    // those tested below are skipped.
                    DataListIterator iter = resourceList.getListIterator();
                    while ( iter.next() ) {
                        String resourceName = iter.getString( "rbac_resource_name" );
                        String resourceValue = iter.getString( "rbac_resource_value" );
                        // A wildcard resource grants access to everything in the scope, so the
                        // method returns at once.
                        if ( Resource.WILDCARD.getResourceName().equals( resourceName ) ) {
                            return true;
                        } else if ( "folderExact".equals( resourceName ) ) {
                            // folderExact grants only the folder whose path string equals the
                            // resource value, not its subfolders.
                            if ( scopeArray.getFolderPathString().equals( resourceValue ) ) {
                                retVal = true;
                                break;
                            }
                        } else if ( "folder".equals( resourceName ) ||
                                "taskGroup".equals( resourceName ) ||
                                "forum".equals( resourceName ) ||
                                "package".equals( resourceName ) ) {
                            // Grants the named folder and its descendants. Value "a.b" matches
                            // "a.b" and "a.b.c" but not "a.bc", because the appended dot stops
                            // partial-name matches.
                            if ( scopeArray.getFolderPathString().equals( resourceValue ) ||
                                    scopeArray.getFolderPathString().startsWith( resourceValue + "." ) ) {
                                retVal = true;
                                break;
                            }
                        }
                    }
                }
            }

            // False when the list was empty or no row matched.
            return retVal;
        }
        // create a query that is checking to see if the item or folder identified by pObject exists.
        Query query = new Query();

        FieldElement idField = null;
        FieldElement pathField = null;

        // Query fields come from the object's type. Item types are expected to give
        // ItemExtensionFields, and folder types either FolderExtensionFields or plain
        // FolderFields.
        AbstractFields fields = pObject.getObjectType().getFields();

        // check that the object exists in the active dataset
        if ( pObject instanceof ItemKey ) {
            // For items, the project path is reached through the item's folder.
            ItemFields itemFields = ( (ItemExtensionFields) fields ).extensionItem();
            idField = query.addMember( itemFields.id(), "id" );
            pathField = query.addMember( itemFields.folder().project().path(), "projectPathString" );
        } else if ( pObject instanceof FolderKey ) {
            FolderFields folderFields = null;
            // Extension folder types wrap their FolderFields, while built-in folder types expose
            // them directly.
            if ( fields instanceof FolderExtensionFields ) {
                folderFields = ( (FolderExtensionFields) fields ).extensionFolder();
            } else {
                folderFields = (FolderFields) fields;
            }
            idField = query.addMember( folderFields.id(), "id" );
            pathField = query.addMember( folderFields.project().path(), "projectPathString" );
        } else if ( pObject instanceof ProjectKey ) {
            ProjectFields projectFields = (ProjectFields) fields;
            idField = query.addMember( projectFields.id(), "id" );
            pathField = query.addMember( projectFields.path(), "projectPathString" );
        } else if ( pObject instanceof RoleKey ) {
            RoleFields roleFields = (RoleFields) fields;
            idField = query.addMember( roleFields.id(), "id" );
            // A role's scope field is the path of the project it was created in.
            pathField = query.addMember( roleFields.createdInProject().path(), "projectPathString" );
        } else {
            // Key kinds other than item, folder, project and role are not supported by the query
            // path.
            throw new SfSystemException();
        }

        query.addSelect( idField );

        // Restricts the query to the single object whose id equals the key's guid.
        query.addWhere( new EqualityClause( idField, QueryConstants.EQUAL, pObject.getGuid() ) );

        try {
            // The access service adds the permission filter for this user, operation and scope. If
            // it decides up front that permission is denied, the answer is false without running
            // the query.
            access.addPermissionCheckToQuery( query, fields, pathField, pScopeIn, pUsername, pOperation );
        } catch ( RBACPermissionDeniedException e ) {
            return retVal;
        }
        DataList rows = query.execute();

        // Exactly one row means the object exists and passed the permission filter. Zero rows
        // covers both a missing object and no permission.
        retVal = ( rows.getRowCount() == 1 );

        return retVal;
    }

    /**
     * Throwing form of the main check. It raises RBACPermissionDeniedException for the operation
     * whenever hasPermission is false.
     */
    public void checkPermission( Operation pOperation, String pUsername, ProjectPath pScopeIn, ObjectKey pObject, boolean pCheckLicense )
            throws RBACPermissionDeniedException, InvalidUsernameException {
        if ( !hasPermission( pOperation, pUsername, pScopeIn, pObject, pCheckLicense ) ) {
            throw new RBACPermissionDeniedException( pOperation );
        }
    }

    /**
     * Throwing check without license enforcement.
     */
    public void checkPermission( Operation pOperation, String pUsername, ProjectPath pScopeIn, ObjectKey pObject )
            throws RBACPermissionDeniedException, InvalidUsernameException {
        checkPermission( pOperation, pUsername, pScopeIn, pObject, false );
    }

    /**
     * Throwing check for the current user, with license enforcement off.
     */
    public void checkPermission( Operation pOperation, ProjectPath pScopeIn, ObjectKey pObject )
            throws RBACPermissionDeniedException {
        if ( !hasPermission( pOperation, pScopeIn, pObject ) ) {
            throw new RBACPermissionDeniedException( pOperation );
        }
    }

    /**
     * Runs the subtree check for the current user. An InvalidUsernameException is rethrown
     * unchecked.
     */
    public void checkPermissionOnPath( FolderPath pFolderPath, Operation pOperation )
            throws RBACPermissionDeniedException {
        try {

            AuthenticationService auth = ServiceUtil.getAuthenticationService();
            UserDO userData = auth.getCurrentUserData();
            checkPermissionOnPath( userData.getUsername(), pFolderPath, pOperation );

        } catch ( InvalidUsernameException e ) {
            throw new SfSystemException( e );
        }
    }

    /**
     * Passes only if the user may perform the operation on every item or folder of the operation's
     * type at or below pFolderPath. Any single object that fails denies the whole path.
     */
    public void checkPermissionOnPath( String pUserName, FolderPath pFolderPath, Operation pOperation )
            throws RBACPermissionDeniedException, InvalidUsernameException {
        //lookup the user
        UserService userService = ServiceUtil.getUserService(); //get service
        UserDO thisUser = userService.getUserData( pUserName ); //lookup current user

        // if the user isn't active, then throw the exception.
        if ( !thisUser.getStatus().equals( UserStatus.ACTIVE ) ) {
            // Inactive users are refused before the superuser test, as in hasPermission.
            throw new RBACPermissionDeniedException( pOperation );
        }

        // if the operation is restricted by license, throw the exception
        // note: includeLicense is always FALSE here
        if ( RbacPermissionQuery.restrictedByLicenseOrLock( pOperation, false, pFolderPath.getProjectPath() ) ) {
            throw new RBACPermissionDeniedException( pOperation );
        }

        // a superuser is always permitted.
        if ( thisUser.getIsSuperUser() ) {
            // Superusers skip the counting queries, but only after the active-status and license
            // checks have passed.
            return;
        }

        // The type comes from the operation, not from the folder. This decides whether items or
        // folders are counted under the path.
        ObjectType type = pOperation.getObjectType();

        // figure out if for this type of permission we have folders or items.
        String folderPathField = null;
        String projectPathField = null;
        String idField = null;

        AbstractFields fields = type.getFields();

        // Only item and folder types can be counted by path. Any other type is a system error.
        if ( type instanceof ItemType ) {
            ItemFields itemFields = ( (ItemExtensionFields) fields ).extensionItem();
            folderPathField = itemFields.folder().path();
            projectPathField = itemFields.folder().project().path();
            idField = itemFields.id();
        } else if ( type instanceof FolderType ) {
            FolderFields folderFields = null;
            if ( fields instanceof FolderExtensionFields ) {
                folderFields = ( (FolderExtensionFields) fields ).extensionFolder();
            } else {
                folderFields = (FolderFields) fields;
            }
            folderPathField = folderFields.path();
            projectPathField = folderFields.project().path();
            idField = folderFields.id();
        } else {
            throw new SfSystemException();
        }

        /* In order to emulate a NOT EXISTS we need to count all the items in the tree.
         * Then, we query for those items for which permission is permitted.
         * If the two counts differ, permission is denied.
         */

        // Query Number 1

        Query noPermissionQuery = new Query();

        // The first query counts every object of the type in the subtree, with no permission
        // filter.
        FieldElement projectPath = noPermissionQuery.addMember( projectPathField, "project_path" );
        FieldElement folderPath = noPermissionQuery.addMember( folderPathField, "folder_path" );
        FieldElement id = noPermissionQuery.addMember( idField, "id" );

        // sub query looks at items/folders underneath (exact match or LIKE on descendants)
        WhereElement where[] = new WhereElement[2];
        where[0] = new EqualityClause( folderPath, QueryConstants.EQUAL, pFolderPath.getFolderPathString() );
        where[1] = new EqualityClause( folderPath, QueryConstants.LIKE, pFolderPath.getFolderPathString() + "." + "%" );

        // restrict to the folder's project
        noPermissionQuery.addWhere( new EqualityClause( projectPath, QueryConstants.EQUAL, pFolderPath.getProjectPathString() ) );
        // Both conditions apply: same project, and a folder path equal to the root or starting
        // with the root and a dot. For root "a.b", "a.b" and "a.b.x" match, but "a.bc" does not.
        noPermissionQuery.addWhere( new OrCombiner( where ) );

        // A COUNT with no grouping always yields one row, even when the subtree is empty.
        FieldElement count = noPermissionQuery.addOperator( Aggregators.COUNT, id, "item_count" );
        noPermissionQuery.addSelect( count );

        // Query Number 2

        Query permissionQuery = new Query();

        // The second query is built like the first, so the two counts differ only through the
        // permission filter added below.
        FieldElement permissionProjectPath = permissionQuery.addMember( projectPathField, "project_path" );
        FieldElement permissionFolderPath = permissionQuery.addMember( folderPathField, "folder_path" );
        FieldElement permissionId = permissionQuery.addMember( idField, "id" );

        // sub query looks at items/folders underneath (exact match or LIKE on descendants)
        WhereElement permWhere[] = new WhereElement[2];
        permWhere[0] = new EqualityClause( permissionFolderPath, QueryConstants.EQUAL, pFolderPath.getFolderPathString() );
        permWhere[1] = new EqualityClause( permissionFolderPath, QueryConstants.LIKE, pFolderPath.getFolderPathString() + "." + "%" );

        // restrict to the folder's project
        permissionQuery.addWhere( new EqualityClause( permissionProjectPath, QueryConstants.EQUAL, pFolderPath.getProjectPathString() ) );
        permissionQuery.addWhere( new OrCombiner( permWhere ) );

        FieldElement permCount = permissionQuery.addOperator( Aggregators.COUNT, permissionId, "item_count" );
        permissionQuery.addSelect( permCount );

        AccessControlService access = ServiceUtil.getAccessControlService(); //get service

        // Unlike in hasPermission, an RBACPermissionDeniedException raised here is not caught and
        // reaches the caller as a denial.
        access.addPermissionCheckToQuery( permissionQuery, fields, permissionProjectPath, pFolderPath.getProjectPath(), pUserName, pOperation );

        // get the counts, if they are not equal then permission has been violated.
        DataList noPermissionList = noPermissionQuery.execute();
        DataList permissionList = permissionQuery.execute();

        DataListIterator noPermIterator = noPermissionList.getListIterator();
        DataListIterator permIterator = permissionList.getListIterator();

        // Each list holds the single aggregate row, so the row is read without testing next().
        noPermIterator.next();
        permIterator.next();

        int itemCountNoPerm = noPermIterator.getInt( "item_count" );
        int itemCountPerm = permIterator.getInt( "item_count" );

        // Example: 12 objects in the subtree and 12 permitted pass, while 12 and 11 throw. An
        // empty subtree gives 0 and 0 and passes.
        if ( itemCountNoPerm != itemCountPerm ) {
            throw new RBACPermissionDeniedException( pOperation );
        }
    }

    /**
     * Returns the toolbar button names the current user may see in the project. The result is
     * cached in a map keyed by user key, stored under the project key in the "ProjectToolbarCache"
     * region. Later calls for the same user and project return the stored set without reading
     * pToolbarPreference or permissions again.
     */
    public Set getVisibleProjectButtonSet( ProjectKey pParent, ProjectToolbarPreference pToolbarPreference )
            throws NoSuchObjectException {

        CacheService cacheService = ServiceUtil.getCacheService();

        //Get the map of per-user visible button sets for the project.
        Map userKeyToVisibleButtonTypeSetMap = (Map) cacheService.getCachedObject( "ProjectToolbarCache", pParent );

        //If userKeyToVisibleButtonTypeSetMap does not exist, create one.
        if ( userKeyToVisibleButtonTypeSetMap == null ) {
            // The empty map is put in the cache before any set is added. The current user's entry
            // is then put into this map at the end.
            userKeyToVisibleButtonTypeSetMap = new HashMap();
            cacheService.putCachedObject( "ProjectToolbarCache", pParent, userKeyToVisibleButtonTypeSetMap );
        }

        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        UserDO currentUserDO = authService.getCurrentUserData();

        AccessControlService accessControlService = ServiceUtil.getAccessControlService();
        boolean isScmMode = accessControlService.isUserInScmMode();

        //If the user does not have an entry, add an entry.
        Set visibleButtonTypeSet = (Set) userKeyToVisibleButtonTypeSetMap.get( currentUserDO.key() );
        if ( visibleButtonTypeSet == null ) {
            // A superuser gets an empty permission set, because every button condition below also
            // passes on getIsSuperUser.
            visibleButtonTypeSet = new HashSet();

            // superusers see every button, so their view permissions are not looked up.
            Set viewPermSet = ( currentUserDO.getIsSuperUser() ? new HashSet() : RbacPermissionQuery.getViewPermForAllApps( currentUserDO, pParent ) );

            //Trackers
            if ( !isScmMode &&
                    ( pToolbarPreference.get( "trackers" ) &&
                            ( currentUserDO.getIsSuperUser() ||
                                    viewPermSet.contains( TrackerType.getType().getTypeString() ) ) ) ) {
                // Each button needs its toolbar preference switched on, and either superuser
                // status or view permission on the matching application type.
                visibleButtonTypeSet.add( "trackers" );
            }

            // Documents
            if ( !isScmMode &&
                    ( pToolbarPreference.get( "documents" ) &&
                            ( currentUserDO.getIsSuperUser() ||
                                    viewPermSet.contains( DocumentFolderType.getType().getTypeString() ) ) ) ) {
                visibleButtonTypeSet.add( "documents" );
            }

            // Task
            if ( !isScmMode &&
                    ( pToolbarPreference.get( "tasks" ) &&
                            ( currentUserDO.getIsSuperUser() ||
                                    viewPermSet.contains( TaskGroupType.getType().getTypeString() ) ) ) ) {
                visibleButtonTypeSet.add( "tasks" );
            }

            // Configuration is read because reports can also be unlocked through datamart view
            // permission when report generation is enabled.
            ConfigurationDO configurationDO = ServiceUtil.getConfigurationService().getConfiguration();

            // Reports
            if ( !isScmMode && pToolbarPreference.get( "reports" ) &&
                    ( currentUserDO.getIsSuperUser() ||
                            viewPermSet.contains( TrackerType.getType().getTypeString() ) ||
                            viewPermSet.contains( TaskGroupType.getType().getTypeString() ) ||
                            ( configurationDO.getReportsEnableReportGeneration() &&
                                    viewPermSet.contains( DatamartAppFolderType.getType().getTypeString() ) ) ) ) {
                // Reports show for tracker or task view permission, or for datamart view with
                // report generation enabled. As with the three buttons above, they are hidden in
                // SCM mode.
                visibleButtonTypeSet.add( "reports" );
            }

            // Repositories
            if ( pToolbarPreference.get( "SCM" ) &&
                    ( currentUserDO.getIsSuperUser() ||
                            viewPermSet.contains( RepositoryType.getType().getTypeString() ) ) ) {
                // SCM, discussions, FRS and wiki are not gated on SCM mode, so they can appear
                // while trackers, documents, tasks and reports are hidden.
                visibleButtonTypeSet.add( "SCM" );
            }

            // Discussions
            if ( pToolbarPreference.get( "discussions" ) &&
                    ( currentUserDO.getIsSuperUser() ||
                            viewPermSet.contains( DiscussionAppFolderType.getType().getTypeString() ) ) ) {
                visibleButtonTypeSet.add( "discussions" );
            }

            // Releases
            if ( pToolbarPreference.get( "FRS" ) &&
                    ( currentUserDO.getIsSuperUser() ||
                            viewPermSet.contains( PackageType.getType().getTypeString() ) ) ) {
                visibleButtonTypeSet.add( "FRS" );
            }

            // Wikis
            if ( pToolbarPreference.get( "wiki" ) &&
                    ( currentUserDO.getIsSuperUser() ||
                            viewPermSet.contains( WikiAppFolderType.getType().getTypeString() ) ) ) {
                visibleButtonTypeSet.add( "wiki" );
            }

            // Stores the finished set so the next call for this user in this project returns it
            // directly.
            userKeyToVisibleButtonTypeSetMap.put( currentUserDO.key(), visibleButtonTypeSet );
        }

        return visibleButtonTypeSet;
    }

    /**
     * Delegates to RbacPermissionQuery for the site administration tools this user may view.
     */
    public Set getViewPermForAllSiteAdministrationTools( UserKey pUserKey )
            throws NoSuchObjectException {
        return RbacPermissionQuery.getViewPermForAllSiteAdministrationTools( pUserKey );
    }

    /**
     * Mails a license expiry notice to each active site admin on days 60, 30 and 14, and on each
     * of days 7 to 1 before expiry. The caller supplies the remaining-day count and this method
     * does not compute it.
     */
    public void sendExpirationNotificationEmail( int pRemainingExpirationDays ) {
        // Get site admins
        UserService userService = ServiceUtil.getUserService(); //get service
        AccessControlService accessControlService = ServiceUtil.getAccessControlService(); //get service

        UserDO[] siteUsers = userService.getSiteAdmins();
        // When the system has no expiration date, no mail is sent for any day count.
        Date endDate = accessControlService.getExpirationDate(); // get license expiration date for system

        if ( endDate != null ) {
            //only send e-mail 60/30/14 days prior to license expiration and for every day 7 days before expiration.
            boolean sendEmail = false;
            //remainingExpirationDays is received as argument
            if ( ( pRemainingExpirationDays == 60 ) || ( pRemainingExpirationDays == 30 ) || ( pRemainingExpirationDays == 14 ) ||
                    ( pRemainingExpirationDays > 0 && pRemainingExpirationDays <= 7 ) ) {
                // Example: 30 or 5 sends, while 10, 0 or a negative count does not.
                sendEmail = true;
            }
            if ( sendEmail ) {
                // send email only to active user's with active status
                MessagingService messagingService = ServiceUtil.getMessagingService(); //get service
                ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
                Locale systemLocale = config.getSystemDefaultLocale();
                String systemFormat = Localizer.getLocalizedCommonString( LICENSE_DATE_FORMAT_KEY, systemLocale );
                // Each admin gets the date formatted with their own locale's pattern when one
                // exists. Inactive admins are skipped.
                for ( UserDO siteAdminUserDO : siteUsers ) {
                    if ( UserStatus.ACTIVE.equals( siteAdminUserDO.getStatus() ) ) {
                        Locale locale = siteAdminUserDO.getLocale();
                        String dateformat;
                        // When the admin's locale has no date pattern, both the pattern and the
                        // locale fall back to the system default. The purchase URL and day string
                        // below then come from the system locale as well.
                        if ( Localizer.hasLocalizedCommonString( LICENSE_DATE_FORMAT_KEY, locale ) ) {
                            dateformat = Localizer.getLocalizedCommonString( LICENSE_DATE_FORMAT_KEY, locale );
                        } else {
                            dateformat = systemFormat;
                            locale = systemLocale;
                        }
                        // A new formatter per admin, built from that admin's pattern without
                        // passing a locale.
                        SimpleDateFormat sdf = new SimpleDateFormat( dateformat );
                        String formattedDate = sdf.format( endDate );
                        Map context = new HashMap();
                        context.put( "enddate", formattedDate );
                        context.put( "expContactUrl", Localizer.getLocalizedCommonString( "license.purchase.url", locale ) );
                        // The day count is the single argument substituted into the localized day
                        // string.
                        Object args[] = { pRemainingExpirationDays };

                        // A count of 1 uses the "license.daystring" key, and counts of 2 to 7, 14,
                        // 30 or 60 use "license.daysstring".
                        if ( pRemainingExpirationDays <= 1 ) {
                            context.put( "daystring", Localizer.getLocalizedCommonString( "license.daystring", args, locale ) );
                        } else {
                            context.put( "daystring", Localizer.getLocalizedCommonString( "license.daysstring", args, locale ) );
                        }

                        try {
                            messagingService.sendTemplatedSystemEmail( siteAdminUserDO, "license_expired_notification_email", context );
                            if ( smLogger.isDebugEnabled() ) {
                                smLogger.debug( "License expiration notification email sent: " + pRemainingExpirationDays + " days remaining till expiration" );
                            }
                        } catch ( Exception e ) {
                            // A failed send is logged and the loop continues, so one bad address
                            // does not stop mail to the remaining admins.
                            smLogger.error( "Unable to send message with template license_expired_notification_email" + e.getMessage() );
                        }
                    }
                }
            }
        }
    }

    /**
     * Decides whether hasPermission may use the resource-matching shortcut. The set of nine
     * application names is rebuilt on every call.
     */
    private boolean isSupportedAppForHasPermissionOptimization( Operation pOperation, ObjectKey pObject ) {
        String appName = pOperation.getObjectType().getApplicationName();
        Set supportedApp = new HashSet();
        supportedApp.add( TrackerApplication.getName() );
        supportedApp.add( DocManApplication.getName() );
        supportedApp.add( PageApplication.getName() );
        supportedApp.add( TaskMgrApplication.getName() );
        supportedApp.add( DiscussionApplication.getName() );
        supportedApp.add( PlanningApplication.getName() );
        supportedApp.add( WikiApplication.getName() );
        supportedApp.add( FrsApplication.getName() );
        supportedApp.add( PluggableApplication.getName() );
        // True only when the operation's type belongs to a listed application and the object is an
        // item or folder key. Project and role keys always use the query path.
        if ( supportedApp.contains( appName ) && ( pObject instanceof ItemKey || pObject instanceof FolderKey ) ) {
            return true;
        }
        return false;
    }
}
