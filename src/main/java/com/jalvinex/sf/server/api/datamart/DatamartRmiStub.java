/*
 * Gives callers the Datamart operations by forwarding each one to a remote bean reached through
 * JNDI, with optional profiling and uniform exception mapping around every call. initConnection
 * must run first: it looks up the remote home, narrows it and creates the bean that every other
 * method calls through the shared impl field. Each forwarding method follows the same order: start
 * a MethodProfile when API profiling is on, call the bean, ask the SfMain stub from
 * ClientSideApiStubFactory to clear finished transaction locks for the same session, then return
 * the result. Remote and session-key failures become unchecked platform exceptions, while the
 * bean's declared checked exceptions pass through unchanged.
 */
package com.jalvinex.sf.server.api.datamart;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.profiler.MethodProfile;
import com.jalvinex.sf.common.profiler.ProfileObject;
import com.jalvinex.sf.server.api.ClientSideApiStubFactory;
import com.jalvinex.sf.server.api.ClientSideRmiStub;
import com.jalvinex.sf.server.api.sfmain.SfMain;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.authentication.InvalidUserSessionException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.datamart.DatamartMetricDO;
import com.jalvinex.sf.server.services.datamart.DatamartReportDO;
import com.jalvinex.sf.server.types.DatamartMetricKey;
import com.jalvinex.sf.server.types.DatamartReportKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.net.URL;
import java.util.Collection;
import java.util.Map;

import javax.ejb.CreateException;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

/**
 * Implements Datamart purely by delegation; apart from the bean reference it holds no Datamart
 * data of its own.
 */
public class DatamartRmiStub extends ClientSideRmiStub implements Datamart {

    /**
     * Remote bean that every call goes through; it stays null until initConnection succeeds, so
     * calling any other method first fails with a NullPointerException inside the try, which none
     * of the catch blocks handle.
     */
    private DatamartRemote impl;

    /**
     * Connects at most once per instance: when impl is already set the call does nothing, so
     * repeating it is harmless. Any lookup, narrowing or creation failure propagates as a plain
     * Exception and leaves impl null, so a later call starts again from the lookup.
     */
    public void initConnection() throws Exception {
        if (impl == null) {
            InitialContext jndiContext = getInitialContext();
            // The JNDI context and name both come from ClientSideRmiStub; this class only fixes
            // the type the looked-up reference must have.
            Object ref = jndiContext.lookup(getRemoteJndiName());
            // The reference is narrowed rather than cast directly, because a remote reference
            // obtained over RMI-IIOP need not be a Java instance of the home interface until
            // PortableRemoteObject.narrow converts it.
            DatamartRemoteHome projectMetricsHome = (DatamartRemoteHome) PortableRemoteObject.narrow(ref, DatamartRemoteHome.class);
            // Each stub instance creates its own bean, so two stubs never share the same impl.
            impl = projectMetricsHome.create();
        }
    }

    /**
     * Returns the collection exactly as the bean produced it; the method declares no checked
     * exceptions, so only unchecked ones reach the caller.
     */
    public Collection getAllSiteWideReports(UserSessionKey sessionKey) {
        MethodProfile profiler = null;
        // Profiling is checked once on entry; when it is off no MethodProfile is built, and the
        // null profiler is what the catch and finally blocks test for.
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "getAllSiteWideReports", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            Collection retValue = impl.getAllSiteWideReports(sessionKey);
            // The two literals differ in this method and in every other one here, so the lock
            // clearing runs after each bean call that returns normally; it is skipped whenever the
            // bean call throws.
            if (!"clearFinishedTransactionLocks".equals("getAllSiteWideReports")) {
                // SfMain is fetched from the factory on every call instead of being kept in a
                // field, so this class never holds or manages that stub.
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                // Uses the same session key as the main call; if this step throws, the result
                // already obtained from the bean is not returned.
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            // The profile is ended only if profiling is still enabled at exit: with profiling on
            // at entry and switched off during the call, end is never called; switched on during
            // the call, profiler is null and nothing happens.
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Same forwarding sequence as getAllSiteWideReports, delegating to the bean's
     * getAllProjectWideReports with the same session key.
     */
    public Collection getAllProjectWideReports(UserSessionKey sessionKey) {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "getAllProjectWideReports", new Class[]{UserSessionKey.class}, "Call through RMI API layer.");
        }
        try {
            Collection retValue = impl.getAllProjectWideReports(sessionKey);
            if (!"clearFinishedTransactionLocks".equals("getAllProjectWideReports")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Creates a report from the given fields and properties map in one remote call; the four
     * declared exceptions come straight from the bean and bypass both the catch blocks and the
     * lock clearing.
     */
    public DatamartReportDO createReport(UserSessionKey sessionKey, String objectType, String timeUnit, String label, String description, String chartUrl, java.util.Map properties) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // The Class array mirrors this method's parameter types in order, as in every method
            // here; keep the two in step whenever a signature changes.
            profiler = new MethodProfile(DatamartRmiStub.class, "createReport", new Class[]{UserSessionKey.class, String.class, String.class, String.class, String.class, String.class, java.util.Map.class}, "Call through RMI API layer.");
        }
        try {
            DatamartReportDO retValue = impl.createReport(sessionKey, objectType, timeUnit, label, description, chartUrl, properties);
            if (!"clearFinishedTransactionLocks".equals("createReport")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Looks a report up by its key; an absent report surfaces as NoSuchObjectException from the
     * bean, with no lock clearing.
     */
    public DatamartReportDO getReport(UserSessionKey sessionKey, com.jalvinex.sf.server.types.DatamartReportKey reportKey) throws NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "getReport", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.types.DatamartReportKey.class}, "Call through RMI API layer.");
        }
        try {
            DatamartReportDO retValue = impl.getReport(sessionKey, reportKey);
            if (!"clearFinishedTransactionLocks".equals("getReport")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Overload that finds a report by object type and time unit instead of by key; its profile
     * uses the same method name as the key overload and differs only in the Class array.
     */
    public DatamartReportDO getReport(UserSessionKey sessionKey, String objectType, String timeUnit) throws NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "getReport", new Class[]{UserSessionKey.class, String.class, String.class}, "Call through RMI API layer.");
        }
        try {
            DatamartReportDO retValue = impl.getReport(sessionKey, objectType, timeUnit);
            if (!"clearFinishedTransactionLocks".equals("getReport")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Sends the report object to the bean and returns the DatamartReportDO the bean gives back;
     * VersionMismatchException and the other declared exceptions reach the caller without lock
     * clearing.
     */
    public DatamartReportDO setReportData(UserSessionKey sessionKey, DatamartReportDO report) throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "setReportData", new Class[]{UserSessionKey.class, DatamartReportDO.class}, "Call through RMI API layer.");
        }
        try {
            DatamartReportDO retValue = impl.setReportData(sessionKey, report);
            if (!"clearFinishedTransactionLocks".equals("setReportData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Keeps no result, but locks are still cleared after a delete that returns normally;
     * RBACPermissionDeniedException passes through like the other declared exceptions.
     */
    public void deleteReport(UserSessionKey sessionKey, com.jalvinex.sf.server.types.DatamartReportKey reportKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "deleteReport", new Class[]{UserSessionKey.class, com.jalvinex.sf.server.types.DatamartReportKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteReport(sessionKey, reportKey);
            if (!"clearFinishedTransactionLocks".equals("deleteReport")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Forwards all eleven arguments in the order the bean declares them; isEnabled is a primitive,
     * so its profile entry is boolean.class, not Boolean.class.
     */
    public DatamartMetricDO createMetric(UserSessionKey sessionKey, DatamartReportKey parentReport, String datamartVersion, String label, String metricFamily, String query, String permission, String description, boolean isEnabled, java.util.Map properties, java.util.Set parameters) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "createMetric", new Class[]{UserSessionKey.class, DatamartReportKey.class, String.class, String.class, String.class, String.class, String.class, String.class, boolean.class, java.util.Map.class, java.util.Set.class}, "Call through RMI API layer.");
        }
        try {
            DatamartMetricDO retValue = impl.createMetric(sessionKey, parentReport, datamartVersion, label, metricFamily, query, permission, description, isEnabled, properties, parameters);
            if (!"clearFinishedTransactionLocks".equals("createMetric")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Reads one metric by key, with the same wrapping and lock clearing as getReport.
     */
    public DatamartMetricDO getMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey) throws NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "getMetric", new Class[]{UserSessionKey.class, DatamartMetricKey.class}, "Call through RMI API layer.");
        }
        try {
            DatamartMetricDO retValue = impl.getMetric(sessionKey, metricKey);
            if (!"clearFinishedTransactionLocks".equals("getMetric")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Metric counterpart of setReportData: the caller gets the DatamartMetricDO returned by the
     * bean, and the same five checked exceptions pass through.
     */
    public DatamartMetricDO setMetricData(UserSessionKey sessionKey, DatamartMetricDO metric) throws NoSuchObjectException, VersionMismatchException, ObjectAlreadyExistsException, InvalidNameException, CreateException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "setMetricData", new Class[]{UserSessionKey.class, DatamartMetricDO.class}, "Call through RMI API layer.");
        }
        try {
            DatamartMetricDO retValue = impl.setMetricData(sessionKey, metric);
            if (!"clearFinishedTransactionLocks".equals("setMetricData")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Metric counterpart of deleteReport; success is signalled only by returning without an
     * exception.
     */
    public void deleteMetric(UserSessionKey sessionKey, DatamartMetricKey metricKey) throws VersionMismatchException, RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "deleteMetric", new Class[]{UserSessionKey.class, DatamartMetricKey.class}, "Call through RMI API layer.");
        }
        try {
            impl.deleteMetric(sessionKey, metricKey);
            if (!"clearFinishedTransactionLocks".equals("deleteMetric")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Returns the bean's collection of metrics for the given report; a missing report or a denied
     * permission arrives as the matching declared checked exception.
     */
    public Collection listMetrics(UserSessionKey sessionKey, DatamartReportKey reportKey) throws RBACPermissionDeniedException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "listMetrics", new Class[]{UserSessionKey.class, DatamartReportKey.class}, "Call through RMI API layer.");
        }
        try {
            Collection retValue = impl.listMetrics(sessionKey, reportKey);
            if (!"clearFinishedTransactionLocks".equals("listMetrics")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
            return retValue;
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Links a source metric to a target report with the given properties; nothing is returned, so
     * the caller learns of success only by the absence of an exception.
     */
    public void createDrillDown(UserSessionKey sessionKey, DatamartMetricKey sourceMetric, DatamartReportKey targetReport, java.util.Map properties) throws ObjectAlreadyExistsException, InvalidNameException, CreateException, NoSuchObjectException {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            // Map here is the imported java.util.Map, the same type the signature spells out in
            // full.
            profiler = new MethodProfile(DatamartRmiStub.class, "createDrillDown", new Class[]{UserSessionKey.class, DatamartMetricKey.class, DatamartReportKey.class, Map.class}, "Call through RMI API layer.");
        }
        try {
            impl.createDrillDown(sessionKey, sourceMetric, targetReport, properties);
            if (!"clearFinishedTransactionLocks".equals("createDrillDown")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }

    /**
     * Passes the configuration URL to the bean unchanged; this stub never opens or reads it, and
     * no checked exceptions are declared.
     */
    public void loadsDatamartConfiguration(UserSessionKey sessionKey, URL source) {
        MethodProfile profiler = null;
        if (ProfileObject.isApiProfilingEnabled()) {
            profiler = new MethodProfile(DatamartRmiStub.class, "loadsDatamartConfiguration", new Class[]{UserSessionKey.class, URL.class}, "Call through RMI API layer.");
        }
        try {
            impl.loadsDatamartConfiguration(sessionKey, source);
            if (!"clearFinishedTransactionLocks".equals("loadsDatamartConfiguration")) {
                SfMain sfMain = (SfMain) ClientSideApiStubFactory.getClientSideApiStub(com.jalvinex.sf.server.api.sfmain.SfMain.class);
                sfMain.clearFinishedTransactionLocks(sessionKey);
            }
        } catch (java.rmi.RemoteException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new SfSystemException(ex);
        } catch (InvalidSessionKeyException ex) {
            if (profiler != null) profiler.setException(ex);
            throw new InvalidUserSessionException();
        } finally {
            if (ProfileObject.isApiProfilingEnabled() && profiler != null) {
                profiler.end();
            }
        }
    }
}
