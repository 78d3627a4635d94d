/*
 * Forwards each call of the Scm API over RMI to one remote ScmRemote object held in impl, which
 * initConnection creates lazily through a JNDI lookup of a home interface. Every forwarding method
 * runs the same sequence: open a MethodProfile if API profiling is on, call the same-named method
 * on impl with the arguments unchanged, then, on success, ask an SfMain stub from
 * ClientSideApiStubFactory to clear finished transaction locks for the same session key before
 * returning. A RemoteException is rethrown as SfSystemException and an InvalidSessionKeyException
 * as InvalidUserSessionException, each first recorded on the profile; the other declared
 * exceptions pass through untouched. The only state is impl, so initConnection must succeed before
 * any forwarding call.
 */
package com.jalvinex.sf.server.api.scm;

import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.CommitList;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.scm.NoSuchRepositoryException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.ScmFileList;
import com.jalvinex.sf.server.services.scm.ScmFileRow;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.CommitKey;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.Date;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

public class ScmRmiStub extends ClientSideRmiStub implements Scm {


    /**
     * Creates the remote SCM object once and caches it in impl; every forwarding method calls impl
     * with no null check, so this must have completed first. A second call finds impl already set
     * and does nothing, so repeated calls reuse one remote reference. Any naming, narrowing or
     * creation failure escapes as the broad Exception in the signature.
     */
    public void initConnection()
            throws Exception {
        if (impl == null) {
            // The context comes from the inherited getInitialContext, so which server is reached
            // is decided by the superclass, not here.
            InitialContext jndiContext = getInitialContext();

            // The looked-up object is a home used to create the SCM object, not that object
            // itself; the name comes from the inherited getRemoteJndiName.
            Object homeObject = jndiContext.lookup(getRemoteJndiName());

            // PortableRemoteObject.narrow is the RMI-IIOP way to turn a looked-up reference into a
            // typed interface, where a plain Java cast can fail on such stubs; a reference of the
            // wrong type fails here with ClassCastException.
            ScmRemoteHome home = (ScmRemoteHome) PortableRemoteObject.narrow(homeObject, ScmRemoteHome.class);

            // Assigned last, so impl stays null unless the lookup, the narrow and create all
            // succeed, and a later call to initConnection will try again.
            impl = home.create();
        }
    }

    /**
     * Forwards the ten-argument repository creation to impl and returns the RepositoryDO it gives
     * back. The checked exceptions in the throws clause are not caught, so a NoSuchObjectException
     * or ObjectAlreadyExistsException from impl reaches the caller as is; only RemoteException and
     * the session-key exception are translated. This profile, call, lock clear and translation
     * pattern repeats through every forwarding method in the class.
     */
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment,
                                         boolean hideMonitoringDetails, boolean searchEnabled)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException {
        // Stays null unless profiling is on at entry; the catch blocks and the finally test it
        // before use, so with profiling off the only cost is the flag check.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class[] must list the parameter types in declaration order, ten entries here;
            // the three createRepository overloads share one name, so this array is what tells
            // their profiles apart. Keep it in step with any change to the signature. Only types
            // and a fixed label are passed, never argument values.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createRepository",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                                  boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class},
                                  "Call through RMI API layer.");

        }
        // The outer try exists to pair with the finally that ends the profile; the inner try holds
        // the remote call and its two exception translations, so the profile ends on every exit
        // path.
        try {
            try {

                // Arguments reach the remote side in the order received; hideMonitoringDetails and
                // searchEnabled are both boolean and positional, so swapping them would still
                // compile.
                RepositoryDO result = impl.createRepository(sessionKey, project, repositoryDirectoryName,
                                                                     title, description, requireArtifactIdOnCommit,
                                                                     systemId, comment, hideMonitoringDetails,
                                                                     searchEnabled);

                // clear all finished transaction locks
                if (!"createRepository".equals("clearFinishedTransactionLocks")) {
                    // The guard above compares two different literals, so it always passes and
                    // this block runs after each successful remote call. A fresh SfMain stub is
                    // fetched from the factory on every call rather than kept in a field.
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Reached only when impl returned normally; a failed remote call skips it. If
                    // this clear throws, the exception leaves the method and the caller loses the
                    // result even though the repository was already created on the remote side.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                // Returned after the lock clear, so the caller only sees the new repository once
                // the session's finished locks have been cleared.
                return result;

            }

            catch (java.rmi.RemoteException ex) {
                // Recording the failure before translating keeps the original RemoteException
                // visible in profiling output, since the caller only sees the wrapper.
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // The RemoteException is handed to SfSystemException's constructor. Methods in
                // this class with no throws clause also throw it, so by the language rules it must
                // be an unchecked exception.
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                // Checked against null because profiling may have been off when the call began.
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // The session-key failure becomes an InvalidUserSessionException built with no
                // arguments, so the original exception's message does not reach the caller; it
                // survives only on the profile, if one is active. Like SfSystemException it must
                // be unchecked, since methods without throws clauses raise it too.
                throw new InvalidUserSessionException();
            }

        }
        finally {
            // The flag is read again at exit, so end() runs only when profiling is on now and a
            // profile was started at entry. Exceptions other than the two caught kinds reach here
            // without setException, ending the profile with no failure recorded.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same as the ten-argument createRepository but with a trailing RepositoryParamDO array; the
     * array reference goes to impl as received, with no null or length check in this stub.
     */
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment,
                                         boolean hideMonitoringDetails, boolean searchEnabled, RepositoryParamDO[] params)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eleven entries: the ten of the shorter overload plus RepositoryParamDO[].class for
            // the extra parameter.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createRepository",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                                  boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class, RepositoryParamDO[].class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // params is the only difference from the overload above; the lock clear and
                // exception mapping that follow are identical.
                RepositoryDO result = impl.createRepository(sessionKey, project, repositoryDirectoryName,
                                                                     title, description, requireArtifactIdOnCommit,
                                                                     systemId, comment, hideMonitoringDetails,
                                                                     searchEnabled, params);

                // clear all finished transaction locks
                if (!"createRepository".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Cleared with the same session key the creation used, so locks of other
                    // sessions are not named here.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // A transport failure surfaces as SfSystemException even though the declared
                // checked exceptions, such as CouldNotCreateRepositoryException, pass through
                // unwrapped.
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            // Ends the profile on success and on failure alike, because it sits in the finally.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Eight-argument creation without the monitoring and search flags; this stub supplies no
     * values for them, so whatever the remote side does about them is decided by impl.
     */
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName,
                                         String title, String description, boolean requireArtifactIdOnCommit,
                                         ExternalSystemKey systemId, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException,
            ScmLimitationException, ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eight entries, ending at the comment String; the profile name alone cannot separate
            // this from the ten- and eleven-argument forms.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createRepository",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                                  boolean.class, ExternalSystemKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Same session key, project path and names as the longer forms, forwarded in the
                // same order.
                RepositoryDO result = impl.createRepository(sessionKey, project, repositoryDirectoryName,
                                                                     title, description, requireArtifactIdOnCommit,
                                                                     systemId, comment);

                // clear all finished transaction locks
                if (!"createRepository".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // As in the other creation overloads, a failure here surfaces after the remote
                    // creation has already happened.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // Thrown without the original exception as cause, matching every other method in
                // the class.
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards the request key and comment to impl and returns the RepositoryDO it produces.
     * NoSuchObjectException, CouldNotCreateRepositoryException and ScmLimitationException from
     * impl propagate unchanged since they are not caught here.
     */
    public RepositoryDO approveRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries: session key, request key and the comment String.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "approveRepositoryRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The comment string goes through unchanged; this stub does not check it for null
                // or empty.
                RepositoryDO result = impl.approveRepositoryRequest(sessionKey, requestKey, comment);

                // clear all finished transaction locks
                if (!"approveRepositoryRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs only after a successful approval, so a rejected or failed approval
                    // leaves the finished locks in place for a later call to clear.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // Mapped the same way as in the creation methods, so callers can handle an expired
                // session identically across the API.
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Void counterpart of the approval: the same request key and comment go to impl. With no
     * result to return, the method uses one try with catches and a finally instead of a nested
     * try, which gives the same exit behaviour.
     */
    public void rejectRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same three parameter types as approveRepositoryRequest; only the method name in the
            // profile differs.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "rejectRepositoryRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // NoSuchObjectException is declared and not caught, so an unknown request key reaches
            // the caller unchanged.
            impl.rejectRepositoryRequest(sessionKey, requestKey, comment);

            // clear all finished transaction locks
            if (!"rejectRepositoryRequest".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Placed inside the try, so a failure from this clear is also subject to the two
                // catches if it throws one of those types.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            // A session-key failure lands here before any lock clear has run.
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a user name and exsyId to impl and returns the RoleList. The signature declares no
     * checked exceptions, so only runtime exceptions and the two translated ones can leave it.
     */
    public RoleList getUserIndirectRoleList(UserSessionKey sessionKey, String username, String exsyId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getUserIndirectRoleList",
                                  new Class[]{UserSessionKey.class, String.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // username and exsyId are forwarded as given; no lookup or validation of either
                // happens on this side.
                RoleList result = impl.getUserIndirectRoleList(sessionKey, username, exsyId);

                // clear all finished transaction locks
                if (!"getUserIndirectRoleList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Called even for this read-only query; the stub clears locks after every
                    // successful call regardless of whether the call changed anything.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same arguments and shape as getUserIndirectRoleList, forwarded to the matching impl method;
     * which roles the list holds is decided entirely by impl.
     */
    public RoleList getUserAllRoleList(UserSessionKey sessionKey, String username, String exsyId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getUserAllRoleList",
                                  new Class[]{UserSessionKey.class, String.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The RoleList instance from the remote call is returned as is, without copying or
                // filtering.
                RoleList result = impl.getUserAllRoleList(sessionKey, username, exsyId);

                // clear all finished transaction locks
                if (!"getUserAllRoleList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // Because this method declares no throws clause, the wrapped exception must be
                // unchecked for this line to compile.
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Third of the role-list queries, again a straight pass-through of username and exsyId with
     * the same profile, lock clear and translation steps.
     */
    public RoleList getUserRoleList(UserSessionKey sessionKey, String username, String exsyId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getUserRoleList",
                                  new Class[]{UserSessionKey.class, String.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The result from impl is held only long enough to clear locks, then returned.
                RoleList result = impl.getUserRoleList(sessionKey, username, exsyId);

                // clear all finished transaction locks
                if (!"getUserRoleList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Looks up a repository by RepositoryKey through impl. An unknown key comes back as
     * NoSuchObjectException, which this stub passes through untouched.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, RepositoryKey repositoryId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three getRepositoryData overloads are told apart in profiles only by this array:
            // RepositoryKey here, FolderPath and ExternalSystemKey with String below.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryData",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The key object is sent as is; impl decides what a null key means.
                RepositoryDO result = impl.getRepositoryData(sessionKey, repositoryId);

                // clear all finished transaction locks
                if (!"getRepositoryData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // A network or container failure during the lookup becomes SfSystemException,
                // which callers can tell apart from a missing repository.
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Looks up a repository by FolderPath; unlike the key-based overload it declares no checked
     * exception, so any not-found outcome is whatever impl returns or throws as a runtime
     * exception.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, FolderPath repositoryPath) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryData",
                                  new Class[]{UserSessionKey.class, FolderPath.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The path is forwarded as an object, not converted to a string, so its form is
                // whatever FolderPath carries.
                RepositoryDO result = impl.getRepositoryData(sessionKey, repositoryPath);

                // clear all finished transaction locks
                if (!"getRepositoryData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // The same clear runs as in every other forwarding method, keyed by the
                    // caller's session.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Looks up a repository by external system key and a repository path string; a miss surfaces
     * as NoSuchRepositoryException, passed through unchanged.
     */
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, ExternalSystemKey systemId, String repositoryPath)
            throws NoSuchRepositoryException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ExternalSystemKey then String, matching the parameter order, so a profile can
            // separate this from the two other lookups.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryData",
                                  new Class[]{UserSessionKey.class, ExternalSystemKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // repositoryPath is a plain String here, in contrast to the FolderPath overload,
                // and is forwarded without parsing.
                RepositoryDO result = impl.getRepositoryData(sessionKey, systemId, repositoryPath);

                // clear all finished transaction locks
                if (!"getRepositoryData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches commit data by CommitKey, passing NoSuchObjectException from impl straight to the
     * caller.
     */
    public CommitDO getCommitData(UserSessionKey sessionKey, CommitKey itemId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // One of two getCommitData overloads; CommitKey.class here versus ItemPath.class below
            // distinguishes them in profiles.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommitData",
                                  new Class[]{UserSessionKey.class, CommitKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The parameter is named itemId but is a CommitKey; it is forwarded unchanged.
                CommitDO result = impl.getCommitData(sessionKey, itemId);

                // clear all finished transaction locks
                if (!"getCommitData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                // The transport failure is wrapped while the not-found case above is not, so
                // callers catch the two separately.
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches commit data by ItemPath; no checked exception is declared, so only runtime
     * exceptions can signal a problem here.
     */
    public CommitDO getCommitData(UserSessionKey sessionKey, ItemPath itemPath) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommitData",
                                  new Class[]{UserSessionKey.class, ItemPath.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The path object goes to impl as received, with the result returned after the
                // lock clear.
                CommitDO result = impl.getCommitData(sessionKey, itemPath);

                // clear all finished transaction locks
                if (!"getCommitData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends a repository path and commit message to impl and returns its String answer; the answer
     * is passed back exactly as impl produced it, so its meaning, including any null, is defined
     * by impl.
     */
    public String isValidCommitMessage(UserSessionKey sessionKey, FolderPath repositoryPath, String commitMessage) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "isValidCommitMessage",
                                  new Class[]{UserSessionKey.class, FolderPath.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // No trimming or length check on commitMessage happens in this stub.
                String result = impl.isValidCommitMessage(sessionKey, repositoryPath, commitMessage);

                // clear all finished transaction locks
                if (!"isValidCommitMessage".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // Runs after this validation query too, even though the call itself only
                    // inspects data.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Passes a ScmFileList to impl and returns the String path it computes; the calculation
     * happens remotely, not in this class.
     */
    public String calculateCommitCommonPath(UserSessionKey sessionKey, ScmFileList scmFileList) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "calculateCommitCommonPath",
                                  new Class[]{UserSessionKey.class, ScmFileList.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The whole file list is sent in one call, so its size only affects the one remote
                // invocation.
                String result = impl.calculateCommitCommonPath(sessionKey, scmFileList);

                // clear all finished transaction locks
                if (!"calculateCommitCommonPath".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Creates a commit remotely from a title, message, file rows and a unified diff, returning the
     * CommitDO. InvalidCommitMessageException from impl reaches the caller unchanged.
     */
    public CommitDO createCommit(UserSessionKey sessionKey, FolderPath repositoryPath, String title,
                                 String commitMessage, ScmFileRow[] files, String unifiedDiff)
            throws InvalidCommitMessageException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, with ScmFileRow[].class for the file array; keep the order in step with
            // the parameters.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createCommit",
                                  new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class,
                                  ScmFileRow[].class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // files and unifiedDiff are forwarded as received; the stub neither inspects the
                // array nor the diff text.
                CommitDO result = impl.createCommit(sessionKey, repositoryPath, title, commitMessage, files,
                                                             unifiedDiff);

                // clear all finished transaction locks
                if (!"createCommit".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // As with repository creation, a failure of this clear leaves the commit
                    // created remotely while the caller receives an exception instead of the
                    // CommitDO.
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists commits of one repository path under a Filter; RBACPermissionDeniedException and
     * SearchQuerySyntaxException from impl are passed through unwrapped.
     */
    public CommitList listCommits(UserSessionKey sessionKey, FolderPath repositoryPath, Filter filters)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the name listCommits with the project form below; FolderPath versus
            // ProjectPath in this array separates them.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listCommits",
                                  new Class[]{UserSessionKey.class, FolderPath.class, Filter.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The Filter object goes to impl unchanged, so any syntax error is found remotely
                // and reported as SearchQuerySyntaxException.
                CommitList result = impl.listCommits(sessionKey, repositoryPath, filters);

                // clear all finished transaction locks
                if (!"listCommits".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists commits for a project path, with a recursive flag forwarded as given; the same two
     * checked exceptions pass through.
     */
    public CommitList listCommits(UserSessionKey sessionKey, ProjectPath projectPath, Filter filters, boolean recursive)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, ending in boolean.class for the recursive flag.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listCommits",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, Filter.class, boolean.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // recursive is passed positionally after the filter; this stub applies no default
                // to it.
                CommitList result = impl.listCommits(sessionKey, projectPath, filters, recursive);

                // clear all finished transaction locks
                if (!"listCommits".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists repositories of a project; RBACPermissionDeniedException from impl propagates
     * unchanged.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project)
            throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // One of four listRepositories overloads, told apart in profiles only by this
            // parameter array.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositories",
                                  new Class[]{UserSessionKey.class, ProjectPath.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Only the project path and session key are sent; any permission filtering happens
                // remotely.
                RepositoryList result = impl.listRepositories(sessionKey, project);

                // clear all finished transaction locks
                if (!"listRepositories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Adds an Operation argument to the project form and forwards all three values to impl.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, Operation operation)
            throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries, with Operation.class last to match the extra parameter.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositories",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, Operation.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The Operation is passed as received; this stub does not check it against the
                // session.
                RepositoryList result = impl.listRepositories(sessionKey, project, operation);

                // clear all finished transaction locks
                if (!"listRepositories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists repositories by external system key instead of project; same exception handling as the
     * other list forms.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositories",
                                  new Class[]{UserSessionKey.class, ExternalSystemKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // systemId is the only selector here, forwarded with the session key.
                RepositoryList result = impl.listRepositories(sessionKey, systemId);

                // clear all finished transaction locks
                if (!"listRepositories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Combines project path and external system key as selectors, forwarding both to impl.
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, ExternalSystemKey systemId)
            throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ProjectPath then ExternalSystemKey, in parameter order.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositories",
                                  new Class[]{UserSessionKey.class, ProjectPath.class, ExternalSystemKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Both selectors are sent together in one remote call.
                RepositoryList result = impl.listRepositories(sessionKey, project, systemId);

                // clear all finished transaction locks
                if (!"listRepositories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same arguments as the single-project listRepositories but routed to
     * impl.listRepositoriesDetailed; any extra detail in the result comes from impl.
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionKey, ProjectPath project)
            throws RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositoriesDetailed",
                                  new Class[]{UserSessionKey.class, ProjectPath.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The returned RepositoryList is handed back without further processing.
                RepositoryList result = impl.listRepositoriesDetailed(sessionKey, project);

                // clear all finished transaction locks
                if (!"listRepositoriesDetailed".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the external system list from impl with the session key as the only argument; no
     * checked exceptions are declared.
     */
    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getScmExternalSystemsList",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Nothing is cached: each call asks impl again.
                ScmExternalSystemList result = impl.getScmExternalSystemsList(sessionKey);

                // clear all finished transaction locks
                if (!"getScmExternalSystemsList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Like getScmExternalSystemsList but calls the replicable variant on impl and returns its
     * ReplicableScmExternalSystemList.
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getReplicableScmExternalSystemsList",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Result type differs from the plain list; the stub just passes it through.
                ReplicableScmExternalSystemList result = impl.getReplicableScmExternalSystemsList(sessionKey);

                // clear all finished transaction locks
                if (!"getReplicableScmExternalSystemsList".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a user name with two password strings to impl; InvalidUsernameException from impl
     * propagates unchanged.
     */
    public void setPassword(UserSessionKey sessionKey, String username, String password, String cryptedPassword)
            throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile receives four String-type entries and the session type, never the
            // password values themselves.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "setPassword",
                                  new Class[]{UserSessionKey.class, String.class, String.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Both password and cryptedPassword go to impl as given; the stub does not transform
            // or check either.
            impl.setPassword(sessionKey, username, password, cryptedPassword);

            // clear all finished transaction locks
            if (!"setPassword".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // The lock clear uses the caller's session key, not anything derived from the
                // username being changed.
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the repository request list from impl for the session's caller.
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositoryRequests",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Only the session key is sent; any filtering by user happens remotely.
                RepositoryRequestList result = impl.listRepositoryRequests(sessionKey);

                // clear all finished transaction locks
                if (!"listRepositoryRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the count from impl as a primitive int, so no null can come back from this stub.
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryRequestsCount",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The int is captured before the lock clear and returned afterwards.
                int result = impl.getRepositoryRequestsCount(sessionKey);

                // clear all finished transaction locks
                if (!"getRepositoryRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards the request key and comment to impl.approveSystemRequest; a missing request
     * surfaces as NoSuchObjectException, passed through.
     */
    public void approveSystemRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "approveSystemRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // No result is returned from the remote approval, so success is signalled only by the
            // absence of an exception.
            impl.approveSystemRequest(sessionKey, requestKey, comment);

            // clear all finished transaction locks
            if (!"approveSystemRequest".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the system request list from impl with no checked exceptions declared.
     */
    public SystemRequestList listSystemRequests(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listSystemRequests",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Forwarded with the session key alone.
                SystemRequestList result = impl.listSystemRequests(sessionKey);

                // clear all finished transaction locks
                if (!"listSystemRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the repository access request list from impl, unchanged.
     */
    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositoryAccessRequests",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The list object comes straight from the remote call.
                RepositoryAccessRequestList result = impl.listRepositoryAccessRequests(sessionKey);

                // clear all finished transaction locks
                if (!"listRepositoryAccessRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Count of system requests as an int, taken from impl.
     */
    public int getSystemRequestsCount(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getSystemRequestsCount",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Primitive result, so the caller always receives a number when no exception is
                // thrown.
                int result = impl.getSystemRequestsCount(sessionKey);

                // clear all finished transaction locks
                if (!"getSystemRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Count of repository access requests as an int from impl.
     */
    public int getRepositoryAccessRequestsCount(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryAccessRequestsCount",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Same single-argument forwarding as the other count methods.
                int result = impl.getRepositoryAccessRequestsCount(sessionKey);

                // clear all finished transaction locks
                if (!"getRepositoryAccessRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a repository key, a user-name array and a comment to impl; NoSuchObjectException
     * propagates.
     */
    public void createRepositoryAccessRequest(UserSessionKey sessionKey, RepositoryKey repositoryId, String[] users,
                                              String comment)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class stands for the users array; the profile records its type, not its
            // contents.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createRepositoryAccessRequest",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class, String[].class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The users array is sent as received, so an empty array is whatever impl makes of it.
            impl.createRepositoryAccessRequest(sessionKey, repositoryId, users, comment);

            // clear all finished transaction locks
            if (!"createRepositoryAccessRequest".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Approves an access request by key, forwarding the comment; void, so only exceptions signal
     * failure.
     */
    public void approveRepositoryAccessRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "approveRepositoryAccessRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // NoSuchObjectException from impl reaches the caller unchanged.
            impl.approveRepositoryAccessRequest(sessionKey, requestKey, comment);

            // clear all finished transaction locks
            if (!"approveRepositoryAccessRequest".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches a repository request by RequestKey and returns impl's RepositoryRequestDO; unknown
     * keys raise NoSuchObjectException, not caught here.
     */
    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryRequestData",
                                  new Class[]{UserSessionKey.class, RequestKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The request key goes over the wire unchanged.
                RepositoryRequestDO result = impl.getRepositoryRequestData(sessionKey, requestKey);

                // clear all finished transaction locks
                if (!"getRepositoryRequestData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists replicas for one external system, forwarding the approvedOnly flag; the raw Collection
     * from impl is returned without element type checks.
     */
    public Collection listReplicas(UserSessionKey sessionKey, ExternalSystemKey systemId, boolean approvedOnly) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listReplicas",
                                  new Class[]{UserSessionKey.class, ExternalSystemKey.class, boolean.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Elements of the raw Collection are not cast or inspected on this side.
                Collection result = impl.listReplicas(sessionKey, systemId, approvedOnly);

                // clear all finished transaction locks
                if (!"listReplicas".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same listing without an external system selector; approvedOnly is forwarded as given.
     */
    public Collection listReplicas(UserSessionKey sessionKey, boolean approvedOnly) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listReplicas",
                                  new Class[]{UserSessionKey.class, boolean.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Returns the raw Collection exactly as impl provided it.
                Collection result = impl.listReplicas(sessionKey, approvedOnly);

                // clear all finished transaction locks
                if (!"listReplicas".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Registers a replica from name, description, host, two port numbers, SSL flag, viewer context
     * path, system key and comment, returning impl's String result. Three checked exceptions from
     * impl propagate unchanged.
     */
    public String registerReplica(UserSessionKey sessionKey, String name, String description, String hostname,
                                  int consolePort, int portNumber, boolean useSsl, String viewerContextPath,
                                  ExternalSystemKey systemId, String comment)
            throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ObjectAlreadyExistsException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Ten entries, including two int.class for consolePort and portNumber; the two int
            // ports are positional, so keep their order in both this array and the call.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "registerReplica",
                                  new Class[]{UserSessionKey.class, String.class, String.class, String.class,
                                  int.class, int.class, boolean.class, String.class, ExternalSystemKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Port numbers go through without range checks here, so a port of 0 or above 65535
                // is passed to impl as is.
                String result = impl.registerReplica(sessionKey, name, description, hostname, consolePort,
                                                                    portNumber, useSsl, viewerContextPath, systemId,
                                                                    comment);

                // clear all finished transaction locks
                if (!"registerReplica".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the replica request list from impl, forwarding only the session key.
     */
    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listReplicaRequests",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // No caching: each call is a fresh remote query.
                ReplicaRequestList result = impl.listReplicaRequests(sessionKey);

                // clear all finished transaction locks
                if (!"listReplicaRequests".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Count of replica requests as a primitive int from impl.
     */
    public int getReplicaRequestsCount(UserSessionKey sessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getReplicaRequestsCount",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Captured, then returned after the lock clear.
                int result = impl.getReplicaRequestsCount(sessionKey);

                // clear all finished transaction locks
                if (!"getReplicaRequestsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches replica request data by RequestKey; NoSuchObjectException from impl passes through.
     */
    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionKey, RequestKey requestKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getReplicaRequestData",
                                  new Class[]{UserSessionKey.class, RequestKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The returned ReplicaRequestDO is not copied on this side.
                ReplicaRequestDO result = impl.getReplicaRequestData(sessionKey, requestKey);

                // clear all finished transaction locks
                if (!"getReplicaRequestData".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Approves a replica request and returns a ReplicaServer from the replication domain package
     * rather than a ReplicaServerDO; four checked exceptions from impl propagate unchanged.
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException,
            ScmLimitationException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Same three parameter types as the other approve methods; only the name distinguishes
            // them in profiles.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "approveReplicaRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The request key and comment are forwarded as received.
                ReplicaServer result = impl.approveReplicaRequest(sessionKey, requestKey, comment);

                // clear all finished transaction locks
                if (!"approveReplicaRequest".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Rejects a replica request; NoSuchObjectException and CouldNotCreateReplicaCommandException
     * from impl reach the caller unwrapped.
     */
    public void rejectReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "rejectReplicaRequest",
                                  new Class[]{UserSessionKey.class, RequestKey.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            // No return value, so the caller learns of failure only through exceptions.
            impl.rejectReplicaRequest(sessionKey, requestKey, comment);

            // clear all finished transaction locks
            if (!"rejectReplicaRequest".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches a ReplicaServerDO by key through impl; an unknown key raises NoSuchObjectException,
     * passed through.
     */
    public ReplicaServerDO getReplicaServer(UserSessionKey sessionKey, ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getReplicaServer",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The key object is sent unchanged.
                ReplicaServerDO result = impl.getReplicaServer(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getReplicaServer".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends a ReplicaServerDO to impl to store; the whole object is forwarded, so every field it
     * carries goes to the remote side.
     */
    public void setReplicaServerData(UserSessionKey sessionKey, ReplicaServerDO replicaServerDO)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "setReplicaServerData",
                                  new Class[]{UserSessionKey.class, ReplicaServerDO.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Two checked exceptions from impl propagate without translation.
            impl.setReplicaServerData(sessionKey, replicaServerDO);

            // clear all finished transaction locks
            if (!"setReplicaServerData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a replica server key and a user key to impl.updateReplicaUser;
     * NoSuchObjectException passes through.
     */
    public void updateReplicaUser(UserSessionKey sessionKey, ReplicaServerKey replicaKey, UserKey userKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "updateReplicaUser",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, UserKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Both keys are sent as received, in the order replica then user.
            impl.updateReplicaUser(sessionKey, replicaKey, userKey);

            // clear all finished transaction locks
            if (!"updateReplicaUser".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes a replica by key through impl; success is signalled only by a normal return.
     */
    public void deleteReplica(UserSessionKey sessionKey, ReplicaServerKey key) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "deleteReplica",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // NoSuchObjectException for an unknown key reaches the caller unchanged.
            impl.deleteReplica(sessionKey, key);

            // clear all finished transaction locks
            if (!"deleteReplica".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Creates a replica command from a command code string and replica server key, returning the
     * execution record from impl.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionKey, String commandCode,
                                                          ReplicaServerKey replicaServerId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries; the four-argument overload below adds RepositoryKey.class, which is
            // what separates them in profiles.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createReplicaCommand",
                                  new Class[]{UserSessionKey.class, String.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // commandCode is forwarded as a raw string; this stub does not check it against
                // any set of codes.
                ReplicaCommandExecutionDO result = impl.createReplicaCommand(sessionKey, commandCode, replicaServerId);

                // clear all finished transaction locks
                if (!"createReplicaCommand".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same as the three-argument form with a RepositoryKey added as the last argument.
     */
    public ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionKey, String commandCode,
                                                          ReplicaServerKey replicaServerId, RepositoryKey repositoryId)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "createReplicaCommand",
                                  new Class[]{UserSessionKey.class, String.class, ReplicaServerKey.class,
                                  RepositoryKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // repositoryId is appended after replicaServerId, matching impl's parameter order.
                ReplicaCommandExecutionDO result = impl.createReplicaCommand(sessionKey, commandCode, replicaServerId,
                                                                                          repositoryId);

                // clear all finished transaction locks
                if (!"createReplicaCommand".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Fetches a replica command execution by key; NoSuchObjectException passes through.
     */
    public ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey sessionKey, ReplicaCommandExecutionKey cmdKey)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getReplicaCommand",
                                  new Class[]{UserSessionKey.class, ReplicaCommandExecutionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The key is sent unchanged and the result returned as impl gave it.
                ReplicaCommandExecutionDO result = impl.getReplicaCommand(sessionKey, cmdKey);

                // clear all finished transaction locks
                if (!"getReplicaCommand".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns queued commands for one replica server from impl.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionKey,
                                                                ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getQueuedReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Only the replica server key selects the commands here; the overload below
                // narrows by command keys.
                ReplicaCommandExecutionList result = impl.getQueuedReplicaCommands(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getQueuedReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Queued-command query narrowed by an array of command keys, forwarded as received.
     */
    public ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionKey,
                                                                ReplicaServerKey replicaServerId,
                                                                ReplicaCommandExecutionKey[] commandKeys)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // ReplicaCommandExecutionKey[].class as the third entry records the array parameter.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getQueuedReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, ReplicaCommandExecutionKey[].class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // An empty or null commandKeys array goes to impl unchanged; its meaning is
                // decided remotely.
                ReplicaCommandExecutionList result = impl.getQueuedReplicaCommands(sessionKey, replicaServerId,
                                                                                                commandKeys);

                // clear all finished transaction locks
                if (!"getQueuedReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Pages through a replica server's commands with startIndex and numberOfRows, both forwarded
     * without range checks; for example 20 and 10 reach impl exactly as 20 and 10.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId,
                                                   int startIndex, int numberOfRows)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, int.class, int.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The two int paging values are positional, startIndex first.
                ReplicaCommandExecutionList result = impl.getCommands(sessionKey, replicaServerId,
                                                                                   startIndex, numberOfRows);

                // clear all finished transaction locks
                if (!"getCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Filtered, paged command listing with repository, status, type and date range; all nine
     * arguments go to impl in order.
     */
    public ReplicaCommandExecutionList getCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId,
                                                   RepositoryKey repositoryId, String commandStatus,
                                                   String commandType, Date dateRangeStart, Date dateRangeEnd,
                                                   int startIndex, int numberOfRows)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Nine entries; the two Date.class entries stand for the range start and end, and the
            // two int.class for paging.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class,
                                  String.class, String.class, Date.class, Date.class, int.class, int.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The Date objects are forwarded as given; any ordering of start versus end is
                // checked, if at all, by impl.
                ReplicaCommandExecutionList result = impl.getCommands(sessionKey, replicaServerId,
                                                                                   repositoryId, commandStatus,
                                                                                   commandType, dateRangeStart,
                                                                                   dateRangeEnd, startIndex,
                                                                                   numberOfRows);

                // clear all finished transaction locks
                if (!"getCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Counts commands under the same filters as the nine-argument getCommands, without paging, and
     * returns a long.
     */
    public long getCommandsCount(UserSessionKey sessionKey, ReplicaServerKey replicaServerId,
                                 RepositoryKey repositoryId, String commandStatus, String commandType,
                                 Date dateRangeStart, Date dateRangeEnd)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries, the filter parameters of getCommands without the two paging ints.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommandsCount",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class,
                                  String.class, String.class, Date.class, Date.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Uses the same filter order as getCommands, so a page count can be derived from
                // this total; for example 45 rows at 10 per page gives 5 pages.
                long result = impl.getCommandsCount(sessionKey, replicaServerId, repositoryId, commandStatus,
                                                             commandType, dateRangeStart, dateRangeEnd);

                // clear all finished transaction locks
                if (!"getCommandsCount".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Pages through commands for one repository on one replica server, forwarding startIndex and
     * numberOfRows unchanged.
     */
    public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey sessionKey,
                                                                          ReplicaServerKey replicaServerId,
                                                                          RepositoryKey repositoryId, int startIndex,
                                                                          int numberOfRows)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommandsForReplicatedRepository",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class,
                                  int.class, int.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Five arguments in declared order; paging values are not validated here.
                ReplicaCommandExecutionList result = impl.getCommandsForReplicatedRepository(sessionKey,
                                                                                                          replicaServerId,
                                                                                                          repositoryId,
                                                                                                          startIndex,
                                                                                                          numberOfRows);

                // clear all finished transaction locks
                if (!"getCommandsForReplicatedRepository".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the transmitted commands for a replica server from impl.
     */
    public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey sessionKey,
                                                                     ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getTransmittedReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // One of four status-named queries below that share this exact shape and differ
                // only in the impl method called.
                ReplicaCommandExecutionList result = impl.getTransmittedReplicaCommands(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getTransmittedReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the acknowledged commands for a replica server; the method name is used as spelled,
     * here and on impl.
     */
    public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey sessionKey,
                                                                     ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getAckowledgedReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The profile name string matches this spelling, so profiles are recorded under
                // it.
                ReplicaCommandExecutionList result = impl.getAckowledgedReplicaCommands(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getAckowledgedReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the succeeded commands for a replica server from impl.
     */
    public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey sessionKey,
                                                                   ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getSucceededReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // Same forwarding and exception mapping as the other status queries.
                ReplicaCommandExecutionList result = impl.getSucceededReplicaCommands(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getSucceededReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the failed commands for a replica server from impl.
     */
    public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey sessionKey,
                                                                ReplicaServerKey replicaServerId)
            throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getFailedReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // NoSuchObjectException from impl passes through unwrapped.
                ReplicaCommandExecutionList result = impl.getFailedReplicaCommands(sessionKey, replicaServerId);

                // clear all finished transaction locks
                if (!"getFailedReplicaCommands".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Reports a command's outcome to impl with a succeeded flag;
     * IllegalCommandExecutionChangeException from impl reaches the caller unchanged.
     */
    public void acknowledgeCommand(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
                                   ReplicaCommandExecutionKey commandKey, boolean succeeded)
            throws NoSuchObjectException, IllegalCommandExecutionChangeException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries, ending in boolean.class for the succeeded flag.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "acknowledgeCommand",
                                  new Class[]{UserSessionKey.class, ReplicaServerKey.class,
                                  ReplicaCommandExecutionKey.class, boolean.class},
                                  "Call through RMI API layer.");

        }
        try {
            // replicaServerKey and commandKey are sent together, so impl can check that the
            // command belongs to that server.
            impl.acknowledgeCommand(sessionKey, replicaServerKey, commandKey, succeeded);

            // clear all finished transaction locks
            if (!"acknowledgeCommand".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a staleThreshold int to impl; no checked exceptions are declared.
     */
    public void purgeStaleReplicaCommands(UserSessionKey sessionKey, int staleThreshold) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "purgeStaleReplicaCommands",
                                  new Class[]{UserSessionKey.class, int.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The threshold is sent unchecked, so zero or a negative number goes to impl
            // unchanged.
            impl.purgeStaleReplicaCommands(sessionKey, staleThreshold);

            // clear all finished transaction locks
            if (!"purgeStaleReplicaCommands".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards an array of command keys to impl for deletion; void, so only exceptions signal
     * failure.
     */
    public void deleteReplicaCommands(UserSessionKey sessionKey, ReplicaCommandExecutionKey[] commandKeys) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "deleteReplicaCommands",
                                  new Class[]{UserSessionKey.class, ReplicaCommandExecutionKey[].class},
                                  "Call through RMI API layer.");

        }
        try {
            // The array is passed as received, with no duplicate removal here.
            impl.deleteReplicaCommands(sessionKey, commandKeys);

            // clear all finished transaction locks
            if (!"deleteReplicaCommands".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends a raw Collection of repositories to impl and returns a RepositoryWithReplicasDO;
     * element types are not checked on this side.
     */
    public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey sessionKey, Collection repositories) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getRepositoryReplicaMap",
                                  new Class[]{UserSessionKey.class, Collection.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The collection reference is sent as received.
                RepositoryWithReplicasDO result = impl.getRepositoryReplicaMap(sessionKey, repositories);

                // clear all finished transaction locks
                if (!"getRepositoryReplicaMap".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists replica servers for one repository key; no checked exceptions are declared.
     */
    public RepositoryReplicaServerList listRepositoryReplicas(UserSessionKey sessionKey,
                                                              RepositoryKey repositoryKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listRepositoryReplicas",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The returned list is passed back as impl produced it.
                RepositoryReplicaServerList result = impl.listRepositoryReplicas(sessionKey, repositoryKey);

                // clear all finished transaction locks
                if (!"listRepositoryReplicas".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards a repository key and a raw Collection of replica keys to impl; two checked
     * exceptions from impl pass through.
     */
    public void replicateRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey, Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "replicateRepository",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class, Collection.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Element types in replicaKeys are not checked here; impl receives the collection as
            // given.
            impl.replicateRepository(sessionKey, repositoryKey, replicaKeys);

            // clear all finished transaction locks
            if (!"replicateRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Counterpart of replicateRepository with the same arguments, routed to
     * impl.removeRepositoryFromReplicas.
     */
    public void removeRepositoryFromReplicas(UserSessionKey sessionKey, RepositoryKey repositoryKey,
                                             Collection replicaKeys)
            throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "removeRepositoryFromReplicas",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class, Collection.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The same two checked exceptions propagate unchanged from impl.
            impl.removeRepositoryFromReplicas(sessionKey, repositoryKey, replicaKeys);

            // clear all finished transaction locks
            if (!"removeRepositoryFromReplicas".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Forwards a user name and an authorized keys string to impl; InvalidUsernameException
     * propagates.
     */
    public void createAuthorizedKeysFile(UserSessionKey sessionKey, String username,
                                         String authorizedKeys) throws InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Records only the types, so the key text itself never reaches the profile.
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "createAuthorizedKeysFile",
                            new Class[]{UserSessionKey.class, String.class, String.class},
                            "Call through RMI API layer.");

        }
        try {
            // The authorizedKeys text is forwarded as one string without parsing.
            impl.createAuthorizedKeysFile(sessionKey, username, authorizedKeys);

            // clear all finished transaction locks
            if (!"createAuthorizedKeysFile".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns the authorized keys string impl holds for a user name.
     */
    public String getAuthorizedKeys(UserSessionKey sessionKey, String username) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "getAuthorizedKeys",
                            new Class[]{UserSessionKey.class, String.class},
                            "Call through RMI API layer.");

        }
        try {
            try {

                // The string is returned as received, including any null impl returns.
                String result = impl.getAuthorizedKeys(sessionKey, username);

                // clear all finished transaction locks
                if (!"getAuthorizedKeys".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            } catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Asks impl for a viewer URL built from repository, file, revision and a showDiff flag,
     * returning the String unchanged.
     */
    public String getScmViewerUrl(UserSessionKey sessionKey, FolderPath repository, String file, String revision, boolean showDiff) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Five entries ending in boolean.class for showDiff.
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "getScmViewerUrl",
                            new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, boolean.class},
                            "Call through RMI API layer.");

        }
        try {
            try {

                // The URL is assembled remotely; this stub does not change it.
                String result = impl.getScmViewerUrl(sessionKey, repository, file, revision, showDiff);

                // clear all finished transaction locks
                if (!"getScmViewerUrl".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            } catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Replica variant of getScmViewerUrl, with a ReplicaServerKey in place of the showDiff flag.
     */
    public String getScmReplicaViewerUrl(UserSessionKey sessionKey, FolderPath repository, String file, String revision, ReplicaServerKey replicaId) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "getScmReplicaViewerUrl",
                            new Class[]{UserSessionKey.class, FolderPath.class, String.class, String.class, ReplicaServerKey.class},
                            "Call through RMI API layer.");

        }
        try {
            try {

                // replicaId is forwarded last, matching impl's order.
                String result = impl.getScmReplicaViewerUrl(sessionKey, repository, file, revision, replicaId);

                // clear all finished transaction locks
                if (!"getScmReplicaViewerUrl".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            } catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Returns a boxed Boolean from impl; the stub never unboxes it, so a null from impl reaches
     * the caller as null.
     */
    public Boolean scmViewerInNewWindow(UserSessionKey sessionKey, FolderPath repository) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "scmViewerInNewWindow",
                            new Class[]{UserSessionKey.class, FolderPath.class},
                            "Call through RMI API layer.");

        }
        try {
            try {

                // Only the repository path and session key are sent.
                Boolean result = impl.scmViewerInNewWindow(sessionKey, repository);

                // clear all finished transaction locks
                if (!"scmViewerInNewWindow".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            } catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Same shape as scmViewerInNewWindow, returning impl's boxed Boolean unchanged.
     */
    public Boolean isManagedScmRepository(UserSessionKey sessionKey, FolderPath repository) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(ScmRmiStub.class, "isManagedScmRepository",
                            new Class[]{UserSessionKey.class, FolderPath.class},
                            "Call through RMI API layer.");

        }
        try {
            try {

                // No unboxing here either, so callers that unbox should allow for a null result.
                Boolean result = impl.isManagedScmRepository(sessionKey, repository);

                // clear all finished transaction locks
                if (!"isManagedScmRepository".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            } catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Forwards an external system key to impl for synchronization; NoSuchObjectException passes
     * through.
     */
    public void synchronizeExternalSystem(UserSessionKey sessionKey, ExternalSystemKey systemKey) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "synchronizeExternalSystem",
                                  new Class[]{UserSessionKey.class, ExternalSystemKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Void, so the caller learns only that the remote call returned normally.
            impl.synchronizeExternalSystem(sessionKey, systemKey);

            // clear all finished transaction locks
            if (!"synchronizeExternalSystem".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Synchronizes one repository of one external system; NoSuchObjectException and
     * ScmLimitationException propagate unchanged.
     */
    public void synchronizeRepository(UserSessionKey sessionKey, ExternalSystemKey systemId, RepositoryKey repositoryId)
            throws NoSuchObjectException, ScmLimitationException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "synchronizeRepository",
                                  new Class[]{UserSessionKey.class, ExternalSystemKey.class, RepositoryKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // systemId precedes repositoryId, matching impl's parameter order.
            impl.synchronizeRepository(sessionKey, systemId, repositoryId);

            // clear all finished transaction locks
            if (!"synchronizeRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends an updated RepositoryDO to impl; VersionMismatchException from impl reaches the caller
     * unwrapped.
     */
    public void setRepositoryData(UserSessionKey sessionKey, RepositoryDO repositoryData)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "setRepositoryData",
                                  new Class[]{UserSessionKey.class, RepositoryDO.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The whole data object is forwarded, so every field it carries goes to the remote
            // side.
            impl.setRepositoryData(sessionKey, repositoryData);

            // clear all finished transaction locks
            if (!"setRepositoryData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Deletes a repository by key through impl; two checked exceptions pass through.
     */
    public void deleteRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "deleteRepository",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // Success is signalled only by a normal return.
            impl.deleteRepository(sessionKey, repositoryKey);

            // clear all finished transaction locks
            if (!"deleteRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Moves a repository to another project by key; three checked exceptions from impl propagate
     * unchanged.
     */
    public void moveRepository(UserSessionKey sessionKey, RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "moveRepository",
                                  new Class[]{UserSessionKey.class, RepositoryKey.class, ProjectKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The repository key and target project key are forwarded in that order.
            impl.moveRepository(sessionKey, repositoryKey, projectKey);

            // clear all finished transaction locks
            if (!"moveRepository".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }



    /**
     * Looks up a commit ID from version, external system and repository path strings; two checked
     * exceptions pass through.
     */
    public String getCommitID(UserSessionKey sessionKey, String versionId, String externalSystemId, String repopath)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three String.class entries after the session key, so the profile cannot tell the
            // three strings apart except by position.
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getCommitID",
                                  new Class[]{UserSessionKey.class, String.class, String.class, String.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // All three strings go to impl unchanged and in order.
                String result = impl.getCommitID(sessionKey, versionId, externalSystemId, repopath);

                // clear all finished transaction locks
                if (!"getCommitID".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Returns an array of UserDO from impl; NoSuchObjectException passes through.
     */
    public UserDO[] getIntegrationScmAdmins(UserSessionKey sessionKey) throws NoSuchObjectException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "getIntegrationScmAdmins",
                                  new Class[]{UserSessionKey.class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The array is returned as received, not copied.
                UserDO[] result = impl.getIntegrationScmAdmins(sessionKey);

                // clear all finished transaction locks
                if (!"getIntegrationScmAdmins".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Lists searchable repositories for an array of project paths; two checked exceptions
     * propagate unchanged.
     */
    public RepositoryList listSearchableRepositories(UserSessionKey sessionKey, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "listSearchableRepositories",
                                  new Class[]{UserSessionKey.class, ProjectPath[].class},
                                  "Call through RMI API layer.");

        }
        try {
            try {

                // The path array is sent as received, so an empty array reaches impl as is.
                RepositoryList result = impl.listSearchableRepositories(sessionKey, projectPaths);

                // clear all finished transaction locks
                if (!"listSearchableRepositories".equals("clearFinishedTransactionLocks")) {
                    SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMainStub.clearFinishedTransactionLocks(sessionKey);
                }

                return result;

            }

            catch (java.rmi.RemoteException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new SfSystemException(ex);
            }

            catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
                if (methodProfile != null) {
                    methodProfile.setException(ex);
                }
                throw new InvalidUserSessionException();
            }

        }
        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Sends an updated CommitDO to impl; three checked exceptions, including
     * VersionMismatchException, pass through unwrapped.
     */
    public void updateCommit(UserSessionKey sessionKey, CommitDO commitData)
            throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                new MethodProfile(ScmRmiStub.class, "updateCommit",
                                  new Class[]{UserSessionKey.class, CommitDO.class},
                                  "Call through RMI API layer.");

        }
        try {
            // The whole commit object is forwarded to the remote side.
            impl.updateCommit(sessionKey, commitData);

            // clear all finished transaction locks
            if (!"updateCommit".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }

        }

        catch (java.rmi.RemoteException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new SfSystemException(ex);
        }

        catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ex) {
            if (methodProfile != null) {
                methodProfile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

    /**
     * Remote SCM object that every forwarding method calls; set only by initConnection and never
     * cleared in this class, so one instance serves all calls.
     */
    private ScmRemote impl;


}
