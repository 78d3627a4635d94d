package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.PostProcessorFilter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ExtraDetailedProjectList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectMembershipRequestList;
import com.jalvinex.sf.server.services.core.ProjectRequestList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * Local API stub that delegates to the implementation, profiles each call, unwraps EJB exceptions,
 * and clears finished transaction locks in a finally block.
 */
public class SfMainLocalStub
        extends ClientSideLocalStub
        implements SfMain {

    /**
     * Implementation that every method delegates to with its arguments unchanged. Each method adds
     * profiling, exception translation and lock clearing around that call.
     */
    private SfMainLocal impl;

    /**
     * Delegates to impl. An EJB failure reaches the caller as InvalidPathException,
     * AbortEventException or SfSystemException, and an invalid session key as
     * InvalidUserSessionException. Finished transaction locks for the session are cleared after
     * every outcome.
     */
    @Override
    public ExtraDetailedProjectList getExtraDetailedProjectList(UserSessionKey sessionKey, FolderPath categoryPath, FolderPath[] categoryFilters, Filter filter, PostProcessorFilter postprocessorFilter) throws SearchQuerySyntaxException, NoSuchObjectException {

        // Stays null when profiling is off at entry, so every later use checks for null first.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The method name and class array repeat this method's signature, so change them
            // together with the signature.
            profile = new MethodProfile(SfMainLocalStub.class, "getExtraDetailedProjectList", new Class[]{UserSessionKey.class, FolderPath.class, FolderPath[].class, Filter.class, PostProcessorFilter.class}, "Call through local API layer.");
        }
        try {
            return impl.getExtraDetailedProjectList(sessionKey, categoryPath, categoryFilters, filter, postprocessorFilter);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            // rootCause walks inward through nested EJBExceptions. orig keeps the outermost one,
            // so the wrapped exception below still carries the whole chain.
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            // An EJBException with no cause skips the loop and ends up wrapped as
            // SfSystemException.
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    // The first cause that is not an EJBException ends the walk. rootCause is then
                    // the innermost EJBException reached.
                    break;
                }
            }

            // Only these two types are rethrown bare, and only when they are the direct cause of
            // rootCause. An InvalidPathException buried deeper than the limit is wrapped like
            // anything else. listProjectRequests declares no checked exceptions, so these rethrows
            // compile only because both types are unchecked.
            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    // The profile records the unwrapped cause, which is the same exception the
                    // caller receives.
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            // Every other cause is wrapped around orig, not rootCause, so no level of nesting is
            // lost.
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            // This catch compiles in methods that declare no checked exceptions, so
            // InvalidSessionKeyException is unchecked.
            if (profile != null) {
                profile.setException(invSessEx);
            }
            // The new exception carries no cause. The key exception is kept only in the profile,
            // and only when profiling is on.
            throw new InvalidUserSessionException();
        } finally {
            // The two string constants always differ here, so the locks are cleared on return and
            // on every throw. The guard would skip the call only in clearFinishedTransactionLocks
            // itself, where calling it again would recurse.
            if (!("clearFinishedTransactionLocks".equals("getExtraDetailedProjectList"))) {
                // The clearing goes through the factory's stub, not through impl. An exception
                // thrown from it replaces this method's return value or the exception already in
                // flight.
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            // The enabled flag is read again, so if profiling is switched off mid-call, end is
            // skipped. The null check covers profiling switched on mid-call.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Same profiling, unwrapping, session translation and lock clearing as
     * getExtraDetailedProjectList. The two Filter arguments go to impl in their given order.
     */
    @Override
    public ExtraDetailedProjectList searchProjectsAndCategories(UserSessionKey sessionKey, Filter projectFilters, Filter categoryFilters) throws SearchQuerySyntaxException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class appears twice because the signature takes two Filter arguments.
            profile = new MethodProfile(SfMainLocalStub.class, "searchProjectsAndCategories", new Class[]{UserSessionKey.class, Filter.class, Filter.class}, "Call through local API layer.");
        }
        try {
            return impl.searchProjectsAndCategories(sessionKey, projectFilters, categoryFilters);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            // Bounded at nine unwraps, as in getExtraDetailedProjectList.
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            // orig, not the innermost EJBException, becomes the cause.
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("searchProjectsAndCategories"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Declares no checked exceptions, yet can still throw the unchecked InvalidPathException,
     * AbortEventException, SfSystemException and InvalidUserSessionException from the translation
     * below.
     */
    @Override
    public ProjectRequestList listProjectRequests(UserSessionKey sessionKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "listProjectRequests", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return impl.listProjectRequests(sessionKey);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            // Bounded at nine unwraps, as in getExtraDetailedProjectList.
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("listProjectRequests"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Returns impl's count unchanged. Every failure arrives as an exception, never as a special
     * count.
     */
    @Override
    public int getPendingProjectRequestsCount(UserSessionKey sessionKey) {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "getPendingProjectRequestsCount", new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            // The int is returned before the finally block runs. An exception from the lock
            // clearing still replaces it.
            return impl.getPendingProjectRequestsCount(sessionKey);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("getPendingProjectRequestsCount"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Delegates with the project key unchanged. A failure surfaces only as an exception, since
     * there is no return value.
     */
    @Override
    public void enableAllApplications(UserSessionKey sessionKey, ProjectKey projectId) throws NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "enableAllApplications", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            impl.enableAllApplications(sessionKey, projectId);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            // Bounded at nine unwraps, as in getExtraDetailedProjectList.
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call, even when
            // enabling fails.
            if (!("clearFinishedTransactionLocks".equals("enableAllApplications"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Passes username and comment to impl untouched. Their checks belong to impl, which may throw
     * InvalidUsernameException.
     */
    @Override
    public void requestProjectMembershipAdd(UserSessionKey sessionKey, ProjectKey projectId, String username, String comment) throws InvalidUsernameException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String.class entries match the username and comment parameters in order.
            profile = new MethodProfile(SfMainLocalStub.class, "requestProjectMembershipAdd", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.requestProjectMembershipAdd(sessionKey, projectId, username, comment);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("requestProjectMembershipAdd"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Mirrors requestProjectMembershipAdd, with the same argument list and the same translation.
     */
    @Override
    public void requestProjectMembershipRemove(UserSessionKey sessionKey, ProjectKey projectId, String username, String comment) throws InvalidUsernameException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "requestProjectMembershipRemove", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            impl.requestProjectMembershipRemove(sessionKey, projectId, username, comment);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("requestProjectMembershipRemove"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Returns impl's answer unchanged. A failure throws rather than returning false.
     */
    @Override
    public boolean isUserPendingProjectAddRequest(UserSessionKey sessionKey, ProjectKey projectId, String username) throws InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "isUserPendingProjectAddRequest", new Class[]{UserSessionKey.class, ProjectKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.isUserPendingProjectAddRequest(sessionKey, projectId, username);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("isUserPendingProjectAddRequest"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Mirrors isUserPendingProjectAddRequest, with the same arguments and translation.
     */
    @Override
    public boolean isUserPendingProjectRemoveRequest(UserSessionKey sessionKey, ProjectKey projectId, String username) throws InvalidUsernameException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(SfMainLocalStub.class, "isUserPendingProjectRemoveRequest", new Class[]{UserSessionKey.class, ProjectKey.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.isUserPendingProjectRemoveRequest(sessionKey, projectId, username);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("isUserPendingProjectRemoveRequest"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Passes numRows to impl unchanged. Any limit or meaning for zero or negative values is
     * decided there. RBACPermissionDeniedException passes through untranslated unless it arrives
     * wrapped in an EJBException.
     */
    @Override
    public ProjectMembershipRequestList listPendingProjectMembershipAddRequests(UserSessionKey sessionKey, ProjectKey projectId, Filter filters, int numRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException, NoSuchObjectException {

        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // int.class, not Integer.class, matches the primitive numRows parameter.
            profile = new MethodProfile(SfMainLocalStub.class, "listPendingProjectMembershipAddRequests", new Class[]{UserSessionKey.class, ProjectKey.class, Filter.class, int.class}, "Call through local API layer.");
        }
        try {
            return impl.listPendingProjectMembershipAddRequests(sessionKey, projectId, filters, numRows);
        } catch (EJBException ejbEx) {
            // The cause may be wrapped in several levels of EJBException.
            int i = 0;
            EJBException rootCause = ejbEx;
            final EJBException orig = rootCause;
            Exception rootException = rootCause.getCausedByException();
            // Bounded at nine unwraps, as in getExtraDetailedProjectList.
            while (rootException != null) {
                // loop forever...dont
                if (++i >= 10) {
                    break;
                }
                if (rootException instanceof EJBException) {
                    rootCause = (EJBException) rootException;
                    rootException = rootCause.getCausedByException();
                } else {
                    break;
                }
            }

            if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof InvalidPathException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (InvalidPathException) rootCause.getCausedByException();
            } else if (rootCause.getCausedByException() != null && rootCause.getCausedByException() instanceof AbortEventException) {
                if (profile != null) {
                    profile.setException(rootCause.getCausedByException());
                }
                throw (AbortEventException) rootCause.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invSessEx) {
            if (profile != null) {
                profile.setException(invSessEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true for this method, so locks are cleared after every call.
            if (!("clearFinishedTransactionLocks".equals("listPendingProjectMembershipAddRequests"))) {
                SfMain stub = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                stub.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

}
