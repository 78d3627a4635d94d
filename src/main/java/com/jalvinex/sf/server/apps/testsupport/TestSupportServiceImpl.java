/*
 * Exposes hooks that test code calls to inspect and reset server state directly: static lists in
 * DevEmailTransport, the global options file, request-approval records, lock managers, search,
 * ranks and raw JDBC. Settings changes go through saveSettings, which merges them into the options
 * file and then reloads the options, so later reads see the new values. Most methods create or
 * look up the relevant helper bean on each call and wrap checked EJB, SQL or I/O failures in
 * SfSystemException. The only instance state is the pair of SCM request-key fields.
 */
package com.jalvinex.sf.server.apps.testsupport;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.configuration.SfConfiguration;
import com.jalvinex.sf.common.configuration.SfGlobalOptionsManager;
import com.jalvinex.sf.common.configuration.SfPaths;
import com.jalvinex.sf.common.execution.CommandWrapperFault;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.server.apps.blackduck.BlackduckProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.auditing.RecentAccessHelperBean;
import com.jalvinex.sf.server.apps.sfmain.auditing.RecentAccessHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.auditing.RecentAccessHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLock;
import com.jalvinex.sf.server.apps.sfmain.core.FolderLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLockManager;
import com.jalvinex.sf.server.apps.sfmain.core.ItemUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ItemLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectActivityHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.UserLockManager;
import com.jalvinex.sf.server.apps.sfmain.messaging.DevEmailTransport;
import com.jalvinex.sf.server.apps.sfmain.messaging.EmailTransport;
import com.jalvinex.sf.server.apps.sfmain.user.UserUtil;
import com.jalvinex.sf.server.apps.tracker.ArtifactRankHelperUtil;
import com.jalvinex.sf.server.common.DataSource;
import com.jalvinex.sf.server.common.util.IdGenerator;
import com.jalvinex.sf.server.integration.codesearch.CodeSightUtil;
import com.jalvinex.sf.server.integration.scm.SynchronizedManagedScmAdapter;
import com.jalvinex.sf.server.integration.scm.soap.PerforceSoapStub;
import com.jalvinex.sf.server.integration.scm.perforceadapter.PerforceAdapter;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemRow;
import com.jalvinex.sf.server.services.integration.ScmAdapter;
import com.jalvinex.sf.server.services.integration.ScmRepositoryRequest;
import com.jalvinex.sf.server.services.integration.ScmSystemRequest;
import com.jalvinex.sf.server.services.messaging.EmailDestination;
import com.jalvinex.sf.server.services.messaging.EmailSource;
import com.jalvinex.sf.server.services.messaging.TextMessage;
import com.jalvinex.sf.server.services.requestapproval.RequestApprovalService;
import com.jalvinex.sf.server.services.requestapproval.RequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.testsupport.TestSupportService;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.AttachmentType;
import com.jalvinex.sf.server.types.CommentType;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryType;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.lang.reflect.Array;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.internet.MimeMessage;

import org.apache.commons.beanutils.PropertyUtils;

/**
 * Lets tests look into and steer the running server through the services and managers that hold
 * the state: the mail kept by DevEmailTransport, the settings, locks, requests, external systems,
 * ranks and recent access entries.
 */
public class TestSupportServiceImpl extends Service implements TestSupportService {

    /** The request types of the SCM requests. */
    private static final String[] SCM_REQUEST_TYPES = {ScmRepositoryRequest.REPOSITORY_REQUEST_TYPE,
            ScmSystemRequest.EXTERNAL_SYSTEM_REQUEST_TYPE, ScmSystemRequest.REPOSITORY_DELETE_REQUEST_TYPE,
            RepositoryType.getType().getTypeString(), "Scm.Replica"};

    /**
     * These instance fields have no synchronization. They are set and returned by the accessors
     * below, and no other method of this class reads them.
     */
    private boolean mDistortScmRequestKeys;
    private int mScmRequestKeysDelay;

    /**
     * Nothing to initialize; all state lives in the services and managers the methods call.
     */
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
    }

    /**
     * Reports the same text whatever the state of the server.
     */
    public String status(ServiceMetaData serviceInfo) throws SfApplicationException {
        return "Service running normally.";
    }

    /**
     * A class-level switch on DevEmailTransport, so it is shared by every caller in this server
     * rather than held by this service instance.
     */
    public void setMailDebugMode(boolean debug) {
        DevEmailTransport.setDebugMode(debug);
    }

    public boolean isMailDebugModeEnabled() {
        return DevEmailTransport.isDebugModeEnabled();
    }

    /**
     * Serializes each captured MimeMessage with writeTo, headers and content together, so the test
     * side receives plain byte arrays it can parse with its own mail library.
     */
    public List getMessageByteArrayList() {
        List messages = new ArrayList();
        try {
            for (Object message : DevEmailTransport.getMessageList()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                ((MimeMessage) message).writeTo(out);
                messages.add(out.toByteArray());
            }
        } catch (Exception e) {
            // One failing message aborts the whole call, and no partial list is returned.
            throw new SfSystemException(e);
        }
        return messages;
    }

    public void clearMessageList() {
        DevEmailTransport.clearMessageList();
    }

    public int getAttachmentCount() {
        return DevEmailTransport.getAttachmentCount();
    }

    public void clearAttachmentList() {
        DevEmailTransport.clearAttachmentList();
    }

    /**
     * Removes only Pending requests, for each of the request types in SCM_REQUEST_TYPES.
     */
    public void clearPendingScmRequestApproval() {
        deleteRequests(new String[]{"Pending"});
    }

    /**
     * Covers the three statuses named here; requests in any other status are left in place.
     */
    public void deleteScmRequests() {
        deleteRequests(new String[]{"Pending", "Approved", "Rejected"});
    }

    /**
     * Every type is paired with every status: five types and three statuses make fifteen
     * listRequests calls, each followed by one deleteRequest per request found.
     */
    private void deleteRequests(String[] statuses) {
        RequestApprovalService requestService = ServiceUtil.getRequestApprovalService();
        try {
            for (String type : SCM_REQUEST_TYPES) {
                for (String status : statuses) {
                    for (Object request : requestService.listRequests(type, status)) {
                        requestService.deleteRequest(((RequestDO) request).key());
                    }
                }
            }
        } catch (NoSuchObjectException e) {
            // A NoSuchObjectException ends the loops at that point, so the remaining types and
            // statuses are not processed.
            throw new SfSystemException(e);
        }
    }

    /**
     * Looks the transport up by its registered name on each call and sends a TextMessage from one
     * sender to one recipient.
     */
    public void sendEmail(String fromName, String fromEmail, String toName, String toEmail, String subject, String body) {
        try {
            ServiceUtil.getMessagingService().getMessageTransport(EmailTransport.TRANSPORT_NAME).sendMessage(
                    new TextMessage(subject, body, null, null), new EmailSource(fromName, fromEmail),
                    new EmailDestination(toName, toEmail));
        } catch (Exception e) {
            // Catches Exception, so unchecked failures from the transport are wrapped as well.
            throw new SfSystemException(e);
        }
    }

    /**
     * A new helper bean is created for each call.
     */
    public void makeProjectMostActive(ProjectPath projectPath) throws RBACPermissionDeniedException {
        try {
            ProjectActivityHelperUtil.localHome().create().makeProjectMostActive(projectPath);
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Writes each property of the configuration that has a value into the settings file, as the
     * setting "configuration." and its name, and reads the settings again.
     */
    public void setConfiguration(ConfigurationDO configData) {
        Map settings = new HashMap();
        try {
            // PropertyUtils.describe returns every readable property, including the class property
            // from getClass, which the test below excludes.
            Map properties = PropertyUtils.describe(configData);
            for (Object name : properties.keySet()) {
                Object value = properties.get(name);
                // Example: a codeSearchEnabled of true that has a setter becomes the entry
                // CONFIGURATION_PREFIX plus codeSearchEnabled, with the value true. Null
                // properties are left out, so the file keeps its current values for them.
                if (value != null && !"class".equals(name) && PropertyUtils.isWriteable(configData, (String) name)) {
                    settings.put(SfConfiguration.CONFIGURATION_PREFIX + name, toSetting(value));
                }
            }
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
        // All entries are written in one saveSettings call, so the file is read, merged and
        // reloaded once.
        saveSettings(settings);
        // code search reads its settings once; the switch is the one it takes later
        CodeSightUtil.getInstance().setCodeSearchEnabled(configData.getCodeSearchEnabled());
    }

    /**
     * Entries are joined as key=value pairs, separated by commas, in the map's iteration order:
     * a=1 and b=2 give a=1,b=2. An empty map gives an empty string.
     */
    public void setSfceProjectMap(Map projectMap) {
        StringBuilder value = new StringBuilder();
        for (Object entry : projectMap.entrySet()) {
            Map.Entry pair = (Map.Entry) entry;
            value.append(value.length() == 0 ? "" : ",").append(pair.getKey()).append('=').append(pair.getValue());
        }
        saveSetting(SfConfiguration.SFCE_PROJECT_MAPPING, value.toString());
    }

    public void setSfceProjectKeys(List projectIds) {
        // A list of 10 and 20 is stored as 10,20.
        saveSetting(SfConfiguration.SFCE_PROJECT_KEYS, toSetting(projectIds));
    }

    /**
     * Collections are first turned into arrays, so both go through the array branch. Array.get
     * boxes primitive elements, so int arrays work too. A null element appears as the text null,
     * while a null value itself throws NullPointerException at getClass.
     */
    private static String toSetting(Object value) {
        if (value instanceof Collection) {
            value = ((Collection) value).toArray();
        }
        if (value.getClass().isArray()) {
            StringBuilder list = new StringBuilder();
            for (int i = 0; i < Array.getLength(value); i++) {
                list.append(i == 0 ? "" : ",").append(Array.get(value, i));
            }
            return list.toString();
        }
        return value.toString();
    }

    private static void saveSetting(String name, String value) {
        Map settings = new HashMap();
        settings.put(name, value);
        saveSettings(settings);
    }

    /**
     * Static and synchronized, so concurrent callers in this JVM cannot interleave their read,
     * merge and write of the file.
     */
    private static synchronized void saveSettings(Map settings) {
        File file = new File(SfPaths.dataEtcPath(SfGlobalOptionsManager.OPTIONS_FILE_NAME));
        Properties properties = new Properties();
        try {
            // With no file yet, the merge starts from an empty set of properties.
            if (file.isFile()) {
                FileInputStream in = new FileInputStream(file);
                try {
                    properties.load(in);
                } finally {
                    in.close();
                }
            }
            // Supplied keys overwrite existing ones; keys not supplied keep their stored values.
            properties.putAll(settings);
            // Creates the directory if needed so that the FileOutputStream can open the file.
            file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Properties.store writes a timestamp comment line and the entries in no fixed
                // order, escaping characters as the properties format requires.
                properties.store(out, null);
            } finally {
                out.close();
            }
        } catch (java.io.IOException e) {
            throw new SfSystemException(e);
        }
        // Runs only after the file has been written and closed, because an IOException leaves
        // through the throw above; the reload then reads the new values.
        SfGlobalOptionsManager.reload();
    }

    /**
     * @return the first external system of the SCM category with one of the adapter names, or null
     */
    private static ExternalSystemKey findScmSystem(String... adapterNames) {
        // The system list is fetched once and iterated again for each name.
        ExternalSystemList systems = ServiceUtil.getIntegrationService().listExternalSystems(ScmAdapter.CATEGORY);
        for (String adapterName : adapterNames) {
            for (Iterator it = systems.iterator(); it.hasNext();) {
                ExternalSystemRow row = (ExternalSystemRow) it.next();
                if (adapterName.equals(row.getAdapterName())) {
                    return row.getId();
                }
            }
        }
        return null;
    }

    public ExternalSystemKey getCvsOrMockExternalSystemId() {
        return findScmSystem("CVS", "MOCK_SCM");
    }

    /**
     * Group and role memberships are removed before the user row is looked up, so for an unknown
     * username those calls have already run when InvalidUsernameException is thrown.
     */
    public void deleteUser(String userId) throws RBACPermissionDeniedException, InvalidUsernameException {
        ServiceUtil.getGroupService().removeUserFromAllGroups(userId);
        ServiceUtil.getRBACService().removeUserFromAllRoles(userId);
        try {
            UserUtil.localHome().findByUsername(userId).remove();
        } catch (javax.ejb.FinderException e) {
            throw new InvalidUsernameException(userId);
        } catch (javax.ejb.RemoveException e) {
            throw new SfSystemException(e);
        }
    }

    public void deletePerforceUser(ExternalSystemDO esd, String userIdToBeDeled)
            throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault {
        // The cast requires the system's connection to be a PerforceAdapter; any other adapter
        // fails with ClassCastException.
        PerforceAdapter adapter = (PerforceAdapter) ServiceUtil.getIntegrationService().getConnection(esd.key());
        NamedValues params = esd.getAdapterParams();
        // HostSSL counts as true in any letter case. A missing or non-numeric HostPort throws
        // NumberFormatException from parseInt, which is not wrapped.
        try {
            ((PerforceSoapStub) adapter.createSoapStub("true".equalsIgnoreCase(params.get("HostSSL")),
                    params.get("HostName"), Integer.parseInt(params.get("HostPort")))).deleteUser(userIdToBeDeled);
        } catch (IntegrationFault e) {
            // The IntegrationFault's message is reported as ExternalSystemInvalidException, with
            // the fault kept as the cause.
            throw new ExternalSystemInvalidException(e.getMessage(), e);
        }
    }

    public void revokeAccessFromRepository(RepositoryDO repositoryData, UserDO userData)
            throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException {
        // Passes the repository's project, key, path and repository path together with the user,
        // in the form the adapter's member-removal event takes them.
        ScmAdapter adapter = (ScmAdapter) ServiceUtil.getIntegrationService().getConnection(repositoryData.getSystemId());
        adapter.handleRemoveMemberEvent(repositoryData.getProjectId(), repositoryData.key(), repositoryData.getPath(),
                repositoryData.getRepositoryPath(), userData);
    }

    public String[] getGroupMembersFromSystem(ExternalSystemKey esid, String groupLogin)
            throws ExternalSystemInvalidException, NoSuchObjectException {
        // The connection must be a SynchronizedManagedScmAdapter; other adapters fail the cast.
        return ((SynchronizedManagedScmAdapter) ServiceUtil.getIntegrationService().getConnection(esid))
                .listGroupMembers(groupLogin);
    }

    public Map listExternalBlackduckProjects() throws ExternalSystemInvalidException {
        try {
            return BlackduckProjectHelperUtil.localHome().create().listExternalBlackduckProjects();
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        }
    }

    public void verifyExternalSystem(ExternalSystemKey esid) throws ExternalSystemInvalidException, NoSuchObjectException {
        ServiceUtil.getIntegrationService().verifyExternalSystem(esid);
    }

    public int getFolderLockCount() {
        // Counts every folder lock the manager holds, regardless of owner or path.
        return FolderLockManager.getInstance().retrieveAllLocks().size();
    }

    /**
     * @return the folder path of each lock to the list of its locks
     */
    public Map getFolderLocks() {
        // Groups locks by folder path text: two locks on one folder and one on another give a map
        // with two keys, holding lists of two and one.
        Map locks = new HashMap();
        for (FolderLock lock : FolderLockManager.getInstance().retrieveAllLocks()) {
            String path = lock.getFolderPath().toString();
            if (!locks.containsKey(path)) {
                locks.put(path, new ArrayList());
            }
            ((List) locks.get(path)).add(lock);
        }
        return locks;
    }

    public void deleteAllLocksAndClearTransactionKey() {
        // Item, folder and user locks are removed by force, whoever holds them.
        ItemLockManager.getInstance().forceRemoveAllLocks();
        deleteAllFolderLocks();
        deleteAllUserLocks();
        ServiceUtil.getCoreService().clearTransactionKey();
        // TestSupportBean then ends the transaction it set by clearTransactionContext, which needs a key.
        ServiceUtil.getCoreService().createTransactionKey();
    }

    public void deleteAllFolderLocks() {
        FolderLockManager.getInstance().forceRemoveAllLocks();
    }

    public void deleteAllUserLocks() {
        UserLockManager.getInstance().forceRemoveAllLocks();
    }

    /**
     * True when any SCM external system has the adapter name Subversion.
     */
    public boolean isExistingSubversionServer(boolean foundViaIssue) {
        return findScmSystem("Subversion") != null;
    }

    /**
     * Same test for the adapter name CVS.
     */
    public boolean isExistingCvsServer(boolean foundViaIssue) {
        return findScmSystem("CVS") != null;
    }

    /**
     * Null when no Subversion system exists.
     */
    public ExternalSystemKey getSubversionSystemKey(boolean foundViaIssue) throws ExternalSystemInvalidException {
        return findScmSystem("Subversion");
    }

    /**
     * Null when no CVS system exists.
     */
    public ExternalSystemKey getCvsSystemKey(boolean foundViaIssue) {
        return findScmSystem("CVS");
    }

    /**
     * @return the number of rows changed by the statement
     */
    public int executeQuery(String queryString) {
        try {
            // The connection is closed in the finally block whether or not the statement succeeds.
            Connection connection = DataSource.getConnection();
            try {
                Statement statement = connection.createStatement();
                // executeUpdate returns the update count. JDBC throws SQLException if the
                // statement produces a result set, and that surfaces here as SfSystemException.
                return statement.executeUpdate(queryString);
            } finally {
                connection.close();
            }
        } catch (java.sql.SQLException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @return the plan of the database for the query, a line for each step
     */
    public String explainQuery(String queryString) {
        StringBuilder plan = new StringBuilder();
        try {
            Connection connection = DataSource.getConnection();
            try {
                // Prefixes the text with EXPLAIN, so the statement must be one the database's
                // EXPLAIN accepts; only column 1 of each result row is kept.
                ResultSet rows = connection.createStatement().executeQuery("EXPLAIN " + queryString);
                while (rows.next()) {
                    plan.append(rows.getString(1)).append('\n');
                }
            } finally {
                connection.close();
            }
        } catch (java.sql.SQLException e) {
            throw new SfSystemException(e);
        }
        // Each kept value ends with a newline, and an empty plan gives an empty string.
        return plan.toString();
    }

    public int incrementObjectTypeIdCounter(ObjectType objType, int increment) {
        // Returns the value from allocateIds plus increment: a result of 100 with an increment of
        // 5 gives 105.
        return IdGenerator.allocateIds(objType, increment) + increment;
    }

    public void setDistortScmRequestKeysMode(boolean distortScmRequests) {
        mDistortScmRequestKeys = distortScmRequests;
    }

    public boolean isDistortScmRequestKeysMode() {
        return mDistortScmRequestKeys;
    }

    public void setScmRequestKeysDelay(int delay) {
        mScmRequestKeysDelay = delay;
    }

    public int getScmRequestKeysDelay() {
        return mScmRequestKeysDelay;
    }

    public Map findIds(String searchString, String searchStringCommentAndAttachment, ObjectType objectType,
                       boolean searchObject, boolean searchComments, boolean searchAttachments)
            throws SearchException, SearchQuerySyntaxException {
        // Results of the enabled searches are merged into one map. A key returned by a later
        // search replaces the earlier value, so attachment results win over comment results, and
        // comment results win over object results.
        Map ids = new HashMap();
        if (searchObject) {
            ids.putAll(ServiceUtil.getSearchService().findIds(searchString, objectType));
        }
        if (searchComments) {
            // Comments and attachments are searched with the second search string, not the object
            // search string.
            ids.putAll(ServiceUtil.getSearchService().findIds(searchStringCommentAndAttachment, CommentType.getType()));
        }
        if (searchAttachments) {
            ids.putAll(ServiceUtil.getSearchService().findIds(searchStringCommentAndAttachment, AttachmentType.getType()));
        }
        return ids;
    }

    public void setItemDataDate(ItemDO itemData) throws NoSuchObjectException {
        try {
            // Finds the item row by the GUID of the item key.
            ItemLocal item = ItemUtil.localHome().findByPrimaryKey(itemData.key().getGuid());
            // A null date in itemData leaves the stored date unchanged, so either date can be set
            // on its own.
            if (itemData.getCreatedDate() != null) {
                item.setDateCreated(itemData.getCreatedDate());
            }
            if (itemData.getLastModifiedDate() != null) {
                item.setDateLastModified(itemData.getLastModifiedDate());
            }
        } catch (javax.ejb.FinderException e) {
            // A missing item is reported with its GUID.
            throw new NoSuchObjectException(itemData.key().getGuid());
        }
    }

    public void resetSiteModeToALM() {
        try {
            // Any failure, checked or not, is wrapped in SfSystemException.
            ServiceUtil.getAccessControlService().setSiteMode("ALM");
        } catch (Exception e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Keeps the newest entries of the user with this username, or of every user when it is null, of
     * this access type, or of both types when it is null.
     */
    public void pruneRecentAccessForUser(String username, String recentAccessType, int numEntriesToKeep) {
        try {
            List userIds = new ArrayList();
            if (username != null) {
                // For one user the id comes from the user entity; for all users it comes from the
                // GUID of each listed row.
                userIds.add(UserUtil.localHome().findByUsername(username).getId());
            } else {
                for (Object user : ServiceUtil.getUserService().listUsers(null)) {
                    userIds.add(((UserRow) user).getId().getGuid());
                }
            }
            String[] types = recentAccessType != null ? new String[]{recentAccessType}
                    : new String[]{RecentAccessHelperBean.ACCESS_TYPE_OBJECTS, RecentAccessHelperBean.ACCESS_TYPE_PROJECTS};
            // One helper bean serves every call: three users with no access type give six prune
            // calls, one for each user and type.
            RecentAccessHelperLocal helper = RecentAccessHelperUtil.localHome().create();
            for (Object userId : userIds) {
                for (String type : types) {
                    helper.pruneRecentAccessForUser((String) userId, type, numEntriesToKeep);
                }
            }
        } catch (javax.ejb.FinderException | javax.ejb.CreateException | SearchQuerySyntaxException e) {
            // Lookup, bean creation and user-listing failures are all wrapped the same way.
            throw new SfSystemException(e);
        }
    }

    public void pruneRecentAccessByMaxAgeAndMaxEntries(Date pruneAllEntriesOlderThan) {
        ServiceUtil.getAuditingService().pruneRecentAccessByMaxAgeAndMaxEntries(pruneAllEntriesOlderThan);
    }

    public void setRankManually(ArtifactKey artfToRank, long rank, String planningFolderId, String projectId,
                                String assignedPlanningFolderKey) throws NoSuchObjectException, OverflowRankException {
        try {
            ArtifactRankHelperUtil.localHome().create().setRankNumber(artfToRank, rank, planningFolderId, projectId,
                    assignedPlanningFolderKey, false);
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        }
    }

    public ItemRankList findRanksForTesting(String projectId, ArtifactKey artfKey) {
        try {
            // Looks ranks up by project id and the GUID of the artifact key.
            return ArtifactRankHelperUtil.localHome().create().findRanksForTesting(projectId, artfKey.getGuid());
        } catch (javax.ejb.CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
