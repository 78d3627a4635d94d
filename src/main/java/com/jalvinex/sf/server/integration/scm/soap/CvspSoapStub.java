/*
 * Forwards each SCM daemon operation to a remote SOAP service through the inherited invoke method,
 * one remote operation per public method, named by a string equal to the Java method name. Every
 * method runs the same sequence: optionally start a MethodProfile when debug logging and API
 * profiling are both on, build an Object array from the arguments, invoke the operation, turn
 * failures into IntegrationFault (plus ObjectAlreadyExistsFault in createRepository), and log
 * completion in a finally block. The class holds no state of its own beyond two string constants
 * and the logger. Results, where a method has one, are cast from the Object that invoke returns.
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

import javax.xml.namespace.QName;

import org.apache.axis.AxisFault;

/**
 * SOAP Stub implementation for the ScmDaemon web service.
 */
public class CvspSoapStub extends ScmSoapStub {

    /**
     * Shared by every method; its debug level decides both whether the start and finish lines are
     * logged and whether a MethodProfile is created at all.
     */
    private static final Logger smLogger = com.jalvinex.sf.common.logger.Logger.getLogger(CvspSoapStub.class);

    /** Pattern placed at the start of the message if an exception occurs. */
    private static final String ERROR_START = " [ERROR: ";

    /** Pattern placed at the end of the message if exception occurs. */
    private static final String ERROR_END = "]";

    /**
     * Lets subclasses build an instance through the superclass no-argument constructor, without
     * the secure flag, host, port or service path the public constructor takes.
     */
    protected CvspSoapStub() {
        super();
    }

    /**
     * Constructor.
     * @param secure whether to use "https://" or "http://"
     * @param host hostname of the web server
     * @param port port of the web server
     * @param servicePath The path to the SOAP service
     * @throws com.jalvinex.sf.server.services.integration.ExternalSystemInvalidException Thrown
     *                             if we cannot successfully initialize the SOAP stub
     */
    public CvspSoapStub(boolean secure, String host, int port, String servicePath)
            throws ExternalSystemInvalidException {
        // All connection details go straight to ScmSoapStub; this constructor adds no logic, so
        // any ExternalSystemInvalidException comes from the superclass constructor.
        super(secure, host, port, servicePath);
    }

    /**
     * Initialize a certain External System
     * @param systemId id of the external system
     * @throws IntegrationFault
     */
    @Override
    public void initializeExternalSystem(String systemId) throws IntegrationFault, IntegrationFault {
        // profile stays null unless debug logging and API profiling are both enabled on entry;
        // every later use checks for null, so with debug logging off no timing is recorded and no
        // exception is attached.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: initializeExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "initializeExternalSystem",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }

        // A null systemId is forwarded as null rather than dereferenced, so replaceAll is only
        // called on a non-null value and no NullPointerException can arise while the array is
        // built.
        Object[] params = new Object[]{(systemId == null) ? systemId : systemId.replaceAll("", " ")};
        // Starts empty so the finishing log line has no suffix on success; only the generic
        // Exception branch below fills it.
        String errorMessage = "";
        try {
            // The value invoke returns is discarded because this operation has nothing to hand
            // back to the caller.
            invoke("initializeExternalSystem", params);
        } catch (RemoteException e) {
            // Only an AxisFault carries a SOAP fault code to inspect; any other RemoteException
            // skips straight to the generic wrap below.
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // When the remote side reported IntegrationFault's own fault code, the fault is
                // rebuilt with the same code, string, actor and details, so the caller sees the
                // server's fault rather than a wrapper around it.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Any other remote failure, such as an AxisFault with a different code, becomes
            // IntegrationFault("Unexpected Error") with the original as cause. An exception thrown
            // here is not caught by the sibling catch (Exception) clause, so for remote failures
            // errorMessage stays empty and the profile gets no exception attached.
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            // Reached only for non-remote failures thrown from the try block; a message of
            // "timeout" yields " [ERROR: timeout]", appended to the finishing debug line.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                // The exception is attached before the finally block ends the profile, so the
                // profile ends holding the failure.
                profile.setException(e);
            }
            // The single-argument form wraps the cause directly, unlike the remote branch, which
            // supplies the "Unexpected Error" message.
            throw new IntegrationFault(e);
        } finally {
            // Runs after success and after every throw above, but only while debug logging is
            // enabled; the level is read again here, so a profile started at entry is not ended if
            // debug logging was switched off during the call.
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: initializeExternalSystem" + errorMessage);
                // The null check covers the case where profiling or debug logging was off at entry
                // but is on now, when no profile exists to end.
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Delete an integration configuration record
     * @param systemId id of the external system
     * @throws IntegrationFault
     */
    @Override
    public void deleteExternalSystem(String systemId) throws IntegrationFault, IntegrationFault {
        // Follows initializeExternalSystem step for step, including the single IntegrationFault
        // code mapping; only the operation name sent to invoke and the logged name differ.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: deleteExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "deleteExternalSystem",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }

        // As with every string argument in this class, null is forwarded unchanged and only
        // non-null values go through replaceAll.
        Object[] params = new Object[]{(systemId == null) ? systemId : systemId.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // No result is read; success is signalled to the caller only by returning without a
            // fault.
            invoke("deleteExternalSystem", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Non-matching remote faults lose their SOAP code here and keep it only inside the
            // wrapped cause.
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Create a repository
     * @param repositoryGroup group of the repository
     * @param repositoryDir directory of the repository
     * @param systemId id of the external system
     * @param repositoryBaseUrl base URL of the repository
     * @return the string returned by the scm daemon
     * @throws com.jalvinex.sf.externalintegration.IntegrationFault
     *          if there is an unexpected error
     * @throws com.jalvinex.sf.externalintegration.ObjectAlreadyExistsFault
     *          thrown if the repository already exists
     */
    @Override
    public String createRepository(
            String repositoryGroup,
            String repositoryDir,
            String systemId,
            String repositoryBaseUrl) throws IntegrationFault, ObjectAlreadyExistsFault, IntegrationFault {
        // Same profiling and logging sequence as the other methods, but this one returns a value
        // and maps two SOAP fault codes instead of one.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: createRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "createRepository",
                        new Class[]{String.class, String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }

        // The four values are placed in the order group, directory, system id, base URL, matching
        // the parameter list; setupRepository instead puts the system id first, so the two arrays
        // are not interchangeable.
        Object[] params = new Object[]{
            (repositoryGroup == null) ? repositoryGroup : repositoryGroup.replaceAll("", " "),
            (repositoryDir == null) ? repositoryDir : repositoryDir.replaceAll("", " "),
            (systemId == null) ? systemId : systemId.replaceAll("", " "),
            (repositoryBaseUrl == null) ? repositoryBaseUrl : repositoryBaseUrl.replaceAll("", " ")};
        String errorMessage = "";
        // Assigned only if invoke completes; every failure path throws, so the return statement is
        // reached only after a successful call.
        Object returnObj = null;
        try {
            returnObj = invoke("createRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                } else if (faultCode.equals(ObjectAlreadyExistsFault.FAULT_CODE)) {
                    throw new ObjectAlreadyExistsFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            throw new IntegrationFault("Unexpected Error", e);
        } catch (Exception e) {
            // Non-remote failures are wrapped as plain IntegrationFault, never as
            // ObjectAlreadyExistsFault, whatever their cause.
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
        // The cast sits outside the try block, so a non-String result would raise
        // ClassCastException unwrapped by IntegrationFault and after the finishing log line; a
        // null result is returned as null.
        return (String) returnObj;
    }

    /**
     * Setup the repository
     * @param systemId id of the external system
     * @param repositoryGroup group of the repository
     * @param repositoryDir directory of the repository
     * @throws com.jalvinex.sf.externalintegration.IntegrationFault
     *          if there is an unexpected error
     */
    public void setupRepository(
            String systemId,
            String repositoryGroup,
            String repositoryDir) throws IntegrationFault, IntegrationFault {
        // Same single-fault-code sequence as initializeExternalSystem, taking three string
        // arguments.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setupRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "setupRepository",
                        new Class[]{String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }

        // Array order is system id, group, directory, which differs from the parameter order used
        // by createRepository.
        Object[] params = new Object[]{
            (systemId == null) ? systemId : systemId.replaceAll("", " "),
            (repositoryGroup == null) ? repositoryGroup : repositoryGroup.replaceAll("", " "),
            (repositoryDir == null) ? repositoryDir : repositoryDir.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // Nothing is returned from setup; a successful return means invoke raised nothing.
            invoke("setupRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Verify an external system works
     * @param adapterType Type of the external system
     * @throws IntegrationFault
     */
    @Override
    public void verifyExternalSystem(String adapterType) throws IntegrationFault, IntegrationFault {
        // Same sequence as initializeExternalSystem; the one argument here is the adapter type
        // rather than a system id.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyExternalSystem");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "verifyExternalSystem",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }

        // A null adapterType is forwarded as null, so this method itself never fails on a missing
        // type before the remote call.
        Object[] params = new Object[]{(adapterType == null) ? adapterType : adapterType.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // The outcome of the check reaches the caller only as whether a fault is thrown, since
            // nothing is returned.
            invoke("verifyExternalSystem", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Update the access level of the repository
     * @param repositoryDir directory of the repository
     * @param repositoryId id of the repository
     * @param level access level
     * @throws com.jalvinex.sf.externalintegration.IntegrationFault
     *          if there is an unexpected error
     */
    @Override
    public void setRepositoryAccessLevel(String repositoryDir, String repositoryId, String level)
            throws IntegrationFault, IntegrationFault {
        // Three strings are forwarded in parameter order, with the usual single IntegrationFault
        // code mapping.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setRepositoryAccessLevel");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "setRepositoryAccessLevel",
                        new Class[]{String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }

        // Each of the three values is null-checked separately, so any mix of null and non-null
        // arguments is sent without a local exception.
        Object[] params = new Object[]{
            (repositoryDir == null) ? repositoryDir : repositoryDir.replaceAll("", " "),
            (repositoryId == null) ? repositoryId : repositoryId.replaceAll("", " "),
            (level == null) ? level : level.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // The access level is sent as a string exactly as prepared above; no local check
            // limits it to particular values.
            invoke("setRepositoryAccessLevel", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Verify a repository path
     * @param externalBlackduckProjectId id of the external Black Duck project
     * @param repositoryId id of the repository
     * @param repositoryPath path of the repository
     * @param repositoryPathFromRoot path of the repository relative to the root
     * @throws com.jalvinex.sf.externalintegration.IntegrationFault
     *          if there is an unexpected error
     */
    @Override
    public void verifyPath(String externalBlackduckProjectId, String repositoryId, String repositoryPath,
            String repositoryPathFromRoot)
        throws IntegrationFault, IntegrationFault {
        // Four strings in parameter order, handled by the same fault mapping as
        // initializeExternalSystem.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: verifyPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "verifyPath",
                        new Class[]{String.class, String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }
        }

        // The project id comes first, before the repository id and the two paths, matching the
        // parameter order.
        Object[] params = new Object[]{
            (externalBlackduckProjectId == null) ? externalBlackduckProjectId
                    : externalBlackduckProjectId.replaceAll("", " "),
            (repositoryId == null) ? repositoryId : repositoryId.replaceAll("", " "),
            (repositoryPath == null) ? repositoryPath : repositoryPath.replaceAll("", " "),
            (repositoryPathFromRoot == null) ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // Any path problem can only surface as a fault from the remote side, since no local
            // check of the paths is made.
            invoke("verifyPath", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Checks out a repository into a local directory.
     * @param repositoryRoot root of the repository
     * @param repositoryPathFromRoot path of the repository relative to the root
     * @param destinationDirectory The directory to put the checked out source into
     * @throws com.jalvinex.sf.externalintegration.IntegrationFault Thrown
     *                             if the checkout fails
     */
    @Override
    public void checkoutRepository(String repositoryRoot,
            String repositoryPathFromRoot,
            File destinationDirectory)
            throws IntegrationFault, IntegrationFault {
        // Two strings and a File are sent; the profile signature lists File.class so profiled
        // calls can be told apart by parameter types.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: checkoutRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "checkoutRepository",
                        new Class[]{String.class, String.class, File.class},
                        "Call to scm server deamon.");
            }
        }

        // The File is placed in the array as is, with no null check or transformation, unlike the
        // two strings before it.
        Object[] params = new Object[]{
            (repositoryRoot == null) ? repositoryRoot : repositoryRoot.replaceAll("", " "),
            (repositoryPathFromRoot == null) ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " "),
            destinationDirectory};
        String errorMessage = "";
        try {
            // The checked-out source is not returned here; only success or a fault reaches the
            // caller.
            invoke("checkoutRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Create the tunnel authorized_keys file.
     * @param authorizedKeys the contents of the keys file
     * @throws IntegrationFault Thrown if there is a problem during this normal operation
     * @throws IntegrationFault Thrown if there is a problem during this normal operation
     */
    public void createTunnelAuthorizedKeysFile(String authorizedKeys)
        throws IntegrationFault, IntegrationFault {
        // Sends the whole key file contents as one string, using the single-code fault mapping.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: createTunnelAuthorizedKeysFile");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "createTunnelAuthorizedKeysFile",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }

        // The full contents travel as a single argument; a null value is forwarded rather than
        // treated as an empty file.
        Object[] params = new Object[]{
            (authorizedKeys == null) ? authorizedKeys : authorizedKeys.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // The contents are never written to the debug log; only the operation name and any
            // error text are logged.
            invoke("createTunnelAuthorizedKeysFile", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                smLogger.debug("Finished call into scm daemon: createTunnelAuthorizedKeysFile" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Replace a single entry in the tunnel server authorized keys file.
     * @param username label of user for whom to change tunnel access
     * @param keys the keysets to be added to the file
     * @throws IntegrationFault Thrown if there is a problem during this normal operation
     * @throws IntegrationFault Thrown if there is a problem during this normal operation
     */
    public void replaceEntryTunnelAuthorizedKeysFile(String username, String keys)
            throws IntegrationFault, IntegrationFault {
        // Two strings, the user label and the replacement keys, are sent in parameter order with
        // the usual fault mapping.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: replaceEntryTunnelAuthorizedKeysFile");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "replaceEntryTunnelAuthorizedKeysFile",
                        new Class[]{String.class, String.class},
                        "Call to scm server deamon.");
            }
        }

        // username and keys are null-checked independently, so either may be sent as null.
        Object[] params = new Object[]{
            (username == null) ? username : username.replaceAll("", " "),
            (keys == null) ? keys : keys.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // Whether the entry existed before is not reported back; nothing is read from invoke.
            invoke("replaceEntryTunnelAuthorizedKeysFile", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                smLogger.debug("Finished call into scm daemon: replaceEntryTunnelAuthorizedKeysFile" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Archive the repository
     * @param repositoryPath full path of the repository
     * @return the result returned by the scm daemon
     * @throws IntegrationFault
     * @throws IntegrationFault
     */
    @Override
    public Boolean archiveRepository(String repositoryPath)
            throws IntegrationFault, IntegrationFault {
        // Like createRepository this returns a value, but only IntegrationFault's code is mapped
        // from a SOAP fault.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: archiveRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "archiveRepository",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }

        // The path is the only argument; null is forwarded unchanged.
        Object[] params = new Object[]{(repositoryPath == null) ? repositoryPath : repositoryPath.replaceAll("", " ")};
        String errorMessage = "";
        Object returnObj = null;
        try {
            // returnObj stays null until invoke completes, so a failed call never reaches the cast
            // below.
            returnObj = invoke("archiveRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
        // The cast is outside the try block; a null result is returned as null, so a caller
        // unboxing to boolean must check for null first.
        return (Boolean) returnObj;
    }

    /**
     * Returns the path containing the archived repositories.
     * @return a string containing the directory path
     * @throws IntegrationFault
     */
    @Override
    public String getArchiveRepositoryRootPath()  throws IntegrationFault {
        // Takes no arguments and has no RemoteException branch, so every failure, including an
        // AxisFault with IntegrationFault's code, goes through the generic wrap.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getArchiveRepositoryRootPath");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "getArchiveRepositoryRootPath",
                        new Class[]{},
                        "Call to scm server deamon.");
            }
        }
        // An empty array is still passed so invoke receives a non-null argument list.
        Object[] params = new Object[]{};
        String errorMessage = "";
        Object returnObj = null;
        try {
            // Any exception thrown here, remote or not, fills errorMessage and is attached to the
            // profile, unlike the methods that handle RemoteException separately.
            returnObj = invoke("getArchiveRepositoryRootPath", params);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            // The SOAP fault code is not inspected here; it stays available only inside the
            // wrapped cause.
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: getArchiveRepositoryRootPath" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
        // A non-String result would throw ClassCastException outside the try block, so it is
        // neither logged as an error nor wrapped.
        return (String) returnObj;
    }

    /**
     * Sets the configuration values for an scm daemon
     * @param scmDaemon SCM daemon to be set
     * @throws IntegrationFault
     */
    @Override
    public void setScmToProcess(ScmDaemon scmDaemon)  throws IntegrationFault {
        // Passes a configuration object rather than strings, and like getArchiveRepositoryRootPath
        // wraps every failure through the single generic branch.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: setScmToProcess");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "setScmToProcess",
                        new Class[]{ScmDaemon.class},
                        "Call to scm server deamon.");
            }
        }
        // The ScmDaemon is sent as is; there is no null check or transformation as for string
        // arguments.
        Object[] params = new Object[]{scmDaemon};
        String errorMessage = "";
        try {
            // Nothing is returned; the call succeeds only if invoke raises nothing.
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Executes Black Duck scan
     * @param hostName hostname of the blackduck server
     * @param port port of the blackduck server
     * @param username username of the blackduck server
     * @param password password of the blackduck server
     * @param blackduckRepositoryId repository id of the blackduck repository
     * @param externalBlackduckProjectId id of the external Black Duck project
     * @param repositoryPath path of the repository
     * @param repositoryPathFromRoot path of the repository relative to the root
     * @throws IntegrationFault
     * @throws IntegrationFault
     */
    @Override
    public void beginBlackduckAnalysis(
            String hostName,
            int port,
            String username,
            String password,
            String blackduckRepositoryId,
            String externalBlackduckProjectId,
            String repositoryPath,
            String repositoryPathFromRoot)  throws IntegrationFault, IntegrationFault {
        // Sends eight values, host and credentials first, then the Black Duck ids and repository
        // paths, with the single-code fault mapping.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: beginBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "beginBlackduckAnalysis",
                        new Class[]{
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
        // The port is boxed with Integer.valueOf because the argument array holds Objects. The
        // password is part of the array but never logged, since the debug lines carry only the
        // operation name and error text.
        Object[] params = new Object[]{
            (hostName == null) ? hostName : hostName.replaceAll("", " "),
            Integer.valueOf(port),
            (username == null) ? username : username.replaceAll("", " "),
            (password == null) ? password : password.replaceAll("", " "),
            (blackduckRepositoryId == null) ? blackduckRepositoryId : blackduckRepositoryId.replaceAll("", " "),
            (externalBlackduckProjectId == null) ? externalBlackduckProjectId
                    : externalBlackduckProjectId.replaceAll("", " "),
            (repositoryPath == null) ? repositoryPath : repositoryPath.replaceAll("", " "),
            (repositoryPathFromRoot == null) ? repositoryPathFromRoot : repositoryPathFromRoot.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // The analysis outcome is not returned here; getBlackduckAnalysisStatus is the method
            // that reads a status back.
            invoke("beginBlackduckAnalysis", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Cancels the Black Duck analysis
     * @param externalBlackduckProjectId id of the external Black Duck project
     * @throws IntegrationFault
     */
    @Override
    public void cancelBlackduckAnalysis(String externalBlackduckProjectId)  throws IntegrationFault {
        // No RemoteException branch: every failure, SOAP fault or not, is wrapped through the
        // generic catch, with errorMessage set and the profile told of the exception.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cancelBlackduckAnalysis");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "cancelBlackduckAnalysis",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // The project id is the only argument; null is forwarded unchanged.
        Object[] params = new Object[]{
            (externalBlackduckProjectId == null) ? externalBlackduckProjectId
                    : externalBlackduckProjectId.replaceAll("", " ")};
        String errorMessage = "";
        try {
            invoke("cancelBlackduckAnalysis", params);
        } catch (Exception e) {
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;
            if (profile != null) {
                profile.setException(e);
            }
            // A SOAP fault's code is not rebuilt here, so callers see only a wrapper whose cause
            // holds the fault.
            throw new IntegrationFault(e);
        } finally {
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: cancelBlackduckAnalysis" + errorMessage);
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets Status of the Black Duck analysis
     * @param externalBlackduckProjectId id of the external Black Duck project
     * @return a blackduck status string
     * @throws IntegrationFault
     */
    @Override
    public String getBlackduckAnalysisStatus(String externalBlackduckProjectId)  throws IntegrationFault {
        // Returns a status string and, like cancelBlackduckAnalysis, handles all failures in one
        // generic catch without inspecting fault codes.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: getBlackduckAnalysisStatus");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "getBlackduckAnalysisStatus",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        Object[] params = new Object[]{
            (externalBlackduckProjectId == null) ? externalBlackduckProjectId
                    : externalBlackduckProjectId.replaceAll("", " ")};
        String errorMessage = "";
        // Stays null until invoke completes; any failure throws before the cast is reached.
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
        // A null result is returned as null, and a non-String result would throw
        // ClassCastException outside the try block.
        return (String) returnObj;
    }

    /**
     * Cleanup the Black Duck repository
     * @param externalBlackduckProjectId id of the external Black Duck project
     * @throws IntegrationFault
     * @throws IntegrationFault
     */
    @Override
    public void cleanupBlackduckRepository(String externalBlackduckProjectId) throws IntegrationFault, IntegrationFault {
        // Same single-fault-code sequence as initializeExternalSystem, keyed by the Black Duck
        // project id.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: cleanupBlackduckRepository");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "cleanupBlackduckRepository",
                        new Class[]{String.class},
                        "Call to scm server deamon.");
            }
        }
        // Null is forwarded rather than rejected locally, so a missing id can only fail on the
        // remote side.
        Object[] params = new Object[]{
            (externalBlackduckProjectId == null) ? externalBlackduckProjectId
                    : externalBlackduckProjectId.replaceAll("", " ")};
        String errorMessage = "";
        try {
            invoke("cleanupBlackduckRepository", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Any remote fault whose code is not IntegrationFault's ends here with "Unexpected
            // Error".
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
    }

    /**
     * Check if is blackduck enabled
     * @param hostName hostname of the blackduck server
     * @param port port of the blackduck server
     * @param username username of the blackduck server
     * @param password password of the blackduck server
     * @throws IntegrationFault
     */
    @Override
    public void isBlackduckEnabled(String hostName, int port,
            String username, String password)  throws IntegrationFault, IntegrationFault {
        // Sends host, boxed port and credentials; despite returning void, the check's result
        // reaches the caller only as whether a fault is thrown.
        MethodProfile profile = null;
        if (smLogger.isDebugEnabled()) {
            smLogger.debug("Calling into scm daemon: isBlackduckEnabled");
            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(CvspSoapStub.class, "isBlackduckEnabled",
                        new Class[]{String.class,
                            int.class,
                            String.class,
                            String.class},
                        "Call to scm server deamon.");
            }
        }
        // The port is boxed with Integer.valueOf; host, username and password are null-checked one
        // by one.
        Object[] params = new Object[]{
            (hostName == null) ? hostName : hostName.replaceAll("", " "),
            Integer.valueOf(port),
            (username == null) ? username : username.replaceAll("", " "),
            (password == null) ? password : password.replaceAll("", " ")};
        String errorMessage = "";
        try {
            // The value invoke returns is ignored, so a remote reply of false would not be seen by
            // the caller unless the remote side raises a fault instead.
            invoke("isBlackduckEnabled", params);
        } catch (RemoteException e) {
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(),
                            af.getFaultActor(),
                            af.getFaultDetails());
                }
            }
            // Non-matching remote faults become IntegrationFault("Unexpected Error"); being thrown
            // from a catch clause, they bypass the generic branch and leave errorMessage empty.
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
                if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                    profile.end();
                }
            }
        }
    }
}
