package com.jalvinex.sf.server.api.sfmain;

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
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * The local API stub class for SfMain
 * 
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {

    /**
     * Every SfMain call in this class is delegated to this object.
     */
    private SfMainLocal impl;


    @Override
    public boolean isIgnoreStatistics(UserSessionKey userSessionKey) {
        // This stays null when API profiling is off, and every later use checks for null first.
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "isIgnoreStatistics",
                            new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            boolean result;
            result = impl.isIgnoreStatistics(userSessionKey);
            // The finally block still runs after the result is computed and before it reaches the
            // caller.
            return result;
        } catch (EJBException e) {
            // ee moves inward while the loop unwraps, and originalException keeps the EJBException
            // exactly as caught.
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            // If the caught exception has no cause, the loop is skipped, ee stays the caught
            // exception and the else branch below wraps it.
            Exception nested = e.getCausedByException();
            // Walks down nested EJBExceptions to the innermost one and stops at the first cause
            // that is not an EJBException. The counter caps the walk: the tenth pass breaks before
            // unwrapping, so at most nine levels are peeled. For example,
            // EJBException(EJBException(InvalidPathException)) leaves ee at the inner
            // EJBException, whose cause is the InvalidPathException.
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            // Only these two cause types escape unwrapped. This method declares no checked
            // exceptions, so both must be unchecked for these throws to compile. Any other cause,
            // including a null one, falls to the else branch.
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    // Records the same exception that is wrapped below, not the innermost one.
                    methodProfile.setException(originalException);
                }
                // Wraps the outermost EJBException rather than ee, so the caller keeps the whole
                // cause chain.
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            // A bad session key reaches callers as InvalidUserSessionException. The caught
            // exception is recorded only in the profile.
            throw new InvalidUserSessionException();
        } finally {
            // Both sides are string literals, so this test is always true in this method and the
            // locks are cleared after every call, whether it returned or threw. It is false only
            // in a method named clearFinishedTransactionLocks, which would otherwise issue that
            // same call again from its own finally block.
            if (!"clearFinishedTransactionLocks".equals("isIgnoreStatistics")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                // This runs before the profile ends, so the profiled time includes the lock
                // clearing. An exception thrown here replaces the value being returned or the
                // exception already on its way out.
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            // Profiling is checked again here, so a profile already started is not ended if
            // profiling is switched off during the call.
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Same delegation, exception mapping and lock clearing as isIgnoreStatistics, but nothing is
     * returned.
     */
    @Override
    public void setIgnoreStatistics(UserSessionKey userSessionKey, boolean ignoreStatistics) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE stands for the primitive boolean parameter, while Boolean.class would
            // describe a different signature.
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "setIgnoreStatistics",
                            new Class[] {UserSessionKey.class, Boolean.TYPE},
                            "Call through local API layer.");
        }
        try {
            impl.setIgnoreStatistics(userSessionKey, ignoreStatistics);
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here too, so the locks are cleared even when setting the flag failed.
            if (!"clearFinishedTransactionLocks".equals("setIgnoreStatistics")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * The declared RBACPermissionDeniedException and InvalidUsernameException are not caught here
     * and reach the caller as thrown by impl.
     */
    @Override
    public ProjectList getProjectListForUser(UserSessionKey userSessionKey,
                                             String callingUserId,
                                             String requestedUserId)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four getProjectListForUser overloads share this name in the profile, and the Class
            // array is what separates them.
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "getProjectListForUser",
                            new Class[] {UserSessionKey.class, String.class, String.class},
                            "Call through local API layer.");
        }
        try {
            ProjectList result;
            result = impl.getProjectListForUser(userSessionKey, callingUserId,
                    requestedUserId);
            return result;
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true, so every getProjectListForUser overload clears the locks after its
            // call.
            if (!"clearFinishedTransactionLocks".equals("getProjectListForUser")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Adds fetchHierarchyPath and passes it to impl unchanged, with the same exception handling as
     * the shorter overload.
     */
    @Override
    public ProjectList getProjectListForUser(UserSessionKey userSessionKey,
                                             String callingUserId,
                                             String requestedUserId,
                                             boolean fetchHierarchyPath)
            throws RBACPermissionDeniedException, InvalidUsernameException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Boolean.TYPE here marks the primitive fetchHierarchyPath parameter, matching the
            // four-argument signature.
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "getProjectListForUser",
                            new Class[] {UserSessionKey.class, String.class, String.class,
                                         Boolean.TYPE}, "Call through local API layer.");
        }
        try {
            ProjectList result;
            result = impl.getProjectListForUser(userSessionKey, callingUserId,
                    requestedUserId, fetchHierarchyPath);
            return result;
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectListForUser")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * SearchQuerySyntaxException, like the other declared exceptions, passes through without
     * mapping. Only EJBException and InvalidSessionKeyException are translated.
     */
    @Override
    public ProjectList getProjectListForUser(UserSessionKey userSessionKey,
                                             String callingUserId,
                                             String requestedUserId,
                                             boolean fetchHierarchyPath,
                                             Filter filter)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Filter.class is included so this five-argument profile differs from the
            // four-argument one.
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "getProjectListForUser",
                            new Class[] {UserSessionKey.class, String.class, String.class,
                                         Boolean.TYPE, Filter.class},
                            "Call through local API layer.");
        }
        try {
            ProjectList result;
            result = impl.getProjectListForUser(userSessionKey, callingUserId,
                    requestedUserId, fetchHierarchyPath, filter);
            return result;
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectListForUser")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * requestingUserId sits where the other overloads take callingUserId and is passed to impl in
     * the same position.
     */
    @Override
    public ProjectList getProjectListForUser(UserSessionKey userSessionKey,
                                             String requestingUserId,
                                             String requestedUserId,
                                             boolean fetchHierarchyPath,
                                             Filter filter,
                                             boolean includeGroupMembership)
            throws RBACPermissionDeniedException, InvalidUsernameException,
            SearchQuerySyntaxException {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two Boolean.TYPE entries match the two primitive boolean parameters, in the same
            // order as the signature.
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "getProjectListForUser",
                            new Class[] {UserSessionKey.class, String.class, String.class,
                                         Boolean.TYPE, Filter.class, Boolean.TYPE},
                            "Call through local API layer.");
        }
        try {
            ProjectList result;
            result = impl.getProjectListForUser(userSessionKey, requestingUserId, requestedUserId,
                    fetchHierarchyPath, filter, includeGroupMembership);
            return result;
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectListForUser")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Passes the bundle name to impl unchanged. A failure there still goes through the same
     * exception mapping and lock clearing.
     */
    @Override
    public void invalidateResourceBundleCache(UserSessionKey userSessionKey, String bundle) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "invalidateResourceBundleCache",
                            new Class[] {UserSessionKey.class, String.class},
                            "Call through local API layer.");
        }
        try {
            impl.invalidateResourceBundleCache(userSessionKey, bundle);
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true, so locks are cleared even if the cache invalidation threw.
            if (!"clearFinishedTransactionLocks".equals("invalidateResourceBundleCache")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Passes the template name to impl unchanged, with the same exception mapping and lock
     * clearing as the other calls.
     */
    @Override
    public void invalidateEmailTemplate(UserSessionKey userSessionKey, String templateName) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "invalidateEmailTemplate",
                            new Class[] {UserSessionKey.class, String.class},
                            "Call through local API layer.");
        }
        try {
            impl.invalidateEmailTemplate(userSessionKey, templateName);
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("invalidateEmailTemplate")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Lock clearing afterwards uses the same session key, whether or not the migration succeeded.
     */
    @Override
    public void migrateProjects(UserSessionKey userSessionKey) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "migrateProjects",
                            new Class[] {UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            impl.migrateProjects(userSessionKey);
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true here, so the locks are cleared after every migrateProjects call.
            if (!"clearFinishedTransactionLocks".equals("migrateProjects")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }


    /**
     * Whatever impl returns, including null, is passed back unchanged.
     */
    @Override
    public String getPrimaryParent(UserSessionKey userSessionKey, String projectID) {
        MethodProfile methodProfile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            methodProfile =
                    new MethodProfile(SfMainLocalStub.class, "getPrimaryParent",
                            new Class[] {UserSessionKey.class, String.class},
                            "Call through local API layer.");
        }
        try {
            String result;
            result = impl.getPrimaryParent(userSessionKey, projectID);
            return result;
        } catch (EJBException e) {
            EJBException ee = e;
            EJBException originalException = ee;
            int count = 0;
            Exception nested = e.getCausedByException();
            while (nested != null) {
                if (++count >= 10) {
                    break;
                }
                if (nested instanceof EJBException) {
                    ee = (EJBException) nested;
                    nested = ee.getCausedByException();
                } else {
                    break;
                }
            }
            if (ee.getCausedByException() instanceof InvalidPathException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (InvalidPathException) ee.getCausedByException();
            } else if (ee.getCausedByException() instanceof AbortEventException) {
                if (methodProfile != null) {
                    methodProfile.setException(ee.getCausedByException());
                }
                throw (AbortEventException) ee.getCausedByException();
            } else {
                if (methodProfile != null) {
                    methodProfile.setException(originalException);
                }
                throw new SfSystemException(originalException);
            }
        } catch (InvalidSessionKeyException e) {
            if (methodProfile != null) {
                methodProfile.setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always true, so the locks are cleared before the parent value reaches the caller.
            if (!"clearFinishedTransactionLocks".equals("getPrimaryParent")) {
                SfMain clientSideStub =
                        (SfMain) ClientSideApiStubFactory.getClientSideApiStub(
                                SfMain.class);
                clientSideStub.clearFinishedTransactionLocks(userSessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && methodProfile != null) {
                methodProfile.end();
            }
        }
    }

}
