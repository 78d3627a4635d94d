package com.jalvinex.sf.server.api.sfmain;

import com.jalvinex.sf.common.BadParameterException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectRequestDO;
import com.jalvinex.sf.server.services.integration.AdapterDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemDO;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.integration.ExternalSystemList;
import com.jalvinex.sf.server.services.integration.ExternalSystemStatusList;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.types.ExternalSystemKey;
import com.jalvinex.sf.server.types.NamedValue;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RequestKey;
import com.jalvinex.sf.server.types.UserSessionKey;
import java.rmi.RemoteException;
import java.util.Map;

/**
 * Client-side SfMain that forwards every call to the remote SfMainRemote held in impl. impl must
 * be set before any method runs, because no method checks it for null. Each method follows the
 * same sequence: start an optional profile, make the remote call, clear finished transaction locks
 * for the same session, turn transport and session errors into unchecked exceptions, and end the
 * profile. New methods should keep this shape so that profiling and lock clearing stay uniform.
 */
public class SfMainRmiStub extends ClientSideRmiStub implements SfMain {

    //~ Instance fields

    private SfMainRemote impl;

    //~ Methods

    /**
     * Returns a data object describing an integration adapter.
     *
     * @param sessionKey session identifier
     * @param adapterName name of adapter
     * @return data object
     * @throws NoSuchObjectException if invalid adapter name
     */
    @Override
    public AdapterDO getAdapterData(UserSessionKey sessionKey, String adapterName)
        throws NoSuchObjectException {
        // Forwards to impl.getAdapterData. NoSuchObjectException from the remote call is not
        // caught here and reaches the caller unchanged.
        MethodProfile profile = null;
        // A profile exists only if profiling was enabled at entry. Otherwise profile stays null
        // and every later profile step is skipped.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, method name and parameter types passed here identify the profiled method,
            // so they must match this method's signature.
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getAdapterData",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final AdapterDO adapterDO = impl.getAdapterData(sessionKey, adapterName);
                // Both sides of this test are string literals, so it is always true here and the
                // clearing always runs after a successful call. It is false only in a method named
                // clearFinishedTransactionLocks, where the clearing call would be the wrapped call
                // itself. When copying this block, keep the literal on the right equal to the
                // enclosing method's name.
                if (!"clearFinishedTransactionLocks".equals("getAdapterData")) {
                    SfMain api = (SfMain)
                        ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	                // This runs only after impl returned normally, so a failed remote call leaves
	                // locks uncleared. The call goes through a stub fetched from the factory each
	                // time, which makes it a second call. Anything it throws reaches the caller
	                // even though the remote call above already took effect, and the result is
	                // then never returned.
	                api.clearFinishedTransactionLocks(sessionKey);
                }
                return adapterDO;
            } catch (RemoteException e) {
                // Only RemoteException and InvalidSessionKeyException are recorded on the profile.
                // Other exceptions from the remote call pass through uncaught and unrecorded, and
                // the profile is simply ended.
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                // RemoteException is checked and the SfMain signatures do not declare it, so it is
                // wrapped in SfSystemException, which is given the RemoteException.
                // listExternalSystems declares no exceptions at all, so SfSystemException must be
                // unchecked.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                // The replacement is built without the InvalidSessionKeyException. The original
                // detail therefore survives only on the profile, and only when profiling was on at
                // entry.
                throw new InvalidUserSessionException();
            }
        } finally {
            // Profiling is checked again here, so if it was switched off during the call, end() is
            // skipped even though a profile was started. The null check covers the opposite case:
            // profiling was off at entry and has been switched on since.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Adds an external system.
     *
     * @param sessionKey session identifier
     * @param title external system title
     * @param description external system description
     * @param adapterName adapter name
     * @param adapterCategory adapter category
     * @param parameters array of configuration parameters
     * @return data object describing the external system
     * @throws ExternalSystemInvalidException if external system is not valid
     */
    @Override
    public ExternalSystemDO addExternalSystem(UserSessionKey sessionKey,
                                              String title, String description, String adapterName,
                                              String adapterCategory, NamedValue[] parameters)
        throws ExternalSystemInvalidException {
        // Forwards to impl.addExternalSystem. ExternalSystemInvalidException from the remote call
        // passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "addExternalSystem",
                    new Class[] {UserSessionKey.class, String.class, String.class, String.class,
                        String.class, NamedValue[].class}, "Call through RMI API layer.")));
        }
        try {
            try {
                // RMI serializes the NamedValue array and its elements. If any element cannot be
                // serialized, the call fails with a RemoteException, which arrives as
                // SfSystemException.
                final ExternalSystemDO externalSystemDO =
                    impl.addExternalSystem(sessionKey, title, description, adapterName,
                        adapterCategory, parameters);
                if (!"clearFinishedTransactionLocks".equals("addExternalSystem")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
	                api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * List of all integrated applications configured on the system.
     *
     * @param sessionKey session identifier
     * @param adapterCategory the adapter category
     * @return list of externalSystemDO
     */
    @Override
    public ExternalSystemList listExternalSystems(UserSessionKey sessionKey,
        String adapterCategory) {
        // Declares no checked exceptions, so every failure reaches the caller as an unchecked
        // exception.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "listExternalSystems",
                    new Class[] {UserSessionKey.class, String.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemList externalSystemList = 
                	impl.listExternalSystems(sessionKey, adapterCategory);
                if (!"clearFinishedTransactionLocks".equals("listExternalSystems")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemList;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Fetches a data object for a specific external system.
     *
     * @param sessionKey session identifier
     * @param externalSystemKey the external system identifier
     * @return data object
     * @throws NoSuchObjectException if external system is not valid
     */
    @Override
    public ExternalSystemDO getExternalSystemData(UserSessionKey sessionKey,
        ExternalSystemKey externalSystemKey)
        throws NoSuchObjectException {
        // Forwards to impl.getExternalSystemData. NoSuchObjectException passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getExternalSystemData",
                    new Class[] {UserSessionKey.class, ExternalSystemKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemDO externalSystemDO =
                	impl.getExternalSystemData(sessionKey, externalSystemKey);
                if (!"clearFinishedTransactionLocks".equals("getExternalSystemData")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Update the external system config param.
     *
     * @param sessionKey session identifier
     * @param externalSystemDO data object describing the external system
     * @throws NoSuchObjectException if external system id is not valid
     * @throws ExternalSystemInvalidException if invalid external system
     */
    @Override
    public void setExternalSystemData(UserSessionKey sessionKey,
        ExternalSystemDO externalSystemDO)
        throws NoSuchObjectException, ExternalSystemInvalidException {
        // Forwards to impl.setExternalSystemData. NoSuchObjectException and
        // ExternalSystemInvalidException pass through, and there is no result to return.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "setExternalSystemData",
                    new Class[] {UserSessionKey.class, ExternalSystemDO.class},
                    "Call through RMI API layer.")));
        }
        // This method uses a single try holding both catches and the finally, unlike the nested
        // form in the value-returning methods. The behavior is the same, since the finally also
        // runs after either catch rethrows.
        try {
            impl.setExternalSystemData(sessionKey, externalSystemDO);
            if (!"clearFinishedTransactionLocks".equals("setExternalSystemData")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		        api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns status information for all integrated applications.
     *
     * @param sessionKey session identifier
     * @return status information for the external systems
     */
    @Override
    public ExternalSystemStatusList getExternalSystemStatus(UserSessionKey sessionKey) {
        // Takes only the session key. Any failure reaches the caller unchecked, since nothing is
        // declared.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getExternalSystemStatus", 
                	new Class[] {UserSessionKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ExternalSystemStatusList externalSystemStatus =
                    impl.getExternalSystemStatus(sessionKey);
                if (!"clearFinishedTransactionLocks".equals("getExternalSystemStatus")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return externalSystemStatus;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Deletes an existing external system.
     *
     * @param sessionKey session id
     * @param externalSystemKey the external system identifier
     */
    @Override
    public void deleteExternalSystem(UserSessionKey sessionKey,
        ExternalSystemKey externalSystemKey) {
        // Declares no checked exceptions and returns nothing. The caller learns of a failure only
        // through SfSystemException or InvalidUserSessionException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "deleteExternalSystem",
                    new Class[] {UserSessionKey.class, ExternalSystemKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            impl.deleteExternalSystem(sessionKey, externalSystemKey);
            if (!"clearFinishedTransactionLocks".equals("deleteExternalSystem")) {
                SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
		        api.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                ((ProfileObject) (Object) profile).setException(e);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /**
     * Returns the amount of disk space used by a project.
     *
     * @param sessionKey session identifier
     * @param projectId the project identifier
     * @return the amount of disk space used by the project
     */
    @Override
    public long getProjectDiskUsage(UserSessionKey sessionKey, ProjectKey projectId) {
        // Forwards to impl.getProjectDiskUsage.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getProjectDiskUsage",
                    new Class[] {UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.")));
        }
        try {
            try {
                // The usage comes back as a primitive long, so there is no null result to handle.
                final long diskUsage = impl.getProjectDiskUsage(sessionKey, projectId);
                if (!"clearFinishedTransactionLocks".equals("getProjectDiskUsage")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
			        api.clearFinishedTransactionLocks(sessionKey);
                }
                return diskUsage;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, String projectName, 
    	String projectTitle, String projectDescription) 
    	throws RBACPermissionDeniedException, ObjectAlreadyExistsException, 
    			BadParameterException, InvalidNameException {
        // Forwards the four-argument createProject. Permission, duplicate, parameter and name
        // exceptions from the remote call pass through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // All three createProject overloads use the same profile name, so only this Class
            // array tells them apart; keep it in step with the parameter list.
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, 
                    	String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectName, 
            			projectTitle, projectDescription);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

	/**
	 * Same sequence as the four-argument createProject, but it calls
	 * impl.createProjectWithoutHomePage and profiles under that name. The declared exceptions pass
	 * through uncaught.
	 */
	@Override
	public ProjectDO createProjectWithoutHomePage(UserSessionKey sessionKey, String projectName, String projectTitle, String projectDescription) throws RBACPermissionDeniedException, ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
		MethodProfile profile = null;
		if (ProfileObject.isApiProfilingEnabled()) {
			profile = ((MethodProfile) (new MethodProfile(SfMainRmiStub.class, "createProjectWithoutHomePage",
				new Class[] { UserSessionKey.class, String.class, String.class, String.class },
				"Call through RMI API layer.")));
		}
		try {
			try {
				final ProjectDO projectDO = impl.createProjectWithoutHomePage(sessionKey, projectName, projectTitle,
					projectDescription);
				if (!"clearFinishedTransactionLocks".equals("createProjectWithoutHomePage")) {
					SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
					api.clearFinishedTransactionLocks(sessionKey);
				}
				return projectDO;
			}
			catch (RemoteException e) {
				if (profile != null) {
					((ProfileObject) (Object) profile).setException(e);
				}
				throw new SfSystemException(e);
			}
			catch (InvalidSessionKeyException e) {
				if (profile != null) {
					((ProfileObject) (Object) profile).setException(e);
				}
				throw new InvalidUserSessionException();
			}
		}
		finally {
			if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
				((ProfileObject) (Object) profile).end();
			}
		}
	}

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey projectKey, 
    	String projectName, String projectTitle, String projectDescription, String founderUsername) 
    	throws RBACPermissionDeniedException, NoSuchObjectException, 
    		ObjectAlreadyExistsException, BadParameterException, InvalidUsernameException, 
    		InvalidNameException {
        // Forwards the six-argument createProject, which adds a project key and a founder
        // username. InvalidUsernameException and NoSuchObjectException pass through along with the
        // other declared exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, ProjectKey.class,
                    	String.class, String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectKey, projectName, 
            			projectTitle, projectDescription, founderUsername);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProject(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.ProjectKey, java.lang.String, java.lang.String, java.lang.String)
     */
    @Override
    public ProjectDO createProject(UserSessionKey sessionKey, ProjectKey projectKey, 
    	String projectName, String projectTitle, String projectDescription) 
    	throws RBACPermissionDeniedException, NoSuchObjectException, 
    		ObjectAlreadyExistsException, BadParameterException, InvalidNameException {
        // Forwards the five-argument createProject, which takes a caller-supplied project key.
        // NoSuchObjectException passes through along with the other declared exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProject",
                    new Class[] {UserSessionKey.class, ProjectKey.class,
                    	String.class, String.class, String.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectDO projectDO = 
                	impl.createProject(sessionKey, projectKey, projectName, 
            			projectTitle, projectDescription);
                if (!"clearFinishedTransactionLocks".equals("createProject")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectRequest(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String, com.jalvinex.sf.server.types.ProjectKey)
     */
    @Override
    public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, 
    	String requestName, String requestTitle, String requestDescription, 
    	ProjectKey parentProjectKey) 
    	throws ObjectAlreadyExistsException, BadParameterException, 
    		RBACPermissionDeniedException, InvalidNameException {
        // Forwards the five-argument createProjectRequest. Its declared exceptions pass through
        // uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProjectRequest",
                    new Class[] {UserSessionKey.class, String.class, 
                    	String.class, String.class,	ProjectKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectRequestDO projectRequestDO =
                	impl.createProjectRequest(sessionKey, requestName, requestTitle, 
                		requestDescription, parentProjectKey);
                if (!"clearFinishedTransactionLocks".equals("createProjectRequest")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
    }

    /* (non-Javadoc)
     * @see com.jalvinex.sf.server.api.sfmain.SfMain#createProjectRequest(com.jalvinex.sf.server.types.UserSessionKey, java.lang.String, java.lang.String, java.lang.String, com.jalvinex.sf.server.types.ProjectKey, java.util.Map)
     */
	@Override
	public ProjectRequestDO createProjectRequest(UserSessionKey sessionKey, 
		String requestName, String requestTitle, String requestDescription,
		ProjectKey parentProjectKey, Map integratedAppParam) 
		throws ObjectAlreadyExistsException, BadParameterException, 
			RBACPermissionDeniedException, InvalidNameException {
        // Forwards createProjectRequest with the extra Map. Apart from the Map, it behaves like
        // the five-argument overload.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "createProjectRequest",
                    new Class[] {UserSessionKey.class, String.class, 
                    	String.class, String.class,	ProjectKey.class, Map.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                // RMI serializes the Map and every key and value in it. The raw Map type checks
                // nothing here, so a non-serializable entry only shows up as a RemoteException,
                // which arrives as SfSystemException.
                final ProjectRequestDO projectRequestDO =
	                impl.createProjectRequest(sessionKey, requestName, requestTitle, 
	                	requestDescription, parentProjectKey, integratedAppParam);
                if (!"clearFinishedTransactionLocks".equals("createProjectRequest")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
	}

	/**
	 * @see com.jalvinex.sf.server.api.sfmain.SfMain#getProjectRequestData(com.jalvinex.sf.server.types.UserSessionKey, com.jalvinex.sf.server.types.RequestKey)
	 */
	@Override
	public ProjectRequestDO getProjectRequestData(UserSessionKey sessionKey, RequestKey requestKey) 
		throws NoSuchObjectException {
        // Forwards to impl.getProjectRequestData. NoSuchObjectException passes through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = ((MethodProfile)
                (new MethodProfile(SfMainRmiStub.class, "getProjectRequestData",
                    new Class[] {UserSessionKey.class, RequestKey.class}, "Call through RMI API layer.")));
        }
        try {
            try {
                final ProjectRequestDO projectRequestDO =
                	impl.getProjectRequestData(sessionKey, requestKey);
                if (!"clearFinishedTransactionLocks".equals("getProjectRequestData")) {
                    SfMain api = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    api.clearFinishedTransactionLocks(sessionKey);
                }
                return projectRequestDO;
            } catch (RemoteException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    ((ProfileObject) (Object) profile).setException(e);
                }
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                ((ProfileObject) (Object) profile).end();
            }
        }
	}

}
