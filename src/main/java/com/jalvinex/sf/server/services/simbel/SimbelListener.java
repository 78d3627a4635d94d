/*
 * Exposes server operations as plain public methods that take ids and names as strings and return
 * strings, ints or nothing. Each method looks up the service it needs through ServiceUtil or
 * ServiceManager, builds key objects from the strings, and delegates. Methods that index, delete
 * or create dependencies first make the system user the current user through
 * AuthenticationService. Checked service exceptions are mostly rethrown as Axis faults carrying a
 * message. Project deletion and dependency creation also take a transaction key, and clear the
 * transaction context and finished locks afterwards.
 */
package com.jalvinex.sf.server.services.simbel;

import com.jalvinex.sf.common.ChildProjectsFoundException;
import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ParentRoleUsedInChildProjectsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.ServiceManager;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.access.AccessControlService;
import com.jalvinex.sf.server.services.access.rbac.RBACPermissionDeniedException;
import com.jalvinex.sf.server.services.authentication.AuthenticationService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.categorization.CategorizationService;
import com.jalvinex.sf.server.services.categorization.CategoryList;
import com.jalvinex.sf.server.services.categorization.CategoryRow;
import com.jalvinex.sf.server.services.configuration.ConfigurationService;
import com.jalvinex.sf.server.services.core.CoreService;
import com.jalvinex.sf.server.services.page.PageService;
import com.jalvinex.sf.server.services.planning.PlanningFolderService;
import com.jalvinex.sf.server.services.search.SearchService;
import com.jalvinex.sf.server.services.taskmgr.TaskService;
import com.jalvinex.sf.server.services.tracker.DependencyViolationException;
import com.jalvinex.sf.server.services.tracker.PlanningFolderRuleViolationException;
import com.jalvinex.sf.server.services.tracker.TrackerService;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.services.wiki.WikiException;
import com.jalvinex.sf.server.services.wiki.WikiPageDO;
import com.jalvinex.sf.server.services.wiki.WikiService;
import com.jalvinex.sf.server.types.ArtifactKey;
import com.jalvinex.sf.server.types.FolderPath;
import com.jalvinex.sf.server.types.ObjectType;
import com.jalvinex.sf.server.types.PlanningFolderKey;
import com.jalvinex.sf.server.types.ProjectKey;
import com.jalvinex.sf.server.types.TransactionKey;
import com.jalvinex.sf.server.types.UserKey;
import com.jalvinex.sf.server.types.WikiPageKey;

import java.util.Date;
import java.util.Iterator;

import javax.management.MalformedObjectNameException;
import javax.naming.NamingException;

import org.apache.axis.AxisFault;

public class SimbelListener {

    /**
     * Used only for info messages, in resetPasswordsForUsers and deleteProject.
     */
    private static final Logger smLogger = Logger.getLogger(SimbelListener.class);

    /**
     * The service is looked up by name on every call, and the type string is turned into an
     * ObjectType with ObjectType.findObjectType before the call is delegated.
     */
    public String generateId(String objectType) {
        SimbelService simbelService = (SimbelService) ServiceManager.getService("SimbelService");
        return simbelService.generateId(ObjectType.findObjectType(objectType));
    }

    /**
     * Same lookup and type conversion as generateId; the int returned is whatever the service
     * returns for the requested count.
     */
    public int allocateIds(String objectType, int count) {
        SimbelService simbelService = (SimbelService) ServiceManager.getService("SimbelService");
        return simbelService.allocateIds(ObjectType.findObjectType(objectType), count);
    }

    /**
     * Passes startId through unchanged to the service for the resolved object type.
     */
    public void setStartId(String objectType, int startId) {
        SimbelService simbelService = (SimbelService) ServiceManager.getService("SimbelService");
        simbelService.setStartId(ObjectType.findObjectType(objectType), startId);
    }

    /**
     * Indexing runs as the system user, which is set before the search service is touched.
     */
    public void updateSearchIndexForProject(String projectId) {
    	setCurrentUserToSystemUser();
        SearchService searchService = ServiceUtil.getSearchService();
        searchService.indexProjectContents(new ProjectKey(projectId));
    }
    
    /**
     * The system user is set even when the array is empty; a null array fails on the length check
     * with a NullPointerException.
     */
    public void updateSearchIndexForUsers(String[] userIds) {
    	setCurrentUserToSystemUser();
    	if (userIds.length > 0) {
    		SearchService searchService = ServiceUtil.getSearchService();

    		// Each user is indexed with its own indexObject call, so for ids {"a","b"} two
    		// separate index requests are made.
    		for (int i = 0; i < userIds.length; i++) {
    			String userId = userIds[i];
    			searchService.indexObject(new UserKey(userId));
    		}
    	}
    }

    /**
     * Shared by the indexing methods, deleteProject and createDependencyInternal: fetches the
     * system user's data and installs it as the current user.
     */
    private void setCurrentUserToSystemUser() {
        UserService userService = ServiceUtil.getUserService();
        AuthenticationService authService = ServiceUtil.getAuthenticationService();
        authService.setCurrentUser(userService.getSystemUserData());
    }    

    public String getTaskRollupForFolder(String projectPath, String folderPath) {
        TaskService taskService = ServiceUtil.getTaskService();
        // The folder path is built from both arguments; the rollup comes back as a String, and the
        // false flag is passed through unchanged.
        return taskService.calculateStatusRollups(false, FolderPath.createFolderPathFromString(projectPath, folderPath));
    }

    public void resetPasswordsForUsers(String[] userIds) throws AxisFault {
    	if (userIds.length > 0) {
    		ConfigurationService configService = ServiceUtil.getConfigurationService();
    		// When external authentication is configured, the whole batch is skipped with a log
    		// message and no user is touched.
    		if (configService.getConfiguration().getIsUsingExternalUserAuthentication()) {
    			smLogger.info("Using external authentication - skipping resetting passwords.");
    		} else {
    			UserService userService = ServiceUtil.getUserService();

    			for (int i = 0; i < userIds.length; i++) {
    				String userId = userIds[i];
    				try {
    					// Users are processed in array order; the first id that is not found stops
    					// the loop with an AxisFault naming that id, after earlier ids in the
    					// array have already been passed to forgotPassword.
    					userService.forgotPassword(new UserKey(userId));
    				} catch (NoSuchObjectException nsoe) {
    					throw new AxisFault("could not reset password for user with id: " + userId, nsoe);
    				}
    			}
    		}
    	}
    }

    public void processWikiPages(String[] wikiPageIds) throws AxisFault {
    	// A null or empty array returns at once, before any service lookup.
    	if (wikiPageIds == null || wikiPageIds.length == 0) return;

    	WikiService wikiService = ServiceUtil.getWikiService();
    	for (int i = 0; i < wikiPageIds.length; i++) {
    		String wikiPageId = wikiPageIds[i];
    		// Null or empty ids are skipped without touching the wiki service.
    		if (wikiPageId != null && wikiPageId.length() != 0) {
    			try {
    				WikiPageKey wikiKey = new WikiPageKey(wikiPageIds[i]);
    				// Each page is loaded and then its references are processed; a page that
    				// raises one of the three caught exceptions is passed over and the loop
    				// continues with the next id.
    				WikiPageDO wikiPageDO = wikiService.getWikiPageData(wikiKey);
    				wikiService.processWikiPageReferences(wikiPageDO);
    			} catch (SfSystemException sfse) {
    			} catch (NoSuchObjectException nsoe) {
    			} catch (WikiException we) {
    			}
    		}
    	}
    }

    public String getCategoryFolderId(String categoryPath) {
    	String defaultValue = "";
    	// Returns the empty string, not null, both for a missing path and for a path with no
    	// match.
    	if (categoryPath == null || categoryPath.length() == 0) return defaultValue;

        // Paths are made absolute under the categorization root, so "Bugs.UI" becomes
        // "categorization.root.Bugs.UI" before comparison.
        if (!categoryPath.startsWith("categorization.root")) {
            categoryPath = "categorization.root." + categoryPath;
        }

    	CategorizationService categorizationService = ServiceUtil.getCategorizationService();
    	CategoryList categoryList = categorizationService.listCategories();

    	Iterator iterator = categoryList.iterator();
    	// Linear scan over every category; the first row whose folder path string equals the path
    	// exactly gives the GUID.
    	while (iterator.hasNext()) {
    		CategoryRow categoryRow = (CategoryRow) iterator.next();
    		if (categoryPath.equals(categoryRow.getPath().getFolderPathString())) {
    			return categoryRow.getId().getGuid();
    		}
    	}
    	return defaultValue;
    }

    public void clearInternalCaches() throws AxisFault {
        // Delegates to UserService.clearUserCache; flushAllCaches goes through CacheService
        // instead.
        UserService userService = ServiceUtil.getUserService();
        userService.clearUserCache();
    }

    public void deleteProject(String projectId) throws AxisFault {

        // Deletion runs as the system user, set before the core service is used.
        setCurrentUserToSystemUser();

    	CoreService coreService = ServiceUtil.getCoreService();

    	// The transaction key is taken before the delete so that the transaction context and
    	// finished transaction locks can be cleared once it returns.
    	TransactionKey key = coreService.createTransactionKey();
        try {
            smLogger.info("Calling eleteProjectAndContainedItemsSynchronously()");
            // Deletes the project and everything it contains synchronously, with Boolean.TRUE
            // passed as the second argument.
            coreService.deleteProjectAndContainedItemsSynchronously(new ProjectKey(projectId), Boolean.TRUE);
            smLogger.info("eleteProjectAndContainedItemsSynchronously() is done");
        } catch (NoSuchObjectException nsoe) {
    		// No such project; nothing to delete.
    	} catch (ParentRoleUsedInChildProjectsException prucpe) {
    		// Both project-hierarchy exceptions become an AxisFault carrying only the original
    		// message, while a missing project is treated as nothing to do.
    		throw new AxisFault(prucpe.getMessage());
    	} catch (ChildProjectsFoundException cpfe) {
    		throw new AxisFault(cpfe.getMessage());
    	}

    	// Cleanup only when a key was obtained: the transaction context is cleared first, then
    	// finished locks.
    	if (key != null) {
    		coreService.clearTransactionContext();
    		coreService.clearFinishedTransactionLocks();
    	}
    }

    public void flushAllCaches() throws AxisFault {
    	try {
    		// Both checked exceptions from the cache lookup and flush are turned into AxisFault
    		// with fixed messages.
    		CacheService cacheService = ServiceUtil.getCacheService();
    		cacheService.flushAllCaches();
    	} catch (NamingException ne) {
    		throw new AxisFault("could not lookup jndi jmx/rmi/RMIAdaptor");
    	} catch (MalformedObjectNameException me) {
    		throw new AxisFault("could not find jndi for the EntityBean :" + me.getMessage());
    	}
    }

    public void createDependencyInternal(String originId, String targetId, String description,
    													String createdByUsername, String lastModifiedByUsername,
    													Date dateCreated, Date dateLastModified) throws AxisFault {

        // Runs as the system user, which is why a permission denial further down is rethrown as a
        // system exception.
        setCurrentUserToSystemUser();
    	
        CoreService coreService = ServiceUtil.getCoreService();
        // The key starts as null so that the finally block clears the transaction only if
        // createTransactionKey was reached; a failure while building the artifact keys skips the
        // cleanup.
        TransactionKey key = null;
        try {
        	ArtifactKey originKey = new ArtifactKey(originId);
        	ArtifactKey targetKey = new ArtifactKey(targetId);
        	TrackerService trackerService = ServiceUtil.getTrackerService();
        	
            key = coreService.createTransactionKey();
            // Creates the dependency or replaces an existing one; the dates are copied into new
            // Date objects, so a null date ends in a NullPointerException before the tracker is
            // called.
            trackerService.createOrReplaceDependencyInternal(originKey, targetKey, description, createdByUsername,
							lastModifiedByUsername, new Date(dateCreated.getTime()), new Date(dateLastModified.getTime()));
        } catch (DependencyViolationException dve) {
            throw new AxisFault("Dependency Violation: " + dve.getErrorMessage());
        } catch (NoSuchObjectException nsoe) {
            throw new AxisFault("No such object: " + nsoe.getErrorMessage());
        } catch (RBACPermissionDeniedException rpde) {
            // A permission denial is wrapped in the unchecked SfSystemException instead of an
            // AxisFault.
            throw new SfSystemException(rpde); // shouldn't happen, it's a SYSTEM user
        } catch (PlanningFolderRuleViolationException pfrve) {
            throw new AxisFault("Planning Folder Rule Violation: " + pfrve.getErrorMessage());
        } finally {
        	// Runs on success and on every exception, clearing the transaction context before
        	// finished locks.
        	if (key != null) {
        		coreService.clearTransactionContext();
        		coreService.clearFinishedTransactionLocks();
        	}
        }
    }

	public String getSystemUsername() {
		UserService userService = ServiceUtil.getUserService();
		// Reads the username from the same system user data that setCurrentUserToSystemUser
		// installs.
		return userService.getSystemUserData().getUsername();
	}

	/**
	 * External interface to logic which triggers a project home update
	 */
	public void updateProjectHome(String projectId) throws AxisFault {
		PageService pageService = ServiceUtil.getPageService();
		try {
			// A missing project surfaces as an AxisFault with the service's error message.
			pageService.updateProjectHome(new ProjectKey(projectId));
		} catch (NoSuchObjectException nsoe) {
			throw new AxisFault("No such object: " + nsoe.getErrorMessage());
		}
	}
	
    public int[] calculateEffort(String projectId, String artifactId) {
        TrackerService trackerService = ServiceUtil.getTrackerService();    	
        // Returns the tracker's effort array for the artifact in the given project; the false flag
        // is passed through unchanged.
        return trackerService.calculateEffortFields(false, new ProjectKey(projectId), new ArtifactKey(artifactId));
    }

    public void initializePlanningFolderStats(String planningFolderId) {
        PlanningFolderService planningFolderService = ServiceUtil.getPlanningFolderService();     
        // Delegates with a false flag and the key built from the given id; nothing is returned.
        planningFolderService.initializePlanningFolderStats(false, new PlanningFolderKey(planningFolderId));
    }

	/**
	 * Get the MTA hostname.
	 */
	public String getMTAHost() {
		// Read from the current configuration on every call, with no caching here.
		return ServiceUtil.getConfigurationService().getConfiguration().getMTAHost();
	}
	
	/**
	 * Get the application hostname.
	 */
	public String getApplicationHost() {
		return ServiceUtil.getConfigurationService().getConfiguration().getApplicationHost();
	}

    /** Inform the UserService that the User count is no longer valid, so the next time
     * it's asked for, it must be recalculated.
     */
    public void userCountNeedsRefresh() {
        UserService userService = ServiceUtil.getUserService();
        userService.userCountNeedsRefresh();
    }

    /** Get the count of all Users.
     */
    public int getUserCount() {
    	UserService userService = ServiceUtil.getUserService();
    	return userService.getUserCount();
    }

    /** Get the ALM User count.
     */
    public int getAlmUserCount() {
    	UserService userService = ServiceUtil.getUserService();
    	return userService.getAlmUserCount();
    }

    /** Get the User limit for the specified License.
     */
    public int getUserLimit(String licenseType) {
    	// The license type string is passed through as given.
    	AccessControlService accessControlService = ServiceUtil.getAccessControlService();
    	return accessControlService.getUserLimit(licenseType);
    }
}
