package com.jalvinex.sf.server.services.testsupport;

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

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Service that lets tests look into and steer the running server: the mail debug mode and the
 * mails sent, the configuration, locks, SCM request keys, external systems, ranks and other state
 * that the public API does not reach. The TestSupport API calls it by the name "TestSupportService".
 */
public interface TestSupportService {

    /**
     * Turns email debug mode on or off.
     *
     * @param debug true if mail debug on, false if off.
     */
    public void setMailDebugMode(boolean debug);

    /**
     * Returns true if mail debug mode is enabled.
     *
     * @return true if mail debug mode is enabled.
     */
    public boolean isMailDebugModeEnabled();

    /**
     * Returns list of byte array of messages sent.
     *
     * @return List of byte array of messages sent.
     */
    public List getMessageByteArrayList();

    /**
     * Clears the list of messages.
     */
    public void clearMessageList();

    /**
     * Returns the attachment count.
     *
     * @return The attachment count.
     */
    public int getAttachmentCount();

    /**
     * Clears the list of attachments.
     */
    public void clearAttachmentList();

    /**
     * Clears the pending SCM request approvals.
     */
    public void clearPendingScmRequestApproval();

    /**
     * Sends an email.
     *
     * @param fromName  The desired "from" name
     * @param fromEmail The desired "from" email address
     * @param toName    The desired "to" name
     * @param toEmail   The desired "to" email address
     * @param subject   The desired subject
     * @param body      The desired body
     */
    public void sendEmail(String fromName, String fromEmail, String toName, String toEmail, String subject, String body);

    /**
     * Makes the specified project the most active one.
     *
     * @param projectPath The full path to the project.
     * @throws RBACPermissionDeniedException if the user has insufficient rights
     */
    public void makeProjectMostActive(ProjectPath projectPath) throws RBACPermissionDeniedException;

    /**
     * Sets the configuration.
     *
     * @param configData The configuration data.
     */
    public void setConfiguration(ConfigurationDO configData);

    /**
     * Specifies which objects in which projects have SFCE mappings.
     *
     * @param projectMap the map of project to list of mapped sfee object map
     */
    public void setSfceProjectMap(Map projectMap);

    /**
     * Specifies which projects have SFCE mappings.
     *
     * @param projectIds list of project ids
     */
    public void setSfceProjectKeys(List projectIds);

    /**
     * Returns the esid of either a CVS system or the mock external system.
     *
     * @return the esid
     */
    public ExternalSystemKey getCvsOrMockExternalSystemId();

    /**
     * Delete all scm requests.
     */
    public void deleteScmRequests();

    /**
     * Delete the given user.
     *
     * @param userId The user's login username to delete.
     * @throws RBACPermissionDeniedException if the user has insufficient rights
     * @throws InvalidUsernameException     if the username was not found
     */
    public void deleteUser(String userId) throws RBACPermissionDeniedException, InvalidUsernameException;

    /**
     * Delete the given user on the perforce server.
     *
     * @param esd             the external system data
     * @param userIdToBeDeled The perforce user login id to be deleted.
     * @throws ExternalSystemInvalidException if there is a config. error
     * @throws NoSuchObjectException        with the external system
     * @throws CommandWrapperFault          if there is a problem with the converter
     */
    public void deletePerforceUser(ExternalSystemDO esd, String userIdToBeDeled) throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault;

    /**
     * Removes the user's access to the given repository.
     *
     * @param repositoryData The repository data
     * @param userData       The user data
     * @throws NoSuchObjectException        with the external system
     * @throws ExternalSystemInvalidException if there is a configuration error with the external system
     * @throws ScmLimitationException       if there is a problem due to configuration problem of converter
     */
    public void revokeAccessFromRepository(RepositoryDO repositoryData, UserDO userData) throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException;

    /**
     * Searches the given external system for the group members of the given group.
     *
     * @param esid         the external system ID being searched
     * @param groupLogin   the group login being searched for
     * @return the group member logins
     * @throws ExternalSystemInvalidException if there is a configuration error
     * @throws NoSuchObjectException        with the external system
     */
    public String[] getGroupMembersFromSystem(ExternalSystemKey esid, String groupLogin) throws ExternalSystemInvalidException, NoSuchObjectException;

    /**
     * Returns a map of the BlackDuck projects.
     *
     * @return the map of BlackDuck projects
     * @throws ExternalSystemInvalidException if there is a converter configuration error
     */
    public Map listExternalBlackduckProjects() throws ExternalSystemInvalidException;

    /**
     * Verifies the given external system.
     *
     * @param esid the external system id
     * @throws ExternalSystemInvalidException if there is a converter configuration error
     * @throws NoSuchObjectException        if the esid is invalid
     */
    public void verifyExternalSystem(ExternalSystemKey esid) throws ExternalSystemInvalidException, NoSuchObjectException;

    /**
     * Returns the number of folder locks.
     *
     * @return the folder lock count
     */
    public int getFolderLockCount();

    /**
     * returns the locks in each folder.
     *
     * @return a map of the folder locks
     */
    public Map getFolderLocks();

    /**
     * Delete all locks and then clear the transaction key.
     */
    public void deleteAllLocksAndClearTransactionKey();

    /**
     * Delete all folders locks.
     */
    public void deleteAllFolderLocks();

    /**
     * Delete all user locks.
     */
    public void deleteAllUserLocks();

    /**
     * Returns true if there is an existing SVN server.
     *
     * @param foundViaIssue flag passed on to the test support service
     * @return true if there is an existing SVN server.
     */
    public boolean isExistingSubversionServer(boolean foundViaIssue);

    /**
     * Returns true if there is an existing CVS server.
     *
     * @param foundViaIssue flag passed on to the test support service
     * @return true if there is an existing CVS server.
     */
    public boolean isExistingCvsServer(boolean foundViaIssue);

    /**
     * Return the SVN external system key
     *
     * @param foundViaIssue flag passed on to the test support service
     * @return the external system key
     * @throws ExternalSystemInvalidException if there is converter configuration error
     */
    public ExternalSystemKey getSubversionSystemKey(boolean foundViaIssue) throws ExternalSystemInvalidException;

    /**
     * Returns the cvs external system key.
     *
     * @param foundViaIssue flag passed on to the test support service
     * @return The cvs external system key
     */
    public ExternalSystemKey getCvsSystemKey(boolean foundViaIssue);

    /**
     * Executes the given query.
     *
     * @param queryString the query
     * @return the result of the query execution
     */
    public int executeQuery(String queryString);

    /**
     * Returns a plan description for the given query.
     *
     * @param queryString the query to explain
     * @return a plan description
     */
    public String explainQuery(String queryString);

    /**
     * Increment the ObjectId Counter for a particular object type by the increment specified.
     *
     * @param objType    the object type
     * @param increment  the increment
     * @return the counter after adding increment
     */
    public int incrementObjectTypeIdCounter(ObjectType objType, int increment);

    /**
     * Turn on or off the mode for distorting scm request keys.
     *
     * @param distortScmRequests true if scm keys should be distorted
     */
    public void setDistortScmRequestKeysMode(boolean distortScmRequests);

    /**
     * Return true if scm request keys are in distort mode
     *
     * @return true if scm request keys are in distort mode
     */
    public boolean isDistortScmRequestKeysMode();

    /**
     * Sets the delay for getting the next scm request key
     *
     * @param delay the delay
     */
    public void setScmRequestKeysDelay(int delay);

    /**
     * returns the delay for getting the next scm request key
     *
     * @return the delay
     */
    public int getScmRequestKeysDelay();

    /**
     * Returns a map containing the ids of the items that match the search term.
     *
     * @param searchString                   the text search string
     * @param searchStringCommentAndAttachment the query string for comments and attachments
     * @param objectType                     the item type to search
     * @param searchObject                   if true, search items
     * @param searchComments                 if true, search comments
     * @param searchAttachments              if true, search attachments
     * @return a map containing the ids of the items that match the search term.
     * @throws SearchException             for low-level search errors
     * @throws SearchQuerySyntaxException if the query has a syntax error
     */
    public Map findIds(String searchString, String searchStringCommentAndAttachment, ObjectType objectType, boolean searchObject, boolean searchComments, boolean searchAttachments) throws SearchException, SearchQuerySyntaxException;

    /**
     * Sets the date of the item's field based on a value in the data object.
     *
     * @param itemData the new values for the item once saved
     * @throws NoSuchObjectException     if the item ID is incorrect
     */
    public void setItemDataDate(ItemDO itemData) throws NoSuchObjectException;

    /**
     * Reset site mode to ALM.
     */
    public void resetSiteModeToALM();

    /**
     * Prunes the recent access entries of the given user.
     *
     * @param username         the username, or null for all users
     * @param recentAccessType the entry type, or null for all types
     * @param numEntriesToKeep the number of entries to keep
     */
    public void pruneRecentAccessForUser(String username, String recentAccessType, int numEntriesToKeep);

    /**
     * Prunes recent access entries by maximum age and maximum number of entries.
     *
     * @param pruneAllEntriesOlderThan date
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(Date pruneAllEntriesOlderThan);

    /**
     * Sets the rank of an artifact manually.
     *
     * @param artfToRank                the artifact to rank
     * @param rank                      the new rank
     * @param planningFolderId          the planning folder ID
     * @param projectId                 the project ID
     * @param assignedPlanningFolderKey the assigned planning folder key
     */
    public void setRankManually(ArtifactKey artfToRank, long rank, String planningFolderId, String projectId, String assignedPlanningFolderKey) throws NoSuchObjectException, OverflowRankException;

    /**
     * Returns the rank list for testing.
     *
     * @param projectId the project ID
     * @param artfKey   the artifact key
     * @return the item rank list
     */
    public ItemRankList findRanksForTesting(String projectId, ArtifactKey artfKey);
}
