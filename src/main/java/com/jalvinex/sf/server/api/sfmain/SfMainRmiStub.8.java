package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.changeapproval.ChangeApprovalItemList;
import com.jalvinex.sf.server.services.changeapproval.ChangeTransactionDO;
import com.jalvinex.sf.server.services.changeapproval.PendingChangesConflictException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.messaging.InvalidMessageDestinationException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ChangeTransactionKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.List;
import java.util.Map;

/**
 * Client-side SfMain that forwards each call over RMI to an SfMainRemote. Every method follows one
 * pattern: optional profiling, the remote call, then a clearFinishedTransactionLocks call for the
 * same session. RemoteException and InvalidSessionKeyException become unchecked exceptions, so
 * SfMain callers need not declare them.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain
{
    /**
     * Remote end that every method delegates to. It must be set before the first call, since no
     * method here checks it for null.
     */
    private SfMainRemote impl;

    public boolean isPendingApproval(UserSessionKey sessionKey, ObjectKey objectKey, String fieldName)
    {
        // Stays null while API profiling is off, so every later use must check for null first.
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isPendingApproval",
                    new Class[] { UserSessionKey.class, ObjectKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isPendingApproval(sessionKey, objectKey, fieldName);
            // This compares two literals, so it is always true in every method of this class and
            // the locks are always cleared after a successful call. It is false only in a method
            // named clearFinishedTransactionLocks, where clearing again would repeat the very call
            // just made.
            if (!"clearFinishedTransactionLocks".equals("isPendingApproval"))
            {
                // Clearing runs only when the remote call returned normally; any exception from
                // impl skips it. If the clearing itself throws, the result already fetched is lost
                // and the caller sees that exception instead.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            // Recorded only when profiling was on at the start of the call.
            if (_mp != null)
            {
                _mp.setException(e);
            }
            // Wrapped in an unchecked exception because the SfMain signature does not declare
            // RemoteException.
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            // Built without the original exception, so the InvalidSessionKeyException survives
            // only in the profile, and only when profiling is on.
            throw new InvalidUserSessionException();
        }
        finally
        {
            // Both checks are needed. _mp is null when profiling was off at the start of the call.
            // If profiling is switched off during the call, end() is skipped and that profile is
            // left unended.
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public Map getPendingChanges(UserSessionKey sessionKey, ObjectKey objectId)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getPendingChanges",
                    new Class[] { UserSessionKey.class, ObjectKey.class }, "Call through RMI API layer.");
        }

        try
        {
            Map result = impl.getPendingChanges(sessionKey, objectId);
            if (!"clearFinishedTransactionLocks".equals("getPendingChanges"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * NoSuchObjectException from the remote call passes through untranslated. It is not recorded
     * in the profile, and it skips the lock clearing.
     */
    public ChangeTransactionDO getChangeTransactionData(UserSessionKey sessionKey, ChangeTransactionKey transactionKey) throws NoSuchObjectException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionData",
                    new Class[] { UserSessionKey.class, ChangeTransactionKey.class }, "Call through RMI API layer.");
        }

        try
        {
            ChangeTransactionDO result = impl.getChangeTransactionData(sessionKey, transactionKey);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionData"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * RBACPermissionDeniedException and SearchQuerySyntaxException pass through untranslated,
     * unrecorded in the profile, and without the lock clearing.
     */
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, FolderPath reviewerFolderPath, Operation op, Filter filters) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionList",
                    new Class[] { UserSessionKey.class, FolderPath.class, Operation.class, Filter.class }, "Call through RMI API layer.");
        }

        try
        {
            ChangeApprovalItemList result = impl.getChangeTransactionList(sessionKey, reviewerFolderPath, op, filters);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Overload keyed by project path rather than folder path. itemScope and numRows are forwarded
     * without any range check here.
     */
    public ChangeApprovalItemList getChangeTransactionList(UserSessionKey sessionKey, ProjectPath reviewerProjectPath,
                                    Operation op, Filter filters, int itemScope, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            // Integer.TYPE is the class of primitive int, matching the int parameters;
            // Integer.class would describe a different signature. This parameter list is the only
            // thing telling this profile apart from the other getChangeTransactionList overload,
            // which uses the same name.
            _mp = new MethodProfile(SfMainRmiStub.class, "getChangeTransactionList",
                    new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class, Filter.class, Integer.TYPE, Integer.TYPE},
                    "Call through RMI API layer.");
        }

        try
        {
            ChangeApprovalItemList result = impl.getChangeTransactionList(sessionKey, reviewerProjectPath, op, filters, itemScope, numRows);
            if (!"clearFinishedTransactionLocks".equals("getChangeTransactionList"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Returns normally when the remote side finds no conflict, and only then are the locks
     * cleared. PendingChangesConflictException passes through untranslated and leaves the locks
     * uncleared.
     */
    public void assertNoChangeConflict(UserSessionKey sessionKey, String context, ObjectDO originalData, ObjectDO updatedData) throws PendingChangesConflictException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "assertNoChangeConflict",
                    new Class[]{UserSessionKey.class, String.class, ObjectDO.class, ObjectDO.class},
                    "Call through RMI API layer.");
        }

        try
        {
            impl.assertNoChangeConflict(sessionKey, context, originalData, updatedData);
            if (!"clearFinishedTransactionLocks".equals("assertNoChangeConflict"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public ConfigurationDO getConfiguration(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getConfiguration", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }
        try
        {
            ConfigurationDO result = impl.getConfiguration(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getConfiguration"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * @see SfMainRemote#isTemplateDisabled(UserSessionKey, String) 
     */
    public boolean isTemplateDisabled(UserSessionKey sessionKey, String templateName)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isTemplateDisabled",
                    new Class[] { UserSessionKey.class,  String.class }, "Call through RMI API layer.");
        }
        try
        {
            boolean result = impl.isTemplateDisabled(sessionKey, templateName);
            if (!"clearFinishedTransactionLocks".equals("isTemplateDisabled"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public Map getSFCEProjectMapping(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEProjectMapping", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            Map result = impl.getSFCEProjectMapping(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectMapping"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public List getSFCEProjectKeys(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEProjectKeys", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            List result = impl.getSFCEProjectKeys(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEProjectKeys"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * A null Long from the remote side is returned as is; unboxing it is left to the caller.
     */
    public Long getSFCEDaemonSleepPeriod(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "getSFCEDaemonSleepPeriod", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            Long result = impl.getSFCEDaemonSleepPeriod(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getSFCEDaemonSleepPeriod"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    public boolean isEmailServerReachable(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isEmailServerReachable",
                    new Class[] { UserSessionKey.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isEmailServerReachable(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("isEmailServerReachable"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * Nothing is returned. The locks are cleared only after the remote send returns normally.
     */
    public void sendAllDigestMessages(UserSessionKey sessionKey)
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "sendAllDigestMessages", new Class[] { UserSessionKey.class },
                    "Call through RMI API layer.");
        }

        try
        {
            impl.sendAllDigestMessages(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("sendAllDigestMessages"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public boolean isEmailAddressBlacklisted(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "isEmailAddressBlacklisted",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            boolean result = impl.isEmailAddressBlacklisted(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("isEmailAddressBlacklisted"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return result;
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public void blacklistEmailAddress(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "blacklistEmailAddress",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            impl.blacklistEmailAddress(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("blacklistEmailAddress"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }

    /**
     * InvalidMessageDestinationException passes through untranslated, unrecorded in the profile,
     * and without the lock clearing.
     */
    public void unblacklistEmailAddress(UserSessionKey sessionKey, String emailAddress) throws InvalidMessageDestinationException
    {
        MethodProfile _mp = null;
        if (ProfileObject.isApiProfilingEnabled())
        {
            _mp = new MethodProfile(SfMainRmiStub.class, "unblacklistEmailAddress",
                    new Class[] { UserSessionKey.class, String.class }, "Call through RMI API layer.");
        }

        try
        {
            impl.unblacklistEmailAddress(sessionKey, emailAddress);
            if (!"clearFinishedTransactionLocks".equals("unblacklistEmailAddress"))
            {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        }
        catch (RemoteException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new SfSystemException(e);
        }
        catch (InvalidSessionKeyException e)
        {
            if (_mp != null)
            {
                _mp.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally
        {
            if (ProfileObject.isApiProfilingEnabled() && _mp != null)
            {
                _mp.end();
            }
        }
    }
}
