/*
 * Answers license, site-mode and permission questions for the rest of the server, and changes
 * project and role access. License questions go to the LicenseControl singleton. Most permission
 * checks and user or group listings go to static RbacPermissionQuery calls or to an
 * AccessControlHelperLocal bean, while role and project writes go through RoleHelperLocal and
 * ProjectHelperLocal beans that are created on first use and kept in fields. start must run first:
 * it registers the license and toolbar event listeners, creates the ProjectToolbarCache and
 * PrivateProjectsCache caches, schedules the license expiry job once, and seeds the sitemode
 * registry value with unset. Site mode is read through the shared LongHoursCache with the registry
 * behind it, and mode or project access changes update or clear cache entries that later calls
 * read.
 */
package com.jalvinex.sf.server.apps.sfmain.access;

import com.jalvinex.sf.common.InvalidSiteModeException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfApplicationException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.access.NoSuchOperationClusterException;
import com.jalvinex.sf.common.filter.Filter;
import com.jalvinex.sf.common.filter.FilterAndCombiner;
import com.jalvinex.sf.common.filter.StringFilter;
import com.jalvinex.sf.common.util.LicenseType;
import com.jalvinex.sf.common.util.StringUtil;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggableComponentUtil;
import com.jalvinex.sf.server.apps.pluggable.PluggablePermissionLocal;
import com.jalvinex.sf.server.apps.pluggable.PluggablePermissionUtil;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.ProjectToolbarCacheEventListener;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RbacPermissionQuery;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.access.rbac.RoleHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperLocal;
import com.jalvinex.sf.server.apps.sfmain.core.ProjectHelperUtil;
import com.jalvinex.sf.server.apps.sfmain.registry.SystemRegistryKeys;
import com.jalvinex.sf.server.common.querygenerator.Query;
import com.jalvinex.sf.server.common.querygenerator.element.FieldElement;
import com.jalvinex.sf.server.fields.AbstractFields;
import com.jalvinex.sf.server.services.Service;
import com.jalvinex.sf.server.services.ServiceMetaData;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.CannotEditProjectAccessException;
import com.jalvinex.sf.server.services.access.rbac.InvalidResourceException;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.RBACConstants;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.access.rbac.RBACService;
import com.jalvinex.sf.server.services.access.rbac.Resource;
import com.jalvinex.sf.server.services.access.rbac.RoleDO;
import com.jalvinex.sf.server.services.access.rbac.RoleList;
import com.jalvinex.sf.server.services.access.rbac.RoleNotFoundException;
import com.jalvinex.sf.server.services.access.rbac.RoleRow;
import com.jalvinex.sf.server.services.access.rbac.RoleUserList;
import com.jalvinex.sf.server.services.access.rbac.RoleUserRow;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.authentication.SiteModeUnsetException;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.core.ProjectDO;
import com.jalvinex.sf.server.services.core.ProjectToolbarPreference;
import com.jalvinex.sf.server.services.core.VersionMismatchException;
import com.jalvinex.sf.server.services.event.EventService;
import com.jalvinex.sf.server.services.group.GroupList;
import com.jalvinex.sf.server.services.registry.InvalidRegistryKeyException;
import com.jalvinex.sf.server.services.registry.RegistryService;
import com.jalvinex.sf.server.services.scheduler.SchedulerService;
import com.jalvinex.sf.server.services.scheduler.SfJobDetail;
import com.jalvinex.sf.server.services.search.SearchQuerySyntaxException;
import com.jalvinex.sf.server.services.user.InvalidUsernameException;
import com.jalvinex.sf.server.services.user.UserDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserListFilter;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.user.UserStatus;
import com.jalvinex.sf.server.types.FolderKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ItemKey;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.Path;
import com.jalvinex.sf.server.types.PluggableComponentKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.ProjectType;
import com.jalvinex.sf.server.types.RoleKey;
import com.jalvinex.sf.server.types.SfMainApplication;
import com.jalvinex.sf.server.types.UserKey;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;
import javax.ejb.FinderException;

import org.quartz.CronTrigger;
import org.quartz.SchedulerException;
import org.quartz.Trigger;

/**
 * Implements the AccessControlService interface.
 */
public class AccessControlServiceImpl extends Service implements AccessControlService {

    /**
     * Role helper bean, null until getRoleHelper first creates it, then reused by every later call
     * on this instance, including the role and project access methods below.
     */
    private RoleHelperLocal mRoleHelper = null;
    /**
     * Project helper bean, created on first use by getProjectHelper; only the makeProject* methods
     * use it, to save changed project data.
     */
    private ProjectHelperLocal mProjectHelper = null;
    /**
     * Access control helper bean, implicitly null until getAccessControlHelper creates it; it
     * receives the key-based permission checks, view checks, toolbar button sets and expiration
     * mail.
     */
    private AccessControlHelperLocal mAccessControlHelper;

    /**
     * start looks up the trigger by this name and group and schedules the job only when nothing is
     * found, so these two values identify the single license trigger across restarts.
     */
    public static final String LICENSE_TRIGGER_NAME = "expiredLicenseTrigger";
    public static final String LICENSE_TRIGGER_GROUP = "expiredLicenseTriggerGroup";

    /**
     * Name and group of the expiry job; the CronTrigger built in start names the job by these same
     * two values, so they must stay paired with the job detail.
     */
    public static final String LICENSE_JOB_NAME = "expiredLicenseJob";
    public static final String LICENSE_JOB_GROUP = "expiredLicenseJobGroup";

    /**
     * @see Service#start(ServiceMetaData)
     */
    @Override
    public void start(ServiceMetaData serviceInfo) throws SfApplicationException {
        // Register our event listener for License expiration reset
        LicenseEventListener licenseEventListener = new LicenseEventListener();
        // The license listener is registered through the asynchronous call and the toolbar
        // listener through registerEventListener; each is registered with the event filter it
        // supplies itself.
        ProjectToolbarCacheEventListener projectToolbarEventListener = new ProjectToolbarCacheEventListener();
        EventService eventService = ServiceUtil.getEventService();
        eventService.registerAsynchronousEventListener(licenseEventListener, licenseEventListener.getEventFilter());
        eventService.registerEventListener(projectToolbarEventListener, projectToolbarEventListener.getEventFilter());
        // Scheduler and cache services are fetched up front; the scheduler is used only inside the
        // try block below, the cache service immediately.
        SchedulerService schedulerService = ServiceUtil.getSchedulerService();
        CacheService cacheService = ServiceUtil.getCacheService();
        // Both caches keep entries for 3600000 * 4 ms, which is 14,400,000 ms or four hours; the
        // middle argument is the entry limit, 3000 for the toolbar cache and 15000 for the private
        // projects cache.
        cacheService.createCache("ProjectToolbarCache", 3000, 3600000 * 4); // cache 3K
        // project with timeout 4 hours
        cacheService.createCache("PrivateProjectsCache", 15000, 3600000 * 4); // cache 15K
        // projects with timeout 4h

        try {
            // Looking the trigger up first keeps the job scheduled once: on a restart where the
            // scheduler already holds the trigger, nothing new is added.
            Trigger trigger = schedulerService.getTrigger(LICENSE_TRIGGER_NAME, LICENSE_TRIGGER_GROUP);
            // When no trigger exists, the job detail and a Quartz cron trigger are built; the
            // expression "0 0 0 * * ?" fires at second 0, minute 0, hour 0 of every day, so the
            // expiry job runs each midnight.
            if (trigger == null) {
                // Job and trigger not yet registered. Create the job
                SfJobDetail jobDetail =
                    new SfJobDetail(SfMainApplication.getName(), LICENSE_JOB_NAME, LICENSE_JOB_GROUP, LicenseExpiredJob.class);

                // Setup our trigger to repeat forever every day
                Trigger licenseCronTrigger = new CronTrigger(LICENSE_TRIGGER_NAME, LICENSE_TRIGGER_GROUP, LICENSE_JOB_NAME, LICENSE_JOB_GROUP, "0 0 0 * * ?");

                // Add the job to the scheduler
                schedulerService.scheduleJob(jobDetail, licenseCronTrigger);
            }
        } catch (SchedulerException e) {
            // Scheduler failures and an unparsable cron expression both become unchecked system
            // errors, so start fails instead of carrying on without the license job; the registry
            // setup after this block is then skipped.
            throw new SfSystemException(e);
        } catch (ParseException e) {
            throw new SfSystemException(e);
        }

        // The configuration path must exist before its sitemode value is read or written;
        // getSiteMode and setSiteMode both read that value, and setSiteMode turns a missing path
        // into a system error.
        RegistryService regService = ServiceUtil.getRegistryService();
        if (!regService.registryKeyExists(SystemRegistryKeys.CONFIG_PATH)) {
            regService.createRegistryPath(SystemRegistryKeys.CONFIG_PATH);
        }

        // Seeds sitemode with unset only when no value is stored, so a mode chosen earlier
        // survives restarts; setSiteMode treats unset as allowing any caller to pick the first
        // mode.
        if (regService.getRegistryValue(SystemRegistryKeys.CONFIG_PATH, "sitemode") == null) {
            regService.setRegistryValue(SystemRegistryKeys.CONFIG_PATH, "sitemode", "unset");
        }

    }

    /**
     * Deletes the toolbar cache that start created; a later start creates it again with the same
     * size and timeout.
     */
    @Override
    public void stop(ServiceMetaData serviceInfo) throws SfApplicationException {
        CacheService cacheService = ServiceUtil.getCacheService();
        cacheService.deleteCache("ProjectToolbarCache");
    }

    /**
     * @see AccessControlService#hasLicenseExpired()
     */
    @Override
    public boolean hasLicenseExpired() {
        // Negates LicenseControl's not-expired answer, so true here means the license has expired.
        return ! LicenseControl.getInstance().licenseNotExpired();
    }

    @Override
    public boolean isLicenseValid() {
        // A license counts as valid only when it has not expired and the read-write status is one
        // of the two writable states; ReadOnlySCM or any other status gives false even with an
        // unexpired license.
        ReadWriteStatus readWriteStatus = ServiceUtil.getAccessControlService().getReadWriteStatus();
        return LicenseControl.getInstance().licenseNotExpired() && (readWriteStatus == ReadWriteStatus.ReadWriteAny || readWriteStatus == ReadWriteStatus.ReadWriteSCM);
    }

    /**
     * getSiteMode and setSiteMode consult this status first, and its two SCM values pin the site
     * to SCM mode regardless of the stored registry value.
     */
    @Override
    public ReadWriteStatus getReadWriteStatus() {
        return LicenseControl.getInstance().getReadWriteStatus();
    }

    /**
     * @see AccessControlService#getLicenseDaysRemaining()
     */
    @Override
    public int getLicenseDaysRemaining() {
        // Reads the stored day count without asking LicenseControl to recalculate it first; pass
        // true to the other overload to force a fresh count.
        return getLicenseDaysRemaining(false);
    }

    /**
     * @see AccessControlService#getLicenseDaysRemaining(boolean)
     */
    @Override
    public int getLicenseDaysRemaining(boolean recalculate) {
        // Marking must come before the read below, so that getDaysRemaining works from a
        // recalculated value rather than the stored one; with false the stored value is returned
        // as is.
        if (recalculate) {
            LicenseControl.getInstance().markNeedToCalculateDaysRemaining();
        }
        return LicenseControl.getInstance().getDaysRemaining();
    }

    /**
     * @see AccessControlService#markLicenseExpired(boolean)
     */
    @Override
    public void markLicenseExpired(boolean isEnterpriseLicense) {
        // Passes through whether the expired license is an enterprise one; LicenseControl keeps
        // the resulting state that hasLicenseExpired and isLicenseValid later read.
        LicenseControl.getInstance().markLicenseExpired(isEnterpriseLicense);
    }

    /**
     * @see AccessControlService#forceCalculateExpiration
     */
    @Override
    public void forceCalculateExpiration() {
        // Plain delegation; it differs from getLicenseDaysRemaining(true) in that it does not read
        // anything back afterwards.
        LicenseControl.getInstance().forceCalculateExpiration();
    }

    /**
     * @see AccessControlService#getExpirationDate
     */
    @Override
    public Date getExpirationDate() {
        // Returns whatever expiration date LicenseControl currently holds.
        return LicenseControl.getInstance().getExpirationDate();
    }

    /**
     * @see AccessControlService#getUserLimit()
     */
    @Override
    public Map getUserLimit() {
        // Returns the license type to limit map held by LicenseControl; getUserLimit(String) below
        // reads one entry from the same map.
        return LicenseControl.getInstance().getUserLimit();
    }

    /**
     * @see AccessControlService#getUserLimit(String)
     */
    @Override
    public int getUserLimit(String licenseType) {
        // Unboxes the map entry for the given license type; a type with no entry gives null, and
        // unboxing that throws NullPointerException, so callers should pass a type the map
        // contains.
        return ((Integer) LicenseControl.getInstance().getUserLimit().get(licenseType)).intValue();
    }

    /**
     * @see AccessControlService#markNeedToCalculateUserLimit
     */
    @Override
    public void markNeedToCalculateUserLimit() {
        // Only marks the limit for recalculation; the work happens inside LicenseControl on a
        // later read.
        LicenseControl.getInstance().markNeedToCalculateUserLimit();
    }

    /**
     * @see AccessControlService#setReachedUserLimitDebugMode
     */
    @Override
    public void setReachedUserLimitDebugMode(boolean isReachedUserLimitDebugMode) {
        // Switches LicenseControl's reached-user-limit debug flag on or off.
        LicenseControl.getInstance().setReachedUserLimitDebugMode(isReachedUserLimitDebugMode);
    }

    /**
     * @see AccessControlService#hasEnteredLicenseMode
     */
    @Override
    public boolean hasEnteredLicenseMode() {
        // Plain delegation to the singleton's license mode flag.
        return LicenseControl.getInstance().hasEnteredLicenseMode();
    }

    /**
     * @see AccessControlService#isUserInScmMode()
     */
    @Override
    public boolean isUserInScmMode() {
        // A user is in SCM mode if the site is set to SCM mode
        try {
            // Site-wide SCM mode puts every user in SCM mode; an unset or invalid site mode throws
            // SiteModeUnsetException, which is caught and ignored so that the per-user check below
            // decides instead.
            if (LicenseType.SCM.toString().equals(this.getSiteMode())) {
                return true;
            }
        } catch (SiteModeUnsetException e) {
        }

        // Otherwise the user is in SCM mode if the individual user has an SCM license type.
        AuthenticationService auth = ServiceUtil.getAuthenticationService();
        // With no current user data the answer is false; otherwise it is true only when the user's
        // own license type equals SCM. Example: site mode ALM and a user with an SCM license gives
        // true.
        UserDO userData = auth.getCurrentUserData();
        if (userData != null) {
            return LicenseType.SCM.equals(userData.getLicenseType());
        }
        return false;
    }

    /**
     * @see AccessControlService#getSiteMode()
     */
    @Override
    public String getSiteMode() throws SiteModeUnsetException {
        // Set only when the value had to be read from the registry, so that only registry reads
        // are written back into the cache and only when they turn out valid.
        boolean needToSetInCache = false;
        // Check if we are in scm read only mode, if so return SCM
        ReadWriteStatus readWriteStatus = getReadWriteStatus();
        // The two SCM read-write states report SCM before any cache or registry read, whatever
        // mode is stored.
        if (readWriteStatus == ReadWriteStatus.ReadOnlySCM || readWriteStatus == ReadWriteStatus.ReadWriteSCM) {
            return "SCM";
        }
        CacheService cacheService = ServiceUtil.getCacheService();
        try {
            // LongHoursCache is shared with setSiteMode, which writes the same sitemode key, so a
            // cached value is returned without touching the registry until that entry is evicted.
            String siteMode = (String)cacheService.getCachedObject("LongHoursCache", "sitemode");
            if (siteMode == null) {
                RegistryService regService = ServiceUtil.getRegistryService();
                siteMode = regService.getRegistryValue(SystemRegistryKeys.CONFIG_PATH, "sitemode");
                needToSetInCache = true;
            }
            // Only SCM or ALM are valid results; unset, null or anything else throws
            // SiteModeUnsetException and is never cached. Example: the registry holds unset, so
            // the caller gets the exception and isUserInScmMode falls back to the user's license.
            if ("SCM".equals(siteMode) || "ALM".equals(siteMode)) {
                if (needToSetInCache) {
                    cacheService.putCachedObject("LongHoursCache", "sitemode", siteMode);
                }
                return siteMode;
            }
            throw new SiteModeUnsetException();
        } catch (InvalidRegistryKeyException e) {
            // A missing configuration path is reported as an unset mode rather than as a system
            // error, so callers handle both cases the same way.
            throw new SiteModeUnsetException(e);
        }
    }

    /**
     * @see AccessControlService#setSiteMode(String)
     */
    @Override
    public void setSiteMode(String siteMode) throws InvalidSiteModeException, RBACPermissionDeniedException {
        // We are really in scm only mode, and so we can not set this so return w/o a change
        ReadWriteStatus readWriteStatus = getReadWriteStatus();
        // In the two SCM states the request is dropped without error or change, matching
        // getSiteMode, which reports SCM in those states anyway.
        if (readWriteStatus == ReadWriteStatus.ReadOnlySCM || readWriteStatus == ReadWriteStatus.ReadWriteSCM) {
            return;
        }

        RegistryService regService = ServiceUtil.getRegistryService();
        try {
            // The current stored mode is read before the new value is checked, because the
            // permission rule below depends on whether it is still unset.
            String currentMode = regService.getRegistryValue(SystemRegistryKeys.CONFIG_PATH, "sitemode");
            // Only ALM or SCM are accepted; any other value, including null, throws
            // InvalidSiteModeException before any write.
            if ("ALM".equals(siteMode) || ("SCM".equals(siteMode))) {
                AuthenticationService auth = ServiceUtil.getAuthenticationService();
                // While the stored mode is still unset any caller may choose the first mode; after
                // that only a logged-in superuser may change it. Example: stored unset, anonymous
                // caller, ALM requested, so the registry becomes ALM.
                if (currentMode.equals("unset") || (auth.isLoggedIn() && auth.getCurrentUser().getIsSuperUser())) {
                    // Skips the registry write when the requested mode equals the stored one, but
                    // the cache update and toolbar flush below still run.
                    if (! currentMode.equals(siteMode)) {
                        regService.setRegistryValue(SystemRegistryKeys.CONFIG_PATH, "sitemode", siteMode);
                    }
                    // The cache is written directly so getSiteMode sees the new mode at once, and
                    // the whole toolbar cache is cleared so toolbars computed under the old mode
                    // are rebuilt.
                    CacheService cacheService = ServiceUtil.getCacheService();
                    cacheService.putCachedObject("LongHoursCache", "sitemode", siteMode);
                    cacheService.clearCache("ProjectToolbarCache");
                } else {
                   throw new RBACPermissionDeniedException("User does not have permission  to set side mode");
                }
            } else {
                throw new InvalidSiteModeException(siteMode);
            }
        } catch (InvalidRegistryKeyException e) {
            // Here a missing configuration path is a system error, unlike getSiteMode, which turns
            // it into SiteModeUnsetException.
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#checkPermission(String, ProjectPath, Operation, Path)
     */
    @Override
    public void checkPermission(String userName, ProjectPath project, Operation operation, Path objectPath) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Each Path overload resolves the path to an object key through the core service, then
        // delegates to the matching ObjectKey overload, so both forms give the same answer.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        checkPermission(userName, project, operation, objectKey);
    }

    @Override
    public void checkPermission(String userName, ProjectPath project, Operation operation, Path objectPath, boolean checkLicenseType) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Same resolution as above, keeping the caller's checkLicenseType flag for the key-based
        // overload.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        checkPermission(userName, project, operation, objectKey, checkLicenseType);
    }

    /**
     * @see AccessControlService#checkPermission(String, ProjectPath, Operation, ObjectKey)
     */
    @Override
    public void checkPermission(String userName, ProjectPath project, Operation operation, ObjectKey objectKey, boolean checkLicenseType) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Explicit-user key checks go to the lazily created access helper, with checkLicenseType
        // passed through unchanged; a denial arrives as RBACPermissionDeniedException from the
        // helper.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        accessHelper.checkPermission(operation, userName, project, objectKey, checkLicenseType);
    }

    /**
     * @see    AccessControlService#hasPermission(ProjectPath, Operation, ObjectKey)
     */
    @Override
    public boolean hasPermission(ProjectPath project, Operation operation, ObjectKey objectKey, boolean checkLicenseType) {
        // Boolean form of the check with no user name; the helper receives only operation,
        // project, key and the license flag.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        return accessHelper.hasPermission(operation, project, objectKey, checkLicenseType);
    }

    /**
     * @see    AccessControlService#checkPermission(ProjectPath, Operation, ObjectKey)
     */
    @Override
    public void checkPermission(ProjectPath project, Operation operation, ObjectKey objectKey) throws RBACPermissionDeniedException {
        // This overload passes no user name to the helper, unlike the four-argument one with a
        // user name below.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        accessHelper.checkPermission(operation, project, objectKey);
    }

    /**
     * Resolves the path to an object key, then uses the key-based check above.
     */
    @Override
    public void checkPermission(ProjectPath project, Operation operation, Path objectPath) throws RBACPermissionDeniedException {
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        checkPermission(project, operation, objectKey);
    }

    /**
     * @see AccessControlService#checkPermission(String, ProjectPath, Operation, ObjectKey)
     */
    @Override
    public void checkPermission(String userName, ProjectPath project, Operation operation, ObjectKey objectKey) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Same helper check as the five-argument form, without the license-type flag.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        accessHelper.checkPermission(operation, userName, project, objectKey);
    }

    /**
     * @see AccessControlService#checkGeneralPermission(ProjectPath, Operation)
     */
    @Override
    public void checkGeneralPermission(ProjectPath project, Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Turns the boolean answer into an exception that carries the denied operation; the
        // boolean call itself declares no checked exceptions.
        if (! hasGeneralPermission(project, operation)) {
            throw new RBACPermissionDeniedException(operation);
        }
    }

    /**
     * @see AccessControlService#hasPermission(String, Operation, ObjectKey)
     */
    @Override
    public boolean hasPermission(String userName, Operation operation, ObjectKey objectKey) throws InvalidUsernameException {
        // Checks a named user without a project argument; the helper works from the operation and
        // object key alone.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        return accessHelper.hasPermission(operation, userName, objectKey);
    }

    /**
     * @see AccessControlService#hasPermission(String, ProjectPath, Operation, ObjectKey)
     */
    @Override
    public boolean hasPermission(String userName, ProjectPath project, Operation operation, ObjectKey objectKey) throws InvalidUsernameException {
        // Named-user check scoped to a project, answered by the helper.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        return accessHelper.hasPermission(operation, userName, project, objectKey);
    }

    /**
     * @see AccessControlService#hasPermission(String, ProjectPath, Operation, Path)
     */
    @Override
    public boolean hasPermission(String userName, ProjectPath project, Operation operation, Path objectPath) throws InvalidUsernameException {
        // Path form of the method above; the path is resolved through the core service first.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        return hasPermission(userName, project, operation, objectKey);
    }

    @Override
    public boolean hasPermission(ProjectPath project, Operation operation, ObjectKey objectKey) {
        // Defaults checkLicenseType to false, so this overload and the Path one below never ask
        // for the license check.
        return hasPermission(project, operation, objectKey, false);
    }

    /**
     * @see AccessControlService#hasPermission(ProjectPath, Operation, ObjectKey)
     */
    @Override
    public boolean hasPermission(ProjectPath project, Operation operation, Path objectPath) {
        // Resolves the path, then uses the overload that passes false for the license flag.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        return hasPermission(project, operation, objectKey);
    }

    @Override
    public boolean hasPermission(ProjectPath project, Operation operation, Path objectPath, boolean checkLicenseType) {
        // Resolves the path and keeps the caller's license flag.
        CoreService coreService = ServiceUtil.getCoreService();
        ObjectKey objectKey = coreService.getObjectKey(objectPath);
        return hasPermission(project, operation, objectKey, checkLicenseType);
    }

    /**
     * @see AccessControlService#hasViewPermission(String, ObjectKey)
     */

    @Override
    public boolean hasViewPermission(String username, ObjectKey objectKey, boolean checkLicenseType) throws InvalidUsernameException, NoSuchObjectException {
        // View checks go to the helper; an unknown object surfaces as NoSuchObjectException from
        // there.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        return accessHelper.hasViewPermission(username, objectKey, checkLicenseType);
    }

    @Override
    public boolean hasViewPermission(String username, ObjectKey objectKey) throws InvalidUsernameException, NoSuchObjectException {
        // Same as above without the license-type flag.
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        return accessHelper.hasViewPermission(username, objectKey);
    }

    /**
     * @see AccessControlService#hasGeneralPermission(String, ProjectPath, Operation)
     */
    @Override
    public boolean hasGeneralPermission(String username, ProjectPath project, Operation operation) throws InvalidUsernameException {
        // General permission questions go straight to static RbacPermissionQuery methods rather
        // than through the helper bean used by the key-based checks.
        return RbacPermissionQuery.hasGeneralPermission(username, project, operation);
    }

    /**
     * @see AccessControlService#hasGeneralPermission(ProjectPath, Operation)
     */
    @Override
    public boolean hasGeneralPermission(ProjectPath project, Operation operation) {
        // Current-user form of the general check; this is also what checkGeneralPermission relies
        // on.
        return RbacPermissionQuery.hasGeneralPermission(project, operation);
    }

    @Override
    public boolean hasGeneralPermissionIgnoringLicense(ProjectPath project, Operation operation) {
        // Uses determineGeneralPermission instead of the hasGeneralPermission call used by the
        // neighbouring overloads.
        return RbacPermissionQuery.determineGeneralPermission(project, operation);
    }

    /**
     * @see AccessControlService#hasGeneralPermission(String, ProjectPath, Operation, FolderPath)
     */
    @Override
    public boolean hasGeneralPermission(String username, ProjectPath project, Operation operation, FolderPath folderResource) throws InvalidUsernameException {
        // Passes false for the trailing boolean of RbacPermissionQuery.hasGeneralPermission; the
        // current-user overload below has no such flag.
        return RbacPermissionQuery.hasGeneralPermission(username, project, operation, folderResource, false);
    }

    /**
     * @see AccessControlService#hasGeneralPermission(ProjectPath, Operation, FolderPath)
     */
    @Override
    public boolean hasGeneralPermission(ProjectPath project, Operation operation, FolderPath folderResource) {
        // Folder-scoped general check for the current user.
        return RbacPermissionQuery.hasGeneralPermission(project, operation, folderResource);
    }

    @Override
    public boolean hasPermissionInSiteWideCluster(String username, Operation operation) throws InvalidUsernameException {
        // Checks only the site-wide cluster for the named user.
        return RbacPermissionQuery.hasPermissionInSiteWideCluster(username, operation);
    }

    @Override
    public Set<String> hasPermissionsInSiteWideClusterIgnoringLicense(Operation[] operations) {
        // Looks up the current user's name first; an InvalidUsernameException from the query
        // becomes an unchecked system error.
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        try {
            UserDO userDO = authenticationService.getCurrentUserData();
            // Requires a current user, since userDO is used without a null check.
            String username = userDO.getUsername();
            return RbacPermissionQuery.hasPermissionsInSiteWideClusterIgnoringLicense(username, operations);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void grantAccess(String userName, ProjectPath project, Operation operation, Resource resource) throws InvalidUsernameException, ObjectAlreadyExistsException, InvalidResourceException {
        // Grants through the role helper; note the helper takes operation and resource before user
        // name and project.
        RoleHelperLocal roleHelper = getRoleHelper();
        roleHelper.grantAccess(operation, resource, userName, project);
    }

    /**
     * @see AccessControlService#checkPermissionOnPath(String, FolderPath, Operation)
     */
    @Override
    public void checkPermissionOnPath(String userName, FolderPath folderPath, Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException {
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        accessHelper.checkPermissionOnPath(userName, folderPath, operation);
    }

    /**
     * @see AccessControlService#checkPermissionOnPath(FolderPath, Operation)
     */
    @Override
    public void checkPermissionOnPath(FolderPath folderPath, Operation operation) throws RBACPermissionDeniedException {
        AccessControlHelperLocal accessHelper = getAccessControlHelper();
        accessHelper.checkPermissionOnPath(folderPath, operation);
    }

    /**
     * @see AccessControlService#makeProjectAdmin(String, ProjectPath)
     */
    @Override
    public void makeProjectAdmin(String username, ProjectPath projectPath) throws InvalidUsernameException, ObjectAlreadyExistsException {
        // Finds or creates the project's founder admin role, with no integrated application name,
        // then adds the user; role and cluster lookup failures are rethrown as system errors.
        RBACService rbac = ServiceUtil.getRBACService();
        try {
            RoleKey adminRole = findOrCreateAdminRole(projectPath, null);
            rbac.addUser(username, adminRole, projectPath);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NoSuchOperationClusterException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void makeIntegratedAppAdmin(String username, ProjectPath projectPath, String plugId, String linkId) throws ObjectAlreadyExistsException, InvalidUsernameException, NoSuchObjectException {
        RBACService rbac = ServiceUtil.getRBACService();
        // Stays null until one of the two branches below picks the role that receives the
        // pluggable clusters and the user.
        RoleKey adminRole = null;
        try {
            CoreService coreService = ServiceUtil.getCoreService();
            // The project's creator gets the general project admin role; any other user gets a
            // role named after the pluggable component.
            ProjectDO projDO = coreService.getProjectData(coreService.getProjectKey(projectPath));
            if (projDO.getCreatedBy() != null && projDO.getCreatedBy().equals(username)) {
                adminRole = findOrCreateAdminRole(projectPath, null);
            } else {
                // An unknown plugId raises FinderException, reported below as
                // NoSuchObjectException for that component key.
                PluggableComponentLocal plugCompLocal = PluggableComponentUtil.localHome().findByPrimaryKey(plugId);
                adminRole = findOrCreateAdminRole(projectPath, plugCompLocal.getName());
            }
            // Each pluggable permission becomes a cluster named pluggable_ plus its id, scoped to
            // the folder resource linkId. Example: permissions with ids 7 and 9 give clusters
            // pluggable_7 and pluggable_9 on folder linkId.
            Collection<PluggablePermissionLocal> permissions = PluggablePermissionUtil.localHome().findByPluggableComponentId(plugId);
            for (PluggablePermissionLocal permission : permissions) {
                rbac.addCluster(adminRole, "pluggable_" + permission.getId(), new Resource("folder", linkId));
            }
            // The user is added only after every cluster is attached, so a failure while adding
            // clusters leaves the user out of the role.
            rbac.addUser(username, adminRole, projectPath);
        } catch (InvalidResourceException e) {
            throw new SfSystemException(e);
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        } catch (NoSuchOperationClusterException e) {
            throw new SfSystemException(e);
        } catch (FinderException e) {
            // The FinderException may come from either lookup of the plugId, and both are reported
            // against the same component key.
            throw new NoSuchObjectException(new PluggableComponentKey(plugId));
        }
    }

    /**
     * Returns an existing project admin role or creates one. Existing roles are searched only when
     * no application name is given; with a name a new role is created on every call.
     */
    private RoleKey findOrCreateAdminRole(ProjectPath projectPath, String integratedApplicationName) throws ObjectAlreadyExistsException, InvalidResourceException, RoleNotFoundException, NoSuchOperationClusterException {
        RoleHelperLocal roleHelper = getRoleHelper();
        RoleKey adminRole = null;
        // Roles in this project that hold the project_admin cluster on the wildcard resource.
        RoleList adminRoles = roleHelper.listRolesByCluster(projectPath, "project_admin", Resource.WILDCARD);
        if (integratedApplicationName == null) {
            // Prefers a role titled Founder Project Administrator; with several such titles the
            // last one in list order is kept, because the loop does not stop at the first match.
            for (Iterator i = adminRoles.iterator(); i.hasNext();) {
                RoleRow roleRow = (RoleRow) i.next();
                if (roleRow.getTitle().equals("Founder Project Administrator")) {
                    adminRole = roleRow.getId();
                }
            }
            // Otherwise any role holding project_admin will do, taking the first in list order
            // whatever its title.
            if (adminRole == null && adminRoles.size() > 0) {
                RoleRow roleRow = (RoleRow) adminRoles.get(0);
                adminRole = roleRow.getId();
            }
        }

        if (adminRole == null) {
            RBACService rbac = ServiceUtil.getRBACService();
            RoleDO role = null;
            // Application roles are named from the application name plus a localized suffix in the
            // system default locale and get no clusters here; makeIntegratedAppAdmin adds the
            // pluggable clusters afterwards.
            if (integratedApplicationName != null) {
                ConfigurationService configService = ServiceUtil.getConfigurationService();
                ConfigurationDO config = configService.getConfiguration();
                Locale locale = config.getSystemDefaultLocale();
                String administratorRole = Localizer.getLocalizedApplicationString("create_integrated_application.administrator.role", "sfmain", locale);
                role = roleHelper.createRole(integratedApplicationName + " " + administratorRole, projectPath, "Created for " + integratedApplicationName, false);
            } else {
                // The founder role gets 21 clusters on the wildcard resource: project_admin, admin
                // and delete for each tool, discussion_private_delete and datamart_view. Because
                // project_admin is among them, the lookup above finds this role on the next call
                // instead of creating another.
                role = roleHelper.createRole("Founder Project Administrator", projectPath, "founder project administrator role", false);
                rbac.addCluster(role.key(), "project_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "discussion_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "discussion_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "discussion_private_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "docman_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "docman_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "wiki_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "wiki_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "frs_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "frs_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "scm_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "scm_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "taskmgr_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "taskmgr_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "tracker_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "tracker_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "page_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "page_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "planning_admin", Resource.WILDCARD);
                rbac.addCluster(role.key(), "planning_delete", Resource.WILDCARD);
                rbac.addCluster(role.key(), "datamart_view", Resource.WILDCARD);
            }
            // Both branches leave role set, so its key is the returned role.
            adminRole = role.key();
        }
        return adminRole;
    }

    /**
     * @see AccessControlService#makeProjectGroupAdmin(String, ProjectPath)
     */
    @Override
    public void makeProjectGroupAdmin(String username, ProjectPath projectGroupPath) throws InvalidUsernameException, ObjectAlreadyExistsException,
            NoSuchObjectException {
        // Paths that are not project groups are rejected before any user lookup or role change.
        if (! projectGroupPath.isProjectGroup()) {
            throw new NoSuchObjectException("There is no project group with path " + projectGroupPath.getPathString());
        }
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(username);
        // If the user is already a superuser, no need to add her to the group admin role
        if (! userData.getIsSuperUser()) {
            RBACService rbacService = ServiceUtil.getRBACService();
            // Uses the user name stored on the user record rather than the argument as passed.
            String founderUsername = userData.getUsername();
            // All project groups share one global admin role; membership is scoped by adding the
            // user on this project group's path.
            RoleDO pgAdminRole = getProjectGroupFounderAdminRole();
            // Only RoleNotFoundException is caught and ignored; other failures from addUser reach
            // the caller.
            try {
                // If the user is already assigned to the group, just leave it as it is
                rbacService.addUser(founderUsername, pgAdminRole.key(), projectGroupPath);
            } catch (RoleNotFoundException e) {
                // Should not happen
            }
        }
    }

    /**
     * @see AccessControlService#removeProjectGroupAdmin(String, ProjectPath)
     */
    @Override
    public void removeProjectGroupAdmin(String username, ProjectPath projectGroupPath) throws InvalidUsernameException, NoSuchObjectException {
        // Same project group check as makeProjectGroupAdmin before any removal.
        if (! projectGroupPath.isProjectGroup()) {
            throw new NoSuchObjectException("There is no project group with path " + projectGroupPath.getPathString());
        }
        UserService userService = ServiceUtil.getUserService();
        UserDO userData = userService.getUserData(username);
        // If the user is a superuser, no need to look to remove her from the group admin role
        if (! userData.getIsSuperUser()) {
            RBACService rbacService = ServiceUtil.getRBACService();
            String founderUsername = userData.getUsername();
            RoleDO pgAdminRole = getProjectGroupFounderAdminRole();
            try {
                // Removes the membership on this group's path only; the user keeps the shared role
                // on other groups.
                rbacService.removeUser(founderUsername, pgAdminRole.key(), projectGroupPath);
            } catch (RoleNotFoundException e) {
                // Should not happen
            }
        }
    }

    /**
     * @see AccessControlService#getProjectGroupAdmins(ProjectDO)
     */
    @Override
    public RoleUserList getProjectGroupAdmins(ProjectDO projectGroup) {
        // Lists members of the shared global role restricted to this group's path; a query syntax
        // error from the RBAC service is rethrown as a system error.
        RoleDO projectGroupAdminRole = getProjectGroupFounderAdminRole();
        RBACService rbacService = ServiceUtil.getRBACService();
        try {
            return rbacService.getUsers(projectGroupAdminRole.key(), projectGroup.getPath(), null, null);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#isUserProjectGroupAdmin(String,ProjectKey)
     */
    @Override
    public boolean isUserProjectGroupAdmin(String username, ProjectKey projectGroupId) {
        // Get the project data
        CoreService coreService = ServiceUtil.getCoreService();
        ProjectDO projectGroupDO = null;
        try {
            // An unknown project id becomes an unchecked system error rather than a false result.
            projectGroupDO = coreService.getProjectData(projectGroupId);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
        RoleUserList roleUsersList = getProjectGroupAdmins(projectGroupDO);

        // Linear scan with exact, case-sensitive name matching; users skipped by
        // makeProjectGroupAdmin as superusers are not in this list, so they give false.
        for (Iterator roleIter = roleUsersList.iterator(); roleIter.hasNext();) {
            RoleUserRow roleUser = (RoleUserRow) roleIter.next();
            if (roleUser.getUsername().equals(username)) {
                return true;
            }
        }
        return false;
    }

    /**
     * All project groups share this one global role from the role helper; add, remove and list
     * above all go through it.
     */
    private RoleDO getProjectGroupFounderAdminRole() {
        RoleHelperLocal roleHelper = getRoleHelper();
        return roleHelper.getProjectGroupAdminGlobalRole();
    }

    /**
     * @see AccessControlService#listUsersWithPermissionInSiteWideRole(Operation)
     */
    @Override
    public UserList listUsersWithPermissionInSiteWideRole(Operation operation) {
        // Static query over the site-wide role, with no project or object involved.
        return RbacPermissionQuery.listUsersWithPermissionInSiteWideRole(operation);
    }

    /**
     * @see AccessControlService#listUsersWithPermissionOnObject(ObjectKey, Operation, boolean, boolean, boolean, boolean,
     * boolean, boolean)
     */
    @Override
    public UserList listUsersWithPermissionOnObject(ObjectKey key, Operation operation, boolean includeMemberSuperusers, boolean includeAllSuperusers,
            boolean includeInheritedUsers, boolean includeAssignedGroupmembers, boolean includeAllGroupmembers, boolean includeDefaultUserClassMember)
            throws NoSuchObjectException {
        try {
            // Forwards with a null filter; the filter overload declares
            // SearchQuerySyntaxException, which is wrapped as a system error here.
            return listUsersWithPermissionOnObject(key, operation, null, includeMemberSuperusers,
                    includeAllSuperusers, includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers, includeDefaultUserClassMember);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#listUsersWithPermissionOnObject(ObjectKey, Operation, Filter, boolean, boolean, boolean,
     * boolean, boolean, boolean)
     */
    @Override
    public UserList listUsersWithPermissionOnObject(ObjectKey key, Operation operation, Filter filter,
            boolean includeMemberSuperusers, boolean includeAllSuperusers, boolean includeInheritedUsers, boolean includeAssignedGroupmembers,
            boolean includeAllGroupmembers, boolean includeDefaultUserClassMember) throws NoSuchObjectException, SearchQuerySyntaxException {
        // Forwards with startWith and endAt both set to -1, the same values the other unpaged
        // overloads in this class pass.
        return listUsersWithPermissionOnObject(key, operation, filter, includeMemberSuperusers, includeAllSuperusers,
                includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers, includeDefaultUserClassMember, -1, -1);
    }

    /**
     * @see AccessControlService#listUsersWithPermissionOnObject(ObjectKey, Operation, Filter, boolean, boolean, boolean,
     * boolean, boolean, boolean, int, int)
     */
    @Override
    public UserList listUsersWithPermissionOnObject(ObjectKey key, Operation operation, Filter filter, boolean includeMemberSuperusers,
            boolean includeAllSuperusers, boolean includeInheritedUsers, boolean includeAssignedGroupmembers, boolean includeAllGroupmembers,
            boolean includeDefaultUserClassMember, int startWith, int endAt) throws NoSuchObjectException, SearchQuerySyntaxException {

        // Asks for the folder resource names for the operation with true; the folder-based query
        // is tried only when default user class members and member superusers are both excluded
        // and at least one resource name exists.
        ArrayList resourceNames  = RbacPermissionQuery.getFolderResourceNames(operation, true);
        if (!includeDefaultUserClassMember && !includeMemberSuperusers && !resourceNames.isEmpty()) {
            CoreService core = ServiceUtil.getCoreService();
            FolderPath folderPath = null;
            try {
                // Items resolve to their containing folder and folders to themselves; any other
                // key type leaves folderPath null.
                if (key instanceof ItemKey) {
                    folderPath = core.getItemPath((ItemKey)key).getFolderPath();
                } else if (key instanceof FolderKey) {
                    folderPath = core.getFolderPath((FolderKey)key);
                }
            } catch (NoSuchObjectException e) {
                // Some cases we just don't have the Folderpath so call the old method
            }
            // A null folder path, from another key type or a missing object, falls through to the
            // general object query below.
            if (folderPath != null) {
                return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, resourceNames, filter,
                        includeAllSuperusers, includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers, startWith, endAt);
            }
        }
        // General object query, used when the folder-based path above was not taken; it receives
        // every flag and the paging bounds unchanged.
        return RbacPermissionQuery.listUsersWithPermissionOnObject(key, operation, filter, includeMemberSuperusers, includeAllSuperusers,
            includeInheritedUsers, includeAssignedGroupmembers, includeAllGroupmembers, includeDefaultUserClassMember, startWith, endAt);
    }

    /**
     * @see AccessControlService#listGroupsWithGeneralPermission(Operation, ProjectPath, boolean)
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(Operation operation, ProjectPath projectPath, boolean includeInherited) {
        // Project-scoped group listing, with inherited groups controlled by the flag.
        return RbacPermissionQuery.listGroupsWithGeneralPermission(operation, projectPath, includeInherited);
    }

    /**
     * @see AccessControlService#listGroupsWithGeneralPermission(Operation)
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(Operation operation) {
        // Group listing with only the operation, no project scope.
        return RbacPermissionQuery.listGroupsWithGeneralPermission(operation);
    }

    /**
     * @see AccessControlService#listUsersWithGeneralPermissionNoDefaultAccess(Operation, FolderPath, Filter, boolean,
     * boolean)
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath,
                                                                  Filter filter, boolean includeAssignedGroupUsersOnly, boolean activeUsersOnly) throws
                                                                                                                  SearchQuerySyntaxException, NoSuchObjectException {
        // Unpaged form that forwards with -1 for both bounds.
        return listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, filter,
                includeAssignedGroupUsersOnly, activeUsersOnly, -1, -1);
    }

    /**
     * @see AccessControlService#listUsersWithGeneralPermissionNoDefaultAccess(Operation, FolderPath, Filter, boolean,
     * boolean, int, int)
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath,
                                                                  Filter filter, boolean includeAssignedGroupUsersOnly,
                                                                  boolean activeUsersOnly, int startWith, int endAt) throws SearchQuerySyntaxException, NoSuchObjectException {
        // Active-only wraps the caller's filter in an AND with a status equals ACTIVE filter.
        // Example: a name filter becomes name AND status ACTIVE; with a null filter the combiner
        // receives null as its first part.
        if (activeUsersOnly) {
            FilterAndCombiner newFilter = new FilterAndCombiner();
            newFilter.add(filter);
            newFilter.add(StringFilter.newEqualsFilter(UserListFilter.STATUS, UserStatus.ACTIVE.getValue()));
            filter = newFilter;
        }
        // This lookup passes false, unlike listUsersWithPermissionOnObject, which passes true.
        ArrayList resourceNames  = RbacPermissionQuery.getFolderResourceNames(operation, false);
        // With no resource names the query runs at project level on the folder's project path, and
        // includeAssignedGroupUsersOnly has no effect in that case.
        if (resourceNames.isEmpty()) {
            return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath.getProjectPath(),
                    filter, startWith, endAt);
        }
        // No superusers, inherited users included, and exactly one of the two group flags true:
        // true means assigned group members only, false means all group members.
        return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, resourceNames, filter,
                                                                                 false, true, includeAssignedGroupUsersOnly, !includeAssignedGroupUsersOnly,
                                                                                 startWith, endAt);
    }

    /**
     * @see AccessControlService#listUsersWithGeneralPermissionNoDefaultAccess(Operation)
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation) throws SearchQuerySyntaxException {
        return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation);
    }

    /**
     * @see AccessControlService#listUsersWithGeneralPermissionNoDefaultAccess(Operation, FolderPath)
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath) {
        // Convenience form with no filter, inactive users included and all group members; both
        // checked exceptions become system errors.
        try {
            return listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, null, false, false);
        } catch (SearchQuerySyntaxException e) {
            throw new SfSystemException(e);
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#listGroupsWithGeneralPermission(Operation, FolderPath, Filter, boolean)
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, Filter filter,
                                                     boolean includeInherited) throws SearchQuerySyntaxException {
        // Show groups given permission to the project.
        return RbacPermissionQuery.listGroupsWithGeneralPermission(operation, folderPath, filter, includeInherited);
    }

    /**
     * @see AccessControlService#listGroupsWithGeneralPermission(Operation, FolderPath, boolean)
     */
    @Override
    public GroupList listGroupsWithGeneralPermission(Operation operation, FolderPath folderPath, boolean includeInherited) {
        // Show groups given permission to the project.
        return RbacPermissionQuery.listGroupsWithGeneralPermission(operation, folderPath, includeInherited);
    }

    /**
     * @see AccessControlService#listUsersWithGeneralPermissionNoDefaultAccess(Operation, FolderPath, String, String)
     */
    @Override
    public UserList listUsersWithGeneralPermissionNoDefaultAccess(Operation operation, FolderPath folderPath, String resourceName,
                                                                  String resourceValue) {
        // An empty resource name runs a project-level query on the folder's project with a null
        // filter; otherwise the named resource and value narrow the query.
        if (StringUtil.isEmpty(resourceName)) {
            try {
                return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath.getProjectPath(), null);
            } catch (SearchQuerySyntaxException e) {
                throw new SfSystemException(e);
            }
        }
        return RbacPermissionQuery.listUsersWithGeneralPermissionNoDefaultAccess(operation, folderPath, resourceName, resourceValue);
    }

    @Override
    public String[] getPluggablePermissionsForProject(FolderPath folderPath) {
        // Returns the pluggable permission names that RbacPermissionQuery reports for the folder's
        // project.
        return RbacPermissionQuery.getPluggablePermissionsForProject(folderPath);
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, ProjectPath, String, Operation)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField,
                                           ProjectPath projectPath, String username, Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Returns nothing, so the permission condition takes effect on the passed query object for
        // the given user and project.
        RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPath, username, operation);
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, String, Operation)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, String username,
                                           Operation operation) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Same as above without a project path argument.
        RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, username, operation);
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, String, Operation, boolean)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, String username,
                                           Operation operation, boolean includeGroupPrivileges) throws RBACPermissionDeniedException, InvalidUsernameException {
        // Adds the group-privileges flag to the user-named form.
        RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, username, operation, includeGroupPrivileges);
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, ProjectPath, String,
     * Operation, boolean)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField,
                                           ProjectPath projectPath, String username, Operation operation,  boolean includeGroupPrivileges)
                                           throws RBACPermissionDeniedException, InvalidUsernameException {
        // Project path plus user name plus group-privileges flag, passed straight through.
        RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPath, username, operation, includeGroupPrivileges);
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, ProjectPath[], Operation)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath[] projectPaths, Operation operation)
        throws RBACPermissionDeniedException {
        // Uses the current user's name; InvalidUsernameException is rethrown unchecked while
        // RBACPermissionDeniedException reaches the caller.
        AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
        try {
            UserDO userDO = authenticationService.getCurrentUserData();
            String username = userDO.getUsername();
            RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPaths, username, operation);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath[] projectPaths, String username,
                                           Operation operation,  boolean includeGroupPrivileges)
                                           throws RBACPermissionDeniedException {
        // Explicit user name, but an invalid one is still rethrown as a system error here, unlike
        // the user-named overloads above.
        try {
            RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPaths, username, operation, includeGroupPrivileges);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, ProjectPath, Operation)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, ProjectPath projectPath, Operation operation)
        throws RBACPermissionDeniedException {
        // Current-user form scoped to one project path; requires a current user.
        try {
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            UserDO userDO = authenticationService.getCurrentUserData();
            String username = userDO.getUsername();
            RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, projectPath, username, operation);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @see AccessControlService#addPermissionCheckToQuery(Query, AbstractFields, FieldElement, Operation)
     */
    @Override
    public void addPermissionCheckToQuery(Query query, AbstractFields baseFields, FieldElement projectPathField, Operation operation)
        throws RBACPermissionDeniedException {
        // Current-user form with no project scope.
        try {
            AuthenticationService authenticationService = ServiceUtil.getAuthenticationService();
            UserDO userDO = authenticationService.getCurrentUserData();
            String username = userDO.getUsername();
            RbacPermissionQuery.addPermissionCheckToQuery(query, baseFields, projectPathField, username, operation);
        } catch (InvalidUsernameException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void makeProjectPrivate(ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException {

        // Superuser status comes from the current user, read before the project so that a missing
        // user fails first.
        UserDO userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
        boolean isSuperUser = userData.getIsSuperUser();

        CoreService core = ServiceUtil.getCoreService();
        ProjectDO projectData = core.getProjectData(projectKey);
        ProjectPath path = projectData.getPath();
        boolean isProjectGroup = path.isProjectGroup();
        // Allowed for superusers, when configuration makes project access editable, or for any
        // project group. Example: a non-superuser with editing off on an ordinary project gets the
        // exception, while the same user on a project group passes.
        if ((!isSuperUser && !isProjectAccessEditable()) && !isProjectGroup) {
            throw new CannotEditProjectAccessException();
        }
        // Gives view on the wildcard resource to the member class, then empties the all,
        // authenticated and unrestricted class roles so none of those wider classes keeps any
        // permission in this project.
        getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        RoleHelperLocal helper = getRoleHelper();
        try {
            // A missing class role becomes a system error, raised after the member grant has
            // already been made.
            RoleDO allData = helper.getUserClassRole(path, RBACConstants.DEFAULT_USER_CLASS_ALL);
            helper.clearPermissionsFromRole(allData.key());
            RoleDO authenticatedData = helper.getUserClassRole(path, RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            helper.clearPermissionsFromRole(authenticatedData.key());
            RoleDO unrestrictedData = helper.getUserClassRole(path, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
            helper.clearPermissionsFromRole(unrestrictedData.key());
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }

        // Marks the project as private in the private projects map before the project data is
        // saved.
        setProjectInPrivateCache(path, true);

        // The stored access level mirrors the class that now holds view; a version conflict on
        // save is rethrown as a system error.
        projectData.setAccessLevel(RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        ProjectHelperLocal projectHelper = getProjectHelper();
        try {
            projectHelper.setProjectData(projectHelper.getProjectLocal(path), projectData);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void makeProjectPublic(ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException {

        // Project groups are refused before the current user is read, unlike makeProjectPrivate,
        // which lets project groups through.
        CoreService core = ServiceUtil.getCoreService();
        ProjectDO projectData = core.getProjectData(projectKey);
        ProjectPath path = projectData.getPath();
        boolean isProjectGroup = path.isProjectGroup();

        UserDO userData = null;
        boolean isSuperUser = false;

        if (isProjectGroup) {
            throw new CannotEditProjectAccessException("Project Group's Access cannot be changed");
        } else {
            userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
            isSuperUser = userData.getIsSuperUser();
        }

        // Same editability rule as makeProjectPrivate, minus the project group exception.
        if (!isSuperUser && !isProjectAccessEditable()) {
            throw new CannotEditProjectAccessException();
        }
        // Only the view grant moves to the all class; unlike the private and gated paths, no class
        // role is cleared here.
        getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_ALL);
        projectData.setAccessLevel(RBACConstants.DEFAULT_USER_CLASS_ALL);
        ProjectHelperLocal projectHelper = getProjectHelper();
        try {
            projectHelper.setProjectData(projectHelper.getProjectLocal(path), projectData);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
        // The private map is updated last here, after the save, whereas makeProjectPrivate updates
        // it before saving.
        setProjectInPrivateCache(path, false);
    }

    /**
     * Reads the map stored under key PrivateProjectsCache in the cache of the same name, or starts
     * an empty map when none is cached, and records the flag for this path.
     */
    private void setProjectInPrivateCache(ProjectPath projectPath, boolean isPrivate) {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Unchecked cast: the cached entry is expected to map each project path to its private
        // flag.
        Map<ProjectPath, Boolean> privateProjectsMap = (Map<ProjectPath, Boolean>) cacheService.getCachedObject("PrivateProjectsCache", "PrivateProjectsCache");
        if (privateProjectsMap == null) {
            privateProjectsMap = new HashMap<ProjectPath, Boolean>();
        }
        privateProjectsMap.put(projectPath, isPrivate);
    }

    @Override
    public void makeProjectGatedCommunity(ProjectKey projectKey) throws NoSuchObjectException, CannotEditProjectAccessException {

        // Same order as makeProjectPublic: project groups are refused before the current user is
        // read.
        CoreService core = ServiceUtil.getCoreService();
        ProjectDO projectData = core.getProjectData(projectKey);
        ProjectPath path = projectData.getPath();
        boolean isProjectGroup = path.isProjectGroup();

        UserDO userData = null;
        boolean isSuperUser = false;

        if (isProjectGroup) {
            throw new CannotEditProjectAccessException("Project Group's Access cannot be changed");
        } else {
            userData = ServiceUtil.getAuthenticationService().getCurrentUserData();
            isSuperUser = userData.getIsSuperUser();
        }

        if (!isSuperUser && !isProjectAccessEditable()) {
            throw new CannotEditProjectAccessException();
        }
        // Gated community gives view to the unrestricted class; the all and authenticated roles
        // are cleared below, but the unrestricted role keeps its permissions.
        getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        setProjectInPrivateCache(path, false);
        RoleHelperLocal helper = getRoleHelper();
        try {
            // A missing class role becomes a system error after the grant and private flag change
            // above have run.
            RoleDO allData = helper.getUserClassRole(path, RBACConstants.DEFAULT_USER_CLASS_ALL);
            helper.clearPermissionsFromRole(allData.key());
            RoleDO authenticatedData = helper.getUserClassRole(path, RBACConstants.DEFAULT_USER_CLASS_AUTHENTICATED);
            helper.clearPermissionsFromRole(authenticatedData.key());
        } catch (RoleNotFoundException e) {
            throw new SfSystemException(e);
        }


        // Access level is set to the unrestricted class, matching the class granted view above.
        projectData.setAccessLevel(RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        ProjectHelperLocal projectHelper = getProjectHelper();
        try {
            projectHelper.setProjectData(projectHelper.getProjectLocal(path), projectData);
        } catch (VersionMismatchException e) {
            throw new SfSystemException(e);
        }
    }

    @Override
    public void initializeProjectAccessLevel(ProjectKey projectKey) throws NoSuchObjectException {
        // Picks the default view class from configuration: empty or private gives member, gated
        // gives unrestricted, public gives all. Any other value grants nothing, leaving the
        // project with no default view class from this call.
        String defaultProjectAccess = ServiceUtil.getConfigurationService().getConfiguration().getDefaultProjectAccess();
        if (StringUtil.isEmptyContents(defaultProjectAccess) || "private".equals(defaultProjectAccess)) {
            getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_MEMBER);
        } else if ("gated".equals(defaultProjectAccess)) {
            getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_UNRESTRICTED);
        } else if ("public".equals(defaultProjectAccess)) {
            getRoleHelper().giveOperationToDefaultUserClass(projectKey, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD, RBACConstants.DEFAULT_USER_CLASS_ALL);
        }
    }

    @Override
    public Integer getProjectAccessLevel(ProjectKey projectId) {
        // Reads the level for view on the wildcard resource, the same operation and resource the
        // make and initialize methods grant.
        return getRoleHelper().getDefaultAccessLevel(projectId, ProjectType.CATEGORY_VIEW.VIEW, Resource.WILDCARD);
    }

    private boolean isProjectAccessEditable() {
        // Read from configuration on every call, so a configuration change applies to the next
        // access change without a restart.
        return ServiceUtil.getConfigurationService().getConfiguration().getProjectAccessEditable();
    }

    /**
     * @see AccessControlService#listUsersWithAccess(ProjectKey, ObjectKey, FolderPath, Operation)
     */
    @Override
    public UserList listUsersWithAccess(ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation) throws NoSuchObjectException {
        // Passes flag 0 and a null filter to the role helper's six-argument form, unlike the
        // overload below, which goes through the seven-argument one.
        return getRoleHelper().listUsersWithAccess(projectId, objectId, folderPath, operation, 0, null);
    }

    @Override
    public UserList listUsersWithAccess(ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter) throws NoSuchObjectException {
        // Defaults activeUsersOnly to false.
        return listUsersWithAccess(projectId, objectId, folderPath, operation, flag, filter, false);
    }

    @Override
    public UserList listUsersWithAccess(ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter, boolean activeUsersOnly) throws NoSuchObjectException {
        // Passes all arguments straight to the role helper.
        return getRoleHelper().listUsersWithAccess(projectId, objectId, folderPath, operation, flag, filter, activeUsersOnly);
    }

    @Override
    public UserList listUsersWithAccess(ProjectKey projectId, ObjectKey objectId, FolderPath folderPath, Operation operation, int flag, Filter filter, boolean  activeUsersOnly, int startWith, int endAt) throws NoSuchObjectException {
        // Paged form; startWith and endAt go to the role helper unchanged.
        return getRoleHelper().listUsersWithAccess(projectId, objectId, folderPath, operation, flag, filter, activeUsersOnly, startWith, endAt);
    }

    /**
     * @see AccessControlService#getObjectVisibility(ProjectKey, FolderPath, Operation)
     */
    @Override
    public Integer getObjectVisibility(ProjectKey projectId, FolderPath folderPath, Operation operation) {
        // Delegates to the role helper for the given project, folder and operation.
        return getRoleHelper().getObjectVisibility(projectId, folderPath, operation);
    }

    /**
     * @see AccessControlService#enableUserResourceCache
     */
    @Override
    public void enableUserResourceCache() {
        // These cache controls act through static RbacPermissionQuery methods rather than any
        // field of this instance.
        RbacPermissionQuery.enableResourceCaching();
    }

    /**
     * @see AccessControlService#disableUserResourceCache
     */
    @Override
    public void disableUserResourceCache() {
        // Turns resource caching off through the same static methods.
        RbacPermissionQuery.disableResourceCaching();
    }

    /**
     * @see AccessControlService#getUserResourceCacheSize()
     */
    @Override
    public int getUserResourceCacheSize() {
        // Current entry count reported by RbacPermissionQuery.
        return RbacPermissionQuery.getResourceCacheSize();
    }

    /**
     * @see AccessControlService#getUserResourceCacheMaxSize()
     */
    @Override
    public int getUserResourceCacheMaxSize() {
        // Configured maximum, as set by setUserResourceCacheMaximumSize below.
        return RbacPermissionQuery.getResourceCacheMaxSize();
    }

    /**
     * @see AccessControlService#isUserResourceCachingEnabled()
     */
    @Override
    public boolean isUserResourceCachingEnabled() {
        // Reports the flag that enable and disable above change.
        return RbacPermissionQuery.isUserResourceCachingEnabled();
    }

    /**
     * @see AccessControlService#clearUserResourceCache
     */
    @Override
    public void clearUserResourceCache() {
        // Empties the resource cache without changing whether caching is enabled.
        RbacPermissionQuery.clearResourceCache();
    }

    /**
     * @see AccessControlService#setUserResourceCacheMaximumSize(int)
     */
    @Override
    public void setUserResourceCacheMaximumSize(int maxSize) {
        // Passes the new limit straight to RbacPermissionQuery.
        RbacPermissionQuery.setResourceCacheMaxSize(maxSize);
    }

    /**
     * @see AccessControlService#getUserResourceCacheStatistics
     */
    @Override
    public Map getUserResourceCacheStatistics() {
        // Returns the statistics map as RbacPermissionQuery builds it.
        return RbacPermissionQuery.getUserResourceCacheStats();
    }

    @Override
    public void sendExpirationNotificationEmail(int daysTillExpiration) {
        // The helper sends the notice; the day count is passed as given.
        getAccessControlHelper().sendExpirationNotificationEmail(daysTillExpiration);
    }

    /**
     * @see AccessControlService#getVisibleProjectButtonSet
     */
    @Override
    public Set getVisibleProjectButtonSet(ProjectKey projectKey, ProjectToolbarPreference toolPref) throws NoSuchObjectException {
        // flushVisibleProjectButtonsCache below removes the ProjectToolbarCache entry for a
        // project key.
        return getAccessControlHelper().getVisibleProjectButtonSet(projectKey, toolPref);
    }

    /**
     * @see AccessControlService#getViewPermForAllSiteAdministrationTools
     */
    @Override
    public Set getViewPermForAllSiteAdministrationTools(UserKey userKey) throws NoSuchObjectException {
        // Per-user set from the helper; an unknown user surfaces as NoSuchObjectException.
        return getAccessControlHelper().getViewPermForAllSiteAdministrationTools(userKey);
    }

    /**
     * @see AccessControlService#flushVisibleProjectButtonsCache(ProjectKey)
     */
    @Override
    public void flushVisibleProjectButtonsCache(ProjectKey projectKey) {
        CacheService cacheService = ServiceUtil.getCacheService();
        // Removes only this project's entry, keyed by the project key; setSiteMode clears the
        // whole cache instead.
        cacheService.removeCachedObject("ProjectToolbarCache", projectKey);
    }

    /**
     * Creates the bean on first use and reuses it afterwards; a CreateException becomes an
     * unchecked system error and leaves the field null, so the next call tries again.
     */
    protected RoleHelperLocal getRoleHelper() {
        try {
            if (mRoleHelper == null) {
                mRoleHelper = RoleHelperUtil.localHome().create();
            }
            return mRoleHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same lazy creation as getRoleHelper, for the project helper used when saving project data.
     */
    protected ProjectHelperLocal getProjectHelper() {
        try {
            if (mProjectHelper == null) {
                mProjectHelper = ProjectHelperUtil.localHome().create();
            }
            return mProjectHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Same lazy creation, for the helper that answers the key-based permission checks.
     */
    protected AccessControlHelperLocal getAccessControlHelper() {
        try {
            if (mAccessControlHelper == null) {
                mAccessControlHelper = AccessControlHelperUtil.localHome().create();
            }
            return mAccessControlHelper;
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }
}
