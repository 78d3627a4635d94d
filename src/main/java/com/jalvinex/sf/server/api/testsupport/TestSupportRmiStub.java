/*
 * Client-side proxy for a set of test-support operations: each call is forwarded to a remote
 * object reached through JNDI, wrapped in optional profiling, and followed by a request to clear
 * finished transaction locks. initConnection must run first; it looks up the remote home, narrows
 * it and creates the remote object kept in impl, which every API method then calls. Each API
 * method takes the same path: open a MethodProfile if API profiling is on, invoke impl, ask the
 * SfMain client stub to clear finished transaction locks for the same session key, then return any
 * result. RemoteException becomes SfSystemException and InvalidSessionKeyException becomes
 * InvalidUserSessionException; in both cases the profile records the failure, and the finally
 * block ends it.
 */
package com.jalvinex.sf.server.api.testsupport;
import com.jalvinex.sf.server.services.tracker.OverflowRankException;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.execution.CommandWrapperFault;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ItemDO;
import com.jalvinex.sf.server.services.core.ItemRankList;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.search.SearchException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Methods here declare no RemoteException even though the calls on impl can throw it, so each
 * method catches and converts it. SfSystemException and InvalidUserSessionException must be
 * unchecked, since methods with no throws clause raise them. The JNDI context and lookup name come
 * from the inherited getInitialContext and getRemoteJndiName.
 */
public class TestSupportRmiStub extends ClientSideRmiStub implements TestSupport
{

    /**
     * Remote handle shared by all API methods; null until initConnection succeeds. No API method
     * checks it, so calling one before initConnection fails with a NullPointerException that none
     * of the catch clauses intercept; the finally block still ends any open profile.
     */
    private TestSupportRemote impl;



    /**
     * Does the connection work only while impl is null, so repeat calls after a success return at
     * once. If the lookup, narrow or create throws, impl stays null and the exception reaches the
     * caller; a later call then retries the whole lookup from the start.
     */
    public void initConnection() throws Exception
    {
        if (impl == null)
        {
            // Supplies only the remote home type; which server and which name are looked up depend
            // entirely on the superclass.
            InitialContext jndiContext = getInitialContext();
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // PortableRemoteObject.narrow is used instead of a plain cast because an RMI-IIOP
            // lookup can return a stub that only narrow can convert to the home interface; if
            // narrowing fails, impl is left null.
            TestSupportRemoteHome home = (TestSupportRemoteHome)PortableRemoteObject.narrow(ref,TestSupportRemoteHome.class);
            // impl is assigned only after create returns, so a failed create leaves the stub
            // unconnected rather than holding a partial object.
            impl = home.create();
        }
    }


    ///////////////////////////////////
    // API Implementation
    ///////////////////////////////////

    public void ignoreAsynronousEventsBefore(UserSessionKey sessionKey, java.util.Date ignoreBefore) {
        // Stays null while profiling is off. Every later use is guarded by a null check, so the
        // unprofiled path does no profiling work apart from reading the flag.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists the parameter types in declaration order, with Date.class
            // standing for the java.util.Date parameter. It only labels the profile and has no
            // effect on the remote call.
            profile = new MethodProfile(TestSupportRmiStub.class, "ignoreAsynronousEventsBefore", new Class[] {UserSessionKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
            // The remote call runs first. If it throws, control goes to a catch clause or straight
            // to finally, and the lock clearing below does not run.
            impl.ignoreAsynronousEventsBefore(sessionKey, ignoreBefore);
            // This compares two different string literals, so the test is true and the SfMain call
            // runs after every successful remote call. Each method in this class repeats the test
            // with its own name, and no method here is named clearFinishedTransactionLocks, so the
            // clearing runs in all of them.
            if("clearFinishedTransactionLocks".equals("ignoreAsynronousEventsBefore") == false)    {
                // The SfMain stub is fetched from the factory on each call rather than kept in a
                // field. It gets the same session key that the remote call used.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            // setException is reached only with a non-null profile, that is, only when profiling
            // was on at entry. With profiling off, a failure is converted and rethrown but
            // recorded nowhere in this class.
            if (profile != null) {
                profile.setException(e);
            }
            // The RemoteException becomes the cause of the new SfSystemException, so the remote
            // failure detail stays reachable through getCause.
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The caught InvalidSessionKeyException is not attached. Callers get a fresh
            // InvalidUserSessionException with no cause, so the server-side message does not reach
            // them.
            throw new InvalidUserSessionException();
        } finally {
            // The profiling flag is read again here. Trace: profiling on at entry creates a
            // profile; if it is switched off before this point, end() is skipped. If profiling is
            // switched on mid-call, profile is null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwards the flag unchanged to the remote setMailDebugMode. The profile signature uses the
     * primitive boolean.class to match the parameter, not Boolean.class; a mismatch there would
     * only mislabel the profile, not change the call.
     */
    public void setMailDebugMode(UserSessionKey sessionKey, boolean enable) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setMailDebugMode", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // False and true take the same path; this stub gives neither value any special
            // handling.
            impl.setMailDebugMode(sessionKey, enable);
            if("clearFinishedTransactionLocks".equals("setMailDebugMode") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The remote flag is held in returnVal across the lock-clearing call, so the value is returned
     * only after clearing finishes. If the clearing call throws an unchecked exception, the flag
     * is lost and that exception propagates instead, while finally still ends the profile.
     */
    public boolean isMailDebugModeEnabled(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "isMailDebugModeEnabled", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            boolean returnVal = impl.isMailDebugModeEnabled(sessionKey);
            if("clearFinishedTransactionLocks".equals("isMailDebugModeEnabled") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Raw List with no element type. Whatever the remote side returns, null included, is handed
     * back without inspection, so callers cast the elements themselves.
     */
    public java.util.List getMessageByteArrayList(UserSessionKey sessionKey)  {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getMessageByteArrayList", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            // The list is read before lock clearing, so its contents reflect the remote state
            // before that follow-up call.
            java.util.List returnVal = impl.getMessageByteArrayList(sessionKey);
            if("clearFinishedTransactionLocks".equals("getMessageByteArrayList") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
    /**
     * Returns nothing, so success shows only as a normal return, reached after both the remote
     * call and the lock clearing complete.
     */
    public void clearMessageList(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "clearMessageList", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.clearMessageList(sessionKey);
            if("clearFinishedTransactionLocks".equals("clearMessageList") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * A remote failure surfaces as an unchecked exception rather than a sentinel count. A returned
     * 0 therefore comes from the remote side, not from error handling in this stub.
     */
    public int getAttachmentCount(UserSessionKey sessionKey)  {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getAttachmentCount", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            int returnVal = impl.getAttachmentCount(sessionKey);
            if("clearFinishedTransactionLocks".equals("getAttachmentCount") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }
    /**
     * Like the other void forwarders, it passes only the session key; which data is cleared is
     * decided entirely by the remote implementation.
     */
    public void clearAttachmentList(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "clearAttachmentList", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.clearAttachmentList(sessionKey);
            if("clearFinishedTransactionLocks".equals("clearAttachmentList") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * A session-key rejection from the remote side reaches the caller as
     * InvalidUserSessionException; lock clearing is skipped on that path because the throw happens
     * before it.
     */
    public void clearPendingScmRequestApproval(UserSessionKey sessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "clearPendingScmRequestApproval", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.clearPendingScmRequestApproval(sessionKey);
            if("clearFinishedTransactionLocks".equals("clearPendingScmRequestApproval") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Passes six strings in a fixed order: from, fromEmail, to, toEmail, subject, body. The
     * profile lists six String.class entries after UserSessionKey to match. Swapping two string
     * arguments still compiles, since all six share one type, so call sites must keep this order.
     */
    public void sendEmail(UserSessionKey sessionKey, String from, String fromEmail, String to, String toEmail, String subject, String body)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "sendEmail", new Class[] {UserSessionKey.class, String.class, String.class, String.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // None of the six strings is checked here; null or empty values go to the remote side
            // as they are.
            impl.sendEmail(sessionKey, from, fromEmail, to, toEmail, subject, body);
            if("clearFinishedTransactionLocks".equals("sendEmail") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * RBACPermissionDeniedException is declared but not caught here, so it passes straight from
     * impl to the caller. On that path setException is never called, lock clearing is skipped, and
     * finally still ends the profile.
     */
    public void makeProjectMostActive(UserSessionKey sessionKey, ProjectPath projectPath) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "makeProjectMostActive", new Class[] {UserSessionKey.class, ProjectPath.class}, "Call through RMI API layer.");
        }
        try {
            impl.makeProjectMostActive(sessionKey, projectPath);
            if("clearFinishedTransactionLocks".equals("makeProjectMostActive") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The parameter is written fully qualified but is the same ConfigurationDO type that is
     * imported, which is why ConfigurationDO.class in the profile signature matches it.
     */
    public void setConfiguration(UserSessionKey sessionKey, com.jalvinex.sf.server.services.configuration.ConfigurationDO config)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setConfiguration", new Class[] {UserSessionKey.class, ConfigurationDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setConfiguration(sessionKey, config);
            if("clearFinishedTransactionLocks".equals("setConfiguration") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The raw Map goes to the remote side unchanged, and null is not rejected here. The profile
     * always records Map.class, so a HashMap argument is labelled Map, not HashMap.
     */
    public void setSfceProjectMap(UserSessionKey sessionKey, Map projectMappings)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setSfceProjectMap", new Class[] {UserSessionKey.class, Map.class}, "Call through RMI API layer.");
        }
        try {
            impl.setSfceProjectMap(sessionKey, projectMappings);
            if("clearFinishedTransactionLocks".equals("setSfceProjectMap") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same forwarding shape as the map setter, with a raw List whose element type is left to the
     * remote implementation.
     */
    public void setSfceProjectKeys(UserSessionKey sessionKey, List sfceProjectKeys)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setSfceProjectKeys", new Class[] {UserSessionKey.class, List.class}, "Call through RMI API layer.");
        }
        try {
            impl.setSfceProjectKeys(sessionKey, sfceProjectKeys);
            if("clearFinishedTransactionLocks".equals("setSfceProjectKeys") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The return type is spelled fully qualified, but it is the imported ExternalSystemKey used
     * for returnVal. The key comes back only after lock clearing completes.
     */
    public com.jalvinex.sf.server.types.ExternalSystemKey getCvsOrMockExternalSystemId(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getCvsOrMockExternalSystemId", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            ExternalSystemKey returnVal = impl.getCvsOrMockExternalSystemId(sessionKey);
            if("clearFinishedTransactionLocks".equals("getCvsOrMockExternalSystemId") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only the session key; because lock clearing follows, a successful return means both
     * the remote call and the clearing call completed.
     */
    public void deleteScmRequests(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deleteScmRequests", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteScmRequests(sessionKey);
            if("clearFinishedTransactionLocks".equals("deleteScmRequests") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * RBACPermissionDeniedException and InvalidUsernameException are declared and not caught, so
     * either one reaches the caller exactly as impl throws it, with no profile failure recorded.
     */
    public void deleteUser(UserSessionKey sessionKey, String username) throws RBACPermissionDeniedException, InvalidUsernameException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deleteUser", new Class[] {UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteUser(sessionKey, username);
            if("clearFinishedTransactionLocks".equals("deleteUser") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares three checked exceptions: ExternalSystemInvalidException, NoSuchObjectException and
     * CommandWrapperFault. Trace for a missing object: impl throws NoSuchObjectException, neither
     * catch matches, lock clearing is skipped, finally ends the profile, and the caller receives
     * the original exception.
     */
    public void deletePerforceUser(UserSessionKey sessionKey, ExternalSystemDO externalSystemDO, String username) throws ExternalSystemInvalidException, NoSuchObjectException, CommandWrapperFault
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deletePerforceUser", new Class[] {UserSessionKey.class, ExternalSystemDO.class, String.class}, "Call through RMI API layer.");
        }
        try {
            impl.deletePerforceUser(sessionKey, externalSystemDO, username);
            if("clearFinishedTransactionLocks".equals("deletePerforceUser") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The repository and user objects are passed as given. Any of the three declared checked
     * exceptions bypasses both catch clauses and the lock clearing.
     */
    public void revokeAccessFromRepository(UserSessionKey sessionKey, RepositoryDO repositoryDO, UserDO userDO) throws NoSuchObjectException, ExternalSystemInvalidException, ScmLimitationException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "revokeAccessFromRepository", new Class[] {UserSessionKey.class, RepositoryDO.class, UserDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.revokeAccessFromRepository(sessionKey, repositoryDO, userDO);
            if("clearFinishedTransactionLocks".equals("revokeAccessFromRepository") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the String array from the remote call unexamined. An empty array and a null result
     * are both possible return values as far as this stub is concerned, and callers must handle
     * each.
     */
    public String [] getGroupMembersFromSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey, String groupname) throws ExternalSystemInvalidException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getGroupMembersFromSystem", new Class[] {UserSessionKey.class, ExternalSystemKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // The array is stored before the SfMain call, so lock clearing cannot affect which
            // array is returned.
            String [] returnVal = impl.getGroupMembersFromSystem(sessionKey, externalSystemKey, groupname);
            if("clearFinishedTransactionLocks".equals("getGroupMembersFromSystem") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a raw Map. ExternalSystemInvalidException is its only declared checked exception and
     * propagates without conversion.
     */
    public Map listExternalBlackduckProjects(UserSessionKey sessionKey) throws ExternalSystemInvalidException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "listExternalBlackduckProjects", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            Map returnVal = impl.listExternalBlackduckProjects(sessionKey);
            if("clearFinishedTransactionLocks".equals("listExternalBlackduckProjects") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns nothing, so verification succeeds only by returning normally. A declared checked
     * exception reports the failure and leaves the lock clearing undone.
     */
    public void verifyExternalSystem(UserSessionKey sessionKey, ExternalSystemKey externalSystemKey) throws ExternalSystemInvalidException, NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "verifyExternalSystem", new Class[] {UserSessionKey.class, ExternalSystemKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.verifyExternalSystem(sessionKey, externalSystemKey);
            if("clearFinishedTransactionLocks".equals("verifyExternalSystem") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The count is taken by the remote call before this stub clears finished transaction locks, so
     * any locks that clearing removes may still be counted in the returned value.
     */
    public int getFolderLockCount(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getFolderLockCount", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            int returnVal = impl.getFolderLockCount(sessionKey);
            if("clearFinishedTransactionLocks".equals("getFolderLockCount") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Like the lock count, this Map reflects the state before this stub's own
     * clearFinishedTransactionLocks call, which runs only after the remote read.
     */
    public Map getFolderLocks(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getFolderLocks", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            Map returnVal = impl.getFolderLocks(sessionKey);
            if("clearFinishedTransactionLocks".equals("getFolderLocks") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * After the remote call returns, the stub still issues clearFinishedTransactionLocks, so every
     * success here makes two remote requests in sequence.
     */
    public void deleteAllLocksAndClearTransactionKey(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deleteAllLocksAndClearTransactionKey", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteAllLocksAndClearTransactionKey(sessionKey);
            if("clearFinishedTransactionLocks".equals("deleteAllLocksAndClearTransactionKey") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Forwarded with only the session key. If the remote call throws an unchecked exception,
     * neither catch matches, and the exception passes through with only finally running.
     */
    public void deleteAllFolderLocks(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deleteAllFolderLocks", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteAllFolderLocks(sessionKey);
            if("clearFinishedTransactionLocks".equals("deleteAllFolderLocks") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same two-step sequence as the other lock deletions: the remote call first, then lock
     * clearing through SfMain. Either step failing stops the method with that failure.
     */
    public void deleteAllUserLocks(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "deleteAllUserLocks", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteAllUserLocks(sessionKey);
            if("clearFinishedTransactionLocks".equals("deleteAllUserLocks") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The createIfNew flag is forwarded unchanged; whether anything is created is decided
     * remotely. The boolean result is held across lock clearing and then returned.
     */
    public boolean isExistingSubversionServer(UserSessionKey sessionKey, boolean createIfNew)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "isExistingSubversionServer", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            boolean returnVal = impl.isExistingSubversionServer(sessionKey, createIfNew);
            if("clearFinishedTransactionLocks".equals("isExistingSubversionServer") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Same signature shape as the previous existence check. The profile records
     * UserSessionKey.class and boolean.class in that order.
     */
    public boolean isExistingCvsServer(UserSessionKey sessionKey, boolean createIfNew)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "isExistingCvsServer", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            boolean returnVal = impl.isExistingCvsServer(sessionKey, createIfNew);
            if("clearFinishedTransactionLocks".equals("isExistingCvsServer") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Unlike getCvsSystemKey below, this one declares ExternalSystemInvalidException, so that
     * failure passes through to the caller unchanged instead of being converted.
     */
    public ExternalSystemKey getSubversionSystemKey(UserSessionKey sessionKey, boolean createIfNew) throws ExternalSystemInvalidException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getSubversionSystemKey", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            ExternalSystemKey returnVal = impl.getSubversionSystemKey(sessionKey, createIfNew);
            if("clearFinishedTransactionLocks".equals("getSubversionSystemKey") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so apart from the two converted ones, only unchecked
     * exceptions from impl or SfMain can leave this method.
     */
    public ExternalSystemKey getCvsSystemKey(UserSessionKey sessionKey, boolean createIfNew)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getCvsSystemKey", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            ExternalSystemKey returnVal = impl.getCvsSystemKey(sessionKey, createIfNew);
            if("clearFinishedTransactionLocks".equals("getCvsSystemKey") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * queryString is forwarded without validation or escaping by this stub. The int result comes
     * back only after lock clearing completes.
     */
    public int executeQuery(UserSessionKey sessionKey, String queryString)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "executeQuery", new Class[] {UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // An empty or null queryString is not special-cased here; the remote side decides what
            // such input yields.
            int returnVal = impl.executeQuery(sessionKey, queryString);
            if("clearFinishedTransactionLocks".equals("executeQuery") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes the same query input as executeQuery and returns the remote String result; a null
     * return is passed through unchanged.
     */
    public String explainQuery(UserSessionKey sessionKey, String queryString)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "explainQuery", new Class[] {UserSessionKey.class, String.class}, "Call through RMI API layer.");
        }
        try {
            String returnVal = impl.explainQuery(sessionKey, queryString);
            if("clearFinishedTransactionLocks".equals("explainQuery") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * incrementAmount goes out with no range check, so 0 or a negative value reaches the remote
     * side as given. The returned int is whatever the remote call reports, for example the counter
     * after adding the amount if that is what it returns.
     */
    public int incrementObjectTypeIdCounter(UserSessionKey sessionKey, ObjectType objectType, int incrementAmount)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "incrementObjectTypeIdCounter", new Class[] {UserSessionKey.class, ObjectType.class, int.class}, "Call through RMI API layer.");
        }
        try {
            // The int is held in returnVal so the lock clearing that follows cannot change the
            // value returned.
            int returnVal = impl.incrementObjectTypeIdCounter(sessionKey, objectType, incrementAmount);
            if("clearFinishedTransactionLocks".equals("incrementObjectTypeIdCounter") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Paired with isDistortScmRequestKeysMode below. A set followed by a read costs two remote
     * calls and two lock-clearing calls, since each method clears locks on its own.
     */
    public void setDistortScmRequestKeysMode(UserSessionKey sessionKey, boolean distortMode)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setDistortScmRequestKeysMode", new Class[] {UserSessionKey.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            impl.setDistortScmRequestKeysMode(sessionKey, distortMode);
            if("clearFinishedTransactionLocks".equals("setDistortScmRequestKeysMode") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Reads back the mode set above. Its result reflects the remote state at the time of the call,
     * with no caching in this stub.
     */
    public boolean isDistortScmRequestKeysMode(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "isDistortScmRequestKeysMode", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            boolean returnVal = impl.isDistortScmRequestKeysMode(sessionKey);
            if("clearFinishedTransactionLocks".equals("isDistortScmRequestKeysMode") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * delay is an int forwarded without a range check here; its unit and limits are set by the
     * remote implementation.
     */
    public void setScmRequestKeysDelay(UserSessionKey sessionKey, int delay)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setScmRequestKeysDelay", new Class[] {UserSessionKey.class, int.class}, "Call through RMI API layer.");
        }
        try {
            impl.setScmRequestKeysDelay(sessionKey, delay);
            if("clearFinishedTransactionLocks".equals("setScmRequestKeysDelay") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Getter for the value set above. The int is returned after lock clearing, which is a separate
     * round trip through SfMain.
     */
    public int getScmRequestKeysDelay(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "getScmRequestKeysDelay", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            int returnVal = impl.getScmRequestKeysDelay(sessionKey);
            if("clearFinishedTransactionLocks".equals("getScmRequestKeysDelay") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Seven parameters. The three booleans are positional, in the order searchItems,
     * searchComments, searchAttachments, so a swapped pair still compiles. optionalItemTypeFilter
     * is forwarded even when null. SearchException and SearchQuerySyntaxException pass through
     * uncaught.
     */
    public java.util.Map findIds(UserSessionKey sessionKey, String searchStringItems, String searchStringCommentAndAttachment, ObjectType optionalItemTypeFilter, boolean searchItems, boolean searchComments, boolean searchAttachments) throws SearchException, SearchQuerySyntaxException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "findIds", new Class[] {UserSessionKey.class, String.class, String.class, ObjectType.class, boolean.class, boolean.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            // The raw Map result is taken before lock clearing and returned unchanged afterwards.
            java.util.Map returnVal = impl.findIds(sessionKey, searchStringItems, searchStringCommentAndAttachment, optionalItemTypeFilter, searchItems, searchComments, searchAttachments);
            if("clearFinishedTransactionLocks".equals("findIds") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * NoSuchObjectException is declared and propagates as thrown by impl. The item object is
     * passed as received, with nothing read from it here.
     */
    public void setItemDataDate(UserSessionKey sessionKey, ItemDO itemDO) throws NoSuchObjectException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setItemDataDate", new Class[] {UserSessionKey.class, ItemDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setItemDataDate(sessionKey, itemDO);
            if("clearFinishedTransactionLocks".equals("setItemDataDate") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Only the session key is sent. A successful return means the remote reset and the
     * lock-clearing call both finished without throwing.
     */
    public void resetSiteModeToALM(UserSessionKey sessionKey)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "resetSiteModeToALM", new Class[] {UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.resetSiteModeToALM(sessionKey);
            if("clearFinishedTransactionLocks".equals("resetSiteModeToALM") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * userId and siteId are plain strings and minVal is an int; none is checked here, so for
     * example minVal 0 or a negative value goes through unchanged.
     */
    public void pruneRecentAccessForUser(UserSessionKey sessionKey, String userId, String siteId, int minVal)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "pruneRecentAccessForUser", new Class[] {UserSessionKey.class, String.class, String.class, int.class}, "Call through RMI API layer.");
        }
        try {
            impl.pruneRecentAccessForUser(sessionKey, userId, siteId, minVal);
            if("clearFinishedTransactionLocks".equals("pruneRecentAccessForUser") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The Date parameter is recorded as Date.class in the profile and forwarded as given; a null
     * date is not rejected by this stub.
     */
    public void pruneRecentAccessByMaxAgeAndMaxEntries(UserSessionKey sessionKey, Date olderGreaterThanDate)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "pruneRecentAccessByMaxAgeAndMaxEntries", new Class[] {UserSessionKey.class, Date.class}, "Call through RMI API layer.");
        }
        try {
            impl.pruneRecentAccessByMaxAgeAndMaxEntries(sessionKey, olderGreaterThanDate);
            if("clearFinishedTransactionLocks".equals("pruneRecentAccessByMaxAgeAndMaxEntries") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * rank is a long, recorded as long.class in the profile. OverflowRankException is written
     * fully qualified here although it is also imported. It and NoSuchObjectException propagate
     * unchanged, skipping lock clearing and setException.
     */
    public void setRankManually(UserSessionKey sessionKey, ArtifactKey artifactKeyToSetRank, long rank, String itemTypeForRanking, String invokedFromProjectPath, String invokedFromPartition) throws NoSuchObjectException, com.jalvinex.sf.server.services.tracker.OverflowRankException
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "setRankManually", new Class[] {UserSessionKey.class, ArtifactKey.class, long.class, String.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            // Six arguments in declaration order. The three strings share one type, so a swapped
            // pair still compiles and call sites must keep the order.
            impl.setRankManually(sessionKey, artifactKeyToSetRank, rank, itemTypeForRanking, invokedFromProjectPath, invokedFromPartition);
            if("clearFinishedTransactionLocks".equals("setRankManually") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * The project-and-partition string and the artifact key are forwarded unchanged. The
     * ItemRankList result is held across lock clearing and then returned. Only the two converted
     * exception types are handled; anything else from impl passes straight through.
     */
    public ItemRankList findRanksForTesting(UserSessionKey sessionKey, String projectNameAndPartition_testingOnly, ArtifactKey userToFindRanksFor)
    {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TestSupportRmiStub.class, "findRanksForTesting", new Class[] {UserSessionKey.class, String.class, ArtifactKey.class}, "Call through RMI API layer.");
        }
        try {
            // The rank list is fetched before lock clearing, so it shows the remote state before
            // this stub's follow-up call.
            ItemRankList returnVal = impl.findRanksForTesting(sessionKey, projectNameAndPartition_testingOnly, userToFindRanksFor);
            if("clearFinishedTransactionLocks".equals("findRanksForTesting") == false)    {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }


}
