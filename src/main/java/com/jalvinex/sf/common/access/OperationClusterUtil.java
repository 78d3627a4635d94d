/*
 * Resolves operation cluster names to operation arrays. Clusters registered at run time are
 * checked first. Otherwise the name is split into an area and a kind: getCategories reads and
 * caches the OperationCategory constants of the area's type classes by reflection, and addAll
 * filters each category's operations by private-ness and by whether the area is site-wide. All
 * state is static and shared by every caller.
 */
package com.jalvinex.sf.common.access;

import com.jalvinex.sf.common.logger.Logger;
import com.jalvinex.sf.server.services.access.rbac.Operation;
import com.jalvinex.sf.server.services.access.rbac.OperationCategory;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The operation clusters: named sets of operations that are given to a role together. A cluster
 * name is "&lt;area&gt;_&lt;kind&gt;", where the area names a set of object types and the kind
 * picks operations of their operation categories:
 * <ul>
 * <li>areas of a project: discussion, docman, wiki, frs, scm, taskmgr, tracker, page, planning, news,
 * reports, datamart (the reports of the datamart) and project (the project and its roles); areas of
 * the site, whose clusters are the site administration clusters: sitewide_user, sitewide_group,
 * sitewide_project_group, sitewide_integration, sitewide_systools and sitewide_category;</li>
 * <li>kinds: "admin" (every operation except those of the delete category), "delete" (the delete
 * operations, except those on private objects), "private_delete" (the delete operations on private
 * objects), or the name of an operation category ("view", "edit", "create", "use", "fgp", ...).</li>
 * </ul>
 * The operations that act on the whole site (those named "siteWide..." and "createProject") are
 * in no project area's cluster.
 * For example "tracker_admin" holds the operations of the tracker application folder, the trackers
 * and the artifacts except deleting, and "scm_view" the view operations of the source code objects.
 * The operations are read from the CATEGORY_... constants of the object type classes. Other
 * clusters, such as those of the permissions of integrated applications, are registered with
 * {@link #addCluster(String, Operation[])}.
 */
public class OperationClusterUtil {

    /** Prefix of the names of the site administration clusters. */
    public static final String SITE_CLUSTER_PREFIX = "sitewide_";

    private static final Logger smLogger = Logger.getLogger(OperationClusterUtil.class);

    /**
     * Each type name is appended to this, for example "TrackerType" gives
     * "com.jalvinex.sf.server.types.TrackerType".
     */
    private static final String TYPES_PACKAGE = "com.jalvinex.sf.server.types.";

    /** The object type classes of each area. */
    private static final Map<String, String[]> smAreaTypes = new LinkedHashMap<String, String[]>();

    static {
        // The map is filled once at class load and only read afterwards. Its insertion order
        // decides the order of the categories, and so of the operations, in an area's clusters.
        smAreaTypes.put("discussion", new String[] {"DiscussionAppFolderType", "ForumType", "TopicType", "PostType"});
        smAreaTypes.put("docman", new String[] {"DocumentAppFolderType", "DocumentFolderType", "DocumentType"});
        smAreaTypes.put("wiki", new String[] {"WikiAppFolderType", "WikiPageType"});
        smAreaTypes.put("frs", new String[] {"FrsAppFolderType", "PackageType", "ReleaseType", "FrsFileType"});
        smAreaTypes.put("scm", new String[] {"ScmAppFolderType", "RepositoryType", "CommitType"});
        smAreaTypes.put("taskmgr", new String[] {"TaskAppFolderType", "TaskGroupType", "TaskType"});
        smAreaTypes.put("tracker", new String[] {"TrackerAppFolderType", "TrackerType", "ArtifactType"});
        smAreaTypes.put("page", new String[] {"PageAppFolderType", "PageType", "PageComponentType"});
        smAreaTypes.put("planning", new String[] {"PlanningAppFolderType", "PlanningFolderType"});
        smAreaTypes.put("news", new String[] {"NewsAppFolderType", "NewsPostType"});
        smAreaTypes.put("reports", new String[] {"ReportingAppFolderType", "ReportType"});
        // datamart also lists the reports types, so for example "datamart_view" includes the view
        // operations of reports as well as those of the datamart types.
        smAreaTypes.put("datamart", new String[] {"DatamartAppFolderType", "DatamartReportType",
            "ReportingAppFolderType", "ReportType"});
        smAreaTypes.put("project", new String[] {"ProjectType", "RoleType"});
        smAreaTypes.put("sitewide_user", new String[] {"UserType"});
        smAreaTypes.put("sitewide_group", new String[] {"GroupType"});
        smAreaTypes.put("sitewide_project_group", new String[] {"ProjectGroupType"});
        smAreaTypes.put("sitewide_integration", new String[] {"IntegrationType"});
        smAreaTypes.put("sitewide_systools", new String[] {"SysToolsType"});
        smAreaTypes.put("sitewide_category", new String[] {"CategoryType"});
    }

    /** Clusters registered at run time, by name. */
    private static final Map<String, Operation[]> smAddedClusters = new ConcurrentHashMap<String, Operation[]>();

    /** Operation categories of each area, read once. */
    private static final Map<String, List<OperationCategory>> smAreaCategories =
            Collections.synchronizedMap(new HashMap<String, List<OperationCategory>>());

    /**
     * Not instantiable; everything here is static.
     */
    private OperationClusterUtil() {
    }

    /**
     * Registers (or replaces) a cluster.
     * @param clusterName the name of the cluster
     * @param operations  its operations
     */
    public static void addCluster(String clusterName, Operation[] operations) {
        // The array is copied, so later changes by the caller do not alter the cluster. A null
        // array registers a cluster with no operations. A registered name shadows an area cluster
        // of the same name.
        smAddedClusters.put(clusterName, operations == null ? new Operation[0] : operations.clone());
    }

    /**
     * @param clusterId the name of a cluster
     * @return true if it is a site administration cluster (its name starts with
     * {@value #SITE_CLUSTER_PREFIX})
     */
    public static boolean isSiteAdministrationCluster(String clusterId) {
        // Only the prefix is tested; the name does not have to be a known cluster.
        return clusterId != null && clusterId.startsWith(SITE_CLUSTER_PREFIX);
    }

    /**
     * @param clusterId the name of a cluster
     * @return the operations of the cluster
     * @throws NoSuchOperationClusterException if there is no such cluster
     */
    public static Operation[] getClusterOperations(String clusterId) throws NoSuchOperationClusterException {
        // A null name throws with no message.
        if (clusterId == null) {
            throw new NoSuchOperationClusterException();
        }
        Operation[] added = smAddedClusters.get(clusterId);
        if (added != null) {
            // A copy is returned, so callers cannot change the registered array.
            return added.clone();
        }
        // the longest area that the name starts with, so "sitewide_project_group_admin" is of
        // "sitewide_project_group"
        String area = null;
        for (String candidate : smAreaTypes.keySet()) {
            if (clusterId.startsWith(candidate + "_") && (area == null || candidate.length() > area.length())) {
                area = candidate;
            }
        }
        if (area == null) {
            throw new NoSuchOperationClusterException(clusterId);
        }
        // For "tracker_private_delete" the area is "tracker" (7 characters), so the kind is the
        // rest after the underscore, "private_delete".
        String kind = clusterId.substring(area.length() + 1);
        List<Operation> operations = new ArrayList<Operation>();
        // Set when the kind matches something. For "admin" any category at all counts, so an area
        // whose types yielded no categories still throws below.
        boolean categoryFound = false;
        for (OperationCategory category : getCategories(area)) {
            String categoryName = category.getName();
            Operation[] categoryOperations = category.getOperationArray();
            // "admin" takes every category except "delete". The site-wide filter in addAll still
            // applies.
            if ("admin".equals(kind)) {
                categoryFound = true;
                if (!"delete".equals(categoryName)) {
                    addAll(operations, categoryOperations, null, area);
                }
            }
            else if ("delete".equals(kind) || "private_delete".equals(kind)) {
                // Both delete kinds draw only from the category named "delete"; the flag passed to
                // addAll then picks private or non-private operations. The result can be an empty
                // array when the category exists but none of its operations match.
                if ("delete".equals(categoryName)) {
                    categoryFound = true;
                    addAll(operations, categoryOperations, Boolean.valueOf("private_delete".equals(kind)), area);
                }
            }
            else if (kind.equals(categoryName)) {
                categoryFound = true;
                addAll(operations, categoryOperations, null, area);
            }
        }
        if (!categoryFound) {
            throw new NoSuchOperationClusterException(clusterId);
        }
        // Operations are not de-duplicated, so one that belongs to two matching categories appears
        // twice.
        return operations.toArray(new Operation[operations.size()]);
    }

    /**
     * @param privateOnly null for all operations, TRUE for those on private objects (with "Private"
     *                    in their name), FALSE for the others
     * @param area        the area; the site-wide operations are left out of the project areas
     */
    private static void addAll(List<Operation> list, Operation[] operations, Boolean privateOnly, String area) {
        boolean siteArea = area.startsWith(SITE_CLUSTER_PREFIX);
        for (int i = 0; operations != null && i < operations.length; i++) {
            // A null operation name counts as "", so the operation is neither private nor
            // site-wide and is kept.
            String name = operations[i].getName() == null ? "" : operations[i].getName();
            // A case-sensitive substring test: "deletePrivateFolder" is private, "deleteprivate"
            // is not.
            boolean isPrivate = name.indexOf("Private") >= 0;
            // Project areas drop operations whose names start with "siteWide" and "createProject";
            // sitewide_ areas keep them.
            if (!siteArea && (name.startsWith("siteWide") || "createProject".equals(name))) {
                continue;
            }
            // With privateOnly TRUE only names containing "Private" pass, with FALSE only the
            // others, and with null all of them.
            if (privateOnly == null || privateOnly.booleanValue() == isPrivate) {
                list.add(operations[i]);
            }
        }
    }

    /**
     * Reads the operation categories (the public static OperationCategory fields) of the object
     * types of an area.
     */
    private static List<OperationCategory> getCategories(String area) {
        // Each area is read at most once per stored result. The cached list is returned directly,
        // so callers must only iterate it.
        List<OperationCategory> categories = smAreaCategories.get(area);
        if (categories == null) {
            categories = new ArrayList<OperationCategory>();
            // area always comes from smAreaTypes' keys in getClusterOperations, so this lookup is
            // never null there.
            for (String typeName : smAreaTypes.get(area)) {
                try {
                    Class typeClass = Class.forName(TYPES_PACKAGE + typeName);
                    // getFields returns only public fields, including inherited ones. A category
                    // inherited by two types of an area is therefore added twice.
                    for (Field field : typeClass.getFields()) {
                        if (Modifier.isStatic(field.getModifiers())
                                && OperationCategory.class.isAssignableFrom(field.getType())) {
                            // A static field is read with a null target.
                            categories.add((OperationCategory) field.get(null));
                        }
                    }
                }
                catch (ClassNotFoundException e) {
                    // A missing type class is logged and skipped, and the partial list is still
                    // cached, so the class is not looked up again later.
                    smLogger.warn("No object type " + typeName + " for the operation clusters of " + area);
                }
                catch (IllegalAccessException e) {
                    smLogger.warn("Cannot read the operation categories of " + typeName, e);
                }
            }
            smAreaCategories.put(area, categories);
        }
        return categories;
    }
}
