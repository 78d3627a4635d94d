/*
 * Local EJB business interface for SCM operations. It covers creating, reading, updating, moving
 * and deleting repositories, handling repository, system and access requests, recording and
 * listing commits, and reading role lists, authorized keys and passwords. It also covers
 * synchronizing external systems and handling user, group, project and role events. Callers get an
 * instance from ScmHelperLocalHome.create(), whose home ScmHelperUtil looks up and caches. Most
 * methods report failures through the checked exceptions in their signatures, so callers must
 * handle missing objects, permission denials and SCM limits separately.
 */
package com.jalvinex.sf.server.apps.scm;
import com.jalvinex.sf.server.services.scm.AuthorizedKeysList;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.core.Folder;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.server.services.event.ProjectMembershipEvent;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.services.event.UserEvent;
import com.jalvinex.sf.server.services.event.UserPasswordEvent;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

/**
 * <code>ScmHelperLocal</code> provides a layer between the app specific functions needed to run Scm and more generic
 * functions that are called from other services.
 */
public interface ScmHelperLocal extends javax.ejb.EJBLocalObject {

    /**
     * Takes a project key and a root folder key and declares no checked exceptions, so failures
     * here can only surface as unchecked exceptions.
     */
    void initialize(com.jalvinex.sf.server.types.ProjectKey projectKey, com.jalvinex.sf.server.types.FolderKey rootFolderKey);

    /**
     * Besides the project path, name, description and parent path, the caller passes flags for
     * search, create-on-integration and auto-synchronize, an external system key with a repository
     * name, and an array of RepositoryParamDO. It returns the resulting RepositoryDO and can fail
     * with any of five checked exceptions, from an invalid or duplicate name to
     * ScmLimitationException.
     */
    com.jalvinex.sf.server.services.scm.RepositoryDO createRepository(com.jalvinex.sf.server.types.ProjectPath projectPath, java.lang.String name, java.lang.String description, java.lang.String parentPath,
                                                                        boolean searchEnabled, com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey, java.lang.String repositoryName,
                                                                        boolean createOnIntegration, boolean autoSynchronize, com.jalvinex.sf.server.services.scm.RepositoryParamDO[] repositoryParams) throws com.jalvinex.sf.common.InvalidNameException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException, com.jalvinex.sf.server.services.scm.ScmLimitationException;

    /**
     * Returns an array of UserDO and declares NoSuchObjectException.
     */
    com.jalvinex.sf.server.services.user.UserDO[] getIntegrationScmAdmins() throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * Builds the viewer address as a String from the repository path, a view name, a view URL and
     * the new-window flag.
     */
    java.lang.String getScmViewerUrl(com.jalvinex.sf.server.types.FolderPath repoPath, java.lang.String repositoryView, java.lang.String viewUrl, boolean inNewWindow);

    /**
     * Returns a boxed Boolean rather than a boolean, so callers that unbox the result must allow
     * for null; the same holds for scmViewerInNewWindow.
     */
    java.lang.Boolean isManagedScmRepository(com.jalvinex.sf.server.types.FolderPath repoPath);

    java.lang.Boolean scmViewerInNewWindow(com.jalvinex.sf.server.types.FolderPath repoPath);

    void createRepositoryAccessRequest(com.jalvinex.sf.server.types.RepositoryKey repositoryKey, java.lang.String[] groupNames, java.lang.String justification) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * Writes a whole RepositoryDO back and declares VersionMismatchException alongside
     * NoSuchObjectException and ScmLimitationException.
     */
    void setRepositoryData(com.jalvinex.sf.server.services.scm.RepositoryDO repositoryDO) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.scm.ScmLimitationException;

    com.jalvinex.sf.server.services.scm.SystemRequestList listSystemRequests();

    /**
     * Returns a plain int count, separate from listRepositoryAccessRequests, which returns the
     * list itself.
     */
    int getRepositoryAccessRequestsCount();

    com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList listRepositoryAccessRequests();

    /**
     * Each approval or rejection names the request by RequestKey and carries a message. Unlike
     * this method, approveRepositoryRequest returns a RepositoryDO and can also throw
     * CouldNotCreateRepositoryException and ScmLimitationException.
     */
    void approveSystemRequest(com.jalvinex.sf.server.types.RequestKey requestKey, java.lang.String approveMsg) throws com.jalvinex.sf.common.NoSuchObjectException;

    void approveRepositoryAccessRequest(com.jalvinex.sf.server.types.RequestKey requestKey, java.lang.String approveMsg) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * The three role-list methods each take a string plus a systemId and return a RoleList. None
     * of them declares a checked exception.
     */
    com.jalvinex.sf.server.services.access.rbac.RoleList getUserAllRoleList(java.lang.String repositoryName, java.lang.String systemId);

    com.jalvinex.sf.server.services.access.rbac.RoleList getUserIndirectRoleList(java.lang.String userName, java.lang.String systemId);

    com.jalvinex.sf.server.services.access.rbac.RoleList getUserRoleList(java.lang.String repositoryName, java.lang.String systemId);

    /**
     * Three overloads fetch a RepositoryDO: by RepositoryKey, which throws NoSuchObjectException;
     * by FolderPath, which declares nothing; and by external system key plus repPathList, which
     * throws NoSuchRepositoryException.
     */
    com.jalvinex.sf.server.services.scm.RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.RepositoryKey repositoryKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    com.jalvinex.sf.server.services.scm.RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.FolderPath repoPath);

    com.jalvinex.sf.server.services.scm.RepositoryDO approveRepositoryRequest(com.jalvinex.sf.server.types.RequestKey requestKey, java.lang.String approveMsg) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException, com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void rejectRepositoryRequest(com.jalvinex.sf.server.types.RequestKey requestKey, java.lang.String rejectMsg) throws com.jalvinex.sf.common.NoSuchObjectException;

    com.jalvinex.sf.server.services.scm.RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.ExternalSystemKey systemKey, java.lang.String repPathList) throws com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;

    /**
     * Takes an external system key and an array of user names, and declares
     * InvalidUsernameException.
     */
    void sendSyncPasswordMail(com.jalvinex.sf.server.types.ExternalSystemKey systemKey, java.lang.String[] userNames) throws com.jalvinex.sf.server.services.user.InvalidUsernameException;

    com.jalvinex.sf.server.services.scm.ScmExternalSystemList listScmExternalSystems();

    com.jalvinex.sf.server.services.scm.AuthorizedKeysList listAuthorizedKeys();

    /**
     * Returns a String rather than a boolean, checked against the required pattern passed in for
     * the repository path.
     */
    java.lang.String isValidCommitMessage(com.jalvinex.sf.server.types.FolderPath repoPath, java.lang.String requiredPattern);

    /**
     * Records a commit from a change id, a user name, an array of ScmFileRow and a commit id. It
     * rejects the commit through InvalidCommitMessageException.
     */
    com.jalvinex.sf.server.services.scm.CommitDO createCommit(com.jalvinex.sf.server.types.FolderPath repoPath, java.lang.String changeId, java.lang.String userName, com.jalvinex.sf.server.services.scm.ScmFileRow[] fileRows, java.lang.String commitId)
            throws com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;

    /**
     * The two getCommitData overloads look a commit up by ItemPath, declaring nothing, or by
     * CommitKey, declaring NoSuchObjectException.
     */
    com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.ItemPath itemPath);

	com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.CommitKey commitKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * The three listRepositories overloads filter by a project path with an Operation, by an
     * external system key, or by both a project path and a system key. Each may throw
     * RBACPermissionDeniedException.
     */
    com.jalvinex.sf.server.services.scm.RepositoryList listRepositories(com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.server.services.access.rbac.Operation operation) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

    com.jalvinex.sf.server.services.scm.RepositoryList listRepositories(com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

    public com.jalvinex.sf.server.services.scm.RepositoryList listRepositories(com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

    com.jalvinex.sf.server.services.scm.RepositoryList listRepositoriesDetailed(com.jalvinex.sf.server.types.ProjectPath projectPath) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

    /**
     * Takes the same inputs as the getRepositoryData overload that uses an external system key and
     * repPathList, but returns the FolderPath instead of the repository data.
     */
    com.jalvinex.sf.server.types.FolderPath getFolderPathFromRepositoryDirectory(com.jalvinex.sf.server.types.ExternalSystemKey systemKey, java.lang.String repPathList) throws com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;

    /**
     * listCommits and countCommits come in matching pairs, one for a folder and one for a project
     * with an includeSubfolders flag. All four take a Filter and can throw
     * RBACPermissionDeniedException or SearchQuerySyntaxException.
     */
    com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.FolderPath folderPath, com.jalvinex.sf.common.filter.Filter commitFilter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    public com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter commitFilter, boolean includeSubfolders) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    int countCommits(com.jalvinex.sf.server.types.FolderPath folderPath, com.jalvinex.sf.common.filter.Filter commitFilter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    int countCommits(com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.common.filter.Filter commitFilter, boolean includeSubfolders) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

    /**
     * Sets a password for a user name on the system given by systemId, declaring
     * InvalidUsernameException.
     */
    void setPassword(java.lang.String userName, java.lang.String password, java.lang.String systemId) throws com.jalvinex.sf.server.services.user.InvalidUsernameException;

    com.jalvinex.sf.server.services.scm.RepositoryRequestList listRepositoryRequests();

    com.jalvinex.sf.server.services.scm.RepositoryRequestDO getRepositoryRequestData(com.jalvinex.sf.server.types.RequestKey requestKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * The authorized keys are passed and returned as one String per user name.
     */
    void createAuthorizedKeysFile(java.lang.String userName, java.lang.String authorizedKeys);

    java.lang.String getAuthorizedKeys(java.lang.String userName);

    /**
     * Synchronizes a whole external system by its key; synchronizeRepository narrows this to one
     * repository and also declares ScmLimitationException.
     */
    void synchronizeExternalSystem(com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    void synchronizeRepository(com.jalvinex.sf.server.types.ExternalSystemKey externalSystemKey, com.jalvinex.sf.server.types.RepositoryKey repositoryKey) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.scm.ScmLimitationException;

    /**
     * The event handlers each take one event object. The user, group membership, group and project
     * membership handlers and handleProjectRoleUpdate declare ScmLimitationException, while
     * handleUserPasswordEvent and handleRoleRelatedEvent declare none.
     */
    void handleUserEvent(com.jalvinex.sf.server.services.event.UserEvent userEvent) throws com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void handleGroupMembershipEvent(com.jalvinex.sf.server.services.event.GroupMembershipEvent groupMembershipEvent) throws com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void handleGroupEvent(com.jalvinex.sf.server.services.event.GroupEvent groupEvent) throws com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void handleUserPasswordEvent(com.jalvinex.sf.server.services.event.UserPasswordEvent userPasswordEvent);

    void handleProjectMembershipEvent(com.jalvinex.sf.server.services.event.ProjectMembershipEvent projectMembershipEvent) throws com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void handleProjectRoleUpdate(com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.server.services.access.rbac.Operation updateRolesRoleOperation) throws com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void handleRoleRelatedEvent(com.jalvinex.sf.server.services.event.Event event);

    /**
     * deleteRepository declares ScmLimitationException but deleteRepositoryReal does not. Both
     * name the repository by RepositoryKey.
     */
    void deleteRepository(com.jalvinex.sf.server.types.RepositoryKey repositoryKey) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.scm.ScmLimitationException;

    void deleteRepositoryReal(com.jalvinex.sf.server.types.RepositoryKey repositoryKey) throws com.jalvinex.sf.common.NoSuchObjectException;

    /**
     * Takes the Folder itself and a flag named deleteRepositoryName, and declares no exceptions.
     */
    void prepareForDeleteRepository(com.jalvinex.sf.server.services.core.Folder folderToDelete, boolean deleteRepositoryName);

    /**
     * Derives a single path String from the files in an ScmFileList.
     */
    java.lang.String calculateCommitCommonPath(com.jalvinex.sf.server.services.scm.ScmFileList filesList);

    /**
     * Uses raw HashMap and ArrayList types, so callers must cast the entries they read.
     */
    java.util.HashMap checkForIntegratedAppType(java.util.ArrayList arrayList, com.jalvinex.sf.server.types.FolderPath folderPath, java.lang.String changeId);

    /**
     * Resolves a commit id String from a project name, a repository name and a revision. It can
     * throw NoSuchObjectException or RBACPermissionDeniedException.
     */
    java.lang.String getCommitID(java.lang.String projectName, java.lang.String repositoryName, java.lang.String revision) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;

    /**
     * Moves the repository to the project given by destinationProjectKey. It declares
     * IllegalRepositoryMoveException besides the missing and duplicate object exceptions.
     */
    void moveRepository(com.jalvinex.sf.server.types.RepositoryKey repositoryKey, com.jalvinex.sf.server.types.ProjectKey destinationProjectKey) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.common.ObjectAlreadyExistsException, com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;

    /**
     * Takes the same commit inputs as createCommit, minus the commit id, plus an integratedAppType
     * string.
     */
    void createIntegratedApplicationCommit(java.lang.String integratedAppType, com.jalvinex.sf.server.types.FolderPath folderPath, java.lang.String userName, com.jalvinex.sf.server.services.scm.ScmFileRow[] scmFileRows, java.lang.String changeId) throws com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;

	/**
	 * Takes an array of project paths rather than a single one.
	 */
	com.jalvinex.sf.server.services.scm.RepositoryList listSearchableRepositories(com.jalvinex.sf.server.types.ProjectPath[] projectPaths) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;

	/**
	 * Writes back a CommitDO and can fail on a missing commit, an invalid message or a version
	 * mismatch.
	 */
	void updateCommit(com.jalvinex.sf.server.services.scm.CommitDO commitDO) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.scm.InvalidCommitMessageException, com.jalvinex.sf.server.services.core.VersionMismatchException;
}
