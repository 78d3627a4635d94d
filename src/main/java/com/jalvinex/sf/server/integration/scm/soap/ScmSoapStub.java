/*
 * Forwards repository-management and Black Duck analysis requests to a remote SOAP service, one
 * public method per remote operation, each passing its own name as the operation string to the
 * inherited invoke call. Every method follows the same sequence. When debug logging is on, it logs
 * the start and, if API profiling is also enabled, opens a MethodProfile. It then builds an Object
 * array of arguments in parameter order, calls invoke, and turns any failure into an
 * IntegrationFault, or into an ObjectAlreadyExistsFault for repository creation. A finally block
 * logs completion and ends the profile. Methods with a return type cast the raw reply after the
 * call, and the class keeps no per-call state in fields.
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
 * Adds only typed wrappers around remote operations; endpoint setup is left to the
 * IntegrationSoapStub constructors.
 */
public class ScmSoapStub extends IntegrationSoapStub {
    /**
     * Shared by all instances; its debug flag gates the start and finish log lines and also
     * whether a MethodProfile is created at all.
     */
    private static final Logger smLogger = Logger.getLogger(ScmSoapStub.class);
    /**
     * Together with ERROR_END, wraps an exception message for the finish log line; a message of
     * "timeout" yields " [ERROR: timeout]".
     */
    private static final String ERROR_START = " [ERROR: ";
    private static final String ERROR_END = "]";

    /**
     * Relies entirely on the superclass no-argument constructor for any connection settings.
     */
    protected ScmSoapStub() {
        super();
    }

    /**
     * Hands the scheme flag, host, port and service path straight to the superclass, which may
     * reject them with ExternalSystemInvalidException before any remote call is possible.
     */
    public ScmSoapStub(boolean secure, String host, int port, String servicePath)
            throws ExternalSystemInvalidException {
        super(secure, host, port, servicePath);
    }

    public void initializeExternalSystem(String pInitParams)
            throws IntegrationFault, IntegrationFault {
        // Stays null unless debug logging and API profiling are both enabled, which is why each
        // later use of the profile checks for null first.
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: initializeExternalSystem");

            if (ProfileObject.isApiProfilingEnabled()) {
                // Records the declaring class, method name and parameter types so the profile can
                // be matched to this exact signature; the Class array must track the method's
                // parameters if they change.
                profile = new MethodProfile(ScmSoapStub.class,
                        "initializeExternalSystem", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        // A null argument is sent as null; only a non-null string goes through replaceAll before
        // being placed in the single-element argument array.
        final Object[] params = new Object[]{pInitParams == null ? pInitParams : pInitParams
                .replaceAll("", " ")};
        // Remains empty on success and on RemoteException, so the finish log line gets a suffix
        // only when the generic Exception branch runs.
        String errorMessage = "";
        try {

            // The operation name string must match the remote operation exactly; the reply is
            // discarded because this method returns nothing.
            invoke("initializeExternalSystem", params);

        } catch (RemoteException e) {

            // AxisFault is a RemoteException subclass, and its fault code is the only way to tell
            // a fault raised by the service itself from a transport or other remote failure.
            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    // Rebuilds the service's fault with its original code, string, actor and
                    // details, so the caller sees the remote error rather than a generic wrapper.
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
                }
            }
            // Covers every other remote failure: a plain RemoteException, or an AxisFault whose
            // code is not IntegrationFault's, all wrapped with the same fixed message.
            throw new IntegrationFault("Unexpected Error", e);

        } catch (Exception e) {

            // Reached only by exceptions that are not RemoteException, because the earlier catch
            // takes those first and catch clauses of one try do not chain.
            errorMessage = ERROR_START + e.getMessage() + ERROR_END;

            if (profile != null) {
                // Attaches the failure to the profile before the finally block ends it, so the
                // profiled call is recorded as failed.
                profile.setException(e);
            }
            throw new IntegrationFault(e);

        } finally {

            // Runs on success and on every thrown fault. Because it re-reads the debug flag
            // instead of remembering the earlier check, turning debug off mid-call skips both the
            // finish line and profile.end().
            if (smLogger.isDebugEnabled()) {
                smLogger.debug("Finished call into scm daemon: initializeExternalSystem" + errorMessage);

                // The null check covers the case where debug or profiling was switched on after
                // the call started, leaving no profile to end.
                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Same flow and fault mapping as initializeExternalSystem, differing only in the remote
     * operation name; the string argument is treated identically.
     */
    public void deleteExternalSystem(String pInitParams)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: deleteExternalSystem");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "deleteExternalSystem", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        // Null stays null, and a non-null string is passed through replaceAll just as in the other
        // string-taking methods.
        final Object[] params = new Object[]{pInitParams == null ? pInitParams : pInitParams
                .replaceAll("", " ")};
        String errorMessage = "";
        try {

            // The reply is ignored; success is signalled only by the absence of an exception.
            invoke("deleteExternalSystem", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
                }
            }
            // Any non-IntegrationFault remote error ends up here with the fixed "Unexpected Error"
            // message and the original exception attached.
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Returns the remote reply cast to Boolean; the caller must handle null, since a missing reply
     * is not converted to false.
     */
    public Boolean archiveRepository(String pRepositoryPath)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: archiveRepository");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "archiveRepository", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        final Object[] params = new Object[]{pRepositoryPath == null ? pRepositoryPath : pRepositoryPath
                .replaceAll("", " ")};
        String errorMessage = "";
        // Holds the raw reply outside the try so the cast can happen after logging and profiling
        // have completed.
        Object returnObj = null;
        try {

            returnObj = invoke("archiveRepository", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
        // The cast sits outside the try, so a reply of another type throws ClassCastException
        // directly instead of an IntegrationFault. A null reply returns null.
        return (Boolean) returnObj;
    }

    /**
     * Has only a generic Exception catch, so remote faults, including ones carrying
     * IntegrationFault's code, go through the IntegrationFault(e) constructor instead of the
     * fault-code mapping used elsewhere.
     */
    public String getArchiveRepositoryRootPath() throws IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: getArchiveRepositoryRootPath");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "getArchiveRepositoryRootPath", new Class[]{},
                        "Call to scm server deamon.");
            }

        }

        // No arguments are sent; an empty array is still passed so invoke receives a non-null
        // parameter list.
        final Object[] params = new Object[]{};
        String errorMessage = "";
        Object returnObj = null;
        try {

            returnObj = invoke("getArchiveRepositoryRootPath", params);

        } catch (Exception e) {

            // Unlike methods that catch RemoteException separately, remote failures land here too,
            // so they also add the error suffix to the log and mark the profile.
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
        // Cast after the finally block; a null reply returns null, and a non-String reply throws
        // ClassCastException unwrapped.
        return (String) returnObj;
    }

    /**
     * Passes a ScmDaemon object rather than strings, with no rewriting step, and maps every
     * failure through the generic Exception catch.
     */
    public void setScmToProcess(ScmDaemon scmDaemon) throws IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: setScmToProcess");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "setScmToProcess", new Class[]{ScmDaemon.class},
                        "Call to scm server deamon.");
            }

        }

        // The ScmDaemon reference is placed in the array unchanged, including when it is null.
        final Object[] params = new Object[]{scmDaemon};
        String errorMessage = "";
        try {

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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Sends eight values; the port is the only non-string argument, and the remaining seven
     * strings each get the same null-preserving replaceAll treatment.
     */
    public void beginBlackduckAnalysis(String pBlackDuckHost, int pBlackDuckPort,
                                       String pBlackDuckUser, String pBlackDuckPass,
                                       String pBlackDuckRepositoryId, String pBlackDuckProjectId,
                                       String pRepositoryPath, String pRepositoryPathFromRoot)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: beginBlackduckAnalysis");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "beginBlackduckAnalysis", new Class[]{String.class, int.class, String.class,
                        String.class, String.class, String.class, String.class, String.class},
                        "Call to scm server deamon.");
            }

        }

        // Array order follows the parameter order, matching the Class array given to
        // MethodProfile. The int port is boxed to an Integer because an Object array cannot hold a
        // primitive.
        final Object[] params = new Object[]{pBlackDuckHost == null ? pBlackDuckHost : pBlackDuckHost
                .replaceAll("", " "), new Integer(pBlackDuckPort),
                pBlackDuckUser == null ? pBlackDuckUser : pBlackDuckUser
                        .replaceAll("", " "),
                pBlackDuckPass == null ? pBlackDuckPass : pBlackDuckPass
                        .replaceAll("", " "),
                pBlackDuckRepositoryId == null ? pBlackDuckRepositoryId : pBlackDuckRepositoryId
                        .replaceAll("", " "),
                pBlackDuckProjectId == null ? pBlackDuckProjectId : pBlackDuckProjectId
                        .replaceAll("", " "),
                pRepositoryPath == null ? pRepositoryPath : pRepositoryPath
                        .replaceAll("", " "),
                pRepositoryPathFromRoot == null ? pRepositoryPathFromRoot : pRepositoryPathFromRoot
                        .replaceAll("", " ")};
        String errorMessage = "";
        try {

            // Fires the analysis request and returns nothing; any status has to be fetched
            // separately, for example through getBlackduckAnalysisStatus.
            invoke("beginBlackduckAnalysis", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
                }
            }
            // Remote failures without IntegrationFault's fault code, including transport errors
            // while starting the analysis, are wrapped with the fixed message.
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Catches only Exception, so remote faults are wrapped generically rather than rebuilt from
     * their fault code.
     */
    public void cancelBlackduckAnalysis(String pBlackDuckProjectId)
            throws IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: cancelBlackduckAnalysis");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "cancelBlackduckAnalysis", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        // The project id is the only argument; a null id is sent as null.
        final Object[] params = new Object[]{pBlackDuckProjectId == null ? pBlackDuckProjectId : pBlackDuckProjectId
                .replaceAll("", " ")};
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Returns the remote status reply cast to String, with no interpretation of its contents here;
     * any remote failure is wrapped generically.
     */
    public String getBlackduckAnalysisStatus(String pBlackDuckProjectId)
            throws IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: getBlackduckAnalysisStatus");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "getBlackduckAnalysisStatus", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        final Object[] params = new Object[]{pBlackDuckProjectId == null ? pBlackDuckProjectId : pBlackDuckProjectId
                .replaceAll("", " ")};
        String errorMessage = "";
        Object returnObj = null;
        try {

            // The reply is kept in returnObj and cast only after the finally block has logged and
            // ended the profile.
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
        // A null reply returns null; a reply of another type fails with ClassCastException outside
        // the fault handling.
        return (String) returnObj;
    }

    /**
     * Same remote-fault mapping as the other string-argument methods, applied to the repository
     * cleanup operation for a single project id.
     */
    public void cleanupBlackduckRepository(String pBlackDuckProjectId)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: cleanupBlackduckRepository");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "cleanupBlackduckRepository", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        final Object[] params = new Object[]{pBlackDuckProjectId == null ? pBlackDuckProjectId : pBlackDuckProjectId
                .replaceAll("", " ")};
        String errorMessage = "";
        try {

            // The reply is discarded; completion is signalled only by the absence of an exception.
            invoke("cleanupBlackduckRepository", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Returns void, so the caller learns the outcome only from whether an IntegrationFault is
     * thrown, not from any returned flag.
     */
    public void isBlackduckEnabled(String pBlackDuckHost, int pBlackDuckPort,
                                   String pBlackDuckUser, String pBlackDuckPass)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: isBlackduckEnabled");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "isBlackduckEnabled", new Class[]{String.class, int.class, String.class,
                        String.class}, "Call to scm server deamon.");
            }

        }

        // Four values in parameter order: host, boxed port, user and password, with each string
        // rewritten only when it is non-null.
        final Object[] params = new Object[]{pBlackDuckHost == null ? pBlackDuckHost : pBlackDuckHost
                .replaceAll("", " "), new Integer(pBlackDuckPort),
                pBlackDuckUser == null ? pBlackDuckUser : pBlackDuckUser
                        .replaceAll("", " "),
                pBlackDuckPass == null ? pBlackDuckPass : pBlackDuckPass
                        .replaceAll("", " ")};
        String errorMessage = "";
        try {

            invoke("isBlackduckEnabled", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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
                smLogger.debug("Finished call into scm daemon: isBlackduckEnabled" + errorMessage);

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Overrides the superclass method so verification is sent to this service's operation under
     * the same name, using the same fault mapping as initializeExternalSystem.
     */
    @Override
    public void verifyExternalSystem(String pExternalInitParams)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: verifyExternalSystem");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "verifyExternalSystem", new Class[]{String.class},
                        "Call to scm server deamon.");
            }

        }

        // The single init-params string is sent as null when null, otherwise after replaceAll.
        final Object[] params = new Object[]{pExternalInitParams == null ? pExternalInitParams : pExternalInitParams
                .replaceAll("", " ")};
        String errorMessage = "";
        try {

            invoke("verifyExternalSystem", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * The only method that maps two service fault codes, letting callers catch
     * ObjectAlreadyExistsFault separately from other integration errors. Returns the String reply.
     */
    public String createRepository(String groupName, String repositoryName,
                                   String externalInitParams, String repositoryPath)
            throws IntegrationFault, ObjectAlreadyExistsFault,
            IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: createRepository");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "createRepository",
                        new Class[]{String.class, String.class, String.class,
                                String.class}, "Call to scm server deamon.");
            }

        }

        // Four strings in parameter order: group name, repository name, init params and repository
        // path, with each null kept as null.
        final Object[] params = new Object[]{groupName == null ? groupName : groupName
                .replaceAll("", " "),
                repositoryName == null ? repositoryName : repositoryName
                        .replaceAll("", " "),
                externalInitParams == null ? externalInitParams : externalInitParams.replaceAll("", " "),
                repositoryPath == null ? repositoryPath : repositoryPath
                        .replaceAll("", " ")};
        String errorMessage = "";
        Object returnObj = null;
        try {

            returnObj = invoke("createRepository", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                // The IntegrationFault code is tested first and ObjectAlreadyExistsFault's second.
                // An AxisFault matching neither falls through to the generic wrap below.
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
                } else if (faultCode
                        .equals(ObjectAlreadyExistsFault.FAULT_CODE)) {
                    // Rebuilt with the service's code, string, actor and details so the
                    // duplicate-object case reaches the caller as its own fault type.
                    throw new ObjectAlreadyExistsFault(faultCode, af
                            .getFaultString(), af.getFaultActor(), af
                            .getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
        // Cast after the finally block; null returns null, and a non-String reply throws
        // ClassCastException unwrapped.
        return (String) returnObj;
    }

    /**
     * Sends three strings and returns nothing, using the single IntegrationFault fault-code
     * mapping.
     */
    public void setRepositoryAccessLevel(String foundrySystemId,
                                         String dataRepositoryId, String accessLevel)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: setRepositoryAccessLevel");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "setRepositoryAccessLevel", new Class[]{String.class,
                        String.class, String.class},
                        "Call to scm server deamon.");
            }

        }

        // Null values pass through unchanged, and the three strings keep the parameter order used
        // in the profile's Class array.
        final Object[] params = new Object[]{foundrySystemId == null ? foundrySystemId : foundrySystemId
                .replaceAll("", " "),
                dataRepositoryId == null ? dataRepositoryId : dataRepositoryId
                        .replaceAll("", " "),
                accessLevel == null ? accessLevel : accessLevel.replaceAll("",
                        " ")};
        String errorMessage = "";
        try {

            invoke("setRepositoryAccessLevel", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Mixes two strings with a File. The File is sent as given, while only the strings are
     * rewritten.
     */
    public void checkoutRepository(String pBlackDuckRepositoryId, String pRepositoryPath,
                                   File destinationDirectory)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: checkoutRepository");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "checkoutRepository", new Class[]{String.class, String.class,
                        File.class}, "Call to scm server deamon.");
            }

        }

        // The repository id and path get the null-preserving replaceAll step; destinationDirectory
        // goes into the array as the same reference.
        final Object[] params = new Object[]{pBlackDuckRepositoryId == null ? pBlackDuckRepositoryId : pBlackDuckRepositoryId
                .replaceAll("", " "), pRepositoryPath == null ? pRepositoryPath : pRepositoryPath
                .replaceAll("", " "), destinationDirectory};
        String errorMessage = "";
        try {

            invoke("checkoutRepository", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

    /**
     * Sends four identifiers and paths with no reply; an invalid path is reported only through a
     * thrown fault.
     */
    public void verifyPath(String pBlackDuckProjectId, String pBlackDuckRepositoryId,
                           String pRepositoryPath, String pRepositoryPathFromRoot)
            throws IntegrationFault, IntegrationFault {
        MethodProfile profile = null;

        if (smLogger.isDebugEnabled()) {

            smLogger.debug("Calling into scm daemon: verifyPath");

            if (ProfileObject.isApiProfilingEnabled()) {
                profile = new MethodProfile(ScmSoapStub.class,
                        "verifyPath", new Class[]{String.class, String.class,
                        String.class, String.class},
                        "Call to scm server deamon.");
            }

        }

        // Order is project id, repository id, repository path, path from root, the same as the
        // parameters and the profile's Class array.
        final Object[] params = new Object[]{pBlackDuckProjectId == null ? pBlackDuckProjectId : pBlackDuckProjectId
                .replaceAll("", " "), pBlackDuckRepositoryId == null ? pBlackDuckRepositoryId : pBlackDuckRepositoryId.replaceAll("",
                " "), pRepositoryPath == null ? pRepositoryPath : pRepositoryPath
                .replaceAll("", " "), pRepositoryPathFromRoot == null ? pRepositoryPathFromRoot : pRepositoryPathFromRoot.replaceAll(
                "", " ")};
        String errorMessage = "";
        try {

            invoke("verifyPath", params);

        } catch (RemoteException e) {

            if (e instanceof AxisFault) {
                AxisFault af = (AxisFault) e;
                QName faultCode = af.getFaultCode();
                if (faultCode.equals(IntegrationFault.FAULT_CODE)) {
                    throw new IntegrationFault(faultCode, af.getFaultString(), af
                            .getFaultActor(), af.getFaultDetails());
                }
            }
            // As in the other methods with a separate RemoteException catch, this path leaves
            // errorMessage empty and never marks the profile with the exception.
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

                if (ProfileObject.isApiProfilingEnabled() && profile != null) {
                    profile.end();
                }
            }

        }
    }

}
