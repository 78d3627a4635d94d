/*
 * Forwards each ClearCase SCM daemon operation as a named SOAP call through the inherited invoke
 * method, and reports every failure to the caller as an IntegrationFault or, for createRepository,
 * also as an ObjectAlreadyExistsFault. Every operation method follows one sequence: open a
 * MethodProfile when debug logging and API profiling are both on, pack the arguments into an
 * Object array in declared order, call invoke with the operation name, translate exceptions, and
 * in a finally block log completion and end the profile. Most methods rebuild SOAP faults that
 * carry IntegrationFault.FAULT_CODE so the daemon's own fault text reaches the caller, while other
 * failures are wrapped. Methods that return a value cast invoke's Object result after the finally
 * block. Shared state is limited to the static logger and the two error-text constants; connection
 * settings are handed to the superclass at construction.
 */
package com.jalvinex.sf.server.integration.scm.soap;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.externalintegration.IntegrationFault;
import com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault;
import com.jalvinex.sf.externalintegration.adapters.ScmDaemon;
import com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException;

import java.io.File;
import java.rmi.RemoteException;

/**
 * SOAP stub for calls into the ClearCase scm daemon.
 */
public class ClearcaseSoapStub extends SynchronizedSoapStub {

    /**
     * Static logger shared by every instance; its debug level decides whether start and finish
     * lines are written and whether profiling is even attempted.
     */
    private static final Logger smLogger = Logger.getLogger(ClearcaseSoapStub.class);

    /**
     * Opening text of the error suffix added to the finish log line when the generic catch runs;
     * used together with ERROR_END.
     */
    private static final String ERROR_START = " [ERROR: ";

    /**
     * Closing text of the error suffix. Example: an exception with message "Connection refused"
     * gives the suffix " [ERROR: Connection refused]".
     */
    private static final String ERROR_END = "]";


    /**
     * Constructor for subclasses only.
     */
    protected ClearcaseSoapStub() {
    }


    /**
     * Creates a new stub for the given daemon service.
     * @param secure
     * @param host
     * @param port
     * @param servicePath
     * @throws ExternalSystemInvalidException
     */
    public ClearcaseSoapStub(boolean secure, String host, int port, String servicePath)
        throws ExternalSystemInvalidException {
        // Passes the connection settings straight to the superclass; this constructor does no
        // checks of its own, so any ExternalSystemInvalidException comes from there.
        super(secure, host, port, servicePath);
    }


    /**
     * Sends the usernames array and the group name as the daemon's setAccessList operation and
     * returns the daemon's String[] reply. This method holds the sequence that the other
     * operations repeat, so the notes here apply to them unless their own comment says otherwise.
     */
    @Override
    public String[] setAccessList(String[] usernames, String groupName) throws IntegrationFault, IntegrationFault {

        // Profile stays null unless debug logging and API profiling are both enabled; every later
        // use checks for null, so the call itself runs the same either way.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setAccessList");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "setAccessList",
                    new Class[]{String[].class, String.class}, "Call to scm server deamon.");
            }
        }
        // The usernames array goes into slot 0 as the same reference, with its elements untouched.
        // A null groupName is placed as null without calling replaceAll, which avoids a
        // NullPointerException.
        Object[] params = new Object[]{usernames,
            groupName == null ? groupName : groupName.replaceAll("", " ")
        };
        // Starts empty so a successful call logs its finish line with no suffix; only the generic
        // catch below fills it.
        String errorMessage = "";
        // Holds invoke's raw reply; it stays null if invoke throws, but then the method exits by
        // throwing and never reaches the cast.
        Object oReturn = null;
        try {
            oReturn = invoke("setAccessList", params);
        } catch (RemoteException re) {
            // Only Axis faults carry a SOAP fault code; any other RemoteException skips straight
            // to the generic wrap below.
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A fault code equal to IntegrationFault.FAULT_CODE means the daemon raised an
                // IntegrationFault itself, so it is rebuilt with the same code, fault string,
                // actor and details instead of being wrapped.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            // Any remaining remote failure, including an Axis fault with another code, becomes an
            // IntegrationFault with the original exception as cause. An exception thrown inside
            // this catch is not caught by the catch (Exception) clause of the same try.
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Runs for non-remote failures only. A null exception message still gives text through
            // string concatenation: " [ERROR: null]".
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            // The exception is attached to the profile before rethrowing, so profiling output
            // records the failed call.
            if (profile != null) {
                profile.setException(e);
            }
            // Wraps the failure so callers only ever see IntegrationFault from this path, whatever
            // was thrown inside invoke.
            throw new IntegrationFault(e);
        } finally {
            // Runs on success and on every failure path. Logging and profile.end are both gated on
            // debug logging, which matches the condition under which the profile was created.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setAccessList" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // The cast sits outside the try, so a reply of another type raises ClassCastException
        // without being wrapped into an IntegrationFault. A null reply is returned as null.
        return (String[]) oReturn;
    }


    /**
     * Sends the three password-related strings as setPassword. Nothing is returned, so success is
     * shown only by the absence of an exception. The debug lines carry only the operation name and
     * any error text, never the arguments.
     */
    @Override
    public void setPassword(String username, String password, String cryptedPassword) throws IntegrationFault,
        IntegrationFault {

        // Same profiling gate as the other operations; the parameter-type array lists three String
        // classes to match the signature.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setPassword");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "setPassword",
                    new Class[]{String.class, String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // Each of the three strings is null-checked separately. For example, with cryptedPassword
        // null and the others set, slot 2 is sent as null while slots 0 and 1 are still passed
        // through replaceAll.
        Object[] params = new Object[]{username == null ? username : username.replaceAll("", " "),
            password == null ? password : password.replaceAll("", " "),
            cryptedPassword == null ? cryptedPassword : cryptedPassword.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply from invoke is discarded because the operation returns nothing.
            invoke("setPassword", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Only the daemon's own IntegrationFault code is rebuilt here; any other code
                // falls through to the wrap below.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Builds the error suffix only for non-remote failures, so remote faults log their
            // finish line without it.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setPassword" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Asks the daemon for the members of one group and returns its String[] reply.
     */
    @Override
    public String[] listGroupMembers(String groupName) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: listGroupMembers");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "listGroupMembers",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // Single-element array; a null group name is sent as null.
        Object[] params = new Object[]{groupName == null ? groupName : groupName.replaceAll("", " ")
        };
        String errorMessage = "";
        Object oReturn = null;
        try {
            // The reply is stored for the cast after the finally block.
            oReturn = invoke("listGroupMembers", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Fault translation matches setAccessList: IntegrationFault.FAULT_CODE is rebuilt,
                // and anything else is wrapped under "Unexpected Error".
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Records the failure text that the finally block appends to the finish line.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: listGroupMembers" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // If the daemon returns null, the caller receives null rather than an empty array.
        return (String[]) oReturn;
    }


    /**
     * Removes the given users from an access group on the daemon. It takes the same argument
     * layout as addUsersToAccessGroup, but returns nothing.
     */
    @Override
    public void removeUsersFromAccessGroup(String[] usernames, String groupName) throws IntegrationFault,
        IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: removeUsersFromAccessGroup");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "removeUsersFromAccessGroup",
                    new Class[]{String[].class, String.class}, "Call to scm server deamon.");
            }
        }
        // Slot 0 is the usernames array reference, slot 1 the group name, the same order as the
        // method signature.
        Object[] params = new Object[]{usernames,
            groupName == null ? groupName : groupName.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Return value ignored; completion without an exception is the only success signal.
            invoke("removeUsersFromAccessGroup", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Daemon-raised IntegrationFault is rebuilt with its own fault string and details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Non-remote failure: suffix recorded, profile marked, then wrapped below.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: removeUsersFromAccessGroup" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Adds the given users to an access group and returns the daemon's String[] reply.
     */
    @Override
    public String[] addUsersToAccessGroup(String[] usernames, String groupName) throws IntegrationFault,
        IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: addUsersToAccessGroup");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "addUsersToAccessGroup",
                    new Class[]{String[].class, String.class}, "Call to scm server deamon.");
            }
        }
        // Same two-slot layout as removeUsersFromAccessGroup: the array first, then the group
        // name.
        Object[] params = new Object[]{usernames,
            groupName == null ? groupName : groupName.replaceAll("", " ")
        };
        String errorMessage = "";
        Object oReturn = null;
        try {
            // The reply is kept for the cast after the try.
            oReturn = invoke("addUsersToAccessGroup", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Matching fault code leads to a rebuilt IntegrationFault; other Axis codes reach
                // the generic wrap.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Suffix text for the finish line; a failure inside invoke that is not a
            // RemoteException lands here.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: addUsersToAccessGroup" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // The cast happens after the profile has been ended, so a ClassCastException here is not
        // recorded on the profile.
        return (String[]) oReturn;
    }


    /**
     * Creates a repository through the daemon and returns its String reply. This is the only
     * operation that can also surface ObjectAlreadyExistsFault.
     */
    @Override
    public String createRepository(String repositoryGroup, String repositoryDir, String systemId,
        String repositoryBaseUrl) throws IntegrationFault, ObjectAlreadyExistsFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: createRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "createRepository",
                    new Class[]{String.class, String.class, String.class, String.class},
                    "Call to scm server deamon.");
            }
        }
        // Four strings in declared order: group, directory, system id, base URL. Each null
        // argument is sent as null.
        Object[] params = new Object[]{
            repositoryGroup == null ? repositoryGroup : repositoryGroup.replaceAll("", " "),
            repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " "),
            systemId == null ? systemId : systemId.replaceAll("", " "),
            repositoryBaseUrl == null ? repositoryBaseUrl : repositoryBaseUrl.replaceAll("", " ")
        };
        String errorMessage = "";
        Object oReturn = null;
        try {
            // The reply is held until the cast at the end.
            oReturn = invoke("createRepository", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // IntegrationFault.FAULT_CODE is compared first; only when it does not match is
                // ObjectAlreadyExistsFault.FAULT_CODE tried.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                } else if (faultCode.equals(ObjectAlreadyExistsFault.FAULT_CODE)) {
                    // Rebuilds the daemon's already-exists fault as its own type, with the same
                    // code, string, actor and details, so callers can catch that case separately.
                    throw new ObjectAlreadyExistsFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            // A fault code that matches neither known code, or any non-Axis remote failure, is
            // wrapped as an unexpected IntegrationFault.
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Non-remote failure: records the suffix and the profile exception.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: createRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // The reply is cast to String outside the try; a null reply returns null.
        return (String) oReturn;
    }


    /**
     * Sets up a repository on the daemon. The argument order is system id, repository id,
     * directory, which differs from setRepositoryAccessLevel's directory-first order.
     */
    @Override
    public void setupRepository(String systemId, String repositoryId, String repositoryDir)
        throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setupRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "setupRepository",
                    new Class[]{String.class, String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // Three separately null-checked strings in signature order.
        Object[] params = new Object[]{
            systemId == null ? systemId : systemId.replaceAll("", " "),
            repositoryId == null ? repositoryId : repositoryId.replaceAll("", " "),
            repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Void operation; the reply is not read.
            invoke("setupRepository", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Only the daemon's IntegrationFault code is rebuilt; other codes are wrapped.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // The generic catch fills the suffix that the finish log line shows.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setupRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sends one system id as initializeExternalSystem; the only success signal is returning
     * normally.
     */
    @Override
    public void initializeExternalSystem(String systemId) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: initializeExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "initializeExternalSystem",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // One-slot array; a null id is sent as null.
        Object[] params = new Object[]{
            systemId == null ? systemId : systemId.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply is ignored.
            invoke("initializeExternalSystem", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // The daemon's own IntegrationFault is passed back rebuilt rather than wrapped.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Records the error text for the finish line and marks the profile.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: initializeExternalSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sends one system id as deleteExternalSystem. Its layout and fault handling are identical to
     * initializeExternalSystem.
     */
    @Override
    public void deleteExternalSystem(String systemId) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: deleteExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "deleteExternalSystem",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // A single string slot, null-checked like the others.
        Object[] params = new Object[]{
            systemId == null ? systemId : systemId.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Nothing is returned to the caller.
            invoke("deleteExternalSystem", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A matching fault code becomes a rebuilt IntegrationFault.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // The suffix is set only in this branch; remote failures leave it empty.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: deleteExternalSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sends the adapter type to the daemon's verifyExternalSystem. It returns nothing, so a failed
     * verification can reach the caller only as a thrown IntegrationFault.
     */
    @Override
    public void verifyExternalSystem(String adapterType) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "verifyExternalSystem",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // A single adapterType slot; null passes through as null.
        Object[] params = new Object[]{
            adapterType == null ? adapterType : adapterType.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply is discarded.
            invoke("verifyExternalSystem", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A daemon-raised fault keeps its own fault string after rebuilding.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Covers failures raised before or during invoke that are not RemoteException.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: verifyExternalSystem" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sets a repository's access level. The order is directory, repository id, level, which
     * differs from setupRepository's id-first order.
     */
    @Override
    public void setRepositoryAccessLevel(String repositoryDir, String repositoryId, String level)
        throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setRepositoryAccessLevel");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "setRepositoryAccessLevel",
                    new Class[]{String.class, String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // Each of the three strings is checked for null separately before packing.
        Object[] params = new Object[]{
            repositoryDir == null ? repositoryDir : repositoryDir.replaceAll("", " "),
            repositoryId == null ? repositoryId : repositoryId.replaceAll("", " "),
            level == null ? level : level.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Void call; success means no exception was thrown.
            invoke("setRepositoryAccessLevel", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Same code match and rebuild as the other operations.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Non-remote failure path: suffix, profile exception, then wrap.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setRepositoryAccessLevel" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sends four strings to the daemon's verifyPath operation. Like the other verify calls it
     * returns nothing, so a failed check shows up only as an exception.
     */
    @Override
    public void verifyPath(String externalBlackduckProjectId, String repositoryId, String repositoryPath,
        String repositoryPathFromRoot) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "verifyPath",
                    new Class[]{String.class, String.class, String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // Four slots in signature order, each null-checked independently.
        Object[] params = new Object[]{
            externalBlackduckProjectId == null ? externalBlackduckProjectId
                : externalBlackduckProjectId.replaceAll("", " "),
            repositoryId == null ? repositoryId : repositoryId.replaceAll("", " "),
            repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " "),
            repositoryPathFromRoot == null ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply is not used.
            invoke("verifyPath", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Only IntegrationFault.FAULT_CODE is rebuilt; there is no separate already-exists
                // handling here.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Records failure text and marks the profile before wrapping.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: verifyPath" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Asks the daemon to check out a repository into destinationDirectory.
     */
    @Override
    public void checkoutRepository(String repositoryPath, String repositoryPathFromRoot, File destinationDirectory)
        throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: checkoutRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "checkoutRepository",
                    new Class[]{String.class, String.class, File.class}, "Call to scm server deamon.");
            }
        }
        // The two path strings are null-checked; the File is placed in slot 2 as the same object
        // reference, and its conversion for transport is left to invoke.
        Object[] params = new Object[]{
            repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " "),
            repositoryPathFromRoot == null ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " "),
            destinationDirectory
        };
        String errorMessage = "";
        try {
            // Void operation; no reply is read.
            invoke("checkoutRepository", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A fault raised by the daemon is rebuilt as an IntegrationFault with its own
                // details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Suffix, profile exception and wrap for failures that are not RemoteException.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: checkoutRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Archives a repository and returns the daemon's Boolean reply, which may be null; a caller
     * that unboxes it to boolean would then get a NullPointerException.
     */
    @Override
    public Boolean archiveRepository(String repositoryPath) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: archiveRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "archiveRepository",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // The single repository path slot, with null passed through.
        Object[] params = new Object[]{
            repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " ")
        };
        String errorMessage = "";
        Object oReturn = null;
        try {
            // The reply is kept for the Boolean cast after the finally block.
            oReturn = invoke("archiveRepository", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // The daemon's own IntegrationFault code is rebuilt; anything else is wrapped.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Builds the suffix for the finish log line.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: archiveRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // A reply that is not a Boolean raises ClassCastException here, unwrapped.
        return (Boolean) oReturn;
    }


    /**
     * Fetches the archive root path with no arguments. Unlike the operations above it has a single
     * catch, so even a daemon fault carrying IntegrationFault.FAULT_CODE reaches the caller
     * wrapped, with the Axis fault as its cause.
     */
    @Override
    public String getArchiveRepositoryRootPath() throws IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getArchiveRepositoryRootPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                // An empty parameter-type array describes the no-argument signature to the
                // profiler.
                profile = new MethodProfile(ClearcaseSoapStub.class, "getArchiveRepositoryRootPath",
                    new Class[]{}, "Call to scm server deamon.");
            }
        }
        // An empty argument array; invoke still receives a non-null array.
        Object[] params = new Object[]{};
        String errorMessage = "";
        Object oReturn = null;
        try {
            // Every exception from this call, remote or not, goes to the single catch below.
            oReturn = invoke("getArchiveRepositoryRootPath", params);
        } catch (Exception e) {
            // Because there is no separate remote branch, remote faults also get the error suffix
            // in the finish log.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: getArchiveRepositoryRootPath" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // A String or null reply is returned; any other type raises ClassCastException outside the
        // try.
        return (String) oReturn;
    }


    /**
     * Passes a ScmDaemon object to the daemon as setScmToProcess. Like
     * getArchiveRepositoryRootPath, it wraps every failure in one catch, with no fault-code
     * rebuild.
     */
    @Override
    public void setScmToProcess(ScmDaemon scmDaemon) throws IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setScmToProcess");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "setScmToProcess",
                    new Class[]{ScmDaemon.class}, "Call to scm server deamon.");
            }
        }
        // The ScmDaemon value is placed as the same reference, with no null check or conversion
        // here.
        Object[] params = new Object[]{
            scmDaemon
        };
        String errorMessage = "";
        try {
            // Void call; the reply is ignored.
            invoke("setScmToProcess", params);
        } catch (Exception e) {
            // Every failure, including SOAP faults, records the suffix and is wrapped with the
            // original as cause.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: setScmToProcess" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Starts an analysis on the daemon using eight arguments, including host, port and
     * credentials. It returns nothing, so the outcome is only whether an exception is thrown.
     */
    @Override
    public void beginBlackduckAnalysis(String hostName, int port, String username, String password,
        String blackduckRepositoryId, String externalBlackduckProjectId, String repositoryPath,
        String repositoryPathFromRoot) throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: beginBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                // The profile signature lists int.class for the port, which matches the Java
                // method rather than the boxed value that is sent.
                profile = new MethodProfile(ClearcaseSoapStub.class, "beginBlackduckAnalysis",
                    new Class[]{String.class, int.class, String.class, String.class, String.class, String.class,
                        String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // The port is boxed with new Integer(port) into slot 1, because an Object array cannot
        // hold a primitive. The seven strings are null-checked one by one around it.
        Object[] params = new Object[]{hostName == null ? hostName : hostName.replaceAll("", " "),
            new Integer(port), username == null ? username : username.replaceAll("", " "),
            password == null ? password : password.replaceAll("", " "),
            blackduckRepositoryId == null ? blackduckRepositoryId : blackduckRepositoryId.replaceAll("", " "),
            externalBlackduckProjectId == null ? externalBlackduckProjectId
                : externalBlackduckProjectId.replaceAll("", " "),
            repositoryPath == null ? repositoryPath : repositoryPath.replaceAll("", " "),
            repositoryPathFromRoot == null ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply is discarded.
            invoke("beginBlackduckAnalysis", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // Only the daemon's IntegrationFault code is rebuilt here.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Non-remote failure: suffix recorded, profile marked, then wrapped.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: beginBlackduckAnalysis" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Cancels an analysis identified by one project id. Its single catch wraps every failure,
     * including daemon-declared IntegrationFaults, rather than rebuilding them.
     */
    @Override
    public void cancelBlackduckAnalysis(String externalBlackduckProjectId) throws IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cancelBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "cancelBlackduckAnalysis",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // One slot; a null id is sent as null.
        Object[] params = new Object[]{
            externalBlackduckProjectId == null ? externalBlackduckProjectId
                : externalBlackduckProjectId.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // The reply is not read.
            invoke("cancelBlackduckAnalysis", params);
        } catch (Exception e) {
            // Remote and non-remote failures alike land here and get the error suffix.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: cancelBlackduckAnalysis" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Returns the daemon's String status for one analysis. Like cancelBlackduckAnalysis it has no
     * remote-specific branch, so every failure is wrapped.
     */
    @Override
    public String getBlackduckAnalysisStatus(String externalBlackduckProjectId) throws IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getBlackduckAnalysisStatus");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "getBlackduckAnalysisStatus",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // One project id slot, null passed through.
        Object[] params = new Object[]{
            externalBlackduckProjectId == null ? externalBlackduckProjectId
                : externalBlackduckProjectId.replaceAll("", " ")
        };
        String errorMessage = "";
        Object oReturn = null;
        try {
            // The reply is kept for the String cast after the finally block.
            oReturn = invoke("getBlackduckAnalysisStatus", params);
        } catch (Exception e) {
            // Any failure sets the suffix, marks the profile and is wrapped.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: getBlackduckAnalysisStatus" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
        // A null reply is returned as null, so callers must handle a missing status.
        return (String) oReturn;
    }


    /**
     * Cleans up analysis data for one project id. Unlike the cancel and status calls, it rebuilds
     * daemon-declared IntegrationFaults.
     */
    @Override
    public void cleanupBlackduckRepository(String externalBlackduckProjectId) throws IntegrationFault,
        IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cleanupBlackduckRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "cleanupBlackduckRepository",
                    new Class[]{String.class}, "Call to scm server deamon.");
            }
        }
        // Single slot, null-checked like the other project-id calls.
        Object[] params = new Object[]{
            externalBlackduckProjectId == null ? externalBlackduckProjectId
                : externalBlackduckProjectId.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Void operation; nothing is read from the reply.
            invoke("cleanupBlackduckRepository", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A matching fault code leads to a rebuilt IntegrationFault carrying the daemon's
                // details.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // The generic catch records the failure for the finish log line.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: cleanupBlackduckRepository" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Sends host, port and credentials to the daemon's isBlackduckEnabled operation. It returns
     * nothing, so the caller learns the outcome only from whether an IntegrationFault is thrown.
     */
    @Override
    public void isBlackduckEnabled(String hostName, int port, String username, String password)
        throws IntegrationFault, IntegrationFault {

        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: isBlackduckEnabled");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ClearcaseSoapStub.class, "isBlackduckEnabled",
                    new Class[]{String.class, int.class, String.class, String.class}, "Call to scm server deamon.");
            }
        }
        // The port is boxed into slot 1 as in beginBlackduckAnalysis, with the host before it and
        // the two credential strings after it.
        Object[] params = new Object[]{
            hostName == null ? hostName : hostName.replaceAll("", " "), new Integer(port),
            username == null ? username : username.replaceAll("", " "),
            password == null ? password : password.replaceAll("", " ")
        };
        String errorMessage = "";
        try {
            // Any reply is ignored; a normal return is the only positive signal.
            invoke("isBlackduckEnabled", params);
        } catch (RemoteException re) {
            if (re instanceof org.apache.axis.AxisFault) {
                org.apache.axis.AxisFault axisFault = (org.apache.axis.AxisFault) re;
                javax.xml.namespace.QName faultCode = axisFault.getFaultCode();
                // A daemon-raised IntegrationFault is rebuilt with its own fault string.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, axisFault.getFaultString(),
                        axisFault.getFaultActor(), axisFault.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", re);
        } catch (Exception e) {
            // Non-remote failures get the suffix and a profile exception before wrapping.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            throw new IntegrationFault(e);
        } finally {
            // As in every operation, the finish line and profile.end run only while debug logging
            // is enabled.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: isBlackduckEnabled" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }
        }
    }
}
