package com.jalvinex.sf.server.apps.sfmain.cache;

/**
 * Instances of this class define the various kinds of caches that exist within
 * SourceForge. These Strings can be used in conjunction with the
 * {@link com.jalvinex.sf.server.services.cache.CacheService} to access a specific cache.
 *
 */
public class CacheType {

    /**
     * Corresponds to project data (not including "dataobjects"). Provides id to
     * path mapping.
     */
    public static final String PROJECT_DATA_CACHE = "ProjectDOCache";

    /**
     * Corresponds to all fields (RBAC3 ui).
     */
    public static final String FOLDER_FIELDS_CACHE = "AllFieldsCache";

    /**
     * Corresponds to project activity objects.
     */
    public static final String PROJECT_ACTIVITY_CACHE = "ProjectActivityCache";

    /**
     * The string value, not the field name, is the key in CacheServiceImpl's map. Two constants
     * with the same value would share one cache, and a second createCache for it would throw. All
     * values in this class are distinct. Caches other than the three built in
     * CacheServiceImpl.start must be created with createCache or createWeightedCache before use,
     * or getCache throws.
     */
    public static final String PROJECT_DISABLED_FIELD_CACHE =  "ProjectDisabledFieldCache";

    /**
     * The modification date of any file in frs that has a matchkey. The key is the matchkey and the value
     * is the modification date.
     */
    public static final String FRS_FILE_MOD_DATE_CACHE = "FrsFileModDateCache";
    /**
     * Contains the hashtables that back the result sets of previously executed
     * queries.
     */
    public static final String SOAP_ORDERED_QUERY_CACHE = "SoapOrderedQueryCache";

    /**
     * Cache which maps project id into the id of its home page.
     */
    public static final String TEMPLATED_PROJECT_HOME_PAGE_ID_CACHE = "TemplatedProjectHomePageIdCache";

    /**
     * Cache of templated pages. Key is the pageID string of the current
     * user's templatedPage, value is the TemplatedPage object.
     */
    public static final String TEMPLATED_PAGE_CACHE = "TemplatedPageCache";

    /**
     * Caches (general) Templated Objects. For display on templated pages.
     */
    public static final String TEMPLATE_HTML_PAGE_CACHE = "TemplateHtmlPageCache";

    /**
     * Maps project Ids to lists of valid pageIds for the project
     */
    public static final String TEMPLATED_OBJECTS_CACHE = "TemplatedObjectsCache";
    
    /**
     * Key is a pageId of a project's page, value is the TemplatedProjectPage object.
     */
    public static final String PROJECT_PAGES_CACHE = "ProjectPageCache";

    /**
     * User customized PageComponentAreaEntry cache.  Key is <userId, componentInstanceName> value is PageComponentAreaEntry
     */
    public static final String PAGE_COMPONENT_CACHE = "PageComponentCache";

    /**
     * User customized PageHiddenEntry cache.  Key is <userId, pageId> value is PageHiddenEntry
     */
    public static final String PAGE_HIDDEN_CACHE = "PageHiddenCache";

    /**
     * News feed cache. Key is a user id value is the news feed.
     */
    public static final String NEWS_FEED_CACHE = "NewsFeed";

    /**
     * Post feed cache. Key is a user id value is the post feed.
     */
    public static final String POST_FEED_CACHE = "PostFeed";

    /**
    * The RolePathCache repository of the list of Path urls where a given role can grant users access to.
    */
    public final static String ROLE_PATH_CACHE = "RolePathCache";

    /**
    * ProjectToolbarCache is where the toolbar mappings (project path string folder path string => toolbar str) get cached.
    */
    public final static String PROJECT_TOOLBAR_CACHE = "ProjectToolbarCache";


    /** Recent access cache. Key is user id, value is map from project path string to date string. */
    public static final String RECENT_ACCESS_CACHE = "RecentAccessCache";
    
    /** Planning Folder Statistics Snapshots
     */
    public static final String PLANNING_FOLDER_STATS_SNAPSHOTS_CACHE = "PlanningFolderStatsSnapshotsCache";


    /**
     * One of the three caches CacheServiceImpl.start creates itself: at most 200 entries, each
     * expiring 24 hours after insertion. It is unweighted, so it can only be filled with
     * putCachedObject or a putWeightedCachedObject call of weight 0 or less. When the 201st entry
     * arrives, the least recently used entry is evicted.
     */
    public static final String LONG_HOURS_CACHE = "LongHoursCache";

    /**
     * Cache that caches concurrent mapping of username to database id.
     */
    public static final String USERNAME_TO_ID_CACHE = "UsernameToIdCache";

    /**
     * Cache to hold all user info related to a specific user (object).
     */
    public static final String USERID_TO_DO_CACHE = "UserIdToDOCache";

    /**
     * Cache to keep track of projects marked as private
     */
    public static final String PRIVATE_PROJECTS_CACHE = "PrivateProjectsCache";
    
    /**
    * Cache to keep track of planning folder data
    */
    public static final String LIGHT_PLANNING_FOLDER = "LightPlanningFolderCache";

    /**
     * Cache to keep track blacklisted destinations.
     */
    public static final String DESTINATION_BLACKLIST_CACHE = "DestinationBlacklistCache";
    
    /**
     * Cache to keep track of external links.
     */
    public static final String LINKED_APP_CACHE = "LinkedAppCache";

}
