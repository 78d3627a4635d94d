/*
 * Base for managed SCM adapters whose SOAP stub answers each request synchronously. Repository
 * creation, setup, passwords, group membership and access lists go to the stub from
 * getSynchronizedSoapStub, and stub faults are rethrown as server exceptions. Calls that add users
 * return the users new to the SCM, and these are queued per external system in mSyncMailMap. Only
 * sendQueuedSyncPasswordEmails drains that queue, so it must be called after membership changes
 * for those users to get password mails. deactivateRepository first empties the access list, then
 * archives the repository and sends a message with the outcome.
 */
package com.jalvinex.sf.server.integration.scm;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.execution.ScmLimitationFault;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.server.integration.scm.soap.SynchronizedSoapStub;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.ScmService;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.RepositoryKey;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Abstract superclass for managed SCM systems that perform synchronous operations.
 */
public abstract class SynchronizedManagedScmAdapter extends ManagedScmAdapter
{
    /**
     * Class level logger.
     */
    private static final Logger smLogger = Logger.getLogger(SynchronizedManagedScmAdapter.class);

    /**
     * List of users that should get password update emails for each system.
     */
    private Map mSyncMailMap = new TreeMap();

    /**
     * Constructor.
     */
    protected SynchronizedManagedScmAdapter()
    {
        // do nothing.
    }

    /**
     * Appends users to the list kept under the system's GUID and creates the list on first use.
     * Duplicates are kept, so queueing "u1" twice for one system puts it in the list twice.
     */
    protected void queueSyncPasswordMail(ExternalSystemKey externalSystemId, String[] users)
    {
        // A null array leaves the queue unchanged; handleNewUserPassword passes stub replies
        // straight here.
        if (users == null)
            return;

        List queuedUsers;
        String key = externalSystemId.getGuid();
        if (!mSyncMailMap.containsKey(key))
        {
            queuedUsers = new ArrayList();
            mSyncMailMap.put(key, queuedUsers);
        }
        else
        {
            queuedUsers = (List) mSyncMailMap.get(key);
        }

        for (int i = 0; i < users.length; i++)
        {
            queuedUsers.add(users[i]);
        }
    }

    /**
     * Send queued mails to users.
     */
    protected void sendQueuedSyncPasswordEmails()
    {
        // Is mass emailing turned on?
        String sendMassMail = getAdapterParameter("SendMassMail");

        // Mail is sent unless SendMassMail equals "false" in any letter case, so an absent
        // parameter (null) still sends.
        if (!"false".equalsIgnoreCase(sendMassMail))
        {
            ScmService scm = ServiceUtil.getScmService();
            // The map is a TreeMap, so queued systems are visited in GUID order.
            for (Iterator iterator = mSyncMailMap.keySet().iterator(); iterator.hasNext(); )
            {
                String systemId = (String) iterator.next();
                List users = (List) mSyncMailMap.get(systemId);
                String[] userArray = (String[]) users.toArray(new String[0]);
                try
                {
                    scm.sendSyncPasswordMail(getSystemId(), userArray);
                }
                catch (InvalidUsernameException e)
                {
                    // A failure for one system is only logged, and the loop goes on to the next.
                    smLogger.error("Could not send sync password email", e);
                }
            }
        }
        // The queue is emptied even when mass mail is off or a send failed, so those users are not
        // retried on a later call.
        mSyncMailMap.clear();
    }

    public String createRepository(String externalSystem, RepositoryKey repositoryId, String repositoryName,
                                   String relativeRepositoryPath) throws CouldNotCreateRepositoryException, ObjectAlreadyExistsException
    {
        try
        {
            // Returns the path the stub reports for the new repository. The stub gets the
            // repository GUID, the relative path, this adapter's system GUID and the
            // RepositoryBaseUrl parameter.
            return getSynchronizedSoapStub().createRepository(repositoryId.getGuid(), relativeRepositoryPath,
                                                              getSystemId().getGuid(),
                                                              getAdapterParameter("RepositoryBaseUrl"));
        }
        catch (ObjectAlreadyExistsFault objectAlreadyExistsFault)
        {
            // This handler comes before the generic one, so callers get
            // ObjectAlreadyExistsException keyed by the repository GUID.
            throw new ObjectAlreadyExistsException(repositoryId.getGuid(), objectAlreadyExistsFault);
        }
        catch (Exception e)
        {
            // Any other failure, runtime ones included, becomes CouldNotCreateRepositoryException
            // and keeps the original message.
            throw new CouldNotCreateRepositoryException(e.getMessage(), e);
        }
    }

    public void setupRepository(String externalSystem, String scrubbedName, String repositoryPathFromRoot)
    {
        try
        {
            getSynchronizedSoapStub().setupRepository(externalSystem, scrubbedName, repositoryPathFromRoot);
        }
        catch (Exception e)
        {
            // Any stub failure is wrapped in the unchecked SfSystemException, as in setPassword,
            // removeUsersFromAccessGroup, addUsersToAccessGroup and listGroupMembers.
            throw new SfSystemException(e);
        }
    }

    public void deactivateRepository(RepositoryKey repositoryId) throws NoSuchObjectException, ScmLimitationException
    {
        smLogger.info("deactivateRepository " + repositoryId);

        // Access is revoked before archiving by sending an empty list. A limitation exception here
        // propagates, and the repository is then not archived.
        setAccessList(new String[0], repositoryId);

        ScmService scm = ServiceUtil.getScmService();
        RepositoryDO repositoryData = scm.getRepositoryData(repositoryId);

        try
        {
            // Archiving goes through getSoapStub with the stored repository path. Exceptions from
            // archiving or from sending the message below are wrapped in SfSystemException.
            Boolean result = getSoapStub().archiveRepository(repositoryData.getRepositoryPath());

            // A false reply is logged as a warning and reported under the failure key with the
            // details. A true reply is reported under the success key with no extra text.
            if (!result)
            {
                String failureMessage = "deactivateRepository: was unable to delete repository " + repositoryId +
                                        " (folderpath=" + repositoryData.getPath().getPathString() + ", repositorypath=" +
                                        repositoryData.getRepositoryPath() + ")";
                smLogger.warn(failureMessage);
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_failure",
                                                  failureMessage);
            }
            else
            {
                sendRepositoryDeactivationMessage(repositoryData, "scm_repository_deactivation_success", null);
            }
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    public void setPassword(String username, String crypt, String clearTextPassword)
    {
        try
        {
            getSynchronizedSoapStub().setPassword(username, crypt, clearTextPassword);
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    public void removeUsersFromAccessGroup(String[] userIdArray, String repositoryDirName)
    {
        try
        {
            getSynchronizedSoapStub().removeUsersFromAccessGroup(userIdArray, repositoryDirName);
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    public void addUsersToAccessGroup(List userIdList, String repositoryDirName)
    {
        // A null or empty list returns early, so no SOAP call is made and nothing is queued.
        if (userIdList == null || userIdList.size() == 0)
        {
            return;
        }
        // Delegating to the array overload means the new users returned by the stub are queued the
        // same way.
        String[] userIdArray = (String[]) userIdList.toArray(new String[userIdList.size()]);

        addUsersToAccessGroup(userIdArray, repositoryDirName);
    }

    public void addUsersToAccessGroup(String[] userIdArray, String repositoryDirName)
    {
        String[] userPasswordList;

        try
        {
            userPasswordList = getSynchronizedSoapStub().addUsersToAccessGroup(userIdArray, repositoryDirName);
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }

        // Queueing runs outside the try, so it happens only after the stub call succeeds. The
        // mails go out later, when sendQueuedSyncPasswordEmails runs.
        handleNewUserPassword(userPasswordList);
    }

    public String[] listGroupMembers(String repositoryDirName)
    {
        try
        {
            return getSynchronizedSoapStub().listGroupMembers(repositoryDirName);
        }
        catch (Exception e)
        {
            throw new SfSystemException(e);
        }
    }

    public void setAccessList(String[] userIdArray, RepositoryKey repositoryId) throws NoSuchObjectException,
            ScmLimitationException
    {
        // The repository GUID serves as the directory name on the SCM side.
        setAccessList(userIdArray, repositoryId.getGuid());
    }

    public void setAccessList(String[] userIdArray, String repositoryDirName) throws NoSuchObjectException,
            ScmLimitationException
    {
        String[] userPasswordList;
        try
        {
            userPasswordList = getSynchronizedSoapStub().setAccessList(userIdArray, repositoryDirName);
        }
        catch (ScmLimitationFault scmLimitationFault)
        {
            // Limit faults surface as the checked ScmLimitationException so callers can tell them
            // apart from other integration faults. Only these fault types are caught here, so
            // other runtime exceptions from the stub pass through unwrapped.
            throw new ScmLimitationException("Limitation exceeded in SCM", scmLimitationFault);
        }
        catch (IntegrationFault integrationFault)
        {
            throw new SfSystemException(integrationFault);
        }

        // As in addUsersToAccessGroup, only users the stub reports as new are queued for password
        // mail.
        handleNewUserPassword(userPasswordList);
    }

    /**
     * Handle users returned from an SCM adapter.
     *
     * These users should be only ones that were new to the SCM system
     * as the result of calling some method(s) like setAccessList or addUsersToAccessGroup.
     *
     * @param userPasswordList the new users, queued for sync password mails
     */
    protected void handleNewUserPassword(String[] userPasswordList)
    {
        // The adapter's own system key selects the queue, whatever system the users came from.
        queueSyncPasswordMail(getSystemId(), userPasswordList);
    }

    protected SynchronizedSoapStub getSynchronizedSoapStub()
    {
        // Subclasses must return a SynchronizedSoapStub from getSoapStub, or the cast throws
        // ClassCastException. Most callers wrap that in their catch-all handlers.
        return (SynchronizedSoapStub) getSoapStub();
    }
}
