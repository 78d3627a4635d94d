package com.jalvinex.sf.server.apps.sfmain.core;

import com.jalvinex.sf.common.NoSuchObjectException;
import com.jalvinex.sf.common.ObjectAlreadyExistsException;
import com.jalvinex.sf.common.SfSystemException;
import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.i18n.Localizer;
import com.jalvinex.sf.server.apps.sfmain.ejb.SfObject;
import com.jalvinex.sf.server.services.ServiceUtil;
import com.jalvinex.sf.server.services.application.ApplicationRegistryService;
import com.jalvinex.sf.server.services.cache.CacheService;
import com.jalvinex.sf.server.services.configuration.ConfigurationDO;
import com.jalvinex.sf.server.services.core.ObjectDO;
import com.jalvinex.sf.server.services.user.UserList;
import com.jalvinex.sf.server.services.user.UserRow;
import com.jalvinex.sf.server.services.user.UserService;
import com.jalvinex.sf.server.types.ObjectKey;
import com.jalvinex.sf.server.types.ProjectPath;
import com.jalvinex.sf.server.types.SfNameHandler;
import com.jalvinex.sf.server.types.UserKey;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import javax.ejb.CreateException;

/**
 * Static helpers for the core application, including cached instances of local helper beans.
 */
public class CoreUtil {
    private static Logger smLogger = Logger.getLogger(CoreUtil.class);

    /** Singleton instance of <code>ItemHelperLocal</code> ejb local interface. */ 
    private static ItemHelperLocal smItemHelperLocal = null;

    /** Singleton instance of <code>FolderHelperLocal</code> ejb local interface. */
    private static FolderHelperLocal smFolderHelperLocal = null;

    /** Singleton instance of <code>ProjectHelperLocal</code> ejb local interface. */
    private static ProjectHelperLocal smProjectHelperLocal = null;

    /** Singleton instance of <code>ProjectMembershipRequestHelperLocal</code> ejb local interface. */
    private static ProjectMembershipRequestHelperLocal smProjectMembershipRequestHelperLocal = null;

    /** Singleton instance of <code>ProjectActivityHelperLocal</code> ejb local interface. */
    private static ProjectActivityHelperLocal smProjectActivityHelperLocal = null;

    /**
     * @return an instance of the helper ejb that contains methods for manipulating items.
     * @throws SfSystemException when an instance cannot be created.
     */
    static ItemHelperLocal getItemHelperLocal() {
        // The instance is cached after the first successful create and reused by every later call.
        // The field is not synchronized, so concurrent first calls may each create one. A failed
        // create is rethrown unchecked and leaves the field null, so the next call retries.
        if (smItemHelperLocal != null) {
            return smItemHelperLocal;
        }

        try {
            return smItemHelperLocal = ItemHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @return get an instance of the folder helper ejb local interface.
     * @throws SfSystemException when an instance cannot be created.
     */
    static FolderHelperLocal getFolderHelperLocal() {
        // Same caching rules as getItemHelperLocal.
        if (smFolderHelperLocal != null) {
            return smFolderHelperLocal;
        }

        try {
            return smFolderHelperLocal = FolderHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @return an instance of the helper ejb that contains methods for manipulating projects.
     * @throws SfSystemException when an instance cannot be created.
     */
    static ProjectHelperLocal getProjectHelperLocal() {
        // Same caching rules as getItemHelperLocal, but a failed create is also logged.
        if (smProjectHelperLocal != null) {
            return smProjectHelperLocal;
        }

        try {
            return smProjectHelperLocal = ProjectHelperUtil.localHome().create();
        } catch (CreateException e) {
            smLogger.error("CreateException when getting a ProjectHelperLocal - bad!", e);
            throw new SfSystemException(e);
        }
    }

    /**
     * @return get an instance of the project membership helper ejb local interface.
     * @throws SfSystemException when an instance cannot be created.
     */
    static ProjectMembershipRequestHelperLocal getProjectMembershipRequestHelperLocal() {
        if (smProjectMembershipRequestHelperLocal != null) {
            return smProjectMembershipRequestHelperLocal;
        }

        try {
            return smProjectMembershipRequestHelperLocal = ProjectMembershipRequestHelperUtil.localHome().create();
        } catch (CreateException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * @return an instance of the project ejb that contains methods for configuring and managing
     *      project activity entries
     * @throws SfSystemException when an instance cannot be created.
     */
    static ProjectActivityHelperLocal getProjectActivityHelperLocal() {
        if (smProjectActivityHelperLocal != null) {
            return smProjectActivityHelperLocal;
        }

        try {
            return smProjectActivityHelperLocal = ProjectActivityHelperUtil.localHome().create();
        } catch (CreateException e) {
            smLogger.error("CreateException when getting a ProjectActivityHelperLocal - bad!", e);

            throw new SfSystemException(e);
        }
    }

    /**
     * Checks to see if the passed <code>projectTitle</code> is valid for use during top level project generation.
     *
     * @return boolean true if no existing project under the root project has the same title
     */
    public static boolean projectTitleAvailable(String projectTitle) {
        try {
            // Only a duplicate title maps to false; any other exception from the check reaches the
            // caller.
            getProjectHelperLocal().verifyUniqueTitle(ProjectPath.ROOT_PROJECT_PATH, projectTitle);
            return true;
        } catch (ObjectAlreadyExistsException e) {
            return false;
        }
    }

    /**
     * @param aMetaData an instance of <code>ObjectDO</code> whose metadata fields have to be initialized
     * @param anSfObject an instance of <code>SfObject</code> whose metadata field values are retrieved
     */
    public static void copyMetaDataFromSfObject(ObjectDO aMetaData, SfObject anSfObject) {
        UserService userService = ServiceUtil.getUserService();
        ApplicationRegistryService applicationRegistryService = ServiceUtil.getApplicationRegistryService();
        // The stored id string is turned into a typed key through the application registry.
        ObjectKey objectKey = applicationRegistryService.getObjectKey(anSfObject.getId());
        aMetaData.setId(objectKey);

        aMetaData.setVersion(anSfObject.getVersion());

        try {
            // A null creator leaves the field unset instead of looking up a user.
            if (anSfObject.getCreatedBy() != null) {
                // This lookup bypasses the user cache. A user id with no matching user raises
                // NoSuchObjectException, which is rethrown below as SfSystemException.
                aMetaData.setCreatedBy(userService.getUserNameWithoutCacheing(new UserKey(anSfObject.getCreatedBy())));
            }

            aMetaData.setCreatedDate(anSfObject.getDateCreated());

            if (anSfObject.getLastModifiedBy() != null) {
                aMetaData.setLastModifiedBy(userService.getUserNameWithoutCacheing(
                        new UserKey(anSfObject.getLastModifiedBy())));
            }

            aMetaData.setLastModifiedDate(anSfObject.getDateLastModified());
        } catch (NoSuchObjectException e) {
            throw new SfSystemException(e);
        }
    }

    /**
     * Determines if the name is valid for use in SF.Net.
     * Basically a wrapper around the "common" SfNameHandler class.
     *
     * @param aName the name which to check validity
     * @return true if it is a valid name for use in most situations
     */
    public static boolean isNameValid(String aName) {
        return SfNameHandler.validate(aName);
    }

    /**
     * @param anSourceKey an instance of <code>ObjectKey</code> representing the project
     * @param aTargetKey an instance of <code>ObjectKey</code> representing the Object which is to be templated
     * @param aMap an instance of <code>Map</code> containing Old to New Key mapping.
     */
    public static void addInObjectsMap(ObjectKey anSourceKey, ObjectKey aTargetKey, Map aMap) {
        CacheService mCacheService = ServiceUtil.getCacheService();
        // The cache key is the two GUIDs joined with no separator; for example, source "p1" and
        // target "x9" give "p1x9".
        Map mObjectsMap = (Map) mCacheService.getCachedObject("TemplatedObjectsCache",
                anSourceKey.getGuid() + aTargetKey.getGuid());
        // No entry yet means this is the first batch of mappings for this pair.
        if (mObjectsMap == null) {
            mObjectsMap = new HashMap();
        }

        // Entries in aMap replace earlier mappings for the same old key. The read, merge and write
        // are not atomic, so concurrent calls for one pair can lose entries.
        mObjectsMap.putAll(aMap);

        mCacheService.putCachedObject("TemplatedObjectsCache",
                anSourceKey.getGuid() + aTargetKey.getGuid(), mObjectsMap);
    }

    /**
     * Gets a localized string for applications in the system default
     * locale.
     *
     * @param aKey message key as referenced in the resource bundle.
     * @param anApplicationName name of application whose resource bundle to use
     * @return a localized string for the passed-in message key
     */
    public static String getSystemLocalizedApplicationString(String aKey, String anApplicationName) {
        // Uses the configured system default locale, not the caller's locale.
        ConfigurationDO config = ServiceUtil.getConfigurationService().getConfiguration();
        Locale locale = config.getSystemDefaultLocale();
        return getLocalizedApplicationString(aKey, anApplicationName, locale);
    }

    /**
     * Gets a localized string for applications.
     *
     * @param aKey message key as referenced in the resource bundle.
     * @param anApplicationName name of application whose resource bundle to use
     * @param aLocale the locale to localized the string for.
     * @return a localized string for the passed-in message key
     */
    public static String getLocalizedApplicationString(String aKey, String anApplicationName, Locale aLocale) {
        return Localizer.getLocalizedApplicationString(aKey, anApplicationName, aLocale);
    }

    /**
     * Merge two UserLists. Primary user list takes precedence over secondary.
     * 
     * @param primary_list
     * @param secondary_list
     * @return primary merged with secondary
     */
    public static UserList mergeUserList(UserList primary_list, UserList secondary_list)
    {
    	// Every primary row is kept, even when a username repeats within the primary list. A
    	// secondary row is added only if its username is absent from the primary list. The set is
    	// not updated from the secondary list, so repeats within it survive. Example: primary
    	// [alice] and secondary [alice, bob, bob] give [alice, bob, bob]. A null list throws
    	// NullPointerException.
    	UserList merged_list = new UserList();  
    	// create a Set of all usernames from the primary UserList
    	Set samenames = new HashSet(primary_list.size());

    	Iterator usersIter = primary_list.iterator();
    	
    	while (usersIter.hasNext()){
    		UserRow currUserRow = (UserRow) usersIter.next();
    		samenames.add(currUserRow.getUsername());
    		merged_list.add(currUserRow);
    	}
    	
    	usersIter = secondary_list.iterator();
    	//look for duplicate usernames in the secondary UserList.  
    	while(usersIter.hasNext()){
    		UserRow currUserRow = (UserRow) usersIter.next();
    		if (!samenames.contains(currUserRow.getUsername()))
    			merged_list.add(currUserRow);
    	}
    	return merged_list;

    }
}
