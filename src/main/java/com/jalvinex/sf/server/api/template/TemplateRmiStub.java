/*
 * Client-side proxy for the template API: each method forwards its arguments unchanged to a remote
 * session bean reached through JNDI and returns the bean's result. Every call follows the same
 * path: optionally open a profiling record, make the remote call, then ask the SfMain client stub
 * to clear finished transaction locks for the same session key, and finally close the profiling
 * record. Transport failures become SfSystemException and a rejected session key becomes
 * InvalidUserSessionException. All other declared exceptions reach the caller unchanged.
 * initConnection must run before any API method, because the remote reference is held in a field
 * it fills.
 */
package com.jalvinex.sf.server.api.template;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.application.ApplicationTemplatingException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * The class acts as a smart-proxy client-side stub for making the RMI calls for this API.
 *
 */
public class TemplateRmiStub extends ClientSideRmiStub implements Template {

    /**
     * Remote session-bean reference shared by every API method; it stays null until initConnection
     * succeeds, so calling any API method earlier dereferences null.
     */
    private TemplateRemote impl;

    /**
     * Lazily connects: the JNDI lookup and bean creation run only while impl is null, so later
     * calls reuse the same remote object. Any lookup or creation failure propagates as a plain
     * Exception.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI name comes from the inherited getRemoteJndiName(), not from the constant on
            // TemplateRemoteHome, so the looked-up entry is whatever the base class supplies.
            Object remote = jndiContext.lookup(getRemoteJndiName());
            // The looked-up object may be an RMI-IIOP stub, so it is narrowed with
            // PortableRemoteObject rather than cast directly; a plain cast can fail for such
            // stubs.
            TemplateRemoteHome home = (TemplateRemoteHome) PortableRemoteObject.narrow(remote, TemplateRemoteHome.class);
            // impl is assigned only after create() returns, so a failed create leaves impl null
            // and the next initConnection call retries the whole lookup.
            impl = home.create();
        }
    }

    /**
     * RemoteException and InvalidSessionKeyException are absent from this throws clause because
     * the catch blocks below turn them into exceptions the caller need not declare. The remaining
     * checked exceptions pass straight through without being recorded on the profile.
     */
    public ProjectDO createProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId, String templateName, String templateTitle)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile profile = null;
        // Profiling is decided once, at entry; when it is off, profile stays null and every later
        // profile step is skipped.
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array records the exact parameter types, which lets the profile tell
            // overloads of the same method name apart.
            profile = new MethodProfile(TemplateRmiStub.class, "createProjectTemplate", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                // Arguments go to the bean unchanged; null handling and validation happen on the
                // server side, not here.
                ProjectDO result = impl.createProjectTemplate(sessionKey, sourceProjectId, templateName, templateTitle);
                // The condition compares two fixed, different literals, so it is always true and
                // lock clearing runs after every successful call.
                if (!"clearFinishedTransactionLocks".equals("createProjectTemplate")) {
                    // The SfMain stub is fetched from the factory on each call rather than cached
                    // in this class.
                    SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                    // This runs only after the remote call returned normally; if the call threw,
                    // the locks for this session are not cleared by this method.
                    sfMain.clearFinishedTransactionLocks(sessionKey);
                }
                // The result is returned only after lock clearing finishes, so an exception from
                // clearFinishedTransactionLocks replaces the result.
                return result;
            } catch (RemoteException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // The RemoteException is kept as the cause. Because SfSystemException is thrown
                // without being declared, it must be unchecked.
                throw new SfSystemException(e);
            } catch (InvalidSessionKeyException e) {
                if (profile != null) {
                    profile.setException(e);
                }
                // A new exception is thrown without the original attached, so the detail of the
                // InvalidSessionKeyException does not reach the caller; only the profile records
                // it.
                throw new InvalidUserSessionException();
            }
        } finally {
            // The record is closed only if profiling is still enabled at exit. For example, if
            // profiling was on at entry and switched off during the call, profile is non-null but
            // end() is skipped.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Same forwarding, lock-clearing and exception-mapping sequence as createProjectTemplate, with
     * the extra content choices, replacement name and folder flag passed through untouched.
     */
    public ProjectDO createOrReplaceProjectTemplate(UserSessionKey sessionKey, ProjectKey sourceProjectId,
                                                    String templateName, String templateTitle, String[] contentChoices,
                                                    String templateToReplace, boolean createPageAppFolder)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // String[].class and boolean.class must match the declared parameter types exactly, or
            // the profile describes a different signature.
            profile = new MethodProfile(TemplateRmiStub.class, "createOrReplaceProjectTemplate", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, String[].class, String.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                // A null contentChoices or templateToReplace is sent as is; this stub gives
                // neither value any meaning of its own.
                ProjectDO result = impl.createOrReplaceProjectTemplate(sessionKey, sourceProjectId, templateName, templateTitle, contentChoices, templateToReplace, createPageAppFolder);
                if (!"clearFinishedTransactionLocks".equals("createOrReplaceProjectTemplate")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * This five-argument overload follows the same sequence; InvalidNameException replaces the
     * project-lookup exceptions in the pass-through set.
     */
    public ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceTemplateID,
                                               String projectName, String projectTitle, String projectDesc)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Three String.class entries distinguish this overload from the six-argument one,
            // which also carries Map.class.
            profile = new MethodProfile(TemplateRmiStub.class, "createProjectFromTemplate", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, String.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                ProjectDO result = impl.createProjectFromTemplate(sessionKey, sourceTemplateID, projectName, projectTitle, projectDesc);
                if (!"clearFinishedTransactionLocks".equals("createProjectFromTemplate")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Same as the five-argument overload except that additionalParams is forwarded; the remote
     * interface names it appAPIParmHash.
     */
    public ProjectDO createProjectFromTemplate(UserSessionKey sessionKey, ProjectKey sourceTemplateID,
                                               String projectName, String projectTitle, String projectDesc, Map additionalParams)
            throws RBACPermissionDeniedException, ObjectAlreadyExistsException, ApplicationTemplatingException, InvalidNameException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Map.class is what separates this profile signature from the shorter
            // createProjectFromTemplate overload, which uses the same method name.
            profile = new MethodProfile(TemplateRmiStub.class, "createProjectFromTemplate", new Class[]{UserSessionKey.class, ProjectKey.class, String.class, String.class, String.class, Map.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                // The map travels over RMI, so its keys and values must be serializable for the
                // call to succeed.
                ProjectDO result = impl.createProjectFromTemplate(sessionKey, sourceTemplateID, projectName, projectTitle, projectDesc, additionalParams);
                if (!"clearFinishedTransactionLocks".equals("createProjectFromTemplate")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Nothing is returned, so a single try carries the catch blocks and the finally together. The
     * profile is closed at the same point as in the nested form used by the value-returning
     * methods.
     */
    public void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateID, boolean sendNotification)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TemplateRmiStub.class, "deleteTemplate", new Class[]{UserSessionKey.class, ProjectKey.class, boolean.class},
                    "Call through RMI API layer.");
        }
        try {
            // Lock clearing below runs only if this delete returns normally; for example, a
            // ChildProjectsFoundException skips it and leaves the profile without a recorded
            // exception.
            impl.deleteTemplate(sessionKey, templateID, sendNotification);
            if (!"clearFinishedTransactionLocks".equals("deleteTemplate")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * The two-argument delete passes no notification flag, leaving that choice to the server-side
     * default.
     */
    public void deleteTemplate(UserSessionKey sessionKey, ProjectKey templateID)
            throws NoSuchObjectException, ParentRoleUsedInChildProjectsException, ChildProjectsFoundException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The shorter Class array is what tells this profile apart from the three-argument
            // deleteTemplate record.
            profile = new MethodProfile(TemplateRmiStub.class, "deleteTemplate", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            impl.deleteTemplate(sessionKey, templateID);
            if (!"clearFinishedTransactionLocks".equals("deleteTemplate")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * SearchQuerySyntaxException from a malformed filter passes through unchanged. A null
     * filterParms is forwarded as is.
     */
    public ProjectList listTemplates(UserSessionKey sessionKey, Filter filterParms) throws SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TemplateRmiStub.class, "listTemplates", new Class[]{UserSessionKey.class, Filter.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                // The returned ProjectList is the deserialized copy received from the server; this
                // stub does not filter or sort it further.
                ProjectList result = impl.listTemplates(sessionKey, filterParms);
                if (!"clearFinishedTransactionLocks".equals("listTemplates")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Returns the server's raw Map without inspecting its keys; a NoSuchObjectException for an
     * unknown template passes through.
     */
    public Map listTemplateFolderDetail(UserSessionKey sessionKey, ProjectKey templateID) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TemplateRmiStub.class, "listTemplateFolderDetail", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                Map result = impl.listTemplateFolderDetail(sessionKey, templateID);
                if (!"clearFinishedTransactionLocks".equals("listTemplateFolderDetail")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * applicationAPIName is a ProjectKey and is forwarded in the same position as templateID in
     * listTemplateFolderDetail.
     */
    public Map listTemplateItemDetail(UserSessionKey sessionKey, ProjectKey applicationAPIName) throws NoSuchObjectException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(TemplateRmiStub.class, "listTemplateItemDetail", new Class[]{UserSessionKey.class, ProjectKey.class},
                    "Call through RMI API layer.");
        }
        try {
            try {
                // Any map contents are decided on the server side; this stub only relays them
                // after the lock-clearing step.
                Map result = impl.listTemplateItemDetail(sessionKey, applicationAPIName);
                if (!"clearFinishedTransactionLocks".equals("listTemplateItemDetail")) {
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
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                // This is the last profile step of the last method; every method in this class
                // ends its record under the same dual check.
                profile.end();
            }
        }
    }

}
