package com.jalvinex.sf.server.api.sfmain;
import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidProjectGroupMemberException;
import com.jalvinex.sf.common.InvalidProjectIdException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.DetailedProjectList;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.util.List;

import javax.ejb.EJBException;

/**
 * Local-layer SfMain implementation. Every method makes one call on impl and translates EJB
 * container failures into API exceptions. When profiling is on it records the call. Afterwards it
 * always clears finished transaction locks for the calling session.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    private SfMainLocal impl;

    public ProjectList getPotentialProjectsForProjectGroup(UserSessionKey callingUserSessionKey, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, InvalidProjectIdException {
        // Stays null when profiling is off; every later use checks for null first.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array lists this method's parameter types and must be kept in step with
            // the signature.
            profileObj = new MethodProfile(SfMainLocalStub.class, "getPotentialProjectsForProjectGroup",
                    new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class},
                    "Call through local API layer.");
        }
        try {
            // The only call that does the real work; checked exceptions declared on this method
            // pass through unchanged, since only EJBException and InvalidSessionKeyException are
            // caught.
            return impl.getPotentialProjectsForProjectGroup(callingUserSessionKey, projectKey, filter);
        } catch (EJBException ejbException) {
            // ejbException1 moves down the chain while originalEjbException keeps the outermost
            // one for the generic case.
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            // Bounded walk: stackLevel reaches 10 on the tenth test, so at most nine nested
            // EJBExceptions are unwrapped. A longer or cyclic chain stops there and falls to the
            // generic branch below. Example: EJB wrapping EJB wrapping InvalidPathException takes
            // one step, leaving ejbException1 on the inner EJBException, whose cause is the path
            // exception.
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            // Only the direct cause of the innermost EJBException reached is tested. These two
            // types are rethrown bare. No signature in this class declares them, so they must be
            // unchecked exceptions.
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                // The cast cannot fail because of the instanceof test just above.
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                // Any other cause goes through here: a non-EJB cause of another type, a null
                // cause, or a chain cut off by the limit. The outermost exception is wrapped, not
                // the unwrapped one, so the caller still sees the whole chain.
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            // An invalid session key becomes InvalidUserSessionException with no cause attached;
            // the original exception survives only on the profile record.
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            // This block runs after a return and on every exception path. If
            // clearFinishedTransactionLocks throws here, that exception replaces whatever this
            // method was returning or throwing.
            String method = "clearFinishedTransactionLocks";
            // The constant never equals this method's name, so locks are always cleared here. The
            // test would be false only in a method named clearFinishedTransactionLocks, keeping
            // that method from invoking itself again.
            if (!method.equals("getPotentialProjectsForProjectGroup")) {
                // Lock clearing goes through a newly obtained SfMain stub rather than impl. It
                // runs with the caller's session key even when that key was just rejected.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            // The flag is read again: if profiling was turned off during the call, end() is
            // skipped even though profileObj exists. If profiling was off at the start, profileObj
            // is null and nothing is ended.
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Same delegation, exception mapping and lock clearing as getPotentialProjectsForProjectGroup.
     * Being void, a successful call simply falls through to the finally block.
     */
    public void addProjectToProjectGroup(UserSessionKey callingUserSessionKey, String[] projectToBeAdded, String projectGroup) throws InvalidProjectIdException, InvalidProjectGroupMemberException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "addProjectToProjectGroup",
                    new Class[] {UserSessionKey.class, String[].class, String.class},
                    "Call through local API layer.");
        }
        try {
            impl.addProjectToProjectGroup(callingUserSessionKey, projectToBeAdded, projectGroup);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            // Always true, as in the first method, so locks are cleared after every call.
            if (!method.equals("addProjectToProjectGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Declares no checked exceptions, so every failure leaves this method as an unchecked
     * exception from the mapping below.
     */
    public List getProjectItemsByProjectGroup(UserSessionKey callingUserSessionKey, ProjectKey projectGroup) {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "getProjectItemsByProjectGroup",
                    new Class[] {UserSessionKey.class, ProjectKey.class},
                    "Call through local API layer.");
        }
        try {
            // The returned List is passed back as is, with no copy made in this class.
            return impl.getProjectItemsByProjectGroup(callingUserSessionKey, projectGroup);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("getProjectItemsByProjectGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * Same structure as getPotentialProjectsForProjectGroup, with the same parameter types and
     * declared exceptions; only the delegated call differs.
     */
    public ProjectList getMemberProjectsForProjectGroup(UserSessionKey callingUserSessionKey, ProjectKey projectKey, Filter filter) throws SearchQuerySyntaxException, InvalidProjectIdException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "getMemberProjectsForProjectGroup",
                    new Class[] {UserSessionKey.class, ProjectKey.class, Filter.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getMemberProjectsForProjectGroup(callingUserSessionKey, projectKey, filter);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("getMemberProjectsForProjectGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * The array of project identifiers is handed to impl unchanged; an empty or null array is not
     * checked here.
     */
    public void removeProjectsFromProjectGroup(UserSessionKey callingUserSessionKey, String[] projectsToBeRemoved, String projectGroup) throws InvalidProjectIdException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "removeProjectsFromProjectGroup",
                    new Class[] {UserSessionKey.class, String[].class, String.class},
                    "Call through local API layer.");
        }
        try {
            impl.removeProjectsFromProjectGroup(callingUserSessionKey, projectsToBeRemoved, projectGroup);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("removeProjectsFromProjectGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * The project is identified by a plain String here, not a ProjectKey, and the profile's Class
     * array reflects that.
     */
    public DetailedProjectList getProjectGroupsForProject(UserSessionKey callingUserSessionKey, String projectId) throws InvalidProjectIdException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "getProjectGroupsForProject",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getProjectGroupsForProject(callingUserSessionKey, projectId);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("getProjectGroupsForProject")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * The user is named by String; InvalidUsernameException from impl passes straight through.
     */
    public ProjectList getUserProjectGroups(UserSessionKey callingUserSessionKey, String userName) throws InvalidUsernameException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "getUserProjectGroups",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through local API layer.");
        }
        try {
            return impl.getUserProjectGroups(callingUserSessionKey, userName);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("getUserProjectGroups")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * The two boolean parameters are recorded as boolean.class, the primitive type, matching the
     * signature. RBACPermissionDeniedException from impl reaches the caller untouched.
     */
    public ProjectList getProjectGroupsListForUser(UserSessionKey callingUserSessionKey, String callingUserName, String requestedUserName, boolean fetchHierarchyPath, Filter filter, boolean includeGroupMembership) throws RBACPermissionDeniedException, InvalidUsernameException, SearchQuerySyntaxException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "getProjectGroupsListForUser",
                    new Class[] {UserSessionKey.class, String.class, String.class, boolean.class, Filter.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            // Arguments are forwarded in the declared order; the two boolean flags are adjacent to
            // other parameters, so swapping them would compile silently.
            return impl.getProjectGroupsListForUser(callingUserSessionKey, callingUserName, requestedUserName, fetchHierarchyPath, filter, includeGroupMembership);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            if (!method.equals("getProjectGroupsListForUser")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * The force flag is passed to impl unchanged. The three declared exceptions pass through,
     * while container failures still go through the mapping below.
     */
    public void deleteProjectGroup(UserSessionKey callingUserSessionKey, ProjectKey projectGroupKey, boolean forceDeleteEvenIfMemberProjectFound) throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj = new MethodProfile(SfMainLocalStub.class, "deleteProjectGroup",
                    new Class[] {UserSessionKey.class, ProjectKey.class, boolean.class},
                    "Call through local API layer.");
        }
        try {
            impl.deleteProjectGroup(callingUserSessionKey, projectGroupKey, forceDeleteEvenIfMemberProjectFound);
        } catch (EJBException ejbException) {
            EJBException ejbException1 = ejbException;
            EJBException originalEjbException = ejbException;
            int stackLevel = 0;
            // Unwrap nested EJBExceptions down to the underlying cause.
            Exception causedByException = ejbException1.getCausedByException();
            while (causedByException != null && ++stackLevel < 10) {
                if (causedByException instanceof EJBException) {
                    ejbException1 = (EJBException)causedByException;
                } else {
                    break;
                }
                causedByException = ejbException1.getCausedByException();
            }
            if (ejbException1.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (InvalidPathException)ejbException1.getCausedByException();
            } else if (ejbException1.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(ejbException1.getCausedByException());
                }
                throw (AbortEventException)ejbException1.getCausedByException();
            } else {
                if (profileObj != null) {
                    profileObj.setException(originalEjbException);
                }
                throw new SfSystemException(originalEjbException);
            }
        } catch (InvalidSessionKeyException invalidSessionKeyException) {
            if (profileObj != null) {
                profileObj.setException(invalidSessionKeyException);
            }
            throw new InvalidUserSessionException();
        } finally {
            String method = "clearFinishedTransactionLocks";
            // Always true, as above; locks are cleared even after a failed delete.
            if (!method.equals("deleteProjectGroup")) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(callingUserSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profileObj != null) {
                profileObj.end();
            }
        }
    }
}
