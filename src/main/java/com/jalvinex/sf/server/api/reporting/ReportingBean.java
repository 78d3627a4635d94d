/*
 * Wraps each reporting call from a session key in the same sequence: look up ReportingService by
 * name, get the CoreService, bind the session as the transaction context, then pass the remaining
 * arguments unchanged to the service. In a finally block, the context is cleared only when this
 * call set it. The declared checked exceptions, InvalidPathException and RuntimeException are
 * logged, the container transaction is marked rollback-only through the stored SessionContext, and
 * the same exception is rethrown. The container must call setSessionContext before any business
 * method, because every catch clause uses that context.
 */
package com.jalvinex.sf.server.api.reporting;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.reporting.ArtifactGraphReportList;
import com.jalvinex.sf.server.services.reporting.ReportDO;
import com.jalvinex.sf.server.services.reporting.ReportList;
import com.jalvinex.sf.server.services.reporting.ReportingService;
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

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * EJB session bean type for the reporting subsystem.
 * The container has been instructed to enforce transaction boundaries for the business methods.
 *
 * @see com.jalvinex.sf.server.api.reporting.Reporting
 */
public abstract class ReportingBean implements SessionBean {
    /**
     * Supplied by the container; used only to mark the current transaction rollback-only when a
     * call fails, so it must be set before any business method runs.
     */
    private SessionContext mSessionContext;
    /**
     * Shared by all bean instances; expected failures are logged at debug level and
     * RuntimeExceptions at warn level.
     */
    private static Logger smLogger = Logger.getLogger(ReportingBean.class);

    /**
     * Container callback; the context is kept for the catch blocks of the business methods.
     */
    public void setSessionContext(final SessionContext sessionContext)
            throws EJBException, RemoteException {
        mSessionContext = sessionContext;
    }

    /**
     * The reportType and reportParams parameters line up with reportFormat and params in the
     * Reporting interface and are passed to the service in that order.
     */
    public ReportDO createReport(final UserSessionKey sessionKey, final FolderPath folderPath, final String title,
            final String description, final String reportType, final Map reportParams)
            throws InvalidSessionKeyException {
        // Stays false until the session check succeeds, so a failed service lookup or session
        // check leaves the finally block with nothing to clear.
        boolean transactionContextSet = false;
        // Stays null if the lookup fails, which the finally block checks before touching it.
        CoreService coreService = null;
        try {
            // The service is looked up by name on every call; a ClassCastException from the cast
            // would reach the RuntimeException clause.
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            // The returned flag records whether this call must clear the context; when it is
            // false, the finally block leaves the context in place.
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.createReport(folderPath, title, description, reportType, reportParams);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createReport", e);
            // An application exception does not roll back a container-managed transaction by
            // itself, so the transaction is marked before the exception is rethrown.
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Logged at warn level because no more specific clause matched it; the transaction is
            // still marked rollback-only before the rethrow.
            smLogger.warn("RuntimeException in createReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Both checks are needed: coreService is null if the lookup failed, and the flag is
            // false if another caller owns the context.
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same wrapper as createReport, with three more checked exceptions from the service, each
     * handled in its own clause.
     */
    public void setReportData(final UserSessionKey sessionKey, final ReportDO reportData)
            throws NoSuchObjectException, VersionMismatchException, FieldValueLengthException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // No result is returned; success means the service accepted the mutable fields of
            // reportData.
            service.setReportData(reportData);
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * A read-only call, yet a failure still marks the transaction rollback-only, just as the write
     * methods do.
     */
    public ReportList getReportList(final UserSessionKey sessionKey, final ProjectPath projectPath, final FolderPath folderPath)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Both paths are passed through as given, including a null folderPath.
            return service.getReportList(projectPath, folderPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReportList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getReportList", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same wrapper; the deletion is committed only if the service returns normally.
     */
    public void deleteReport(final UserSessionKey sessionKey, final ItemPath reportPath)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Any failure inside the delete rolls back the transaction, so a partial delete is not
            // committed.
            service.deleteReport(reportPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same wrapper around a single lookup; the ReportDO from the service is returned as is.
     */
    public ReportDO getReportData(final UserSessionKey sessionKey, final ItemPath reportPath)
            throws InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            return service.getReportData(reportPath);
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getReportData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Of the eleven parameters, the ten after sessionKey go to the service in declared order;
     * several adjacent booleans share a type, so swapping two of them still compiles and silently
     * changes the query.
     */
    public Map executeTrackerReport(final UserSessionKey sessionKey, final ProjectKey projectKey,
            final String[] folderIds, final Map filterMap, final boolean useReportedInReleases,
            final boolean useFixedInReleases, final boolean newArtifacts, final boolean editedArtifacts,
            final String[] sortColumns, final Collection columnFilterValues, final boolean allTrackerRows)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // Arguments are passed positionally, for example the boolean pair
            // useReportedInReleases then useFixedInReleases, in the same order as this method's
            // parameters.
            return service.executeTrackerReport(projectKey, folderIds, filterMap, useReportedInReleases,
                    useFixedInReleases, newArtifacts, editedArtifacts, sortColumns, columnFilterValues, allTrackerRows);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in executeTrackerReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in executeTrackerReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in executeTrackerReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in executeTrackerReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes the same inputs as executeTrackerReport minus sortColumns and allTrackerRows, and
     * returns a List instead of a Map.
     */
    public List executeTrackerArtifactCount(final UserSessionKey sessionKey, final ProjectKey projectKey,
           final String[] folderIds, final Map filterMap, final boolean useReportedInReleases,
           final boolean useFixedInReleases, final boolean newArtifacts, final boolean editedArtifacts,
           final Collection columnFilterValues)
           throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The eight arguments after sessionKey are forwarded in declared order;
            // columnFilterValues here corresponds to filterValues in ReportingLocal.
            return service.executeTrackerArtifactCount(projectKey, folderIds, filterMap,
                    useReportedInReleases, useFixedInReleases, newArtifacts, editedArtifacts, columnFilterValues);
        }
        catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in executeTrackerArtifactCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in executeTrackerArtifactCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (InvalidPathException e) {
            smLogger.debug("Exception in executeTrackerArtifactCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        catch (RuntimeException e) {
            smLogger.warn("RuntimeException in executeTrackerArtifactCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        }
        finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Takes a Filter object where the other tracker calls take a filterMap, and has no sort or
     * column-filter inputs.
     */
    public ArtifactGraphReportList executeTrackerGraphReport(final UserSessionKey sessionKey,
            final ProjectKey projectKey, final String[] folderIds, final Filter filter,
            final boolean useReportedInReleases, final boolean useFixedInReleases,
            final boolean newArtifacts, final boolean editedArtifacts)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException, InvalidSessionKeyException {
        boolean transactionContextSet = false;
        CoreService coreService = null;
        try {
            final ReportingService service =
                    (ReportingService) ServiceManager.getService("ReportingService");
            coreService = ServiceUtil.getCoreService();
            transactionContextSet = coreService.checkAndSetTransactionContext(sessionKey);
            // The seven arguments after sessionKey are forwarded in declared order, and the
            // service's ArtifactGraphReportList is returned directly.
            return service.executeTrackerGraphReport(projectKey, folderIds, filter,
                    useReportedInReleases, useFixedInReleases, newArtifacts, editedArtifacts);
        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in executeTrackerGraphReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in executeTrackerGraphReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in executeTrackerGraphReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            // Any unchecked failure from the lookup, the session check or the graph query ends
            // here, after the more specific clauses above.
            smLogger.warn("RuntimeException in executeTrackerGraphReport", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if ((coreService != null) && transactionContextSet) {
                coreService.clearTransactionContext();
            }
        }
    }

}
