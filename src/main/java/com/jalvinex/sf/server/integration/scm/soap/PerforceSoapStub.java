/*
 * Forwards each SCM operation of the server to a remote daemon over SOAP, one method per daemon
 * operation. Every method takes the same path. It starts a MethodProfile when debug logging and
 * API profiling are both on. It packs its arguments into an Object array, calls the inherited
 * invoke with the operation name, and casts any reply to its declared return type. Most methods
 * rebuild an AxisFault whose fault code matches a known fault type as that typed fault, and wrap
 * any other failure in IntegrationFault. A finally block logs the end of each call, adding the
 * error text when one was recorded, and ends the profile.
 */
package com.jalvinex.sf.server.integration.scm.soap;

import com.jalvinex.sf.common.execution.ScmLimitationFault;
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
 * SOAP stub for calls into the Perforce scm daemon.
 */
public class PerforceSoapStub extends SynchronizedSoapStub {

    /**
     * Single logger for the entire class
     */
    private static final Logger smLogger = Logger.getLogger(PerforceSoapStub.class);

    /**
     * ERROR_START and ERROR_END frame an exception message for the "Finished call" debug line. A
     * failure whose message is "timeout" makes createUser log "Finished call into scm daemon:
     * createUser [ERROR: timeout]". Because this is string concatenation, a null message appears
     * as " [ERROR: null]".
     */
    private static final String ERROR_START = " [ERROR: ";
    private static final String ERROR_END = "]";

    /**
     * Protected, so only subclasses and classes in this package can build a stub this way. It
     * passes no connection settings to the superclass and sets nothing itself.
     */
    protected PerforceSoapStub() {
    }

    /**
     * All four connection settings go straight to the SynchronizedSoapStub constructor. If that
     * constructor rejects them with ExternalSystemInvalidException, no stub exists and no daemon
     * call can be made.
     */
    public PerforceSoapStub(boolean secure, String host, int port, String servicePath) throws ExternalSystemInvalidException {
        super(secure, host, port, servicePath);
    }

    /**
     * Sends the three administration values to the daemon's initializeSystem operation and returns
     * nothing. A daemon fault whose code is IntegrationFault's or ScmLimitationFault's comes back
     * as that type; every other failure becomes a plain IntegrationFault.
     */
    public void initializeSystem(String adminUser,
                                 String adminPass,
                                 String processOwner)
            throws IntegrationFault, ScmLimitationFault,
                   IntegrationFault {
        // profile stays null unless debug logging and API profiling are both enabled. Every later
        // use checks for null, so the call behaves the same when profiling is off. The Class array
        // describes this method's own signature for the profile record.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: initializeSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "initializeSystem",
                        new Class[]{String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }
        // Each non-null string goes through replaceAll before it is sent, while null is placed in
        // the array unchanged. Calling replaceAll on null would throw NullPointerException before
        // any call was made. The array keeps the method's parameter order, as the Class array
        // above does.
        Object[] params = new Object[]{
                (adminUser == null ? adminUser : adminUser.replaceAll("", " ")),
                (adminPass == null ? adminPass : adminPass.replaceAll("", " ")),
                (processOwner == null ? processOwner : processOwner.replaceAll("", " ")),
        };
        // Empty on success, so the finish line gets no suffix. Only the catch (Exception) branch
        // below ever fills it.
        String errorMessage = "";
        try {
            // The reply from invoke is discarded because initializeSystem returns nothing; only a
            // thrown exception signals failure.
            invoke("initializeSystem", params);
        } catch (RemoteException e) {
            // In Axis, AxisFault extends RemoteException, and a SOAP fault from the daemon arrives
            // in this form. A RemoteException of any other kind skips the code checks and falls to
            // the generic wrap below.
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // The fault code is compared with each fault type's FAULT_CODE. On a match the
                // fault is rebuilt as that checked type with the same fault string, actor and
                // details, so a caller can catch it by type rather than inspect codes.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                if (faultCode.equals(ScmLimitationFault.FAULT_CODE)) {
                    throw new ScmLimitationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Any RemoteException not matched above, including an AxisFault with an unknown code,
            // is wrapped with the message "Unexpected Error". An exception thrown inside a catch
            // block is not handled by the sibling catch below. So on this path errorMessage stays
            // empty and the profile records no exception.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            // Reached only for exceptions that are not RemoteException, such as a runtime
            // exception thrown out of invoke. The message is kept for the finish log line and
            // handed to the profile before the exception is wrapped.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            // The finally block runs after success and after every throw. It ends the profile only
            // under the same two flags that allowed it to be created, and the null check covers
            // the case where it never was.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: initializeSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Asks the daemon to create a repository from a group, name, system id and base URL, and
     * returns the daemon's String reply. Faults with the ObjectAlreadyExistsFault code come back
     * as that type, so a caller can tell an existing repository apart from other integration
     * errors.
     */
    @Override
    public String createRepository(String repositoryGroup,
                                   String repositoryName,
                                   String systemId,
                                   String repositoryBaseUrl)
            throws IntegrationFault, ObjectAlreadyExistsFault,
                   IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: createRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "createRepository",
                        new Class[]{String.class, String.class, String.class,
                                String.class},
                        "Call to scm server deamon.");
            }
        }
        // The four strings keep the declared parameter order: group, name, system id, base URL. A
        // null argument is sent as null.
        Object[] params = new Object[]{
                (repositoryGroup == null ? repositoryGroup : repositoryGroup.replaceAll("", " ")),
                (repositoryName == null ? repositoryName : repositoryName.replaceAll("", " ")),
                (systemId == null ? systemId : systemId.replaceAll("", " ")),
                (repositoryBaseUrl == null ? repositoryBaseUrl : repositoryBaseUrl.replaceAll("", " ")),
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            // returnObj stays null unless invoke returns normally. Every failure path throws, so
            // the cast below only ever sees a real reply.
            returnObj = invoke("createRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                // ObjectAlreadyExistsFault is checked after IntegrationFault. A fault matching
                // neither code still reaches the "Unexpected Error" wrap.
                if (faultCode.equals(ObjectAlreadyExistsFault.FAULT_CODE)) {
                    throw new ObjectAlreadyExistsFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: createRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // The cast sits outside the try, so a reply that is not a String raises ClassCastException
        // to the caller without an IntegrationFault wrapper. A null reply is returned as null.
        return (String) returnObj;
    }

    /**
     * Passes a single depot name to the daemon and returns its String reply. Only the
     * IntegrationFault code is mapped to a typed fault; every other SOAP fault becomes "Unexpected
     * Error".
     */
    public String verifyExistingDepot(String depotName)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyExistingDepot");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "verifyExistingDepot",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // One-element array. A null depot name is sent as null rather than raising an exception
        // here.
        Object[] params = new Object[]{
                (depotName == null ? depotName : depotName.replaceAll("", " "))
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("verifyExistingDepot", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: verifyExistingDepot" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // Same cast rule as createRepository: a null reply gives null, and a reply of another type
        // throws ClassCastException outside the fault handling.
        return (String) returnObj;
    }

    /**
     * Sends system id, repository id and repository directory to the daemon's setupRepository
     * operation. Nothing is returned, so success means only that no exception was thrown.
     */
    @Override
    public void setupRepository(String systemId,
                                String repositoryId,
                                String repositoryDir)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setupRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setupRepository",
                        new Class[]{String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }
        // Order here is system id, repository id, directory; getAccessLevel and
        // setRepositoryAccessLevel use other orders for similar values, so each array must follow
        // its own method's parameters.
        Object[] params = new Object[]{
                (systemId == null ? systemId : systemId.replaceAll("", " ")),
                (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")),
                (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")),
        };
        String errorMessage = "";
        try {
            invoke("setupRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setupRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends the adapter type to the daemon's verifyExternalSystem operation. A failed check can
     * show up only as a thrown fault, since the reply is discarded.
     */
    @Override
    public void verifyExternalSystem(String adapterType)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "verifyExternalSystem",
                        new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // A null adapter type is forwarded as null; any check on it is left to the daemon.
        Object[] params = new Object[]{
                (adapterType == null ? adapterType : adapterType.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("verifyExternalSystem", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends directory, repository id and level, in that order, to setRepositoryAccessLevel.
     * getAccessLevel below takes repository id first and directory second, so the two arrays are
     * not built alike.
     */
    @Override
    public void setRepositoryAccessLevel(String repositoryDir,
                                         String repositoryId,
                                         String level)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setRepositoryAccessLevel");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setRepositoryAccessLevel",
                        new Class[]{String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }
        // The level is sent as a string, passed through the same replaceAll as the other values;
        // this method does not check or convert it.
        Object[] params = new Object[]{
                (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")),
                (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")),
                (level == null ? level : level.replaceAll("", " ")),
        };
        String errorMessage = "";
        try {
            invoke("setRepositoryAccessLevel", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setRepositoryAccessLevel" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends an array of user names and a group name, and returns the String array the daemon
     * replies with. IntegrationFault and ScmLimitationFault codes come back as typed faults.
     */
    @Override
    public String[] addUsersToAccessGroup(String[] usernames,
                                          String groupName)
            throws IntegrationFault, ScmLimitationFault,
                   IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: addUsersToAccessGroup");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "addUsersToAccessGroup", new Class[]{String[].class,
                                String.class}, "Call to scm server deamon.");
            }
        }
        // The usernames array is placed in params as given, with no per-element replaceAll; only
        // groupName is transformed. A null array is sent as null.
        Object[] params = new Object[]{
                usernames,
                (groupName == null ? groupName : groupName.replaceAll("", " ")),
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("addUsersToAccessGroup", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                // ScmLimitationFault is mapped here as it is for initializeSystem;
                // removeUsersFromAccessGroup maps only the IntegrationFault code.
                if (faultCode.equals(ScmLimitationFault.FAULT_CODE)) {
                    throw new ScmLimitationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: addUsersToAccessGroup" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // A null reply returns null. A reply that is not a String array throws ClassCastException
        // outside the try.
        return (String[]) returnObj;
    }

    /**
     * Same arguments, fault mapping and String array return as addUsersToAccessGroup, but sent to
     * the daemon's setAccessList operation.
     */
    @Override
    public String[] setAccessList(String[] usernames,
                                  String groupName)
            throws IntegrationFault, ScmLimitationFault,
                   IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setAccessList");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setAccessList", new Class[]{String[].class,
                                String.class}, "Call to scm server deamon.");
            }
        }
        // usernames goes into params untouched; only the group name is passed through replaceAll.
        Object[] params = new Object[]{
                usernames,
                (groupName == null ? groupName : groupName.replaceAll("", " ")),
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("setAccessList", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                if (faultCode.equals(ScmLimitationFault.FAULT_CODE)) {
                    throw new ScmLimitationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // The reply is cast to a String array after the finally block has already logged and ended
        // the profile, so a failed cast is not recorded by the profile.
        return (String[]) returnObj;
    }

    /**
     * Asks the daemon to create one user. Three fault codes are mapped to typed faults:
     * UserAlreadyExistsFault, IntegrationFault and ScmLimitationFault. Any other fault is wrapped
     * as "Unexpected Error".
     */
    public void createUser(String username)
            throws UserAlreadyExistsFault, IntegrationFault,
                   ScmLimitationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: createUser");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "createUser", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // A null username is forwarded as null; the empty-name case is left to the daemon.
        Object[] params = new Object[]{
                (username == null ? username : username.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("createUser", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // UserAlreadyExistsFault is tested first. A caller that treats "already exists" as
                // success can rely on catching this type rather than a generic IntegrationFault.
                if (faultCode.equals(UserAlreadyExistsFault.FAULT_CODE)) {
                    throw new UserAlreadyExistsFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
                if (faultCode.equals(ScmLimitationFault.FAULT_CODE)) {
                    throw new ScmLimitationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: createUser" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Asks the daemon to delete one user. Only the IntegrationFault code is mapped, so unlike
     * createUser no typed already-exists or limitation fault is raised.
     */
    public void deleteUser(String username)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: deleteUser");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "deleteUser", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // The username receives the same null-preserving replaceAll as in createUser before it is
        // sent.
        Object[] params = new Object[]{
                (username == null ? username : username.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("deleteUser", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: deleteUser" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends an array of user names and a group name to removeUsersFromAccessGroup. The reply is
     * discarded and only the IntegrationFault code gets a typed fault, whereas
     * addUsersToAccessGroup returns a String array and also maps ScmLimitationFault.
     */
    @Override
    public void removeUsersFromAccessGroup(String[] usernames,
                                           String groupName)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: removeUsersFromAccessGroup");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "removeUsersFromAccessGroup", new Class[]{String[].class,
                                String.class}, "Call to scm server deamon.");
            }
        }
        // usernames is sent as given, while groupName goes through replaceAll; a null in either
        // position is forwarded unchanged.
        Object[] params = new Object[]{
                usernames,
                (groupName == null ? groupName : groupName.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("removeUsersFromAccessGroup", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: removeUsersFromAccessGroup" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends a user name, a plain password and a crypted password to the daemon's setPassword
     * operation. The debug lines log only the operation name and any error text, never these
     * argument values.
     */
    @Override
    public void setPassword(String username,
                            String password,
                            String cryptedPassword)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setPassword");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setPassword", new Class[]{String.class, String.class,
                                String.class}, "Call to scm server deamon.");
            }
        }
        // All three strings, the crypted password included, go through the same null-preserving
        // replaceAll; no other encoding is applied here.
        Object[] params = new Object[]{
                (username == null ? username : username.replaceAll("", " ")),
                (password == null ? password : password.replaceAll("", " ")),
                (cryptedPassword == null ? cryptedPassword :
                        cryptedPassword.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("setPassword", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    public void setUsersStatus(String[] usernames,
                               String[] stati)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setUsersStatus");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setUsersStatus", new Class[]{String[].class,
                                String[].class}, "Call to scm server deamon.");
            }
        }
        // Both arrays go into params exactly as given, with no replaceAll and no null or length
        // check in this method.
        Object[] params = new Object[]{
                usernames,
                stati,
        };
        String errorMessage = "";
        try {
            invoke("setUsersStatus", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setUsersStatus" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends one group name and returns the daemon's reply as a String array. Only the
     * IntegrationFault code is mapped.
     */
    @Override
    public String[] listGroupMembers(String groupName)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: listGroupMembers");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "listGroupMembers", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // A null group name is forwarded as null; the daemon decides what that lists.
        Object[] params = new Object[]{
                (groupName == null ? groupName : groupName.replaceAll("", " "))
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("listGroupMembers", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: listGroupMembers" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // A null reply yields null, not an empty array, so callers must handle both.
        return (String[]) returnObj;
    }

    /**
     * Returns the daemon's access level reply as an Integer, which is null if the daemon sends no
     * value. Arguments go in the order repository id, then directory.
     */
    public Integer getAccessLevel(String repositoryId,
                                  String repositoryDir)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getAccessLevel");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "getAccessLevel", new Class[]{String.class,
                                String.class}, "Call to scm server deamon.");
            }
        }
        // This order is the reverse of setRepositoryAccessLevel's directory-then-id order.
        // Swapping them would still compile because both are Strings.
        Object[] params = new Object[]{
                (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")),
                (repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")),
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("getAccessLevel", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // Cast outside the try: a reply that is not an Integer throws ClassCastException
        // unwrapped, and a null reply returns null.
        return (Integer) returnObj;
    }

    /**
     * Sends a project id, repository id, depot and path from root to the daemon's verifyPath
     * operation. Nothing is returned; a failed verification can show up only as a thrown fault.
     */
    @Override
    public void verifyPath(String externalBlackduckProjectId,
                           String repositoryId,
                           String depot,
                           String repositoryPathFromRoot)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "verifyPath", new Class[]{String.class, String.class,
                                String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // Four strings, each null-checked before replaceAll, in the same order as the method
        // parameters and the profile's Class array.
        Object[] params = new Object[]{
                (externalBlackduckProjectId == null ? externalBlackduckProjectId :
                        externalBlackduckProjectId.replaceAll("", " ")),
                (repositoryId == null ? repositoryId : repositoryId.replaceAll("", " ")),
                (depot == null ? depot : depot.replaceAll("", " ")),
                (repositoryPathFromRoot == null ? repositoryPathFromRoot :
                        repositoryPathFromRoot.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("verifyPath", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends a depot, a path from root and a destination directory to the daemon's
     * checkoutRepository operation. The reply is discarded.
     */
    @Override
    public void checkoutRepository(String depot,
                                   String repositoryPathFromRoot,
                                   File destinationDirectory)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: checkoutRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "checkoutRepository", new Class[]{String.class,
                                String.class, File.class},
                        "Call to scm server deamon.");
            }
        }
        // The two path strings go through replaceAll, but the File is placed in params unchanged.
        // How it is carried over SOAP depends on invoke and the Axis mappings, not on this method.
        Object[] params = new Object[]{
                (depot == null ? depot : depot.replaceAll("", " ")),
                (repositoryPathFromRoot == null ? repositoryPathFromRoot :
                        repositoryPathFromRoot.replaceAll("", " ")),
                destinationDirectory,
        };
        String errorMessage = "";
        try {
            invoke("checkoutRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: checkoutRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends a repository path and returns the daemon's reply as a Boolean. Only the
     * IntegrationFault code is mapped to a typed fault.
     */
    @Override
    public Boolean archiveRepository(String repositoryPath)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: archiveRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "archiveRepository", new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // A null repository path is forwarded as null.
        Object[] params = new Object[]{
                (repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " "))
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            returnObj = invoke("archiveRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // The Boolean may be null when the daemon sends no value, so unboxing it straight into a
        // boolean would throw NullPointerException.
        return (Boolean) returnObj;
    }

    /**
     * Sends a system id to the daemon's initializeExternalSystem operation. The method returns
     * nothing, and only the IntegrationFault code is mapped.
     */
    @Override
    public void initializeExternalSystem(String systemId)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: initializeExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "initializeExternalSystem", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // The single system id gets the same null-preserving replaceAll as in setupRepository.
        Object[] params = new Object[]{
                (systemId == null ? systemId : systemId.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("initializeExternalSystem", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: initializeExternalSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends a system id to the daemon's deleteExternalSystem operation. Its shape matches
     * initializeExternalSystem; only the operation name differs.
     */
    @Override
    public void deleteExternalSystem(String systemId)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: deleteExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "deleteExternalSystem", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // A null system id is sent as null rather than rejected here.
        Object[] params = new Object[]{
                (systemId == null ? systemId : systemId.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("deleteExternalSystem", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: deleteExternalSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Takes no arguments and returns the daemon's String reply. There is no RemoteException
     * branch: every failure, SOAP faults included, goes through catch (Exception). So errorMessage
     * is always set on failure and the profile records the exception.
     */
    @Override
    public String getArchiveRepositoryRootPath()
            throws IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getArchiveRepositoryRootPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "getArchiveRepositoryRootPath", new Class[]{},
                        "Call to scm server deamon.");
            }
        }
        // Empty params array, matching the empty Class array given to MethodProfile.
        Object[] params = new Object[]{
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
            // Because every exception lands in the single catch, a fault carrying
            // IntegrationFault's code is wrapped as a new IntegrationFault around the AxisFault
            // rather than rebuilt from its code.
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // A null reply returns null; a reply of another type raises ClassCastException after the
        // finally block has run.
        return (String) returnObj;
    }

    /**
     * Sends a ScmDaemon value to the daemon's setScmToProcess operation. As in
     * getArchiveRepositoryRootPath, every failure is wrapped by the single catch with no
     * fault-code mapping.
     */
    @Override
    public void setScmToProcess(ScmDaemon scmDaemon)
            throws IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setScmToProcess");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "setScmToProcess", new Class[]{ScmDaemon.class},
                        "Call to scm server deamon.");
            }
        }
        // The ScmDaemon is placed in params as given; there is no string transformation or null
        // check for it.
        Object[] params = new Object[]{
                scmDaemon
        };
        String errorMessage = "";
        try {
            // Any exception from this call, a SOAP fault or otherwise, ends up as
            // IntegrationFault(e) with its message in the finish log.
            invoke("setScmToProcess", params);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setScmToProcess" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends host, port, credentials, two analysis ids and two repository paths to the daemon's
     * beginBlackduckAnalysis operation. The reply is discarded, and only the IntegrationFault code
     * is mapped to a typed fault.
     */
    @Override
    public void beginBlackduckAnalysis(String hostName,
                                       int port,
                                       String username,
                                       String password,
                                       String blackduckRepositoryId,
                                       String externalBlackduckProjectId,
                                       String repositoryPath,
                                       String repositoryPathFromRoot)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: beginBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                // The Class array lists int.class for port, mirroring the primitive parameter
                // rather than the boxed value stored in params.
                profile = new MethodProfile(PerforceSoapStub.class,
                        "beginBlackduckAnalysis", new Class[]{String.class, int.class,
                                String.class, String.class, String.class, String.class,
                                String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // port is autoboxed to an Integer in the Object array and is the only value not passed
        // through replaceAll; the seven strings each are, with null kept as null.
        Object[] params = new Object[]{
                (hostName == null ? hostName : hostName.replaceAll("", " ")),
                port, (username == null ? username : username.replaceAll("", " ")),
                (password == null ? password : password.replaceAll("", " ")),
                (blackduckRepositoryId == null ? blackduckRepositoryId :
                        blackduckRepositoryId.replaceAll("", " ")),
                (externalBlackduckProjectId == null ? externalBlackduckProjectId :
                        externalBlackduckProjectId.replaceAll("", " ")),
                (repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " ")),
                (repositoryPathFromRoot == null ? repositoryPathFromRoot :
                        repositoryPathFromRoot.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("beginBlackduckAnalysis", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: beginBlackduckAnalysis" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends one project id to the daemon's cancelBlackduckAnalysis operation. It has no
     * RemoteException branch, so every failure is wrapped by the single catch, errorMessage is
     * set, and the profile records the exception.
     */
    @Override
    public void cancelBlackduckAnalysis(String externalBlackduckProjectId)
            throws IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cancelBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "cancelBlackduckAnalysis", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // A null project id is forwarded as null.
        Object[] params = new Object[]{
                (externalBlackduckProjectId == null ? externalBlackduckProjectId :
                        externalBlackduckProjectId.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("cancelBlackduckAnalysis", params);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: cancelBlackduckAnalysis" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends one project id and returns the daemon's String reply. Like cancelBlackduckAnalysis it
     * maps no fault codes: any exception becomes IntegrationFault(e).
     */
    @Override
    public String getBlackduckAnalysisStatus(String externalBlackduckProjectId)
            throws IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getBlackduckAnalysisStatus");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "getBlackduckAnalysisStatus", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // Same single-argument packing as cancelBlackduckAnalysis for the same project id
        // parameter.
        Object[] params = new Object[]{
                (externalBlackduckProjectId == null ? externalBlackduckProjectId :
                        externalBlackduckProjectId.replaceAll("", " "))
        };
        String errorMessage = "";
        Object returnObj = null;
        try {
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
        // A null reply returns null. A non-String reply throws ClassCastException after logging
        // has finished.
        return (String) returnObj;
    }

    /**
     * Sends one project id to the daemon's cleanupBlackduckRepository operation. Unlike the cancel
     * and status calls, it keeps the RemoteException branch, so an IntegrationFault-coded SOAP
     * fault is rebuilt as that type.
     */
    @Override
    public void cleanupBlackduckRepository(String externalBlackduckProjectId)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cleanupBlackduckRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "cleanupBlackduckRepository", new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // A null project id is forwarded as null, as in the other analysis calls.
        Object[] params = new Object[]{
                (externalBlackduckProjectId == null ? externalBlackduckProjectId :
                        externalBlackduckProjectId.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("cleanupBlackduckRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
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
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }

    /**
     * Sends host, port and credentials to the daemon's isBlackduckEnabled operation. It returns
     * nothing and the reply is discarded, so a caller learns the outcome only from whether a fault
     * is thrown.
     */
    @Override
    public void isBlackduckEnabled(String hostName,
                                   int port,
                                   String username,
                                   String password)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: isBlackduckEnabled");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(PerforceSoapStub.class,
                        "isBlackduckEnabled", new Class[]{String.class, int.class,
                                String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // port is boxed to an Integer and sent without change; the three strings each get the
        // null-preserving replaceAll before sending.
        Object[] params = new Object[]{
                (hostName == null ? hostName : hostName.replaceAll("", " ")),
                port,
                (username == null ? username : username.replaceAll("", " ")),
                (password == null ? password : password.replaceAll("", " "))
        };
        String errorMessage = "";
        try {
            invoke("isBlackduckEnabled", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Non-matching remote failures are wrapped as "Unexpected Error". On this path
            // errorMessage stays empty, so the finish log line shows no error text even though the
            // call failed.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: isBlackduckEnabled" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled()) {
                    if (profile != null) {
                        profile.end();
                    }
                }
            }
        }
    }
}
