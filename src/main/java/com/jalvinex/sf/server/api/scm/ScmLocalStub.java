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

/**
 * Local client-side (from server) stub for the business APIs for this component.
 */
public class ScmLocalStub extends ClientSideLocalStub implements Scm {

    /** Maximum number of nested EJBExceptions unwrapped when looking for the root cause. */
    private static final int MAX_EXCEPTION_DEPTH = 10;


    /**
     * Set once by initConnection and reused for every later call. The business methods below never
     * check it for null.
     */
    private ScmLocal impl;


    /**
     * Lazily binds this stub to the local session bean. Once impl is set, later calls do nothing.
     */
    @Override
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The home is looked up under this component's local JNDI name. If the lookup or
            // create throws, impl stays null and a later call tries again.
            ScmLocalHome home = (ScmLocalHome) jndiContext.lookup(getLocalJndiName());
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

        // The Class array spells out the exact parameter list. It is what separates the three
        // createRepository overloads in the profile, since they share the method name.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class},
                "Call through local API layer.");
        }

        // impl is set only by initConnection. If that has not run, this line throws
        // NullPointerException, which neither catch below handles, and the finally block still
        // runs.
        try {
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails,
                                         searchEnabled);
        }

        catch (EJBException ejbEx) {
            // pejbEx keeps the outermost exception while ex is moved inward by the loop. The
            // fallback below records and wraps pejbEx, so the whole chain stays attached.
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
            // Walks down nested EJBExceptions so the checks below look at the innermost one. depth
            // is raised only when a cause exists, so at most nine links are followed. Example: for
            // outer -> EJBException -> InvalidPathException, the first pass moves ex to the inner
            // EJBException with depth 1. The second test stops at depth 2 because that cause is
            // not an EJBException, and ex.getCausedByException() is then the InvalidPathException.
            // With eleven or more nested EJBExceptions, ex stops at the tenth, whose cause is
            // still an EJBException, and the call ends in SfSystemException.
            for (Exception exceptionCursor = ex.getCausedByException();
                 (exceptionCursor != null) && (++depth < MAX_EXCEPTION_DEPTH) && (exceptionCursor instanceof EJBException);
                 exceptionCursor = ex.getCausedByException()) {

                ex = (EJBException) exceptionCursor;
            }
            // Only the direct cause of the innermost EJBException is examined. An
            // InvalidPathException or AbortEventException sitting under some other wrapper type is
            // not found and ends in SfSystemException.
            if (ex.getCausedByException() instanceof InvalidPathException) {
                InvalidPathException invalidPathException = (InvalidPathException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(invalidPathException);
                }
                // Thrown unwrapped, so the caller sees the path error itself rather than the EJB
                // wrapper.
                throw invalidPathException;
            }

            // Checked after InvalidPathException, so an exception matching both tests is thrown as
            // the InvalidPathException.
            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            // Records pejbEx rather than ex, so the profile holds the same chain that
            // SfSystemException carries.
            if (profile != null) {
                profile.setException(pejbEx);
            }
            // Any other EJB failure ends here, including one whose innermost cause is null or of
            // an unhandled type. It is wrapped as SfSystemException around the outermost
            // exception.
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            // The session failure reaches the caller as InvalidUserSessionException with no cause
            // attached. The original InvalidSessionKeyException survives only in the profile, and
            // only when profiling was on at entry.
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                // This test compares two literals, so it is false only in a method named
                // clearFinishedTransactionLocks. Here it always holds, so locks are cleared after
                // a normal return and after every exception path above. It runs before
                // profile.end, so the time spent clearing locks counts toward the profiled call.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            // Profiling can change during the call. profile is null if profiling was off at entry,
            // and end is skipped if profiling was turned off before this point.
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

        // Same as the ten-argument overload plus params. Adding RepositoryParamDO[].class to the
        // Class array keeps its profile entries apart from the other overloads.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class, boolean.class, boolean.class,
                             RepositoryParamDO[].class}, "Call through local API layer.");
        }

        try {
            // This stub does not inspect params, so a null or empty array reaches impl unchanged.
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment, hideMonitoringDetails,
                                         searchEnabled, params);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "createRepository",
                new Class[] {UserSessionKey.class, ProjectPath.class, String.class, String.class, String.class,
                             boolean.class, ExternalSystemKey.class, String.class},
                "Call through local API layer.");
        }

        try {
            // This overload takes no hideMonitoringDetails or searchEnabled. Only the eight given
            // arguments are passed on.
            return impl.createRepository(sessionKey, project, repositoryDirectoryName, title, description,
                                         requireArtifactIdOnCommit, systemId, comment);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("createRepository")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "approveRepositoryRequest",
                new Class[] {UserSessionKey.class, RequestKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // The same unwrapping, lock clearing and profiling apply here as in createRepository.
            // Only the method name differs in the profile and in the lock guard.
            return impl.approveRepositoryRequest(sessionKey, requestKey, comment);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("approveRepositoryRequest")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "rejectRepositoryRequest",
                new Class[] {UserSessionKey.class, RequestKey.class, String.class}, "Call through local API layer.");
        }

        try {
            // Nothing is returned, but the finally block still clears the session's transaction
            // locks after the rejection, or after a failure.
            impl.rejectRepositoryRequest(sessionKey, requestKey, comment);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("rejectRepositoryRequest")) {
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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserIndirectRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // username comes before exsyId here, the reverse of the parameter order in the comment
            // above. Both are Strings, so a call with them swapped still compiles.
            return impl.getUserIndirectRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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
                // This method declares no checked exceptions, yet it rethrows InvalidPathException
                // and AbortEventException. Both must therefore be unchecked for the class to
                // compile, and the same rethrows appear in every method.
                throw invalidPathException;
            }

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getUserIndirectRoleList")) {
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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserAllRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // Same argument order as getUserIndirectRoleList: username first, then exsyId.
            return impl.getUserAllRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getUserAllRoleList")) {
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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getUserRoleList",
                new Class[] {UserSessionKey.class, String.class, String.class}, "Call through local API layer.");
        }

        try {
            // username is passed before exsyId here as well. Both are Strings, so the compiler
            // will not catch a swap.
            return impl.getUserRoleList(sessionKey, username, exsyId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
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

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                ScmLocalStub.class, "getRepositoryData",
                new Class[] {UserSessionKey.class, RepositoryKey.class}, "Call through local API layer.");
        }

        try {
            // repositoryId is handed on unchanged. This stub adds no check of its own for a null
            // key.
            return impl.getRepositoryData(sessionKey, repositoryId);
        }

        catch (EJBException ejbEx) {
            EJBException pejbEx = ejbEx;
            EJBException ex = pejbEx;

            int depth = 0;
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

            if (ex.getCausedByException() instanceof AbortEventException) {
                AbortEventException abortEventException = (AbortEventException) ex.getCausedByException();

                if (profile != null) {
                    profile.setException(abortEventException);
                }
                throw abortEventException;
            }

            if (profile != null) {
                profile.setException(pejbEx);
            }
            throw new SfSystemException(pejbEx);
        }

        catch (InvalidSessionKeyException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new InvalidUserSessionException();
        }

        finally {

            // Make sure one session cannot hold transaction locks across method calls.
            if (!"clearFinishedTransactionLocks".equals("getRepositoryData")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }

            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

}
