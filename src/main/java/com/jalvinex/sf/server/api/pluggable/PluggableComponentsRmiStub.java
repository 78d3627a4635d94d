package com.jalvinex.sf.server.api.pluggable;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties;
import com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties;
import com.jalvinex.sf.server.apps.search.SearchInfo;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.filestorage.StoredFileDO;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppRemoteException;
import com.jalvinex.sf.server.services.pluggable.IntegratedAppSearchDataList;
import com.jalvinex.sf.server.services.pluggable.LinkPluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentDO;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentList;
import com.jalvinex.sf.server.services.pluggable.PluggableComponentParameterDO;
import com.jalvinex.sf.server.services.pluggable.PluggablePermissionDO;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.LinkPluggableComponentFolderKey;
import com.jalvinex.sf.server.types.NamedValues;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.StoredFileKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.io.IOException;
import java.io.InputStream;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Rmi stub for PluggableComponents client side api
 */

public class PluggableComponentsRmiStub extends ClientSideRmiStub implements PluggableComponents {

    /**
     * Remote session bean reference. It stays null until initConnection runs, and every stub
     * method dereferences it without a check, so initConnection must be called before any other
     * method.
     */
    private PluggableComponentsRemote impl;

    /**
     * Initialize the connection with the Pluggable Components API.
     *
     * @throws Exception if the remote home cannot be looked up or created.
     */
    public void initConnection() throws Exception {
        // Lookup and create run only while impl is null, so later calls reuse the same remote
        // reference. If the lookup or create throws, impl stays null and the next initConnection
        // tries again from the start.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            Object remote = jndiContext.lookup(getRemoteJndiName());
            // The lookup result is converted with narrow rather than a plain cast. Over RMI-IIOP
            // the returned object can be a stub that only narrow turns into the home interface,
            // and a plain cast can fail with ClassCastException.
            PluggableComponentsRemoteHome home =
                    (PluggableComponentsRemoteHome) PortableRemoteObject.narrow(remote,
                            PluggableComponentsRemoteHome.class);
            impl = home.create();
        }
    }

    /**
     * Stub for creating integrated application.
     * this version of createIntegratedApplication
     * does not set any icon.
     *
     * @param sessionKey            session key.
     * @param pluggableComponentDO  pluggableComponentDO.
     * @return PluggableComponentDO   created integrated application data object.
     * @throws ObjectAlreadyExistsException ObjectAlreadyExistsException if an integrated
     *                                      application of same id already exists.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO)
            throws ObjectAlreadyExistsException {
        // Every method in this class follows one pattern: optional profiling, one call on impl,
        // clearing finished transaction locks for the session, then translation of the two
        // transport-level failures. Checked application exceptions such as
        // ObjectAlreadyExistsException are not caught, so they reach the caller unchanged and are
        // not recorded on the profile.
        MethodProfile profile = null;
        // Profiling state is read once at entry. When it is off, no MethodProfile or Class array
        // is built, so the normal path pays only for this check.
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three other createIntegratedApplication overloads use the same name string. Only
            // this Class array distinguishes them in the profile, so it must change whenever the
            // parameter list does.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "createIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.createIntegratedApplication(sessionKey, pluggableComponentDO);
            // The method name is compared with clearFinishedTransactionLocks so that only a stub
            // for that method itself would skip this step. The names differ here, so the session's
            // finished transaction locks are cleared after every call that returns normally from
            // impl.
            if(!"createIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                // The SfMain stub is fetched from the factory on every call rather than held in a
                // field, so this class keeps no second remote reference.
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Lock clearing happens inside the try and before the return. When impl throws,
                // control leaves the block first and the locks are not cleared for that call.
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            // profile is null when profiling was off at entry, so the exception is recorded only
            // for calls that are being profiled.
            if (profile != null) {
                profile.setException(ex);
            }
            // A RemoteException marks a communication or container failure of the RMI call. It is
            // wrapped in SfSystemException, which no signature declares and so must be unchecked.
            // This keeps RemoteException out of the PluggableComponents interface while keeping it
            // as the cause.
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The server's InvalidSessionKeyException is replaced by InvalidUserSessionException.
            // Since no method declares the new exception, it must be unchecked. It is built with
            // no arguments, so the original exception survives only on the profile, not as a
            // cause.
            throw new InvalidUserSessionException();
        }  finally {
            // end() runs only when profiling is enabled at exit and a profile was built at entry.
            // Both checks are needed, because profile stays null for calls that began with
            // profiling off.
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    // The finally block also runs for uncaught application exceptions, so a
                    // started profile gets ended on every exit path while profiling stays enabled.
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for creating integrated application.
     *
     * @param sessionKey            session key.
     * @param pluggableComponentDO  pluggableComponentDO.
     * @param iconFileKey           icon file key.
     * @param iconFileName icon file name.
     * @param iconMimeType   icon mime type.
     * @param iconFileSize   icon file size.
     * @return PluggableComponentDO   created integrated application data object.
     * @throws ObjectAlreadyExistsException ObjectAlreadyExistsException if an integrated
     *                                      application of same id already exists.
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO,
                                                            GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize)
            throws ObjectAlreadyExistsException {
        // Works like the two-argument form, but also carries the icon as a GuidKey with its file
        // name, MIME type and size. None of the four values is checked here, and a null key or a
        // zero size is forwarded as given.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Six entries, ending with long.class for iconFileSize. The trailing comma after it is
            // legal in a Java array initializer and adds no seventh element.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "createIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class,
                        GuidKey.class,
                        String.class,
                        String.class,
                        long.class,
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.createIntegratedApplication(sessionKey, pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            // As in the two-argument overload, the locks are cleared only after impl returns
            // normally.
            if(!"createIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for validateAndCreate Integrated application .
     * this version of validateAndCreateIntegratedApplication
     * does not set any icon.
     *
     * @param sessionKey           session key.
     * @param pluggableComponentDO pluggableComponentDO.
     * @return PluggableComponentDO  newly created integrated application.
     * @throws ObjectAlreadyExistsException ObjectAlreadyExistsException if an integrated
     *                                      application of same id already exists.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO)
            throws ObjectAlreadyExistsException,
            InvalidDeploymentProperties, InvalidApplicationProperties {
        // Adds InvalidDeploymentProperties and InvalidApplicationProperties to the exceptions that
        // pass through uncaught. On any of them the locks are not cleared and the profile records
        // no exception.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares its name string with the six-argument overload that follows, so only the
            // two-entry Class array tells them apart.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "validateAndCreateIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.validateAndCreateIntegratedApplication(sessionKey, pluggableComponentDO);
            // Validation and creation are one remote call. Lock clearing follows only when both
            // have succeeded on the server side.
            if(!"validateAndCreateIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for validateAndCreate Integrated application.
     *
     * @param sessionKey           session key.
     * @param pluggableComponentDO pluggableComponentDO.
     * @param iconFileKey          icon guid key.
     * @param iconFileName  icon file name.
     * @param iconMimeType  icon mime type.
     * @param iconFileSize  icon file size.
     * @return PluggableComponentDO  newly created integrated application.
     * @throws ObjectAlreadyExistsException ObjectAlreadyExistsException if an integrated
     *                                      application of same id already exists.
     */
    public PluggableComponentDO validateAndCreateIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO pluggableComponentDO,
                                                                       GuidKey iconFileKey, String iconFileName, String iconMimeType, long iconFileSize)
            throws ObjectAlreadyExistsException,
            InvalidDeploymentProperties, InvalidApplicationProperties {
        // Icon-bearing variant of validateAndCreateIntegratedApplication. The icon values are
        // forwarded in signature order and are not inspected by the stub.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The type order key, name, MIME type, size must match the parameters. The trailing
            // comma after long.class adds nothing.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "validateAndCreateIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class,
                        GuidKey.class,
                        String.class,
                        String.class,
                        long.class,
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.validateAndCreateIntegratedApplication(sessionKey, pluggableComponentDO, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            if(!"validateAndCreateIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for getting object data for integrated application with specified key.
     *
     * @param sessionKey session key.
     * @param pluggableAppKey key for integrated application.
     * @return PluggableComponentDO pluggable component data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey)
            throws NoSuchObjectException {
        // Looks up one integrated application by its PluggableComponentKey. A missing application
        // reaches the caller as NoSuchObjectException, which this stub does not catch.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three getPluggableAppData overloads share this name. This one is recorded with a
            // PluggableComponentKey as the only argument after the session.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableAppData",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.getPluggableAppData(sessionKey, pluggableAppKey);
            // Even a read-only lookup like this clears finished transaction locks once the result
            // is back.
            if(!"getPluggableAppData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            // The data object from impl is returned as received, so a null result is passed on as
            // null.
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting object data for integrated application
     *
     * @param sessionKey  session key.
     * @param pluggableAppKey key for integrated application.
     * @param projectId id of project.
     * @return PluggableComponentDO pluggable component data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey,
                                                    String projectId) throws NoSuchObjectException {
        // Same lookup as the key-only overload, but scoped by a project id given as a plain
        // String, not a ProjectKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries tell this overload apart from the key-only and prefix forms in the
            // profile.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableAppData",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.getPluggableAppData(sessionKey, pluggableAppKey, projectId);
            if(!"getPluggableAppData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting object data for integrated application with
     * prefix.
     *
     * @param sessionKey  session key.
     * @param prefix      prefix.
     * @return  PluggableComponentDO pluggable component data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public PluggableComponentDO getPluggableAppData(UserSessionKey sessionKey, String prefix)
            throws NoSuchObjectException {
        // Looks the application up by its prefix string instead of a key. Both prefix and key
        // overloads declare NoSuchObjectException for an unknown value.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // UserSessionKey followed by String is what tells this prefix form apart from the key
            // form in the profile.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableAppData",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.getPluggableAppData(sessionKey, prefix);
            if(!"getPluggableAppData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for list page component parameters.
     *
     * @param sessionKey   session key.
     * @param pluggableAppKey unique identifier.
     * @param projectId id of the project.
     * @param locale  locale.
     * @return String[] list parameters id for page component.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public String[] getPageComponentParameters(UserSessionKey sessionKey, PluggableComponentKey pluggableAppKey,
                                               String projectId, String locale) throws NoSuchObjectException {
        // Returns parameter ids as a String array for a page component in one project and locale.
        // An empty or null array from the server is returned as is.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four entries. The three Strings stand for projectId and locale only after the key,
            // so their order matters.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPageComponentParameters",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String[] returnVal =
                    impl.getPageComponentParameters(sessionKey, pluggableAppKey, projectId, locale);
            if(!"getPageComponentParameters".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting content for page component.
     *
     * @param sessionKey     session key.
     * @param plugAppKey     pluggable app key.
     * @param projectLinkId  project link id.
     * @param inputParam     input parameter.
     * @param projectId      project id.
     * @param itemsPerPage   items per page.
     * @param locale         locale.
     * @return  String xml content.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public String getPageComponentContent(UserSessionKey sessionKey,
                                          PluggableComponentKey plugAppKey,
                                          String projectLinkId,
                                          String inputParam,
                                          String projectId,
                                          int itemsPerPage,
                                          String locale)
            throws NoSuchObjectException {
        // itemsPerPage is a primitive int passed through without range checks, so zero or a
        // negative count reaches the server unchanged.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The three String.class entries before int.class stand for projectLinkId, inputParam
            // and projectId in that order, and locale follows the int.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPageComponentContent",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class,
                        String.class,
                        String.class,
                        String.class,
                        int.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPageComponentContent(sessionKey, plugAppKey, projectLinkId, inputParam, projectId, itemsPerPage, locale);
            // Content is fetched as a single String of XML, and locks are cleared only after it
            // arrives.
            if(!"getPageComponentContent".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for list pluggable components.
     *
     * @param sessionKey session key.
     * @return PluggableComponentList
     * @throws RBACPermissionDeniedException if the user does not have this permission.
     */
    public PluggableComponentList listPluggableComponents(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException {
        // This overload lists all pluggable components and returns a PluggableComponentList. The
        // project-scoped overloads return LinkPluggableComponentList instead.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Shares the listPluggableComponents name with two project-scoped overloads. The
            // one-entry Class array marks this form.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "listPluggableComponents",
                    new Class[]{
                        UserSessionKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentList returnVal =
                    impl.listPluggableComponents(sessionKey);
            if(!"listPluggableComponents".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for list all prefixes
     *
     * @param sessionKey   session key.
     * @param upperCase   boolean whether uppercase prefix or lowercase prefix.
     * @return  Set set of prefixes.
     */
    public Set listAllPrefixes(UserSessionKey sessionKey, boolean upperCase) {
        // Declares no checked exceptions. Failures reach the caller only as the unchecked
        // SfSystemException or InvalidUserSessionException raised below.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "listAllPrefixes",
                    new Class[]{
                        UserSessionKey.class,
                        boolean.class
                    },
                    "Call through RMI API layer.");
        }
        // upperCase selects the case of the returned prefixes on the server, and the raw Set is
        // passed back without conversion.
        try {
            // Execute implementation method
            Set returnVal =
                    impl.listAllPrefixes(sessionKey, upperCase);
            if(!"listAllPrefixes".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for listing project pluggable components.
     *
     * @param sessionKey session key.
     * @return LinkPluggableComponentList list of LinkPluggableComponentDO.
     * @throws RBACPermissionDeniedException if the user does not have this permission.
     */

    public LinkPluggableComponentList listProjectPluggableComponents(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException {
        // Returns the project-linked components as a LinkPluggableComponentList.
        // RBACPermissionDeniedException is not caught, so it reaches the caller as thrown.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "listProjectPluggableComponents",
                    new Class[]{
                        UserSessionKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            LinkPluggableComponentList returnVal =
                    impl.listProjectPluggableComponents(sessionKey);
            if(!"listProjectPluggableComponents".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for enable pluggable component.
     * @param sessionKey  session key.
     * @param projectId    project key.
     * @param pcKey       pluggable component key.
     * @param plugCompParamDO array of PluggableComponentParameterDO.
     * @param prefix   prefix.
     * @return NamedValues contains action and location.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     * @throws RBACPermissionDeniedException if user does not have permission.
     * @throws IntegratedAppDisabledException if the integrated application is disabled.
     */
    public NamedValues enablePluggableComponent(UserSessionKey sessionKey, ProjectKey projectId,
                                                PluggableComponentKey pcKey, PluggableComponentParameterDO[] plugCompParamDO,
                                                String prefix)
            throws NoSuchObjectException, RBACPermissionDeniedException, IntegratedAppDisabledException {
        // Enabling takes parameter objects and a prefix and returns NamedValues from the server.
        // The array and prefix are forwarded as given, so null or empty values are decided on the
        // server.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // PluggableComponentParameterDO[].class records the array type, not the element type,
            // matching the declared parameter.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "enablePluggableComponent",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectKey.class,
                        PluggableComponentKey.class,
                        PluggableComponentParameterDO[].class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            NamedValues returnVal =
                    impl.enablePluggableComponent(sessionKey, projectId, pcKey, plugCompParamDO, prefix);
            // The enable call changes server state, so lock clearing here follows a completed
            // write.
            if(!"enablePluggableComponent".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for  remove project integrated application.
     * @param sessionKey   session key.
     * @param linkPlugCompKey link pluggable component folder key.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     * @throws RBACPermissionDeniedException  if the user does not have this permission.
     */
    public void removeProjectIntegratedApplication(UserSessionKey sessionKey, LinkPluggableComponentFolderKey linkPlugCompKey)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        // Void method, so lock clearing is the last statement in the try block. A failed removal
        // leaves the locks in place.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "removeProjectIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        LinkPluggableComponentFolderKey.class
                    },
                    "Call through RMI API layer.");
        }
        // On success nothing is returned. Either the call completes or one of the declared or
        // translated exceptions leaves the method.
        try {
            // Execute implementation method
            impl.removeProjectIntegratedApplication(sessionKey, linkPlugCompKey);
            if(!"removeProjectIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for list pluggable components.
     * @param sessionKey  session key.
     * @param projectId  project key.
     * @return  LinkPluggableComponentList list of outer nav components.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     * @throws RBACPermissionDeniedException if the user does not have this permission.
     */
    public LinkPluggableComponentList listPluggableComponents(UserSessionKey sessionKey, ProjectKey projectId)
            throws NoSuchObjectException, RBACPermissionDeniedException {
        // Project-scoped listing by ProjectKey. Both NoSuchObjectException and
        // RBACPermissionDeniedException pass through uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries distinguish this from the session-only and the three-argument
            // listPluggableComponents overloads.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "listPluggableComponents",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            LinkPluggableComponentList returnVal =
                    impl.listPluggableComponents(sessionKey, projectId);
            if(!"listPluggableComponents".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for List pluggable components
     * @param sessionKey  session key.
     * @param projectKey  project key.
     * @param ignoreCheck whether to ignore the check.
     * @return LinkPluggableComponentList.
     * @throws RBACPermissionDeniedException if the user does not have this permission.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */

    public LinkPluggableComponentList listPluggableComponents(UserSessionKey sessionKey,
                                                              ProjectKey projectKey, boolean ignoreCheck)
            throws RBACPermissionDeniedException, NoSuchObjectException {
        // Like the two-argument project listing, plus ignoreCheck, which is forwarded as given.
        // Note that the throws list order is reversed compared with the two-argument form, which
        // has no effect in Java.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class records the primitive type, matching the declared boolean parameter
            // rather than Boolean.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "listPluggableComponents",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectKey.class,
                        boolean.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            LinkPluggableComponentList returnVal =
                    impl.listPluggableComponents(sessionKey, projectKey, ignoreCheck);
            if(!"listPluggableComponents".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting pluggable components permission.
     *
     * @param sessionKey      session key.
     * @param plugMap   plugMap.
     * @return Map map contains admin,access,create,modify or delete  view.
     */
    public Map getPluggablePermission(UserSessionKey sessionKey, HashMap plugMap) {
        // Takes a HashMap, not a Map, so callers must pass a HashMap or a subclass of it. The
        // Class array records HashMap.class accordingly.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three getPluggablePermission overloads share this name. This one takes a map and
            // returns a Map, while the others take Strings and return a PluggablePermissionDO.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggablePermission",
                    new Class[]{
                        UserSessionKey.class,
                        HashMap.class
                    },
                    "Call through RMI API layer.");
        }
        // No checked exceptions are declared. The map is forwarded and the result map returned
        // without inspection here.
        try {
            // Execute implementation method
            Map returnVal =
                    impl.getPluggablePermission(sessionKey, plugMap);
            if(!"getPluggablePermission".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting admin pluggable components permission.
     *
     * @param sessionKey      session key.
     * @param plugMap   plugMap.
     * @return Map map contains admin,access,create,modify or delete  view.
     */
    public Map getAdminPluggablePermission(UserSessionKey sessionKey, HashMap plugMap) {
        // Admin counterpart of the map-based getPluggablePermission, with the same HashMap
        // parameter rule and no checked exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getAdminPluggablePermission",
                    new Class[]{
                        UserSessionKey.class,
                        HashMap.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            Map returnVal =
                    impl.getAdminPluggablePermission(sessionKey, plugMap);
            // Locks are cleared after the permission read as for every other method.
            if(!"getAdminPluggablePermission".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting pluggable permission data object.
     *
     * @param sessionKey  session key.
     * @param plugId      pluggable app id.
     * @param permission  permission.
     * @return PluggablePermissionDO pluggable permission data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey sessionKey, String plugId, String permission)
            throws NoSuchObjectException {
        // Takes the pluggable app id and a permission name, in that order. Both are Strings, so
        // swapped arguments compile without error.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String entries distinguish this overload from the single-String one below.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggablePermission",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggablePermissionDO returnVal =
                    impl.getPluggablePermission(sessionKey, plugId, permission);
            if(!"getPluggablePermission".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting pluggable permission data object.
     *
     * @param sessionKey   session key.
     * @param permissionId       permission id.
     * @return PluggablePermissionDO  pluggable permission data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public PluggablePermissionDO getPluggablePermission(UserSessionKey sessionKey, String permissionId)
            throws NoSuchObjectException {
        // Looks the permission up by its own id alone. A missing id reaches the caller as
        // NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // One String after the session key marks this overload in the profile.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggablePermission",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggablePermissionDO returnVal =
                    impl.getPluggablePermission(sessionKey, permissionId);
            if(!"getPluggablePermission".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for getting pluggable application id by baseUrl.
     *
     * @param sessionKey session key.
     * @param baseUrl baseUrl.
     * @return String pluggable application id.
     */
    public String getPlugIdByBaseUrl(UserSessionKey sessionKey, String baseUrl) {
        // Declares no checked exceptions, so a base URL that matches nothing cannot surface as
        // NoSuchObjectException here. Whatever value impl returns is passed on.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPlugIdByBaseUrl",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPlugIdByBaseUrl(sessionKey, baseUrl);
            if(!"getPlugIdByBaseUrl".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting link id by projectid and plugin id.
     *
     * @param sessionKey session key.
     * @param projectId project id.
     * @param plugId pluggable app id.
     * @return String link plug id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public String getLinkIdByProjectAndPlugId(UserSessionKey sessionKey, String projectId, String plugId)
            throws NoSuchObjectException {
        // Arguments are projectId then plugId, both Strings, so the compiler will not catch a
        // swap.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String entries, in the same order as projectId and plugId.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getLinkIdByProjectAndPlugId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getLinkIdByProjectAndPlugId(sessionKey, projectId, plugId);
            if(!"getLinkIdByProjectAndPlugId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for getting  baseurl by plug link id.
     * @param sessionKey session key.
     * @param linkId plug link id.
     * @return String base url.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid
     */
    public String getBaseUrlByLinkId(UserSessionKey sessionKey, String linkId)
            throws NoSuchObjectException {
        // Maps a plug link id to its base URL. An unknown link id reaches the caller as
        // NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getBaseUrlByLinkId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getBaseUrlByLinkId(sessionKey, linkId);
            if(!"getBaseUrlByLinkId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub get plugin id by LinkId.
     * @param sessionKey    session key.
     * @param linkId   plug link id.
     * @return String pluggable component id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getPlugIdByLinkId(UserSessionKey sessionKey, String linkId)
            throws NoSuchObjectException {
        // Maps a plug link id to the pluggable component id. This is the reverse of
        // getLinkIdByProjectAndPlugId for a fixed project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPlugIdByLinkId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPlugIdByLinkId(sessionKey, linkId);
            if(!"getPlugIdByLinkId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting project id by plugLink id.
     *
     * @param sessionKey  session key.
     * @param linkId pluggable link id.
     * @return String project id.
     */
    public String getProjectIdByLinkId(UserSessionKey sessionKey, String linkId) {
        // Unlike the other link-id lookups, this one declares no NoSuchObjectException. An unknown
        // link id can only come back as a returned value or an unchecked exception.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectIdByLinkId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getProjectIdByLinkId(sessionKey, linkId);
            if(!"getProjectIdByLinkId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting plugin id by prefix.
     *
     * @param sessionKey  session key.
     * @param prefix  prefix for which plugin id is to be retrieved.
     * @return String plugin id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getPlugIdByPrefix(UserSessionKey sessionKey, String prefix)
            throws NoSuchObjectException {
        // Resolves a prefix to a plugin id. An unknown prefix reaches the caller as
        // NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPlugIdByPrefix",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPlugIdByPrefix(sessionKey, prefix);
            if(!"getPlugIdByPrefix".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting plugLink id by plugin name
     *
     * @param sessionKey session key.
     * @param projectKey project key.
     * @param plugName name of pluggable application.
     * @return String link id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getLinkIdByPlugName(UserSessionKey sessionKey, String projectKey, String plugName)
            throws NoSuchObjectException {
        // projectKey is a plain String here, not a ProjectKey, so the Class array lists
        // String.class for it.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String entries in the order projectKey, plugName.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getLinkIdByPlugName",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getLinkIdByPlugName(sessionKey, projectKey, plugName);
            if(!"getLinkIdByPlugName".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting pluggable integrated app icon.
     *
     * @param sessionKey            session key.
     * @param pluggableComponentKey       plugin component key.
     * @return StoredFileDO stored file data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public StoredFileDO getPluggableApplicationIconData(UserSessionKey sessionKey, PluggableComponentKey pluggableComponentKey)
            throws NoSuchObjectException {
        // Returns the icon as a StoredFileDO for the given component key. A component without an
        // icon or an unknown key is reported by the server.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableApplicationIconData",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            StoredFileDO returnVal =
                    impl.getPluggableApplicationIconData(sessionKey, pluggableComponentKey);
            if(!"getPluggableApplicationIconData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for getting pluggable Component Configuration parameter
     *
     * @param sessionKey session key.
     * @param linkPlugKey   plugLink key.
     * @return PluggableComponentParameterDO[] Array of plugin parameter data object.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */
    public PluggableComponentParameterDO[] getProjectConfigParameterData(UserSessionKey sessionKey, LinkPluggableComponentFolderKey linkPlugKey)
            throws NoSuchObjectException {
        // Reads the configuration parameters of one project link as an array. An unknown link key
        // reaches the caller as NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectConfigParameterData",
                    new Class[]{
                        UserSessionKey.class,
                        LinkPluggableComponentFolderKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentParameterDO[] returnVal =
                    impl.getProjectConfigParameterData(sessionKey, linkPlugKey);
            if(!"getProjectConfigParameterData".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting project integrated applicaion name
     *
     * @param sessionKey  session key.
     * @param key    link pluggable component folder key.
     * @return   String  project integrated application name.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getProjectIntegratedAppName(UserSessionKey sessionKey, LinkPluggableComponentFolderKey key)
            throws NoSuchObjectException {
        // Reads the name of a project's integrated application by its link folder key.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectIntegratedAppName",
                    new Class[]{
                        UserSessionKey.class,
                        LinkPluggableComponentFolderKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Same call-then-clear order as the other methods: the name is fetched first, and
            // locks are cleared before it is returned.
            String returnVal =
                    impl.getProjectIntegratedAppName(sessionKey, key);
            if(!"getProjectIntegratedAppName".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for editing project integrated application configuration parameters.
     *
     * @param sessionKey session key.
     * @param plugCompParamDO Array of plugin component parameter data object.
     * @param plugId    plugin id.
     * @param projectKey project key.
     * @return NamedValues  action and location for integrated application
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public NamedValues editProjectConfigurationParameters(UserSessionKey sessionKey,
                                                          PluggableComponentParameterDO[] plugCompParamDO, String plugId, ProjectKey projectKey)
            throws NoSuchObjectException {
        // Parameter order differs from enablePluggableComponent. Here the parameter array comes
        // first, then the plugin id as a String, then the ProjectKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // PluggableComponentParameterDO[].class first after the session key, matching the
            // declared order.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "editProjectConfigurationParameters",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentParameterDO[].class,
                        String.class,
                        ProjectKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            NamedValues returnVal =
                    impl.editProjectConfigurationParameters(sessionKey, plugCompParamDO, plugId, projectKey);
            // The edit is a write, so lock clearing follows a completed update only.
            if(!"editProjectConfigurationParameters".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for checking if given prefix exists.
     *
     * @param sessionKey  session key.
     * @param prefix       prefix  to be searched.
     * @return Boolean  true if exists false otherwise.
     */
    public Boolean isPrefixExists(UserSessionKey sessionKey, String prefix) {
        // The result is a boxed Boolean returned without unboxing, so a null from impl reaches the
        // caller as null rather than failing here.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "isPrefixExists",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            Boolean returnVal =
                    impl.isPrefixExists(sessionKey, prefix);
            if(!"isPrefixExists".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for finding all duplicate prefixes.
     *
     * @param sessionKey  session key.
     * @param prefix     prefix to be checked.
     * @return String  list of all duplicates prefixes.
     */
    public String findAllDuplicatePrefixes(UserSessionKey sessionKey, String prefix) {
        // Returns the duplicates as a single String, not a collection. Splitting it, if needed, is
        // left to the caller.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "findAllDuplicatePrefixes",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.findAllDuplicatePrefixes(sessionKey, prefix);
            if(!"findAllDuplicatePrefixes".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting project id by prefix.
     *
     * @param sessionKey session key.
     * @param prefix   prefix for which project id is to be retrieved.
     * @return String   project id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getProjectIdByPrefix(UserSessionKey sessionKey, String prefix)
            throws NoSuchObjectException {
        // Resolves a prefix to the id of its project. An unknown prefix reaches the caller as
        // NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectIdByPrefix",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getProjectIdByPrefix(sessionKey, prefix);
            if(!"getProjectIdByPrefix".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting prefix by link id.
     *
     * @param sessionKey session key.
     * @param linkId link id for project pluggable component.
     * @return String  prefix.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getPrefixByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException {
        // Reverse of the prefix lookups: a link id gives its prefix.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPrefixByLinkId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPrefixByLinkId(sessionKey, linkId);
            if(!"getPrefixByLinkId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting pluggable application id from plugin name.
     *
     * @param sessionKey session key.
     * @param plugName  name of the plugin.
     * @return String   plugin id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getPlugIdByPlugName(UserSessionKey sessionKey, String plugName)
            throws NoSuchObjectException {
        // Resolves a plugin name to its id. getLinkIdByPlugName needs a project as well; this form
        // does not.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPlugIdByPlugName",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPlugIdByPlugName(sessionKey, plugName);
            if(!"getPlugIdByPlugName".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for validate and editing the integrated application.
     *
     * @param sessionKey session key.
     * @param pluggableComponentDO pluggable component data object.
     * @throws ObjectAlreadyExistsException
     * @throws InvalidDeploymentProperties
     * @throws InvalidApplicationProperties
     * @throws NoSuchObjectException   NoSuchObjectException if the specified object cannot be found or key is invalid.
     * @throws com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException
     */
    public void validateAndEditIntegratedApplication(UserSessionKey sessionKey,
                                                     PluggableComponentDO pluggableComponentDO)
            throws ObjectAlreadyExistsException,
            InvalidDeploymentProperties, InvalidApplicationProperties, NoSuchObjectException,
            IntegratedAppDisabledException {
        // Void, with five checked exceptions that all pass through uncaught. On any of them the
        // locks stay uncleared and the profile records nothing.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "validateAndEditIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.validateAndEditIntegratedApplication(sessionKey, pluggableComponentDO);
            // Reached only after validation and edit both complete on the server side.
            if(!"validateAndEditIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for edit integrated application.
     *
     * @param sessionKey session key.
     * @param compDO  pluggable component data object.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     * @throws com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException
     */
    public void editIntegratedApplication(UserSessionKey sessionKey, PluggableComponentDO compDO)
            throws NoSuchObjectException, IntegratedAppDisabledException {
        // Edits from a prepared data object. The stream-based overload below parses descriptors
        // instead.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two entries distinguish this from the five-argument stream overload of
            // editIntegratedApplication.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "editIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentDO.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.editIntegratedApplication(sessionKey, compDO);
            if(!"editIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for edit integrated application
     *
     * @param sessionKey session key.
     * @param integratedAppId   integrated application id.
     * @param inDep input stream for deployment descriptor.
     * @param inApp input stream for application descriptor.
     * @param iconKey stored file key.
     * @throws NoSuchObjectException  NoSuchObjectException if the specified object cannot be found or key is invalid.
     * @throws com.jalvinex.sf.server.services.pluggable.IntegratedAppDisabledException
     * @throws com.jalvinex.sf.server.apps.pluggable.InvalidApplicationProperties
     * @throws com.jalvinex.sf.server.apps.pluggable.InvalidDeploymentProperties
     * @throws java.io.IOException
     */
    public void editIntegratedApplication(UserSessionKey sessionKey, String integratedAppId, InputStream inDep, InputStream inApp, StoredFileKey iconKey)
            throws NoSuchObjectException, IntegratedAppDisabledException, InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        // The two InputStreams are handed to impl as they are. The stub neither reads nor closes
        // them, so closing stays with the caller.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Both InputStream.class entries are in descriptor order: deployment first, then
            // application.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "editIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        InputStream.class,
                        InputStream.class,
                        StoredFileKey.class
                    },
                    "Call through RMI API layer.");
        }
        // IOException from handling the streams is not caught here and reaches the caller
        // unchanged.
        try {
            // Execute implementation method
            impl.editIntegratedApplication(sessionKey, integratedAppId, inDep, inApp, iconKey);
            if(!"editIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for adding operation clusters dap mapped.
     *
     * @param sessionKey   session key.
     * @param plugId  plugin id.
     * @throws NoSuchObjectException  NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public void addOperationClusters(UserSessionKey sessionKey, String plugId)
            throws NoSuchObjectException {
        // Void call keyed only by plugin id. An unknown id reaches the caller as
        // NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "addOperationClusters",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.addOperationClusters(sessionKey, plugId);
            if(!"addOperationClusters".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for finding integrated application id by linkId.
     *
     * @param sessionKey session key.
     * @param linkId     link id.
     * @return     String  integrated application  id.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String findIntegratedAppIdByLinkId(UserSessionKey sessionKey, String linkId) throws NoSuchObjectException {
        // Resolves a link id to the integrated application id.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "findIntegratedAppIdByLinkId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.findIntegratedAppIdByLinkId(sessionKey, linkId);
            if(!"findIntegratedAppIdByLinkId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting All Link Projects that is associated with integratedAppId.
     *
     * @param sessionKey session key.
     * @param integratedAppId integrated application id.
     * @return List of Link Project.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public List getProjectsByIntegratedAppId(UserSessionKey sessionKey, String integratedAppId) throws
            NoSuchObjectException{
        // Returns a raw List, whose element type is not fixed by this signature.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The trailing comma after String.class is legal in an array initializer and adds no
            // third element.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectsByIntegratedAppId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            List returnVal = impl.getProjectsByIntegratedAppId(sessionKey, integratedAppId);
            if(!"getProjectsByIntegratedAppId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for getting getPCEInputTypeByPlugName.
     *
     * @param sessionKey session key.
     * @param plugName  name of the plugin.
     * @return String pluggable component input type.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getPCEInputTypeByPlugName(UserSessionKey sessionKey, String plugName) throws NoSuchObjectException {
        // Resolves a plugin name to its page component input type as a String.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPCEInputTypeByPlugName",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getPCEInputTypeByPlugName(sessionKey, plugName);
            if(!"getPCEInputTypeByPlugName".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets the permissions by default mapped to attribute value
     *
     * @param sessionKey session key.
     * @param integratedAppId    integrated application id.
     * @param dapMappedTo default mapped to value.
     * @return String permission.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */

    public String getPermissionByDefaultMappedTo(UserSessionKey sessionKey, String integratedAppId, String dapMappedTo) throws NoSuchObjectException {
        // Arguments are the integrated application id, then the default-mapped-to value, both
        // Strings in that order.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPermissionByDefaultMappedTo",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }

        // The blank line above has no effect: profiling setup, call and lock clearing follow the
        // same order as elsewhere.
        try {
            // Execute implementation method
            String returnVal = impl.getPermissionByDefaultMappedTo(sessionKey, integratedAppId, dapMappedTo);
            if(!"getPermissionByDefaultMappedTo".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Enables or disables an existing Integrated Application
     *
     * @param sessionKey session key.
     * @param plugId integrated application id.
     * @param isEnable true to enable, false to disable.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */
    public void enableOrDisableAnIntegratedApplication(UserSessionKey sessionKey, String plugId, boolean isEnable) throws NoSuchObjectException {
        // One method both enables and disables, chosen by isEnable. true enables and false
        // disables, as the parameter's documentation states.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // boolean.class records the primitive flag, matching the declared parameter.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "enableOrDisableAnIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        boolean.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.enableOrDisableAnIntegratedApplication(sessionKey, plugId, isEnable);
            if(!"enableOrDisableAnIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Deletes the specified Integrated Application
     *
     * @param sessionKey session key.
     * @param plugId integrated application id.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */
    public void deleteIntegratedApplication(UserSessionKey sessionKey, String plugId) throws NoSuchObjectException {
        // Deletion is a void write. Locks are cleared only after impl returns without an
        // exception.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "deleteIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.deleteIntegratedApplication(sessionKey, plugId);
            if(!"deleteIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

    /**
     * Gets the integrated application related template content details for the given template.
     *
     * @param sessionKey  session key.
     * @param pluggableComponentList   pluggable components.
     * @param projectId projectId.
     * @param templateName templateName.
     * @param locale locale.
     * @return Map  templatecontent details.
     * @throws NoSuchObjectException NoSuchObjectException if the specified template cannot be found or key is invalid.
     */
    public Map getTemplateContentDetail(UserSessionKey sessionKey, ArrayList pluggableComponentList,
                                        String projectId,
                                        String templateName, String locale)
            throws NoSuchObjectException {

        // Takes an ArrayList, not a List, so the Class array names ArrayList.class and callers
        // must pass an ArrayList or a subclass of it.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getTemplateContentDetail",
                    new Class[]{
                        UserSessionKey.class,
                        ArrayList.class,
                        String.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        // The five arguments are forwarded in signature order, with templateName before locale.
        try {
            // Execute implementation method
            Map returnVal =
                    impl.getTemplateContentDetail(sessionKey,pluggableComponentList,projectId,
                            templateName, locale);
            if(!"getTemplateContentDetail".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets the integrated application related content types associated with templates.
     *
     * @param sessionKey  session key.
     * @param pluggableComponentList   pluggable components.
     * @param projectId projectId.
     * @param locale locale.
     * @return Map  templatecontent details.
     * @throws NoSuchObjectException NoSuchObjectException if the specified template cannot be found or key is invalid.
     */
    public Map getTemplateContentTypes(UserSessionKey sessionKey, ArrayList pluggableComponentList,
                                       String projectId, String locale)
            throws NoSuchObjectException {
        // Same ArrayList parameter rule as getTemplateContentDetail, without a template name.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getTemplateContentTypes",
                    new Class[]{
                        UserSessionKey.class,
                        ArrayList.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            Map returnVal =
                    impl.getTemplateContentTypes(sessionKey,pluggableComponentList,projectId, locale);
            if(!"getTemplateContentTypes".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Stub for creating integrated application with input stream not
     * stored file
     *
     * @param sessionKey  session key.
     * @param inDep    input stream for deployment properties file.
     * @param inApp    input stream for application properties file.
     * @param iconKey  stored file key.
     * @return PluggableComponentDO   pluggable component data object.
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException ObjectAlreadyExistsException
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey,
                                                            InputStream inDep, InputStream inApp, StoredFileKey iconKey)
            throws ObjectAlreadyExistsException, RBACPermissionDeniedException, InvalidApplicationProperties,
            InvalidDeploymentProperties, IOException {
        // Builds the application from two descriptor streams plus a stored icon file key.
        // RBACPermissionDeniedException, both property exceptions and IOException all pass through
        // uncaught.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The four-entry array with two InputStream entries distinguishes this from the other
            // three createIntegratedApplication overloads.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "createIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        InputStream.class,
                        InputStream.class,
                        StoredFileKey.class
                    },
                    "Call through RMI API layer.");
        }
        // The streams are passed on unread and unclosed, so closing them remains with the caller.
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.createIntegratedApplication(sessionKey, inDep, inApp, iconKey);
            if(!"createIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for creating integrated application with input stream.
     *
     * @param sessionKey session Key.
     * @param inDep     input stream for deployment properties.
     * @param inApp      input stream for application properties.
     * @param iconFileKey   icon file key.
     * @param iconFileName  icon file name.
     * @param iconMimeType  icon mime type.
     * @param iconFileSize  icon file size.
     * @return PluggableComponentDO   pluggable component data object.
     * @throws com.jalvinex.sf.common.ObjectAlreadyExistsException ObjectAlreadyExistsException
     */
    public PluggableComponentDO createIntegratedApplication(UserSessionKey sessionKey,
                                                            InputStream inDep, InputStream inApp, GuidKey iconFileKey, String iconFileName,
                                                            String iconMimeType, long iconFileSize) throws ObjectAlreadyExistsException,
            RBACPermissionDeniedException, InvalidApplicationProperties, InvalidDeploymentProperties,
            IOException {
        // Stream-based creation with the icon given as a GuidKey and its file details instead of a
        // StoredFileKey.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Seven entries. The two streams come before the icon key, name, MIME type and long
            // size.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "createIntegratedApplication",
                    new Class[]{
                        UserSessionKey.class,
                        InputStream.class,
                        InputStream.class,
                        GuidKey.class,
                        String.class,
                        String.class,
                        long.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.createIntegratedApplication(sessionKey, inDep, inApp, iconFileKey, iconFileName, iconMimeType, iconFileSize);
            if(!"createIntegratedApplication".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }


    /**
     * Parses descriptors and returns PluggableComponentDO.
     *
     * @param sessionKey session key.
     * @param inDep deployment descriptor.
     * @param inApp app descriptor.
     * @throws InvalidDeploymentProperties  InvalidDeploymentProperties if does not contains
     *                                      specified properties.
     * @throws InvalidApplicationProperties InvalidApplicationProperties if does not contains specified properties.
     * @return PluggableComponentDO  prepared pluggable component dataobject.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey sessionKey, InputStream inDep, InputStream inApp)
            throws InvalidApplicationProperties, InvalidDeploymentProperties, IOException {
        // Even a parse that returns a data object clears finished transaction locks after it
        // completes.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three entries distinguish this from the four-argument parseDescriptor that also
            // takes a component key.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "parseDescriptor",
                    new Class[]{
                        UserSessionKey.class,
                        InputStream.class,
                        InputStream.class
                    },
                    "Call through RMI API layer.");
        }
        // The descriptor streams are not closed here. IOException from reading them passes through
        // unchanged.
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.parseDescriptor(sessionKey, inDep, inApp);
            if(!"parseDescriptor".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Parses descriptors and returns PluggableComponentDO for the given pluggable component key.
     *
     * @param sessionKey     session key.
     * @param inDep          deployment descriptor.
     * @param inApp          application descriptor.
     * @param componentKey   pluggableComponentKey.
     * @throws InvalidDeploymentProperties  InvalidDeploymentProperties if pluggable
     *                                      component has invalid deployment properties.
     * @throws InvalidApplicationProperties InvalidApplicationProperties if pluggable component has
     *                                      invalid application properties.
     * @throws IOException if an I/O error occures.
     * @return PluggableComponentDO prepared pluggable component data object.
     * @throws NoSuchObjectException if component is not found.
     */
    public PluggableComponentDO parseDescriptor(UserSessionKey sessionKey, InputStream inDep, InputStream inApp,
                                                PluggableComponentKey componentKey)
            throws InvalidApplicationProperties, InvalidDeploymentProperties,
            IOException, NoSuchObjectException {
        // Adds a component key, so NoSuchObjectException joins the declared exceptions for an
        // unknown component.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // PluggableComponentKey.class last, after both streams, matches the declared order.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "parseDescriptor",
                    new Class[]{
                        UserSessionKey.class,
                        InputStream.class,
                        InputStream.class,
                        PluggableComponentKey.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentDO returnVal =
                    impl.parseDescriptor(sessionKey, inDep, inApp, componentKey);
            if(!"parseDescriptor".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

    /**
     * Gets All parameters declared for a snippet in a Template Content.
     *
     * @param sessionKey session key.
     * @param paramIds  snippet parameter ids.
     * @return PluggableComponentParameterDO[]  list of PluggableComponentParameterDO.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */
    public PluggableComponentParameterDO[] getPluggableComponentSnippetParameters(UserSessionKey sessionKey, List paramIds)
            throws NoSuchObjectException {
        // Shares its name with the three-argument form that returns one parameter object. This
        // form takes a List of ids and returns an array.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // List.class matches the declared List type, so any List implementation may be passed.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableComponentSnippetParameters",
                    new Class[]{
                        UserSessionKey.class,
                        List.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentParameterDO[] returnVal =
                    impl.getPluggableComponentSnippetParameters(sessionKey, paramIds);
            if(!"getPluggableComponentSnippetParameters".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Returns true if snippet exists, otherwise false.
     *
     * @param sessionKey session key.
     * @param plugId       plugId.
     * @param appName   active plugin name.
     * @param action     action name or snippet name.
     * @return boolean  true or false.
     */
    public boolean snippetExists(UserSessionKey sessionKey, String plugId, String appName, String action) {
        // Returns a primitive boolean, so there is no null case for callers. Declares no checked
        // exceptions.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three String entries in the order plugId, appName, action.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "snippetExists",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            boolean returnVal =
                    impl.snippetExists(sessionKey, plugId, appName, action);
            if(!"snippetExists".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets localized string for requested component.
     *
     * @param sessionKey session key.
     * @param plugId   plugin id.
     * @param key      key.
     * @param locale   locale.
     * @return String  localized string.
     */
    public String getLocalizedString(UserSessionKey sessionKey, String plugId, String key, String locale) {
        // Argument order is plugId, key, locale. setPluggableAppMessageResource below takes locale
        // before key.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three String entries in the order plugId, key, locale.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getLocalizedString",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getLocalizedString(sessionKey, plugId, key, locale);
            if(!"getLocalizedString".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Sets pluggable application message resource.
     *
     * @param sessionKey session key.
     * @param plugId     plugin id.
     * @param locale     locale.
     * @param key        key.
     * @param value      value.
     */
    public void setPluggableAppMessageResource(UserSessionKey sessionKey, String plugId, String locale, String key, String value) {
        // Argument order is plugId, locale, key, value. This differs from getLocalizedString's
        // plugId, key, locale, and all are Strings, so a swap compiles.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Four String entries in the order plugId, locale, key, value.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "setPluggableAppMessageResource",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.setPluggableAppMessageResource(sessionKey, plugId, locale, key, value);
            // Writing a message resource is followed by lock clearing only on success.
            if(!"setPluggableAppMessageResource".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets the value of pluggable component parameters.
     *
     * @param sessionKey session key.
     * @param integratedAppId    integrated application id.
     * @param configParamName    configuration parameter name.
     * @return PluggableComponentParameterDO  plugin component parameter data object.
     * @throws NoSuchObjectException return no such object exception.
     */
    public PluggableComponentParameterDO getPluggableComponentSnippetParameters(UserSessionKey sessionKey, String integratedAppId, String configParamName) throws NoSuchObjectException {
        // Same name as the List-based overload, but it takes an application id and a parameter
        // name and returns a single parameter object.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Two String entries distinguish this from the List-based
            // getPluggableComponentSnippetParameters in the profile.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getPluggableComponentSnippetParameters",
                    new Class[]{
                        UserSessionKey.class,
                        String.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggableComponentParameterDO returnVal =
                    impl.getPluggableComponentSnippetParameters(sessionKey, integratedAppId, configParamName);
            if(!"getPluggableComponentSnippetParameters".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Returns default access  PluggablePermissionDO.
     *
     * @param sessionKey session key.
     * @param integratedApplicationId    pluggable application id.
     * @return PluggablePermissionDO    pluggable permission data object.
     * @throws NoSuchObjectException if object is not found.
     */
    public PluggablePermissionDO getDefaultAccessPermissionView(UserSessionKey sessionKey, String integratedApplicationId) throws NoSuchObjectException {
        // Returns the default access permission for an application id. An unknown id reaches the
        // caller as NoSuchObjectException.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getDefaultAccessPermissionView",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            PluggablePermissionDO returnVal =
                    impl.getDefaultAccessPermissionView(sessionKey, integratedApplicationId);
            if(!"getDefaultAccessPermissionView".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Gets all the project association of integrated application
     *
     * @param sessionKey session key.
     * @param integratedAppId   integrated application id.
     * @return List  list of projects.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public List findIntegratedAppProjectAssociations(UserSessionKey sessionKey, String integratedAppId) throws NoSuchObjectException {
        // Returns the projects associated with an application as a raw List.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "findIntegratedAppProjectAssociations",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            List returnVal =
                    impl.findIntegratedAppProjectAssociations(sessionKey, integratedAppId);
            if(!"findIntegratedAppProjectAssociations".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Stub for get idpattern by prefix.
     *
     * @param sessionKey session key.
     * @param prefix  prefix for which idpattern is to be retrieved.
     * @return String  idPattern.
     * @throws NoSuchObjectException NoSuchObjectException if the specified object cannot be found or key is invalid.
     */
    public String getIdPatternByPrefix(UserSessionKey sessionKey, String prefix) throws NoSuchObjectException {
        // Resolves a prefix to its id pattern as a String.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getIdPatternByPrefix",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getIdPatternByPrefix(sessionKey, prefix);
            if(!"getIdPatternByPrefix".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for get IntegratedAppObjectTitle
     * @param sessionKey    session key.
     * @param intAppObjectId object id in the integrated application.
     * @return title of the integrated application object.
     * @throws NoSuchObjectException NoSuchObjectException if object is not found.
     */
    public String getIntegratedAppObjectTitle(UserSessionKey sessionKey, String intAppObjectId) throws NoSuchObjectException
    {
        // Looks up an object's title by the object's id in the integrated application, not by link
        // or plugin id.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getIntegratedAppObjectTitle",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getIntegratedAppObjectTitle(sessionKey, intAppObjectId);
            if(!"getIntegratedAppObjectTitle".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     *  Stub for get ProjectIdByIntegratedAppObjectId
     * @param sessionKey    session key.
     * @param intAppObjectId id in the integrated application.
     * @return ProjectId.
     * @throws NoSuchObjectException NoSuchObjectException if object is not found.
     */
    public String getProjectIdByIntegratedAppObjectId(UserSessionKey sessionKey, String intAppObjectId) throws NoSuchObjectException {
        // Resolves the same kind of object id to the id of its project.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getProjectIdByIntegratedAppObjectId",
                    new Class[]{
                        UserSessionKey.class,
                        String.class
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            String returnVal =
                    impl.getProjectIdByIntegratedAppObjectId(sessionKey, intAppObjectId);
            if(!"getProjectIdByIntegratedAppObjectId".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * For searching an XML document from remote application.
     *
     * @param sessionKey  session key.
     * @param searchInfo      SearchInfo.
     * @param locale   locale.
     * @return IntegratedAppSearchDataList   list of IntegratedAppSearchDataList.
     * @throws NoSuchObjectException if the specified object cannot be found.
     */

    public IntegratedAppSearchDataList getIntegratedAppSearchResults(UserSessionKey sessionKey, SearchInfo searchInfo, String locale) throws NoSuchObjectException {
        // The trailing comma after the last String.class adds no element. The array has three
        // entries, matching the parameters.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "getIntegratedAppSearchResults",
                    new Class[]{
                        UserSessionKey.class,
                        SearchInfo.class,
                        String.class,
                    },
                    "Call through RMI API layer.");
        }
        // The search result list is returned as received from impl.
        try {
            // Execute implementation method
            IntegratedAppSearchDataList returnVal = impl.getIntegratedAppSearchResults(sessionKey, searchInfo, locale);
            if(!"getIntegratedAppSearchResults".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
            return returnVal;
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }
    }

    /**
     * Validates the configuration parameters of an integrated application for a templatized project.
     *
     * @param sessionKey session key.
     * @param pcKey pluggable component key.
     * @param configParams configuration parameters.
     * @throws NoSuchObjectException if the specified object cannot be found.
     * @throws IntegratedAppRemoteException if the remote integrated application reports an error.
     */
    public void validateParametersForTemplatizedProject(UserSessionKey sessionKey, PluggableComponentKey pcKey, Map configParams)
            throws NoSuchObjectException , IntegratedAppRemoteException {
        // The configParams Map is forwarded as given. NoSuchObjectException and
        // IntegratedAppRemoteException are declared for callers.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The trailing comma after Map.class is legal and adds no fourth entry.
            profile = new MethodProfile(PluggableComponentsRmiStub.class,
                    "validateParametersForTemplatizedProject",
                    new Class[]{
                        UserSessionKey.class,
                        PluggableComponentKey.class,
                        Map.class,
                    },
                    "Call through RMI API layer.");
        }
        try {
            // Execute implementation method
            impl.validateParametersForTemplatizedProject(sessionKey, pcKey, configParams);
            // Validation runs first, and locks are cleared only when it returns without an
            // exception.
            if(!"validateParametersForTemplatizedProject".equals("clearFinishedTransactionLocks")) {
                SfMain sfMainTemp = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMainTemp.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (RemoteException ex) {
            if (profile != null) {
                profile.setException(ex);
            }
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            throw new InvalidUserSessionException();
        }  finally {
            if (ProfileObject.isApiProfilingEnabled()) {
                if (profile != null) {
                    profile.end();
                }
            }
        }

    }

}
