package com.jalvinex.sf.server.api.testsupport;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.execution.CommandWrapperFault;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Support methods used to run unit tests
 */
public interface TestSupport {

    /**
     * Causes the server to ignore asynchronous events such as post-update and post-insert
     * Workbench events generated before the specified date.
     *
     * @param sessionKey
     * @param ignoreEventsBeforeDate
     */
    void ignoreAsynronousEventsBefore(UserSessionKey sessionKey, Date ignoreEventsBeforeDate);

    /**
     * Controls debug mode by allowing the unit tests the ability to know when the individual so as
     * to be able to inspect the outbound email message
     *
     * @param sessionKey
     * @param isDebugModeEnabled
     */
    void setMailDebugMode(UserSessionKey sessionKey, boolean isDebugModeEnabled);

    /**
     * Determine if Mail Debug Mode is Enabled
     *
     * @param sessionKey
     * @return
     */
    boolean isMailDebugModeEnabled(UserSessionKey sessionKey);

    /**
     * Get outgoing mesasge list
     *
     * @param sessionKey
     * @return
     */
    List getMessageByteArrayList(UserSessionKey sessionKey);

    /**
     * Resets the outgoing message list
     *
     * @param sessionKey
     */
    void clearMessageList(UserSessionKey sessionKey);

    /**
     * Get Number of Outgoing Attachments
     *
     * @param sessionKey
     * @return
     */
    int getAttachmentCount(UserSessionKey sessionKey);

    /**
     * Clear Outgoing Attachment List
     *
     * @param sessionKey
     */
    void clearAttachmentList(UserSessionKey sessionKey);

    /**
     * Clears all SCM Requests in the PENDING_APPROVAL state
     *
     * @param sessionKey
     */
    void clearPendingScmRequestApproval(UserSessionKey sessionKey);

    /**
     * Sends an email using the XMLEmailer.sendEmailSimple() method.
     *
     * @param sessionKey
     * @param from       - one or more email addresses
     * @param to         - one or more email addresses
     * @param cc         - one or more email addresses
     * @param bcc        - one or more email addresses
     * @param subject
     * @param body
     */
    void sendEmail(UserSessionKey sessionKey, String from, String to, String cc, String bcc, String subject, String body);

    /**
     * Makes the supplied project most active for the user.
     *
     * @param sessionKey
     * @param projectPath
     */
    void makeProjectMostActive(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException;

    /**
     * Sets the configuration to the specified values. Useful to set the configuration in a known state before a test,
     * in order to avoid side effects resulting from other tests.
     *
     * @param sessionKey
     * @param configuration
     */
    void setConfiguration(UserSessionKey sessionKey, ConfigurationDO configuration);

    /**
     * Sets the Saturn-ClearCase integration project map.
     *
     * @param sessionKey
     * @param sfceProjectMap
     */
    void setSfceProjectMap(UserSessionKey sessionKey, Map sfceProjectMap);

    /**
     * Sets the list of Saturn-ClearCase project to be synchronized once set in the "saturn.properties" file, deprecated
     *
     * @param sessionKey
     * @param sfceProjectKeys
     */
    void setSfceProjectKeys(UserSessionKey sessionKey, List sfceProjectKeys);

    /**
     * Gets an Id for the external system designed for Cvs (or mocking functionality). The Id is used for making fake
     * Repository record.
     *
     * @param sessionKey
     * @return found external system id
     */
    ExternalSystemKey getCvsOrMockExternalSystemId(UserSessionKey sessionKey);

    /**
     * Deletes SCM Requests for the current repository
     *
     * @param sessionKey
     */
    public void deleteScmRequests(UserSessionKey sessionKey);

    /**
     * Deletes a user from the Saturn database without notifying any registered external systems.
     *
     * @param sessionKey
     * @param username
     */
    void deleteUser(UserSessionKey sessionKey, String username)
            throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Deletes a user from the Perforce back-end server and optionally the Helix server.
     *
     * @param sessionKey
     * @param perforceOrHelixSystem     Perforce-compatible external system
     * @param username
     */
    public void deletePerforceUser(UserSessionKey sessionKey, ExternalSystemDO perforceOrHelixSystem,
                                   String username)
            throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault;

    /**
     * Remove the user permissions from accessing the repository project
     *
     * @param sessionKey
     * @param repository
     * @param user
     */
    void revokeAccessFromRepository(UserSessionKey sessionKey, RepositoryDO repository, UserDO user)
            throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException;

    /**
     * Calls the getGroupMembers() method on the back-end server for the specified external system
     *
     * @param sessionKey
     * @param externalSystemKey
     * @param groupName
     * @return list of names
     */
    public String[] getGroupMembersFromSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey,
                                              String groupName)
            throws ExternalSystemInvalidException, NoSuchObjectException;

    /**
     * Gets list of external Blackduck projects for external systems
     * @param sessionKey
     * @return
     */
    public Map listExternalBlackduckProjects(UserSessionKey sessionKey) throws ExternalSystemInvalidException;

    /**
     * Verify the integration between Saturn external system and back-end server
     *
     * @param sessionKey
     */
    void verifyExternalSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey)
            throws ExternalSystemInvalidException, NoSuchObjectException;

    /**
     * Gets the number of locks in an anonymous transaction - this is only useful for testing temporary Saturn data.
     *
     * @param sessionKey
     */
    int getFolderLockCount(UserSessionKey sessionKey);

    /**
     * Gets the locks in an anonymous transaction - this is only useful for testing temporary Saturn data.
     *
     * @param sessionKey
     */
    Map getFolderLocks(UserSessionKey sessionKey);

    /**
     * Deletes all folder locks and all user locks, all in a anonymous transaction.
     *
     * @param sessionKey
     */
    void deleteAllLocksAndClearTransactionKey(UserSessionKey sessionKey);

    /**
     * Deletes all folder locks in a anonymous transaction.
     *
     * @param sessionKey
     */
    void deleteAllFolderLocks(UserSessionKey sessionKey);

    /**
     * Deletes all user locks in a anonymous transaction.
     *
     * @param sessionKey
     */
    void deleteAllUserLocks(UserSessionKey sessionKey);

    /**
     * Returns true if a subversion repository is found that follows DefaultSubversionRepositoryStrategyImpl convention.
     * False otherwise.
     *
     * @param fileSystemBased uses a filesystem to access the Subversion repository if true; otherwise, uses WebDAV
     */
    boolean isExistingSubversionServer(UserSessionKey sessionKey, boolean fileSystemBased);

    /**
     * Returns true if a Cvs repository is found that follows DefaultSubversionRepositoryStrategyImpl convention.
     * False otherwise. Used mainly for unit tests.
     *
     * @param fileSystemBased set to true if operations are to be done via local filesystem
     */
    boolean isExistingCvsServer(UserSessionKey sessionKey, boolean fileSystemBased);

    /**
     * Checks for existing subversion server and gets External System Key if found otherwise returns null
     *
     * @param fileSystemBased uses a filesystem to access the Subversion repository if true; otherwise, uses WebDAV
     * @return Subversion ExternalSystemKey
     */
    ExternalSystemKey getSubversionSystemKey(UserSessionKey sessionKey, boolean fileSystemBased)
            throws ExternalSystemInvalidException;

    /**
     * Checks for existing CVS server and gets External System Key if found, otherwise returns null
     *
     * @param fileSystemBased set to true if operations are to be done via local filesystem
     * @return CVS ExternalSystemKey
     */
    ExternalSystemKey getCvsSystemKey(UserSessionKey sessionKey, boolean fileSystemBased);

    /**
     * Executes a sql query and returns a count
     *
     * @param sql - a SQL query
     * @return int count
     */
    public int executeQuery(UserSessionKey sessionKey, String sql);

    /**
     * Gets the explain plan for the specified query. For Oracle, please make sure that you have
     * run "\saturn\bin\test\createPlanTable.sql" for your Oracle database prior to calling this
     * method.
     *
     * @param sessionKey
     * @param sql
     * @return String of on different lines of plan table rows
     */
    public String explainQuery(UserSessionKey sessionKey, String sql);

    /**
     * Increments an object type counter by some value and returns the new max ID.
     *
     * @param sessionKey    - a UserSessionKey related to a currently logged in user
     * @param objectType    - the object type for which the id is incremented
     * @param incrementSize - the number by which to increase the counter
     * @return int new max Id
     */
    public int incrementObjectTypeIdCounter(UserSessionKey sessionKey, ObjectType objectType, int incrementSize);

    /**
     * Packs 3 different counters for SCM requests into 1 long value if the distort flag is set otherwise unpacks
     *
     * @param sessionKey
     * @param distortKeys
     */
    public void setDistortScmRequestKeysMode(UserSessionKey sessionKey, boolean distortKeys);

    /**
     * Check the distort flag value
     *
     * @param sessionKey
     * @return
     */
    public boolean isDistortScmRequestKeysMode(UserSessionKey sessionKey);

    /**
     * Set delay time in milliseconds
     *
     * @param sessionKey
     * @param delayTime
     */
    public void setScmRequestKeysDelay(UserSessionKey sessionKey, int delayTime);

    /**
     * Get the delay value of SCM key generation
     *
     * @param sessionKey
     * @return
     */
    public int getScmRequestKeysDelay(UserSessionKey sessionKey);

    Map findIds(UserSessionKey sessionKey, String searchString, String searchDomain,
                ObjectType ignoreBlankQueriesForType, boolean filterByExactMatch, boolean filterByPartialMatch,
                boolean filterByItemNameOnly)
            throws SearchException, SearchQuerySyntaxException;

    /**
     * Sets the data date of an ItemDO without going through the regular create/update flow.
     *
     * @param sessionKey
     * @param itemDO
     */
    void setItemDataDate(UserSessionKey sessionKey, ItemDO itemDO)
            throws NoSuchObjectException;

    /**
     * Resets the site mode to ALM.
     *
     * @param sessionKey
     */
    void resetSiteModeToALM(UserSessionKey sessionKey);

    /**
     * Prunes the oldest RecentAccessDO objects (of the specified type) for the specified user, keeping only the newest numEntriesToKeep.
     *
     * @param sessionKey        the session key
     * @param username          the username. If null, all users are included.
     * @param recentAccessType  if null, all recent access types are included.
     * @param numEntriesToKeep  the number of entries to keep
     */
    void pruneRecentAccessForUser(UserSessionKey sessionKey, String username, String recentAccessType,
                                  int numEntriesToKeep);

    /**
     * Delete RecentAccess objects older than the specified date, or exceeding the maximum retention count.
     * If the access date is null, only the max number of records is enforced.
     *
     * @param sessionKey the session key
     * @param earliestAccessDate
     */
    void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date earliestAccessDate);

    /**
     * Manually sets rank value to rank column in tracker or plan tables. Using this method allows rank and orig_rank
     * columns' values to be mismatched.
     *
     * @param sessionKey      - sessionKey
     * @param artifactKey     - artifact key
     * @param manualRankValue - rank value to set
     * @param rankType        - rank type: "tracker" or "planning"
     * @param projectId       - project id
     * @param artifactType    - artifact label: "defect, incident, requirement or support request"
     * @throws NoSuchObjectException    if rankType is not valid or project id or artifactKey does not exist
     * @throws OverflowRankException    if no gap is found for this rank
     */
    void setRankManually(UserSessionKey sessionKey, ArtifactKey artifactKey, long manualRankValue, String rankType,
                         String projectId, String artifactType)
            throws NoSuchObjectException, OverflowRankException;

    /**
     * Finds all artifact keys and their ranks for artifacts in a project but returns keys in order of asc and desc based
     * on rank and orig rank which are used to check system integrity. It does not rank unranked items return the list as
     * it is.
     *
     * @param sessionKey  - session key
     * @param rankType    - rank type: "tracker" or "planning"
     * @param projectKey  - project key
     */
    ItemRankList findRanksForTesting(UserSessionKey sessionKey, String rankType, ArtifactKey projectKey);
}
