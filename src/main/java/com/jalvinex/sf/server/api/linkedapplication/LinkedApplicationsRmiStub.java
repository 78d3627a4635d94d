/*
 * Client-side stub that implements LinkedApplications by forwarding each call to a remote EJB
 * reached over RMI. initConnection must run first: it looks up the remote home by JNDI, narrows it
 * and creates the remote object kept in impl, which every business method then uses. Each method
 * follows the same path: optionally start a MethodProfile, call impl, ask the SfMain stub to clear
 * finished transaction locks for the session, and return the result. RemoteException and
 * InvalidSessionKeyException are recorded on the profile and rethrown as unchecked exceptions;
 * other checked exceptions pass through unchanged.
 */
package com.jalvinex.sf.server.api.linkedapplication;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationDO;
import com.jalvinex.sf.server.services.linkedapplication.LinkedApplicationList;
import com.jalvinex.sf.server.types.LinkedApplicationKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Default RMI stub implementation of LinkedApplications.
 * <p/>
 * This stub gets the name binding and connection to the remote
 * implementation.
 */
public class LinkedApplicationsRmiStub extends ClientSideRmiStub implements LinkedApplications {

    /**
     * Remote reference created once by initConnection and shared by all calls on this stub; it
     * stays null until then, and the business methods use it without a null check, so calling one
     * first throws NullPointerException.
     */
    private LinkedApplicationsRemote impl;

    /**
     * Lookup the remote interface and connect to the server.
     */
    public void initConnection() throws Exception {
        // Only the first call performs the lookup; later calls return at once and keep the
        // existing reference.
        if (impl == null) {
            // The context and the JNDI name are supplied by inherited methods rather than read
            // here from the constants on LinkedApplicationsRemoteHome.
            InitialContext jndiContext = getInitialContext();
            Object remote = jndiContext.lookup(getRemoteJndiName());
            // A remote lookup can return an IIOP stub that a plain cast rejects;
            // PortableRemoteObject.narrow checks and converts it to the home type, throwing
            // ClassCastException if it does not fit.
            LinkedApplicationsRemoteHome home = (LinkedApplicationsRemoteHome) PortableRemoteObject.narrow(remote, LinkedApplicationsRemoteHome.class);
            // Any failure in lookup, narrow or create propagates out of initConnection before impl
            // is assigned, so impl stays null and a later call retries from the start.
            impl = home.create();
        }
    }

    /**
     * Forwards to the remote create call and returns its result. The profiling, lock clearing and
     * exception mapping seen here are repeated in every other business method of this stub.
     */
    public LinkedApplicationDO createLinkedApplication(UserSessionKey sessionKey, ProjectKey projectId,
                                                       String title, String applicationUrl,
                                                       StoredFileDO iconData, boolean singleSignonEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException {

        // Stays null when API profiling is off, so every later use of the profile is guarded by a
        // null check.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors the parameter list for the profile; Boolean.TYPE is the same
            // Class object as the boolean.class used in createSiteLinkedApplication.
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "createLinkedApplication", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, StoredFileDO.class, Boolean.TYPE}, "Call through RMI API layer.");
        }
        try {
            try {
                LinkedApplicationDO result = impl.createLinkedApplication(sessionKey, projectId, title, applicationUrl, iconData, singleSignonEnabled);
                // Both sides are fixed string literals that differ, so the test always passes and
                // locks are cleared after each successful call; this runs only when the remote
                // call returns normally, not when it throws.
                if (!"clearFinishedTransactionLocks".equals("createLinkedApplication")) {
                    // The SfMain stub is fetched from the factory on each call rather than held in
                    // a field.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The method does not declare SfSystemException, so it must be unchecked; the
                // RemoteException is passed to its constructor.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The InvalidSessionKeyException is not passed on: the caller gets an unchecked
                // InvalidUserSessionException built with no arguments.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Runs on every exit path, but ends the profile only if profiling is still enabled at
            // that moment as well as when the profile was created.
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }

    }

    /**
     * Void variant of the same pattern: one try block serves both the exception mapping and the
     * profile ending, with the same effect as the nested blocks in the methods that return a
     * value.
     */
    public void editLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationDO linkedApplicationDO, StoredFileDO iconData) throws NoSuchObjectException, ObjectAlreadyExistsException, VersionMismatchException, FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "editLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationDO.class, StoredFileDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.editLinkedApplicationData(sessionKey, linkedApplicationDO, iconData);
            // Always true again, so locks are cleared once the edit returns normally.
            if (!"clearFinishedTransactionLocks".equals("editLinkedApplicationData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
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
     * Reads clear finished transaction locks after they return, just as writes do.
     */
    public LinkedApplicationDO getLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationKey linkedApplicationKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "getLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationKey.class}, "Call through RMI API layer.");
        }
        try {
            try {
                LinkedApplicationDO result = impl.getLinkedApplicationData(sessionKey, linkedApplicationKey);
                if (!"clearFinishedTransactionLocks".equals("getLinkedApplicationData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * VersionMismatchException and FieldValueLengthException are not caught, so they reach the
     * caller as thrown by the remote call.
     */
    public void setLinkedApplicationData(UserSessionKey sessionKey, LinkedApplicationDO linkedApplicationDO) throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "setLinkedApplicationData", new Class[]{UserSessionKey.class, LinkedApplicationDO.class}, "Call through RMI API layer.");
        }
        try {
            impl.setLinkedApplicationData(sessionKey, linkedApplicationDO);
            if (!"clearFinishedTransactionLocks".equals("setLinkedApplicationData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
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
     * Permission and version failures from the delete propagate unchanged; only session and
     * transport failures are remapped.
     */
    public void deleteLinkedApplication(UserSessionKey sessionKey, LinkedApplicationKey linkedApplicationKey) throws NoSuchObjectException, RBACPermissionDeniedException, VersionMismatchException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "deleteLinkedApplication", new Class[]{UserSessionKey.class, LinkedApplicationKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteLinkedApplication(sessionKey, linkedApplicationKey);
            if (!"clearFinishedTransactionLocks".equals("deleteLinkedApplication")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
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
     * Returns the list object as received from the remote call; an RBACPermissionDeniedException
     * reaches the caller unchanged.
     */
    public LinkedApplicationList listLinkedApplications(UserSessionKey sessionKey, ProjectKey projectId) throws RBACPermissionDeniedException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "listLinkedApplications", new Class[]{UserSessionKey.class, ProjectKey.class}, "Call through RMI API layer.");
        }
        try {
            try {
                LinkedApplicationList result = impl.listLinkedApplications(sessionKey, projectId);
                if (!"clearFinishedTransactionLocks".equals("listLinkedApplications")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the icon file from the remote call as is; NoSuchObjectException propagates
     * unchanged.
     */
    public StoredFileDO getLinkedApplicationIconData(UserSessionKey sessionKey, LinkedApplicationKey linkedApplicationKey) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "getLinkedApplicationIconData", new Class[]{UserSessionKey.class, LinkedApplicationKey.class}, "Call through RMI API layer.");
        }
        try {
            try {
                StoredFileDO result = impl.getLinkedApplicationIconData(sessionKey, linkedApplicationKey);
                if (!"clearFinishedTransactionLocks".equals("getLinkedApplicationIconData")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Declares no checked exceptions; the remote interface declares only session and transport
     * failures for this call, and both are remapped below to unchecked ones.
     */
    public void setLinkedApplicationDisplayOrder(UserSessionKey sessionKey, ProjectKey projectKey, LinkedApplicationKey[] linkedAppKeys) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // LinkedApplicationKey[].class records the array parameter type for the profile.
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "setLinkedApplicationDisplayOrder", new Class[]{UserSessionKey.class, ProjectKey.class, LinkedApplicationKey[].class}, "Call through RMI API layer.");
        }
        try {
            // The key array is passed through as given; if this call throws, the lock-clearing
            // call below is skipped.
            impl.setLinkedApplicationDisplayOrder(sessionKey, projectKey, linkedAppKeys);
            if (!"clearFinishedTransactionLocks".equals("setLinkedApplicationDisplayOrder")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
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
     * Site-level create with no project key or icon; otherwise the same forwarding, lock clearing
     * and exception mapping as createLinkedApplication.
     */
    public LinkedApplicationDO createSiteLinkedApplication(UserSessionKey sessionKey,
                                                           String title,
                                                           String applicationUrl,
                                                           String applicationType,
                                                           boolean singleSignonEnabled)
            throws NoSuchObjectException, RBACPermissionDeniedException, ObjectAlreadyExistsException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(LinkedApplicationsRmiStub.class, "createSiteLinkedApplication", new Class[]{UserSessionKey.class, String.class, String.class, String.class, boolean.class}, "Call through RMI API layer.");
        }
        try {
            try {
                LinkedApplicationDO result = impl.createSiteLinkedApplication(sessionKey, title, applicationUrl, applicationType, singleSignonEnabled);
                if (!"clearFinishedTransactionLocks".equals("createSiteLinkedApplication")) {
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                profile.end();
            }
        }
    }

    /**
     * Takes only the session key; the list comes back from the remote call unchanged, after locks
     * are cleared for that session.
     */
    public LinkedApplicationList listSiteLinkedApplications(UserSessionKey sessionKey)
			throws RBACPermissionDeniedException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = new MethodProfile(LinkedApplicationsRmiStub.class, "listSiteLinkedApplications", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
		}
		try {
			try {
				LinkedApplicationList result = impl.listSiteLinkedApplications(sessionKey);
				if (!"clearFinishedTransactionLocks".equals("listSiteLinkedApplications")) {
					SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					sfMain.clearFinishedTransactionLocks(sessionKey);
				}
				return result;
			} catch (RemoteException e) {
				if (profile != null) {
					profile.setException(e);
				}
				throw new SfSystemException(e);
			} catch (InvalidSessionKeyException e) {
				if (profile != null) {
					profile.setException(e);
				}
				throw new InvalidUserSessionException();
			}
		} finally {
			if (ProfileObject.isApiProfilingEnabled() && profile != null) {
				profile.end();
			}
		}
	}
}
