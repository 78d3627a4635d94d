package com.jalvinex.sf.server.integration.scm;

import com.jalvinex.sf.common.MethodNotImplementedException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.integration.scm.cvsadapter.CvsAdapter;
import com.jalvinex.sf.server.integration.scm.soap.MockScmSoapStub;
import com.jalvinex.sf.server.integration.scm.soap.ScmSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.event.FolderEvent;
import com.jalvinex.sf.server.services.event.GroupEvent;
import com.jalvinex.sf.server.services.event.GroupMembershipEvent;
import com.jalvinex.sf.server.services.event.RoleEvent;
import com.jalvinex.sf.server.services.event.RoleGroupEvent;
import com.jalvinex.sf.server.services.event.RoleOperationEvent;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.Mock;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Test adapter that records each call in a Mock. It keeps passwords, access groups and access
 * levels in the Mock's data instead of calling out over SOAP.
 */
public class ScmMockAdapter extends CvsAdapter
{
    /**
     * The adapter name.
     */
    public static final String ADAPTER_NAME = "MOCK_SCM";

    /**
     * Set by initializeAdapter. The methods that use it throw NullPointerException if called
     * before initialization.
     */
    private Mock mMock;

    /**
     * Key for storing the access group in the Mock.
     */
    private final static String ACCESS_GROUP = "accessGroup";

    /**
     * Key used to store the access level in the Mock.
     */
    private final static String ACCESS_LEVEL = "accessLevel";

    /**
     * Key used to store the user passwords.
     */
    private final static String PASSWORD_MAP = "password";

    /**
     * Returns the Mock configured in initializeAdapter.
     *
     * @return the Mock object.
     */
    public Mock getMock()
    {
        return mMock;
    }

    /**
     * {@inheritDoc}
     */
    public ScmSoapStub createSoapStub(String scmWsdlUrl, int timeoutInMs)
    {
        return new MockScmSoapStub();
    }

    /**
     * {@inheritDoc}
     */
    public void initializeAdapter(ExternalSystemKey systemId, String adapterType, NamedValues parameters)
        throws ExternalSystemInvalidException
    {
        setRepositoryRoot(parameters.get("RepositoryRootPath"));
        setViewerUrl(parameters.get("ScmViewerUrl"));
        setAdapterName(adapterType);
        setSystemId(systemId);

        // The Mock is looked up by system id. Repository synchronization runs only while that Mock
        // is not yet marked initialized.
        mMock = Mock.getMock(systemId);
        try
        {
            // The flag is set before synchronizing, so any initializeAdapter call for this Mock
            // made during synchronization skips this block.
            if (!mMock.isInitialized())
            {
                //mark the mock as initialized.
                mMock.setInitialized(true);

                //synchronize all the repositories
                ScmService scm = ServiceUtil.getScmService();
                scm.synchronizeExternalSystem(systemId);
            }
        }
        catch (NoSuchObjectException e)
        {
            // The signature declares only ExternalSystemInvalidException, so NoSuchObjectException
            // is rethrown unchecked.
            throw new SfSystemException(e);
        }

        //Set up all of the expected results for the methods that access SOAP since we can't use SOAP in a mock.
        mMock.callOccurred("initialize");

        //re-set the system Id so that it will be the new, currently instantiated one.
        mMock.setExpectedResult("getSystemId", systemId);

        //re-set the adapter type so that it will be the new, currently instantiated one.
        mMock.setExpectedResult("getAdapterType", adapterType);
    }

    /**
     * {@inheritDoc}
     */
    public ExternalSystemKey getSystemId()
    {
        // Read from the Mock's expected result rather than the value given to setSystemId, so it
        // reflects the latest initializeAdapter for this Mock.
        return (ExternalSystemKey) mMock.getExpectedResult("getSystemId");
    }

    /**
     * {@inheritDoc}
     */
    public String getAdapterName()
    {
        return (String) mMock.getExpectedResult("getAdapterType");
    }

    /**
     * {@inheritDoc}
     */
    public void setupRepository(String scrubbedName, String repositoryPathFromRoot, String innoculationCommand)
    {
        mMock.callOccurred("setupRepository");
    }

    /**
     * {@inheritDoc}
     */
    public String createRepository(String systemId, RepositoryKey repositoryId, String repositoryName,
                                   String scrubbedName) throws ObjectAlreadyExistsException
    {
        mMock.callOccurred("createRepository");
        // Nothing is created; the scrubbed name comes back unchanged as the repository path.
        return scrubbedName;
    }

    /**
     * {@inheritDoc}
     */
    public void setupRepository(String repositoryGuid, String repositoryPathFromRoot)
    {
        mMock.callOccurred("setupRepository");
    }

    /**
     * {@inheritDoc}
     */
    public void verifyPath(String repositoryName, RepositoryKey repositoryId, String innoculationCommand,
                           String repositoryPathFromRoot) throws InvalidRepositoryPathException
    {
        // The call is recorded before the check, so failing verifications still count. Only the
        // exact path "invalid" fails, and a null path throws NullPointerException.
        mMock.callOccurred("verifyPath");

        //Hard-coded expected failure for the test.
        if (repositoryPathFromRoot.equals("invalid"))
        {
            throw new InvalidRepositoryPathException(repositoryId, repositoryPathFromRoot, null);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setPassword(String username, String password, String cryptedPassword)
    {
        // The password map is created on first use. A later call for the same username overwrites
        // the earlier entry. Only the second argument is kept, not the crypted one.
        Map passwords = (Map) mMock.getData(PASSWORD_MAP);
        if (passwords == null)
        {
            passwords = new HashMap();
            mMock.setData(PASSWORD_MAP, passwords);
        }

        passwords.put(username, password);

        mMock.callOccurred("setPassword");
    }

    /**
     * Return the password for a user.
     *
     * @param username the user
     * @return the password, or null if user not found.
     */
    public String getPassword(String username)
    {
        Map passwords = (Map) mMock.getData(PASSWORD_MAP);
        if (passwords == null || !passwords.containsKey(username))
        {
            return null;
        }

        return (String) passwords.get(username);
    }

    /**
     * {@inheritDoc}
     */
    public void setUsersStatus(String[] allUsernames, String[] allPasswords)
    {
        mMock.callOccurred("setUsersStatus");
    }

    /**
     * {@inheritDoc}
     */
    public void createAuthorizedKeysFile(String userName, String content)
    {
        // Recorded as "setAuthorizedKeysFile", not under this method's name, so a test checking
        // for this call must use that name.
        mMock.callOccurred("setAuthorizedKeysFile");
    }

    /**
     * {@inheritDoc}
     */
    public String getScmViewerUrl(String scrubbedName, String file, String version, boolean baselineIsExternalVersion)
    {
        mMock.callOccurred("getScmViewerUrl");
        // File and version are ignored. The nested call also records "getBaseScmViewerUrl".
        return getBaseScmViewerUrl();
    }

    /**
     * {@inheritDoc}
     */
    public void verifyExternalSystem() throws ExternalSystemInvalidException
    {
        mMock.callOccurred("verifyExternalSystem");
    }

    /**
     * {@inheritDoc}
     */
    public void initializeExternalSystem() throws ExternalSystemInvalidException
    {
        mMock.callOccurred("initializeExternalSystem");
    }

    /**
     * {@inheritDoc}
     */
    public void deleteExternalSystem()
    {
        mMock.callOccurred("deleteExternalSystem");
    }

    /**
     * {@inheritDoc}
     */
    protected String getBaseScmViewerUrl()
    {
        mMock.callOccurred("getBaseScmViewerUrl");
        return super.getBaseScmViewerUrl();
    }

    /**
     * {@inheritDoc}
     */
    protected String getRepositoryRoot()
    {
        mMock.callOccurred("getRepositoryRoot");
        return super.getRepositoryRoot();
    }

    /**
     * {@inheritDoc}
     */
    public void addUsersToAccessGroup(String[] userId, String accessGroupId)
    {
        // A group seen for the first time is created here and stored by the put below. Duplicate
        // ids collapse in the set.
        mMock.callOccurred("addUsersToAccessGroup");

        //Get the list of userIds that were previously added.
        Map accessGroups = (Map) mMock.getData(ACCESS_GROUP);
        if (accessGroups == null)
        {
            accessGroups = new HashMap();
            mMock.setData(ACCESS_GROUP, accessGroups);
        }

        Set userIdSet = (Set) accessGroups.get(accessGroupId);
        if (userIdSet == null)
        {
            userIdSet = new HashSet();
        }

        //Add the new userId to the set of userIds for the repository.
        userIdSet.addAll(Arrays.asList(userId));

        //Put the changed access list back into the access group.
        accessGroups.put(accessGroupId, userIdSet);
    }

    /**
     * {@inheritDoc}
     * Returns the lower-cased members of the specified access group.
     */
    public String[] listGroupMembers(String groupName)
    {
        Map accessGroups = (Map) mMock.getData(ACCESS_GROUP);

        //If no entry found return an empty String array.
        if (accessGroups == null || !accessGroups.containsKey(groupName))
        {
            return new String[0];
        }

        Set userSet = (Set) accessGroups.get(groupName);
        String[] userIds = new String[userSet.size()];
        int i = 0;

        for (Iterator iterator = userSet.iterator(); iterator.hasNext(); )
        {
            String userId = (String) iterator.next();
            // Ids are lower-cased only on the way out and keep their case in storage. For example,
            // stored "Bob" and "bob" come back as two "bob" entries, in no set order.
            userIds[i++] = userId.toLowerCase();
        }

        return userIds;
    }

    /**
     * {@inheritDoc}
     */
    public void removeUsersFromAccessGroup(String[] userId, String accessGroupId)
    {
        // Recorded as "removeUserFromAccessGroup". Removing from an unknown group leaves an empty
        // set stored under that group id.
        mMock.callOccurred("removeUserFromAccessGroup");

        //Get the list of userIds that were previously added.
        Map accessGroups = (Map) mMock.getData(ACCESS_GROUP);
        if (accessGroups == null)
        {
            accessGroups = new HashMap();
            mMock.setData(ACCESS_GROUP, accessGroups);
        }

        Set userIdSet = (Set) accessGroups.get(accessGroupId);
        if (userIdSet == null)
        {
            userIdSet = new HashSet();
        }

        //Remove the userIds from the set of userIds for the repository.
        userIdSet.removeAll(Arrays.asList(userId));

        //Put the changed access list back into the access group.
        accessGroups.put(accessGroupId, userIdSet);
    }

    /**
     * {@inheritDoc}
     */
    public void setAccessList(String[] userIdArray, RepositoryKey repositoryId)
    {
        // The group is keyed by the repository GUID and replaced wholesale by the given ids, so an
        // empty array leaves the repository with no users.
        mMock.callOccurred("setAccessList");

        //Get the list of userIds that were previously added.
        Map accessGroups = (Map) mMock.getData(ACCESS_GROUP);
        if (accessGroups == null)
        {
            accessGroups = new HashMap();
            mMock.setData(ACCESS_GROUP, accessGroups);
        }


        //Convert the array to a set.
        Set userIdSet = new HashSet();
        userIdSet.addAll(Arrays.asList(userIdArray));

        //Find the group for this repository.
        Set currentUsers = (Set) accessGroups.get(repositoryId.getGuid());
        Set newUsers = new HashSet();
        newUsers.addAll(userIdSet);

        //If there are no currentUsers, just make the full list the new users.
        if (currentUsers != null)
        {
            //Remove all the existing users from the list.
            newUsers.removeAll(currentUsers);
        }

        //Lastly delete the old list and replace it with the new list of user Ids.
        accessGroups.put(repositoryId.getGuid(), userIdSet);
    }

    /**
     * {@inheritDoc}
     */
    public Integer getAccessLevel(RepositoryKey repositoryKey, String repositoryDirName)
    {
        mMock.callOccurred("getAccessLevel");

        Map accessLevels = (Map) mMock.getData(ACCESS_LEVEL);
        if (accessLevels == null || !accessLevels.containsKey(repositoryKey))
        {
            // Returns -1 when no level was ever set for this key. Lookup goes through
            // RepositoryKey equals and hashCode.
            return new Integer(-1);
        }

        //Check for special admin access levels.
        Integer accessLevel = (Integer) accessLevels.get(repositoryKey);

        // A stored MEMBER level is reported as NONE and AUTHENTICATED as ALL. Any other value is
        // returned as stored.
        if (accessLevel.equals(RBACConstants.DEFAULT_USER_CLASS_MEMBER))
            accessLevel = RBACConstants.DEFAULT_USER_CLASS_NONE;
        else if (accessLevel.equals(RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED))
            accessLevel = RBACConstants.DEFAULT_USER_CLASS_ALL;

        return accessLevel;
    }

    /**
     * {@inheritDoc}
     */
    public void setRepositoryAccessLevel(String repositoryName, RepositoryKey repositoryKey, Integer accessLevel)
    {
        mMock.callOccurred("setRepositoryAccessLevel");

        // Levels are keyed by RepositoryKey under ACCESS_LEVEL, and a later call replaces the
        // earlier level.
        Map accessGroups = (Map) mMock.getData(ACCESS_LEVEL);
        if (accessGroups == null)
        {
            accessGroups = new HashMap();
            mMock.setData(ACCESS_LEVEL, accessGroups);
        }

        //Store the access level for the repository.
        accessGroups.put(repositoryKey, accessLevel);
    }

    /**
     * {@inheritDoc}
     */
    public void createUserOnExternalSystem(String username)
    {
        mMock.callOccurred("createUserOnExternalSystem");

        try
        {
            //Create the password for the user.
            ScmService scm = ServiceUtil.getScmService();
            // Unlike the other mock methods, this reaches the real ScmService to send a password
            // mail for the one user. InvalidUsernameException becomes an unchecked
            // SfSystemException.
            scm.sendSyncPasswordMail(getSystemId(), new String[]{username});
        }
        catch (InvalidUsernameException e)
        {
            throw new SfSystemException(e);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void deactivateRepository(RepositoryKey repositoryId)
    {
        mMock.callOccurred("deactivateRepository");
    }

    /**
     * {@inheritDoc}
     */
    public void handleRepositoryEvent(FolderEvent event)
    {
        mMock.callOccurred("handleRepositoryEvent");
    }

    /**
     * {@inheritDoc}
     */
    public void handleRoleGroupEvent(RoleGroupEvent event)
    {
        mMock.callOccurred("handleRoleGroupEvent");
    }

    /**
     * {@inheritDoc}
     */
    public void handleRoleOperationEvent(RoleOperationEvent event)
    {
        mMock.callOccurred("handleRoleOperationEvent");
    }

    /**
     * {@inheritDoc}
     */
    public void handleRoleUpdateEvent(RoleEvent event)
    {
        mMock.callOccurred("handleRoleUpdateEvent");
    }

    /**
     * {@inheritDoc}
     */
    public void handleRoleDeleteEvent(RoleEvent event)
    {
        mMock.callOccurred("handleRoleDeleteEvent");
    }

    /**
     * {@inheritDoc}
     */
    protected ScmSoapStub getSoapStub()
    {
        // Any inherited method not overridden here that asks for the stub fails with this
        // exception.
        throw new MethodNotImplementedException("Need to override methods in ScmMockAdapter so that they do not call out to a stub");
    }

    /**
     * {@inheritDoc}
     */
    public void isBlackduckEnabled(String blackduckServicesHost, int blackduckServicesPort, String username,
                                   String password) throws ExternalSystemInvalidException
    {
        mMock.callOccurred("isBlackduckEnabled");
    }

    /**
     * {@inheritDoc}
     */
    public void beginBlackduckAnalysis(String blackduckServicesHost, int blackduckServicesPort,
                                       String blackduckUrl, String blackduckPassword,
                                       BlackduckRepositoryKey blackduckRepositoryId,
                                       String repositoryScmId, String repositoryPath,
                                       String repositoryPathFromRoot)
            throws BlackduckAnalysisException
    {
        mMock.callOccurred("beginBlackduckAnalysis");
    }

    /**
     * {@inheritDoc}
     */
    public void cancelBlackduckAnalysis(String repositoryScmId)
    {
        mMock.callOccurred("cancelBlackduckAnalysis");
    }

    /**
     * {@inheritDoc}
     */
    public String getBlackduckAnalysisStatus(String repositoryScmId)
    {
        mMock.callOccurred("getBlackduckAnalysisStatus");

        // Always reports the analysis as not running.
        return "not_running";
    }

    /**
     * {@inheritDoc}
     */
    public void cleanupBlackduckRepository(String repositoryScmId)
    {
        mMock.callOccurred("cleanupBlackduckRepository");
    }

    /**
     * {@inheritDoc}
     */
    public String getRepositoryPath(String repositoryPathFromRoot)
    {
        return repositoryPathFromRoot;
    }

    public void handleGroupMembershipEvent(GroupMembershipEvent event) throws ScmLimitationException
    {
        mMock.callOccurred("handleGroupMembershipEvent");
    }

    public void handleGroupEvent(GroupEvent event) throws ScmLimitationException
    {
        mMock.callOccurred("handleGroupEvent");
    }
}
