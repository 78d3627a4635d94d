package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.events.AbortEventException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import javax.ejb.EJBException;

/**
 * This is the client side stub for SfMainLocal that
 * goes to a local transport.
 */
public class SfMainLocalStub extends ClientSideLocalStub implements SfMain {
    /**
     * Local interface that every method here forwards to. Its EJBException and session-key
     * failures are translated by the same catch blocks in each method.
     */
    private SfMainLocal impl;

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getExternalSystemData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ExternalSystemKey)
     */
    public ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey,
                                                  ExternalSystemKey systemId) throws NoSuchObjectException {
        // Stays null when API profiling is off on entry, so every use of the profile below checks
        // for null first.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "getExternalSystemData",
                            new Class[]{UserSessionKey.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getExternalSystemData(sessionKey, systemId);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            // Unwraps nested EJBExceptions for at most 9 levels, because ix is incremented before
            // it is compared with maxDepth. With a chain of 12 nested EJBExceptions, the loop
            // stops after 9 steps. The cause left is still an EJBException, so the else branch
            // wraps the outer exception.
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            // Only these two cause types reach the caller unwrapped. They are thrown without a
            // throws clause, so they must be unchecked. A null cause matches neither test and
            // falls to the else branch.
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                // The outermost exception is profiled and wrapped, not the unwrapped one, so the
                // whole cause chain stays available to the caller.
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                // No method here declares SfSystemException or InvalidUserSessionException, so
                // both are unchecked and callers are not forced to handle them.
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            // The session-key exception is kept only on the profile. The exception thrown to the
            // caller is built without a cause.
            throw new InvalidUserSessionException();
        } finally {
            // The two literals differ, so this guard always passes and locks are cleared after
            // every call, whether it returned or threw. It would skip the call only in a method
            // named clearFinishedTransactionLocks, where the call would re-enter itself.
            if (!"clearFinishedTransactionLocks".equals("getExternalSystemData")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs before the profile is ended, so profiled time includes lock clearing. If
                // this call throws, its exception replaces the return value or the exception
                // already in flight, and end() below is skipped.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // profileObj is non-null only if profiling was enabled on entry. If profiling is
            // switched off while the call runs, this test fails and end() is not called.
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#setExternalSystemData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.services.integration.ExternalSystemDO)
     */
    public void setExternalSystemData(UserSessionKey sessionKey, ExternalSystemDO systemData)
            throws NoSuchObjectException,
            ExternalSystemInvalidException {
        // Uses the same profiling, exception mapping and lock clearing as getExternalSystemData.
        // Nothing is returned, so a thrown exception is the only sign of failure.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "setExternalSystemData",
                            new Class[]{UserSessionKey.class, ExternalSystemDO.class}, "Call through local API layer.");
        }
        try {
            impl.setExternalSystemData(sessionKey, systemData);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes for this method name, so locks are cleared even when the update threw.
            if (!"clearFinishedTransactionLocks".equals("setExternalSystemData")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getExternalSystemStatus(com.jalvinex.sf.server.types.UserSessionKey)
     */
    public ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey) {
        // This method declares no checked exceptions, so every exception the mapping below can
        // throw must be unchecked.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "getExternalSystemStatus",
                            new Class[]{UserSessionKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getExternalSystemStatus(sessionKey);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so even this read-only status call clears finished transaction locks
            // for the session.
            if (!"clearFinishedTransactionLocks".equals("getExternalSystemStatus")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#deleteExternalSystem(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ExternalSystemKey)
     */
    public void deleteExternalSystem(UserSessionKey sessionKey, ExternalSystemKey systemId) {
        // Nothing is returned, so a thrown exception is the only sign that the delete failed. The
        // mapping rules are the same as in getExternalSystemData.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "deleteExternalSystem",
                            new Class[]{UserSessionKey.class, ExternalSystemKey.class}, "Call through local API layer.");
        }
        try {
            impl.deleteExternalSystem(sessionKey, systemId);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so locks are cleared after the delete whether or not it succeeded.
            if (!"clearFinishedTransactionLocks".equals("deleteExternalSystem")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectDiskUsage(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey)
     */
    public long getProjectDiskUsage(UserSessionKey sessionKey,
                                    ProjectKey projectKey) {
        // The result is a primitive long, so a failure can only surface as one of the mapped
        // exceptions, never as a null result.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "getProjectDiskUsage",
                            new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.getProjectDiskUsage(sessionKey, projectKey);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("getProjectDiskUsage")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String)
     */
    public ProjectDO createProject(UserSessionKey sessionKey,
                                   String projectName,
                                   String title,
                                   String description) throws RBACPermissionDeniedException,
            ObjectAlreadyExistsException,
            BadParameterException,
            InvalidNameException {
        // Three overloads share the profile name "createProject". Only the Class array passed here
        // tells their profiles apart, so it must match this overload's parameter list.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "createProject",
                            new Class[]{UserSessionKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createProject(sessionKey, projectName, title, description);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so locks are cleared even when project creation threw one of its
            // declared exceptions.
            if (!"clearFinishedTransactionLocks".equals("createProject")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectWithoutHomePage(com.jalvinex.sf.server.types.UserSessionKey,
     *                                                                                                          java.lang.String,
     *                                                                                                          java.lang.String,
     *                                                                                                          java.lang.String)
     */
    public ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey,
                                                  String projectName,
                                                  String title,
                                                  String description) throws RBACPermissionDeniedException,
            ObjectAlreadyExistsException,
            BadParameterException,
            InvalidNameException {
        // Uses its own profile name, so its timings are kept apart from the createProject
        // overloads. Exception mapping is the same as in the other methods.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "createProjectWithoutHomePage",
                            new Class[]{UserSessionKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createProjectWithoutHomePage(sessionKey, projectName, title, description);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals("createProjectWithoutHomePage")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String)
     */
    public ProjectDO createProject(UserSessionKey sessionKey,
                                   ProjectKey parentId,
                                   String projectName,
                                   String title,
                                   String description) throws RBACPermissionDeniedException,
            NoSuchObjectException,
            ObjectAlreadyExistsException,
            BadParameterException,
            InvalidNameException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the name "createProject" with the other overloads. The five-element Class
            // array separates this overload's profile from the four- and six-argument forms.
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "createProject",
                            new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createProject(sessionKey, parentId, projectName, title, description);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so locks are cleared after this overload as well.
            if (!"clearFinishedTransactionLocks".equals("createProject")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    public ProjectDO createProject(UserSessionKey sessionKey,
                                   ProjectKey parentId,
                                   String projectName,
                                   String title,
                                   String description,
                                   String founderUsername) throws RBACPermissionDeniedException,
            NoSuchObjectException,
            ObjectAlreadyExistsException,
            BadParameterException,
            InvalidUsernameException,
            InvalidNameException {
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The six-element Class array is the only thing that separates this overload's profile
            // from the other "createProject" entries. InvalidUsernameException comes straight from
            // the delegate and is not wrapped.
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "createProject",
                            new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, String.class, String.class}, "Call through local API layer.");
        }
        try {
            return impl.createProject(sessionKey, parentId, projectName, title, description, founderUsername);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so locks are cleared after this overload as well.
            if (!"clearFinishedTransactionLocks".equals("createProject")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

    /**
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectRequest(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String, com.jalvinex.sf.server.types.ProjectKey)
     */
    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, String projectName, String title, String description, ProjectKey templateId)
            throws ObjectAlreadyExistsException,
            BadParameterException,
            RBACPermissionDeniedException,
            InvalidNameException {
        // Checked exceptions declared by the delegate pass through unchanged. Only EJBException
        // and session-key failures are translated below.
        MethodProfile profileObj = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profileObj =
                    new MethodProfile(SfMainLocalStub.class, "createProjectRequest",
                            new Class[]{UserSessionKey.class, String.class, String.class, String.class, ProjectKey.class}, "Call through local API layer.");
        }
        try {
            return impl.createProjectRequest(sessionKey, projectName, title, description, templateId);
        } catch (javax.ejb.EJBException eXX) {
            EJBException eX = (EJBException) eXX;
            Exception origException = eX;
            int maxDepth = 10;
            int ix = 0;
            while (eX.getCausedByException() != null && ++ix < maxDepth && eX.getCausedByException() instanceof EJBException) {
                eX = (EJBException) eX.getCausedByException();
            }
            if (eX.getCausedByException() instanceof InvalidPathException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (InvalidPathException) eX.getCausedByException();
            }
            else if (eX.getCausedByException() instanceof AbortEventException) {
                if (profileObj != null) {
                    profileObj.setException(eX.getCausedByException());
                }
                throw (AbortEventException) eX.getCausedByException();
            }
            else {
                if (profileObj != null) {
                    profileObj.setException(origException);
                }
                throw new SfSystemException(origException);
            }
        } catch (com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException ee) {
            if (profileObj != null) {
                profileObj.setException(ee);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Always passes, so locks are cleared after the request is created or rejected.
            if (!"clearFinishedTransactionLocks".equals("createProjectRequest")) {
                // Clear update and remove transaction locks
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() &&
                profileObj != null) {
                profileObj.end();
            }
        }
    }

}
