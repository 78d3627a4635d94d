/*
 * Every Scm call made from inside the server is forwarded to a local session bean, and each call
 * goes through the same wrapper. initConnection looks up the bean's local home in JNDI the first
 * time it runs and keeps the bean in impl, so it must run before any business method. Each method
 * can start a MethodProfile, calls impl, and turns container exceptions into the stub's own. For
 * an EJBException it walks nested EJBExceptions a bounded number of steps. An InvalidPathException
 * or AbortEventException found there is rethrown bare; anything else is wrapped in
 * SfSystemException. Finally the stub clears the session's finished transaction locks through the
 * SfMain stub and ends the profile.
 */
package com.jalvinex.sf.server.api.scm;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateRepositoryException;
import com.jalvinex.sf.server.services.scm.RepositoryDO;
import com.jalvinex.sf.server.services.scm.RepositoryParamDO;
import com.jalvinex.sf.server.services.scm.ScmLimitationException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;
import javax.naming.InitialContext;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.scm.ReplicableScmExternalSystemList;
import com.jalvinex.sf.server.services.scm.RepositoryList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestList;
import com.jalvinex.sf.server.services.scm.ScmExternalSystemList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.scm.RepositoryAccessRequestList;
import com.jalvinex.sf.server.services.scm.RepositoryRequestDO;
import com.jalvinex.sf.server.services.scm.SystemRequestList;
import java.util.Collection;
import com.jalvinex.sf.server.apps.replication.domain.ReplicaServer;
import com.jalvinex.sf.server.apps.scm.CouldNotCreateReplicaCommandException;
import com.jalvinex.sf.server.services.scm.CouldNotCreateReplicaException;
import com.jalvinex.sf.server.services.scm.ReplicaRequestDO;
import com.jalvinex.sf.server.services.scm.ReplicaRequestList;
import com.jalvinex.sf.server.services.scm.ReplicaServerDO;
import com.jalvinex.sf.server.types.ReplicaServerKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.ReplicaCommandExecutionKey;
import com.jalvinex.sf.server.apps.scm.IllegalCommandExecutionChangeException;
import com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList;
import com.jalvinex.sf.server.services.scm.RepositoryWithReplicasDO;
import com.jalvinex.sf.server.services.scm.RepositoryReplicaServerList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.scm.CommitDO;
import com.jalvinex.sf.server.services.scm.IllegalRepositoryMoveException;
import com.jalvinex.sf.server.services.scm.InvalidCommitMessageException;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.types.ProjectKey;

/**
 * Local client-side (from server) stub for the business APIs for this component.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /** Maximum number of nested EJBExceptions unwrapped when looking for the root cause. */
    private static final int MAX_EXCEPTION_DEPTH = 10;


    /**
     * Bean reference that every business method calls through; it stays null until initConnection
     * succeeds, so a call made earlier fails with a NullPointerException that no catch below
     * handles, though the finally block still runs.
     */
    private ScmLocal impl;


    /**
     * Binds impl lazily: the first successful call looks up the local home under the
     * superclass-supplied JNDI name and creates a bean; later calls return at once and keep that
     * same reference.
     */
    @Override
    public void initConnection() throws Exception {
        if (impl == null) {
            // The context comes from the superclass; a naming failure here propagates as the
            // declared Exception and leaves impl null, so the next call tries the lookup again.
            InitialContext jndiContext = getInitialContext();
            // The lookup result must be the local home type; an object of another type bound under
            // that name fails here with a ClassCastException before impl is assigned.
            ScmLocalHome home = (ScmLocalHome) jndiContext.lookup(getLocalJndiName());
            // impl is assigned only after create() returns, so a create failure also leaves the
            // field null for a later retry.
            impl = home.create();
        }
    }

    /**
    * Creates a repository.
    *
    * @param sessionKey user session key.
    * @param project  project under which this repository is created.
    * @param repositoryDirectoryName naming used to determine repository directory,
    *      also used to determine the default repository name.
    * @param title    title for the repository.
    * @param description description for the resource.
    * @param requireArtifactIdOnCommit whether an artifact Id in the SCM commit log is required.
    * @param systemId The identifier of the external system to associate with the repository. If null,
    *      then there is no associated external system. This must be null if requireArtifactIdOnCommit
    *      is not true.
    * @param comment  comment to associate with the event.
    * @param hideMonitoringDetails Indicating whether the monitoring details such as
    *      subscribers, monitored projects and monitored artifacts are hidden.
    * @param searchEnabled whether repository is included in site-wide searches.
    * @return Data containing details of the new repository.   
    * @throws NoSuchObjectException if the specified project does not exist.
    * @throws CouldNotCreateRepositoryException if the repository information is invalid.
    * @throws InvalidNameException if the given name is invalid.
    * @throws ObjectAlreadyExistsException if a repository already exists with the specified name, within the project.
    * @throws ScmLimitationException if the repository limit for the project or site has been reached.   
    */
    @Override
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName,
                                           String title, String description, boolean requireArtifactIdOnCommit,
                                           ExternalSystemKey systemId, String comment, boolean hideMonitoringDetails,
                                           boolean searchEnabled)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException,
                   ObjectAlreadyExistsException {

        // profile stays null while API profiling is off, and every later use checks for null, so
        // with profiling disabled the only cost is the two flag checks.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three createRepository overloads share this name string; only the ten-entry Class
            // array, ending in two boolean types, tells this overload's profile apart.
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class},
                "Call through local API layer.");
        }

        // Only EJBException and InvalidSessionKeyException are translated; checked exceptions from
        // the bean, such as ScmLimitationException or ObjectAlreadyExistsException, reach the
        // caller unchanged while the finally block still runs.
        try {
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails,
                                         searchEnabled);
        }

        catch (EJBException ejbEx) {
            // pejbEx keeps the exception as caught, since ex is moved down the chain below and the
            // fallback must wrap the outermost one.
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Each pass moves ex to its cause while that cause is another EJBException; depth is
            // pre-incremented against MAX_EXCEPTION_DEPTH of 10, so the body runs at most nine
            // times before the test fails.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                // The cast is safe only because the loop test just checked instanceof
                // EJBException; the update clause then reads the new ex's cause.
                ex = (EJBException) exceptionCursor;
            }
            // Only the cause of the EJBException the walk stopped at is inspected; example, twelve
            // nested EJBExceptions over an InvalidPathException stop after nine hops with an
            // EJBException cause, so no match and the wrapping branch runs.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                // Rethrowing the bare cause strips the container wrappers, so callers can catch
                // InvalidPathException itself rather than digging it out of a wrapper.
                throw invalidPathException;
            }

            // Checked only after the path case; an AbortEventException at the same position gets
            // the same treatment, recorded and rethrown bare.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Reached for any other cause, a null cause, or a walk cut off by the depth limit; the
            // profile records the outermost exception, not the innermost.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            // The wrapper is built from pejbEx, the exception as caught, so the whole nested chain
            // stays reachable through it.
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // The profile keeps the original session-key exception, because the replacement thrown
            // next is created with no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            // Callers see InvalidUserSessionException in place of the bean's
            // InvalidSessionKeyException, with no message or cause carried across.
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                // The two literals always differ, so this condition is always true and locks are
                // cleared after every call, whether the call returned, threw, or was translated
                // above; the SfMain stub is requested from the factory each time.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // If this call throws, profile.end() below is not reached and its exception
                // replaces the method's result or in-flight exception, as Java finally semantics
                // dictate.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The flag is read again, so a profile started with profiling on is not ended if
            // profiling was switched off during the call; ending after lock clearing counts that
            // cleanup in the measured time.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Creates a repository.
    *
    * @param sessionKey user session key.
    * @param project  project under which this repository is created.
    * @param repositoryDirectoryName naming used to determine repository directory,
    *      also used to determine the default repository name.
    * @param title    title for the repository.
    * @param description description for the resource.
    * @param requireArtifactIdOnCommit whether an artifact Id in the SCM commit log is required.
    * @param systemId The identifier of the external system to associate with the repository. If null,
    *      then there is no associated external system. This must be null if requireArtifactIdOnCommit
    *      is not true.
    * @param comment  comment to associate with the event.
    * @param hideMonitoringDetails Indicating whether the monitoring details such as
    *      subscribers, monitored projects and monitored artifacts are hidden.
    * @param searchEnabled whether repository is included in site-wide searches.
    * @param params Additional parameters needed to create the repository
    * @return Data containing details of the new repository.   
    * @throws NoSuchObjectException if the specified project does not exist.
    * @throws CouldNotCreateRepositoryException if the repository information is invalid.
    * @throws InvalidNameException if the given name is invalid.
    * @throws ObjectAlreadyExistsException if a repository already exists with the specified name, within the project.
    * @throws ScmLimitationException if the repository limit for the project or site has been reached.   
    */
    @Override
    public RepositoryDO createRepository(
        UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName, String title,
        String description, boolean requireArtifactIdOnCommit, ExternalSystemKey systemId, String comment,
        boolean hideMonitoringDetails, boolean searchEnabled, RepositoryParamDO[] params)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException,
                   ObjectAlreadyExistsException {

        // Same wrapper as the ten-argument overload; this one only adds the params array, which
        // goes to the bean as received, null or empty included.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Eleven parameter types, ending in RepositoryParamDO[].class, keep this profile
            // distinct from the other two createRepository profiles that share the name.
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class,
                             RepositoryParamDO[].class}, "Call through local API layer.");
        }

        try {
            // The params array reference is handed straight to the bean; this stub neither copies
            // nor inspects its elements.
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails,
                                         searchEnabled, params);
        }

        catch (EJBException ejbEx) {
            // Capture the caught exception before the walk, because the fallback wraps this
            // outermost instance.
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Bounded walk: a hop is taken only while the next cause is another EJBException, at
            // most nine hops; a plain exception or a null cause ends it early.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // Example: an EJBException whose cause is an EJBException wrapping
            // InvalidPathException takes one hop, then matches here and the InvalidPathException
            // is thrown bare.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            // Tested after the path check, so if the root cause were somehow both types, the path
            // branch would win.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Fallback path: the outermost exception is both recorded and wrapped, so the profile
            // and the thrown SfSystemException point at the same object.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // Session-key failures skip the walk entirely; they arrive as their own type, not
            // inside an EJBException.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                // Runs on every exit path, including the rethrows above, so no lock outlives this
                // call for the session.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // Ending after lock clearing keeps that cleanup inside the timed span.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Creates a repository.
    *
    * @param sessionKey user session key.
    * @param project  project under which this repository is created.
    * @param repositoryDirectoryName naming used to determine repository directory,
    *      also used to determine the default repository name.
    * @param title    title for the repository.
    * @param description description for the resource.
    * @param requireArtifactIdOnCommit whether an artifact Id in the SCM commit log is required.
    * @param systemId The identifier of the external system to associate with the repository. If null,
    *      then there is no associated external system. This must be null if requireArtifactIdOnCommit
    *      is not true.
    * @param comment  comment to associate with the event.
    *
    * @return Data containing details of the new repository.
    *
    * @throws NoSuchObjectException if the specified project does not exist.
    * @throws CouldNotCreateRepositoryException if the repository information is invalid.
    * @throws InvalidNameException if the given name is invalid.
    * @throws ScmLimitationException if the repository limit for the project or site has been reached.   
    */
    @Override
    public RepositoryDO createRepository(UserSessionKey sessionKey, ProjectPath project, String repositoryDirectoryName,
                                           String title, String description, boolean requireArtifactIdOnCommit,
                                           ExternalSystemKey systemId, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, InvalidNameException, ScmLimitationException,
                   ObjectAlreadyExistsException {

        // Eight-argument overload; hideMonitoringDetails, searchEnabled and params are not passed,
        // so whatever the bean uses for them is decided on the bean side.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The eight-entry Class array is the only thing separating this profile from the
            // longer overloads under the same name.
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // The result is returned directly from the bean; a thrown declared exception such as
            // InvalidNameException bypasses both catches.
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // The for form reads the cause of the current ex in its update clause, so each pass
            // moves one level deeper; at most nine passes.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // If the walk stopped because the limit ran out, this cause is still an EJBException,
            // neither test matches, and the wrapper branch runs.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // All unmatched cases end here: unknown root causes, an EJBException with no cause, or
            // an exhausted walk.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // A bad key is reported with the user-session type the stub's callers handle; the
            // original survives only in the profile.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                // Always executed, because the guard compares two different literals.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // Both the flag and the reference are checked, so a profile is ended only if it was
            // started and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Approves a Scm-approval-required request.
    *
    * @param sessionKey user session key.
    * @param requestKey the request key for which repository was requested.   
    * @param comment  comment to associate with the event.
    *
    * @return Data containing details of the new repository.   
    * @throws CouldNotCreateRepositoryException thrown if repository could not be created.   
    * @throws NoSuchObjectException if request could not be found.
    * @throws ScmLimitationException if the repository limit for the project or site has been reached.
    */
    @Override
    public RepositoryDO approveRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException, CouldNotCreateRepositoryException, ScmLimitationException {

        // Profiles are only created when profiling is on; three parameter types identify this
        // method.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "approveRepositoryRequest",
                new Class[] {UserSessionKey.class, RequestKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // The bean's RepositoryDO is returned as is; NoSuchObjectException,
            // CouldNotCreateRepositoryException and ScmLimitationException propagate past the
            // catches.
            return impl.approveRepositoryRequest(sessionKey, requestKey, comment);
        }

        catch (EJBException ejbEx) {
            // The outermost exception is kept aside because ex is reassigned during the walk.
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Walk at most nine levels of EJBException nesting, stopping at the first cause of
            // another type.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // Only two root-cause types are surfaced bare; every other root cause ends up inside
            // SfSystemException.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Here the outermost exception, not the root cause, is what the profile records.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // The session-key exception is recorded before being replaced, because the replacement
            // carries no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("approveRepositoryRequest")) {
                // Lock clearing uses the caller's session key, so only that session's finished
                // locks are targeted.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The second flag check means a mid-call toggle of profiling leaves this profile
            // unended.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Rejects a Scm-approval-required request.
    *
    * @param sessionKey user session key.
    * @param requestKey the request key for which repository was requested.   
    * @param comment  comment to associate with the event.
    *
    * @throws NoSuchObjectException if request could not be found.
    */
    @Override
    public void rejectRepositoryRequest(UserSessionKey sessionKey, RequestKey requestKey, String comment)
            throws NoSuchObjectException {

        // void call, so the wrapper only translates exceptions and cleans up; there is no result
        // to pass back.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "rejectRepositoryRequest",
                new Class[] {UserSessionKey.class, RequestKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // NoSuchObjectException from the bean is declared here and is not caught, so it
            // reaches the caller directly.
            impl.rejectRepositoryRequest(sessionKey, requestKey, comment);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Bounded unwrap: depth pre-increments, so ten as the limit allows nine hops.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            // An AbortEventException found at the bottom is passed on unwrapped so callers can
            // react to the aborted event.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Everything else is wrapped, keeping the original chain intact under
            // SfSystemException.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // Same translation as the other methods: bad session key in,
            // InvalidUserSessionException out.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("rejectRepositoryRequest")) {
                // Runs even after a successful void call, so a rejection never leaves the session
                // holding finished locks.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Gets the list of roles that the given user has within the given repository, whether granted directly or indirectly
    * through membership in the given user group(s) or group role(s).
    *
    * @param sessionKey user session key.
    * @param exsyId  external system defined unique identifier of the repository.   
    * @param username username of the user.
    *
    * @return The list of roles of the user within the repository.
    *
    */
    @Override
    public RoleList getUserIndirectRoleList(UserSessionKey sessionKey, String username, String exsyId) {

        // This method declares no checked exceptions, so InvalidPathException,
        // AbortEventException, SfSystemException and InvalidUserSessionException must all be
        // unchecked for the rethrows below to compile.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserIndirectRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // Arguments go to the bean in signature order, username before exsyId, which is the
            // reverse of the javadoc's @param order.
            return impl.getUserIndirectRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Same nine-hop walk down nested EJBExceptions; the cursor is refreshed from ex in the
            // update clause.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // The instanceof test is false for a null cause, so a root EJBException without a
            // cause falls through to wrapping.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Unmatched failures are recorded as the outermost exception and wrapped.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // Session-key failures are recorded with their original type before translation.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getUserIndirectRoleList")) {
                // The factory call happens inside finally, so even a failed lookup of roles still
                // triggers lock clearing.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Gets the combined permission/role list that the given user has for this repository.
    *
    * @param sessionKey user session key.
    * @param exsyId external identifier of the SCM repository whose roles are to be evaluated.   
    * @param username username to restrict the query to.
    * @return The combined list of all roles that the user or group has for this
    * repository as a whole including roles granted at any level.
    *
    */
    @Override
    public RoleList getUserAllRoleList(UserSessionKey sessionKey, String username, String exsyId) {

        // Profile for the combined role lookup; the Class array lists the session key and two
        // String parameters.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserAllRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // The combined RoleList is passed back unchanged; the stub adds no filtering.
            return impl.getUserAllRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Unwrap nested EJBExceptions, at most nine steps, to find what the bean really threw.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            // Event aborts are surfaced bare, after the path case has been ruled out.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // The fallback wraps pejbEx so callers see the full original chain.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // Translation of an invalid session key; no cause is attached to the new exception.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getUserAllRoleList")) {
                // Cleared after every call, because the literal comparison never matches.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Gets the permission/role list that applies to this repository as a whole for the indicated username/group.
    *
    * @param sessionKey user session key.
    * @param exsyId external identifier of the SCM repository whose roles are to be evaluated.     
    * @param username username or group name to restrict the query to.
    *
    * @return The list of roles that the user or group has at this repository as a whole
    * not including roles granted at any level.
    */
    @Override
    public RoleList getUserRoleList(UserSessionKey sessionKey, String username, String exsyId) {

        // Profile for the direct-role lookup; same three parameter types as the other two role
        // methods, told apart by the name string.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // Unlike getUserAllRoleList, the bean call here is getUserRoleList; the stub passes
            // the same three arguments to either.
            return impl.getUserRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Walks at most nine nested EJBExceptions; ex ends on the deepest one reached.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // Root InvalidPathException is rethrown bare after being recorded.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Any other outcome becomes SfSystemException around the outermost exception.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // The caller sees InvalidUserSessionException; the profile keeps the original.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getUserRoleList")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // The profile ends only if it exists and profiling is still enabled at this point.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
    * Gets repository data.
    *
    * @param sessionKey user session key.
    * @param repositoryId identifier of the repository.   
    * @return Data containing details of the repository.
    * @throws NoSuchObjectException if object for the given ID does not exist.
    */
    @Override
    public RepositoryDO getRepositoryData(UserSessionKey sessionKey, RepositoryKey repositoryId)
            throws NoSuchObjectException {

        // Profile for the key-based repository lookup; the two-entry Class array separates it from
        // the FolderPath overload.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getRepositoryData",
                new Class[] {UserSessionKey.class, RepositoryKey.class}, "Call through local API layer.");
        }

        try {
            // NoSuchObjectException for an unknown key propagates unchanged; the stub does not
            // catch it.
            return impl.getRepositoryData(sessionKey, repositoryId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Nine-hop limit from MAX_EXCEPTION_DEPTH of 10 with a pre-incremented counter.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                throw invalidPathException;
            }

            // Abort events found at the root are rethrown without wrappers.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Remaining cases are recorded as the outermost exception and wrapped.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            // No cause is passed on to the replacement exception.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                // Runs on success and on every thrown path alike.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /* *********************************************************************
     * This region includes public API methods. All of these methods will
     * call through to the corresponding public API methods.
     *
     *********************************************************************/
    // Methods from Repository Service

    public RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath loc) {

        // Profile keyed by UserSessionKey and FolderPath, which separates it from the other two
        // getRepositoryData overloads.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "getRepositoryData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class}, "Call through local API layer.");
        }

        try {
            // No checked exceptions are declared, so a path lookup that fails inside the bean can
            // only surface through the translations below.
            return impl.getRepositoryData(sessionKey, loc);
        } catch (javax.ejb.EJBException e) {
            // firstEjbException keeps the exception as caught; currentEjbException is moved down
            // the chain.
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // causedBy holds the next link; the loop moves only while it is another EJBException
            // and ++loopCount stays under 10, so at most nine moves.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Tested on the deepest EJBException reached, the same one the loop left in
            // currentEjbException.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            // The wrapper cause is the first, outermost exception, matching what the other methods
            // wrap.
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            // Thrown for every root cause that is neither a path nor an abort failure.
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // Session-key failures bypass the unwrapping and are translated directly.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true, since the literals differ; locks are cleared for the same session key.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Profile end comes after lock clearing, so cleanup time is included.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Lookup by external system key and name; NoSuchRepositoryException is declared and passes
     * through untouched.
     */
    public RepositoryDO getRepositoryData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ExternalSystemKey id, String name) throws com.jalvinex.sf.server.services.scm.NoSuchRepositoryException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "getRepositoryData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ExternalSystemKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // The two identifying arguments go to the bean in the order received; the stub checks
            // neither for null.
            return impl.getRepositoryData(sessionKey, id, name);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Hop through at most nine EJBException layers, stopping at the first non-EJB or null
            // cause.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // The root cause is read from currentEjbException, the last EJBException reached.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            // Outermost exception chosen as the wrapper cause for unmatched failures.
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // Record then translate; the new exception has no cause.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Unconditional in effect, because the guard is always true.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    // Methods from Commit Service

    public com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.CommitKey id) throws com.jalvinex.sf.common.NoSuchObjectException {

        // Profile for the key-based commit lookup; a second getCommitData overload takes an
        // ItemPath instead.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "getCommitData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.CommitKey.class}, "Call through local API layer.");
        }

        try {
            // NoSuchObjectException for an unknown commit key reaches the caller unchanged.
            return impl.getCommitData(sessionKey, id);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Bounded at nine hops; each hop reads the cause of the newly reached EJBException.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // A path failure at the root is surfaced in its own type.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            // Outermost exception kept as the cause of the fallback wrapper.
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // The original session-key failure goes only to the profile.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Locks for this session are cleared whether or not the commit was found.
            if (!"clearFinishedTransactionLocks".equals("getCommitData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Path-based commit lookup; it declares no checked exceptions, so every failure surfaces as
     * one of the unchecked types below.
     */
    public com.jalvinex.sf.server.services.scm.CommitDO getCommitData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath path) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "getCommitData", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ItemPath.class}, "Call through local API layer.");
        }

        try {
            // The ItemPath is forwarded as is; resolving it is left to the bean.
            return impl.getCommitData(sessionKey, path);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Unwrap nested EJBExceptions, at most nine of them.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // An invalid item path at the root comes out as InvalidPathException itself.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            // Anything not matched is wrapped around the outermost exception.
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // Bad session keys become InvalidUserSessionException.
            throw new InvalidUserSessionException();
        } finally {
            // Cleared on every exit, including the rethrows above.
            if (!"clearFinishedTransactionLocks".equals("getCommitData")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Returns a String from the bean rather than a boolean; the stub passes it back without
     * interpreting it.
     */
    public String isValidCommitMessage(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath loc, String message) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "isValidCommitMessage", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, String.class}, "Call through local API layer.");
        }

        try {
            // The message text is forwarded unchanged with its folder path.
            return impl.isValidCommitMessage(sessionKey, loc, message);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Nine hops at most through nested EJBExceptions.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Path errors at the root are rethrown bare.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            // Fallback cause is the exception as first caught.
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // Recorded before translation, because the replacement drops it.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup runs after validation too, not only after writes.
            if (!"clearFinishedTransactionLocks".equals("isValidCommitMessage")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Computes nothing itself; the file list goes to the bean, which returns the common path
     * string.
     */
    public String calculateCommitCommonPath(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.scm.ScmFileList scmFileList) {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "calculateCommitCommonPath", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.services.scm.ScmFileList.class}, "Call through local API layer.");
        }

        try {
            // The ScmFileList reference is forwarded; an empty or null list is the bean's concern.
            return impl.calculateCommitCommonPath(sessionKey, scmFileList);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // At most nine EJBException layers are peeled.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Root InvalidPathException is surfaced directly.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            // Wrapped failure keeps the full original chain.
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // Translation of the session failure, with no cause.
            throw new InvalidUserSessionException();
        } finally {
            // Always runs for this session's key.
            if (!"clearFinishedTransactionLocks".equals("calculateCommitCommonPath")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Creates a commit record; only InvalidCommitMessageException is declared and it passes
     * through uncaught.
     */
    public com.jalvinex.sf.server.services.scm.CommitDO createCommit(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath repositoryPath, String userComment, String fullCommitMessage, com.jalvinex.sf.server.services.scm.ScmFileRow[] scmFileRow, String diff) throws com.jalvinex.sf.server.services.scm.InvalidCommitMessageException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "createCommit", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, String.class, String.class, com.jalvinex.sf.server.services.scm.ScmFileRow[].class, String.class}, "Call through local API layer.");
        }

        try {
            // Six arguments, including the file rows array and the diff text, go to the bean in
            // declaration order.
            return impl.createCommit(sessionKey, repositoryPath, userComment, fullCommitMessage, scmFileRow, diff);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Same nine-step bound on unwrapping.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // A path failure during creation is surfaced in its own type.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            // Outermost exception used as the wrapper cause.
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // Session-key failures are recorded then replaced.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleared after every commit creation attempt, successful or not.
            if (!"clearFinishedTransactionLocks".equals("createCommit")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Folder-scoped listing; RBACPermissionDeniedException and SearchQuerySyntaxException are
     * declared and propagate unchanged.
     */
    public com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath parent, com.jalvinex.sf.common.filter.Filter filter) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile = new MethodProfile(ScmLocalStub.class, "listCommits", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.FolderPath.class, com.jalvinex.sf.common.filter.Filter.class}, "Call through local API layer.");
        }

        try {
            // The filter is forwarded untouched; query parsing happens in the bean.
            return impl.listCommits(sessionKey, parent, filter);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Walk no more than nine nested EJBExceptions.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Root path failures surface bare.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            // Unmatched failures are wrapped around the first exception.
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // Recorded, then translated with no cause.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup for the same session key.
            if (!"clearFinishedTransactionLocks".equals("listCommits")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * Project-scoped listing with a flag for file changes; same declared checked exceptions as the
     * folder overload.
     */
    public com.jalvinex.sf.server.services.scm.CommitList listCommits(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath context, com.jalvinex.sf.common.filter.Filter filter, boolean listFileChanges) throws com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException, com.jalvinex.sf.server.services.search.SearchQuerySyntaxException {

        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE is the same Class object as boolean.class, so this array matches the
            // four-parameter signature.
            methodProfile = new MethodProfile(ScmLocalStub.class, "listCommits", new Class[]{com.jalvinex.sf.server.types.UserSessionKey.class, com.jalvinex.sf.server.types.ProjectPath.class, com.jalvinex.sf.common.filter.Filter.class, Boolean.TYPE}, "Call through local API layer.");
        }

        try {
            // listFileChanges goes to the bean as given; the stub does not act on it.
            return impl.listCommits(sessionKey, context, filter, listFileChanges);
        } catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException firstEjbException = e;
            javax.ejb.EJBException currentEjbException = e;
            int loopCount = 0;
            Exception causedBy = currentEjbException.getCausedByException();
            // Nine hops at most through the chain.
            while (causedBy != null && ++loopCount < MAX_EXCEPTION_DEPTH && causedBy instanceof javax.ejb.EJBException) {
                currentEjbException = (javax.ejb.EJBException) causedBy;
                causedBy = currentEjbException.getCausedByException();
            }
            // Path failures at the root are rethrown directly.
            if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentEjbException.getCausedByException();
            } else if (currentEjbException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(currentEjbException.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) currentEjbException.getCausedByException();
            }
            Exception sfsysemExceptionCause;
            sfsysemExceptionCause = firstEjbException;
            if (methodProfile != null) {
                methodProfile.setException(sfsysemExceptionCause);
            }
            // Other failures become SfSystemException around the outermost exception.
            throw new SfSystemException(sfsysemExceptionCause);
        } catch (InvalidSessionKeyException e) {
            // The original session failure is kept only in the profile.
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("listCommits")) {
                com.jalvinex.sf.server.api.sfmain.SfMain sfMainApi = (com.jalvinex.sf.server.api.sfmain.SfMain)
                    ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ended only when both the profile exists and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }

    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project) throws RBACPermissionDeniedException {
        // The profile is held in a MethodProfile variable, but every use below goes through the
        // ProfileObject type.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two parameter types identify this overload among the four listRepositories variants.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // RBACPermissionDeniedException from the bean is declared and passes through uncaught.
            return impl.listRepositories(sessionKey, project);
        } catch (EJBException __cause) {
            // outer keeps the exception as caught so the fallback can wrap it.
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Each loop test calls getCausedByException twice; the walk stops at a non-EJB or null
            // cause or after nine hops.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // cause is the deepest EJBException reached; its own cause decides the branch.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            // Abort events at the root are rethrown bare.
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // All other cases record and wrap outer.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Session-key failures are recorded and replaced by an exception with no cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Always true, so locks are cleared after each listing.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            // A single-line guard ends the profile when it exists and profiling is still enabled.
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, Operation operation) throws RBACPermissionDeniedException {
        // Adds an Operation to the listing, forwarded unchanged to the bean.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class, Operation.class}, "Call through local API layer.");
        }
        try {
            // Permission denials propagate to the caller unchanged.
            return impl.listRepositories(sessionKey, project, operation);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Up to nine unwrapping steps.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // A root InvalidPathException is surfaced directly.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Wrap the outermost exception for every other outcome.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Translated to the user-session type without a cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup for the caller's session.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ExternalSystemKey systemId) throws RBACPermissionDeniedException {
        // Lists by external system rather than project; the key goes to the bean as given.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            // The declared RBACPermissionDeniedException passes through.
            return impl.listRepositories(sessionKey, systemId);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Same bounded walk, at most nine hops.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Path failures surface bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Fallback wraps outer.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Original session failure kept only in the profile.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Runs on every exit.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositories(UserSessionKey sessionKey, ProjectPath project, ExternalSystemKey systemId) throws RBACPermissionDeniedException {
        // Narrows by both project and external system; both are forwarded as received.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositories", new Class[] {UserSessionKey.class, ProjectPath.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            // Bean result returned unchanged.
            return impl.listRepositories(sessionKey, project, systemId);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Nine-hop limit on unwrapping.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Root path failure rethrown directly.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Unmatched failures are wrapped around outer.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Session failure translated.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Always clears for this session.
            if (!"clearFinishedTransactionLocks".equals("listRepositories")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryList listRepositoriesDetailed(UserSessionKey sessionKey, ProjectPath project) throws RBACPermissionDeniedException {
        // Same arguments as the two-argument listRepositories, but the bean call is
        // listRepositoriesDetailed.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositoriesDetailed", new Class[] {UserSessionKey.class, ProjectPath.class}, "Call through local API layer.");
        }
        try {
            // Permission denials propagate unchanged.
            return impl.listRepositoriesDetailed(sessionKey, project);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Unwrap at most nine nested EJBExceptions.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Path failures at the root surface bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Everything else wrapped around the outermost exception.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the detailed listing.
            if (!"clearFinishedTransactionLocks".equals("listRepositoriesDetailed")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public ScmExternalSystemList getScmExternalSystemsList(UserSessionKey sessionKey) {
        // Session-only call; the Class array has one entry.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getScmExternalSystemsList", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // No checked exceptions are declared, so every failure reaches the caller through the
            // unchecked types below.
            return impl.getScmExternalSystemsList(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Nine hops at most.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Root path failure rethrown bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Wrap outer for all other cases.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Session failure recorded then replaced.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Cleared for the caller's session.
            if (!"clearFinishedTransactionLocks".equals("getScmExternalSystemsList")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public ReplicableScmExternalSystemList getReplicableScmExternalSystemsList(UserSessionKey sessionKey) {
        // Session-only call like getScmExternalSystemsList, but it forwards to the
        // replicable-systems method.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getReplicableScmExternalSystemsList", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // Result returned exactly as the bean produced it.
            return impl.getReplicableScmExternalSystemsList(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // At most nine unwrapping steps.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            // Abort events at the root are rethrown bare.
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Fallback wraps the exception as caught.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Translation of the session failure.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("getReplicableScmExternalSystemsList")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public void setPassword(UserSessionKey sessionKey, String username, String password, String cryptedPassword) throws InvalidUsernameException {
        // The profile below is built from parameter types only; neither password argument is given
        // to it.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four parameter types, three of them String, identify this call.
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "setPassword", new Class[] {UserSessionKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            // Both the plain and the crypted password go to the bean unchanged;
            // InvalidUsernameException propagates uncaught.
            impl.setPassword(sessionKey, username, password, cryptedPassword);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Bounded walk, at most nine hops.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Path failures at the root surface bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // The wrapped exception and the profile both get outer, not the root cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Translated without a cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Locks are cleared even after a password change fails.
            if (!"clearFinishedTransactionLocks".equals("setPassword")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public RepositoryRequestList listRepositoryRequests(UserSessionKey sessionKey) {
        // Session-only listing of repository requests.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "listRepositoryRequests", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The list is passed back unchanged.
            return impl.listRepositoryRequests(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Nine-hop limit.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Root path failures rethrown bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Outer recorded and wrapped.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Session failure translated.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the listing.
            if (!"clearFinishedTransactionLocks".equals("listRepositoryRequests")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * {@inheritDoc}
     */
    public int getRepositoryRequestsCount(UserSessionKey sessionKey) {
        // Returns a primitive int straight from the bean; any failure ends in an exception, never
        // a default count.
        MethodProfile __apiProfileMethod = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __apiProfileMethod = new MethodProfile(ScmLocalStub.class, "getRepositoryRequestsCount", new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // No checked exceptions are declared, so only unchecked ones leave this method.
            return impl.getRepositoryRequestsCount(sessionKey);
        } catch (EJBException __cause) {
            EJBException outer = __cause;
            EJBException cause = outer;
            int count = 0;
            // Walk no more than nine levels.
            while (cause.getCausedByException() != null && ++count < MAX_EXCEPTION_DEPTH && cause.getCausedByException() instanceof EJBException) {
                cause = (EJBException) cause.getCausedByException();
            }
            // Path failure at the root surfaces bare.
            if (cause.getCausedByException() instanceof InvalidPathException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (InvalidPathException)cause.getCausedByException();
            }            
            if (cause.getCausedByException() instanceof AbortEventException) {
                if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(cause.getCausedByException());
                throw (AbortEventException)cause.getCausedByException();
            }
            // Fallback wraps outer.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(outer);
            throw new SfSystemException(outer);
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (__apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // Cleared for this session.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryRequestsCount")) {
                SfMain sfMainStub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainStub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && __apiProfileMethod != null) ((ProfileObject)__apiProfileMethod).end();
        }
    }

    /**
     * Approves a system request; NoSuchObjectException for an unknown key passes through the
     * catches unchanged.
     */
    @Override
    public void approveSystemRequest(UserSessionKey sessionKey, RequestKey systemRequestKey, String approveMessage) throws NoSuchObjectException {
        // Null unless profiling is on; every later use is guarded.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "approveSystemRequest",
               new Class[] { UserSessionKey.class, RequestKey.class, String.class },
               "Call through local API layer.");
        }
        try {
            // void call; only exception translation and cleanup follow.
            impl.approveSystemRequest(sessionKey, systemRequestKey, approveMessage);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // remoteExceptionCount is pre-incremented against 10, so at most nine layers are
            // peeled before the test fails.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // The check uses localThrow, the deepest EJBException reached, not localException.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            // Abort events at the root are rethrown bare after the path case.
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // localException is still the exception as caught, since only localThrow moved.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // The original is kept only in the profile.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Always true, so finished locks are cleared after each approval attempt.
           if (!"clearFinishedTransactionLocks".equals("approveSystemRequest")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(sessionKey);
           }
           // Ended only if started and profiling is still enabled.
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * This method's session parameter is named userSessionKey; the same key is used for the lock
     * cleanup below.
     */
    @Override
    public SystemRequestList listSystemRequests(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listSystemRequests",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // The list is returned unchanged.
            return impl.listSystemRequests(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // At most nine hops.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Root path failures surface bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // The outermost exception is recorded and wrapped.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Translated without a cause.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Uses userSessionKey, the same key passed to the bean.
           if (!"clearFinishedTransactionLocks".equals("listSystemRequests")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Session-only listing of access requests.
     */
    @Override
    public RepositoryAccessRequestList listRepositoryAccessRequests(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listRepositoryAccessRequests",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // No checked exceptions are declared.
            return impl.listRepositoryAccessRequests(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // Unwrap up to nine layers.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Path failure rethrown directly.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Fallback wraps localException.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Session failure recorded then replaced.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Cleanup for the caller's session.
           if (!"clearFinishedTransactionLocks".equals("listRepositoryAccessRequests")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Primitive int count, passed straight from the bean.
     */
    @Override
    public int getSystemRequestsCount(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getSystemRequestsCount",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // A failure becomes an exception; no count is substituted.
            return impl.getSystemRequestsCount(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // Nine hops at most.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Root path failure surfaces bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Wrap the exception as caught.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Translated with no cause.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Always runs.
           if (!"clearFinishedTransactionLocks".equals("getSystemRequestsCount")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Count of access requests, returned as the bean's int.
     */
    @Override
    public int getRepositoryAccessRequestsCount(UserSessionKey userSessionKey) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getRepositoryAccessRequestsCount",
               new Class[] { UserSessionKey.class },
               "Call through local API layer.");
        }
        try {
            // Passed back unchanged.
            return impl.getRepositoryAccessRequestsCount(userSessionKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // Bounded at nine hops.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Path failures at the root are rethrown bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Everything else wrapped around localException.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Translation of the session failure.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Cleanup for the same session.
           if (!"clearFinishedTransactionLocks".equals("getRepositoryAccessRequestsCount")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Creates one access request for a repository; the usersId array goes to the bean as received.
     */
    @Override
    public void createRepositoryAccessRequest(UserSessionKey userSessionKey, RepositoryKey repositoryKey, String[] usersId, String comment) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // String[].class in the Class array distinguishes the user id array from the single
           // comment String.
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "createRepositoryAccessRequest",
               new Class[] { UserSessionKey.class, RepositoryKey.class, String[].class, String.class },
               "Call through local API layer.");
        }
        try {
            // NoSuchObjectException for an unknown repository propagates unchanged.
            impl.createRepositoryAccessRequest(userSessionKey, repositoryKey, usersId, comment);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // At most nine layers peeled.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Root path failure surfaces bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Fallback wraps the outermost exception.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Recorded, then replaced without a cause.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Locks cleared even when the request could not be created.
           if (!"clearFinishedTransactionLocks".equals("createRepositoryAccessRequest")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Approves an access request by key; NoSuchObjectException passes through.
     */
    @Override
    public void approveRepositoryAccessRequest(UserSessionKey userSessionKey, RequestKey requestKey, String comment) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "approveRepositoryAccessRequest",
               new Class[] { UserSessionKey.class, RequestKey.class, String.class },
               "Call through local API layer.");
        }
        try {
            // void call.
            impl.approveRepositoryAccessRequest(userSessionKey, requestKey, comment);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // Nine-hop bound on the walk.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Path failures surface in their own type.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Outermost exception recorded and wrapped.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Session failure translated.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Cleanup after approval.
           if (!"clearFinishedTransactionLocks".equals("approveRepositoryAccessRequest")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Fetches one repository request by key.
     */
    @Override
    public RepositoryRequestDO getRepositoryRequestData(UserSessionKey userSessionKey, RequestKey requestKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "getRepositoryRequestData",
               new Class[] { UserSessionKey.class, RequestKey.class },
               "Call through local API layer.");
        }
        try {
            // The RepositoryRequestDO is returned unchanged; unknown keys surface as
            // NoSuchObjectException.
            return impl.getRepositoryRequestData(userSessionKey, requestKey);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // At most nine hops.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Root path failure rethrown bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Wrap localException for the rest.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Translated with no cause.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Always runs.
           if (!"clearFinishedTransactionLocks".equals("getRepositoryRequestData")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Returns a raw Collection; the element type is set by the bean, not by this stub.
     */
    @Override
    public Collection listReplicas(UserSessionKey userSessionKey, ExternalSystemKey externalSystemId, boolean approvedOnly) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           // boolean.class here keeps this three-parameter profile apart from the two-parameter
           // listReplicas.
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listReplicas",
               new Class[] { UserSessionKey.class, ExternalSystemKey.class, boolean.class },
               "Call through local API layer.");
        }
        try {
            // approvedOnly is forwarded unchanged; filtering happens in the bean.
            return impl.listReplicas(userSessionKey, externalSystemId, approvedOnly);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // Nine-hop limit.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Path failures at the root surface bare.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Unmatched failures wrap the exception as caught.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Session failure recorded then replaced.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Cleanup for this session.
           if (!"clearFinishedTransactionLocks".equals("listReplicas")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * Same as the overload above without the external system key.
     */
    @Override
    public Collection listReplicas(UserSessionKey userSessionKey, boolean approvedOnly) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
           profile = new MethodProfile(com.jalvinex.sf.server.api.scm.ScmLocalStub.class, "listReplicas",
               new Class[] { UserSessionKey.class, boolean.class },
               "Call through local API layer.");
        }
        try {
            // Raw Collection passed back as the bean built it.
            return impl.listReplicas(userSessionKey, approvedOnly);
        }
        catch (EJBException localException) {
            // Unwrap nested EJBExceptions, up to a fixed depth, to find the root cause.
            EJBException localThrow = localException;
            int remoteExceptionCount = 0;
            // At most nine layers.
            while ( (localThrow.getCausedByException() != null) &&
                    (++remoteExceptionCount < MAX_EXCEPTION_DEPTH) &&
                    (localThrow.getCausedByException() instanceof EJBException)) {
                localThrow = (EJBException) localThrow.getCausedByException();
            }

            // Root path failure rethrown directly.
            if (localThrow.getCausedByException() instanceof InvalidPathException) {
               if (profile != null) {
                  profile.setException(localThrow.getCausedByException());
               }
               throw (InvalidPathException) localThrow.getCausedByException();
            }
            if (localThrow.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(localThrow.getCausedByException());
                }
                throw (AbortEventException) localThrow.getCausedByException();
            }

            // No specifically handled cause was found: wrap the original exception
            if (profile != null) {
               // Fallback wraps localException.
               profile.setException(localException);
            }
            throw new SfSystemException(localException);
        }
        catch (InvalidSessionKeyException e) {
            // Translated without a cause.
            if (profile != null) {
               profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
           // Always clears.
           if (!"clearFinishedTransactionLocks".equals("listReplicas")) {
               SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
               sfMain.clearFinishedTransactionLocks(userSessionKey);
           }
           if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
              profile.end();
           }
        }
    }

    /**
     * @see Scm#registerReplica
     */
    public String registerReplica(UserSessionKey sessionKey, String replicaName, String replicaDescription, String baseUrl, int consolePort, int portNumber, boolean useSsl, String viewerRelativeUrlBase, ExternalSystemKey externalSystemKey, String newUserName) throws CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, ObjectAlreadyExistsException {
        // m is the profile, created only when profiling is on.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Ten parameter types, including two int ports and a boolean for SSL, make up this
            // profile's signature.
            m = new MethodProfile(ScmLocalStub.class, "registerReplica", new Class[] { UserSessionKey.class, String.class, String.class, String.class, int.class, int.class, boolean.class, String.class, ExternalSystemKey.class, String.class }, "Call through local API layer.");
        }
        try {
            // The registration string is returned from the bean unchanged; the three declared
            // replica exceptions pass through uncaught.
            return impl.registerReplica(sessionKey, replicaName, replicaDescription, baseUrl, consolePort, portNumber, useSsl, viewerRelativeUrlBase, externalSystemKey, newUserName);
        } catch (EJBException e) {
            // t is moved down the chain below; it starts at the caught exception.
            EJBException t = e;
            // t2 stays on the caught exception and is what gets wrapped.
            EJBException t2 = e;
            int ttl = 0;
            // ttl pre-increments against 10, so the walk takes at most nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // The branch is chosen by the cause of t, the deepest EJBException reached.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Fallback records and wraps t2, the outermost exception.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Translated with no cause; the original is kept only in m.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true, so locks are cleared after every registration attempt.
            if (!"clearFinishedTransactionLocks".equals("registerReplica")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            // Ended only if m exists and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#listReplicaRequests
     */
    public ReplicaRequestList listReplicaRequests(UserSessionKey sessionKey) {
        // Session-only listing of replica requests.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "listReplicaRequests", new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            // List returned unchanged.
            return impl.listReplicaRequests(sessionKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // At most nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Path failure at the root surfaces bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // t2 is recorded and wrapped.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Session failure translated.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the listing.
            if (!"clearFinishedTransactionLocks".equals("listReplicaRequests")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaRequestsCount
     */
    public int getReplicaRequestsCount(UserSessionKey sessionKey) {
        // Primitive int count from the bean.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaRequestsCount", new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            // Failures become exceptions; no fallback count exists.
            return impl.getReplicaRequestsCount(sessionKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Nine-hop bound.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Root path failure rethrown.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Wrap t2 for every other case.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Recorded then replaced.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("getReplicaRequestsCount")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaRequestData
     */
    public ReplicaRequestDO getReplicaRequestData(UserSessionKey sessionKey, RequestKey requestKey) throws NoSuchObjectException {
        // One replica request by key.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaRequestData", new Class[] { UserSessionKey.class, RequestKey.class }, "Call through local API layer.");
        }
        try {
            // Unknown keys surface as NoSuchObjectException from the bean.
            return impl.getReplicaRequestData(sessionKey, requestKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // At most nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Path failures surface bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Outermost exception wrapped.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Translated without a cause.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup for the session.
            if (!"clearFinishedTransactionLocks".equals("getReplicaRequestData")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#approveReplicaRequest
     */
    public ReplicaServer approveReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String externalSystemDataDesc) throws NoSuchObjectException, CouldNotCreateReplicaException, CouldNotCreateReplicaCommandException, ScmLimitationException {
        // Approval returns a ReplicaServer; four checked exceptions are declared and all pass
        // through uncaught.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "approveReplicaRequest", new Class[] { UserSessionKey.class, RequestKey.class, String.class }, "Call through local API layer.");
        }
        try {
            // The description string is forwarded as is.
            return impl.approveReplicaRequest(sessionKey, requestKey, externalSystemDataDesc);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Walk at most nine layers.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Root path failure surfaces bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // t2 recorded and wrapped.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Session failure translated.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleared whether or not approval succeeded.
            if (!"clearFinishedTransactionLocks".equals("approveReplicaRequest")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#rejectReplicaRequest
     */
    public void rejectReplicaRequest(UserSessionKey sessionKey, RequestKey requestKey, String rejectionReason) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // void rejection; NoSuchObjectException and CouldNotCreateReplicaCommandException
        // propagate unchanged.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "rejectReplicaRequest", new Class[] { UserSessionKey.class, RequestKey.class, String.class }, "Call through local API layer.");
        }
        try {
            // The rejection reason is forwarded unchanged.
            impl.rejectReplicaRequest(sessionKey, requestKey, rejectionReason);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Nine-hop bound.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Path failure rethrown bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Fallback wraps t2.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Translated with no cause.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("rejectReplicaRequest")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#getReplicaServer
     */
    public ReplicaServerDO getReplicaServer(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey) throws NoSuchObjectException {
        // Replica server lookup by key.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "getReplicaServer", new Class[] { UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // The ReplicaServerDO comes back unchanged; unknown keys raise NoSuchObjectException.
            return impl.getReplicaServer(sessionKey, replicaServerKey);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // At most nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Root path failure surfaces bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Outermost exception wrapped.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Recorded then replaced.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the lookup.
            if (!"clearFinishedTransactionLocks".equals("getReplicaServer")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#setReplicaServerData
     */
    public void setReplicaServerData(UserSessionKey sessionKey, ReplicaServerDO replicaServerData) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        // Writes replica server data; the DO goes to the bean as received.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "setReplicaServerData", new Class[] { UserSessionKey.class, ReplicaServerDO.class }, "Call through local API layer.");
        }
        try {
            // Both declared checked exceptions pass through uncaught.
            impl.setReplicaServerData(sessionKey, replicaServerData);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // Bounded at nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Path failures surface in their own type.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // t2 recorded and wrapped.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Session failure translated.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleared after every write attempt.
            if (!"clearFinishedTransactionLocks".equals("setReplicaServerData")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * @see Scm#updateReplicaUser
     */
    public void updateReplicaUser(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey, UserKey newReplicaUser) throws NoSuchObjectException {
        // Reassigns the replica's user via the bean.
        MethodProfile m = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            m = new MethodProfile(ScmLocalStub.class, "updateReplicaUser", new Class[] { UserSessionKey.class, ReplicaServerKey.class, UserKey.class }, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException propagates unchanged.
            impl.updateReplicaUser(sessionKey, replicaServerKey, newReplicaUser);
        } catch (EJBException e) {
            EJBException t = e;
            EJBException t2 = e;
            int ttl = 0;
            // At most nine hops.
            while (t.getCausedByException() != null && ++ttl < MAX_EXCEPTION_DEPTH && t.getCausedByException() instanceof EJBException) {
                t = (EJBException) t.getCausedByException();
            }
            // Root path failure rethrown bare.
            if (t.getCausedByException() instanceof InvalidPathException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(InvalidPathException) t.getCausedByException();
            } else if (t.getCausedByException() instanceof AbortEventException) {
                if (m != null) {
                    m.setException(t.getCausedByException());
                }
                throw(AbortEventException) t.getCausedByException();
            }
            // Wrap the outermost exception.
            if (m != null) {
                m.setException(t2);
            }
            throw new SfSystemException(t2);
        } catch (InvalidSessionKeyException e) {
            // Translated with no cause.
            if (m != null) {
                m.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("updateReplicaUser")) {
                SfMain sfMainApi = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainApi.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && m != null) {
                m.end();
            }
        }
    }

    /**
     * The session parameter here is sessionkey, lower case k; the same key goes to the bean and to
     * lock clearing.
     */
    @Override
    public void deleteReplica(UserSessionKey sessionkey, ReplicaServerKey replicaId) throws NoSuchObjectException {
        // profileObj stays null when profiling is off.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "deleteReplica",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException for an unknown replica passes through.
            impl.deleteReplica(sessionkey, replicaId);
        } catch (javax.ejb.EJBException e) {
            // The catch parameter e is reassigned below, so the caught exception must be saved
            // first for wrapping.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // Reassigning e is legal because this is a single-type catch; the update clause reads
            // the cause of the new e, and depth caps the body at nine runs.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                // The cast relies on the loop test's instanceof check.
                e = (EJBException) cause;
            }
            // e now names the deepest EJBException reached, and its cause picks the branch.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // originalException, not e, is recorded and wrapped, since e may no longer be the
            // outer one.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Translated with no cause; the original goes only to the profile.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("deleteReplica")) {
                // Always reached, because the two literals differ.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            // Ended only if the profile exists and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
        // Plain return after the finally block; the method has no result.
        return;
    }

    /**
     * Queues a command by code for a replica; the descriptor comes back from the bean.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionkey, String commandCode, ReplicaServerKey replicaId) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "createReplicaCommand", new Class[] {UserSessionKey.class, String.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // The command code string is forwarded without checking; both declared exceptions pass
            // through.
            return impl.createReplicaCommand(sessionkey, commandCode, replicaId);
        } catch (javax.ejb.EJBException e) {
            // Saved before e is reassigned by the walk.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // At most nine passes, each moving e one level deeper.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Root path failure surfaces bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Outermost exception recorded and wrapped.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Translated with no cause.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("createReplicaCommand")) {
                // Cleared after every command creation attempt.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Same as the overload above with a RepositoryKey added.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO createReplicaCommand(UserSessionKey sessionkey, String commandCode, ReplicaServerKey replicaId, RepositoryKey repositoryId) throws NoSuchObjectException, CouldNotCreateReplicaCommandException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "createReplicaCommand", new Class[] {UserSessionKey.class, String.class, ReplicaServerKey.class, RepositoryKey.class }, "Call through local API layer.");
        }
        try {
            // All four arguments are forwarded unchanged.
            return impl.createReplicaCommand(sessionkey, commandCode, replicaId, repositoryId);
        } catch (javax.ejb.EJBException e) {
            // Saved because e moves during the walk.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // Nine-hop bound.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Path failures surface bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Wrap originalException for the rest.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Session failure translated.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("createReplicaCommand")) {
                // Always runs.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Fetches one command execution by key.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionDO getReplicaCommand(UserSessionKey sessionkey, ReplicaCommandExecutionKey commandId) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getReplicaCommand",
                new Class[] {UserSessionKey.class, ReplicaCommandExecutionKey.class }, "Call through local API layer.");
        }
        try {
            // Unknown keys surface as NoSuchObjectException.
            return impl.getReplicaCommand(sessionkey, commandId);
        } catch (javax.ejb.EJBException e) {
            // Caught exception kept before e is moved.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // At most nine hops.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Root path failure rethrown bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Fallback wraps originalException.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Recorded then replaced.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getReplicaCommand")) {
                // Cleanup for this session.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Queued commands for one replica.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionkey, ReplicaServerKey replicaId) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getQueuedReplicaCommands", new Class[] {UserSessionKey.class, ReplicaServerKey.class }, "Call through local API layer.");
        }
        try {
            // The list is passed back unchanged.
            return impl.getQueuedReplicaCommands(sessionkey, replicaId);
        } catch (javax.ejb.EJBException e) {
            // Saved before the walk reassigns e.
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // Bounded at nine passes.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Path failure surfaces bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Outermost exception wrapped.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Translated with no cause.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getQueuedReplicaCommands")) {
                // Always runs.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Adds an array of command keys to the queued-command query; the array goes through as
     * received.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getQueuedReplicaCommands(UserSessionKey sessionkey, ReplicaServerKey replicaId, ReplicaCommandExecutionKey[] commands) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getQueuedReplicaCommands",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class, ReplicaCommandExecutionKey[].class },
                "Call through local API layer.");
        }
        try {
            // Array reference forwarded unchanged; null or empty is the bean's concern.
            return impl.getQueuedReplicaCommands(sessionkey, replicaId, commands);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // At most nine hops.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Root path failure rethrown bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Wrap originalException.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Session failure translated.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getQueuedReplicaCommands")) {
                // Cleanup after the query.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Paged listing; startIndex and rowCount go to the bean without range checks here.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getCommands(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, int startIndex, int rowCount) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommands", new Class[] {UserSessionKey.class, ReplicaServerKey.class, int.class, int.class }, "Call through local API layer.");
        }
        try {
            // Negative or oversized paging values are not checked by the stub and are forwarded as
            // given.
            return impl.getCommands(sessionkey, replicaServerId, startIndex, rowCount);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // Nine-hop limit.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Path failure surfaces bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Outermost exception wrapped.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Translated without a cause.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommands")) {
                // Always runs.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Filtered, paged listing; nine arguments, including two java.util.Date bounds, are forwarded
     * in order.
     */
    @Override
    public com.jalvinex.sf.server.services.scm.ReplicaCommandExecutionList getCommands(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, RepositoryKey repositoryId, String commandStatus, String commandType, java.util.Date dateRangeStart, java.util.Date dateRangeEnd, int startIndex, int rowCount) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommands",
                new Class[] {UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, String.class,
                    String.class, java.util.Date.class, java.util.Date.class, int.class, int.class },
                "Call through local API layer.");
        }
        try {
            // The date range and filter strings reach the bean exactly as received, nulls
            // included.
            return impl.getCommands(sessionkey, replicaServerId, repositoryId, commandStatus, commandType, dateRangeStart,
                    dateRangeEnd, startIndex, rowCount);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // At most nine hops.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Root path failure rethrown bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Fallback wraps originalException.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Recorded then replaced.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommands")) {
                // Cleanup for the session.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Count for the same filters as the paged getCommands, returned as a long.
     */
    @Override
    public long getCommandsCount(UserSessionKey sessionkey, ReplicaServerKey replicaServerId, RepositoryKey repositoryId, String commandStatus, String commandType, java.util.Date dateRangeStart, java.util.Date dateRangeEnd) throws NoSuchObjectException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // set up profiler
            profileObj = new MethodProfile(ScmLocalStub.class, "getCommandsCount", new Class[] {UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, String.class, java.lang.String.class, java.util.Date.class, java.util.Date.class }, "Call through local API layer.");
        }
        try {
            // No paging arguments here; the seven filter arguments are forwarded unchanged.
            return impl.getCommandsCount(sessionkey, replicaServerId, repositoryId, commandStatus, commandType, dateRangeStart, dateRangeEnd);
        } catch (javax.ejb.EJBException e) {
            EJBException originalException = e;
            // unwrap nested EJBExceptions (at most ten levels) to reach the root cause
            int depth = 0;
            // Nine-hop bound.
            for (Exception cause = e.getCausedByException(); cause != null && ++depth < MAX_EXCEPTION_DEPTH
                    && cause instanceof EJBException; cause = e.getCausedByException()) {
                e = (EJBException) cause;
            }
            // Path failures surface bare.
            if (e.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException) e.getCausedByException();
            }
            if (e.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(e.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException) e.getCausedByException();
            }
            // Outermost exception wrapped.
            if (profileObj != null) {
                profileObj.setException(originalException);
            }
            throw new SfSystemException(originalException);
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException exception) {
            // Translated with no cause.
            if (profileObj != null) {
                profileObj.setException(exception);
            }
            throw new com.jalvinex.sf.server.services.authentication.InvalidUserSessionException();
        } finally {
            // Don't clear the transaction locks from within clearFinishedTransactionLocks itself
            if (!"clearFinishedTransactionLocks".equals("getCommandsCount")) {
                // Always runs.
                com.jalvinex.sf.server.api.sfmain.SfMain sfmain = (com.jalvinex.sf.server.api.sfmain.SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfmain.clearFinishedTransactionLocks(sessionkey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

  /**
   * Returns a page of replication commands for a replicated repository on a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @param repositoryId    the repository containing replica commands.
   * @param startIndex      the starting row of the page.
   * @param numberOfRows    the number of rows to return.
   * @return a ReplicaCommandExecutionList with the requested page.
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getCommandsForReplicatedRepository(UserSessionKey sessionKey, ReplicaServerKey replicaServerId,
      RepositoryKey repositoryId, int startIndex, int numberOfRows) throws NoSuchObjectException {
    // Null unless profiling is on.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getCommandsForReplicatedRepository", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class, RepositoryKey.class, int.class, int.class
          }, "Call through local API layer.");
    }
    try {
      // startIndex and numberOfRows go to the bean unchecked; NoSuchObjectException passes
      // through.
      return this.impl.getCommandsForReplicatedRepository(sessionKey, replicaServerId, repositoryId, startIndex, numberOfRows);
    } catch (EJBException e) {
      // Holds the next link in the chain; the null initializer is overwritten three lines below.
      Exception causedByException = null;
      // Kept for wrapping, because rootException moves during the walk.
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // loopProtection pre-increments against 10, so at most nine passes run.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        // Descend only through EJBExceptions; any other cause stops the walk at once.
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          // A non-EJB cause ends the walk with rootException on its direct wrapper.
          break;
        }
      }
      // rootException's own cause decides which exception the caller sees.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Covers other root causes, a null cause, and a walk cut short by the limit.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Translated with no cause.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Always true, so locks are cleared on every exit.
      if (!"clearFinishedTransactionLocks".equals("getCommandsForReplicatedRepository")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      // Ended only if profiling is still on.
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get the transmitted ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getTransmittedReplicaCommands(UserSessionKey sessionKey,
      ReplicaServerKey replicaServerId) throws NoSuchObjectException {
    // Profile for the transmitted-commands query.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getTransmittedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // List returned unchanged; unknown servers raise NoSuchObjectException.
      return this.impl.getTransmittedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      // First link in the chain; the walk starts here.
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // Bounded loop: at most nine passes before loopProtection reaches 10.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Root path failure surfaces bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // originalException recorded and wrapped.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Session failure translated.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Cleanup for this session.
      if (!"clearFinishedTransactionLocks".equals("getTransmittedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all acknowledged ReplicaCommandExecutions for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getAckowledgedReplicaCommands(UserSessionKey sessionKey,
      ReplicaServerKey replicaServerId) throws NoSuchObjectException {
    // Profile for the acknowledged-commands query.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getAckowledgedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // The bean method name is spelled as declared, getAckowledgedReplicaCommands; renaming it
      // needs matching changes on the bean side.
      return this.impl.getAckowledgedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      // Chain walk starts at the caught exception's cause.
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // At most nine passes.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Path failure rethrown bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Wrap the outermost exception.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Translated with no cause.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Always runs.
      if (!"clearFinishedTransactionLocks".equals("getAckowledgedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all succeeded ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getSucceededReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId)
      throws NoSuchObjectException {
    // Profile for the succeeded-commands query.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getSucceededReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // List passed back unchanged.
      return this.impl.getSucceededReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // Nine-pass bound; the break inside stops at any non-EJB cause.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Root path failure surfaces bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // originalException wrapped.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Recorded then replaced.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Cleanup for the session.
      if (!"clearFinishedTransactionLocks".equals("getSucceededReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Get all failed ReplicaCommandExecution items for a replica server.
   *
   * @param sessionKey      logged-in user's session key.
   * @param replicaServerId the replica server.
   * @return ReplicaCommandExecutionList
   * @throws NoSuchObjectException if a referenced object does not exist.
   */
  @Override
  public ReplicaCommandExecutionList getFailedReplicaCommands(UserSessionKey sessionKey, ReplicaServerKey replicaServerId)
      throws NoSuchObjectException {
    // Profile for the failed-commands query.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getFailedReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class
          }, "Call through local API layer.");
    }
    try {
      // NoSuchObjectException propagates unchanged.
      return this.impl.getFailedReplicaCommands(sessionKey, replicaServerId);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // At most nine passes.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Path failure surfaces in its own type.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Fallback wraps originalException.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Translated with no cause.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Always runs.
      if (!"clearFinishedTransactionLocks".equals("getFailedReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Acknowledges a replica command execution as succeeded or failed.
   *
   * @param sessionKey                logged-in user's session key.
   * @param replicaServerKey          the replica server.
   * @param replicaCommandExecutionId the command execution being acknowledged.
   * @param succeeded                 whether the command succeeded.
   * @throws NoSuchObjectException if a referenced object does not exist.
   * @throws IllegalCommandExecutionChangeException if the command execution may not be changed.
   */
  @Override
  public void acknowledgeCommand(UserSessionKey sessionKey, ReplicaServerKey replicaServerKey,
      ReplicaCommandExecutionKey replicaCommandExecutionId, boolean succeeded)
      throws NoSuchObjectException, IllegalCommandExecutionChangeException {
    // The declaration spans three lines but is the usual null-initialised profile.
    MethodProfile
        profile =
        null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "acknowledgeCommand", new Class[] {
              UserSessionKey.class, ReplicaServerKey.class, ReplicaCommandExecutionKey.class, boolean.class
          }, "Call through local API layer.");
    }
    try {
      // The succeeded flag goes to the bean as is; IllegalCommandExecutionChangeException and
      // NoSuchObjectException pass through.
      this.impl
          .acknowledgeCommand(sessionKey, replicaServerKey, replicaCommandExecutionId, succeeded);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // Nine-pass bound on the walk.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Root path failure rethrown bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Wrap the outermost exception.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Session failure translated.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Cleared after every acknowledgement attempt.
      if (!"clearFinishedTransactionLocks".equals("acknowledgeCommand")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Purges stale replica commands according to the given threshold.
   *
   * @param sessionKey     logged-in user's session key.
   * @param staleThreshold the threshold after which commands count as stale.
   */
  @Override
  public void purgeStaleReplicaCommands(UserSessionKey sessionKey, int staleThreshold) {
    // Purge call; the int threshold is forwarded without any range check.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "purgeStaleReplicaCommands", new Class[] {
              UserSessionKey.class, int.class
          }, "Call through local API layer.");
    }
    try {
      // A zero or negative threshold reaches the bean unchanged.
      this.impl.purgeStaleReplicaCommands(sessionKey, staleThreshold);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // At most nine passes.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Path failure surfaces bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // originalException wrapped.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Translated with no cause.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Always runs.
      if (!"clearFinishedTransactionLocks".equals("purgeStaleReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Delete a group of ReplicaCommandExecutions.
   *
   * @param sessionKey                 logged-in user's session key.
   * @param replicaCommandExecutionIds the command executions to delete.
   */
  @Override
  public void deleteReplicaCommands(UserSessionKey sessionKey,
      ReplicaCommandExecutionKey[] replicaCommandExecutionIds) {
    // Batch delete; the key array goes to the bean as received.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "deleteReplicaCommands", new Class[] {
              UserSessionKey.class, ReplicaCommandExecutionKey[].class
          }, "Call through local API layer.");
    }
    try {
      // No checked exceptions are declared; null or empty arrays are not checked here.
      this.impl.deleteReplicaCommands(sessionKey, replicaCommandExecutionIds);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // Nine-pass bound.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Root path failure rethrown bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Outermost exception wrapped.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Recorded then replaced.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Cleanup after the batch delete.
      if (!"clearFinishedTransactionLocks".equals("deleteReplicaCommands")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

  /**
   * Returns the replicated repositories together with their replicas.
   *
   * @param sessionKey   logged-in user's session key.
   * @param repositories the repositories to look up.
   * @return a RepositoryWithReplicasDO object.
   */
  @Override
  public RepositoryWithReplicasDO getRepositoryReplicaMap(UserSessionKey sessionKey, Collection repositories) {
    // The raw Collection of repositories is forwarded; its element type is not checked here.
    MethodProfile profile = null;
    if (ProfileObject.isApiProfilingEnabled()) {
      profile = new MethodProfile(
          ScmLocalStub.class, "getRepositoryReplicaMap", new Class[] {
              UserSessionKey.class, Collection.class
          }, "Call through local API layer.");
    }
    try {
      // The result object comes back unchanged.
      return this.impl.getRepositoryReplicaMap(sessionKey, repositories);
    } catch (EJBException e) {
      Exception causedByException = null;
      EJBException originalException = e;
      EJBException rootException = e;
      causedByException = e.getCausedByException();
      int loopProtection = 0;
      // At most nine passes.
      while (causedByException != null && ++loopProtection < MAX_EXCEPTION_DEPTH) {
        if (causedByException instanceof EJBException) {
          rootException = (EJBException) causedByException;
          causedByException = ((EJBException) causedByException).getCausedByException();
        } else {
          break;
        }
      }
      // Path failure surfaces bare.
      if (rootException.getCausedByException() instanceof InvalidPathException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (InvalidPathException) rootException.getCausedByException();
      } else if (rootException.getCausedByException() instanceof AbortEventException) {
        if (profile != null) {
          profile.setException(rootException.getCausedByException());
        }
        throw (AbortEventException) rootException.getCausedByException();
      } else {
        // Wrap originalException.
        if (profile != null) {
          profile.setException(originalException);
        }
        throw new SfSystemException(originalException);
      }
    } catch (InvalidSessionKeyException e) {
      // Translated with no cause.
      if (profile != null) {
        profile.setException(e);
      }
      throw new InvalidUserSessionException();
    }finally {
      // Always runs.
      if (!"clearFinishedTransactionLocks".equals("getRepositoryReplicaMap")) {
        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
        sfMain.clearFinishedTransactionLocks(sessionKey);
      }
      if (ProfileObject.isApiProfilingEnabled() && profile != null) {
        profile.end();
      }
    }
  }

    /**
     * Lists replicas for one repository; no checked exceptions are declared.
     */
    @Override
    public RepositoryReplicaServerList listRepositoryReplicas(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey)
    {
        // Null unless profiling is enabled when the call starts.
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "listRepositoryReplicas", new Class[] {UserSessionKey.class, RepositoryKey.class},
                "Call through local API layer.");
        }
        // The result is returned as the bean built it.
        try {
            // Invoke the method on the local implementation.
            return impl.listRepositoryReplicas(sessionKey, repositoryKey);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                // firstException stays on the caught exception, while currentException moves down
                // the chain.
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // targetException is the next link; at most nine moves, each only onto another
                // EJBException.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Root path failure recorded, then rethrown bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Every path in this block throws, so control never leaves the catch normally.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Session failure translated.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true; the SfMain stub is fetched and locks cleared.
            if (!"clearFinishedTransactionLocks".equals("listRepositoryReplicas")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // Ended only if the profile exists and profiling is still on.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Queues a repository for replicas; the raw Collection of replica keys is forwarded unchanged.
     */
    @Override
    public void replicateRepository(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey,
        Collection replicaKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "replicateRepository", new Class[] {UserSessionKey.class, RepositoryKey.class, Collection.class},
                "Call through local API layer.");
        }
        // Both declared exceptions propagate uncaught.
        try {
            // Invoke the method on the local implementation.
            impl.replicateRepository(sessionKey, repositoryKey, replicaKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                // firstException is the one wrapped in the fallback.
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Nine-hop bound.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Root path failure surfaces bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Outermost exception recorded and wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("replicateRepository")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Reverse of replicateRepository, with the same argument shape.
     */
    @Override
    public void removeRepositoryFromReplicas(
        UserSessionKey sessionKey,
        RepositoryKey repositoryKey,
        Collection replicaKeys)
        throws NoSuchObjectException, CouldNotCreateReplicaCommandException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "removeRepositoryFromReplicas", new Class[] {UserSessionKey.class, RepositoryKey.class, Collection.class},
                "Call through local API layer.");
        }
        // Declared exceptions pass through; the collection is not inspected here.
        try {
            // Invoke the method on the local implementation.
            impl.removeRepositoryFromReplicas(sessionKey, repositoryKey, replicaKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                // Caught exception kept for wrapping.
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // At most nine hops.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Path failure rethrown bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // firstException wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Recorded then replaced.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup for the session.
            if (!"clearFinishedTransactionLocks".equals("removeRepositoryFromReplicas")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Writes authorized keys for a user; the key text is forwarded as received.
     */
    @Override
    public void createAuthorizedKeysFile(
        UserSessionKey sessionKey,
        String username,
        String authorizedKeys)
        throws InvalidUsernameException
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            // The profile gets only parameter types, not the key text.
            profile = new MethodProfile(
                ScmLocalStub.class,
                "createAuthorizedKeysFile", new Class[] {UserSessionKey.class, String.class, String.class},
                "Call through local API layer.");
        }
        // InvalidUsernameException propagates unchanged.
        try {
            // Invoke the method on the local implementation.
            impl.createAuthorizedKeysFile(sessionKey, username, authorizedKeys);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Nine-hop bound.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Root path failure surfaces bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Wrap firstException.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("createAuthorizedKeysFile")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Reads a user's authorized keys as a String.
     */
    @Override
    public String getAuthorizedKeys(
        UserSessionKey sessionKey,
        String username)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getAuthorizedKeys", new Class[] {UserSessionKey.class, String.class},
                "Call through local API layer.");
        }
        // String passed back unchanged; no checked exceptions are declared.
        try {
            // Invoke the method on the local implementation.
            return impl.getAuthorizedKeys(sessionKey, username);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // At most nine hops.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Path failure rethrown bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // firstException wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Session failure translated.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the read.
            if (!"clearFinishedTransactionLocks".equals("getAuthorizedKeys")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Builds a viewer URL in the bean; all five arguments are forwarded.
     */
    @Override
    public String getScmViewerUrl(
        UserSessionKey sessionKey,
        FolderPath repository,
        String file,
        String revision,
        boolean showDiff)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getScmViewerUrl",
                new Class[] {
                    UserSessionKey.class, FolderPath.class, String.class, String.class, boolean.class
                },
                "Call through local API layer.");
        }
        // The URL String is returned untouched.
        try {
            // Invoke the method on the local implementation.
            return impl.getScmViewerUrl(sessionKey, repository, file, revision, showDiff);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Nine-hop bound.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Path failure surfaces bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Outermost exception wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("getScmViewerUrl")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Replica variant of getScmViewerUrl; a ReplicaServerKey takes the place of the showDiff flag.
     */
    @Override
    public String getScmReplicaViewerUrl(
        UserSessionKey sessionKey,
        FolderPath repository,
        String file,
        String revision,
        ReplicaServerKey replicaId)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "getScmReplicaViewerUrl",
                new Class[] {
                    UserSessionKey.class, FolderPath.class, String.class, String.class, ReplicaServerKey.class
                },
                "Call through local API layer.");
        }
        // Result returned unchanged.
        try {
            // Invoke the method on the local implementation.
            return impl.getScmReplicaViewerUrl(sessionKey, repository, file, revision, replicaId);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // At most nine hops.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Path failure rethrown bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // firstException wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Recorded then replaced.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup for the session.
            if (!"clearFinishedTransactionLocks".equals("getScmReplicaViewerUrl")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns a boxed Boolean, so a null from the bean would reach the caller as null.
     */
    @Override
    public Boolean scmViewerInNewWindow(
        UserSessionKey sessionKey,
        FolderPath repository)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "scmViewerInNewWindow", new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through local API layer.");
        }
        // No unboxing happens here; the object is passed back as is.
        try {
            // Invoke the method on the local implementation.
            return impl.scmViewerInNewWindow(sessionKey, repository);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // Nine-hop bound.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Path failure surfaces bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Wrap firstException.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Translated with no cause.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always runs.
            if (!"clearFinishedTransactionLocks".equals("scmViewerInNewWindow")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Also a boxed Boolean, passed back without unboxing.
     */
    @Override
    public Boolean isManagedScmRepository(
        UserSessionKey sessionKey,
        FolderPath repository)
    {
        MethodProfile profile = null;

        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class,
                "isManagedScmRepository", new Class[] {UserSessionKey.class, FolderPath.class},
                "Call through local API layer.");
        }
        // Bean result returned unchanged.
        try {
            // Invoke the method on the local implementation.
            return impl.isManagedScmRepository(sessionKey, repository);
        } catch (javax.ejb.EJBException ex) {
            // Unwrap up to ten levels of nested EJBExceptions.
            {
                javax.ejb.EJBException firstException = ex;
                javax.ejb.EJBException currentException = ex;
                Exception targetException = currentException.getCausedByException();
                int count = 0;
                // At most nine hops.
                while (targetException != null && ++count < MAX_EXCEPTION_DEPTH && (targetException instanceof javax.ejb.EJBException)) {
                    currentException = (javax.ejb.EJBException) targetException;
                    targetException = currentException.getCausedByException();
                }

                // rethrow known causes directly, wrap anything else in an SfSystemException
                if (currentException.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                    // Root path failure rethrown bare.
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.server.services.core.InvalidPathException) currentException.getCausedByException();
                } else if (currentException.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                    if (profile != null) {
                        profile.setException(currentException.getCausedByException());
                    }
                    throw (com.jalvinex.sf.common.events.AbortEventException) currentException.getCausedByException();
                } else {
                    // Outermost exception wrapped.
                    if (profile != null) {
                        profile.setException(firstException);
                    }
                    throw new SfSystemException(firstException);
                }
            }
        } catch (InvalidSessionKeyException ex) {
            // Session failure translated.
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Cleanup after the check.
            if (!"clearFinishedTransactionLocks".equals("isManagedScmRepository")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call synchronizeExternalSystem on the {@link com.jalvinex.sf.server.api.scm.ScmLocal}
     * Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#synchronizeExternalSystem(UserSessionKey,
     * com.jalvinex.sf.server.types.ExternalSystemKey)
     */
    @Override
    public void synchronizeExternalSystem(UserSessionKey userSession, ExternalSystemKey externalSystemKey)
            throws NoSuchObjectException {
        // Null unless profiling is on at the start.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "synchronizeExternalSystem",
                    new Class[] { UserSessionKey.class, ExternalSystemKey.class }, "Call through local API layer.");
        }
        try {
            // NoSuchObjectException for an unknown system passes through.
            impl.synchronizeExternalSystem(userSession, externalSystemKey);
        }
        catch (javax.ejb.EJBException e) {
            // ejbe is moved down the chain during the walk.
            javax.ejb.EJBException ejbe = e;
            // originalException holds the caught exception for the fallback.
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // depth pre-increments against 10, so at most nine moves.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // The cause of ejbe, the deepest EJBException reached, picks the branch.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            // Checked only if the path test failed, since that branch always
                            // throws.
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // All other cases record and wrap the outermost exception.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Translated with no cause.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("synchronizeExternalSystem")) {
	        // Reached on every exit, because the literal comparison never matches.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		// Ended only if profiling is still on.
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call synchronizeRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session
     * Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#synchronizeRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.ExternalSystemKey,
     * com.jalvinex.sf.server.types.RepositoryKey)
     */
    @Override
    public void synchronizeRepository(UserSessionKey userSession, ExternalSystemKey externalSystemKey,
            RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {
        // Profile for repository synchronisation; three parameter types.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "synchronizeRepository",
                    new Class[] { UserSessionKey.class, ExternalSystemKey.class, RepositoryKey.class },
                    "Call through local API layer.");
        }
        try {
            // NoSuchObjectException and ScmLimitationException propagate unchanged.
            impl.synchronizeRepository(userSession, externalSystemKey, repositoryKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // Nine-move bound on unwrapping.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Path failure surfaces bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // originalException wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Recorded then replaced.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("synchronizeRepository")) {
	        // Always runs.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call setRepositoryData on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#setRepositoryData(UserSessionKey, RepositoryDO)
     */
    @Override
    public void setRepositoryData(UserSessionKey userSession, RepositoryDO repository)
            throws NoSuchObjectException, VersionMismatchException, ScmLimitationException {
        // Profile for the repository update.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "setRepositoryData",
                    new Class[] { UserSessionKey.class, RepositoryDO.class }, "Call through local API layer.");
        }
        try {
            // The RepositoryDO goes to the bean as received; VersionMismatchException is declared
            // and passes through.
            impl.setRepositoryData(userSession, repository);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most nine moves.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Root path failure rethrown bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Wrap the outermost exception.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Translated with no cause.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("setRepositoryData")) {
	        // Cleared after every update attempt.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call deleteRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#deleteRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.RepositoryKey)
     */
    @Override
    public void deleteRepository(UserSessionKey userSession, RepositoryKey repositoryKey)
            throws NoSuchObjectException, ScmLimitationException {
        // Profile for repository deletion.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "deleteRepository",
                    new Class[] { UserSessionKey.class, RepositoryKey.class }, "Call through local API layer.");
        }
        try {
            // Both declared exceptions pass through uncaught.
            impl.deleteRepository(userSession, repositoryKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // Nine-move bound.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Path failure surfaces bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // originalException wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Session failure translated.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("deleteRepository")) {
	        // Always runs.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call moveRepository on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#moveRepository(UserSessionKey,
     * com.jalvinex.sf.server.types.RepositoryKey, com.jalvinex.sf.server.types.ProjectKey)
     */
    @Override
    public void moveRepository(UserSessionKey userSession, RepositoryKey repositoryKey, ProjectKey projectKey)
            throws NoSuchObjectException, ObjectAlreadyExistsException, IllegalRepositoryMoveException {
        // Moves a repository to another project by key.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "moveRepository",
                    new Class[] { UserSessionKey.class, RepositoryKey.class, ProjectKey.class },
                    "Call through local API layer.");
        }
        try {
            // ObjectAlreadyExistsException and IllegalRepositoryMoveException propagate unchanged.
            impl.moveRepository(userSession, repositoryKey, projectKey);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most nine moves.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Root path failure rethrown bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Outermost exception wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Recorded then replaced.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("moveRepository")) {
	        // Cleanup after the move.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call getCommitID on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#getCommitID(UserSessionKey, String, String, String)
     */
    @Override
    public String getCommitID(UserSessionKey userSession, String versionId, String externalSystemId,
            String repopath)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        // Profile for resolving a commit id; four parameter types, three of them String.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "getCommitID",
                    new Class[] { UserSessionKey.class, String.class, String.class, String.class },
                    "Call through local API layer.");
        }
        try {
            // The id String is returned as the bean produced it; permission denials pass through.
            return impl.getCommitID(userSession, versionId, externalSystemId, repopath);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // Nine-move bound.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Path failure surfaces bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Wrap originalException.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Translated with no cause.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("getCommitID")) {
	        // Always runs.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call getIntegrationScmAdmins on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session
     * Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#getIntegrationScmAdmins(UserSessionKey)
     */
    @Override
    public UserDO[] getIntegrationScmAdmins(UserSessionKey userSession) throws NoSuchObjectException {
        // Profile for the admin lookup; only the session key is listed.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "getIntegrationScmAdmins",
                    new Class[] { UserSessionKey.class }, "Call through local API layer.");
        }
        try {
            // The UserDO array is returned as the bean built it.
            return impl.getIntegrationScmAdmins(userSession);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most nine moves.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Root path failure rethrown bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Outermost exception wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Session failure translated.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("getIntegrationScmAdmins")) {
	        // Cleanup for this session.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call listSearchableRepositories on the {@link com.jalvinex.sf.server.api.scm.ScmLocal}
     * Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#listSearchableRepositories(UserSessionKey,
     * com.jalvinex.sf.server.types.ProjectPath[])
     */
    @Override
    public RepositoryList listSearchableRepositories(UserSessionKey userSession, ProjectPath[] projectPaths)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        // ProjectPath[].class marks the array parameter in the profile.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "listSearchableRepositories",
                    new Class[] { UserSessionKey.class, ProjectPath[].class }, "Call through local API layer.");
        }
        try {
            // The path array goes through unchanged; the search syntax and permission exceptions
            // propagate.
            return impl.listSearchableRepositories(userSession, projectPaths);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // Nine-move bound.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Path failure surfaces bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // originalException wrapped.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Recorded then replaced.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("listSearchableRepositories")) {
	        // Always runs.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Call updateCommit on the {@link com.jalvinex.sf.server.api.scm.ScmLocal} Session Bean.
     *
     * @see com.jalvinex.sf.server.api.scm.Scm#updateCommit(UserSessionKey,
     * com.jalvinex.sf.server.services.scm.CommitDO)
     */
    @Override
    public void updateCommit(UserSessionKey userSession, CommitDO commit)
            throws NoSuchObjectException, InvalidCommitMessageException, VersionMismatchException {
        // Profile for the commit update.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(ScmLocalStub.class, "updateCommit",
                    new Class[] { UserSessionKey.class, CommitDO.class }, "Call through local API layer.");
        }
        try {
            // The CommitDO goes through as received; three declared exceptions pass through
            // uncaught.
            impl.updateCommit(userSession, commit);
        }
        catch (javax.ejb.EJBException e) {
            javax.ejb.EJBException ejbe = e;
            javax.ejb.EJBException originalException = ejbe;

            int depth = 0;
            java.lang.Exception nested = ejbe.getCausedByException();
            // At most nine moves.
            while (nested != null && ++depth < MAX_EXCEPTION_DEPTH && nested instanceof javax.ejb.EJBException) {
                ejbe = (javax.ejb.EJBException)nested;
                nested = ejbe.getCausedByException();
            }

            // Root path failure rethrown bare.
            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbe.getCausedByException();
            }
                            if (ejbe.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbe.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbe.getCausedByException();
            }
            
            // Wrap the outermost exception.
            if (profile != null) {
                profile.setException(originalException);
            }
            throw new SfSystemException(originalException);
        }
        catch (InvalidSessionKeyException e) {
             // Translated with no cause.
             if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }
        finally {
    		
    	// clear out any finished transaction locks 
	// unless this is the call
	    if (!"clearFinishedTransactionLocks".equals("updateCommit")) {
	        // Cleared after every update attempt.
	        SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	        sfMain.clearFinishedTransactionLocks(userSession);
	    }
    		if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

}
