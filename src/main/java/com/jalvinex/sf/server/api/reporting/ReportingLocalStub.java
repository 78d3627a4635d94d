/*
 * Routes each Reporting call from an in-process client to the local EJB implementation, adding
 * optional profiling, exception translation and transaction-lock cleanup around it. initConnection
 * looks up the local home through JNDI and creates the bean once. Every business method then
 * follows the same sequence: build a MethodProfile when API profiling is on, delegate to impl, and
 * translate failures. EJBException chains are unwrapped so that InvalidPathException and
 * AbortEventException reach the caller directly, other EJB failures become SfSystemException, and
 * an InvalidSessionKeyException becomes InvalidUserSessionException. Whatever the outcome, the
 * finally block asks the SfMain stub to clear finished transaction locks for the session and then
 * ends the profile.
 */
package com.jalvinex.sf.server.api.reporting;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.core.VersionMismatchException;

import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideLocalStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.ejb.EJBException;
import javax.naming.InitialContext;

/**
 * Implementation of handling transactions for local calls to the Reporting API.
 *
 */
public class ReportingLocalStub extends ClientSideLocalStub implements Reporting {

    /**
     * Upper bound on the EJBException unwrapping loop. The counter starts at 1 and must stay below
     * this value, so at most nine nested EJBException layers are peeled off. A chain twelve
     * wrappers deep stops at the ninth layer, and a cause chain that loops back on itself still
     * ends.
     */
    private static final int MAX_EXCEPTION_DEPTH = 10;
    /**
     * Local bean instance created by initConnection and reused for every later call on this stub.
     * It is null until then, and the business methods dereference it without a check, so
     * initConnection must have run before any of them.
     */
    private ReportingLocal impl;

    /**
     * Looks up the local home under the name returned by getLocalJndiName and creates the bean.
     * The null check keeps the first instance on repeated calls. If the lookup or create throws,
     * the exception propagates and impl stays null, so a later call tries again.
     */
    @Override
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            ReportingLocalHome home = (ReportingLocalHome) jndiContext.
                lookup(getLocalJndiName());
            impl = home.create();
        }
    }
    /**
     * Creates a report under parentFolderPath and returns the bean's ReportDO unchanged. No
     * checked exceptions are declared, so every failure reaches the caller as one of the unchecked
     * types raised in the catch blocks, or as an unchecked exception that impl throws directly.
     */
    @Override
    public com.jalvinex.sf.server.services.reporting.ReportDO createReport(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.FolderPath parentFolderPath, java.lang.String title, java.lang.String comment, java.lang.String folderType, java.util.Map reportParams) {
        // Class, name and parameter-type array together identify this overload to MethodProfile.
        // The array lists the six parameter types in declaration order, and methodName is also
        // read by the finally block.
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "createReport";
        Class[] signature = new Class[] {
                                com.jalvinex.sf.server.types.UserSessionKey.class,
                                com.jalvinex.sf.server.types.FolderPath.class,
                                java.lang.String.class,
                                java.lang.String.class,
                                java.lang.String.class,
                                java.util.Map.class
                            };
        MethodProfile profile = null;
        // The profile stays null when API profiling is off, and every later use is guarded by a
        // null check, so a disabled profiler records nothing.
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            // The return value is computed first, and the finally block's lock cleanup and profile
            // end still run before it reaches the caller.
            return impl.createReport(sessionKey, parentFolderPath, title, comment, folderType, reportParams);
        } catch (EJBException ejbEx) {
            // orig keeps the outermost exception, so the generic path below profiles and wraps the
            // full chain rather than the unwrapped inner layer.
            EJBException orig = ejbEx;
            // Walks down nested EJBExceptions and stops at the first layer whose cause is null or
            // not an EJBException, or after MAX_EXCEPTION_DEPTH - 1 steps. Example: with
            // EJBException(EJBException(InvalidPathException)) the loop takes one step, so ejbEx
            // becomes the inner wrapper whose cause is the InvalidPathException tested below.
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            // Only the cause of the layer the loop stopped at is examined. An InvalidPathException
            // buried deeper than nine wrappers, or hidden behind a non-EJB exception, falls
            // through to the SfSystemException path.
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                // The cast-and-rethrow compiles in a method with no throws clause, so
                // InvalidPathException is unchecked. It reaches the caller without its EJB
                // wrappers, and the profile records it rather than the wrapper.
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            // AbortEventException gets the same treatment: it is unwrapped, recorded on the
            // profile and rethrown. It too must be unchecked for this method to compile.
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            // Any other cause ends here, including a null one. The profile records orig, and the
            // caller receives an SfSystemException built from the outermost EJBException.
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            // The rejected-session exception itself is recorded on the profile. The
            // InvalidUserSessionException thrown to the caller is built with no arguments, so the
            // original message and stack trace are not passed on.
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // methodName is a fixed literal in each method of this class and never equals this
            // string, so the lock cleanup runs on success and on every exception path alike. The
            // check would only skip it for a method named clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                // The SfMain stub is fetched from the factory on each call and receives the same
                // sessionKey, even one just rejected as invalid. If clearFinishedTransactionLocks
                // throws, that exception replaces whatever this method was returning or throwing,
                // and profile.end below is skipped.
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The global flag is checked again here, so a profile started while profiling was on
            // is left unended if profiling is switched off during the call. The profile is closed
            // only after the lock cleanup has run.
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }
    /**
     * Saves reportData through the bean. The three declared checked exceptions,
     * NoSuchObjectException, VersionMismatchException and FieldValueLengthException, are not
     * caught here and pass straight from impl to the caller. Only EJB and session-key failures are
     * translated, as in createReport.
     */
    @Override
    public void setReportData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.services.reporting.ReportDO reportData) throws com.jalvinex.sf.common.NoSuchObjectException, com.jalvinex.sf.server.services.core.VersionMismatchException, com.jalvinex.sf.server.services.field.FieldValueLengthException {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "setReportData";
        Class[] signature = new Class[] {
                                com.jalvinex.sf.server.types.UserSessionKey.class,
                                com.jalvinex.sf.server.services.reporting.ReportDO.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            // Nothing is returned, so after a successful save only the cleanup and profile end in
            // the finally block remain.
            impl.setReportData(sessionKey, reportData);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }
    /**
     * Returns the bean's ReportList for the given project and parent folder. A bad path surfaces
     * as the unwrapped InvalidPathException rather than SfSystemException, but only when it is the
     * cause of the deepest EJBException reached.
     */
    @Override
    public com.jalvinex.sf.server.services.reporting.ReportList getReportList(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ProjectPath projectPath, com.jalvinex.sf.server.types.FolderPath parentFolderPath) {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "getReportList";
        // Three entries matching the three parameters; the array has to change together with the
        // parameter list.
        Class[] signature = new Class[] {
                                com.jalvinex.sf.server.types.UserSessionKey.class,
                                com.jalvinex.sf.server.types.ProjectPath.class,
                                com.jalvinex.sf.server.types.FolderPath.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            return impl.getReportList(sessionKey, projectPath, parentFolderPath);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }
    /**
     * Deletes the report at reportPath through the bean. Nothing is returned, so callers learn of
     * a failure only through the translated exceptions. The session's finished transaction locks
     * are cleared even when the deletion fails.
     */
    @Override
    public void deleteReport(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath reportPath) {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "deleteReport";
        Class[] signature = new Class[] {
                                com.jalvinex.sf.server.types.UserSessionKey.class,
                                com.jalvinex.sf.server.types.ItemPath.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            impl.deleteReport(sessionKey, reportPath);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }
    /**
     * Fetches one report's ReportDO by its ItemPath. The signature array lists the same two types
     * as deleteReport, so only methodName tells their profiles apart.
     */
    @Override
    public com.jalvinex.sf.server.services.reporting.ReportDO getReportData(com.jalvinex.sf.server.types.UserSessionKey sessionKey, com.jalvinex.sf.server.types.ItemPath reportPath) {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "getReportData";
        Class[] signature = new Class[] {
                                com.jalvinex.sf.server.types.UserSessionKey.class,
                                com.jalvinex.sf.server.types.ItemPath.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            return impl.getReportData(sessionKey, reportPath);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }

    /**
     * Runs a tracker query over trackerFolderIds and returns the bean's Map unchanged.
     * RBACPermissionDeniedException and SearchQuerySyntaxException are declared and propagate
     * untouched from impl. The eleven arguments are passed in declaration order. Here
     * groupSortFilter is a String array, unlike the Collection and Filter forms taken by the two
     * methods that follow.
     */
    @Override
    public Map executeTrackerReport(UserSessionKey sessionKey,
                                    ProjectKey projectKey,
                                    String[] trackerFolderIds,
                                    Map labelToMultipleSelectedValuesMap,
                                    boolean formEditable,
                                    boolean showArtifactsWithNoReleaseField,
                                    boolean showNewArtifactsOnly,
                                    boolean showEditedArtifactsOnly,
                                    String[] groupSortFilter,
                                    Collection columnFilter,
                                    boolean getValuesForAllRows) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "executeTrackerReport";
        // Eleven entries. The five flags are listed as boolean.class, so the primitive parameter
        // types are recorded rather than Boolean.
        Class[] signature = new Class[] {
                                UserSessionKey.class,
                                ProjectKey.class,
                                String[].class,
                                Map.class,
                                boolean.class,
                                boolean.class,
                                boolean.class,
                                boolean.class,
                                String[].class,
                                Collection.class,
                                boolean.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            return impl.executeTrackerReport(sessionKey, projectKey, trackerFolderIds, labelToMultipleSelectedValuesMap, formEditable, showArtifactsWithNoReleaseField, showNewArtifactsOnly, showEditedArtifactsOnly, groupSortFilter, columnFilter, getValuesForAllRows);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }

    /**
     * Delegates the nine arguments in declaration order and returns the bean's List. Compared with
     * executeTrackerReport it takes no column filter or all-rows flag, and groupSortFilter is a
     * Collection. Permission and query-syntax exceptions pass through uncaught.
     */
    @Override
    public List executeTrackerArtifactCount(UserSessionKey sessionKey,
                                            ProjectKey projectKey,
                                            String[] trackerFolderIds,
                                            Map selectedValues,
                                            boolean formEditable,
                                            boolean showArtifactWithNoReleaseField,
                                            boolean showNewArtifactsOnly,
                                            boolean showEditedArtifactsOnly,
                                            Collection groupSortFilter) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "executeTrackerArtifactCount";
        Class[] signature = new Class[] {
                                UserSessionKey.class,
                                ProjectKey.class,
                                String[].class,
                                Map.class,
                                boolean.class,
                                boolean.class,
                                boolean.class,
                                boolean.class,
                                Collection.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            return impl.executeTrackerArtifactCount(sessionKey, projectKey, trackerFolderIds, selectedValues, formEditable, showArtifactWithNoReleaseField, showNewArtifactsOnly, showEditedArtifactsOnly, groupSortFilter);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }

    /**
     * Returns the bean's ArtifactGraphReportList. Here groupSortFilter is a Filter placed right
     * after trackerFolderIds and before the four boolean flags, which differs from the other two
     * tracker methods; the signature array mirrors this order.
     */
    @Override
    public ArtifactGraphReportList executeTrackerGraphReport(UserSessionKey sessionKey,
                                                             ProjectKey projectKey,
                                                             String[] trackerFolderIds,
                                                             Filter groupSortFilter,
                                                             boolean formEditable,
                                                             boolean showArtifactWithNoReleaseField,
                                                             boolean showNewArtifactsOnly,
                                                             boolean showEditedArtifactsOnly) throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        Class invocationCls = ReportingLocalStub.class;
        String methodName = "executeTrackerGraphReport";
        Class[] signature = new Class[] {
                                UserSessionKey.class,
                                ProjectKey.class,
                                String[].class,
                                Filter.class,
                                boolean.class,
                                boolean.class,
                                boolean.class,
                                boolean.class
                            };
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(invocationCls,
                                        methodName,
                                        signature,
                                        "Call through local API layer.");
        }
        try {
            return impl.executeTrackerGraphReport(sessionKey, projectKey, trackerFolderIds, groupSortFilter, formEditable, showArtifactWithNoReleaseField, showNewArtifactsOnly, showEditedArtifactsOnly);
        } catch (EJBException ejbEx) {
            EJBException orig = ejbEx;
            for (int i=1;;i++) {
                Exception causedByException = ejbEx.getCausedByException();
                if (causedByException != null && i < MAX_EXCEPTION_DEPTH
                    && causedByException instanceof EJBException) {
                    ejbEx = (EJBException)causedByException;
                } else {
                    break;
                }
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.server.services.core.InvalidPathException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.server.services.core.InvalidPathException)ejbEx.getCausedByException();
            }
            if (ejbEx.getCausedByException() instanceof com.jalvinex.sf.common.events.AbortEventException) {
                if (profile != null) {
                    profile.setException(ejbEx.getCausedByException());
                }
                throw (com.jalvinex.sf.common.events.AbortEventException)ejbEx.getCausedByException();
            }
            if (profile != null) {
                profile.setException(orig);
            }
            throw new SfSystemException(orig);
        } catch (InvalidSessionKeyException invalidSessionEx) {
            if (profile != null) {
                profile.setException(invalidSessionEx);
            }
            throw new InvalidUserSessionException();
        } finally {
            // Here too the lock cleanup runs before the profile is ended, including after a
            // permission or query-syntax exception has passed through uncaught.
            if (!"clearFinishedTransactionLocks".equals(methodName)) {
                SfMain sfMain = (SfMain)ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            if (ProfileObject.isApiProfilingEnabled() && profile!=null) {
                profile.end();
            }
        }
    }
}
