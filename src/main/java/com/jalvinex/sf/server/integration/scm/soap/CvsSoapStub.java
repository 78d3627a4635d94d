/*
 * Relays SCM integration operations to a remote daemon over SOAP, one public method per daemon
 * operation, all through the `invoke` method inherited from `SynchronizedSoapStub`. Each method
 * follows the same sequence: optional debug logging and profiling, then an `Object[]` of
 * positional arguments, then the remote call. Failures become `IntegrationFault` or a more
 * specific fault chosen by the SOAP fault code. A `finally` block logs the finish and ends the
 * profile, and any daemon result is cast to the declared return type. Only the static logger and
 * the two error-marker constants are shared between methods. Profiling is tied to both debug
 * logging and the global API profiling flag.
 */
package com.jalvinex.sf.server.integration.scm.soap;

import com.jalvinex.sf.common.execution.UserAlreadyExistsFault;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.externalintegration.adapters.ScmDaemon;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;

import java.io.File;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

/**
 * Soap stub used to call methods in the scm daemon for the CVS integration.
 *
 */
public class CvsSoapStub extends SynchronizedSoapStub {

	/**
	 * Shared by every instance. Its debug level decides both whether start and finish lines are
	 * logged and whether a `MethodProfile` is created at all.
	 */
	private static final Logger smLogger = Logger.getLogger(CvsSoapStub.class);
	
	/**
	 * `ERROR_START` and `ERROR_END` wrap an exception message appended to the finish log line. For
	 * example, a message `timeout` produces the suffix ` [ERROR: timeout]`.
	 */
	private static final String ERROR_START = " [ERROR: ";
	private static final String ERROR_END = "]";

	/**
	 * Delegates to the parent's no-argument constructor and sets no host, port or path here, so
	 * the parent's defaults apply to any stub built this way.
	 */
	protected CvsSoapStub() {
		super();
	}

	/**
	 * Connection settings are handed to `SynchronizedSoapStub`, which may reject them with
	 * `ExternalSystemInvalidException` before any daemon call is possible.
	 */
	public CvsSoapStub(final boolean secure, final String host, final int port, final String servicePath) throws ExternalSystemInvalidException {
		super(secure, host, port, servicePath);
	}

    /**
     * Initializes the external SCM system.
     *
     * @param systemId The id of the external system.
     * @exception IntegrationFault Thrown if an error occurs when trying to initialize the SCM system.
     */
	@Override
	public void initializeExternalSystem(final String systemId) throws IntegrationFault, IntegrationFault {
        // Stays null unless both debug logging and API profiling are enabled. The null checks in
        // the catch and finally blocks depend on this.
        MethodProfile profile = null;
		// The profile is created only inside this debug check, so turning on API profiling while
		// debug logging is off records nothing.
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: initializeExternalSystem");
		    // Profiling is checked a second time, apart from debug logging. A profile exists only
		    // when both flags are true at this moment.
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // The `Class` array must mirror the method's parameter types, here a single
			    // `String`, so the profile matches the signature being measured.
			    profile = new MethodProfile(CvsSoapStub.class, "initializeExternalSystem", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (systemId == null ? systemId : systemId.replaceAll("", " "))};
		
		// Only the `catch (Exception)` branch replaces this value. The finish log line always
		// appends it, so a successful call or a remote failure logs no error suffix.
		String errorMessage = "";
		
		// A null `systemId` is passed through as null, not rejected. The daemon receives exactly
		// one positional argument.
		try {
			// The operation name must match the daemon's operation. Any result is ignored because
			// this operation returns nothing to the caller.
			invoke("initializeExternalSystem", params);
		} catch (RemoteException e) {
            // Remote failures are caught first. Only an `AxisFault` carries a SOAP fault code to
            // inspect; a plain `RemoteException` goes straight to the generic wrap below.
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // When the daemon reported an `IntegrationFault`, the fault is rebuilt with the
                // same code, string, actor and details. The caller then sees the daemon's own
                // fault instead of a wrapper.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Any other remote failure is wrapped with the text "Unexpected Error" and the cause.
            // An exception thrown inside a catch block is not seen by the sibling `catch
            // (Exception)`, so this path sets neither `errorMessage` nor the profile's exception.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// This branch is reached only for non-remote exceptions thrown by `invoke`, such as
			// runtime errors. The message is kept so the finish log line can show it.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            // The profile is null whenever profiling was off at the start, so the exception is
            // recorded only for a profiled call.
            if (profile != null) {
                profile.setException(e);
            }
			// Wraps the original exception, so its type and stack stay reachable as the cause.
			throw new IntegrationFault(e);
		} finally {
			// Runs on success and on every throw path, so with debug on each call logs exactly one
			// finish line, and the profile is always ended.
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: initializeExternalSystem" + errorMessage);
			    // Checks the flag again and guards against null. If profiling was switched on
			    // after the call started, no profile exists and `end` is skipped.
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}

    /**
     * Deletes an external SCM system that was initialized through a call to {@link #initializeExternalSystem(String)}.
     *
     * @param systemId the id of the external system to delete.
     * @exception IntegrationFault is thrown if an error occurs when trying to delete the system
     */
    @Override
    public void deleteExternalSystem(final String systemId) throws IntegrationFault, IntegrationFault {
        // Same lifecycle as `initializeExternalSystem`. The profile is created only under debug
        // logging plus API profiling.
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: deleteExternalSystem");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // The profile records one `String` parameter, matching `systemId`.
			    profile = new MethodProfile(CvsSoapStub.class, "deleteExternalSystem", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (systemId == null ? systemId : systemId.replaceAll("", " "))};
		
		// Stays unchanged unless a non-remote exception occurs, which keeps the finish log line
		// free of an error suffix for remote faults.
		String errorMessage = "";
		
		try {
			// Sends the single `systemId` argument, or null if none was given. The daemon's reply
			// is not used.
			invoke("deleteExternalSystem", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Only the `IntegrationFault` code is mapped to a typed fault here. Every other
                // fault code ends up as "Unexpected Error".
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Unrecognised remote failures are wrapped without touching the profile or the error
            // suffix, because exceptions thrown here escape the later catch clause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Covers runtime failures of `invoke` that are not `RemoteException`s.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			// With debug on, the finish line is logged whether deletion succeeded or failed.
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: deleteExternalSystem" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
    }

    /**
     * Called to create a new user account on the (external) SCM system.
     */
    public void createUser(String username, String passwordCrypt) throws UserAlreadyExistsFault, IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: createUser");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Two `String` parameter types are listed, in the same order as `username` and
			    // `passwordCrypt`.
			    profile = new MethodProfile(CvsSoapStub.class, "createUser", new Class[] {String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (username == null ? username : username.replaceAll("", " ")), (passwordCrypt == null ? passwordCrypt : passwordCrypt.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// `username` comes first and `passwordCrypt` second. Either may be null and is then
			// sent as null.
			invoke("createUser", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // `UserAlreadyExistsFault` is tested before `IntegrationFault`, so a
                // duplicate-user fault reaches the caller as its own checked type.
                if (faultCode.equals(UserAlreadyExistsFault.FAULT_CODE)) {
                    throw new UserAlreadyExistsFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
                // A daemon `IntegrationFault` is rebuilt with its original code, string, actor and
                // details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Remote failures with any third fault code, or without one, become a generic
            // `IntegrationFault`.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Only exceptions other than `RemoteException` reach here and mark the finish log line
			// with an error suffix.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				// Logged after either outcome because it sits in `finally`.
				smLogger.debug("Finished call into scm daemon: createUser" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
    }

    /**
     * Adds the given users to an access group on the SCM system.
     *
     * @param usernames the users to add.
     * @param groupName the name of the access group.
     * @return the result returned by the scm daemon.
     */
    @Override
    public String[] addUsersToAccessGroup(String[] usernames, String groupName) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: addUsersToAccessGroup");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records a `String[]` and a `String` parameter, matching the array of user names
			    // and the group name.
			    profile = new MethodProfile(CvsSoapStub.class, "addUsersToAccessGroup", new Class[] {String[].class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { usernames, (groupName == null ? groupName : groupName.replaceAll("", " "))};
		
		// Holds the daemon's reply. It stays null if `invoke` returns null, and the method then
		// returns null.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// The `usernames` array is passed as is; its elements are not processed. Only
			// `groupName` goes through `replaceAll` when non-null.
			returnObj = invoke("addUsersToAccessGroup", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` is rebuilt from the `AxisFault` fields so the caller
                // sees the daemon's message.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures are wrapped generically and do not set the log suffix or the
            // profile exception.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Reached for non-remote exceptions only.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: addUsersToAccessGroup" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// The cast happens after the `try`, so a reply of another type throws an unwrapped
		// `ClassCastException` rather than an `IntegrationFault`. A null reply is returned as
		// null.
		return (String[])returnObj;
	}

    /**
     * Removes the given users from an access group on the SCM system.
     *
     * @param usernames the users to remove.
     * @param groupName the name of the access group.
     */
    @Override
    public void removeUsersFromAccessGroup(String[] usernames, String groupName) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: removeUsersFromAccessGroup");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Same parameter types as `addUsersToAccessGroup`: a `String[]` of names and one
			    // group name.
			    profile = new MethodProfile(CvsSoapStub.class, "removeUsersFromAccessGroup", new Class[] {String[].class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { usernames, (groupName == null ? groupName : groupName.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// The array is sent unchanged and the group name is processed only when non-null. The
			// daemon's reply is discarded.
			invoke("removeUsersFromAccessGroup", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Only the `IntegrationFault` code is translated; other codes fall through to the
                // generic wrap.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // The "Unexpected Error" wrap keeps the `RemoteException` as its cause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Records the message for the finish log line; this applies to non-remote failures
			// only.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: removeUsersFromAccessGroup" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Sets the status of the given users in the (external) SCM system.
     *
     * @param usernames An array of usernames.
     * @param stati The corresponding array of statuses to set.
     */
    public void setUsersStatus(String[] usernames, String[] stati) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setUsersStatus");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // The profile records two `String[]` parameters, matching `usernames` and `stati`.
			    profile = new MethodProfile(CvsSoapStub.class, "setUsersStatus", new Class[] {String[].class, String[].class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Neither array is processed, and no length check pairs `usernames` with `stati` here. For
		// example, two names and one status are sent exactly like that.
		Object[] params = { usernames, stati};
		
		String errorMessage = "";
		
		try {
			// The daemon receives both arrays positionally, names first, and its reply is ignored.
			invoke("setUsersStatus", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` is rebuilt with the same code and details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Any remaining remote failure becomes an "Unexpected Error" fault.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Reached only when `invoke` fails with a non-remote exception.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setUsersStatus" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}

    /**
     * Sets the access list of a group to the given usernames.
     *
     * @param usernames The array of usernames to set the access list for.
     * @param groupName The name of the group.
     * @return the result returned by the scm daemon.
     */
    @Override
    public String[] setAccessList(String[] usernames, String groupName) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setAccessList");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records the same `String[]` and `String` types as the group-membership methods.
			    profile = new MethodProfile(CvsSoapStub.class, "setAccessList", new Class[] {String[].class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { usernames, (groupName == null ? groupName : groupName.replaceAll("", " "))};
		
		// Receives the daemon's reply. It is null unless `invoke` returns a value.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// The `usernames` array travels unchanged. The group name is processed if present, and
			// a null group name is sent as null.
			returnObj = invoke("setAccessList", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Maps the daemon's `IntegrationFault` code to a rebuilt `IntegrationFault`.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures are wrapped without updating the finish log suffix.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setAccessList" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// Cast outside the `try`: a reply that is not a `String[]` surfaces as a
		// `ClassCastException`, and a null reply comes back as null.
		return (String[])returnObj;
	}

    /**
     * Creates the repository on the Integration server.
     * 
     * @param repositoryGroup The group of the repository.
     * @param repositoryDir The directory of the repository.
     * @param systemId The id of the external system.
     * @param repositoryBaseUrl The base url of the repository.
     * @return The value returned by the scm daemon.
     * @exception IntegrationFault is thrown if an error occurs when trying to 
     * create the repository.
     * @exception ObjectAlreadyExistsFault is thrown if the repository already exists.
     */
    @Override
    public String createRepository(String repositoryGroup, String repositoryDir, String systemId, String repositoryBaseUrl) throws IntegrationFault, ObjectAlreadyExistsFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: createRepository");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Four `String` parameter types, in the order group, directory, system id, base
			    // URL.
			    profile = new MethodProfile(CvsSoapStub.class, "createRepository", new Class[] {String.class, String.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (repositoryGroup == null ? repositoryGroup : repositoryGroup.replaceAll("", " ")), (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")), (systemId == null ? systemId : systemId.replaceAll("", " ")), (repositoryBaseUrl == null ? repositoryBaseUrl : repositoryBaseUrl.replaceAll("", " "))};
		
		// Holds the daemon's reply for the cast to `String` at the end.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// The positional order sent is `repositoryGroup`, `repositoryDir`, `systemId`,
			// `repositoryBaseUrl`. Each null value is sent as null.
			returnObj = invoke("createRepository", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // The `IntegrationFault` code is checked first. The two codes are compared
                // separately, so each maps only to its own fault type.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
                // An existing-repository fault from the daemon reaches the caller as
                // `ObjectAlreadyExistsFault`, keeping its code, string, actor and details.
                if (faultCode.equals(ObjectAlreadyExistsFault.FAULT_CODE)) {
                    throw new ObjectAlreadyExistsFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Fault codes other than these two, and remote failures without a fault code, are
            // wrapped as "Unexpected Error".
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Non-remote failures add an error suffix to the finish log line and are recorded on
			// the profile if one exists.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: createRepository" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// A non-`String` reply throws an unwrapped `ClassCastException`, because the cast runs
		// after the `try` has completed.
		return (String)returnObj;
	}
    
    /**
     * Verifies an existing repository directory.
     * 
     * @param repositoryDir The directory of the repository to check
     * @return The value returned by the scm daemon.
     * @exception IntegrationFault thrown if the verification fails.
     */
    public String verifyExistingRepositoryDirectory(String repositoryDir) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: verifyExistingRepositoryDirectory");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // A single `String` parameter type is recorded, matching `repositoryDir`.
			    profile = new MethodProfile(CvsSoapStub.class, "verifyExistingRepositoryDirectory", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " "))};
		
		// It stays null unless the daemon returns a value.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// Sends only the directory argument, or null if none was given.
			returnObj = invoke("verifyExistingRepositoryDirectory", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon verification failure reported with the `IntegrationFault` code is
                // rebuilt with its details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures become a generic fault with the cause attached.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: verifyExistingRepositoryDirectory" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// The reply is cast to `String`. A null reply gives null, and any other type gives a
		// `ClassCastException`.
		return (String)returnObj;
	}

    /**
     * Sets the access level of a repository.
     * 
     * @param repositoryDir the directory of the repository
     * @param repositoryId the id of the repository
     * @param level the access level to set
     */
    @Override
    public void setRepositoryAccessLevel(String repositoryDir, String repositoryId, String level) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setRepositoryAccessLevel");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Three `String` parameter types, matching directory, id and level.
			    profile = new MethodProfile(CvsSoapStub.class, "setRepositoryAccessLevel", new Class[] {String.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")), (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")), (level == null ? level : level.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// Arguments go in the order `repositoryDir`, `repositoryId`, `level`. `level` is sent
			// as a string, and a null value stays null.
			invoke("setRepositoryAccessLevel", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Only the `IntegrationFault` code is mapped; everything else becomes "Unexpected
                // Error".
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Non-remote failures are logged with the message and recorded on the profile.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setRepositoryAccessLevel" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}

    /**
     * Configures a repository that already exists on the Integration server.
     * 
     * @param systemId The id of the external system
     * @param repositoryGroup The group of the repository
     * @param repositoryDir The directory of the repository
     * @exception IntegrationFault is thrown if an error occurs when trying to 
     * configure the repository.
     */
    @Override
    public void setupRepository(String systemId, String repositoryGroup, String repositoryDir) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setupRepository");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Three `String` parameter types, matching system id, group and directory.
			    profile = new MethodProfile(CvsSoapStub.class, "setupRepository", new Class[] {String.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (systemId == null ? systemId : systemId.replaceAll("", " ")), (repositoryGroup == null ? repositoryGroup : repositoryGroup.replaceAll("", " ")), (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// The order here is `systemId`, `repositoryGroup`, `repositoryDir`, which differs from
			// `createRepository` (group, directory, system id). Reordering either would send
			// values to the wrong daemon parameters.
			invoke("setupRepository", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` is rebuilt with its original fields.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Unmapped remote failures are wrapped with their cause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Applies only to failures of `invoke` that are not `RemoteException`s.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setupRepository" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Calls the scm daemon to verify the external system.
     */
    @Override
    public void verifyExternalSystem(String adapterType) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: verifyExternalSystem");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // The recorded parameter type is one `String`, the `adapterType`.
			    profile = new MethodProfile(CvsSoapStub.class, "verifyExternalSystem", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (adapterType == null ? adapterType : adapterType.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// Sends `adapterType`, or null if none was given. Success is signalled only by the
			// absence of an exception, since the reply is ignored.
			invoke("verifyExternalSystem", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon verification failure with the `IntegrationFault` code reaches the
                // caller with the daemon's fault string and details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Any other remote failure is reported as "Unexpected Error".
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: verifyExternalSystem" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Calls the scm daemon to verify a repository path.
     * 
     * @param externalBlackduckProjectId the external blackduck project id
     * @param repositoryId the id of the repository
     * @param repositoryPath the path of the repository
     * @param repositoryPathFromRoot the path from the repository root
     * @exception IntegrationFault thrown if there is a problem verifying the 
     * path
     */
    @Override
    public void verifyPath(String externalBlackduckProjectId, String repositoryId, String repositoryPath, String repositoryPathFromRoot) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: verifyPath");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Four `String` parameter types, matching project id, repository id, path and path
			    // from root.
			    profile = new MethodProfile(CvsSoapStub.class, "verifyPath", new Class[] {String.class, String.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (externalBlackduckProjectId == null ? externalBlackduckProjectId : externalBlackduckProjectId.replaceAll("", " ")), (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")), (repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " ")), (repositoryPathFromRoot == null ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// The four strings are sent in signature order, each null passed as null. The reply is
			// unused, so only a thrown fault signals a bad path.
			invoke("verifyPath", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Maps the daemon's `IntegrationFault` code to a rebuilt fault.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures are wrapped with their cause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: verifyPath" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
	/**
	 * Checks out a repository to the given destination directory.
	 * 
	 * @param repositoryRoot the root of the SCM repository in question.
	 * @param repositoryPathFromRoot the path from the repository root
	 * @param destinationDirectory the destination for the contents of the repository
	 * @exception IntegrationFault is thrown if an error occurs
	 */
	@Override
	public void checkoutRepository(
		String repositoryRoot,
		String repositoryPathFromRoot,
		File destinationDirectory)
		throws IntegrationFault, IntegrationFault {
		MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: checkoutRepository");
			if (ProfileObject.isApiProfilingEnabled()) {
				// The profile signature ends with `File.class`, matching `destinationDirectory`.
				profile =
					new MethodProfile(
						CvsSoapStub.class,
						"checkoutRepository",
						new Class[] { String.class, String.class, File.class },
						"Call to scm server deamon.");
			}
		}

		// Call replaceAll on every non-null String parameter.
		Object[] params =
			{
				(repositoryRoot == null
					? repositoryRoot
					: repositoryRoot.replaceAll("", " ")),
				(repositoryPathFromRoot == null
					? repositoryPathFromRoot
					: repositoryPathFromRoot.replaceAll("", " ")),
				destinationDirectory };

		// The `File` argument is placed in the params unchanged, after the two processed strings.
		// How it is serialised is left to `invoke`.
		String errorMessage = "";

		try {
			// The reply is ignored, so a checkout is treated as successful unless an exception is
			// thrown.
			invoke("checkoutRepository", params);
		} catch (RemoteException e) {
			if (e instanceof AxisFault) {
				AxisFault af = (AxisFault) e;
				QName faultCode = af.getFaultCode();
				// A daemon `IntegrationFault` is rebuilt with its code, string, actor and details.
				if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
					throw new IntegrationFault(
						faultCode,
						af.getFaultString(),
						af.getFaultActor(),
						af.getFaultDetails());
				}
			}
			// Any other remote failure is wrapped as "Unexpected Error" without touching the log
			// suffix or the profile.
			throw new IntegrationFault("Unexpected Error", e);
		} catch (Exception e) {
			// Non-remote failures, including runtime errors from building the call, are captured
			// for the finish log line.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
			if (profile != null) {
				profile.setException(e);
			}
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug(
					"Finished call into scm daemon: checkoutRepository"
						+ errorMessage);
				// Profiling is checked again here, so a profile is ended only if one was created
				// at the start.
				if (ProfileObject.isApiProfilingEnabled()
					&& (profile != null)) {
					profile.end();
				}
			}
		}
		return;
	}

	/**
	 * Lists the members of a group.
	 * 
	 * @param groupName the name of the group that we wish to find users for
	 * @return the members returned by the scm daemon
	 * @exception IntegrationFault is thrown if an error occurs when trying to 
	 * list the group members.
	 */
	@Override
	public String[] listGroupMembers(String groupName)
		throws IntegrationFault, IntegrationFault {
		MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: listGroupMembers");
			if (ProfileObject.isApiProfilingEnabled()) {
				// Records a single `String` parameter, the group name.
				profile =
					new MethodProfile(
						CvsSoapStub.class,
						"listGroupMembers",
						new Class[] { String.class },
						"Call to scm server deamon.");
			}
		}

		// Call replaceAll on every non-null String parameter.
		Object[] params =
			{
				(groupName == null
					? groupName
					: groupName.replaceAll("", " "))};

		// Holds the reply. It stays null if the daemon returns nothing, and the method then
		// returns null.
		Object returnObj = null;
		String errorMessage = "";

		try {
			// Sends one argument, the group name or null.
			returnObj = invoke("listGroupMembers", params);
		} catch (RemoteException e) {
			if (e instanceof AxisFault) {
				AxisFault af = (AxisFault) e;
				QName faultCode = af.getFaultCode();
				// Maps a daemon `IntegrationFault` to a rebuilt `IntegrationFault`.
				if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
					throw new IntegrationFault(
						faultCode,
						af.getFaultString(),
						af.getFaultActor(),
						af.getFaultDetails());
				}
			}
			// Unmapped remote failures become "Unexpected Error".
			throw new IntegrationFault("Unexpected Error", e);
		} catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
			if (profile != null) {
				profile.setException(e);
			}
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug(
					"Finished call into scm daemon: listGroupMembers"
						+ errorMessage);
				if (ProfileObject.isApiProfilingEnabled()
					&& (profile != null)) {
					profile.end();
				}
			}
		}
		// A reply that is not a `String[]` raises a `ClassCastException` outside the fault
		// handling.
		return (String[]) returnObj;
	}
    
    /**
     * Gets the access level of a repository.
     * 
     * @param repositoryId the id of the repository
     * @param repositoryDir the directory of the repository
     * @exception IntegrationFault will be thrown if an error occurs when attempting 
     * to get the access level.
     */
    public Integer getAccessLevel(String repositoryId, String repositoryDir) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: getAccessLevel");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Two `String` parameter types, in the order id then directory.
			    profile = new MethodProfile(CvsSoapStub.class, "getAccessLevel", new Class[] {String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")), (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " "))};
		
		// The daemon's reply is kept here for the `Integer` cast.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// Sends `repositoryId` first and `repositoryDir` second, the reverse of
			// `setRepositoryAccessLevel`, which takes the directory first.
			returnObj = invoke("getAccessLevel", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` keeps its original code and details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures are wrapped with their cause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: getAccessLevel" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// The boxed `Integer` may be null when the daemon returns nothing. A caller that unboxes
		// it without a check would throw `NullPointerException`.
		return (Integer)returnObj;
	}
    
    /**
     * Sets the password of a user on the SCM system.
     */
    @Override
    public void setPassword(String username, String password, String cryptedPassword) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setPassword");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Three `String` parameter types, matching user name, password and crypted
			    // password.
			    profile = new MethodProfile(CvsSoapStub.class, "setPassword", new Class[] {String.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (username == null ? username : username.replaceAll("", " ")), (password == null ? password : password.replaceAll("", " ")), (cryptedPassword == null ? cryptedPassword : cryptedPassword.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// All three strings are sent in signature order, each processed when non-null and sent
			// as null otherwise.
			invoke("setPassword", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Only the `IntegrationFault` code is mapped to a typed fault.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Remaining remote failures are reported as "Unexpected Error".
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setPassword" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}

    /**
     * Creates the authorized keys file of a user.
     */
    public void createAuthorizedKeysFile(String username, String authorizedKeys) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: createAuthorizedKeysFile");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Two `String` parameter types, user name then key text.
			    profile = new MethodProfile(CvsSoapStub.class, "createAuthorizedKeysFile", new Class[] {String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (username == null ? username : username.replaceAll("", " ")), (authorizedKeys == null ? authorizedKeys : authorizedKeys.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// Sends `username` and `authorizedKeys` positionally. The daemon's reply is discarded.
			invoke("createAuthorizedKeysFile", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` is rebuilt with its fields.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures are wrapped without a log suffix.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: createAuthorizedKeysFile" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Archives the associated repository.
     * @param repositoryPath The path of the repository.
     * @exception IntegrationFault Thrown if there is an error archiving 
     * the repository
     */
    @Override
    public Boolean archiveRepository(String repositoryPath) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: archiveRepository");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records a single `String` parameter, the repository path.
			    profile = new MethodProfile(CvsSoapStub.class, "archiveRepository", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " "))};
		
		// It stays null unless the daemon replies, in which case it holds the value cast to
		// `Boolean` below.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// Sends only the repository path, or null if none was given.
			returnObj = invoke("archiveRepository", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Maps a daemon `IntegrationFault` to a rebuilt fault.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Unmapped remote failures become "Unexpected Error".
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: archiveRepository" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// A null reply yields a null `Boolean` rather than false. A reply of another type throws
		// `ClassCastException`.
		return (Boolean)returnObj;
	}

    /**
     * Gets the root path used for archived repositories.
     * @return The root path returned by the scm daemon.
     * @exception IntegrationFault Thrown if an error occurs when attempting 
     * to get the path.
     */
    @Override
    public String getArchiveRepositoryRootPath() throws IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: getArchiveRepositoryRootPath");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // The empty `Class` array records a call with no parameters.
			    profile = new MethodProfile(CvsSoapStub.class, "getArchiveRepositoryRootPath", new Class[] {}, "Call to scm server deamon.");
		    }		    
		}
		
		
		// The daemon operation is called with an empty argument array.
		Object[] params = {};
		
		Object returnObj = null;
		String errorMessage = "";
		
		// Unlike most methods here, there is no separate `RemoteException` branch. Every failure,
		// including an `AxisFault` carrying an `IntegrationFault` code, is wrapped by the single
		// generic catch.
		try {
			returnObj = invoke("getArchiveRepositoryRootPath", params);
		} catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: getArchiveRepositoryRootPath" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// The reply is cast to `String`. A null reply gives null.
		return (String)returnObj;
	}
    
    /**
     * Sends the setScmToProcess message to the scm daemon.
     */
    @Override
    public void setScmToProcess(ScmDaemon scmDaemon) throws IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: setScmToProcess");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records `ScmDaemon.class` as the single parameter type.
			    profile = new MethodProfile(CvsSoapStub.class, "setScmToProcess", new Class[] {ScmDaemon.class}, "Call to scm server deamon.");
		    }		    
		}
		
		
		// The `ScmDaemon` object is sent unchanged; no string processing applies.
		Object[] params = { scmDaemon};
		
		String errorMessage = "";
		
		try {
			// Only a generic catch follows, so daemon fault codes are not mapped to typed faults.
			// Any failure becomes `IntegrationFault(e)`.
			invoke("setScmToProcess", params);
		} catch (Exception e) {
			// This covers remote failures as well, so they show in the finish log line and on the
			// profile.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: setScmToProcess" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}


	/**
	 * This method starts a blackduck analysis.
	 * 
	 * @exception IntegrationFault is thrown if an error occurs.
	 */
	@Override
	public void beginBlackduckAnalysis(String hostName, int port, String username, String password, String blackduckRepositoryId, String externalBlackduckProjectId, String repositoryPath, String repositoryPathFromRoot)
		throws IntegrationFault, IntegrationFault {
		MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: beginBlackduckAnalysis");
			if (ProfileObject.isApiProfilingEnabled()) {
				// The eight recorded types include `int.class` in second place, matching the
				// primitive `port` parameter.
				profile =
					new MethodProfile(
						CvsSoapStub.class,
						"beginBlackduckAnalysis",
						new Class[] {
							String.class,
							int.class,
							String.class,
							String.class,
							String.class,
							String.class,
                            String.class,
                            String.class},
						"Call to scm server deamon.");
			}
		}

		// Call replaceAll on every non-null String parameter.
		Object[] params =
			{
				(hostName == null ? hostName : hostName.replaceAll("", " ")),
				new Integer(port),
                (username == null ? username : username.replaceAll("", " ")),
                (password == null ? password : password.replaceAll("", " ")),
                (blackduckRepositoryId == null ? blackduckRepositoryId : blackduckRepositoryId.replaceAll("", " ")),
                (externalBlackduckProjectId == null ? externalBlackduckProjectId : externalBlackduckProjectId.replaceAll("", " ")),
                (repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " ")),
                (repositoryPathFromRoot == null ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " "))};

		// `port` was boxed into an `Integer` as the second argument. The remaining seven strings
		// are sent in signature order, each null passed as null.
		String errorMessage = "";

		try {
			// The reply is ignored, so starting the analysis counts as successful unless an
			// exception is thrown.
			invoke("beginBlackduckAnalysis", params);
		} catch (RemoteException e) {
			if (e instanceof AxisFault) {
				AxisFault af = (AxisFault) e;
				QName faultCode = af.getFaultCode();
				// A daemon `IntegrationFault` is rebuilt with its code, string, actor and details.
				if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
					throw new IntegrationFault(
						faultCode,
						af.getFaultString(),
						af.getFaultActor(),
						af.getFaultDetails());
				}
			}
			// Other remote failures are wrapped as "Unexpected Error" without a log suffix or a
			// profile exception.
			throw new IntegrationFault("Unexpected Error", e);
		} catch (Exception e) {
			// Non-remote failures are captured for the finish log line and the profile.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
			if (profile != null) {
				profile.setException(e);
			}
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: beginBlackduckAnalysis" + errorMessage);
				if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
					profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Cancels the blackduck analysis.
     * @param externalBlackduckProjectId the external blackduck project id.
     */
    @Override
    public void cancelBlackduckAnalysis(String externalBlackduckProjectId) throws IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: cancelBlackduckAnalysis");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records a single `String` parameter, the project id.
			    profile = new MethodProfile(CvsSoapStub.class, "cancelBlackduckAnalysis", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (externalBlackduckProjectId == null ? externalBlackduckProjectId : externalBlackduckProjectId.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// Only a generic catch follows, so an `AxisFault` is wrapped as `IntegrationFault(e)`
			// rather than rebuilt from its fault code.
			invoke("cancelBlackduckAnalysis", params);
		} catch (Exception e) {
			// Remote and local failures alike produce the error suffix and are recorded on the
			// profile.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: cancelBlackduckAnalysis" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Gets the status of a blackduck analysis.
     * 
     * @param externalBlackduckProjectId the external blackduck project id.
     * @return The status returned by the scm daemon.
     * @exception IntegrationFault will be thrown if an error occurs when attempting to get the status of an analysis.
     */
    @Override
    public String getBlackduckAnalysisStatus(String externalBlackduckProjectId) throws IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: getBlackduckAnalysisStatus");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records one `String` parameter, the project id.
			    profile = new MethodProfile(CvsSoapStub.class, "getBlackduckAnalysisStatus", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (externalBlackduckProjectId == null ? externalBlackduckProjectId : externalBlackduckProjectId.replaceAll("", " "))};
		
		// Holds the status reply. It stays null if the daemon returns nothing.
		Object returnObj = null;
		String errorMessage = "";
		
		try {
			// There is no `RemoteException` branch, so every failure, remote or local, is wrapped
			// by the single catch below.
			returnObj = invoke("getBlackduckAnalysisStatus", params);
		} catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: getBlackduckAnalysisStatus" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		// The reply is cast to `String`. A non-`String` reply throws `ClassCastException` outside
		// the fault handling.
		return (String)returnObj;
	}
    
    /**
     * Cleans up the repository used for a blackduck analysis.
     */
    @Override
    public void cleanupBlackduckRepository(String externalBlackduckProjectId) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: cleanupBlackduckRepository");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Records one `String` parameter, the project id.
			    profile = new MethodProfile(CvsSoapStub.class, "cleanupBlackduckRepository", new Class[] {String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (externalBlackduckProjectId == null ? externalBlackduckProjectId : externalBlackduckProjectId.replaceAll("", " "))};
		
		String errorMessage = "";
		
		try {
			// Sends the project id, or null if none was given. The reply is unused.
			invoke("cleanupBlackduckRepository", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // Maps a daemon `IntegrationFault` to a rebuilt fault with the same details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Other remote failures become "Unexpected Error".
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: cleanupBlackduckRepository" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
    
    /**
     * Checks whether Blackduck is enabled on the given server.
     * 
     * @exception IntegrationFault thrown if an error occurs when trying to talk to
     * the passed in blackduck server.
     */
    @Override
    public void isBlackduckEnabled(String hostName, int port, String username, String password) throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
		if (smLogger.isDebugEnabled()) {
			smLogger.debug("Calling into scm daemon: isBlackduckEnabled");
		    if (ProfileObject.isApiProfilingEnabled()) { 		
			    // Four parameter types are recorded, with `int.class` second for the primitive
			    // `port`.
			    profile = new MethodProfile(CvsSoapStub.class, "isBlackduckEnabled", new Class[] {String.class, int.class, String.class, String.class}, "Call to scm server deamon.");
		    }		    
		}
		
		// Call replaceAll on every non-null String parameter.
		Object[] params = { (hostName == null ? hostName : hostName.replaceAll("", " ")),new Integer(port), (username == null ? username : username.replaceAll("", " ")), (password == null ? password : password.replaceAll("", " "))};
		
		// `port` was boxed as the second argument, between the processed host name and the
		// credential strings.
		String errorMessage = "";
		
		try {
			// The method returns `void` and the reply is ignored, so callers learn the outcome
			// only from whether a fault is thrown.
			invoke("isBlackduckEnabled", params);
		} catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // A daemon `IntegrationFault` is rebuilt with its original fields.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(), af.getFaultDetails());
                }
            }
            // Remaining remote failures are wrapped with their cause.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
			// Non-remote failures are captured for the finish log line and recorded on the
			// profile.
			errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
			throw new IntegrationFault(e);
		} finally {
			if (smLogger.isDebugEnabled()) {
				smLogger.debug("Finished call into scm daemon: isBlackduckEnabled" + errorMessage);
			    if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
			    	profile.end();
				}
			}
		}
		return;
	}
}
