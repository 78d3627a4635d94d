/*
 * A client-side proxy that forwards each Blackduck operation over RMI to a remote bean found
 * through JNDI. initConnection must run first, because it stores the created remote object in impl
 * and every other method uses impl. Each operation then follows one pattern: optionally start a
 * MethodProfile, call impl, ask the SfMain stub to clear finished transaction locks for the
 * session, and return the result. A RemoteException becomes SfSystemException and an
 * InvalidSessionKeyException becomes InvalidUserSessionException. Any profile that was started is
 * ended in a finally block, provided profiling is still enabled at that point.
 */
package com.jalvinex.sf.server.api.blackduck;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.integration.blackduck.BlackduckAnalysisException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.blackduck.BlackduckProjectDO;
import com.jalvinex.sf.server.services.blackduck.BlackduckReport;
import com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;
import com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException;
import com.jalvinex.sf.server.types.BlackduckProjectKey;
import com.jalvinex.sf.server.types.BlackduckRepositoryKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.RepositoryKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Implements Blackduck by delegation. isProjectUsingBlackduck declares no exceptions yet can throw
 * SfSystemException and InvalidUserSessionException, so both of those must be unchecked. The
 * checked exceptions declared on each method come from impl unchanged.
 */
public class BlackduckRmiStub extends ClientSideRmiStub implements Blackduck {

    /**
     * The remote bean reference shared by all calls on this stub. It is null until initConnection
     * succeeds, and any operation called before then fails with a NullPointerException when it
     * dereferences impl.
     */
    private BlackduckRemote impl;

    public void initConnection() throws Exception {
        // The guard makes repeated calls reuse the existing remote object instead of looking up
        // and creating another one. If the lookup, the narrow or create() throws, impl stays null
        // and the exception reaches the caller.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // getInitialContext and getRemoteJndiName are not defined here, so they come from the
            // ClientSideRmiStub superclass chain.
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // narrow is the RMI-IIOP way to convert a looked-up reference, where a plain cast can
            // fail. It throws ClassCastException if the object is not a BlackduckRemoteHome.
            BlackduckRemoteHome home = (BlackduckRemoteHome) PortableRemoteObject.narrow(ref, BlackduckRemoteHome.class);
            // The remote instance made by create() becomes the single impl used by every later
            // call on this stub.
            impl = home.create();
        };
    }

    /**
     * Enables a Blackduck project for the given Source Forge project.
     *
     * @param sourceForgeId the Source Forge Project ID
     * @return the newly created Blackduck project data
     * @throws NoSuchObjectException                                   if a <code>ProjectDO</code> could not be found for
     *                                                                 the id
     * @throws com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException
     *                                                                 if the integration system is invalid
     * @throws com.jalvinex.sf.server.services.blackduck.CouldNotCreateBlackduckProjectException
     *                                                                 if the Blackduck project could not be created
     */
    public BlackduckProjectDO enableBlackduckForProject(UserSessionKey sessionKey, ProjectKey sourceForgeId)
            throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException {
        // A profile exists only when API profiling was on at entry. With profiling off, __profile
        // stays null and every later profile step is skipped.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The class, method name and parameter types are literals that tell the profile which
            // method it belongs to, so renaming the method or changing its parameters means
            // editing them by hand.
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "enableBlackduckForProject",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            // The inner try holds the catches and the outer try holds the finally, so an exception
            // is recorded on the profile before the profile is ended.
            try {
                 // NoSuchObjectException, ExternalSystemInvalidException and
                 // CouldNotCreateBlackduckProjectException from the bean pass straight through,
                 // skipping both lock clearing and setException.
                 BlackduckProjectDO _result = impl.enableBlackduckForProject(sessionKey, sourceForgeId);
                 // The two string literals differ, so this test is always true and the lock
                 // clearing below runs after every successful remote call. It does not run when
                 // impl throws.
                 if (!"clearFinishedTransactionLocks".equals("enableBlackduckForProject")) {
                     // SfMain is fetched from the client-side stub factory on each call rather
                     // than held in a field.
                     SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                     // If this call throws, _result is never returned, even though the remote
                     // change has already been made.
                     sfMain.clearFinishedTransactionLocks(sessionKey);
                 }
                 return _result;
            } catch (RemoteException e) {
                if (__profile != null) {
					__profile.setException(e);
				}
                // The RemoteException is handed to the SfSystemException constructor, so callers
                // see one unchecked system failure whatever the transport problem was.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException iske) {
                if (__profile != null) {
					__profile.setException(iske);
				}
                // The new exception takes nothing from iske, so the original is kept only on the
                // profile, and only when profiling was on.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The profiling switch is checked again here, so a profile started while profiling was
            // on is not ended if the switch was turned off during the call.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

    /**
     * Returns true if the project is using Blackduck, false otherwise.
     *
     * @param sourceForgeId the Source Forge project ID
     * @return true if the project is using Blackduck, false otherwise
     */
    public boolean isProjectUsingBlackduck(UserSessionKey sessionKey, ProjectKey sourceForgeId) {
        // Same pattern as enableBlackduckForProject. Because no checked exceptions are declared
        // here, the only failures callers can see are the two unchecked wrappers.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "isProjectUsingBlackduck",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                 // The result is held in a local so the lock clearing can run between the remote
                 // call and the return.
                 boolean _result = impl.isProjectUsingBlackduck(sessionKey, sourceForgeId);
                 if (!"clearFinishedTransactionLocks".equals("isProjectUsingBlackduck")) {
                     SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                     sfMain.clearFinishedTransactionLocks(sessionKey);
                 }
                 return _result;
            } catch (RemoteException e) {
                if (__profile != null) {
					__profile.setException(e);
				}
                // A transport failure while asking whether Blackduck is in use is thrown as an
                // exception, never reported as false.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException iske) {
                if (__profile != null) {
					__profile.setException(iske);
				}
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

    /**
     * Disables a Blackduck project for the given Source Forge project.
     *
     * @param sourceForgeId the Source Forge Project ID
     * @throws NoSuchObjectException                                   if a <code>ProjectDO</code> could not be found for
     *                                                                 the id
     * @throws com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException
     *                                                                 if the integration system is invalid
     */
    public void disableBlackduckForProject(UserSessionKey sessionKey, ProjectKey sourceForgeId)
            throws NoSuchObjectException, ExternalSystemInvalidException {
        // Void operations use one try with catch and finally together, which gives the same order
        // as the nested form: the catch records the exception, then the finally ends the profile.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "disableBlackduckForProject",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
             // With no result to hold, lock clearing follows the remote call directly. A
             // NoSuchObjectException or ExternalSystemInvalidException from impl skips it.
             impl.disableBlackduckForProject(sessionKey, sourceForgeId);
             if (!"clearFinishedTransactionLocks".equals("disableBlackduckForProject")) {
                 SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                 sfMain.clearFinishedTransactionLocks(sessionKey);
             }
        } catch (RemoteException e) {
            if (__profile != null) {
				__profile.setException(e);
			}
            // Only RemoteException is wrapped here, and the domain exceptions declared on the
            // method reach the caller as they are.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (__profile != null) {
				__profile.setException(iske);
			}
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

    /**
     * Retrieves Blackduck project data for the given ID.
     *
     * @param blackduckId the Blackduck Project ID
     * @return the Blackduck project data
     * @throws NoSuchObjectException if a <code>BlackduckProjectDO</code> could not be found for the id
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectKey blackduckId)
            throws NoSuchObjectException {
        // Java chooses between the two getBlackduckProjectData overloads at compile time from the
        // declared type of the key argument. The Class array names BlackduckProjectKey, so the two
        // overloads' profiles can be told apart.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "getBlackduckProjectData",
                    new Class[]{UserSessionKey.class, BlackduckProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                 // Calls impl's overload with the same key type, looking the project up by its
                 // Blackduck key.
                 BlackduckProjectDO _result = impl.getBlackduckProjectData(sessionKey, blackduckId);
                 if (!"clearFinishedTransactionLocks".equals("getBlackduckProjectData")) {
                     SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                     sfMain.clearFinishedTransactionLocks(sessionKey);
                 }
                 return _result;
            } catch (RemoteException e) {
                if (__profile != null) {
					__profile.setException(e);
				}
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException iske) {
                if (__profile != null) {
					__profile.setException(iske);
				}
                // As elsewhere, a rejected session key becomes InvalidUserSessionException and
                // loses the original exception.
                throw new InvalidUserSessionException();
            }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

    /**
     * Retrieves Blackduck project data for the given Source Forge project ID.
     *
     * @param sourceforgeId the Source Forge Project ID
     * @return the Blackduck project data
     * @throws NoSuchObjectException                   if a <code>ProjectDO</code> could not be found for the id
     */
    public BlackduckProjectDO getBlackduckProjectData(UserSessionKey sessionKey, ProjectKey sourceforgeId)
            throws NoSuchObjectException {
        // This overload shares the method-name literal with the one above, so only
        // ProjectKey.class in the Class array separates their profiles.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "getBlackduckProjectData",
                    new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
         try {
             try {
                  // A NoSuchObjectException for the given ProjectKey passes through unwrapped, and
                  // lock clearing is skipped.
                  BlackduckProjectDO _result = impl.getBlackduckProjectData(sessionKey, sourceforgeId);
                  if (!"clearFinishedTransactionLocks".equals("getBlackduckProjectData")) {
                      SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                      sfMain.clearFinishedTransactionLocks(sessionKey);
                  }
                  return _result;
             } catch (RemoteException e) {
                 if (__profile != null) {
					 __profile.setException(e);
				 }
                 // An RMI failure is wrapped the same way for both lookup overloads.
                 throw new SfSystemException(e);
             } catch (InvalidSessionKeyException iske) {
                 if (__profile != null) {
					 __profile.setException(iske);
				 }
                 throw new InvalidUserSessionException();
             }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

    /**
     * Sets the Blackduck project data.
     *
     * @param blackduckProject the new Blackduck project data
     * @throws NoSuchObjectException                   if a <code>BlackduckProjectDO</code> could not be found by the
     *                                                 Blackduck project data ID
     */
    public void setBlackduckProjectData(UserSessionKey sessionKey, BlackduckProjectDO blackduckProject)
            throws NoSuchObjectException {
        // The Class array lists BlackduckProjectDO.class because the argument is the whole data
        // object rather than a key.
        MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "setBlackduckProjectData",
                    new Class[]{UserSessionKey.class, BlackduckProjectDO.class},
                    "Call through RMI API layer.");
        }
        try {
             // A successful update clears the session's finished transaction locks, just as the
             // reads do.
             impl.setBlackduckProjectData(sessionKey, blackduckProject);
             if (!"clearFinishedTransactionLocks".equals("setBlackduckProjectData")) {
                 SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                 sfMain.clearFinishedTransactionLocks(sessionKey);
             }
        } catch (RemoteException e) {
            if (__profile != null) {
				__profile.setException(e);
			}
            // If the transport fails, the caller cannot tell from this exception whether the
            // update was applied remotely.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (__profile != null) {
				__profile.setException(iske);
			}
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
				if (__profile != null) {
					__profile.end();
				}
            }
        }
    }

	/**
	 * Creates a Blackduck repository for the specified Blackduck project and Source Forge repository
	 *
	 * @param sessionKey the user's session key
	 * @param blackduckProjectId the Blackduck Project ID
	 * @param repositoryId the Source Forge Repository ID
	 * @return the repository key for the newly created Blackduck repository
	 * @throws com.jalvinex.sf.server.services.scm.InvalidRepositoryPathException if the repository path is invalid
	 * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException if the repository already exists for the Blackduck
	 * project
	 * @throws NoSuchObjectException if a Blackduck Project does not exist for the given id
	 * @throws ExternalSystemInvalidException if the integration system is invalid
	 * @throws CouldNotCreateBlackduckProjectException if the Blackduck project could not be created
	 */
	public BlackduckRepositoryKey createBlackduckRepository(UserSessionKey sessionKey,
	        BlackduckProjectKey blackduckProjectId, RepositoryKey repositoryId, String repositoryPath)
	            throws NoSuchObjectException, ExternalSystemInvalidException, CouldNotCreateBlackduckProjectException,
			InvalidRepositoryPathException, ObjectAlreadyExistsException {
		// The Class array lists all four parameter types in declaration order, including the plain
		// String path.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "createBlackduckRepository",
                    new Class[]{UserSessionKey.class,
                    BlackduckProjectKey.class,
                    RepositoryKey.class,
                    String.class},
                    "Call through RMI API layer.");
        }
         try {
             try {
                  // All four arguments go to the bean unchanged and repositoryPath is not checked
                  // here, so InvalidRepositoryPathException and ObjectAlreadyExistsException come
                  // only from the remote side.
                  BlackduckRepositoryKey _result = impl.createBlackduckRepository(sessionKey, blackduckProjectId, repositoryId, repositoryPath);
                  if (!"clearFinishedTransactionLocks".equals("createBlackduckRepository")) {
                      SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                      sfMain.clearFinishedTransactionLocks(sessionKey);
                  }
                  return _result;
             } catch (RemoteException e) {
                 if (__profile != null) {
					 __profile.setException(e);
				 }
                 // None of the five declared checked exceptions is caught, so only RemoteException
                 // and InvalidSessionKeyException are translated.
                 throw new SfSystemException(e);
             } catch (InvalidSessionKeyException iske) {
                 if (__profile != null) {
					 __profile.setException(iske);
				 }
                 throw new InvalidUserSessionException();
             }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Deletes a Blackduck repository
	 *
	 * @param sessionKey the user's session key
	 * @param repositoryKey the Blackduck repository unique ID
	 */
	public void deleteBlackduckRepository(UserSessionKey sessionKey, BlackduckRepositoryKey repositoryKey)
	        throws NoSuchObjectException, ExternalSystemInvalidException {
		// Removes a single Blackduck repository by its own key, with the same profiling and
		// exception handling as the other void operations.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "deleteBlackduckRepository",
                    new Class[]{UserSessionKey.class, BlackduckRepositoryKey.class},
                    "Call through RMI API layer.");
        }
         try {
              // If this throws, the session's finished transaction locks are not cleared by this
              // call.
              impl.deleteBlackduckRepository(sessionKey, repositoryKey);
              if (!"clearFinishedTransactionLocks".equals("deleteBlackduckRepository")) {
                  SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                  sfMain.clearFinishedTransactionLocks(sessionKey);
              }
         } catch (RemoteException e) {
             if (__profile != null) {
				 __profile.setException(e);
			 }
             throw new SfSystemException(e);
         } catch (InvalidSessionKeyException iske) {
             if (__profile != null) {
				 __profile.setException(iske);
			 }
             throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Deletes all Blackduck repositories associated with the given Source Forge repository.
	 *
	 * @param sessionKey the user's session key
	 * @param scmRepositoryKey the Source Forge repository unique ID
	 */
	public void deleteBlackduckRepositoriesByScmRepository(UserSessionKey sessionKey, RepositoryKey scmRepositoryKey)
	        throws NoSuchObjectException, ExternalSystemInvalidException {
		// Takes the SCM RepositoryKey rather than a BlackduckRepositoryKey, so the bean selects
		// the repositories to delete by their source repository.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "deleteBlackduckRepositoriesByScmRepository",
                    new Class[]{UserSessionKey.class, RepositoryKey.class},
                    "Call through RMI API layer.");
        }
         try {
              // Lock clearing follows only when the bulk delete returns normally.
              impl.deleteBlackduckRepositoriesByScmRepository(sessionKey, scmRepositoryKey);
              if (!"clearFinishedTransactionLocks".equals("deleteBlackduckRepositoriesByScmRepository")) {
                  SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                  sfMain.clearFinishedTransactionLocks(sessionKey);
              }
         } catch (RemoteException e) {
             if (__profile != null) {
				 __profile.setException(e);
			 }
             throw new SfSystemException(e);
         } catch (InvalidSessionKeyException iske) {
             if (__profile != null) {
				 __profile.setException(iske);
			 }
             throw new InvalidUserSessionException();
         } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Begins analyzing for a given Blackduck project
	 *
	 * @param sessionKey the user's session key
	 * @param blackduckProjectKey the Blackduck project unique ID
	 */
	public void beginAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
	        throws ExternalSystemInvalidException, BlackduckAnalysisException {
		// BlackduckAnalysisException comes from the integration package and, like the other
		// checked exceptions, passes through without being recorded on the profile.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "beginAnalysis",
                    new Class[]{UserSessionKey.class, BlackduckProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
             // The stub adds no waiting or polling here, so the analysis state has to be read
             // afterwards with getAnalysisStatus.
             impl.beginAnalysis(sessionKey, blackduckProjectKey);
             if (!"clearFinishedTransactionLocks".equals("beginAnalysis")) {
                 SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                 sfMain.clearFinishedTransactionLocks(sessionKey);
             }
        } catch (RemoteException e) {
            if (__profile != null) {
				__profile.setException(e);
			}
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (__profile != null) {
				__profile.setException(iske);
			}
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
				if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Cancels a Blackduck analysis
	 *
	 * @param sessionKey the user's session key
	 * @param blackduckProjectKey the Blackduck project unique ID
	 */
	public void cancelAnalysis(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
	        throws ExternalSystemInvalidException {
		// Unlike beginAnalysis, this method declares only ExternalSystemInvalidException.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "cancelAnalysis",
                    new Class[]{UserSessionKey.class, BlackduckProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
             // The cancel request is forwarded with the same project key type that beginAnalysis
             // takes.
             impl.cancelAnalysis(sessionKey, blackduckProjectKey);
             if (!"clearFinishedTransactionLocks".equals("cancelAnalysis")) {
                 SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                 sfMain.clearFinishedTransactionLocks(sessionKey);
             }
        } catch (RemoteException e) {
            if (__profile != null) {
				__profile.setException(e);
			}
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException iske) {
            if (__profile != null) {
				__profile.setException(iske);
			}
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
				if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Gets the status of the most recent Blackduck analysis
	 *
	 * @param sessionKey the user's session key
	 * @param blackduckProjectKey the Blackduck project unique ID
	 *
	 * @return the status of the most recent Blackduck analysis
	 */
	public Map getAnalysisStatus(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
	        throws ExternalSystemInvalidException {
		// Returns a raw Map, so its key and value types are whatever the bean puts in. This stub
		// neither inspects nor changes it.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "getAnalysisStatus",
                    new Class[]{UserSessionKey.class, BlackduckProjectKey.class},
                    "Call through RMI API layer.");
        }
         try {
             try {
                  // The map is held until lock clearing finishes, then returned.
                  Map _result = impl.getAnalysisStatus(sessionKey, blackduckProjectKey);
                  if (!"clearFinishedTransactionLocks".equals("getAnalysisStatus")) {
                      SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                      sfMain.clearFinishedTransactionLocks(sessionKey);
                  }
                  return _result;
             } catch (RemoteException e) {
                 if (__profile != null) {
					 __profile.setException(e);
				 }
                 // A failed status call is thrown as an exception, never returned as an empty map.
                 throw new SfSystemException(e);
             } catch (InvalidSessionKeyException iske) {
                 if (__profile != null) {
					 __profile.setException(iske);
				 }
                 throw new InvalidUserSessionException();
             }
        } finally {
            if (ProfileObject.isApiProfilingEnabled()) {
				if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

	/**
	 * Gets the summary results of the most recent Blackduck analysis
	 *
	 * @param sessionKey the user's session key
	 * @param blackduckProjectKey the Blackduck project unique ID
	 *
	 * @return the summary results of the most recent Blackduck analysis
	 */
	public BlackduckReport getReportSummary(UserSessionKey sessionKey, BlackduckProjectKey blackduckProjectKey)
	        throws ExternalSystemInvalidException, NoSuchObjectException {
		// Declares both ExternalSystemInvalidException and NoSuchObjectException, and both pass
		// through unchanged.
		MethodProfile __profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            __profile = new MethodProfile(BlackduckRmiStub.class,
                    "getReportSummary",
                    new Class[]{UserSessionKey.class, BlackduckProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                 // The BlackduckReport from the bean is returned as it is once lock clearing
                 // succeeds.
                 BlackduckReport _result = impl.getReportSummary(sessionKey, blackduckProjectKey);
                 if (!"clearFinishedTransactionLocks".equals("getReportSummary")) {
                     SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                     sfMain.clearFinishedTransactionLocks(sessionKey);
                 }
                 return _result;
            } catch (RemoteException e) {
                if (__profile != null) {
					__profile.setException(e);
				}
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException iske) {
                if (__profile != null) {
					__profile.setException(iske);
				}
                throw new InvalidUserSessionException();
            }
        } finally {
            // As in every operation, ending the profile depends on the profiling switch at the
            // moment the call finishes.
            if (ProfileObject.isApiProfilingEnabled()) {
				if (__profile != null) {
					__profile.end();
				}
            }
        }
	}

}
