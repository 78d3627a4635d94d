package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Client-side RMI stub for the Reporting API.
 */
public class ReportingRmiStub extends ClientSideRmiStub implements Reporting {
    /**
     * Holds the Reporting implementation that this Reporting facade delegates to. This
     * will be an EJB when the user calls initConnection().
     */
    private ReportingRemote impl;

    /**
     * Initialize connection to the remote implementation via JNDI EJB.
     *
     * @throws Exception if there is a problem creating bean or accessing context
     */
    public void initConnection() throws Exception {
        // Lookup and bean creation happen once per stub, and later calls reuse impl. Every API
        // method below uses impl directly, so initConnection must have run before any of them.
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI name comes from the base class. The object bound there must be the remote
            // home, or narrow throws ClassCastException.
            Object remote = jndiContext.lookup(getRemoteJndiName());
            ReportingRemoteHome home =
                    (ReportingRemoteHome) PortableRemoteObject.narrow(remote,
                            ReportingRemoteHome.class);
            // impl is assigned only after create() returns. A failed lookup or create leaves it
            // null, so a later initConnection call retries the whole sequence.
            impl = home.create();
        }
    }




    /**
     * Creates a report with the specified parameters.
     *
     * @param sessionKey   The user's session key
     * @param folderPath   The folder to create the report in.
     * @param title        The title of the report.
     * @param description  The report description.
     * @param reportType   The type of report to create.
     * @param reportParams Parameters to save with the report.
     * @return Report definition object with current state of the report.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     */
    public ReportDO createReport(UserSessionKey sessionKey, FolderPath folderPath, String title, String description,
                                 String reportType, Map reportParams) {
        // profile stays null when profiling is off. Every later use checks for null, so the off
        // path costs only the flag test.
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array must list the parameter types in declaration order so the recorded
            // signature matches this method.
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "createReport",
                    new Class[]{
                        UserSessionKey.class,
                        FolderPath.class,
                        String.class,
                        String.class,
                        String.class,
                        Map.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            ReportDO result = impl.createReport(sessionKey, folderPath, title, description, reportType, reportParams);
            // Two different literals never compare equal, so this test is always true and locks
            // are cleared after every successful call. The check could only skip the clearing in a
            // method itself named clearFinishedTransactionLocks.
            if (!"clearFinishedTransactionLocks".equals("createReport")) {
                // The SfMain stub is fetched from the factory on every call rather than held in a
                // field.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(SfMain.class);
                // Runs only when impl returned normally. If impl throws, control goes to the catch
                // blocks and this stub clears no locks.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            // The result is returned only after locks are cleared. If clearing throws, the caller
            // gets that exception instead of the result.
            return result;
        } catch (RemoteException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // Transport failures become the unchecked SfSystemException with the RemoteException
            // as cause, so callers of Reporting never handle RemoteException.
            throw new SfSystemException(e);
        } catch (InvalidSessionKeyException e) {
            if (profile != null) {
                profile.setException(e);
            }
            // The session failure is reported as InvalidUserSessionException without chaining the
            // original. The original is recorded only on the profile, and only when profiling is
            // on.
            throw new InvalidUserSessionException();
        } finally {
            // Profiling can be switched while a call is in flight. end() runs only if the profile
            // was created at entry and profiling is still on at exit.
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Updates the properties of an existing report.
     *
     * @param sessionKey The user's session key
     * @param reportData The report data to use to update the report.
     * @throws InvalidUserSessionException     If the user's session key is invalid.
     * @throws NoSuchObjectException           if no such report exists.
     * @throws VersionMismatchException        if the report has changed since the version was retrieved.
     * @throws FieldValueLengthException if a field value exceeds the maximum length.
     */
    public void setReportData(UserSessionKey sessionKey, ReportDO reportData) throws
            NoSuchObjectException, VersionMismatchException, FieldValueLengthException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "setReportData",
                    new Class[]{
                        UserSessionKey.class,
                        ReportDO.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // NoSuchObjectException, VersionMismatchException and FieldValueLengthException
            // propagate unchanged and skip lock clearing. They are not recorded on the profile,
            // but the finally block still ends it.
            impl.setReportData(sessionKey, reportData);
            // Always true, as in createReport, so locks are cleared after each successful update.
            if (!"clearFinishedTransactionLocks".equals("setReportData")) {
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
     * Gets the list of reports and folders in the specified folder.
     *
     * @param sessionKey        The user's session key
     * @param projectPath       The path of the project to get the report list for.
     * @param folderPath        The path of the folder to get the report list for.
     * @return The report list object.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     */
    public ReportList getReportList(UserSessionKey sessionKey, ProjectPath projectPath, FolderPath folderPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "getReportList",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectPath.class,
                        FolderPath.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // Same flow as createReport: remote call, then lock clearing, then the result.
            ReportList result = impl.getReportList(sessionKey, projectPath, folderPath);
            if (!"clearFinishedTransactionLocks".equals("getReportList")) {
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
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Deletes the report with the supplied path
     *
     * @param sessionKey The user's session key
     * @param reportPath  The path of the report to be deleted
     * @throws InvalidUserSessionException If the user's session key is invalid.
     */
    public void deleteReport(UserSessionKey sessionKey, ItemPath reportPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "deleteReport",
                    new Class[]{
                        UserSessionKey.class,
                        ItemPath.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // Locks are cleared only when the delete itself returns normally.
            impl.deleteReport(sessionKey, reportPath);
            if (!"clearFinishedTransactionLocks".equals("deleteReport")) {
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
     * Loads the information for a report
     *
     * @param sessionKey The user's session key
     * @param reportPath  The path of the report
     * @return Report definition object with current state of the report.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     */
    public ReportDO getReportData(UserSessionKey sessionKey, ItemPath reportPath) {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "getReportData",
                    new Class[]{
                        UserSessionKey.class,
                        ItemPath.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // Even this read-only call clears finished transaction locks afterwards, like every
            // other method here.
            ReportDO result = impl.getReportData(sessionKey, reportPath);
            if (!"clearFinishedTransactionLocks".equals("getReportData")) {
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
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Executes the specified tracker report.
     *
     * @param sessionKey               The currently logged in user's session key.
     * @param projectKey               The tracker to execute the report on.
     * @param folderIds                The list of folders to get tracker artifacts from.
     * @param filterMap                Map of filter values for the report.
     * @param useReportedInReleases    Whether to use the reported-in releases.
     * @param useFixedInReleases       Whether to use the fixed-in releases.
     * @param newArtifacts             Whether to report on new artifacts.
     * @param editedArtifacts          Whether to report on edited artifacts.
     * @param sortColumns              The columns to sort by.
     * @param columnFilter             The columns to filter on.
     * @param allTrackerRows           Whether to return all tracker rows.
     * @return A map with the report results.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     * @throws RBACPermissionDeniedException
     *                                     If the user does not have permission to run this report.
     * @throws SearchQuerySyntaxException
     *                                     thrown if the query fails to parse properly.
     */
    public Map executeTrackerReport(UserSessionKey sessionKey, ProjectKey projectKey, String[] folderIds,
                                    Map filterMap, boolean useReportedInReleases,
                                    boolean useFixedInReleases, boolean newArtifacts,
                                    boolean editedArtifacts, String[] sortColumns,
                                    Collection columnFilter, boolean allTrackerRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Primitive boolean.class entries, not Boolean.class, keep the array matching the
            // declared parameter types.
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "executeTrackerReport",
                    new Class[]{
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
                        },
                    "Call through RMI API layer.");
        }
        try {
            // RBACPermissionDeniedException and SearchQuerySyntaxException pass through to the
            // caller unchanged. They skip lock clearing and are not recorded on the profile.
            Map result = impl.executeTrackerReport(sessionKey, projectKey, folderIds, filterMap, useReportedInReleases, useFixedInReleases, newArtifacts, editedArtifacts, sortColumns, columnFilter, allTrackerRows);
            if (!"clearFinishedTransactionLocks".equals("executeTrackerReport")) {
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
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Executes the specified tracker report and returns the count of matching tracker artifacts.
     *
     * @param sessionKey               The currently logged in user's session key.
     * @param projectKey               The tracker to execute the report on.
     * @param folderIds                The list of folders to get tracker artifacts from.
     * @param filterMap                Map of filter values for the report.
     * @param useReportedInReleases    Whether to use the reported-in releases.
     * @param useFixedInReleases       Whether to use the fixed-in releases.
     * @param newArtifacts             Whether to count new artifacts.
     * @param editedArtifacts          Whether to count edited artifacts.
     * @param columnFilter             The columns to filter on.
     * @return A list with the counts of matching tracker artifacts.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     * @throws RBACPermissionDeniedException
     *                                     If the user does not have permission to run this report.
     * @throws SearchQuerySyntaxException
     *                                     thrown if the query fails to parse properly.
     */
    public List executeTrackerArtifactCount(UserSessionKey sessionKey, ProjectKey projectKey, String[] folderIds,
                                            Map filterMap, boolean useReportedInReleases,
                                            boolean useFixedInReleases, boolean newArtifacts,
                                            boolean editedArtifacts, Collection columnFilter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "executeTrackerArtifactCount",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectKey.class,
                        String[].class,
                        Map.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        Collection.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // Permission and query syntax failures propagate unchanged here too. Only
            // RemoteException and InvalidSessionKeyException are translated.
            List result = impl.executeTrackerArtifactCount(sessionKey, projectKey, folderIds, filterMap, useReportedInReleases, useFixedInReleases, newArtifacts, editedArtifacts, columnFilter);
            if (!"clearFinishedTransactionLocks".equals("executeTrackerArtifactCount")) {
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
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }

    /**
     * Executes the graph tracker report using the supplied filter expression.
     *
     * @param sessionKey               The currently logged in user's session key.
     * @param projectKey               The tracker to execute the report on.
     * @param folderIds                The list of folders to get tracker artifacts from.
     * @param filter                   The filter expression to use in the search query.
     * @param useReportedInReleases    Whether to use the reported-in releases.
     * @param useFixedInReleases       Whether to use the fixed-in releases.
     * @param newArtifacts             Whether to report on new artifacts.
     * @param editedArtifacts          Whether to report on edited artifacts.
     * @return The graph report list.
     * @throws InvalidUserSessionException If the user's session key is invalid.
     * @throws RBACPermissionDeniedException
     *                                     If the user does not have permission to run this report.
     * @throws SearchQuerySyntaxException
     *                                     thrown if the query fails to parse properly.
     */
    public ArtifactGraphReportList executeTrackerGraphReport(UserSessionKey sessionKey, ProjectKey projectKey,
                                                                    String[] folderIds,
                                                                    Filter filter, boolean useReportedInReleases,
                                                                    boolean useFixedInReleases,
                                                                    boolean newArtifacts,
                                                                    boolean editedArtifacts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException {
        MethodProfile profile = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profile = new MethodProfile(
                    ReportingRmiStub.class,
                    "executeTrackerGraphReport",
                    new Class[]{
                        UserSessionKey.class,
                        ProjectKey.class,
                        String[].class,
                        Filter.class,
                        boolean.class,
                        boolean.class,
                        boolean.class,
                        boolean.class
                        },
                    "Call through RMI API layer.");
        }
        try {
            // The Filter is passed through as given. Permission and syntax exceptions reach the
            // caller unwrapped.
            ArtifactGraphReportList result = impl.executeTrackerGraphReport(sessionKey, projectKey, folderIds, filter, useReportedInReleases, useFixedInReleases, newArtifacts, editedArtifacts);
            if (!"clearFinishedTransactionLocks".equals("executeTrackerGraphReport")) {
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
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && (profile != null)) {
                profile.end();
            }
        }
    }
}
