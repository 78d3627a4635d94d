/*
 * Exposes file-release operations on packages, releases, release files and related tracker
 * artifacts as an EJB session bean, passing each call to the FrsService that ServiceManager
 * returns. Every method follows one protocol: look up the service, ask the core service to set a
 * transaction context for the session key, delegate, then clear that context in finally only if
 * this call reported setting it. Read and create methods still run the service call when context
 * setup fails for any reason other than a bad session key. Delete, update and counter methods let
 * any setup failure stop the call. Domain and runtime failures are logged, mark the container
 * transaction rollback-only through the stored SessionContext, and are rethrown unchanged.
 */
package com.jalvinex.sf.server.api.frs;

import com.jalvinex.sf.common.InvalidNameException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.InvalidSessionKeyException;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.InvalidPathException;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.field.FieldException;
import com.jalvinex.sf.server.services.field.FieldValueLengthException;
import com.jalvinex.sf.server.services.field.InvalidFieldValueException;
import com.jalvinex.sf.server.services.frs.FrsFileDO;
import com.jalvinex.sf.server.services.frs.FrsFileList;
import com.jalvinex.sf.server.services.frs.FrsService;
import com.jalvinex.sf.server.services.frs.PackageDO;
import com.jalvinex.sf.server.services.frs.PackageList;
import com.jalvinex.sf.server.services.frs.RelatedReleaseArtifactList;
import com.jalvinex.sf.server.services.frs.ReleaseDO;
import com.jalvinex.sf.server.services.frs.ReleaseList;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.tracker.ArtifactList;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.GuidKey;
import com.jalvinex.sf.server.types.ItemPath;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ReleaseKey;
import com.jalvinex.sf.server.types.UserSessionKey;

import java.rmi.RemoteException;
import java.util.Map;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;

/**
 * Declared abstract and does not implement SessionBean's activation, passivation and removal
 * callbacks, so a concrete subclass must supply them. Apart from the context, the bean keeps no
 * state between calls: each method holds its service handles and its blocked flag in locals.
 */
public abstract class FrsBean
        implements SessionBean {

    /**
     * Set by the container through setSessionContext. Every failure path calls setRollbackOnly on
     * it, so business methods rely on it being non-null by the time they run.
     */
    private SessionContext mSessionContext;

    /**
     * Shared by all instances. Expected domain failures are logged at debug, and other
     * RuntimeExceptions at warn, so only the second kind stands out in normal logs.
     */
    private static Logger smLogger = Logger.getLogger(FrsBean.class);

    /**
     * Under the EJB lifecycle the container calls this once, before any business method, handing
     * over the context used later to mark transactions rollback-only.
     */
    public void setSessionContext(SessionContext sessionCtx)
            throws EJBException, RemoteException {
        mSessionContext = sessionCtx;
    }

    /**
     * Creates a package under projectPath and returns the PackageDO the service builds. Name,
     * title, description, statusName and the published flag pass through untouched, so checks for
     * duplicates (ObjectAlreadyExistsException) and bad names (InvalidNameException) happen inside
     * FrsService, not here.
     */
    public PackageDO createPackage(UserSessionKey sessionKey, ProjectPath projectPath, String name,
                                   String title, String description, String statusName,
                                   boolean pkgIsPublished)
            throws ObjectAlreadyExistsException, InvalidNameException, InvalidSessionKeyException {

        // Becomes true only when checkAndSetTransactionContext returns true for this call. Finally
        // reads it to decide whether to clear the context, so when the check returns false the
        // context is left as it was.
        boolean blocked = false;
        // Stays null until the core service is obtained. Finally tests it, so a failure before or
        // during that lookup skips clearTransactionContext instead of hitting a
        // NullPointerException.
        CoreService coreService = null;

        try {
            // Looked up by name and cast on every call, outside the inner try. A
            // ClassCastException here therefore gets no fallback and goes straight to the
            // RuntimeException clause below, which marks the transaction rollback-only.
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                // If this call throws, the assignment never completes and blocked stays false.
                // Finally then skips clearing even though coreService may already be non-null.
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                return (localFrsService.createPackage(projectPath, name, title, description, statusName,
                        pkgIsPublished));
            }
            // Normal path: the service result is computed first, then finally clears the context
            // before the caller receives the PackageDO.
            return (localFrsService.createPackage(projectPath, name, title, description, statusName,
                    pkgIsPublished));

        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createPackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createPackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createPackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createPackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a release inside the package at packagePath. A missing package surfaces from the
     * service as NoSuchObjectException, and a rejected statusName or releaseType as
     * InvalidFieldValueException. The context handling matches createPackage.
     */
    public ReleaseDO createRelease(UserSessionKey sessionKey, FolderPath packagePath, String name,
                                   String title, String description, String statusName,
                                   String releaseType)
            throws ObjectAlreadyExistsException, InvalidNameException, NoSuchObjectException,
            InvalidFieldValueException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                // The session key is checked here, before the release is created. The result
                // decides whether finally clears the context.
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                return (localFrsService.createRelease(packagePath, name, title, description, statusName,
                        releaseType));
            }
            return (localFrsService.createRelease(packagePath, name, title, description,
                    statusName, releaseType));

        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidNameException e) {
            smLogger.debug("Exception in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * The session key goes only to checkAndSetTransactionContext; the service call itself takes no
     * arguments. On the fallback path the list is therefore built without any context from this
     * call.
     */
    public PackageList listPublishedPackages(UserSessionKey sessionKey)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback read: the same listing is returned even though context setup failed.
                // Only an invalid session key prevents it.
                return (localFrsService.listPublishedPackages());
            }
            return (localFrsService.listPublishedPackages());

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPublishedPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPublishedPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPublishedPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Unlike the create and list methods, context setup here is not wrapped. If
     * checkAndSetTransactionContext throws, the count is never incremented and the failure
     * propagates, through the RuntimeException clause when it is unchecked.
     */
    public void incrementDownloadCount(UserSessionKey sessionKey, ReleaseKey pathkey)
            throws InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            // An invalid session key thrown here is not caught by any clause in this method that
            // names it, and it leaves before the counter is touched.
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Returns nothing. Success is signalled only by the absence of an exception, and the
            // context is cleared afterwards in finally.
            localFrsService.incrementDownloadCount(pathkey);

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in incrementDownloadCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in incrementDownloadCount", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the packages of one project by passing projectPath to the service unchanged. The
     * protocol matches listPublishedPackages.
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Same call as the normal path below, reached only when context setup failed for a
                // reason other than the session key.
                return (localFrsService.listPackages(projectPath));
            }
            return (localFrsService.listPackages(projectPath));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that also passes filter to the service. A malformed filter comes back as
     * SearchQuerySyntaxException, which is logged at debug and marks rollback-only like the other
     * domain failures.
     */
    public PackageList listPackages(UserSessionKey sessionKey, ProjectPath projectPath,
                                    Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // The filter is used unchanged on the fallback path as well, so a syntax error
                // there surfaces the same way.
                return (localFrsService.listPackages(projectPath, filter));
            }
            return (localFrsService.listPackages(projectPath, filter));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPackages", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Same shape as the unfiltered listPackages but calls the service's monitoring variant. The
     * bean adds nothing to the list it returns.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Falls back to the monitoring listing without a context when context setup fails
                // for a non-session reason.
                return (localFrsService.listPackagesWithMonitoring(projectPath));
            }
            return (localFrsService.listPackagesWithMonitoring(projectPath));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Filtered monitoring variant. Filter syntax errors surface as SearchQuerySyntaxException, and
     * permission failures as RBACPermissionDeniedException.
     */
    public PackageList listPackagesWithMonitoring(UserSessionKey sessionKey, ProjectPath projectPath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // The filter is passed through on the fallback path as well, so the caller gets
                // the same filtered result shape either way.
                return (localFrsService.listPackagesWithMonitoring(projectPath, filter));
            }
            return (localFrsService.listPackagesWithMonitoring(projectPath, filter));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPackagesWithMonitoring", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the releases of the package at packagePath. Filter and includePlanningFolders go to
     * the service unchanged, so their meaning is set entirely there.
     */
    public ReleaseList listReleases(UserSessionKey sessionKey, FolderPath packagePath, Filter filter, boolean includePlanningFolders)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");

            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback listing keeps the same three arguments, so only the context differs
                // from the normal path.
                return (localFrsService.listReleases(packagePath, filter, includePlanningFolders));
            }
            return (localFrsService.listReleases(packagePath, filter, includePlanningFolders));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            // Search syntax failures from the filter are logged at debug and roll back before
            // reaching the caller.
            smLogger.debug("Exception in listReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the RelatedReleaseArtifactList the service builds for a package path and filter. The
     * bean only wraps the call in the context protocol.
     */
    public RelatedReleaseArtifactList listFoundOrResolvedArtifacts(UserSessionKey sessionKey,
                                                              FolderPath packagePath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");

            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // When context setup fails for a reason other than the session key, the listing
                // still runs without a context from this call.
                return (localFrsService.listFoundOrResolvedArtifacts(packagePath, filter));
            }
            return (localFrsService.listFoundOrResolvedArtifacts(packagePath, filter));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listFoundOrResolvedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listFoundOrResolvedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listFoundOrResolvedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listFoundOrResolvedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists releases across the whole project, with no filter and no planning-folder flag. The
     * overload below takes both.
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback path for the unfiltered project listing, reached on any non-session
                // setup failure.
                return (localFrsService.listProjectReleases(projectPath));

            }
            return (localFrsService.listProjectReleases(projectPath));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Project-wide release listing with a filter. includePlanningFolder is the third service
     * argument here, whereas listReleases passes the package's path.
     */
    public ReleaseList listProjectReleases(UserSessionKey sessionKey, ProjectPath projectPath,
                                           Filter filter, boolean includePlanningFolder)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback keeps the filter and flag, so results differ from the normal path only
                // in transaction context.
                return (localFrsService.listProjectReleases(projectPath, filter, includePlanningFolder));

            }
            return (localFrsService.listProjectReleases(projectPath, filter, includePlanningFolder));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listProjectReleases", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists the files of the release at releasePath. The filtered overload further down shares
     * this protocol.
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback read of the same release's files when context setup fails for a
                // non-session reason.
                return (localFrsService.listFrsFiles(releasePath));
            }
            return (localFrsService.listFrsFiles(releasePath));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Returns the service's cached map as a raw Map, so callers cast its keys and values
     * themselves. The session key is used only to set the transaction context.
     */
    public Map getCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException {

        boolean blocked = false;

        // Initialised after blocked; as elsewhere, finally only clears when both are set.
        CoreService coreService = null;
        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Without a context this still returns the cached map, so reading it never depends
                // on context setup succeeding, unless the session key is invalid.
                return localFrsService.getCachedProjectFrsFileLastestModDateMap();
            }
            return localFrsService.getCachedProjectFrsFileLastestModDateMap();

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getCachedProjectFrsFileLastestModDateMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getCachedProjectFrsFileLastestModDateMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }

    }

    /**
     * Tells the service to drop the cached map that the method above reads. Context setup is not
     * wrapped here, so any setup failure stops the invalidation.
     */
    public void invalidateCachedProjectFrsFileLastestModDateMap(UserSessionKey sessionKey)
            throws InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after the context check succeeded. If the check throws, the cache is left
            // as it was.
            localFrsService.invalidateCachedProjectFrsFileLastestModDateMap();

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in invalidateCachedProjectFrsFileLastestModDateMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in invalidateCachedProjectFrsFileLastestModDateMap", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }


    /**
     * Filtered overload of listFrsFiles. Syntax errors in the filter arrive as
     * SearchQuerySyntaxException, in addition to the permission and path failures of the
     * unfiltered version.
     */
    public FrsFileList listFrsFiles(UserSessionKey sessionKey, FolderPath releasePath, Filter filter)
            throws RBACPermissionDeniedException, SearchQuerySyntaxException,
            InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Filter is preserved on the fallback path, so syntax errors are reported the same
                // way whether or not a context was set.
                return (localFrsService.listFrsFiles(releasePath, filter));
            }
            return (localFrsService.listFrsFiles(releasePath, filter));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listFrsFiles", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Creates a file record under parentPath. The size, contentKey, MIME type and status go to the
     * service without checks here, so an existing name surfaces as ObjectAlreadyExistsException
     * from FrsService.
     */
    public FrsFileDO createFrsFile(UserSessionKey sessionKey, FolderPath parentPath, String title,
                                   String description, String mimeType, String frsFileName,
                                   long frsFileSize, GuidKey contentKey, String status)
            throws ObjectAlreadyExistsException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Even a write is attempted without a context when setup fails for a reason other
                // than the session key. Its ObjectAlreadyExistsException is still caught by the
                // outer clause.
                return (localFrsService.createFrsFile(parentPath, title, description, mimeType, frsFileName,
                        frsFileSize, contentKey, status));

            }
            return (localFrsService.createFrsFile(parentPath, title, description, mimeType, frsFileName,
                    frsFileSize, contentKey, status));

        } catch (ObjectAlreadyExistsException e) {
            // A duplicate file marks rollback-only so nothing the service did before detecting the
            // clash is committed.
            smLogger.debug("Exception in createFrsFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in createFrsFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in createFrsFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }

    }

    /**
     * Declares only InvalidSessionKeyException. Any lookup failure from the service must therefore
     * be unchecked, and it reaches the caller through the InvalidPathException or RuntimeException
     * clause.
     */
    public PackageDO getPackageData(UserSessionKey sessionKey, FolderPath packagePath)
            throws InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback read of the package data, without a context from this call.
                return (localFrsService.getPackageData(packagePath));
            }
            return (localFrsService.getPackageData(packagePath));

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads one release. A missing release surfaces as NoSuchObjectException, which also marks the
     * transaction rollback-only.
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath folderPath)
            throws NoSuchObjectException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback read uses only folderPath; the overload below adds
                // includeMappedPlanningFolder.
                return (localFrsService.getReleaseData(folderPath));
            }
            return (localFrsService.getReleaseData(folderPath));

        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Overload that passes includeMappedPlanningFolder to the service. Its exception handling is
     * identical to the two-argument form.
     */
    public ReleaseDO getReleaseData(UserSessionKey sessionKey, FolderPath folderPath,
                                                boolean includeMappedPlanningFolder)
            throws NoSuchObjectException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback keeps the flag, so the returned ReleaseDO has the same shape on both
                // paths.
                return (localFrsService.getReleaseData(folderPath, includeMappedPlanningFolder));
            }
            return (localFrsService.getReleaseData(folderPath, includeMappedPlanningFolder));

        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Reads one file's data by item path. Like getPackageData, it declares no lookup exception, so
     * such failures arrive unchecked.
     */
    public FrsFileDO getFrsFileData(UserSessionKey sessionKey, ItemPath frsFilePath)
            throws InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback read without a context when setup fails for a non-session reason.
                return (localFrsService.getFrsFileData(frsFilePath));
            }
            return (localFrsService.getFrsFileData(frsFilePath));

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in getFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in getFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a package. Context setup is not wrapped, so the delete runs only after the session
     * check and context setup have both succeeded.
     */
    public void deletePackage(UserSessionKey sessionKey, FolderPath packageFolderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Reached only after the context call returned. A permission failure from the service
            // is logged at debug and rolled back.
            localFrsService.deletePackage(packageFolderPath);

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in deletePackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deletePackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deletePackage", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a release with the same unwrapped setup as deletePackage. Any setup failure means
     * nothing is deleted.
     */
    public void deleteRelease(UserSessionKey sessionKey, FolderPath folderPath)
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Any unchecked failure while deleting goes through the clauses below and rolls the
            // transaction back.
            localFrsService.deleteRelease(folderPath);

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in deleteRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteRelease", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Deletes a single file. It declares no domain exception, so every failure other than the
     * session key arrives unchecked.
     */
    public void deleteFrsFile(UserSessionKey sessionKey, ItemPath frsFilePath) throws InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only once the context is in place. A failed context setup leaves the file in
            // place.
            localFrsService.deleteFrsFile(frsFilePath);

        } catch (InvalidPathException e) {
            smLogger.debug("Exception in deleteFrsFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in deleteFrsFile", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes back a modified FrsFileDO. The service may reject it as a duplicate, missing, stale
     * (VersionMismatchException) or too long (FieldValueLengthException), and each case rolls
     * back.
     */
    public void setFrsFileData(UserSessionKey sessionKey, FrsFileDO frsFileDO)
            throws ObjectAlreadyExistsException, NoSuchObjectException, VersionMismatchException,
            FieldValueLengthException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // No fallback here: the update runs only after the context was set or the check
            // returned false without throwing.
            localFrsService.setFrsFileData(frsFileDO);

        } catch (ObjectAlreadyExistsException e) {
            smLogger.debug("Exception in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldValueLengthException e) {
            smLogger.debug("Exception in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setFrsFileData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes back a modified PackageDO. Stale versions and missing packages are rethrown after
     * marking rollback-only.
     */
    public void setPackageData(UserSessionKey sessionKey, PackageDO packageDO)
            throws VersionMismatchException, NoSuchObjectException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Update runs only after context setup succeeded; setup failures propagate and nothing
            // is written.
            localFrsService.setPackageData(packageDO);

        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setPackageData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Writes back a modified ReleaseDO. It handles field failures in two clauses, FieldException
     * and InvalidFieldValueException, plus version and existence failures.
     */
    public void setReleaseData(UserSessionKey sessionKey, ReleaseDO releaseDO)
            throws VersionMismatchException, NoSuchObjectException, FieldException,
            InvalidFieldValueException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            coreService = ServiceUtil.getCoreService();
            blocked = coreService.checkAndSetTransactionContext(sessionKey);
            // Runs only after context setup; there is no fallback for this write.
            localFrsService.setReleaseData(releaseDO);

        } catch (VersionMismatchException e) {
            smLogger.debug("Exception in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (FieldException e) {
            smLogger.debug("Exception in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidFieldValueException e) {
            smLogger.debug("Exception in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in setReleaseData", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }
    /**
     * Lists tracker artifacts that the service links to the release as found, scoped by
     * projectPath and releasePathKey. The list type comes from the tracker package.
     */
    public ArtifactList listArtifactsFound(UserSessionKey sessionKey, ProjectPath projectPath,
                                                             ReleaseKey releasePathKey) 
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback listing runs without a context from this call when setup fails for a
                // non-session reason.
                return (localFrsService.listArtifactsFound(projectPath, releasePathKey));
            }
            return (localFrsService.listArtifactsFound(projectPath, releasePathKey));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsFound", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsFound", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsFound", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Counterpart of listArtifactsFound that calls the service's resolved variant with the same
     * two keys.
     */
    public ArtifactList listArtifactsResolved(UserSessionKey sessionKey, ProjectPath projectPath,
                                                                ReleaseKey releasePathKey) 
            throws RBACPermissionDeniedException, InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Same fallback rule: only an invalid session key prevents the listing.
                return (localFrsService.listArtifactsResolved(projectPath, releasePathKey));

            }
            return (localFrsService.listArtifactsResolved(projectPath, releasePathKey));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listArtifactsResolved", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listArtifactsResolved", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listArtifactsResolved", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }

    /**
     * Lists artifacts planned for a release. artifactFields is a raw Set handed to the service
     * unchanged, so the bean places no type rule on its elements.
     */
    public ArtifactList listPlannedArtifacts(UserSessionKey sessionKey, ProjectPath projectPath,
                                                               ReleaseKey releasePathKey, Set artifactFields)
            throws RBACPermissionDeniedException, NoSuchObjectException, SearchQuerySyntaxException,
                   InvalidSessionKeyException {

        boolean blocked = false;
        CoreService coreService = null;

        try {
            FrsService localFrsService = (FrsService) ServiceManager.getService("FrsService");
            try {
                coreService = ServiceUtil.getCoreService();
                blocked = coreService.checkAndSetTransactionContext(sessionKey);
            } catch (InvalidSessionKeyException e) {
                throw e;
            } catch (Throwable th) {
                // Fallback passes the same field set, so the listing has the same columns with or
                // without a context.
                return (localFrsService.listPlannedArtifacts(projectPath, releasePathKey, artifactFields));
            }
            return (localFrsService.listPlannedArtifacts(projectPath, releasePathKey, artifactFields));

        } catch (RBACPermissionDeniedException e) {
            smLogger.debug("Exception in listPlannedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (NoSuchObjectException e) {
            smLogger.debug("Exception in listPlannedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (SearchQuerySyntaxException e) {
            smLogger.debug("Exception in listPlannedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (InvalidPathException e) {
            smLogger.debug("Exception in listPlannedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } catch (RuntimeException e) {
            smLogger.warn("RuntimeException in listPlannedArtifacts", e);
            mSessionContext.setRollbackOnly();
            throw e;
        } finally {
            // Final clearing step shared with every other method: the context is cleared only when
            // this call set it.
            if (coreService != null && blocked) {
                coreService.clearTransactionContext();
            }
        }
    }
}
